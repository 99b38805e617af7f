/*
 * Holds one entry of the list that ExtractDetailResponse parses, filled by fastjson, which matches
 * JSON keys to these setters by property name. The class has no logic: setters store values
 * without checks and getters return them as stored. A key absent from the JSON leaves its field at
 * the Java default, 0 for the numbers and null for the strings.
 */
package com.melritor.khw.protocol;

public class ExtractDetailBean {
	/**
	 * The purchase date and time stay strings exactly as sent, with nothing here parsing or
	 * checking their format.
	 */
	private String purDate;
	private String purTime;
	/**
	 * These and the other money fields are long, so only whole numbers fit; any unit or scale is
	 * set by the sender, not by this class.
	 */
	private long payAmt;
	private long remainAmt;
	private long returnAmt;
	
	/**
	 * Both ends of the instalment range stay as strings, so nothing here compares them or checks
	 * their order.
	 */
	private String instalStDate;//分期开始日期
	private String instalEdDate;//分期结束日期
	/**
	 * The period counts are int and default to 0 when missing.
	 */
	private int remainPeriod;//剩余分期期数
	private long insFeeTot;//服务费
	private long intTot;//利息
	private long othenFee;//其他费用
	private long payOffAmt;//应还款金额
	private int realPayPeriod;//实际已还期数
	private int currPayPeriod;//还款期数
	private int realInstalPeriod;//实际分期
	private long unpayAmt;//总共未还金额
	/**
	 * Kept as a plain string flag; its values are not checked here.
	 */
	private String unpayFlag;//未还款标识
	/**
	 * Both order identifiers are stored as opaque strings.
	 */
	private String merchantOrderId;//交易订单号
	private String payGateOrderId;//支付网关流水号
	public String getPurDate() {
		return purDate;
	}
	public void setPurDate(String purDate) {
		this.purDate = purDate;
	}
	public String getPurTime() {
		return purTime;
	}
	public void setPurTime(String purTime) {
		this.purTime = purTime;
	}
	public long getPayAmt() {
		return payAmt;
	}
	public void setPayAmt(long payAmt) {
		this.payAmt = payAmt;
	}
	public long getRemainAmt() {
		return remainAmt;
	}
	public void setRemainAmt(long remainAmt) {
		this.remainAmt = remainAmt;
	}
	public long getReturnAmt() {
		return returnAmt;
	}
	public void setReturnAmt(long returnAmt) {
		this.returnAmt = returnAmt;
	}
	public String getInstalStDate() {
		return instalStDate;
	}
	public void setInstalStDate(String instalStDate) {
		this.instalStDate = instalStDate;
	}
	public String getInstalEdDate() {
		return instalEdDate;
	}
	public void setInstalEdDate(String instalEdDate) {
		this.instalEdDate = instalEdDate;
	}
	public int getRemainPeriod() {
		return remainPeriod;
	}
	public void setRemainPeriod(int remainPeriod) {
		this.remainPeriod = remainPeriod;
	}
	public long getInsFeeTot() {
		return insFeeTot;
	}
	public void setInsFeeTot(long insFeeTot) {
		this.insFeeTot = insFeeTot;
	}
	public long getIntTot() {
		return intTot;
	}
	public void setIntTot(long intTot) {
		this.intTot = intTot;
	}
	public long getOthenFee() {
		return othenFee;
	}
	public void setOthenFee(long othenFee) {
		this.othenFee = othenFee;
	}
	public long getPayOffAmt() {
		return payOffAmt;
	}
	public void setPayOffAmt(long payOffAmt) {
		this.payOffAmt = payOffAmt;
	}
	public int getRealPayPeriod() {
		return realPayPeriod;
	}
	public void setRealPayPeriod(int realPayPeriod) {
		this.realPayPeriod = realPayPeriod;
	}
	public int getCurrPayPeriod() {
		return currPayPeriod;
	}
	public void setCurrPayPeriod(int currPayPeriod) {
		this.currPayPeriod = currPayPeriod;
	}
	public int getRealInstalPeriod() {
		return realInstalPeriod;
	}
	public void setRealInstalPeriod(int realInstalPeriod) {
		this.realInstalPeriod = realInstalPeriod;
	}
	public long getUnpayAmt() {
		return unpayAmt;
	}
	public void setUnpayAmt(long unpayAmt) {
		this.unpayAmt = unpayAmt;
	}
	public String getUnpayFlag() {
		return unpayFlag;
	}
	public void setUnpayFlag(String unpayFlag) {
		this.unpayFlag = unpayFlag;
	}
	public String getMerchantOrderId() {
		return merchantOrderId;
	}
	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}
	public String getPayGateOrderId() {
		return payGateOrderId;
	}
	public void setPayGateOrderId(String payGateOrderId) {
		this.payGateOrderId = payGateOrderId;
	}
	
	
}
