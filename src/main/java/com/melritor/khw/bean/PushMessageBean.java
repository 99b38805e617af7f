/*
 * Public fields only, no methods; Strings default to null and type to 0.
 */
package com.melritor.khw.bean;

public class PushMessageBean {
    public String mobileNo;
    public String customerId;
    public int type;
    public String object;
    public String uuid;
    public String devicePushId;
    public String messageType;
    public String pushType;
    public String templateCode;
}
