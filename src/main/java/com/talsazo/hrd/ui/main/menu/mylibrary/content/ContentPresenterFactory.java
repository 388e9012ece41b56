/*
 * Builds LibraryContentPresenter instances for Dagger from a DataManager provider. get resolves a
 * DataManager from the provider on each call and passes it to newInstance, which constructs a new
 * presenter. create only wraps the provider in a factory.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContentPresenterFactory implements Factory<LibraryContentPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ContentPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LibraryContentPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static ContentPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new ContentPresenterFactory(dataManagerProvider);
  }

  public static LibraryContentPresenter newInstance(DataManager dataManager) {
    return new LibraryContentPresenter(dataManager);
  }
}
