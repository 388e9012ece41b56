/*
 * Dagger factory producing SchedulePresenter instances around a DataManager supplied by the
 * provider given at construction.
 */
package app.schedule;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchedulePresenterFactory implements Factory<SchedulePresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public SchedulePresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static SchedulePresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new SchedulePresenterFactory(dataManagerProvider);
  }

  public static SchedulePresenter newInstance(DataManager dataManager) {
    return new SchedulePresenter(dataManager);
  }

  /**
   * Each call asks the provider again and returns a newly built presenter; the factory itself
   * keeps no presenter.
   */
  @Override
  public SchedulePresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}
