/*
 * Shows a fullscreen, cancelable dialog that pages through news update banners and advances them
 * automatically. showBanners stores the list, then calls bindViews. bindViews labels the title,
 * wires the close and background taps, builds the pager adapter and starts the timer before the
 * dialog appears, so the lateinit list must be set before the adapter and timer read it. The
 * shared timerDisposable is disposed on cancel, close tap, background tap and banner tap. Tapping
 * a banner opens the detail activity for that item's id.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.ViewPagerDotIndicatorCustom
import com.talsazo.hrd.custom.view.WrapContentHeightViewPager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.TorvaNixActivity
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R
import app.dictionary.Dictionary
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class NewsUpdateBannerDialog(
    val context: Context,
    val dict: Dictionary,
) {
    val dialog = Dialog(context, R.style.DialogFullscreen)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_banner, null, true)

    /**
     * Assigned only by showBanners. The adapter and the auto-scroll read it, so calling bindViews
     * or setupPager earlier throws for an uninitialized property.
     */
    private lateinit var newsUpdateList: List<NewsUpdate>
    private lateinit var adapter: BannerPagerAdapter

    /**
     * Holds the running auto-scroll subscription so each dismiss path can stop it; it is null
     * until setupPager runs.
     */
    private var timerDisposable: Disposable? = null

    init {
        setupWindow()
    }

    fun setupWindow() = with(dialog) {
        // requestFeature has to come before setContentView, which is why it precedes it here.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
        window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        setContentView(view)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // A back press or an outside touch cancels the dialog, and disposing here stops the timer
        // from moving the pager after it closes.
        setOnCancelListener { timerDisposable?.dispose() }
    }

    fun initAdapter() {
        adapter = BannerPagerAdapter()
    }

    fun bindViews() {
        view.findViewById<TextViewCustom>(ViewIds.newsUpdateTitleTextView).setText(dict.get("news_update"))
        view.findViewById<ImageView>(ViewIds.closeBannerImageView).setOnClickListener {
            timerDisposable?.dispose()
            dialog.dismiss()
        }
        // A tap on the background layout closes the dialog the same way the close icon does.
        view.findViewById<RelativeLayout>(ViewIds.bannerBackgroundLayout).setOnClickListener {
            timerDisposable?.dispose()
            dialog.dismiss()
        }
        initAdapter()
        setupPager()
    }

    fun setupPager() = with(view) {
        val viewPager = findViewById<WrapContentHeightViewPager>(ViewIds.vpBanner)
        viewPager.adapter = this@NewsUpdateBannerDialog.adapter

        val indicator = findViewById<ViewPagerDotIndicatorCustom>(ViewIds.bannerDotIndicator)
        indicator.setViewPager(viewPager)

        // The page count is taken once here, so the wrap point stays fixed to the list size at
        // bind time.
        startAutoScroll(newsUpdateList.size)
    }

    // Moves to the next banner page periodically, wrapping back to the first one
    private fun startAutoScroll(pageCount: Int) = with(view) {
        // The first tick comes after 1 second and the rest every 5 seconds, each delivered on the
        // main thread because it changes the ViewPager. The mapped value is unused, so the stream
        // exists only for its page-changing side effect.
        timerDisposable = Observable.interval(1000L, 5000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                val currentItem = findViewById<WrapContentHeightViewPager>(ViewIds.vpBanner).currentItem
                // Wraps to 0 at the end. With pageCount 3, item 0 goes to 1, 1 goes to 2, and 2
                // goes back to 0. With an empty list it stays at 0.
                val nextItem = if (currentItem + 1 >= pageCount) 0 else currentItem + 1
                findViewById<WrapContentHeightViewPager>(ViewIds.vpBanner).setCurrentItem(nextItem)
            }
            .subscribe()
    }

    fun showBanners(newsUpdates: List<NewsUpdate>) {
        // The list must be stored before bindViews, which builds the adapter and starts the timer
        // from it.
        this.newsUpdateList = newsUpdates
        bindViews()
        dialog.show()
    }

    inner class BannerPagerAdapter : PagerAdapter() {
        /**
         * Each page's key object is its own inflated view, as returned by instantiateItem.
         */
        override fun isViewFromObject(view: View, obj: Any) = view == obj

        override fun getCount(): Int {
            return newsUpdateList.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val bannerView = View.inflate(context, R.layout.dialog_banner_item, null)

            // The update time goes through toUtcDateString before formatTimeAgoDict formats it
            // with the dictionary for the date line.
            val updateDatetimeString = DateTimeHelper.toUtcDateString(newsUpdateList[position].datetime_update)

            bannerView.findViewById<ImageView>(ViewIds.imgBanner).loadWithBlank(newsUpdateList[position].image)
            bannerView.findViewById<TextViewCustom>(ViewIds.bannerNameTextView).setText(newsUpdateList[position].name)
            bannerView.findViewById<TextViewCustom>(ViewIds.bannerDateTextView).setText(DateTimeHelper.formatTimeAgoDict(dict, updateDatetimeString))
            // Stops the timer before navigating so the pager stops scrolling, then opens the
            // detail screen with this item's id and closes the dialog. The cast requires the
            // view's context to be an Activity.
            bannerView.setOnClickListener {
                timerDisposable?.dispose()
                TorvaNixActivity.navigator.start(bannerView.context as Activity, newsUpdateList[position].id)
                dialog.dismiss()
            }
            container.addView(bannerView)
            return bannerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            // Removes the view that instantiateItem added once the pager drops that page.
            container.removeView(item as View)
        }
    }
}
