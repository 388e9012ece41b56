/*
 * Dagger factory for FilterActionPresenter. Each get() asks the DataManager provider again and
 * constructs a fresh presenter, while the static providePresenter lets generated code build one
 * directly from a DataManager without a factory instance.
 */
package app.filter2;

import com.talsazo.hrd.data.DataManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class NewFilterPresenterFactory implements Factory<FilterActionPresenter> {
  private final Provider<DataManager> managerProvider;

  public NewFilterPresenterFactory(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static NewFilterPresenterFactory create(Provider<DataManager> managerProvider) {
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
