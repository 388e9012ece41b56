package com.talsazo.hrd.base.mvp;

import com.talsazo.hrd.util.DataManagerHolder;

/**
 * Field injection helper for {@link BaseMvpFragment}.
 */
public final class DelegateWiring {

    /**
     * A direct field write, so BaseMvpFragment's field must stay package-visible and accept this
     * helper.
     */
    public static void setDelegate(BaseMvpFragment view, DataManagerHolder helper) {
        view.dataManagerUtils = helper;
    }
}
