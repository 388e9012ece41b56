/*
 * Dagger Factory that produces LoginPresenter2. get takes a DataManager from the provider each
 * time and hands it to newInstance, which constructs the presenter, so repeated get calls give
 * distinct presenters. create only wraps the provider.
 */
package com.talsazo.hrd.ui.login;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewLoginPresenter_Factory implements Factory<LoginPresenter2> {
  private final Provider<DataManager> dataManagerProvider;

  public NewLoginPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public LoginPresenter2 get() {
    return newInstance(dataManagerProvider.get());
  }

  public static NewLoginPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new NewLoginPresenter_Factory(dataManagerProvider);
  }

  public static LoginPresenter2 newInstance(DataManager dataManager) {
    return new LoginPresenter2(dataManager);
  }
}
