/*
 * A composite view that holds a three-page emoji, sticker and GIF pager under a tab strip, with
 * tab colors taken from a preference-supplied primary color. The view binding is inflated on first
 * access, during construction, and attaches itself as this view's child. initialize() must run
 * before the keyboard is used: it builds the adapter, locks swiping, sets the color and attaches
 * the tabs. Tab selections update selectedTab and a one-shot flag that shouldSkipPageChange reads,
 * and forward page changes to the KeyboardListener.
 */
package com.talsazo.hrd.ui.commo.keyboard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.SpecialKeyboardBinding
import com.talsazo.hrd.data.model.ui.EmojiModel
import com.talsazo.hrd.data.model.ui.GIFModel
import com.talsazo.hrd.data.model.ui.StickerModel
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import keyboard.stickers.KeyboardPagerAdapter
import kotlin.properties.Delegates

class SpacialKeyboard constructor(
  context: Context,
  attrs: AttributeSet
) : FrameLayout(context, attrs) {

  /**
   * Inflating with attach set to true adds the layout to this FrameLayout; setupBackButton in init
   * triggers it.
   */
  private val binding: SpecialKeyboardBinding by lazy(BindingFactory(this))

  /**
   * Reading this before initialize throws IllegalStateException, so initialize assigns it before
   * calling setupTab, which reads it.
   */
  private var primaryColor: Int by Delegates.notNull()

  private var pagerAdapter: KeyboardPagerAdapter? = null
  private var tabMediator: TabLayoutMediator? = null
  private var selectedTab: Int = 0
  private var keyboardListener: KeyboardListener? = null
  /**
   * Set on every tab selection and cleared by the next shouldSkipPageChange call.
   */
  private var tabChangePending = false

  private val tabListener = TabSelectionListener(this)

  init {
    setupBackButton()
  }

  interface KeyboardListener {
    fun onPageChanged(pageIndex: Int)
    fun onCloseRequested()
    fun onOpenRequested()
    fun onEmojiTabSelected()
  }

  interface EmojiListener {
    fun onEmojiSelected(model: EmojiModel)
    fun onEmojiCleared() {}
    fun onEmojiReady() {}
  }

  interface StickerListener {
    fun onStickerSelected(model: StickerModel)
    fun onStickerReady()
  }

  interface GifListener {
    fun onGifSelected(model: GIFModel)
    fun onGifReady()
  }

  private fun setupBackButton() {
    // Until initialize sets keyboardListener, a click here does nothing.
    binding.layoutTabSwipe.setOnClickListener(::onBackClick)
  }

  private fun onBackClick(view: View) {
    keyboardListener?.onCloseRequested()
  }

  private fun setupTab(list: List<Pair<String, Int>>) {

    // Removing first keeps repeated setupTab calls from registering the listener twice.
    binding.tabLayout.removeOnTabSelectedListener(tabListener)
    binding.tabLayout.addOnTabSelectedListener(tabListener)

    val colorUnselect = ContextCompat.getColor(context, R.color.global_color_neutral_grey_900)
    binding.tabLayout.setTabTextColors(colorUnselect, this.primaryColor)
    binding.tabLayout.setSelectedTabIndicatorColor(primaryColor)

    // The previous mediator is detached so that a second initialize rebinds the tabs to the new
    // adapter.
    tabMediator?.detach()
    tabMediator = TabLayoutMediator(
      binding.tabLayout,
      binding.viewPager
    ) { tab, position ->
      tab.text = list[position].first
      // Each position indexes the three-entry list, so the adapter must not report more than three
      // pages.
      tab.icon = ContextCompat.getDrawable(context, list[position].second)
    }.also { it.attach() }
  }


  fun initialize(
    dict: Dictionary,
    pref: Preferences,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    keyboardListener: KeyboardListener,
    emojiListener: EmojiListener,
    stickerListener: StickerListener,
    gifListener: GifListener
  ) {
    this.keyboardListener = keyboardListener

    pagerAdapter = KeyboardPagerAdapter(
      fragmentManager,
      lifecycle,
      keyboardListener,
      emojiListener,
      stickerListener,
      gifListener
    )
    binding.viewPager.adapter = pagerAdapter
    // Pages change only through tab selection, never by swiping.
    binding.viewPager.isUserInputEnabled = false

    val list = listOf(
      Pair(dict.getText("chat_keyboard_emoji_tab"), R.drawable.ic_emoji_fill),
      Pair(dict.getText("chat_keyboard_sticker_tab"), R.drawable.ic_sticker),
      Pair(dict.getText("chat_keyboard_gif_tab"), R.drawable.ic_gif)
    )
    // parseColor throws IllegalArgumentException on an unparseable string, which aborts before the
    // tabs are set up.
    this.primaryColor = Color.parseColor(pref.getPrimaryColor())

    this.setupTab(list)
  }

  // The first check after a tab selection is always let through.
  fun shouldSkipPageChange(): Boolean {
    // Example: after tab 1 is selected, the first call clears the flag and returns false; later
    // calls return true until page 1 is ready. The emoji tab, position 0, is skipped on every call
    // except the first after a selection.
    return when {
      tabChangePending -> {
        tabChangePending = false
        false
      }

      selectedTab == 0 -> true

      pagerAdapter?.isPageReady(selectedTab) != true -> true

      else -> false
    }
  }

  fun refreshCurrentPage() {
    // Does nothing before initialize, since pagerAdapter is still null.
    pagerAdapter?.refreshPage(selectedTab)
  }


  /**
   * Receives the outer keyboard explicitly and reaches its private state through that reference.
   */
  private inner class TabSelectionListener(private val keyboard: SpacialKeyboard) :
    TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
      tab.icon?.colorFilter =
        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
          keyboard.primaryColor,
          BlendModeCompat.SRC_ATOP
        )
      keyboard.tabChangePending = true
      keyboard.selectedTab = tab.position
      // The emoji tab hides the swipe bar and the other two show it; any other position leaves its
      // visibility as it was.
      when (tab.position) {

        0 -> {
          keyboard.keyboardListener?.onEmojiTabSelected()
          keyboard.binding.layoutTabSwipe.visibility = GONE
        }

        1 -> {
          keyboard.binding.layoutTabSwipe.visibility = VISIBLE
        }

        2 -> {
          keyboard.binding.layoutTabSwipe.visibility = VISIBLE
        }
      }
      keyboard.keyboardListener?.onPageChanged(tab.position)

    }


    override fun onTabUnselected(tab: TabLayout.Tab) {
      // Uses the same grey that setupTab gives unselected tab text.
      val colorTab = ContextCompat.getColor(keyboard.context, R.color.global_color_neutral_grey_900)
      tab.icon?.colorFilter =
        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
          colorTab,
          BlendModeCompat.SRC_ATOP
        )
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
  }

  companion object

}

/**
 * Serves as the lazy initializer for the binding property.
 */
private class BindingFactory(
  private val keyboard: SpacialKeyboard
) : () -> SpecialKeyboardBinding {
  override fun invoke(): SpecialKeyboardBinding {
    return SpecialKeyboardBinding
      .inflate(android.view.LayoutInflater.from(keyboard.context), keyboard, true)
  }
}
