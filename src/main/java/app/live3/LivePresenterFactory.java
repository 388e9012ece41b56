/*
 * Dagger factory producing LiveSessionPresenter instances, each built around a DataManager taken
 * from the supplied provider.
 */
package app.live3;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LivePresenterFactory implements Factory<LiveSessionPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public LivePresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static LivePresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new LivePresenterFactory(dataManagerProvider);
  }

  public static LiveSessionPresenter newInstance(DataManager dataManager) {
    return new LiveSessionPresenter(dataManager);
  }

  /**
   * Each call builds a new presenter, using whatever DataManager the provider returns at that
   * moment.
   */
  @Override
  public LiveSessionPresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}
