/*
 * Callbacks a document screen implements to toggle editing, show or hide loading, refresh content,
 * and display an error message.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter;

import com.talsazo.hrd.core.LifecycleCallback;

public interface AlteVioView extends LifecycleCallback {
  void setEditable(boolean isEditable);

  void showLoading();

  void hideLoading();

  void refreshContent();

  void showError(String error);
}
