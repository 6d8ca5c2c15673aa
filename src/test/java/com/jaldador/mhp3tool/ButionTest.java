/*
 * Robolectric tests for the Bution list. Three entries download quest-pack zips and unpack them
 * under PSP/SAVEDATA, one opens the simulator app or downloads and installs it, and the last opens
 * a group link. Downloads are answered by a loopback HTTP server, reached through a process-wide
 * https handler. External storage is pointed at a real /sdcard folder so that written files can be
 * read back.
 */
package com.jaldador.mhp3tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ButionTest {
	/**
	 * Pack names in list order: entry i downloads /MHP3/<name>.zip and is expected to produce
	 * folder CBS_<name>.
	 */
	private static final String[] PACKS = {"OfficialDistribution", "TheButterflyEffect", "GDistribution"};
	private static final String SIM = "com.onishogun.mhp3sim";
	/** Files served for https://downloads.example/<path>, by path. */
	private static final Map<String, byte[]> SERVED = new ConcurrentHashMap<>();
	/**
	 * URL.setURLStreamHandlerFactory can be set only once per JVM, and a second call throws an
	 * Error, so this flag limits the call to the first setUp.
	 */
	private static boolean factorySet;
	/**
	 * The field is volatile because download threads read the current test's port, and each setUp
	 * binds a new free port.
	 */
	private static volatile int port;
	private HttpServer server;
	private Bution bution;

	@Before
	public void setUp() throws Exception {
		Files.createDirectories(Paths.get("/sdcard"));
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		CbsSupport.clearFileProviderCache();
		// Port 0 makes the server pick a free port on the loopback address.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// Unknown paths get 404 with no body; a length of -1 tells HttpServer that no body
			// follows.
			byte[] body = SERVED.get(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		port = server.getAddress().getPort();
		if (!factorySet) {
			factorySet = true;
			// The code's download host can't be had: its https addresses are answered by the loopback server.
			URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
				@Override
				protected URLConnection openConnection(URL url) throws IOException {
					if (!"downloads.example".equals(url.getHost())) {
						throw new UnknownHostException(url.getHost());
					}
					// Keeps the path and query but swaps the scheme, host and port. NO_PROXY keeps
					// the request off any configured proxy.
					return new URL("http", "127.0.0.1", port, url.getFile()).openConnection(Proxy.NO_PROXY);
				}
			});
		}
		bution = Robolectric.setupActivity(Bution.class);
	}

	@After
	public void tearDown() {
		server.stop(0);
		SERVED.clear();
		// The two slots after the pack folders hold the zip and the apk that the code leaves under
		// 我的存档.
		String[] paths = new String[PACKS.length + 2];
		for (int i = 0; i < PACKS.length; i++) {
			paths[i] = "/sdcard/PSP/SAVEDATA/CBS_" + PACKS[i];
		}
		paths[PACKS.length] = "/sdcard/我的存档/bution.zip";
		paths[PACKS.length + 1] = "/sdcard/我的存档/App.apk";
		CbsSupport.rm(paths, "/sdcard/我的存档", "/sdcard/PSP/SAVEDATA", "/sdcard/PSP");
	}

	private void clickItem(int position) {
		// performItemClick by position fires the list's item listener, and idling runs whatever
		// that listener posted.
		shadowOf((ListView) bution.findViewById(R.id.mainListView1)).performItemClick(position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds an in-memory zip with a single entry. Try-with-resources finishes the archive before
	 * the bytes are taken.
	 */
	private static byte[] zip(String name, String content) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(name));
			zip.write(content.getBytes("UTF-8"));
		}
		return bytes.toByteArray();
	}

	@Test
	public void questPacksDownloadWithPercentageAndUnzipIntoSavedata() throws Exception {
		for (int i = 0; i < PACKS.length; i++) {
			SERVED.put("/MHP3/" + PACKS[i] + ".zip", zip("CBS_" + PACKS[i] + "/DATA.BIN", PACKS[i]));
			clickItem(i);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Each pack adds one toast, so waiting for i + 1 toasts marks the point where this
			// pack's install has finished.
			final int toasts = i + 1;
			CbsSupport.until(() -> ShadowToast.shownToastCount() == toasts);
			assertEquals("配信任务安装完毕…MHP3-集会所-活动任务…", ShadowToast.getTextOfLatestToast());
			assertEquals(PACKS[i], new String(Files.readAllBytes(
					Paths.get("/sdcard/PSP/SAVEDATA/CBS_" + PACKS[i] + "/DATA.BIN")), "UTF-8"));
			TextView progress = null;
			// The last shown dialog holding R.id.jd is the download progress, and after a full
			// download its text reads 100%.
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog.findViewById(R.id.jd) != null) {
					progress = dialog.findViewById(R.id.jd);
				}
			}
			assertEquals("正在下载100%", progress.getText().toString());
		}
	}

	@Test
	public void simulatorInstalledIsOpened() throws Exception {
		ShadowPackageManager packages = shadowOf(bution.getPackageManager());
		ComponentName main = new ComponentName(SIM, SIM + ".Main");
		// Registering a launcher activity for the simulator package makes it count as installed,
		// so confirming starts that activity instead of downloading.
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
		clickItem(3);
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertEquals(main, shadowOf(bution).getNextStartedActivity().getComponent());
	}

	@Test
	public void simulatorMissingIsDownloadedAndHandedToInstallerThroughFileProvider() throws Exception {
		byte[] apk = "apk".getBytes();
		SERVED.put("/MHP3/MHP3peizhuangqi.apk", apk);
		clickItem(3);
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		// The download runs off the main thread, so the test waits until an activity start has
		// been queued.
		CbsSupport.until(() -> shadowOf(bution).peekNextStartedActivity() != null);
		Intent install = shadowOf(bution).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		Uri uri = install.getData();
		// The install intent carries a FileProvider content uri under the app's authority rather
		// than a file path. The external storage root appears in it as /external.
		assertEquals("com.jaldador.mhp3tool.fileprovider", uri.getAuthority());
		assertEquals("/external/我的存档/App.apk", uri.getPath());
		assertArrayEquals(apk, Files.readAllBytes(Paths.get("/sdcard/我的存档/App.apk")));
	}

	@Test
	public void lastEntryOpensQqGroup() {
		clickItem(4);
		Intent intent = shadowOf(bution).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("mqqapi", intent.getData().getScheme());
	}
}
