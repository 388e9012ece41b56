/*
 * Shows a bottom previous/next bar for moving through a playlist, driven by a breadcrumbs
 * presenter that start creates. start stores the learning path id, registers this object as a
 * lifecycle observer and asks the presenter for breadcrumbs. The presenter answers through
 * showBreadcrumbs, which stores them and then either hides the bar or restyles both buttons and
 * the page counter. A click finishes the current activity and opens the neighbouring content
 * through PlaylistActionHelper. onDestroy detaches the presenter, so start must have run before
 * ON_DESTROY arrives, or the lateinit presenter is still unset.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.tabbar

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.playlist.PlaylistBreadcrumbsPresenter
import app.playlist.PlaylistBreadcrumbsView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistBreadcrumbs
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentBreadcrumbs
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setStroke
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import logging.Logger

class PlaylistTabBar(private val layoutBottomPlaylist: View, private val dataManager: DataManager, private val activity: Activity, private val lifecycle: Lifecycle): PlaylistBreadcrumbsView, LifecycleObserver {
    /**
     * Latest breadcrumbs from the presenter; null until showBreadcrumbs runs, and read both when
     * the bar is drawn and later, when a button is clicked.
     */
    private var breadcrumbs: PlaylistBreadcrumbs? = null
    /**
     * Set by start and passed unchanged to PlaylistActionHelper when the neighbouring content is
     * opened.
     */
    private var learningPathId: Int = 0
    lateinit var presenter: PlaylistBreadcrumbsPresenter

    override fun showBreadcrumbs(playlistBreadcrumbs: PlaylistBreadcrumbs) {
        this.breadcrumbs = playlistBreadcrumbs

        // A total of 0 means there is nothing to step through, so the whole bar is hidden and
        // refreshNavigation is skipped.
        if (playlistBreadcrumbs.total < 1) {
            layoutBottomPlaylist.visibility = View.GONE
        } else {
            layoutBottomPlaylist.visibility = View.VISIBLE
            refreshNavigation()
        }
    }

    override fun showError(error: Throwable) {
        Logger.d(error.message.toString())
        ServiceResult.onThrowableException(activity, error)
    }

    /**
     * Progress messages are not shown as a spinner; the resource id goes to
     * ServiceResult.onAlertError along with the data manager.
     */
    override fun showProgress(messageResId: Int) {
        ServiceResult.onAlertError(activity, messageResId, dataManager)
    }

    override fun hideLoading() {
    }

    fun start(learningPathId: Int, currentContentId: Int) {
        this.learningPathId = learningPathId

        // Registering here lets the ON_DESTROY handler detach the presenter; each call to start
        // builds a fresh presenter.
        lifecycle.addObserver(this)
        presenter = PlaylistBreadcrumbsPresenter(dataManager)
        presenter.attachView(this)
        presenter.loadBreadcrumbs(learningPathId, currentContentId)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        presenter.detachView()
    }

    private fun refreshNavigation() {
        layoutBottomPlaylist.findViewById<ImageView>(ViewIds.ivBtnPrev).apply {
            // Previous is drawn disabled when there is no content or the content is an event
            // program, matching the case that navigateToPrevious ignores; only the enabled branch
            // attaches a click listener.
            if (breadcrumbs?.previous?.content == null || breadcrumbs?.previous?.content?.contentType?.code == "event_program.eventprogram") {
                setBackgroundResource(R.drawable.stroke_black_rad_3)
                setStroke(2, dataManager.buttonDisableColor, R.color.session_live)
                setImageTintHex(dataManager.buttonDisableColor)

            } else {
                setBackgroundResource(R.drawable.bg_black_rad_3)
                setBackgroundTintHex(dataManager.primaryColor)
                setImageTintRes(R.color.white)
                setOnClickListener { handlePreviousClick() }
            }
        }
        layoutBottomPlaylist.findViewById<ImageView>(ViewIds.ivBtnNext).apply {
            // Same rule as the previous button, applied to the next breadcrumb.
            if (breadcrumbs?.next?.content == null || breadcrumbs?.next?.content?.contentType?.code == "event_program.eventprogram") {
                setBackgroundResource(R.drawable.stroke_black_rad_3)
                setStroke(2, dataManager.buttonDisableColor, R.color.session_live)
                setImageTintHex(dataManager.buttonDisableColor)

            } else {
                setBackgroundResource(R.drawable.bg_black_rad_3)
                setBackgroundTintHex(dataManager.primaryColor)
                setImageTintRes(R.color.white)
                setOnClickListener { handleNextClick() }
            }
        }
        // Shows the position within the playlist; for example, page 3 and total 7 give "3 / 7".
        layoutBottomPlaylist.findViewById<TextViewCustom>(ViewIds.tvPlaylistNav).text = String.format(
            "%d / %d",
            breadcrumbs?.page,
            breadcrumbs?.total
        )
    }

    private fun handlePreviousClick() {
        navigateToPrevious(breadcrumbs?.previous)
    }

    private fun handleNextClick() {
        navigateToNext(breadcrumbs?.next)
    }

    private fun navigateToPrevious(breadcrumb: PlaylistContentBreadcrumbs?) {
        breadcrumb?.apply {
            // The content type is checked again at click time because the breadcrumb is read fresh
            // from the stored field.
            if (content.contentType.code != "event_program.eventprogram") {
                // The current screen closes with no exit animation before the target opens, so
                // detail screens replace one another instead of stacking up.
                activity.finish()
                activity.overridePendingTransition(0, 0)

                PlaylistActionHelper.openContentDetail(activity, content.id, learningPathId, id, content.contentType.code, isEventProgram)
                // Moving back slides the new screen in from the left and the old one out to the
                // right.
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }
    }

    private fun navigateToNext(breadcrumb: PlaylistContentBreadcrumbs?) {
        breadcrumb?.apply {
            if (content.contentType.code != "event_program.eventprogram") {
                activity.finish()
                activity.overridePendingTransition(0, 0)

                PlaylistActionHelper.openContentDetail(activity, content.id, learningPathId, id, content.contentType.code, isEventProgram)
                // Next uses the opposite direction from previous: in from the right, out to the
                // left.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
    }
}
