/*
 * Holds one account, customer or delivery person alike: name, password, mobile, address, device
 * token, category, a permission flag and an int paid value. The class only stores values; every
 * check on them is left to callers.
 */
package com.zenreria.codecompiler.delivery.Constructor;

/**
 * An account under Customer/<mobile> or Delivery/<mobile>. The mobile number is "+88" plus the
 * number, and permission is "Y" or "N".
 */
public class USER {
    private String name;
    private String password;
    /**
     * Carries the +88 prefix and doubles as the node key, so a lookup with the bare number,
     * without the prefix, finds no account.
     */
    private String mobile;
    private String address;
    /**
     * Device token stored as a string; this class does not read or refresh it.
     */
    private String deviceToken;
    private String catagory;
    /**
     * A String holding "Y" or "N", so it is compared with equals, not with ==.
     */
    private String permission;
    /**
     * An int that defaults to 0 when never set.
     */
    private int paid;

    /**
     * Empty constructor for a bean mapper that fills the fields through the setters.
     */
    public USER() {
    }

    /**
     * Argument order is name, password, mobile, address, deviceToken, catagory, permission, paid;
     * the seven Strings come first, so swapping two of them still compiles.
     */
    public USER(String name, String password, String mobile, String address, String deviceToken,
            String catagory, String permission, int paid) {
        this.name = name;
        this.password = password;
        this.mobile = mobile;
        this.address = address;
        this.deviceToken = deviceToken;
        this.catagory = catagory;
        this.permission = permission;
        this.paid = paid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getCatagory() {
        return catagory;
    }

    public void setCatagory(String catagory) {
        this.catagory = catagory;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public int getPaid() {
        return paid;
    }

    public void setPaid(int paid) {
        this.paid = paid;
    }
}
