package app.page;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Builds InformativeDetailPresenter for the page screen from a DataManager provider.
 */
public final class PagePresenterFactory implements c_2<InformativeDetailPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public PagePresenterFactory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static PagePresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new PagePresenterFactory(dataManagerProvider);
  }

  public static InformativeDetailPresenter newInstance(DataManager dataManager) {
    return new InformativeDetailPresenter(dataManager);
  }

  /**
   * The provider is asked on each call, and a new presenter is built every time.
   */
  @Override
  public InformativeDetailPresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}
