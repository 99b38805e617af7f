/*
 * Mutable record of one app's name, package and version, all strings that default to empty.
 */
package com.melritor.khw.logic.agreement;

public class AppMsg {
    public String appName = "";
    public String packageName = "";
    public String versionCode = "";
}
