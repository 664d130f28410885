/*
 * Keeps a static list of user-centre activities so that finishAll can close them together.
 * setupWindow both makes an activity's window fill the screen and registers the activity.
 */
package com.obrario.newsdk.util;

import android.app.Activity;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心的界面，"返回游戏"时全部关闭
 */
public class ActivityUtil {

	/**
	 * Entries are removed only by finishAll, which finishes each activity and then clears the
	 * list.
	 */
	private static final List<Activity> activities = new ArrayList<>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	/** 用户中心窗口铺满屏幕 */
	public static void setupWindow(Activity activity) {
		activity.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		addActivity(activity);
	}

	public static void finishAll() {
		for (Activity activity : activities)
			activity.finish();
		activities.clear();
	}
}
