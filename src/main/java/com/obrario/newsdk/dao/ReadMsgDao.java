/*
 * Maps a message id to a deleteMsgId in the kwReadMsg table. Callers can look up the deleteMsgId
 * by message id and remove entries by deleteMsgId. Each call opens the helper's database, runs one
 * statement and closes it. Failures are logged and swallowed, so insert and delete give no sign of
 * failure and the lookup returns null.
 */
package com.obrario.newsdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obrario.newsdk.db.ReadMsgDbHelper;

public class ReadMsgDao {
    private static final String TAG = ReadMsgDao.class.getSimpleName();
    private ReadMsgDbHelper dbHelper;

    public ReadMsgDao(Context context) {
        this.dbHelper = new ReadMsgDbHelper(context);
    }

    /**
     * Removes every row sharing this deleteMsgId, which may cover several message ids.
     */
    public void deleteReadMsg(String deleteMsgId) {
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                database.delete("kwReadMsg", "deleteMsgId=?", new String[]{deleteMsgId});
                database.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "");
            e.printStackTrace();
        }
    }

    /**
     * No existence check is made, so a second insert for the same msgId adds another row unless
     * the table's schema rejects it.
     */
    public void insertReadMsg(String msgId, String deleteMsgId) {
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("msgId", msgId);
                values.put("deleteMsgId", deleteMsgId);
                database.insert("kwReadMsg", null, values);
                database.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "");
            e.printStackTrace();
        }
    }

    /**
     * Returns the first matching row's deleteMsgId, or null when there is no match, the database
     * is not open or the query fails.
     */
    public String getDeleteMsgId(String msgId) {
        String deleteMsgId = null;
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                Cursor cursor = database.query("kwReadMsg", new String[]{"deleteMsgId"}, "msgId=?", new String[]{msgId}, null, null, null);
                if (cursor.moveToNext()) {
                    deleteMsgId = cursor.getString(0);
                }
                cursor.close();
                database.close();
            }
        } catch (Exception e) {
            Log.e(TAG, "");
            e.printStackTrace();
        }
        return deleteMsgId;
    }
}
