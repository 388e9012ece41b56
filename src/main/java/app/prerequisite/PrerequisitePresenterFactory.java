package app.prerequisite;

import com.talsazo.hrd.data.DataManager;

import nj.c_2;

import wk.a_2;

/**
 * Builds DependencyPresenter for the prerequisite screen from a DataManager provider.
 */
public final class PrerequisitePresenterFactory implements c_2<DependencyPresenter> {
  private final a_2<DataManager> dataManagerProvider;

  public PrerequisitePresenterFactory(a_2<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static PrerequisitePresenterFactory create(a_2<DataManager> dataManagerProvider) {
    return new PrerequisitePresenterFactory(dataManagerProvider);
  }

  public static DependencyPresenter newInstance(DataManager dataManager) {
    return new DependencyPresenter(dataManager);
  }

  /**
   * The provider is asked on each call, and a new presenter is built every time.
   */
  @Override
  public DependencyPresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}
