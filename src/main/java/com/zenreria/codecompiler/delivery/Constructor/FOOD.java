/*
 * Holds one listed item together with its shop's name, id, logo and opening hours, so an item can
 * be shown without a separate shop lookup. Price, discount and rating stay strings, so any
 * arithmetic on them needs parsing by the caller. The empty constructor and the getter and setter
 * pairs let a mapper build it by property name.
 */
package com.zenreria.codecompiler.delivery.Constructor;

/**
 * An item of a shop (food, medicine, grocery, laundry). Price, discount and rating are kept as
 * text; only items whose show is 1 are listed.
 */
public class FOOD {
    private String foodName;
    private String foodDetail;
    private String shopName;
    private String shopID;
    private String catagory;
    /**
     * Rating, discount and price are text; a caller that computes with them parses them first, and
     * a non-numeric value fails there, not here.
     */
    private String rating;
    private String discount;
    private String price;
    private String image;
    private String shopLogo;
    /**
     * The item's key, kept inside the record alongside its data.
     */
    private String key;
    /**
     * Opening and closing times are plain strings; no format or range is checked here.
     */
    private String open;
    private String close;
    /**
     * An int that defaults to 0 when never set, so a new item stays out of the listing until show
     * is set to 1.
     */
    private int show;

    public FOOD() {
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodDetail() {
        return foodDetail;
    }

    public void setFoodDetail(String foodDetail) {
        this.foodDetail = foodDetail;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    public String getCatagory() {
        return catagory;
    }

    public void setCatagory(String catagory) {
        this.catagory = catagory;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
