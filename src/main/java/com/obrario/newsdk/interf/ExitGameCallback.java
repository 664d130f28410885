/*
 * ExitDialog calls this when the player confirms exit, before the dialog closes.
 */
package com.obrario.newsdk.interf;

/**
 * 确认退出游戏时的回调
 */
public interface ExitGameCallback {
	public void destroyBeforeExit();
}
