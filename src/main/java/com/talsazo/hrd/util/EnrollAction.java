/*
 * Three enrollment actions, each built with a snake_case type string kept in a private field.
 */
package com.talsazo.hrd.util;

public enum EnrollAction {
    ENROLL("enroll"),
    ENROLL_ACTIVITY_REQUIRE("enroll_activity_require"),
    UN_ENROLL("un_enroll");

    private final String type;

    EnrollAction(String type) {
        this.type = type;
    }
}
