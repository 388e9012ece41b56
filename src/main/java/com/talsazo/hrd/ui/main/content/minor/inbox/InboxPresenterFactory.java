/*
 * Dagger factory for the inbox presenter. get pulls a DataManager from the provider and builds a
 * new InboxPresenter on every call, with no caching, while newInstance builds one from a
 * DataManager already in hand.
 */
package com.talsazo.hrd.ui.main.content.minor.inbox;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxPresenterFactory implements Factory<InboxPresenter> {

  private final Provider<DataManager> dataManager;

  public InboxPresenterFactory(Provider<DataManager> provider) {
    dataManager = provider;
  }

  public static InboxPresenterFactory create(Provider<DataManager> provider) {
    return new InboxPresenterFactory(provider);
  }

  public static InboxPresenter newInstance(DataManager dataManager) {
    return new InboxPresenter(dataManager);
  }

  @Override
  public InboxPresenter get() {
    return newInstance(dataManager.get());
  }
}
