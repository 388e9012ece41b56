package app.network;

import okhttp3.Interceptor;

public final class AuthInterceptorFactory {
    /**
     * Returns the interceptor the module provides for the given authentication interceptor.
     */
    public static Interceptor create(AuthInterceptorProvider module, BaseAuthenticationInterceptor interceptor) {
        return ResponseMapper.provide(module, interceptor);
    }
}
