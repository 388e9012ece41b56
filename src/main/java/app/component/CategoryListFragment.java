package app.component;

import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Provides the {@link CompositeDisposable} each presenter of {@link MainComponent} is built with,
 * through {@link AppModule#provideCompositeDisposable}.
 */
public final class CategoryListFragment {
  private CategoryListFragment() {
  }

  public static CompositeDisposable create(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCompositeDisposable());
  }
}
