/*
 * Callback that receives the ContentConflictLogRequest once a conflict is logged.
 */
package com.talsazo.hrd.util;

import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest;

public interface ConflictLogCallback {
    void onConflictLogged(ContentConflictLogRequest request);
}
