/*
 * Connects the game client to KWSdk for startup, login, payment, role reporting, exit and
 * teardown. initialize starts the SDK and registers back-press and destroy handlers on
 * MainActivity.singleton, so that singleton must exist first. A login() that arrives before the
 * SDK reports init success is recorded in m_bReadyLogin and run again from the success callback. A
 * successful login stores the user id and sends game message 1001 with it, and logout clears the
 * id and sends 1002. recharge and userEnterGame pass values to the SDK and only toast or log the
 * outcome.
 */
package com.lanrinex.sgzclient.sp.MKW;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.lanrinex.sgzclient.MainActivity;
import com.lanrinex.sgzclient.sp.core.ServiceProvider;
import com.obrario.newsdk.activity.UserCenterActivity;
import com.obrario.newsdk.interf.CancelExitGameCallback;
import com.obrario.newsdk.interf.ExitGameCallback;
import com.obrario.newsdk.interf.KWSdkGamePayCallback;
import com.obrario.newsdk.interf.KWSdkInitCallback;
import com.obrario.newsdk.interf.LoginCallback;
import com.obrario.newsdk.interf.RoleInfoCallback;
import com.obrario.newsdk.out.KWSdk;

public class MKWServiceProvider extends ServiceProvider {

	private static final String TAG = "MKWServiceProvider";
	/**
	 * Set only by the init callbacks; login() reads it to decide whether to call the SDK now or
	 * defer.
	 */
	private boolean m_bSDKInit = false;
	/**
	 * True while a login waits for init success; the success callback clears it before replaying
	 * the login, so the login runs once.
	 */
	private boolean m_bReadyLogin = false;
	private Handler handler;
	/**
	 * Id from the last successful SDK login, or "" after logout; recharge also embeds it in
	 * extInfo.
	 */
	private String userId;
	private String mRoleId;
	private int mServerId;
	
	private void sendLogout() {
		sendGameMessage(this,
				1002, null);
	}
	
	/**
	 * Must run after userId is assigned, because it sends that value with code 1001.
	 */
	private void sendLogin() {
		sendGameMessage(this,
				1001, userId);
		UpdateNetInfo();
	}
	
	@Override
	public void initialize(String appKey, Activity activity) {
		super.initialize(appKey, activity);

        // Results come back only through this callback, so a login() made before OnSuccess is just
        // recorded and then replayed here.
        KWSdk.getInstance().init(activity, "三国争锋", "YOUR_GAME_ID", true, new KWSdkInitCallback() {

            @Override
            public void OnSuccess() {
                m_bSDKInit = true;
				if (m_bReadyLogin) {
					m_bReadyLogin = false;
					login();
				}
            }

            @Override
            public void OnFailed() {
                // m_bReadyLogin is left unchanged here, so a waiting login is not started.
                m_bSDKInit = false;
                showToast("初始化失败！");
            }
        });
         
        // Back presses open the SDK exit dialog; only confirming it finishes the activity, while
        // cancelling just logs.
        MainActivity.singleton.registerOnBackPressedHandler(new Runnable() {
        	@Override
        	public void run() {
                KWSdk.getInstance().showExitGameDlg(new ExitGameCallback() {

                    @Override
                    public void destroyBeforeExit() {
                    	Log.w("test", "游戏销毁操作");
                    	mActivity.finish();
                    }
                }, new CancelExitGameCallback() {

                    @Override
                    public void cancelExit() {
                    	Log.w("test", "取消退出");
                    }
                });
        	}
        });
        
        MainActivity.singleton.registerDestoryandler(new Runnable() {
        	@Override
        	public void run() {
        		KWSdk.getInstance().destroy();
        	}
        });
	}

	private void showToast(final String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void uninitialize() {
		
	}

	@Override
	public void login() {
		if (!m_bSDKInit) {
			m_bReadyLogin = true;
			return;
		}
		
		Log.d(TAG, "玩家开始登陆");
		KWSdk.getInstance().judgeToLogin(mActivity, new LoginCallback(){

			@Override
			public void loginSuccess(String username, String userId,
					String sessionCode) {
				Log.i("test", "用户名--" + username);
				Log.i("test", "用户id--" + userId);
				// The qualified name is needed because the callback parameter of the same name
				// shadows the field.
				MKWServiceProvider.this.userId = userId;
				sendLogin();
			}

			@Override
			public void loginFailed() {
				showToast("登陆失败！");
			}
        });
	}

	@Override
	public void logout() {
		userId = "";
		sendLogout();
	}

	@Override
	public void recharge(int rmb, int rmbwithcent, int coinNum, String transNo, String roleId, String extData,
			String serverName, String callbackUrl) {
		// An rmb of 9998 forces rmbwithcent to 1, so the SDK receives amount "1" and product name
		// "10元宝".
		if (rmb == 9998) rmbwithcent = 1;
		// Joins the time in ms, rmb, userId and coinNum with slashes; for example rmb 30, user u1
		// and 300 coins give "<millis>/30/u1/300".
		String extInfo = System.currentTimeMillis() + "/" + String.valueOf(rmb) + "/" + userId
				+ "/" + coinNum;
		
		Log.d(TAG, "extInfo:" + extInfo);
		
		// The product name is rmbwithcent times ten followed by 元宝, so 6 gives "60元宝". The amount
		// and rmb are passed as strings, and each outcome only shows a toast.
		KWSdk.getInstance().gamePay(mActivity, rmbwithcent*10 + "元宝", extInfo, "" + rmbwithcent, transNo, "" + rmb, 
                new KWSdkGamePayCallback() {

                    @Override
                    public void OnPaySuccess() {
                        showToast("支付成功！");
                    }

                    @Override
                    public void OnPayFailed() {
                        showToast("支付失败！");
                    }

                    @Override
                    public void OnPayCancel() {
                    	showToast("支付取消！");
                    }
                }
        );
	}

	@Override
	public void showUserCenter() {
		mActivity.startActivity(new Intent(mActivity, UserCenterActivity.class));
	}

	@Override
	public void showGameBBS() {
		
	}

	@Override
	public void userEnterGame(int serverId, String serverName,
			String roleId, int roleLevel) {
		Log.i(TAG, "serverId:" + serverId);
		Log.i(TAG, "charName:" + serverName);
		Log.i(TAG, "charId:" + roleId);
		Log.i(TAG, "charLvl:" + roleLevel);
		
		// The server label is serverId mod 10000 followed by 服, so 10023 gives "23服". Level and
		// server id go to the SDK as strings.
		KWSdk.getInstance().getRoleInfo(roleId, serverName, "" + roleLevel,
				"" + serverId, ((serverId % 10000)) + "服", new RoleInfoCallback() {

			@Override
			public void OnSuccess() {
                Log.i(TAG, "角色信息接收成功！");
			}
			@Override
			public void OnFailed(String e) {
                showToast(e);
                Log.i(TAG, e);
			}
        });
	}

}
