package com.obrario.newsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This app's own account store (UserDao outside legacy mode): password is AES-encrypted,
 * groupkey is the day the account was first stored here (ToastUtil.getGroupKey()).
 */
public class UserDbHelper extends SQLiteOpenHelper {

    public UserDbHelper(Context context) {
        // The plain name keeps the file in the app's databases folder.
        super(context, "user.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // groupkey holds yyyy-MM-dd text, so string order matches date order.
        db.execSQL("CREATE TABLE tb_user (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT, groupkey TEXT, gamename TEXT, logintime TEXT)");
    }

    /**
     * The version stays 1. A schema change needs both a version bump and real upgrade steps here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
