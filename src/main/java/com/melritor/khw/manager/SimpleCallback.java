/*
 * Callback with no result, signalling only that some work finished.
 */
package com.melritor.khw.manager;

/**
 * 
 * 简单回调，用于没有返回值的情况
 */
public interface SimpleCallback {
	void onDone();
}
