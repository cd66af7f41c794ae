/*
 * Holds one rating left on an item: a comment, the rating as text, the record's key and the
 * rater's name.
 */
package com.zenreria.codecompiler.delivery.Constructor;

/**
 * A customer's rating of an item, stored under <item>/RATING/<key>.
 */
public class RATING {
    private String comment;
    /**
     * Text, not a number, so any averaging parses it first.
     */
    private String rating;
    private String key;
    private String userName;

    /**
     * Empty constructor for a bean mapper that fills the fields through the setters.
     */
    public RATING() {
    }

    /**
     * All four parameters are Strings in the order comment, rating, key, userName, so a swapped
     * pair still compiles.
     */
    public RATING(String comment, String rating, String key, String userName) {
        this.comment = comment;
        this.rating = rating;
        this.key = key;
        this.userName = userName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
