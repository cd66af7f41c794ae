/*
 * Holds one support message: the sender's user id and name, the record's own key, the message text
 * and a category, with no logic beyond storing them.
 */
package com.zenreria.codecompiler.delivery.Constructor;

/**
 * A support message, stored under COMPLAIN/<key>.
 */
public class COMPLAIN {
    private String userId;
    private String name;
    /**
     * The record's own key, kept inside the data as well as in its path, so a record read back
     * still carries it.
     */
    private String key;
    private String message;
    /**
     * Spelled catagory; a mapper that matches by getter and setter names uses this spelling, so
     * renaming it changes the stored field name.
     */
    private String catagory;

    /**
     * Empty constructor lets a bean mapper create the object first and then fill it through the
     * setters.
     */
    public COMPLAIN() {
    }

    public COMPLAIN(String userId, String name, String key, String message, String catagory) {
        this.userId = userId;
        this.name = name;
        this.key = key;
        this.message = message;
        this.catagory = catagory;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCatagory() {
        return catagory;
    }

    public void setCatagory(String catagory) {
        this.catagory = catagory;
    }
}
