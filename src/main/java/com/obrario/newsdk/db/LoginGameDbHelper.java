/*
 * Creates tb_logingame the first time the database opens. onUpgrade does nothing, so raising the
 * version number leaves the schema as it is.
 */
package com.obrario.newsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Last game and login time of each account (LoginGameDao).
 */
public class LoginGameDbHelper extends SQLiteOpenHelper {

    public LoginGameDbHelper(Context context) {
        // A bare file name, so the database sits in the app's private database folder rather than
        // under PrimaryLegacyPath as AccountDbHelper's does.
        super(context, "logingame.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tb_logingame (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT, gamename TEXT, logintime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
