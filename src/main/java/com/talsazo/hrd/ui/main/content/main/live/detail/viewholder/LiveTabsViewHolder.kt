/*
 * Builds the tab header and pager for a live content detail screen; the pager holds a single
 * `LiveDetailFragment` page titled with the "information" dictionary text. Setup runs once from
 * `init` in a fixed order. The adapter is created first, then attached to the pager, then the tabs
 * are wired to the pager. This order matters: `pagerAdapter` is `lateinit`, and
 * `setupWithViewPager` builds its tabs from the adapter's page titles.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.talsazo.hrd.base.ContentPagerAdapter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout

class LiveTabsViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val live: Live,
    private val tagClickListener: TagViewHelper.OnTagClickListener,
    private val competencies: ArrayList<NewCompetency>?
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var pagerAdapter: ContentPagerAdapter
    /**
     * Cast at construction, so a non-Activity context throws before any view is touched.
     */
    private val activity = context as Activity

    init {
        setupViews()
    }

    fun setupViews() {
        val tabLayout = itemView.findViewById<TabLayout>(R.id.tbTabs)
        // `parseColor` throws `IllegalArgumentException` if the stored color string is not a valid
        // color such as "#RRGGBB".
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(dataManager.blackColor))
        // The first argument is the unselected text color and the second the selected one,
        // matching the indicator's black.
        tabLayout.setTabTextColors(
            Color.parseColor(dataManager.secondaryColor),
            Color.parseColor(dataManager.blackColor)
        )
        tabLayout.setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_bottom)
        setupPagerAdapter()
        bindPagerAdapter()
        setupTabListener()
    }

    fun setupTabListener() {
        val tabLayout = itemView.findViewById<TabLayout>(R.id.tbTabs)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.setupWithViewPager(itemView.findViewById(R.id.vpContents))
        tabLayout.addOnTabSelectedListener(TabSelectedListener(itemView))
    }

    fun bindPagerAdapter() {
        val viewPager = itemView.findViewById<ViewPager>(R.id.vpContents)
        viewPager.adapter = pagerAdapter
    }

    fun setupPagerAdapter() {
        // Further requires an `AppCompatActivity`. The adapter uses the activity's fragment
        // manager, not a child manager of any fragment.
        val activity = activity as AppCompatActivity
        val fragmentManager = activity.supportFragmentManager
        pagerAdapter = ContentPagerAdapter(fragmentManager)
        pagerAdapter.addPage(
            LiveDetailFragment.newInstance(
                live,
                dataManager,
                tagClickListener,
                competencies
            ), dataManager.getDict("information")
        )
    }

    /**
     * A nested class with no reference to the holder. It looks up the pager through the given view
     * on every selection and moves it to the tab's position, which is 0 while there is one page.
     */
    class TabSelectedListener(private val view: View) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            view.findViewById<ViewPager>(R.id.vpContents).currentItem = tab.position
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }
}
