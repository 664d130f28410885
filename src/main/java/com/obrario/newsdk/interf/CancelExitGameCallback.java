/*
 * Single-method callback that showExitGameDlg hands to the exit dialog next to the exit callback.
 */
package com.obrario.newsdk.interf;

/**
 * 取消退出游戏时的回调
 */
public interface CancelExitGameCallback {
	public void cancelExit();
}
