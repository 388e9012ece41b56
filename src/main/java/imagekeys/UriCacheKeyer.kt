package imagekeys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

/**
 * A [Keyer] that includes extra values when determining the cache key of an image request.
 */
class UriCacheKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String? {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Resource URIs resolve differently per configuration, so it becomes part of the key.
            "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            // Other schemes key on the URI string alone, so a configuration change reuses the same
            // cache entry.
            data.toString()
        }
    }
}
