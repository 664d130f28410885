package com.lanrinex.sgzclient;

import android.app.Activity;
import android.os.Bundle;

import com.lanrinex.sgzclient.sp.core.SPConfig;
import com.lanrinex.sgzclient.sp.core.ServiceProvider;

/**
 * The game's host activity and launcher. It does the engine's part at start: it creates the
 * provider, initializes it and asks it to log in.
 */
public class MainActivity extends Activity {
	private static final String APP_KEY = "YOUR_APP_KEY";

	public static MainActivity singleton;
	/** The provider the game engine calls. */
	public static ServiceProvider serviceProvider;

	private Runnable onBackPressedHandler;
	private Runnable destroyHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the provider is created, so code reached from initialize or login can already
		// get this activity through singleton.
		singleton = this;
		serviceProvider = SPConfig.getServiceProviderInstance();
		// initialize runs before login; the base version stores this activity in mActivity.
		serviceProvider.initialize(APP_KEY, this);
		serviceProvider.login();
	}

	public void registerOnBackPressedHandler(Runnable handler) {
		onBackPressedHandler = handler;
	}

	/**
	 * Only one handler is kept; a later call replaces it, and null clears it.
	 */
	public void registerDestoryandler(Runnable handler) {
		destroyHandler = handler;
	}

	@Override
	public void onBackPressed() {
		// A registered handler replaces the default back behaviour completely, so the activity is
		// not finished here.
		if (onBackPressedHandler != null) {
			onBackPressedHandler.run();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the platform's onDestroy has returned.
		if (destroyHandler != null) {
			destroyHandler.run();
		}
	}
}
