package com.talsazo.hrd.base;

import com.talsazo.hrd.data.model.response.success.classes.Session;

public interface ClassSessionCallback {

    void onSessionLoaded(Session session);
    void onSessionRemoved(int id);
    /**
     * Removal reports only an id, and the class's own QR code button, with no session, has its
     * own callback.
     */
    void onQrCodeClicked();
}
