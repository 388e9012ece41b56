/*
 * Dagger factory that creates an InformativeDetailPresenter for the page screen, taking its
 * DataManager from the provider passed to create or to the constructor.
 */
package app.page;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PagePresenterFactory implements Factory<InformativeDetailPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public PagePresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static PagePresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new PagePresenterFactory(dataManagerProvider);
  }

  public static InformativeDetailPresenter newInstance(DataManager dataManager) {
    return new InformativeDetailPresenter(dataManager);
  }

  /**
   * Builds a new presenter on each call by passing the provider's current DataManager to
   * newInstance.
   */
  @Override
  public InformativeDetailPresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}
