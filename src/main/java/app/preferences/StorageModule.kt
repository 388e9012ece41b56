/*
 * Supplies the given EncryptedPrefsStorage unchanged as the PreferenceStore.
 */
package app.preferences

class StorageModule {

    fun provideKeyValueStorage(sharePreferenceUtilityUtility: EncryptedPrefsStorage): PreferenceStore = sharePreferenceUtilityUtility
}
