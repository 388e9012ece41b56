/*
 * Dagger factory for CourseDetailPresenter. Each get() asks the DataManager provider again and
 * constructs a fresh presenter, while the static providePresenter lets generated code build one
 * directly from a DataManager without a factory instance.
 */
package app.coursedetail;

import com.talsazo.hrd.data.DataManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CoursePresenterFactory implements Factory<CourseDetailPresenter> {
  private final Provider<DataManager> managerProvider;

  public CoursePresenterFactory(Provider<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static CoursePresenterFactory create(Provider<DataManager> managerProvider) {
    return new CoursePresenterFactory(managerProvider);
  }

  public static CourseDetailPresenter providePresenter(
      DataManager value) {
    return new CourseDetailPresenter(value);
  }

  @Override
  public CourseDetailPresenter get() {
    return providePresenter(managerProvider.get());
  }
}
