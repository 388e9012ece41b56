package app.network2;

import android.content.Context;

import app.preferences.PreferenceStore;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitProvider {
    /**
     * Builds a new Retrofit on the given client through the module each time it is called.
     */
    public static Retrofit create(RetrofitFactory module, Context context, OkHttpClient client, PreferenceStore preferenceStore) {
        return Preconditions.checkNotNullFromProvides(module.createRetrofit(context, client, preferenceStore));
    }
}
