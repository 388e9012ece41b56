package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.HomeItemType
import com.talsazo.kha.R
import app.config2.Preferences
import app.config2.SemanticColor
import app.instructor2.SpacingItemDecoration
import app.dictionary.Dictionary
import org.koin.java.KoinJavaComponent.inject

/**
 * Wraps innerAdapter as one row holding a horizontal RecyclerView. The horizontal position is kept
 * per pageCode and can be saved and restored through a Bundle.
 */
class HorizontalWrapperAdapter(
    val innerAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    private val pageCode: HomeItemType,
    private val initialScrollOffset: Int = 0
) : RecyclerView.Adapter<HorizontalWrapperAdapter.WrapperViewHolder>() {

    private val stringProvider: Lazy<Dictionary> = inject(Dictionary::class.java)
    private val themeHelper: Lazy<Preferences> = inject(Preferences::class.java)

    private fun resolveThemeHelper(): Preferences {
        return themeHelper.value
    }

    /**
     * Last absolute horizontal offset in pixels. It is reapplied on every bind and saved under
     * pageCode.name.
     */
    private var scrollOffset: Int = 0

    inner class WrapperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindContent(initialOffset: Int, code: HomeItemType) {
            itemView.findViewById<RecyclerView>(ViewIds.rvContent).apply {
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                this.adapter = innerAdapter
                invalidateItemDecorations()
                setItemViewCacheSize(5)
                addOnScrollListener(HorizontalScrollListener())
                // scrollBy is relative, so this restores the stored offset only when the list is
                // at the start after the adapter is attached. A scroll lays the list out at once, at
                // the size it had before (0 high for a rail bound before its items came), and its items
                // would keep the height they get there, so with no offset there is nothing to scroll.
                if (scrollOffset != 0) scrollBy(scrollOffset, 0)

                // A non-zero initialOffset adds SpacingItemDecoration with that value, once: the
                // decoration an earlier bind added is dropped first.
                if (itemDecorationCount > 0) removeItemDecorationAt(0)
                if (initialOffset != 0) {
                    addItemDecoration(SpacingItemDecoration(initialOffset))
                }

                // Only GREY_BACKGROUND rows get the shade-50 grey. Other codes leave the layout's
                // own background.
                if (code == HomeItemType.GREY_BACKGROUND) {
                    itemView.setBackgroundColorHex(
                        ColorShades.getShadedHex(
                            resolveThemeHelper().getColorHex(SemanticColor.GREY),
                            ColorShade.SHADE_50
                        )
                    )
                }
            }
        }

        inner class HorizontalScrollListener : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Stores the absolute offset rather than dx, so the value survives rebinds and
                // state saving.
                scrollOffset = recyclerView.computeHorizontalScrollOffset()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WrapperViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.vh_horizontal_wrapper, parent, false
        )
        return WrapperViewHolder(view)
    }

    override fun onBindViewHolder(holder: WrapperViewHolder, position: Int) {
        holder.bindContent(initialScrollOffset, pageCode)
    }

    override fun getItemViewType(position: Int) = 1130

    /**
     * Always one row, because the inner list scrolls horizontally inside it.
     */
    override fun getItemCount() = 1

    fun restoreState(savedState: Bundle) {
        // Keyed by pageCode.name so each rail restores its own offset. A missing key yields 0 from
        // getInt.
        scrollOffset = savedState.getInt(pageCode.name)
    }

    fun saveState(outState: Bundle) {
        outState.putInt(pageCode.name, scrollOffset)
    }

    companion object
}
