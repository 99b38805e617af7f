/*
 * Callback that hands a loaded RepayPlan back to its requester.
 */
package com.melritor.khw.manager;

import com.melritor.khw.bean.RepayPlan;

/**
 * 
 * 查询还款计划回调，用于查询还款计划
 */
public interface RepayPlanCallback {
	void onPlanLoaded(RepayPlan plan);
}
