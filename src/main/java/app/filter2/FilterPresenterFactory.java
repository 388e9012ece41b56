/*
 * Dagger factory for FilterListPresenter. Each get() asks the DataManager provider again and
 * constructs a fresh presenter, while the static providePresenter lets generated code build one
 * directly from a DataManager without a factory instance.
 */
package app.filter2;

import com.talsazo.hrd.data.DataManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class FilterPresenterFactory implements Factory<FilterListPresenter> {
  private final Provider<DataManager> managerProvider;

  public FilterPresenterFactory(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static FilterPresenterFactory create(Provider<DataManager> managerProvider) {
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
