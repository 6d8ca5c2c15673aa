/*
 * Installs a process-wide uncaught-exception handler that saves selected stack traces as files
 * and, when installed, uploads files left by earlier runs. init stores the context in a static
 * field, puts itself in front of the previous default handler and starts SendCrashLog, which runs
 * sendLog off the main thread. uncaughtException writes a trace only when it mentions com.qq.e.o
 * or com.unity3d.player, into a system.hx-prefixed file in the external cache dir. sendLog finds
 * files by that prefix, sends each one with device fields from initUploadObj, and deletes a file
 * only after a success callback. The static mContext must be set by init before any static helper
 * runs.
 */
package com.qq.e.o.utils.crash;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.qq.e.o.d.a.acrq;
import com.qq.e.o.d.a.acrr;
import com.qq.e.o.data.HXADHttpUtil;
import com.qq.e.o.data.HttpUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private static Context mContext;

    /**
     * Static flag that lets init take effect once per process; later calls keep the first context
     * and handler.
     */
    private static boolean needInit = true;

    /**
     * The default handler in place before init; uncaughtException forwards every crash to it after
     * saving.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;    //系统默认的UncaughtException处理类

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // Created lazily without locking; the single instance lives for the whole process.
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    private static acrr initUploadObj() {
        acrr uploadObj = new acrr();
        // If reading a build field throws, all three fields are reset to empty strings, so none is
        // left half-filled.
        try {
            uploadObj.setHm(Build.PRODUCT);      // built in model
            uploadObj.setHt(Build.MODEL);        // visible model
            uploadObj.setOv("android_" + Build.VERSION.RELEASE);
        } catch (Exception e) {
            uploadObj.setHm("");
            uploadObj.setHt("");
            uploadObj.setOv("");
        }
        uploadObj.setCh(Utils.getString(mContext, "YV92X2No"));
        uploadObj.setEi(TInfoUtil.getPhoneImei());
        uploadObj.setSi(TInfoUtil.getIMSI(mContext));
        uploadObj.setNt(TInfoUtil.getNetworkType(mContext));
        uploadObj.setPkg(mContext.getPackageName());
        uploadObj.setApv(TInfoUtil.getPackageVersionCode(mContext)+"");
        uploadObj.setSvm("10.6.3");
        uploadObj.setCid(Utils.getString(mContext, "YV92X2Nw"));
        return uploadObj;
    }

    private static void sendLog() {
        ILog.i("send crash log ------");
        // Returns without sending anything unless external storage is mounted, because the log
        // files live in the external cache dir.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File file = mContext.getExternalCacheDir();
        Vector<String> fileNames = new Vector<String>();
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File innerFile : files) {
                if (!innerFile.isDirectory()) {
                    String fileName = innerFile.getName();
                    // Only plain files whose names start with system.hx, the prefix
                    // uncaughtException uses, are collected.
                    if (fileName.startsWith("system.hx")) {
                        fileNames.add(fileName);
                    }
                }
            }
            if (fileNames.size() > 0) { // has crash logs
                // One upload object is built and reused; setDesp replaces its description with
                // each file's text before that file's request.
                final acrr uploadObj = initUploadObj();
                for (String fileName : fileNames) {
                    String path = file + "/" + fileName;
                    try {
                        StringBuilder stringBuilder = new StringBuilder();
                        final File crashFile = new File(path);
                        FileInputStream fis = new FileInputStream(crashFile);
                        InputStreamReader isr = new InputStreamReader(fis);
                        BufferedReader br = new BufferedReader(isr);
                        String content;
                        // Each line is appended with a trailing newline, so the uploaded text
                        // keeps its line breaks.
                        while ((content = br.readLine()) != null) {
                            stringBuilder.append(content);
                            stringBuilder.append("\n");
                        }
                        fis.close();
                        uploadObj.setDesp(stringBuilder.toString());
                        HXADHttpUtil.sendAdCrashReq(uploadObj, new HttpUtil.HttpUtilCallback() {
                            @Override
                            public void onFailed(int reqCode, Throwable exception) {
                                ILog.i("send ad crash failed : " + reqCode);
                            }

                            @Override
                            public void onSuccess(int reqCode, String resJson) {
                                acrq rsp = JsonUtil.parseObject(resJson, acrq.class);
                                ILog.i("send ad crash reqcode : " + reqCode);
                                ILog.i("send ad crash request : " + rsp.toString());
                                // Deletion happens only on success, so a failed request or a
                                // failed read leaves the file to be retried on the next init.
                                if (crashFile.exists()) {
                                    crashFile.delete();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // 读取失败时不删除文件，等待下次发送
                    }
                }
            }
        }
    }

    private static void writeLog2File(String fileName, String log) {
        String state = Environment.getExternalStorageState();

        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }

        File file = mContext.getExternalCacheDir();
        String path = file + File.separator + fileName;
        file = new File(path);

        FileOutputStream fos = null;
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);

        try {
            // Append mode: each call adds one line made of a MM-dd HH:mm:ss timestamp, a space and
            // the log text; write and close errors are swallowed.
            fos = new FileOutputStream(file, true);
            fos.write((simpleDateFormat.format(date) + " " + log + "\n").getBytes());
        } catch (Exception e) {

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * 初始化
     */
    public void init(Context ctx) {
        ILog.e("HXSdk CrashHandler");
        // The context and previous handler are captured before this handler is installed, so
        // forwarding in uncaughtException has its target from the first crash.
        if (needInit) {
            mContext = ctx;
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();  //获取系统默认的UncaughtException处理器
            Thread.setDefaultUncaughtExceptionHandler(this);  //设置该CrashHandler为程序的默认处理器
            needInit = false;
            // Pending logs from earlier runs are sent once, right after installation.
            new SendCrashLog().execute();
        }
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            ex.printStackTrace(printWriter);
            String stackTraceString = writer.toString();
            printWriter.close();
            ILog.i("Crash stack trace : " + stackTraceString);
            // Traces that match neither package are logged but not saved; a matching crash at
            // millisecond value 1234 is written to system.hx1234.
            if (stackTraceString.contains("com.qq.e.o") || stackTraceString.contains("com.unity3d.player")) {
                // write log
                String timeMillis = System.currentTimeMillis() + "";
                String logName = "system.hx" + timeMillis;
                writeLog2File(logName, stackTraceString);
            }


        } catch (Exception e) {
            ILog.e("Crash exception : ", e);
        }
        // Forwarding keeps the previous handler's behavior; if none existed, handling ends here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Ignores its params, always returns true and does nothing after completion; only the
     * background sendLog call matters.
     */
    public static class SendCrashLog extends AsyncTask<String, String, Boolean> {

        SendCrashLog() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            sendLog();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

        }
    }

}
