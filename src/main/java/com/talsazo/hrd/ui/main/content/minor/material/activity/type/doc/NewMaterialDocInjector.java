/*
 * Writes an ObviLinPresenter and a DownloadFileListener directly into the fields of the new
 * material doc activity, one field per method.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc;

import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener;

public final class NewMaterialDocInjector {

  public static void injectPresenter(
    NewMaterialDocActivity newMaterialDocActivity, ObviLinPresenter presenter) {
    newMaterialDocActivity.presenter = presenter;
  }

  public static void injectPresenterFile(
    NewMaterialDocActivity activity, DownloadFileListener materialFilePresenter) {
    activity.presenterFile = materialFilePresenter;
  }
}
