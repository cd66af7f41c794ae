package com.zenreria.codecompiler.delivery.Constructor;

/**
 * A shop's promo code and its discount in percent, stored under PROMO/<shopId>.
 */
public class PROMO {
    private String promo;
    private int discount;

    public PROMO() {
    }

    public String getPromo() {
        return promo;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }
}
