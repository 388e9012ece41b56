/*
 * Dagger factory for ForgotPasswordPresenter: get draws a DataManager from the provider held since
 * construction and delegates to newInstance, so every call builds a new presenter.
 */
package forgotpassword;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ForgotPasswordPresenterFactory implements
        Factory<ForgotPasswordPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ForgotPasswordPresenterFactory(
      Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * The provider is queried again on each call, so the provider itself decides whether presenters
   * share a DataManager.
   */
  @Override
  public ForgotPasswordPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static ForgotPasswordPresenterFactory create(
      Provider<DataManager> dataManagerProvider) {
    return new ForgotPasswordPresenterFactory(dataManagerProvider);
  }

  public static ForgotPasswordPresenter newInstance(DataManager dataManager) {
    return new ForgotPasswordPresenter(dataManager);
  }
}
