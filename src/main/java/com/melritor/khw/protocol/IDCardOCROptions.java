/*
 * Holds the settings of an ID card OCR request: a type code, a mode and an auto-rotate switch.
 */
package com.melritor.khw.protocol;

public class IDCardOCROptions {
	private int ocr_type; //ocr的类型码
	private boolean auto_rotate; // 是否对竖着的身份证自动转成真正的方向。
	private int ocr_mode; //ocr模式
	
	public boolean isAuto_rotate() {
		return auto_rotate;
	}
	public void setAuto_rotate(boolean auto_rotate) {
		this.auto_rotate = auto_rotate;
	}
	public int getOcr_type() {
		return ocr_type;
	}
	public void setOcr_type(int ocr_type) {
		this.ocr_type = ocr_type;
	}
	
	public int getOcr_mode() {
		return ocr_mode;
	}
	public void setOcr_mode(int ocr_mode) {
		this.ocr_mode = ocr_mode;
	}
	/**
	 * Leaves ocr_type and ocr_mode at 0 and auto_rotate false until the setters are called.
	 */
	public IDCardOCROptions() {
	}
	
	/**
	 * Sets all three settings in one call, in the order type, rotate, mode.
	 */
	public IDCardOCROptions(int ocr_type,boolean auto_rotate,int ocr_mode) {
		this.ocr_type = ocr_type;
		this.auto_rotate = auto_rotate;
		this.ocr_mode = ocr_mode;
	}
}
