package prefs

import app.config2.SemanticColorDecrypter

/**
 * The stored (at-rest protected) value in plain form, as the socket query needs the access token;
 * null when absent or unreadable. Same as SemanticColorDecrypter.decryptValue.
 */
fun String?.GetSemanticColor(): String? = SemanticColorDecrypter.decryptValue(this)
