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
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val listener: SpacialKeyboard.KeyboardListener,
    private val emojiListener: SpacialKeyboard.EmojiListener,
    private val stickerListener: SpacialKeyboard.StickerListener,
    private val gifListener: SpacialKeyboard.GifListener
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * The pager adds each page to fragmentManager under the tag "f" and its item id (its position
     * here), whether createFragment built it or it was restored from saved state, so isPageReady
     * and refreshPage act on the fragment the pager shows. A page not added yet is null.
     */
    private val emojiPage get() = fragmentManager.findFragmentByTag("f0") as? EmojiFragment
    private val stickerPage get() = fragmentManager.findFragmentByTag("f1") as? StickerFragment
    private val gifPage get() = fragmentManager.findFragmentByTag("f2") as? GIFFragment

    /**
     * Position 0 is emoji, 1 is sticker and 2 is gif, which matches getItemCount of 3. Any other
     * position throws. Each call builds a new page, as the pager asks.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> EmojiFragment(emojiListener)
        1 -> StickerFragment(listener, stickerListener)
        2 -> GIFFragment(listener, gifListener)
        else -> throw Exception()
    }

    override fun getItemCount(): Int = 3

    /**
     * Only the sticker and gif pages are asked. The emoji page and unknown positions always report
     * false.
     */
    fun isPageReady(position: Int): Boolean = when (position) {
        1 -> stickerPage?.isSearchFocused == true
        2 -> gifPage?.searchFocused == true
        else -> false
    }

    /**
     * Only the emoji and sticker pages have a recent list. The gif page and other positions are
     * ignored.
     */
    fun refreshPage(position: Int) {
        when (position) {
            0 -> emojiPage?.updateRecently()
            1 -> stickerPage?.updateRecently()
        }
    }
}
