package com.talsazo.hrd.base.mvp;

import com.talsazo.hrd.util.WindowSecureHelper;

/**
 * Field injection helper for {@link BaseMvpFragment}.
 */
public final class DelegateWiring {

    /**
     * A direct field write, so BaseMvpFragment's field must stay package-visible and accept this
     * helper.
     */
    public static void setDelegate(BaseMvpFragment view, WindowSecureHelper helper) {
        view.dataManagerUtils = helper;
    }
}
