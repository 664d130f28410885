/*
 * Stores a last game name, a login time and an AesUtil-encrypted password per username in
 * tb_logingame. This acts as the recency record that AccountDao joins with its account table. Each
 * method opens the helper's database, runs one statement and closes it. Exceptions are not caught
 * here and reach the caller. Login time is written as the string form of
 * System.currentTimeMillis().
 */
package com.obrario.newsdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrario.newsdk.bean.LoginGameInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.db.LoginGameDbHelper;
import com.obrario.newsdk.util.AesUtil;
import com.obrario.newsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginGameDao {
    private LoginGameDbHelper dbHelper;

    public LoginGameDao(Context context) {
        this.dbHelper = new LoginGameDbHelper(context);
    }

    /**
     * Returns every row in the order the query yields, an empty list for an empty table, or null
     * when the database is not open.
     */
    public List<LoginGameInfo> getAllLoginGames() {
        List<LoginGameInfo> loginGameList = null;
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            loginGameList = new ArrayList();
            Cursor cursor = database.query("tb_logingame", new String[]{"username", "gamename", "logintime"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                loginGameList.add(new LoginGameInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
            database.close();
        }
        return loginGameList;
    }

    /**
     * Upsert keyed on username through existsLoginGame. Both the insert path and the update path
     * stamp logintime with the current time, so every save counts as a login for
     * getLatestLoginGame.
     */
    public void saveLoginGame(User user) {
        if (existsLoginGame(user.getUsername())) {
            updateLoginGame(user);
            return;
        }
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("username", user.getUsername());
            values.put("password", AesUtil.encrypt(user.getPassword(), "", ""));
            values.put("gamename", user.getGamename());
            values.put("logintime", String.valueOf(System.currentTimeMillis()));
            database.insert("tb_logingame", null, values);
            database.close();
        }
    }

    /**
     * Deletes every row with this username; no matching row is not an error.
     */
    public void deleteLoginGame(String username) {
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            database.delete("tb_logingame", "username=?", new String[]{username});
            database.close();
        }
    }

    /**
     * If no row has this username, nothing is changed and no row is added. Callers that need a row
     * created go through saveLoginGame.
     */
    public void updateLoginGame(User user) {
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("password", AesUtil.encrypt(user.getPassword(), "", ""));
            values.put("gamename", user.getGamename());
            values.put("logintime", String.valueOf(System.currentTimeMillis()));
            database.update("tb_logingame", values, "username=?", new String[]{user.getUsername()});
            // Only the column names are logged so the password stays out of the log
            LogUtil.log("LoginGameDao", values.keySet().toString());
            database.close();
        }
    }

    /**
     * Returns the row with the largest logintime, or null for an empty table. For example, with
     * rows stamped 1000 and 2000, the 2000 row is returned.
     */
    public LoginGameInfo getLatestLoginGame() {
        LoginGameInfo loginGame = null;
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            Cursor cursor = database.query("tb_logingame", new String[]{"username", "gamename", "logintime"}, null, null, null, null, "logintime DESC", "1");
            if (cursor.moveToNext()) {
                String username = cursor.getString(0);
                String gamename = cursor.getString(1);
                String logintime = cursor.getString(2);
                loginGame = new LoginGameInfo(username, gamename, logintime);
            }
            cursor.close();
            database.close();
        }
        return loginGame;
    }

    /**
     * Only whether a row exists matters; the selected column is never read.
     */
    public boolean existsLoginGame(String username) {
        boolean exists = false;
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        if (database.isOpen()) {
            Cursor cursor = database.query("tb_logingame", new String[]{"password"}, "username=?", new String[]{username}, null, null, null);
            exists = cursor.moveToNext();
            cursor.close();
            database.close();
        }
        return exists;
    }
}
