package com.lanrinex.sgzclient.sp.core;

import android.app.Activity;
import android.util.Log;

/**
 * The game's side of a login/pay provider. The game engine (native, not in this project) calls the
 * abstract methods and receives sendGameMessage/UpdateNetInfo; here a plain stand-in for the engine
 * logs what it would be handed, under the tag "GameEngine".
 */
public abstract class ServiceProvider {
	/**
	 * Set by initialize; null until it runs.
	 */
	protected Activity mActivity;

	/**
	 * appKey is not kept here. An override should call this so mActivity gets set.
	 */
	public void initialize(String appKey, Activity activity) {
		mActivity = activity;
	}

	public abstract void uninitialize();

	public abstract void login();

	public abstract void logout();

	public abstract void recharge(int rmb, int rmbwithcent, int coinNum, String transNo, String roleId,
			String extData, String serverName, String callbackUrl);

	public abstract void showUserCenter();

	public abstract void showGameBBS();

	public abstract void userEnterGame(int serverId, String serverName, String roleId, int roleLevel);

	/** Hands a message (1001 logged in with the user id, 1002 logged out) to the game engine. */
	public void sendGameMessage(ServiceProvider provider, int code, String data) {
		// Only logs; the provider argument is not used here.
		Log.i("GameEngine", "game message " + code + " " + data);
	}

	/** Tells the game engine to refresh its network state. */
	public void UpdateNetInfo() {
		// Only logs the request.
		Log.i("GameEngine", "update net info");
	}
}
