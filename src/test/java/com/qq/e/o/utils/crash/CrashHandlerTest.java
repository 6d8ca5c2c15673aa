/*
 * Checks which crashes the crash handler writes to disk and how it uploads them at the next start,
 * under Robolectric and against a loopback HTTP server. The server records every body sent to
 * /ad/crash and answers with a status the test can set. Each test calls start() to stand for a new
 * process, feeds the handler made-up IllegalStateExceptions, and then checks three things: the
 * "system.hx" files in the external cache dir, the list of throwables that reached the previous
 * default handler, and the upload. setUp and tearDown clear those files and restore the default
 * handler and the "hx.server" property, so that no test sees another test's state.
 */
package com.qq.e.o.utils.crash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.HXSdk;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    /**
     * Regex for an entry header: a stamp shaped like MM-dd HH:mm:ss, then the exception class and
     * ": ". Each test's pattern appends the message and the frame lines.
     */
    private static final String ENTRY = "\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d java.lang.IllegalStateException: ";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Throwables that reach the recording default handler installed in start(), which are the ones
     * the crash handler passes on after logging.
     */
    private final List<Throwable> handedOn = new ArrayList<>();
    /**
     * Synchronized because the server's handler thread appends to it while the test thread reads
     * it.
     */
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile so that a value set on the test thread is seen by the server thread;
     * fileIsKeptWhenTheServerFails sets it to 500.
     */
    private volatile int status = 200;
    /**
     * The default handler found before the tests replace it; tearDown puts it back.
     */
    private Thread.UncaughtExceptionHandler previous;
    private HttpServer server;
    private File dir;

    @Before
    public void setUp() throws Exception {
        // Robolectric's external storage is pointed at /sdcard and marked mounted, so
        // getExternalCacheDir returns a directory the handler can write to.
        new File("/sdcard").mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTask work then runs at once on the posting thread. Results it posts to the paused
        // main looper still need await() to idle the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        dir = app.getExternalCacheDir();
        // Files left from an earlier run would break the file-count assertions.
        clean();
        previous = Thread.getDefaultUncaughtExceptionHandler();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ad/crash", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                bodies.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // The same success JSON is sent for every status, so only the status code tells
            // success from failure.
            byte[] answer = "{\"errorCode\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty("hx.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("hx.server");
        Thread.setDefaultUncaughtExceptionHandler(previous);
        clean();
        // delete() only removes an empty directory, which is why clean() runs first.
        dir.delete();
    }

    /** The app's start as Home makes it; CrashHandler's static needInit is reset to stand for a new process. */
    private void start() throws Exception {
        // Setting the static needInit back to true lets initSDK install the crash handler again,
        // as a new process would.
        Field needInit = CrashHandler.class.getDeclaredField("needInit");
        needInit.setAccessible(true);
        needInit.set(null, true);
        // The recording handler is installed before initSDK, so it is the default in place when
        // the crash handler is set up; the tests then assert that crashes reach it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        HXADConfig.setLogger(true);
        HXSdk.initSDK(app, "app", "mhp3tool", "channel");
    }

    /**
     * One frame from the given class. Only that class name decides whether the trace is written,
     * and the file shows it as "at cls.run(X.java:1)".
     */
    private static Throwable crashIn(String cls, String msg) {
        IllegalStateException e = new IllegalStateException(msg);
        e.setStackTrace(new StackTraceElement[]{new StackTraceElement(cls, "run", "X.java", 1)});
        return e;
    }

    /**
     * Calls the singleton directly, without going through whichever default handler is installed.
     */
    private void crash(Throwable e) {
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), e);
    }

    private File[] crashFiles() {
        // listFiles returns null when the directory is missing or unreadable; that case becomes an
        // empty array.
        File[] files = dir.listFiles((d, name) -> name.startsWith("system.hx"));
        return files == null ? new File[0] : files;
    }

    private void clean() {
        for (File f : crashFiles()) {
            f.delete();
        }
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Polls up to 400 times, 25 ms apart, about 10 s in all, and idles the main looper each round
     * so posted callbacks run. It fails if the condition is still false at the end.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void sdkCrashIsKeptThenSentAndDeletedAtNextStart() throws Exception {
        start();
        Throwable boom = crashIn("com.qq.e.o.ads.v2.HXSdk", "boom");
        // The crash goes through the installed default handler, which shows that initSDK
        // registered the crash handler and that it forwards to the recording handler.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        assertEquals(List.of(boom), handedOn);
        File[] files = crashFiles();
        assertEquals(1, files.length);
        String log = read(files[0]);
        // Exact layout of an entry: header, message, newline, then a tab-"at" line for each frame,
        // and a blank line at the end.
        assertTrue(log, log.matches(ENTRY + "boom\n\tat com.qq.e.o.ads.v2.HXSdk.run\\(X.java:1\\)\n\n"));

        // A second start stands for the next launch: the saved file should be uploaded and then
        // deleted.
        start();
        await(() -> !files[0].exists());
        assertEquals(1, bodies.size());
        JsonObject sent = JsonParser.parseString(bodies.get(0)).getAsJsonObject();
        // The file's contents are sent unchanged in "desp", together with the package name and an
        // "svm" version string.
        assertEquals(log, sent.get("desp").getAsString());
        assertEquals("com.jaldador.mhp3tool", sent.get("pkg").getAsString());
        assertEquals("10.6.3", sent.get("svm").getAsString());
    }

    @Test
    public void onlyTracesNamingSdkOrUnityAreWritten() throws Exception {
        start();
        crash(crashIn("java.lang.Thread", "plain"));
        assertEquals(0, crashFiles().length);
        crash(crashIn("com.unity3d.player.UnityPlayer", "unity"));
        File[] files = crashFiles();
        assertEquals(1, files.length);
        assertTrue(read(files[0]).contains("unity"));
        assertEquals(2, handedOn.size());
    }

    @Test
    public void crashesInOneMillisecondAppendToOneFile() throws Exception {
        start();
        // Two crashes cannot be forced into the same millisecond, so the test retries up to 500
        // times. When the clock has not moved, both entries must be in the one file "system.hx"
        // plus that millisecond, in the order they happened.
        for (int i = 0; i < 500; i++) {
            clean();
            long t = System.currentTimeMillis();
            crash(crashIn("com.qq.e.o.ads.v2.HXSdk", "first"));
            crash(crashIn("com.qq.e.o.ads.v2.HXSdk", "second"));
            if (System.currentTimeMillis() == t) {
                String log = read(new File(dir, "system.hx" + t));
                // (?s) lets .* run across the stack lines between and after the entries.
                assertTrue(log, log.matches("(?s)" + ENTRY + "first\n.*\n" + ENTRY + "second\n.*"));
                return;
            }
        }
        fail("no two crashes within one millisecond");
    }

    @Test
    public void fileIsKeptWhenTheServerFails() throws Exception {
        // A file that fits the system.hx naming stands for a crash saved by an earlier run.
        File old = new File(dir, "system.hx1");
        Files.write(old.toPath(), "trace\n".getBytes(StandardCharsets.UTF_8));
        status = 500;
        start();
        // Waits for the SDK's failure log line, which carries the status code; the file must still
        // exist after the failed upload.
        await(() -> ShadowLog.getLogsForTag("HXSdk").stream().anyMatch(l -> l.msg.equals("send ad crash failed : 500")));
        assertEquals("trace\n", JsonParser.parseString(bodies.get(0)).getAsJsonObject().get("desp").getAsString());
        assertTrue(old.exists());
    }
}
