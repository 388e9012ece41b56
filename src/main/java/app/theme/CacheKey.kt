/*
 * A Glide cache key whose disk digest and equality both come from one string, so equal strings
 * share cache entries.
 */
package app.theme

import com.bumptech.glide.load.Key
import java.security.MessageDigest

internal class CacheKey(private val key: String) : Key {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key.toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean {
        return if (other !is CacheKey) false else key == other.key
    }

    override fun hashCode() = key.hashCode()
}
