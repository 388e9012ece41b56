/*
 * Sets two fields on the activity: the PlayerController argument named presenter goes into
 * exoPlayer, and the UgcUploadPresenter argument named helper goes into presenter.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc;

import com.talsazo.hrd.base.PlayerController;

// INJECTOR CODE
public final class UGCMaterialCreateActivityInjector {
  public static void injectPresenter(final UGCMaterialCreateActivity _instance,
      final PlayerController presenter) {
    _instance.exoPlayer = presenter;
  }

  public static void injectHelper(final UGCMaterialCreateActivity _instance,
      final UgcUploadPresenter helper) {
    _instance.presenter = helper;
  }
}
