package app.filter2;

import com.talsazo.hrd.data.DataManager;

import wk.a_2;

/**
 * Builds a fresh FilterListPresenter on each get call and reads the DataManager from its provider
 * each time.
 */
public final class FilterPresenterFactory implements nj.c_2<FilterListPresenter> {
  private final a_2<DataManager> managerProvider;

  public FilterPresenterFactory(a_2<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static FilterPresenterFactory create(a_2<DataManager> managerProvider) {
    return new FilterPresenterFactory(managerProvider);
  }

  public static FilterListPresenter providePresenter(
      DataManager value) {
    return new FilterListPresenter(value);
  }

  @Override
  public FilterListPresenter get() {
    return providePresenter(managerProvider.get());
  }
}
