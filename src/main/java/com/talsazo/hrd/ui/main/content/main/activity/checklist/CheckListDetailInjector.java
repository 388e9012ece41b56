/*
 * Writes a given presenter, download listener or adapter straight into a CheckListDetailActivity's
 * fields.
 */
package com.talsazo.hrd.ui.main.content.main.activity.checklist;

import com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener;

public final class CheckListDetailInjector {

  public static void injectPresenter(CheckListDetailActivity instance, ChecklistPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * The download listener is stored in the field named presenterFile, typed as
   * DownloadFileListener.
   */
  public static void injectDownloadListener(CheckListDetailActivity instance, DownloadFileListener presenterFile) {
    instance.presenterFile = presenterFile;
  }

  public static void injectAdapter(CheckListDetailActivity instance, CheckListAdapter adapter) {
    instance.adapter = adapter;
  }
}
