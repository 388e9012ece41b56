/*
 * Lifecycle observer whose one added method asks the view to show a preview.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter;

import androidx.lifecycle.LifecycleObserver;

public interface TorbeDexView extends LifecycleObserver {

  void showPreview();
}
