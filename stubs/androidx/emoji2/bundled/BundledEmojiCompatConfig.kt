// Stand-in for androidx.emoji2:emoji2-bundled (not served here; emoji2 itself is): the bundled
// emoji font is not available, so the config loads an empty emoji metadata set. EmojiCompat then
// initialises and process() returns text with no EmojiSpan added.
package androidx.emoji2.bundled

import android.content.Context
import android.graphics.Typeface
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo

@Suppress("UNUSED_PARAMETER")
class BundledEmojiCompatConfig(context: Context) : EmojiCompat.Config(EmptyMetadataLoader) {

    private object EmptyMetadataLoader : EmojiCompat.MetadataRepoLoader {
        override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
            loaderCallback.onLoaded(MetadataRepo.create(Typeface.DEFAULT))
        }
    }
}
