package com.jaldador.mhp3tool.tool;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the charm database shipped in assets/stone.db. SQLite cannot read from the assets, so the
 * file is copied to the app's database folder on first use and opened read-only from there.
 */
public class Dbhelper {

    private static final String DB_NAME = "stone.db";
    private Context context;
    private SQLiteDatabase database;

    public Dbhelper(Context context) {
        this.context = context;
    }

    public void openDatabase() {
        File dbFile = context.getDatabasePath(DB_NAME);
        try {
            if (!dbFile.exists()) {
                dbFile.getParentFile().mkdirs();
                InputStream in = context.getAssets().open(DB_NAME);
                OutputStream out = new FileOutputStream(dbFile);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
            }
            database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (IOException | SQLException e) {
            Log.e("Dbhelper", "open " + dbFile, e);
            database = null;
        }
    }

    /** Returns the open database, or null when openDatabase could not open it. */
    public SQLiteDatabase getDataBase() {
        return database;
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
