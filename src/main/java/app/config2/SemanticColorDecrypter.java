package app.config2;

/**
 * Wrappers around ValueCipher: a null input and any thrown Exception both return null, so callers
 * cannot tell them apart.
 */
public final class SemanticColorDecrypter {
    public static final String decryptValue(final String string) {
        String result = null;
        if (string != null) {
            try {
                result = ValueCipher.INSTANCE.decryptValue(string);
            } catch (Exception e) {
                // a value that cannot be processed yields null
            }
        }
        return result;
    }

    public static final String decryptKey(final String string) {
        String result = null;
        if (string != null) {
            try {
                result = ValueCipher.INSTANCE.decryptKey(string);
            } catch (Exception e) {
                // a value that cannot be processed yields null
            }
        }
        return result;
    }
}
