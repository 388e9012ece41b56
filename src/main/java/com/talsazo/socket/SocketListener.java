/*
 * Interface with no methods, so any class can implement it without adding code.
 */
package com.talsazo.socket;

public interface SocketListener {
}
