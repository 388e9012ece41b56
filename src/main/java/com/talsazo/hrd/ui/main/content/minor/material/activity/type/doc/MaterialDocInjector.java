/*
 * Puts two dependencies into the material doc activity's fields: the ContentPresenter, and a
 * DownloadFileListener used as its file presenter.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc;

import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener;

public final class MaterialDocInjector {

  public static void injectPresenter(MaterialDocActivity activity, ContentPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectPresenterFile(
    MaterialDocActivity activity, DownloadFileListener materialFilePresenter) {
    activity.presenterFile = materialFilePresenter;
  }
}
