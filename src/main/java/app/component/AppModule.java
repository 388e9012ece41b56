package app.component;

import android.app.Application;
import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Application-level provisions of {@link MainComponent}: the application context and the
 * disposable container each presenter gets.
 */
public final class AppModule {

  public Context provideContext(Application application) {
    return application;
  }

  /**
   * A new container on every call, so no two presenters share one.
   */
  public CompositeDisposable provideCompositeDisposable() {
    return new CompositeDisposable();
  }
}
