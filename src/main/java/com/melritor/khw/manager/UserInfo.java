/*
 * Serializable bean holding the user's profile as flat fields: mobile number, id, card and bank
 * fields, home and workplace addresses and phones, three name and phone pairs, image paths and
 * status codes. Apart from accessors, its only logic is getCompanyPhone, which joins the workplace
 * phone parts. UserSession reads the status codes and several fields to answer its checks, so
 * changing what a value means here changes those answers.
 */
package com.melritor.khw.manager;

import com.melritor.khw.util.CommonUtils;

import java.io.Serializable;

public class UserInfo implements Serializable{
	private String mobileno;
	/**
	 * Read by UserSession while authstate is zero or below: 5, 7, 13 or 15 make isInfoPending
	 * true, 9, 11, 13 or 15 make isVideoPending true, and zero or less makes isUnregistered true
	 * once resultstatus is empty.
	 */
	private int infostate;
	/**
	 * Once above zero, UserSession stops reading infostate and judges pending states from the
	 * CommonUtils checks on this value instead.
	 */
	private int authstate;
	/**
	 * UserSession.isIdApplyApproved accepts only the exact string "00".
	 */
	private String idapplystatus;
	private String idno;
	private String customername;
	private String debitcardno;
	/**
	 * UserSession.isDebitCardBound accepts only the exact string "0".
	 */
	private String debitcardstatus;
	private String openbank;
	private String openbankid;
	private String prov;
	private String city;
	private String hascreditcard;
	private String creditcardno;
	private String thirdapplystatus;
	/**
	 * UserSession.getHomeAddress returns empty unless part 1 is non-empty, then joins parts 1 to
	 * 3; part 4 is only reachable through its accessors.
	 */
	private String homeaddr1;
	private String homeaddr2;
	private String homeaddr3;
	private String homeaddr4;
	private String hometelarea;
	private String hometelno;
	private String jobunit;
	/**
	 * UserSession.getUnitAddress applies the same rule as for the home address to these four
	 * parts.
	 */
	private String unitaddr1;
	private String unitaddr2;
	private String unitaddr3;
	private String unitaddr4;
	/**
	 * Area, number and extension are combined by getCompanyPhone; the separate companyphone field
	 * is not part of that result.
	 */
	private String unittelarea;
	private String unittelno;
	private String unittelext;
	private String companyphone;
	/**
	 * Three name and phone pairs held as separate fields, each pair with its own accessors.
	 */
	private String relaname1;
	private String relaphone1;
	private String relaname2;
	private String relaphone2;
	private String relaname3;
	private String relaphone3;
	
	/**
	 * Each image path has a matching thumbnail path; UserSession.hasPersonImage tests only
	 * personimgpath.
	 */
	private String idimgpath;
	private String idthumpath;//身份证缩略图
	private String personimgpath;
	private String personthumpath;//缩略图
	private String vedioimgpath;
	private String vediothumpath;//视频缩略图
	
	/**
	 * UserSession.hasZmxy returns this value, or false when no UserInfo is loaded.
	 */
	private boolean zmxy;
	
	private String registertime;
	
	public int getAuthstate() {
		return authstate;
	}
	public void setAuthstate(int authstate) {
		this.authstate = authstate;
	}
	public String getUnittelext() {
		return unittelext;
	}
	public void setUnittelext(String unittelext) {
		this.unittelext = unittelext;
	}
	public String getUnittelno() {
		return unittelno;
	}
	public void setUnittelno(String unittelno) {
		this.unittelno = unittelno;
	}
	public String getUnittelarea() {
		return unittelarea;
	}
	public void setUnittelarea(String unittelarea) {
		this.unittelarea = unittelarea;
	}
	public String getIdapplystatus() {
		return idapplystatus;
	}
	public void setIdapplystatus(String idapplystatus) {
		this.idapplystatus = idapplystatus;
	}
	public String getThirdapplystatus() {
		return thirdapplystatus;
	}
	public void setThirdapplystatus(String thirdapplystatus) {
		this.thirdapplystatus = thirdapplystatus;
	}
	public int getInfostate() {
		return infostate;
	}
	public void setInfostate(int infostate) {
		this.infostate = infostate;
	}
	public String getRegistertime() {
		return registertime;
	}
	public void setRegistertime(String registertime) {
		this.registertime = registertime;
	}
	public String getMobileno() {
		return mobileno;
	}
	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}
	public String getIdno() {
		return idno;
	}
	public void setIdno(String idno) {
		this.idno = idno;
	}
	public String getCustomername() {
		return customername;
	}
	public void setCustomername(String customername) {
		this.customername = customername;
	}
	public String getDebitcardno() {
		return debitcardno;
	}
	public void setDebitcardno(String debitcardno) {
		this.debitcardno = debitcardno;
	}
	public String getOpenbank() {
		return openbank;
	}
	public void setOpenbank(String openbank) {
		this.openbank = openbank;
	}
	public String getOpenbankid() {
		return openbankid;
	}
	public void setOpenbankid(String openbankid) {
		this.openbankid = openbankid;
	}
	public String getProv() {
		return prov;
	}
	public void setProv(String prov) {
		this.prov = prov;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getHascreditcard() {
		return hascreditcard;
	}
	public void setHascreditcard(String hascreditcard) {
		this.hascreditcard = hascreditcard;
	}
	public String getCreditcardno() {
		return creditcardno;
	}
	public void setCreditcardno(String creditcardno) {
		this.creditcardno = creditcardno;
	}
	public String getHomeaddr1() {
		return homeaddr1;
	}
	public void setHomeaddr1(String homeaddr1) {
		this.homeaddr1 = homeaddr1;
	}
	public String getHomeaddr2() {
		return homeaddr2;
	}
	public void setHomeaddr2(String homeaddr2) {
		this.homeaddr2 = homeaddr2;
	}
	public String getHomeaddr3() {
		return homeaddr3;
	}
	public void setHomeaddr3(String homeaddr3) {
		this.homeaddr3 = homeaddr3;
	}
	public String getHomeaddr4() {
		return homeaddr4;
	}
	public void setHomeaddr4(String homeaddr4) {
		this.homeaddr4 = homeaddr4;
	}
	public String getHometelarea() {
		return hometelarea;
	}
	public void setHometelarea(String hometelarea) {
		this.hometelarea = hometelarea;
	}
	public String getHometelno() {
		return hometelno;
	}
	public void setHometelno(String hometelno) {
		this.hometelno = hometelno;
	}
	public String getJobunit() {
		return jobunit;
	}
	public void setJobunit(String jobunit) {
		this.jobunit = jobunit;
	}
	public String getUnitaddr1() {
		return unitaddr1;
	}
	public void setUnitaddr1(String unitaddr1) {
		this.unitaddr1 = unitaddr1;
	}
	public String getUnitaddr2() {
		return unitaddr2;
	}
	public void setUnitaddr2(String unitaddr2) {
		this.unitaddr2 = unitaddr2;
	}
	public String getUnitaddr3() {
		return unitaddr3;
	}
	public void setUnitaddr3(String unitaddr3) {
		this.unitaddr3 = unitaddr3;
	}
	public String getUnitaddr4() {
		return unitaddr4;
	}
	public void setUnitaddr4(String unitaddr4) {
		this.unitaddr4 = unitaddr4;
	}
	/**
	 * Returns the stored companyphone field unchanged; it differs from getCompanyPhone below only
	 * in letter case and builds nothing.
	 */
	public String getCompanyphone() {
		return companyphone;
	}
	public void setCompanyphone(String companyphone) {
		this.companyphone = companyphone;
	}
	public String getRelaname1() {
		return relaname1;
	}
	public void setRelaname1(String relaname1) {
		this.relaname1 = relaname1;
	}
	public String getRelaphone1() {
		return relaphone1;
	}
	public void setRelaphone1(String relaphone1) {
		this.relaphone1 = relaphone1;
	}
	public String getRelaname2() {
		return relaname2;
	}
	public void setRelaname2(String relaname2) {
		this.relaname2 = relaname2;
	}
	public String getRelaphone2() {
		return relaphone2;
	}
	public void setRelaphone2(String relaphone2) {
		this.relaphone2 = relaphone2;
	}
	public String getRelaname3() {
		return relaname3;
	}
	public void setRelaname3(String relaname3) {
		this.relaname3 = relaname3;
	}
	public String getRelaphone3() {
		return relaphone3;
	}
	public void setRelaphone3(String relaphone3) {
		this.relaphone3 = relaphone3;
	}
	public String getIdimgpath() {
		return idimgpath;
	}
	public void setIdimgpath(String idimgpath) {
		this.idimgpath = idimgpath;
	}
	public String getIdthumpath() {
		return idthumpath;
	}
	public void setIdthumpath(String idthumpath) {
		this.idthumpath = idthumpath;
	}
	public String getPersonimgpath() {
		return personimgpath;
	}
	public void setPersonimgpath(String personimgpath) {
		this.personimgpath = personimgpath;
	}
	public String getPersonthumpath() {
		return personthumpath;
	}
	public void setPersonthumpath(String personthumpath) {
		this.personthumpath = personthumpath;
	}
	public String getVedioimgpath() {
		return vedioimgpath;
	}
	public void setVedioimgpath(String vedioimgpath) {
		this.vedioimgpath = vedioimgpath;
	}
	public String getVediothumpath() {
		return vediothumpath;
	}
	public void setVediothumpath(String vediothumpath) {
		this.vediothumpath = vediothumpath;
	}
	
	public String getDebitcardstatus() {
		return debitcardstatus;
	}
	public void setDebitcardstatus(String debitcardstatus) {
		this.debitcardstatus = debitcardstatus;
	}
	/**
	 * Joins area, number and extension, putting a space before the number and before the
	 * extension. Example: "0571", "12345678", "8" gives "0571 12345678 8"; with no area it gives "
	 * 12345678 8". With all three empty it returns "", never null.
	 */
	public String getCompanyPhone() {
		String phone="";
		String con = getUnittelarea();
		// A part that CommonUtils.isNullOrEmpty rejects adds neither its text nor its space.
		if (!CommonUtils.isNullOrEmpty(con)) {
			phone=phone+con;
		}
		con = getUnittelno();
		if (!CommonUtils.isNullOrEmpty(con)) {
			phone=phone+" "+con;
		}
		con = getUnittelext();
		if (!CommonUtils.isNullOrEmpty(con)) {
			phone=phone+" "+con;
		}
		return phone;
	}
	
	public boolean isZmxy() {
		return zmxy;
	}
	public void setZmxy(boolean zmxy) {
		this.zmxy = zmxy;
	}
}
