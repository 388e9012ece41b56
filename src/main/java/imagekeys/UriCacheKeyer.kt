package imagekeys

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.util.nightMode

/**
 * A [Keyer] that includes extra values when determining the cache key of an image request.
 */
class UriCacheKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String? {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource URIs resolve differently per configuration, so it becomes part of the key.
            "$data-${options.context.resources.configuration.nightMode}"
        } else {
            // Other schemes key on the URI string alone, so a configuration change reuses the same
            // cache entry.
            data.toString()
        }
    }
}
