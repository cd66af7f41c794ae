/*
 * Holds one cart line: the item's name and key, its shop, and integer price, discount, quantity
 * and amount. Nothing here derives one number from the others; whoever builds the line supplies
 * all four, and the constructor stores them as given.
 */
package com.zenreria.codecompiler.delivery.Constructor;

/**
 * One item in a customer's cart, stored under FoodOrder/<UserID>/<itemKey>.
 */
public class FOODCART {
    private String item;
    private String itemKey;
    private String shopId;
    /**
     * Money values are ints, so fractions cannot be kept here, unlike the double amount and charge
     * in ORDER.
     */
    private int price;
    private int discount;
    private int quantity;
    /**
     * Stored as passed, not computed from price, discount and quantity; a change to one of them
     * leaves amount as it was.
     */
    private int amount;

    /**
     * Empty constructor for a bean mapper that fills the fields through the setters.
     */
    public FOODCART() {
    }

    public FOODCART(String item, String itemKey, String shopId, int price, int discount, int quantity,
            int amount) {
        this.item = item;
        this.itemKey = itemKey;
        this.shopId = shopId;
        this.price = price;
        this.discount = discount;
        this.quantity = quantity;
        this.amount = amount;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
