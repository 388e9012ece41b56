package app.schedule;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Builds SchedulePresenter from a DataManager provider.
 */
public final class SchedulePresenterFactory implements c_2<SchedulePresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public SchedulePresenterFactory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static SchedulePresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new SchedulePresenterFactory(dataManagerProvider);
  }

  public static SchedulePresenter newInstance(DataManager dataManager) {
    return new SchedulePresenter(dataManager);
  }

  /**
   * The provider is asked on each call, and a new presenter is built every time.
   */
  @Override
  public SchedulePresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}
