/*
 * Two enrollment origins, self-enrolled or assigned, each exposing its string key through
 * getValue.
 */
package com.talsazo.hrd.util;

public enum EnrollType {
    SELF_ENROLLED("self_enrolled"),
    ASSIGN("assign");

    private final String value;

    EnrollType(String value) {
        this.value = value;
    }

    public String getValue() { return value; }
}
