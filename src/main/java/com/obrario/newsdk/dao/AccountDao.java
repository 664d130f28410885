/*
 * Keeps saved accounts in tb_logininfo and mirrors each write into LoginGameDao, whose
 * tb_logingame table holds game name and login time per username. Reads join the two tables in
 * memory by username. Each direct database call opens the helper's database, runs one statement
 * and closes it. Every method catches exceptions and only prints them, so callers get null or
 * nothing instead of an error.
 */
package com.obrario.newsdk.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obrario.newsdk.bean.LoginGameInfo;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.db.AccountDbHelper;
import com.obrario.newsdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountDao {
    private AccountDbHelper dbHelper;
    /**
     * Kept in step by saveUser, updateUser and deleteUser, and read by getAllUsers and
     * getLoginUser.
     */
    private LoginGameDao loginGameDao;

    public AccountDao(Context context) {
        this.dbHelper = new AccountDbHelper(context);
        this.loginGameDao = new LoginGameDao(context);
    }

    /**
     * Builds one User per account row, then copies game name and login time from the first game
     * row with the same username. Users without a match keep what the User constructor set. The
     * scan is nested, so 5 accounts and 5 game rows cost up to 25 comparisons.
     */
    public List<User> getAllUsers() {
        List<User> userList = null;
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                userList = new ArrayList();
                Cursor cursor = database.query("tb_logininfo", new String[]{"username", "password"}, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    userList.add(new User(cursor.getString(0), cursor.getString(1)));
                }
                cursor.close();
                database.close();
            }
            List<LoginGameInfo> loginGameList = this.loginGameDao.getAllLoginGames();
            if (userList.size() > 0 && loginGameList.size() > 0) {
                for (User user : userList) {
                    for (LoginGameInfo loginGameInfo : loginGameList) {
                        if (user.getUsername().equals(loginGameInfo.getUserName())) {
                            user.setGamename(loginGameInfo.getGameName());
                            user.setLogintime(loginGameInfo.getLoginTime());
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }

    /**
     * Upsert keyed on username. An existing account goes to updateUser, which replaces only the
     * password and refreshes the game row. A new one is inserted here.
     */
    public void saveUser(User user) {
        try {
            if (getUserByName(user.getUsername()) != null) {
                updateUser(user);
                return;
            }
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("username", user.getUsername());
                values.put("password", user.getPassword());
                database.insert("tb_logininfo", null, values);
                database.close();
            }
            // saveLoginGame checks for an existing game row itself, so a leftover row for this
            // username is updated rather than duplicated.
            this.loginGameDao.saveLoginGame(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The game row is deleted even when the account database was not open.
     */
    public void deleteUser(String username) {
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                database.delete("tb_logininfo", "username=?", new String[]{username});
                database.close();
            }
            this.loginGameDao.deleteLoginGame(username);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the name and stored password from the first matching row, or null when none matches.
     * Game name and login time are not filled.
     */
    public User getUserByName(String username) {
        User user = null;
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                Cursor cursor = database.query("tb_logininfo", new String[]{"password"}, "username=?", new String[]{username}, null, null, null);
                if (cursor.moveToNext()) {
                    String password = cursor.getString(0);
                    user = new User();
                    user.setUsername(username);
                    user.setPassword(password);
                }
                cursor.close();
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Ordering by _id descending with limit 1 returns the most recently inserted account.
     * updateUser does not change _id, so it does not make an account last.
     */
    public User getLastUser() {
        User user = null;
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                Cursor cursor = database.query("tb_logininfo", new String[]{"username", "password"}, null, null, null, null, "_id DESC", "1");
                if (cursor.moveToNext()) {
                    String username = cursor.getString(0);
                    String password = cursor.getString(1);
                    user = new User();
                    user.setUsername(username);
                    user.setPassword(password);
                }
                cursor.close();
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * The returned count is the number of rows changed, 0 when the username is not stored. Game
     * name and timestamp are refreshed by updateLoginGame.
     */
    public void updateUser(User user) {
        try {
            SQLiteDatabase database = this.dbHelper.getWritableDatabase();
            if (database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("password", user.getPassword());
                int result = database.update("tb_logininfo", values, "username=?", new String[]{user.getUsername()});
                // Only the column names are logged so the password stays out of the log
                LogUtil.log("AccountDao", values.keySet().toString() + "" + result);
                database.close();
            }
            this.loginGameDao.updateLoginGame(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recency follows the newest login time in the game table. Only when that table is empty does
     * it fall back to the highest _id account. If the newest game row names a username missing
     * from tb_logininfo, the result is null and no fallback is tried.
     */
    public User getLoginUser() {
        User user = null;
        try {
            LoginGameInfo loginGame = this.loginGameDao.getLatestLoginGame();
            if (loginGame != null) {
                user = getUserByName(loginGame.getUserName());
            } else {
                user = getLastUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return user;
    }
}
