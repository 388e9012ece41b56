package app.coursedetail;

import com.talsazo.hrd.data.DataManager;

import wk.a_2;

/**
 * Builds a new CourseDetailPresenter on every get call; nothing here keeps the instance.
 */
public final class CoursePresenterFactory implements nj.c_2<CourseDetailPresenter> {
  private final a_2<DataManager> managerProvider;

  public CoursePresenterFactory(a_2<DataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static CoursePresenterFactory create(a_2<DataManager> managerProvider) {
    return new CoursePresenterFactory(managerProvider);
  }

  public static CourseDetailPresenter providePresenter(
      DataManager value) {
    return new CourseDetailPresenter(value);
  }

  /**
   * The DataManager is taken from the provider at each call, not when the factory is created.
   */
  @Override
  public CourseDetailPresenter get() {
    return providePresenter(managerProvider.get());
  }
}
