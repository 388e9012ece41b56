package keyboard.stickers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.talsazo.hrd.ui.commo.keyboard.SpacialKeyboard
import com.talsazo.hrd.ui.commo.keyboard.view.EmojiFragment
import com.talsazo.hrd.ui.commo.keyboard.view.GIFFragment
import com.talsazo.hrd.ui.commo.keyboard.view.StickerFragment

class KeyboardPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    listener: SpacialKeyboard.KeyboardListener,
    emojiListener: SpacialKeyboard.EmojiListener,
    stickerListener: SpacialKeyboard.StickerListener,
    gifListener: SpacialKeyboard.GifListener
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * All three pages are built once with the adapter, and createFragment hands back these same
     * instances, so isPageReady and refreshPage act on the fragment the pager shows.
     */
    private val emojiPage = EmojiFragment(emojiListener)
    private val stickerPage = StickerFragment(listener, stickerListener)
    private val gifPage = GIFFragment(listener, gifListener)

    /**
     * Position 0 is emoji, 1 is sticker and 2 is gif, which matches getItemCount of 3. Any other
     * position throws.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> emojiPage
        1 -> stickerPage
        2 -> gifPage
        else -> throw Exception()
    }

    override fun getItemCount(): Int = 3

    /**
     * Only the sticker and gif pages are asked. The emoji page and unknown positions always report
     * false.
     */
    fun isPageReady(position: Int): Boolean = when (position) {
        1 -> stickerPage.isSearchFocused
        2 -> gifPage.searchFocused
        else -> false
    }

    /**
     * Only the emoji and sticker pages have a recent list. The gif page and other positions are
     * ignored.
     */
    fun refreshPage(position: Int) {
        when (position) {
            0 -> emojiPage.updateRecently()
            1 -> stickerPage.updateRecently()
        }
    }
}
