/*
 * Reaction methods with int codes from getValue: 1 to react and -1 to remove.
 */
package com.talsazo.socket.model.message;

public enum FeelingMethod {
    Remove(-1),
    React(1);

    private final int value;

    FeelingMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
