/*
 * Supplies RelateMaterialPresenter through Dagger's Factory interface. create wraps a DataManager
 * provider; get then resolves that provider on each call and passes the DataManager to
 * providePresenter, which constructs a new presenter, so callers never share an instance through
 * this factory.
 */
package com.talsazo.hrd.ui.main.relatematerial;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RelatedMaterialPresenterFactory implements Factory<RelateMaterialPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public RelatedMaterialPresenterFactory(Provider<DataManager> dataManagerProvider) { 
    this.dataManagerProvider = dataManagerProvider;
  }

  public static RelatedMaterialPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new RelatedMaterialPresenterFactory(dataManagerProvider);
  }

  public static RelateMaterialPresenter providePresenter(DataManager dataManager) {
    return new RelateMaterialPresenter(dataManager);
  }

  @Override public RelateMaterialPresenter get() {
    return providePresenter(dataManagerProvider.get());
  }
}
