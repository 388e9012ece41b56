/*
 * Dagger factory that creates DependencyPresenter instances for the prerequisite screen, each
 * bound to a DataManager obtained from the stored provider.
 */
package app.prerequisite;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrerequisitePresenterFactory implements Factory<DependencyPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public PrerequisitePresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static PrerequisitePresenterFactory create(Provider<DataManager> dataManagerProvider) {
    return new PrerequisitePresenterFactory(dataManagerProvider);
  }

  public static DependencyPresenter newInstance(DataManager dataManager) {
    return new DependencyPresenter(dataManager);
  }

  /**
   * Delegates to newInstance, so every call returns a new presenter rather than a shared one.
   */
  @Override
  public DependencyPresenter get() {
    return newInstance(dataManagerProvider.get());
  }
}
