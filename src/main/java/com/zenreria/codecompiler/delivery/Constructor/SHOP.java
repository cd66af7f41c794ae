/*
 * Holds a shop's name, address, logo, opening and closing times, contact and rating, read and
 * written through getter and setter pairs.
 */
package com.zenreria.codecompiler.delivery.Constructor;

/**
 * A shop, stored under its vendor node keyed by its contact.
 */
public class SHOP {
    private String shopName;
    private String shopAddress;
    private String logo;
    private String open;
    private String close;
    /**
     * The contact is also the shop's node key, so changing it here does not move the stored
     * record.
     */
    private String contact;
    /**
     * A float, while FOOD keeps its rating as a String, so moving a rating between the two needs a
     * conversion.
     */
    private float rating;

    /**
     * Empty constructor for a bean mapper that fills the fields through the setters.
     */
    public SHOP() {
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }
}
