package app.network2;

import android.content.Context;

import app.preferences.PreferenceStore;
import dagger.internal.Preconditions;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpBuilderFactory {
    /**
     * Builds a new client through the module each time it is called.
     */
    public static OkHttpClient create(RetrofitFactory module, Context context, Interceptor interceptor, PreferenceStore preferenceStore) {
        return Preconditions.checkNotNullFromProvides(module.createOkHttpClient(context, interceptor, preferenceStore));
    }
}
