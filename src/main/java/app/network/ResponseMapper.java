package app.network;

import nj.c_2;
import nj.e_2;
import okhttp3.Interceptor;

public final class ResponseMapper implements c_2<Interceptor> {
    /**
     * Builds the interceptor through the provider from the one given, and returns the result
     * through e_2.f.
     */
    public static Interceptor provide(AuthInterceptorProvider provider, BaseAuthenticationInterceptor interceptor) {
        return e_2.f(provider.provideAuthInterceptor(interceptor));
    }
}
