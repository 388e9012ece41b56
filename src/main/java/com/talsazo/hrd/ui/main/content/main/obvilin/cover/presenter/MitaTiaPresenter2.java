/*
 * Adds cover selection and fetch-error display to LifecycleCallback's methods.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter;

import com.talsazo.hrd.core.LifecycleCallback;

public interface MitaTiaPresenter2 extends LifecycleCallback {
    void onCoverSelected();

    void showFetchError(Throwable error);
}
