/*
 * Mutable holder of a contact's name, phone and relation, all strings that are empty by default.
 */
package com.melritor.khw.logic.agreement;

public class EmContact {
    public String contactName = "";
    public String contactPhone = "";
    public String contactRelation = "";
}
