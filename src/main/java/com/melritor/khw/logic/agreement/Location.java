/*
 * Mutable address and coordinate holder; unlike the sibling records, every field here starts null
 * rather than empty.
 */
package com.melritor.khw.logic.agreement;

public class Location {
    public String address = null;
    public String city = null;
    public String latitude = null;
    public String longltude = null;
    public String province = null;
}
