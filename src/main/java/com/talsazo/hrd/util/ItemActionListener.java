/*
 * Listener with one no-argument callback per item action, seven in all.
 */
package com.talsazo.hrd.util;

public interface ItemActionListener {
    void onReport();
    void onHide();
    void onPin();
    void onOpen();
    void onShare();
    void onDelete();
    void onEdit();
}
