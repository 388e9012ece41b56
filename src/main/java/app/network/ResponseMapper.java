package app.network;

import dagger.internal.Preconditions;
import okhttp3.Interceptor;

public final class ResponseMapper {
    /**
     * Builds the interceptor through the provider from the one given, and returns the result
     * through Preconditions.checkNotNullFromProvides.
     */
    public static Interceptor provide(AuthInterceptorProvider provider, BaseAuthenticationInterceptor interceptor) {
        return Preconditions.checkNotNullFromProvides(provider.provideAuthInterceptor(interceptor));
    }
}
