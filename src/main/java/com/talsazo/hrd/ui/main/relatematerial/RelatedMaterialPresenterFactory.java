package com.talsazo.hrd.ui.main.relatematerial;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Each get() builds a new presenter, and nothing is cached, so two calls give two instances.
 */
public final class RelatedMaterialPresenterFactory implements c_2<RelateMaterialPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public RelatedMaterialPresenterFactory(a_2<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static RelatedMaterialPresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new RelatedMaterialPresenterFactory(dataManagerProvider);
  }

  public static RelateMaterialPresenter providePresenter(DataManager dataManager) {
    return new RelateMaterialPresenter(dataManager);
  }

  @Override public RelateMaterialPresenter get() {
    // A DataManager is asked for again on every call, never stored here.
    return providePresenter(dataManagerProvider.get());
  }
}
