package com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter;

import androidx.lifecycle.z_2;

import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

public interface AlteVioUploadView extends z_2 {
  UgcMainResponse getDocument();

  /**
   * Submit success and upload failure are reported through separate callbacks.
   */
  void onSubmitSuccess();

  void onUploadFailed();
}
