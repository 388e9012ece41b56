/*
 * Dagger factory for DataPresenter. The create method wraps a DataManager provider, newInstance
 * builds directly from a DataManager, and get combines the two.
 */
package app.providers;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<DataPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public PresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static PresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new PresenterFactory(dataManagerProvider);
  }

  public static DataPresenter newInstance(DataManager dataManager) {
    return new DataPresenter(dataManager);
  }

  /**
   * The provider is queried on each call, and each call returns a new DataPresenter.
   */
  @Override
  public DataPresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}
