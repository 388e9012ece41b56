/*
 * Dagger factory that builds a ForgotPasswordPresenter from a DataManager provider. The create
 * method wraps a provider, while newInstance takes a DataManager directly for callers that already
 * hold one.
 */
package app.forgotpassword;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordPresenterFactory implements Factory<ForgotPasswordPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ForgotPasswordPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static ForgotPasswordPresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new ForgotPasswordPresenterFactory(dataManagerProvider);
  }

  public static ForgotPasswordPresenter newInstance(DataManager dataManager) {
    return new ForgotPasswordPresenter(dataManager);
  }

  /**
   * Each call asks the provider for a DataManager and returns a new presenter, so no presenter is
   * cached by this factory.
   */
  @Override
  public ForgotPasswordPresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}
