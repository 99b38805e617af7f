/*
 * Callback that reports a single success or failure flag.
 */
package com.melritor.khw.manager;

/**
 * 
 * 布尔型回调
 */
public interface BoolCallback {
	void onResult(boolean success);
}
