package app.component;

import android.content.Context;

import com.talsazo.hrd.BaseApplication;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Provides the application {@link Context} through {@link AppModule#provideContext}.
 */
public final class ClientModule_ProvideAuthInterceptor_Factory implements Factory<Context> {
  private final AppModule module;

  private final Provider<BaseApplication> applicationProvider;

  public ClientModule_ProvideAuthInterceptor_Factory(AppModule module,
      Provider<BaseApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(module, applicationProvider.get());
  }

  public static ClientModule_ProvideAuthInterceptor_Factory create(AppModule module,
      Provider<BaseApplication> applicationProvider) {
    return new ClientModule_ProvideAuthInterceptor_Factory(module, applicationProvider);
  }

  public static Context provideContext(AppModule instance, BaseApplication application) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext(application));
  }
}
