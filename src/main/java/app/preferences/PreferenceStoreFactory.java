/*
 * Dagger factory that builds a PreferenceStore by handing an EncryptedPrefsStorage, such as one
 * PreferencesFactory creates, to StorageModule.provideKeyValueStorage.
 */
package app.preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory<PreferenceStore> {
    private final StorageModule storageModule;
    private final Provider<EncryptedPrefsStorage> storageProvider;

    public PreferenceStoreFactory(StorageModule storageModule, Provider<EncryptedPrefsStorage> storageProvider) {
        this.storageModule = storageModule;
        this.storageProvider = storageProvider;
    }

    public static PreferenceStoreFactory create(StorageModule storageModule, Provider<EncryptedPrefsStorage> storageProvider) {
        return new PreferenceStoreFactory(storageModule, storageProvider);
    }

    public static PreferenceStore provideInstance(StorageModule storageModule, EncryptedPrefsStorage encryptedPrefsStorage) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so this never hands back a null store.
        return Preconditions.checkNotNullFromProvides(storageModule.provideKeyValueStorage(encryptedPrefsStorage));
    }

    @Override
    public PreferenceStore get() {
        // Reuses the same module object but fetches storage from the provider on every call, then
        // asks the module again for a store.
        return provideInstance(this.storageModule, this.storageProvider.get());
    }
}
