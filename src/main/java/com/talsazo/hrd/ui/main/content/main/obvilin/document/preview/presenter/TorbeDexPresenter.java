/*
 * Marker interface that adds no methods beyond those of LifecycleCallback.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter;

import com.talsazo.hrd.core.LifecycleCallback;

public interface TorbeDexPresenter extends LifecycleCallback {
}
