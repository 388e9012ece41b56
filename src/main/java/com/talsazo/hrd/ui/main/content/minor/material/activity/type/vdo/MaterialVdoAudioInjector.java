/*
 * Assigns four dependencies into MaterialVdoAudioActivity's fields, one per method: the video
 * material presenter, a MaterialFileListener used as the file presenter, the material list
 * adapter, and a PlayerController stored in the exoPlayer field. The methods do not depend on each
 * other, so any order works.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo;

import com.talsazo.hrd.base.PlayerController;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;

import app.material.MaterialListAdapter;

public final class MaterialVdoAudioInjector {

  public static void injectPresenter(
    MaterialVdoAudioActivity materialVdoAudioActivity, VideoMaterialPresenter presenter) {
    materialVdoAudioActivity.presenter = presenter;
  }

  public static void injectPresenterFile(
    MaterialVdoAudioActivity materialActivity, MaterialFileListener materialFilePresenter) {
    materialActivity.presenterFile = materialFilePresenter;
  }

  public static void injectAdapter(
    MaterialVdoAudioActivity materialVdoAudioActivity, MaterialListAdapter adapter) {
    materialVdoAudioActivity.adapter = adapter;
  }

  public static void injectExoPlayer(
    MaterialVdoAudioActivity materialVdoAudioActivity, PlayerController exoPlayer) {
    materialVdoAudioActivity.exoPlayer = exoPlayer;
  }
}
