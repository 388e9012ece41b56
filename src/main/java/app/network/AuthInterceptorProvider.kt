package app.network

import okhttp3.Interceptor

class AuthInterceptorProvider {

    /**
     * The authentication interceptor is itself the interceptor every client gets.
     */
    fun provideAuthInterceptor(interceptor: BaseAuthenticationInterceptor): Interceptor = interceptor
}
