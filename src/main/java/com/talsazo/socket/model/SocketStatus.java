/*
 * Five socket connection states, each declared with an int code from 0 to 4.
 */
package com.talsazo.socket.model;

public enum SocketStatus {
    DISCONNECTED(0),
    DISCONNECTING(1),
    CONNECTING(2),
    CONNECTED(3),
    RECONNECTING(4);

    SocketStatus(int value) {
    }
}
