/*
 * Envelope holding a return code, a message, an int cost and a nested payload that starts null
 * until it is assigned.
 */
package com.melritor.khw.logic.agreement.response;

public class Response {
    public String returnCode = "";       //返回码
    public String returnMsg = "";        //返回信息
    public int cost = 0;
    public ResponseMsg response = null; //请求应答类
}
