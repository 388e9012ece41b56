/*
 * Dagger factory that wraps a Context provider and creates EncryptedPrefsStorage objects.
 */
package app.preferences;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferencesFactory implements Factory<EncryptedPrefsStorage> {
    private final Provider<Context> provider;

    public PreferencesFactory(Provider<Context> provider) {
        this.provider = provider;
    }

    public static PreferencesFactory create(Provider<Context> provider) {
        return new PreferencesFactory(provider);
    }

    public static EncryptedPrefsStorage provideInstance(Context context) {
        return new EncryptedPrefsStorage(context);
    }

    @Override
    public EncryptedPrefsStorage get() {
        // Every get builds a new EncryptedPrefsStorage from the provided Context; nothing here
        // caches it, so two calls yield two objects.
        return provideInstance(this.provider.get());
    }
}
