/*
 * Drives the Home activity: the drawer list, the screen buttons, the VIP code dialog, the donation
 * prompt, the options menu, permission denial, and the update check against a local HttpServer.
 * Two files under /sdcard hold state between launches: VIP marks a member, and MARKER records that
 * the donation prompt was answered. setUp calls tearDown first, so each test starts with neither
 * file and no server. The server answers on its own thread while the test polls the main looper
 * with CbsSupport.until.
 */
package com.jaldador.mhp3tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldador.mhp3tool.tool.MyWebView;
import com.qq.e.o.HXADConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * If this file exists at start, Home shows the VIP label and hides the VIP button.
	 */
	private static final File VIP = new File("/sdcard/.Android/mhp3tool/VIP/s.xx");
	/**
	 * Either answer to the donation prompt writes this file. Once it exists, a new Home shows no
	 * prompt.
	 */
	private static final File MARKER = new File("/sdcard/Android/data/com.jaldador.mhp3tool/s.xx");
	/**
	 * The downloaded update package is saved here.
	 */
	private static final File APK = new File("/sdcard/updata.apk");
	private HttpServer server;

	@Before
	public void setUp() {
		new File("/sdcard").mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		// Clears files left by an earlier run. server is still null here, so only the files are
		// removed.
		tearDown();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
		// The trailing folders are deleted only if empty, innermost first, so each parent can go
		// after its child.
		CbsSupport.rm(new String[] {VIP.getPath(), MARKER.getParent(), APK.getPath()}, VIP.getParent(),
				"/sdcard/.Android/mhp3tool", "/sdcard/.Android", "/sdcard/Android/data", "/sdcard/Android");
	}

	/** The update server at url_server (127.0.0.1:18080): update.xml naming version, and the package it names. */
	private void serve(String version) throws Exception {
		// The package is read once and served for any path ending in .apk; every other path gets
		// the update XML naming the version.
		byte[] apk = Files.readAllBytes(Paths.get("target/resources.apk"));
		String xml = "<info><version>" + version + "</version><description>修复若干问题</description>"
				+ "<url>http://127.0.0.1:18080/mhp3tool.apk</url></info>";
		// The port must match url_server's 18080. create fails if an earlier server still holds
		// the port, which is why tearDown stops it.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
		server.createContext("/", exchange -> {
			byte[] body = exchange.getRequestURI().getPath().endsWith(".apk") ? apk : xml.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	private static Home home() {
		return Robolectric.buildActivity(Home.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks the first view in the window whose text contains the given string, then drains the
	 * looper. If an earlier view also matches the text, the wrong view is clicked.
	 */
	private static void click(Home home, String text) {
		ArrayList<View> found = new ArrayList<>();
		home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle();
	}

	/**
	 * Takes the next started intent and asserts its target class. It throws if nothing was
	 * started.
	 */
	private static Intent next(Home home, Class<?> cls) {
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void opensWithDrawerDeviceUserBrandLogoPermissionPromptAndUpdateCheck() throws Exception {
		// Sets a brand that has its own logo drawable, which is checked on iv520 below.
		ShadowBuild.setBrand("Xiaomi");
		Home home = home();
		assertTrue(((DrawerLayout) home.findViewById(R.id.mainandroid_support_v4_widget_DrawerLayout)).isDrawerOpen(Gravity.START));
		// There are 16 list entries: the first 14 open pages and the last two open dialogs.
		assertEquals(16, ((ListView) home.findViewById(R.id.mainListView1)).getCount());
		assertEquals("Android " + Build.VERSION.RELEASE + "\n" + Build.MODEL + "\n", ((TextView) home.findViewById(R.id.text666)).getText().toString());
		assertEquals("普通用户", ((TextView) home.findViewById(R.id.text667)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.VipBtn).getVisibility());
		assertEquals(R.drawable.logo_xiaomi, shadowOf(home.findViewById(R.id.iv520).getBackground()).getCreatedFromResId());
		assertTrue(HXADConfig.isAdOpen());
		// Request code 2 is the code later fed to onRequestPermissionsResult in
		// permanentDenialShowsTheSettingsDialog.
		assertEquals(2, shadowOf(home).getLastRequestedPermission().requestCode);
		assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE},
				shadowOf(home).getLastRequestedPermission().requestedPermissions);
		// No update server: the background check says so.
		CbsSupport.until(() -> ShadowToast.showedToast("获取服务器更新信息失败"));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("小蓝：", shadowOf(prompt).getTitle().toString());
		// The negative answer also writes MARKER, so declining keeps the prompt from coming back
		// as well.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(MARKER.exists());
		assertTrue(ShadowToast.showedToast("小蓝伤心的哭了😭…"));
		// A second Home launched after MARKER exists must not add any alert dialog to the shown
		// list.
		int shown = ShadowAlertDialog.getShownDialogs().size();
		home();
		assertEquals(shown, ShadowAlertDialog.getShownDialogs().size());
	}

	@Test
	public void drawerEntriesOpenPagesAndDialogs() throws Exception {
		String[] pages = {"play.html", "fix.html", "manskill.html", "catskill.html", "Arm_index.html", "Armor/index.html",
				"Arms_cat.html", "Monster/index.html", "Map.html", "Astringency/Astringency.htm", "Astringency/Bullet.htm",
				"Prop.html", "Material.html", "Decoration.html"};
		Home home = home();
		ListView list = home.findViewById(R.id.mainListView1);
		// Items 0 to 13 must start MainActivity with pages[i]. Items 14 and 15 only show dialogs,
		// which are checked after the loop.
		for (int i = 0; i < 16; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			idle();
			if (i < 14) {
				assertEquals(pages[i], next(home, MainActivity.class).getStringExtra("extra_data"));
				home.getAssets().open(pages[i]).close();
			}
		}
		// The dialog before the latest one comes from item 14, and the latest comes from item 15.
		assertEquals("集会所关键任务", shadowOf(ShadowAlertDialog.getShownDialogs().get(ShadowAlertDialog.getShownDialogs().size() - 2)).getTitle());
		assertEquals("护石系统大揭秘", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void buttonsOpenTheirScreensAndCloseTheDrawer() {
		Home home = home();
		Object[][] buttons = {{"护石查询", StoneActivity.class}, {"金手指", Cheat.class}, {"配信任务与模拟器", Bution.class},
				{"存档管理", Save.class}, {"交流群", MyWebView.class}};
		// Each button is clicked in turn, and next() asserts that it started its own class.
		for (Object[] button : buttons) {
			click(home, (String) button[0]);
			next(home, (Class<?>) button[1]);
		}
		home.findViewById(R.id.VipBtn).performClick();
		assertEquals("VIP特性", CbsSupport.sweetTitle());
		click(home, "资料大全");
		DrawerLayout drawer = home.findViewById(R.id.mainandroid_support_v4_widget_DrawerLayout);
		// Robolectric draws no frames: settle the drawer as drawing would.
		for (int i = 0; i < 30; i++) {
			// Each step advances the clock 50 ms and lets the drawer continue its scroll. Thirty
			// steps give 1.5 s for the close to finish.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			drawer.computeScroll();
		}
		assertFalse(drawer.isDrawerOpen(Gravity.START));
		// Builds the page directly to show that MyWebView loads whatever URL extra_data holds.
		Intent web = new Intent(home, MyWebView.class).putExtra("extra_data", "http://site.example/WeChat/");
		MyWebView page = Robolectric.buildActivity(MyWebView.class, web).setup().get();
		WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://site.example/WeChat/", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void vipRefusesAWrongCodeAndKnowsAnExistingVip() throws Exception {
		Home home = home();
		home.findViewById(R.id.VipBtn).performClick();
		// Confirm on the VIP dialog opens the invite-code input, whose title begins with the
		// prompt followed by the serial number.
		CbsSupport.sweetButton(cn.pedant.SweetAlert.R.id.confirm_button);
		AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(code).getTitle().toString().startsWith("（请输入正确的邀请码！）序列号："));
		((EditText) shadowOf(code).getView()).setText("1234");
		// "1234" is not a valid code, so an error dialog follows and no VIP file is written.
		code.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("邀请码输入错误！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(VIP.exists());

		// Creating the file by hand is enough for a new Home to treat the user as VIP and greet
		// them with a toast.
		VIP.getParentFile().mkdirs();
		VIP.createNewFile();
		home = home();
		assertEquals("VIP用户【免广告】", ((TextView) home.findViewById(R.id.text667)).getText().toString());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.VipBtn).getVisibility());
		assertTrue(ShadowToast.showedToast("欢迎回来，尊贵的会员！"));
		// Called with a null view. When the user is already VIP, it only shows a toast.
		home.vip(null);
		assertEquals("您已经是会员，无需购买", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void donationPromptMarksItselfAndOpensMoney() {
		Home home = home();
		// On a fresh Home the latest alert is the donation prompt. Its positive button writes
		// MARKER and shows a SweetAlert whose confirm opens Money.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(MARKER.exists());
		CbsSupport.sweetButton(cn.pedant.SweetAlert.R.id.confirm_button);
		Intent money = next(home, Money.class);
		assertEquals("https://files.example/money/weixin2.png", money.getStringExtra("money_data"));
		Money page = Robolectric.buildActivity(Money.class, money).setup().get();
		WebView view = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://files.example/money/weixin2.png", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void menuItems() {
		Home home = home();
		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		// The menu holds five items, and the test clicks four of them.
		assertEquals(5, menu.size());
		assertNotNull(menu.findItem(R.id.Exit));
		home.onOptionsItemSelected(menu.findItem(R.id.mu1));
		next(home, AboutSupport.class);
		home.onOptionsItemSelected(menu.findItem(R.id.up));
		// The up item starts a deep-link intent, checked only by the prefix of its data string.
		assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("mqqapi://card/show_pslcard"));
		home.onOptionsItemSelected(menu.findItem(R.id.share));
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("MHP3Tool"));
	}

	@Test
	public void updateCheckFromMenuFindsTheSameVersion() throws Exception {
		Home home = home();
		// Waits for the start-up check to fail first, so that its toast cannot be confused with
		// the result of the menu check.
		CbsSupport.until(() -> ShadowToast.showedToast("获取服务器更新信息失败"));
		// 1.4.4 must equal the app's own version, since the check then reports that no newer
		// version exists.
		serve("1.4.4");
		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		home.onOptionsItemSelected(menu.findItem(R.id.ver));
		CbsSupport.until(() -> ShadowToast.showedToast("已经是最新版本了"));
	}

	@Test
	public void newerVersionIsDownloadedAndAForeignSignerRefused() throws Exception {
		// 9.9.9 is above the app's version, so the start-up check offers the new-version dialog.
		serve("9.9.9");
		home();
		CbsSupport.until(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog && "新版本".equals(CbsSupport.sweetTitle()));
		CbsSupport.sweetButton(cn.pedant.SweetAlert.R.id.confirm_button);
		// Confirm starts the download behind a ProgressDialog, which is captured here so it can be
		// checked after it is dismissed.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The download completes, but the package's signer is not the app's, and this refusal
		// reuses the download-failure toast.
		CbsSupport.until(() -> ShadowToast.showedToast("下载新版本失败"));
		byte[] served = Files.readAllBytes(Paths.get("target/resources.apk"));
		assertArrayEquals(served, Files.readAllBytes(APK.toPath()));
		// Progress ends at the byte count of the served file, so it counts bytes rather than
		// percent.
		assertEquals(served.length, progress.getProgress());
		assertFalse(progress.isShowing());
	}

	@Test
	public void failedDownloadClosesTheProgressDialog() throws Exception {
		serve("9.9.9");
		home();
		CbsSupport.until(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog && "新版本".equals(CbsSupport.sweetTitle()));
		// Stopping the server after the offer but before confirm makes the download itself fail.
		server.stop(0);
		CbsSupport.sweetButton(cn.pedant.SweetAlert.R.id.confirm_button);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		CbsSupport.until(() -> ShadowToast.showedToast("下载新版本失败"));
		assertFalse(progress.isShowing());
	}

	@Test
	public void permanentDenialShowsTheSettingsDialog() {
		Home home = home();
		String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};
		// Both permissions are denied permanently under code 2, so Home starts the settings holder
		// activity.
		home.onRequestPermissionsResult(2, perms, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		Intent settings = next(home, AppSettingsDialogHolderActivity.class);
		Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, settings).setup();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("去设置", ((TextView) dialog.findViewById(android.R.id.button1)).getText().toString());
		assertEquals("不管了", ((TextView) dialog.findViewById(android.R.id.button2)).getText().toString());
		// Returning from settings with result 0 shows the toast to carry on.
		shadowOf(home).receiveResult(settings, 0, null);
		assertEquals("让我们继续", ShadowToast.getTextOfLatestToast());
	}
}
