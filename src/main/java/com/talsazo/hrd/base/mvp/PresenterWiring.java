/*
 * Static setters that assign a DataManagerHolder and a WindowSecureHelper into a BaseMvpActivity's
 * non-private fields from outside the class.
 */
package com.talsazo.hrd.base.mvp;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.WindowSecureHelper;

/**
 * Field injection helpers for {@link BaseMvpActivity}.
 */
public final class PresenterWiring {

    public static void setRouter(BaseMvpActivity activity, DataManagerHolder router) {
        activity.dataManagerUtils = router;
    }

    /**
     * Stores the helper in the activity's capture field.
     */
    public static void setHelper(BaseMvpActivity view, WindowSecureHelper helper) {
        view.capture = helper;
    }
}
