package com.obrario.newsdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Messages read on this device and the id the server gave for deleting each (ReadMsgDao).
 */
public class ReadMsgDbHelper extends SQLiteOpenHelper {

    public ReadMsgDbHelper(Context context) {
        // The plain name keeps the file private to the app.
        super(context, "readmsg.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both ids are stored as TEXT, so lookups compare strings, not numbers.
        db.execSQL("CREATE TABLE kwReadMsg (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT, deleteMsgId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
