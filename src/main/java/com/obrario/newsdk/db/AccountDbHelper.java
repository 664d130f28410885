package com.obrario.newsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obrario.newsdk.db.legacy.PrimaryLegacyPath;

import java.io.File;

/**
 * The older SDK's account store, shared by games on the sd card (used by AccountDao in legacy mode).
 */
public class AccountDbHelper extends SQLiteOpenHelper {

    public AccountDbHelper(Context context) {
        // The absolute path makes SQLiteOpenHelper use this external-storage file instead of the
        // app's own databases folder.
        super(context, new File(PrimaryLegacyPath.PATH, "account.db").getPath(), null, 1);
        // The folder only has to exist before the first getReadableDatabase or
        // getWritableDatabase, since that is when the file opens.
        new File(PrimaryLegacyPath.PATH).mkdirs();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tb_logininfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT)");
    }

    /**
     * The version stays 1. Raising it with this empty onUpgrade would leave the table unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
