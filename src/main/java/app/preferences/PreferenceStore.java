/*
 * Read-only lookup of string and boolean values by key, each with a default.
 */
package app.preferences;

public interface PreferenceStore {
    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);

    public final class PreferenceStoreDefaults {
        public static String getStringWithDefault(PreferenceStore preferenceStore, String key, String defaultValue, int mask, Object handler) {
            if (handler == null) {
                // Mask bit 2 discards the caller's defaultValue in favour of the empty string:
                // mask 2 or 3 replaces it, mask 1 keeps it, and a non-null handler throws whatever
                // the mask.
                if ((mask & 2) != 0) {
                    defaultValue = "";
                }
                return preferenceStore.getString(key, defaultValue);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getString");
        }
    }
}
