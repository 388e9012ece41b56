/*
 * Content upload kinds, each carrying the lowercase string that getValue returns. PDF maps to
 * "document".
 */
package com.talsazo.hrd.data.model.ui;

public enum UGCType {
    PDF("document"),
    VIDEO("video"),
    AUDIO("audio");

    private final String value;

    UGCType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
