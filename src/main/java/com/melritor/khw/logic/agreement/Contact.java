/*
 * Mutable name, number and city triple, each defaulting to an empty string.
 */
package com.melritor.khw.logic.agreement;

public class Contact {
    public String name = "";
    public String number = "";
    public String city = "";
}
