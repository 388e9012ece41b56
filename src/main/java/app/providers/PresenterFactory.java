package app.providers;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Produces DataPresenter; get() resolves the DataManager on each call and builds a fresh
 * presenter.
 */
public final class PresenterFactory implements c_2<DataPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public PresenterFactory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static PresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new PresenterFactory(dataManagerProvider);
  }

  public static DataPresenter newInstance(DataManager dataManager) {
    return new DataPresenter(dataManager);
  }

  @Override
  public DataPresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}
