/*
 * Progress statuses with int codes from getValue: FAIL and EXPIRED are negative, NOT_START is 0,
 * and the rest run from 21 to 30.
 */
package com.talsazo.hrd.util;

public enum ProgressStatus {
    FAIL(-5),
    EXPIRED(-2),
    NOT_START(0),
    IN_PROGRESS(21),
    VERIFYING(22),
   COMPLETE(30);

    private final int value;

    ProgressStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
