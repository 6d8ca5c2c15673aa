// Stand-in for the ad SDK (not served by any registry): POSTs a request as JSON to the SDK's server.
package com.qq.e.o.data;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtil {

    public interface HttpUtilCallback {
        void onSuccess(int reqCode, String resJson);

        void onFailed(int reqCode, Throwable exception);
    }

    /** The SDK server's address: a setting that points at this machine. */
    public static String serverUrl() {
        return System.getProperty("hx.server", "http://127.0.0.1:18081/");
    }

    /** Sends off the main thread, answers on the main thread. */
    public static void sendPost(final String path, Object req, final HttpUtilCallback callback) {
        final String body = new Gson().toJson(req);
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl() + path).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    status = conn.getResponseCode();
                    if (status < 200 || status > 299) {
                        conn.disconnect();
                        throw new IOException("HTTP " + status);
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    for (int n; (n = in.read(b)) != -1; ) {
                        buf.write(b, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    final int code = status;
                    final String res = buf.toString("UTF-8");
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(code, res);
                        }
                    });
                } catch (final IOException e) {
                    final int code = status;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(code, e);
                        }
                    });
                }
            }
        }, "HttpUtil");
        thread.setDaemon(true);
        thread.start();
    }
}
