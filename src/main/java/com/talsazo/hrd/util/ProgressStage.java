/*
 * Three progress stages, each exposing a snake_case key through getValue; START maps to let_start.
 */
package com.talsazo.hrd.util;

public enum ProgressStage {
    START("let_start"),
    IN_PROGRESS("in_progress"),
    ALMOST_DONE("almost_done");

    private final String value;

    ProgressStage(String value) {
        this.value = value;
    }

    public String getValue() { return value; }
}
