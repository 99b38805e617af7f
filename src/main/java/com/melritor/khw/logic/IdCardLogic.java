/*
 * Plain mutable holder of a name and id as empty strings, with three image byte arrays that start
 * null.
 */
package com.melritor.khw.logic;

public class IdCardLogic {
    public String name = "";
    public String id = "";
    public byte[] idFrontImg = null;
    public byte[] idBackImg = null;
    public byte[] faceImg = null;
}
