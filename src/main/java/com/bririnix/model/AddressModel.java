package com.bririnix.model;

/**
 * Plain address holder with no validation, and any field may be null. The fields are
 * package-private, so classes in com.bririnix.model can read and write them without the accessors.
 */
public class AddressModel {

    String name;
    String addressID;
    String line1;
    String line2;
    String city;
    String state;
    String zip;

    public String getAddressID() {
        return addressID;
    }
    public String getCity() {
        return city;
    }
    public String getLine1() {
        return line1;
    }
    public String getLine2() {
        return line2;
    }
    public String getName() {
        return name;
    }
    public String getState() {
        return state;
    }
    public String getZip() {
        return zip;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setLine1(String line1) {
        this.line1 = line1;
    }
    public void setLine2(String line2) {
        this.line2 = line2;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setState(String state) {
        this.state = state;
    }
    public void setZip(String zip) {
        this.zip = zip;
    }


}
