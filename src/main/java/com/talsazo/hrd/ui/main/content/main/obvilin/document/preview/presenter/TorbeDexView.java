package com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter;

import androidx.lifecycle.z_2;

public interface TorbeDexView extends z_2 {

  /**
   * Tells the view to render the document preview.
   */
  void showPreview();
}
