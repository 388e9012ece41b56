/*
 * Three due-date buckets, each with a string key from getValue; for example, SEVEN_DAY gives
 * within_7_days.
 */
package com.talsazo.hrd.util;

public enum DueDateRange {
    SEVEN_DAY("within_7_days"),
    LESS_30("within_30_days"),
    MORE_30("more_than_30_days");

    private final String value;

    DueDateRange(String value) {
        this.value = value;
    }

    public String getValue() { return value; }
}
