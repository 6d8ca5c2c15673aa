/*
 * Application subclass holding a process-wide flag, isSdkInitialize, initially false.
 */
package com.jaldador.mhp3tool;

import android.app.Application;

public class App extends Application {
    public static boolean isSdkInitialize = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
