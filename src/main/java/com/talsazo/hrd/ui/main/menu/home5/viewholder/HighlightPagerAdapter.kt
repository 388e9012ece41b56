/*
 * Shows each list of HomeHighlight as a wrapping, auto-advancing ViewPager2 with page indicator
 * dots. bind pads the list with a copy of the last item in front and of the first item at the end,
 * then hands it to one shared HighlightAdapter. A page callback jumps from a padding page to its
 * real twin once scrolling stops, so the pages appear to loop without end. A CountDownTimer moves
 * on one page after five seconds and is restarted on each page selection. currentPage, the timer
 * and the padded list belong to the outer adapter, so all page holders share them.
 */
package com.talsazo.hrd.ui.main.menu.home5.viewholder

import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.talsazo.hrd.data.model.response.home5.HomeHighlight
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.kha.R
import app.config2.Preferences
import kotlinx.android.synthetic.main.vh_home5_highlight.view.*
import app.dictionary.Dictionary
import org.koin.java.KoinJavaComponent.inject

class HighlightPagerAdapter(val clickListener: HighlightAdapter.OnHighlightClickListener) : ListAdapter<List<HomeHighlight>, HighlightPagerAdapter.HighlightPageViewHolder>(HighlightDiffCallback()) {

    /**
     * A single HighlightAdapter is created on first use and is bound into every page holder's
     * pager.
     */
    private val itemAdapter: HighlightAdapter by lazy { HighlightAdapter(clickListener) }
    private val localizer: Dictionary by inject(Dictionary::class.java)
    private val colorProvider: Preferences by inject(Preferences::class.java)

    /**
     * Index into the padded list, not the caller's list; 1 is the first real item when padding is
     * present.
     */
    var currentPage = 1
    var autoScrollTimer: CountDownTimer? = null
    val highlights: MutableList<HomeHighlight> = arrayListOf()

    inner class HighlightPageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // One dot per padded entry, rebuilt by renderDots; it must be filled before onPageSelected
        // indexes it with currentPage and position.
        lateinit var ivArrayDotsPager: Array<ImageView>
        // Kept so that a rebind can unregister the previous callback before it registers a new
        // one.
        private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

        fun bind(highlightItemAdapter: HighlightAdapter, highlightList: List<HomeHighlight>) {
            Log.d("position", "onBind")

            // Pad with the last item in front and the first item at the end so the pager can wrap around
            highlights.clear()
            // Example: [A,B,C] becomes [C,A,B,C,A], size 5, with the real items at indices 1 to 3.
            // Lists of size 0 or 1 are left unpadded.
            if(highlightList.size >= 2) {
                highlights.add(highlightList.last())
                highlights.addAll(highlightList)
                highlights.add(highlightList.first())
            }else{
                highlights.addAll(highlightList)
            }
            // A page kept from a longer earlier list is reset to the first real item; for example,
            // currentPage 6 with size 5 becomes 1.
            if (currentPage >= highlights.size) currentPage = 1

            highlightItemAdapter.submitList(highlights)
            with(itemView) {
                val pager = vp_highlight
                pager.adapter = highlightItemAdapter
                // Adds a 100 px gap between neighboring pages while swiping.
                pager.setPageTransformer(MarginPageTransformer(100))
                renderDots(highlights)

                // Without this, each rebind would stack one more callback on the same pager.
                pageChangeCallback?.let { pager.unregisterOnPageChangeCallback(it) }
                pageChangeCallback = object: ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                        when (state) {

                            // With [C,A,B,C,A], coming to rest on index 4 (a copy of A) jumps to
                            // 1, and resting on index 0 (a copy of C) jumps to 3. The jump is made
                            // without animation so the switch is not visible.
                            ViewPager2.SCROLL_STATE_IDLE -> {
                                when (vp_highlight.currentItem) {
                                    highlights.size - 1 -> vp_highlight.setCurrentItem(1, false)
                                    0 -> vp_highlight.setCurrentItem(highlights.size - 2, false)
                                }
                            }
                        }
                    }

                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)

                        // Restarts the countdown so the next automatic advance comes five seconds
                        // after any page change, whether it came from a swipe or from the timer.
                        autoScrollTimer?.cancel()
                        autoScrollTimer?.start()

                        // Moves the selected drawable and the accent tint from the dot at the old
                        // currentPage to the dot at the new position, and the old dot gets the
                        // unselected look. This runs only when there is more than one real item.
                        if (highlightList.size > 1) {
                            Log.d("timer", "last = $currentPage, cur = $position")
                            ivArrayDotsPager[currentPage].setImageResource(R.drawable.vp_unselected)
                            ivArrayDotsPager[currentPage].setImageTintRes(R.color.home5_unselected_dot)
                            ivArrayDotsPager[position].setImageResource(R.drawable.vp_selected)
                            ivArrayDotsPager[position].setImageTintHex(colorProvider.accentColor())
                            currentPage = position
                        }
                    }
                }
                pager.registerOnPageChangeCallback(pageChangeCallback!!)

                // Restores the saved page on rebind, sending the trailing padding index back to 1.
                // A single item gets no auto scroll.
                if (highlightList.size > 1) {
                    when (currentPage) {
                        highlights.size - 1 -> vp_highlight.setCurrentItem(1, false)
                        else -> vp_highlight.setCurrentItem(currentPage, false)
                    }
                    startAutoScroll()
                }
            }
        }

        private fun startAutoScroll() {
            autoScrollTimer?.cancel()
            // Runs for 5000 ms and ticks every 1000 ms; onTick only logs the remaining time.
            autoScrollTimer = object : CountDownTimer(5000, 1000) {
                override fun onFinish() {
                    // From the last real item (size - 2), it goes straight to index 1 instead of
                    // the padding copy; otherwise it moves on by one. With [C,A,B,C,A], index 3
                    // goes to 1 and index 1 goes to 2. The page change fires onPageSelected, and
                    // that starts the timer again.
                    when (currentPage) {
                        highlights.size - 2 -> itemView.vp_highlight.setCurrentItem(1, false)
                        else -> itemView.vp_highlight.setCurrentItem(currentPage + 1, false)
                    }
                    Log.d("timer", "onFinish set current to ${itemView.vp_highlight.currentItem}")
                }

                override fun onTick(millisUntilFinished: Long) {
                    Log.d("timer", "${millisUntilFinished}")
                }

            }
            autoScrollTimer?.start()
        }

        private fun onDotClick(view: View) {
        }

        // The dots are hidden when the list has fewer than 4 entries, which means when there are
        // fewer than two real items, because two items pad to four. The two padding dots are
        // INVISIBLE rather than GONE, so they still take up space in the row.
        private fun renderDots(list: List<HomeHighlight>) {
            itemView.dot_layout.removeAllViews()
            if(list.size < 4)
                itemView.dot_layout.visibility = View.GONE
            else
                itemView.dot_layout.visibility = View.VISIBLE

            ivArrayDotsPager = Array(list.size, { ImageView(itemView.context) })
            for ((i, dot) in ivArrayDotsPager.withIndex()) {
                val params = LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(0, 0, 6, 0)
                params.width = itemView.resources.getDimensionPixelSize(R.dimen.margin_16)
                params.height = itemView.resources.getDimensionPixelSize(R.dimen.margin_16)
                dot.layoutParams = params
                when (i) {
                    0, list.size - 1 -> dot.visibility = View.INVISIBLE
                }
                dot.scaleType = ImageView.ScaleType.CENTER_INSIDE

                when (i) {
                    currentPage -> dot.setImageResource(R.drawable.vp_selected)
                    else -> dot.setImageResource(R.drawable.vp_unselected)
                }

                dot.setOnClickListener(::onDotClick)
                itemView.dot_layout.addView(dot)
                // Keeps the dot row drawn above the pager that shares its parent.
                itemView.dot_layout.bringToFront()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightPageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vh_home5_highlight, parent, false)
        return HighlightPageViewHolder(view)
    }

    override fun onBindViewHolder(holder: HighlightPageViewHolder, position: Int) {
        // Every page holder gets the same itemAdapter, so binding one page replaces the list shown
        // through that adapter.
        holder.bind(itemAdapter, getItem(position))
    }

}
