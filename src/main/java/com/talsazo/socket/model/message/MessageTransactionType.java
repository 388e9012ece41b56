/*
 * Message transaction kinds with int codes from getValue: -1 for unsend, 1 for feeling and 2 for
 * remove.
 */
package com.talsazo.socket.model.message;

public enum MessageTransactionType {
    Unsend(-1),
    Feeling(1),
    Remove(2);

    private final int value;

    MessageTransactionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
