/*
 * Plain holder for an item's id, label, detail text and kind, with a getter and setter for each
 * and no checks; the boxed Long id can be null.
 */
package com.melritor.khw.loans;

public class SimpleItem {
	
	private Long id;
	private String label;
	
	private String detail;
	private String kind;
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getKind() {
		return kind;
	}
	public void setKind(String kind) {
		this.kind = kind;
	}

}
