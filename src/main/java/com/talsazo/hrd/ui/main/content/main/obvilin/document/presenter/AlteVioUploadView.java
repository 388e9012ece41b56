/*
 * Lifecycle-observing callbacks for a document upload: supplying the current document, and
 * reporting submit success or upload failure.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter;

import androidx.lifecycle.LifecycleObserver;

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

public interface AlteVioUploadView extends LifecycleObserver {
  UgcMainResponse getDocument();

  void onSubmitSuccess();

  void onUploadFailed();
}
