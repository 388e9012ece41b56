package app.filter2;

import com.talsazo.hrd.data.DataManager;

import wk.a_2;

/**
 * Builds a new FilterActionPresenter on each get call; the DataManager comes from the provider at
 * that moment.
 */
public final class NewFilterPresenterFactory implements nj.c_2<FilterActionPresenter> {
  private final a_2<DataManager> managerProvider;

  public NewFilterPresenterFactory(a_2<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static NewFilterPresenterFactory create(a_2<DataManager> managerProvider) {
    return new NewFilterPresenterFactory(managerProvider);
  }

  public static FilterActionPresenter providePresenter(
      DataManager value) {
    return new FilterActionPresenter(value);
  }

  @Override
  public FilterActionPresenter get() {
    return providePresenter(managerProvider.get());
  }
}
