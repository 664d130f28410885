/*
 * Robolectric tests that save, update and delete accounts through UserDao and check the results in
 * both the legacy store directory and the tb_logingame table, plus a round trip through ReadMsgDao
 * from a message id to its delete id. Each test runs in a fresh application, and the legacy
 * directory is removed after every test, so the tests start empty and in any order.
 */
package com.obrario.newsdk.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import com.obrario.newsdk.bean.ComparatorOfUserByLoginTime;
import com.obrario.newsdk.bean.User;
import com.obrario.newsdk.db.LoginGameDbHelper;
import com.obrario.newsdk.db.legacy.PrimaryLegacyPath;
import com.obrario.newsdk.util.AesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void removeLegacyStore() {
		File dir = new File(PrimaryLegacyPath.PATH);
		// listFiles gives null when the directory was never made, which the loop condition allows
		// for; only the directory's direct files are removed before the directory itself.
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
		dir.delete();
	}

	private static User user(String name, String password) {
		User u = new User(name, password);
		u.setGamename("三国志");
		return u;
	}

	/** The password column of an account's last-game row, decrypted. */
	private String gamePassword(String name) {
		// Expects the account to have a row, because the cursor is read at its first row without
		// checking moveToFirst.
		Cursor c = new LoginGameDbHelper(app).getReadableDatabase().query("tb_logingame", new String[] { "password" },
				"username=?", new String[] { name }, null, null, null);
		c.moveToFirst();
		String password = AesUtil.decrypt(c.getString(0), "", "");
		c.close();
		return password;
	}

	@Test
	public void legacyStoreKeepsUsersNewestFirst() throws InterruptedException {
		new File(PrimaryLegacyPath.PATH).mkdirs();
		UserDao dao = new UserDao(app);
		dao.saveUser(user("alice01", "pass001"));
		// Separates the two saves in time; after sorting, the later save, bob0002, must come
		// first.
		Thread.sleep(5);
		dao.saveUser(user("bob0002", "pass002"));
		List<User> users = dao.getAllUsers();
		Collections.sort(users, new ComparatorOfUserByLoginTime());
		assertEquals(2, users.size());
		assertEquals("bob0002", users.get(0).getUsername());
		assertEquals("pass002", users.get(0).getPassword());
		assertEquals("三国志", users.get(0).getGamename());
		assertEquals("alice01", users.get(1).getUsername());
		assertEquals("bob0002", dao.getLoginUser().getUsername());
		assertEquals("pass001", gamePassword("alice01")); // kept encrypted

		Thread.sleep(5);
		// An update keeps the count at two, makes alice01 the login user again and rewrites her
		// game-table password.
		dao.updateUser(user("alice01", "newpass1"));
		assertEquals(2, dao.getAllUsers().size());
		assertEquals("newpass1", new UserDao(app).getUserByName("alice01").getPassword());
		assertEquals("alice01", dao.getLoginUser().getUsername());
		assertEquals("newpass1", gamePassword("alice01"));

		// Deleting the current login user leaves the remaining account, bob0002, as login user.
		dao.deleteUser("alice01");
		assertNull(dao.getUserByName("alice01"));
		assertEquals(1, dao.getAllUsers().size());
		assertEquals("bob0002", dao.getLoginUser().getUsername());
	}

	@Test
	public void readMessagesKeepTheirDeleteIds() {
		ReadMsgDao dao = new ReadMsgDao(app);
		dao.insertReadMsg("101", "m101");
		dao.insertReadMsg("102", "m102");
		assertEquals("m101", dao.getDeleteMsgId("101"));
		assertNull(dao.getDeleteMsgId("999"));
		// Rows are removed by delete id ("m101"), not by message id ("101").
		dao.deleteReadMsg("m101");
		assertNull(dao.getDeleteMsgId("101"));
		assertEquals("m102", new ReadMsgDao(app).getDeleteMsgId("102"));
	}
}
