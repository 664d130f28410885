/*
 * Gives callers one account store with two modes, chosen once in the constructor. If either legacy
 * directory exists, every public method except isRegisterLimitReached forwards to AccountDao.
 * Otherwise each account is one row written with username, encrypted password, group key, game
 * name and login time. In that mode each method opens the database, runs one statement and closes
 * it, encrypting passwords on write and decrypting them on read.
 */
package com.obrario.newsdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.db.UserDbHelper;
import com.obrario.newsdk.db.legacy.PrimaryLegacyPath;
import com.obrario.newsdk.db.legacy.SecondaryLegacyPath;
import com.obrario.newsdk.util.AesUtil;
import com.obrario.newsdk.util.ToastUtil;
import com.obrario.newsdk.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserDao {
    private static final String TAG = UserDao.class.getSimpleName();
    private AccountDao accountDao;
    private UserDbHelper dbHelper;
    /**
     * Exactly one of accountDao and dbHelper is non-null, depending on this flag, so the
     * accountDao null checks below always agree with it.
     */
    private boolean legacyMode;

    public UserDao(Context context) {
        // The mode is decided only here, so legacy directories created or removed later do not
        // switch an existing instance.
        File primaryLegacyDir = new File(PrimaryLegacyPath.PATH, "");
        File secondaryLegacyDir = new File(SecondaryLegacyPath.PATH, "");
        // Fall back to the older account store while its files are still present
        this.legacyMode = primaryLegacyDir.exists() || secondaryLegacyDir.exists();
        LogUtil.log("" + this.legacyMode);
        if (this.legacyMode) {
            this.accountDao = new AccountDao(context);
        } else {
            this.dbHelper = new UserDbHelper(context);
        }
    }

    /**
     * Each row already carries game name and login time, so no join is needed. Returns null only
     * when the database is not open. A failure partway returns the rows read so far.
     */
    public List<User> getAllUsers() {
        if (this.legacyMode && this.accountDao != null) {
            return this.accountDao.getAllUsers();
        }
        List<User> userList = null;
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                userList = new ArrayList();
                Cursor cursor = database.query("", new String[]{"", "", "", ""}, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String username = cursor.getString(0);
                    String encryptedPassword = cursor.getString(1);
                    String gamename = cursor.getString(2);
                    String logintime = cursor.getString(3);
                    User user = new User(username, AesUtil.decrypt(encryptedPassword, "", ""));
                    user.setGamename(gamename);
                    user.setLogintime(logintime);
                    userList.add(user);
                }
                cursor.close();
                database.close();
            }
        } catch (Exception e) {
            Log.e("", "");
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Upsert keyed on username. An existing user goes to updateUser, which leaves the stored group
     * key untouched. A new row gets the current ToastUtil.getGroupKey value and the current time.
     */
    public void saveUser(User user) {
        if (this.legacyMode && this.accountDao != null) {
            this.accountDao.saveUser(user);
        } else if (getUserByName(user.getUsername()) != null) {
            updateUser(user);
        } else {
            try {
                SQLiteDatabase database = this.dbHelper.getWritableDatabase();
                if (database.isOpen()) {
                    ContentValues values = new ContentValues();
                    values.put("", user.getUsername());
                    values.put("", AesUtil.encrypt(user.getPassword(), "", ""));
                    values.put("", ToastUtil.getGroupKey());
                    values.put("", user.getGamename());
                    values.put("", String.valueOf(System.currentTimeMillis()));
                    database.insert("", null, values);
                    database.close();
                }
            } catch (Exception e) {
                Log.e("", "");
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the username as the only selection argument. Game data needs no second delete because
     * it is stored in the same row.
     */
    public void deleteUser(String username) {
        if (this.legacyMode && this.accountDao != null) {
            this.accountDao.deleteUser(username);
            return;
        }
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                database.delete("", "", new String[]{username});
                database.close();
            }
        } catch (Exception e) {
            Log.e("", "");
            e.printStackTrace();
        }
    }

    /**
     * Fills only name and decrypted password, or returns null when no row matches. saveUser relies
     * on that null to choose insert over update.
     */
    public User getUserByName(String username) {
        if (this.legacyMode && this.accountDao != null) {
            return this.accountDao.getUserByName(username);
        }
        User user = null;
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                Cursor cursor = database.query("", new String[]{""}, "", new String[]{username}, null, null, null);
                if (cursor.moveToNext()) {
                    String encryptedPassword = cursor.getString(0);
                    user = new User();
                    user.setUsername(username);
                    user.setPassword(AesUtil.decrypt(encryptedPassword, "", ""));
                }
                cursor.close();
                database.close();
            }
        } catch (Exception e) {
            Log.e("", "");
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Counts the rows returned for the current group key by stepping the cursor and reports true
     * from 10 rows up: 9 gives false, 10 or 11 give true. Legacy mode and a closed database report
     * false. Unlike the other methods, exceptions are not caught and reach the caller.
     */
    public boolean isRegisterLimitReached() {
        if (this.legacyMode || this.dbHelper == null) {
            return false;
        }
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        if (!database.isOpen()) {
            return false;
        }
        Cursor cursor = database.query("", new String[]{""}, "", new String[]{ToastUtil.getGroupKey()}, null, null, null);
        int count = 0;
        while (cursor.moveToNext()) {
            count++;
        }
        cursor.close();
        database.close();
        return count >= 10;
    }

    /**
     * Rewrites encrypted password, game name and timestamp only. If no row has this username,
     * nothing is written and no row is added.
     */
    public void updateUser(User user) {
        if (this.legacyMode && this.accountDao != null) {
            this.accountDao.updateUser(user);
            return;
        }
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("", AesUtil.encrypt(user.getPassword(), "", ""));
                values.put("", user.getGamename());
                values.put("", String.valueOf(System.currentTimeMillis()));
                database.update("", values, "", new String[]{user.getUsername()});
                LogUtil.log(TAG, values.keySet().toString());
                database.close();
            }
        } catch (Exception e) {
            Log.e("", "");
            e.printStackTrace();
        }
    }

    /**
     * Falls back to readFirstLocalUser only when readLocalUserWithGame returns null, which covers
     * a missing row, a closed database and a failed query.
     */
    public User getLoginUser() {
        if (this.legacyMode && this.accountDao != null) {
            return this.accountDao.getLoginUser();
        }
        User user = readLocalUserWithGame();
        if (user == null) {
            return readFirstLocalUser();
        }
        return user;
    }

    /**
     * Reads at most the first row the query yields. Returns it with decrypted password, game name
     * and login time, or null when there is none.
     */
    private User readLocalUserWithGame() {
        User user = null;
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                Cursor cursor = database.query("", new String[]{"", "", "", ""}, null, null, null, null, "", "");
                if (cursor.moveToNext()) {
                    String username = cursor.getString(0);
                    String encryptedPassword = cursor.getString(1);
                    String gamename = cursor.getString(2);
                    String logintime = cursor.getString(3);
                    user = new User(username, AesUtil.decrypt(encryptedPassword, "", ""));
                    user.setGamename(gamename);
                    user.setLogintime(logintime);
                }
                cursor.close();
                database.close();
            }
        } catch (Exception e) {
            Log.e("", "");
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Reads the first row the same way but fills only name and decrypted password.
     */
    private User readFirstLocalUser() {
        User user = null;
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                Cursor cursor = database.query("", new String[]{"", ""}, null, null, null, null, "", "");
                if (cursor.moveToNext()) {
                    String username = cursor.getString(0);
                    String encryptedPassword = cursor.getString(1);
                    user = new User();
                    user.setUsername(username);
                    user.setPassword(AesUtil.decrypt(encryptedPassword, "", ""));
                }
                cursor.close();
                database.close();
            }
        } catch (Exception e) {
            Log.e("", "");
            e.printStackTrace();
        }
        return user;
    }
}
