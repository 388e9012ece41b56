package app.live3;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Builds LiveSessionPresenter from a DataManager provider.
 */
public final class LivePresenterFactory implements c_2<LiveSessionPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public LivePresenterFactory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static LivePresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new LivePresenterFactory(dataManagerProvider);
  }

  public static LiveSessionPresenter newInstance(DataManager dataManager) {
    return new LiveSessionPresenter(dataManager);
  }

  /**
   * The provider is asked on each call, and a new presenter is built every time.
   */
  @Override
  public LiveSessionPresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}
