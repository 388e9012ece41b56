/*
 * Three feed filters, each exposing a snake_case key through getValue; for example, RECENTLY_ADDED
 * gives recently_added.
 */
package com.talsazo.hrd.util;

public enum FeedFilter {
    EXPIRED_SOON("expired_soon"),
    RECENTLY_LEARN("recently_learn"),
    RECENTLY_ADDED("recently_added");

    private final String value;

    FeedFilter(String value) {
        this.value = value;
    }

    public String getValue() { return value; }
}
