/*
 * Dagger factory for ContentPresenter. Each get call takes a DataManager from the provider and
 * returns a fresh presenter, and newInstance does the same from a DataManager passed in directly,
 * for callers that already hold one.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MaterialDocPresenterFactory implements Factory<ContentPresenter> {

  private final Provider<DataManager> dataManager;

  public MaterialDocPresenterFactory(Provider<DataManager> provider) {
    dataManager = provider;
  }

  public static MaterialDocPresenterFactory create(Provider<DataManager> provider) {
    return new MaterialDocPresenterFactory(provider);
  }

  public static ContentPresenter newInstance(DataManager dataManager) {
    return new ContentPresenter(dataManager);
  }

  @Override
  public ContentPresenter get() {
    return newInstance(dataManager.get());
  }
}
