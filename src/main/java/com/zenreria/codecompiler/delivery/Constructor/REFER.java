/*
 * Holds one referred user's name, contact and record key.
 */
package com.zenreria.codecompiler.delivery.Constructor;

/**
 * One person who signed up with a refer code, stored under REFER/<referrer>/<key>.
 */
public class REFER {
    private String userName;
    private String userContact;
    private String key;

    /**
     * Welcome_Purchase.Refer builds each entry with getValue(REFER.class), which needs this public
     * empty constructor and the setters.
     */
    public REFER() {
    }

    public REFER(String userName, String userContact, String key) {
        this.userName = userName;
        this.userContact = userContact;
        this.key = key;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserContact() {
        return userContact;
    }

    public void setUserContact(String userContact) {
        this.userContact = userContact;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
