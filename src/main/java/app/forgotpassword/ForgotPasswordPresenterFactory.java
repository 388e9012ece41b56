package app.forgotpassword;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Builds ForgotPasswordPresenter from a DataManager provider.
 */
public final class ForgotPasswordPresenterFactory implements c_2<ForgotPasswordPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public ForgotPasswordPresenterFactory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static ForgotPasswordPresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new ForgotPasswordPresenterFactory(dataManagerProvider);
  }

  public static ForgotPasswordPresenter newInstance(DataManager dataManager) {
    return new ForgotPasswordPresenter(dataManager);
  }

  /**
   * Asks the provider on every call, so each get() yields a new presenter; nothing is cached here.
   */
  @Override
  public ForgotPasswordPresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}
