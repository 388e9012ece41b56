/*
 * Shows the detail screen of one SolvoFen item using an MVP pattern. The activity attaches itself
 * to the injected presenter, reads the item id and optional playlist ids from the intent, and asks
 * the presenter for the detail when the network is available. The presenter answers through the
 * view callbacks: showPlaylistDialog supplies the DataManager and colours the toolbar, and
 * renderDetail stores the loaded item, rebuilds the menu and binds the list. The lateinit fields
 * mDataManager and mSolvoFen are read by most methods, so those callbacks must have run before
 * anything reads them. When a playlist id is passed, a playlist tab bar is shown at the bottom.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.solvofen.SolvoFenAdapter
import app.solvofen.SolvoFenDetailPresenter
import app.solvofen.SolvoFenDetailView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.toggleBottomOnScroll
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.tabbar.PlaylistTabBar
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import logging.Logger

class SolvoFenActivity : BaseMvpActivity(), SolvoFenDetailView,
		PlaylistActionHelper.AddToPlaylistListener {

	@Inject lateinit var presenter: SolvoFenDetailPresenter
	@Inject lateinit var adapter: SolvoFenAdapter
	private lateinit var mDataManager: DataManager
	private lateinit var mSolvoFen: SolvoFen

	/**
	 * Both playlist ids stay 0 when their extras are absent, and a playlistId of 0 means no
	 * playlist tab bar is built.
	 */
	private var playlistId: Int = 0
	private var playlistContentId: Int = 0
	private var solvoFenId: Int = 0
	/**
	 * Becomes true only in renderDetail; while it is false, onCreateOptionsMenu hides every item
	 * in the inbox menu.
	 */
	private var messengerMode: Boolean = false

	override fun onCreate(savedInstanceState: Bundle?) {
		// translucent status bar with the action bar drawn over the content
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
		// Android requires requestFeature to be called before any content is added, so it has to
		// run ahead of super.onCreate.
		window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
		super.onCreate(savedInstanceState)
		activityComponent.inject(this)
		presenter.attachView(this)
		// The id has to be read before requestData, which loads the detail for solvoFenId.
		readIntentExtras()
		// mDataManager is assigned only in the showPlaylistDialog callback. The tab bar and
		// requestData below both read it, so reading it before that callback throws
		// UninitializedPropertyAccessException.
		loadData()

		if (playlistId != 0) {
			PlaylistTabBar(findViewById<LinearLayout>(ViewIds.layoutBottomPlaylist), mDataManager, this, lifecycle).start(playlistId, playlistContentId)
		}

		requestData()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> onBackPressed()
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_inbox, menu)
		if (!messengerMode) {
			(0 until menu.size()).map { menu.getItem(it) }
					.forEach { it.isVisible = false }
		}

		(0 until menu.size()).map { menu.getItem(it) }
				.forEach { item ->
					item.icon?.mutate()
					item.icon?.setColorFilter(Color.parseColor(mDataManager.headerTextColor),
							PorterDuff.Mode.SRC_ATOP)
				}
		return true
	}

	override fun onDestroy() {
		super.onDestroy()
		presenter.detachView()
	}

	private fun openWebview(activity: Activity, it: View) {
		WebviewActivity.start(activity, mSolvoFen.url ?: "")
	}

	fun readIntentExtras() {
		intent.extras?.let {
			// If the int extra is missing or 0, the id comes from the string extra "content_id"
			// instead, and stays 0 when that is absent too.
			solvoFenId = it.getInt("EXTRAS_PUBLIC_LEARNING_ID")
			playlistId = it.getInt("EXTRAS_PLAYLIST_ID", 0)
			playlistContentId = it.getInt("EXTRAS_PLAYLIST_CONTENT_ID", 0)

			if (solvoFenId == 0) {
				solvoFenId = it.getString("content_id")?.toInt() ?: 0
			}
		}
	}

	fun requestData() {
		// No request is made while offline, so the screen keeps whatever state it was showing.
		if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
			presenter.loadSolvoFenDetail(solvoFenId)
		}
	}

	fun bindAdapter() {
		adapter.setup(this, mDataManager, mSolvoFen, this)
	}

	fun setupRecyclerView() {
		val mLayoutManager = LinearLayoutManager(this)
		findViewById<RecyclerView>(ViewIds.rvItem).layoutManager = mLayoutManager
		// setupRecyclerView runs on every renderDetail, including reloads after onActivityResult.
		// This check keeps the spacing from being added a second time.
		if (findViewById<RecyclerView>(ViewIds.rvItem).itemDecorationCount == 0) {
			findViewById<RecyclerView>(ViewIds.rvItem).addItemDecoration(SpacingItemDecoration(16))
		}
		findViewById<RecyclerView>(ViewIds.rvItem).adapter = adapter
		findViewById<RecyclerView>(ViewIds.rvItem).visibility = View.VISIBLE
		findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
		// Old scroll listeners are cleared so repeated renders do not stack several toggle
		// listeners on the same list.
		findViewById<RecyclerView>(ViewIds.rvItem).clearOnScrollListeners()
		// The bottom bar toggles on scroll only as enrollability allows; enroll_condition!! throws
		// if the loaded item has no enroll condition.
		findViewById<RecyclerView>(ViewIds.rvItem).toggleBottomOnScroll(mLayoutManager, findViewById<LinearLayout>(ViewIds.layoutBottom), EnrollmentStatusHelper.isEnrollable(mSolvoFen.enroll_condition!!))
	}

	override fun onAddToPlaylistClicked(contentId: Int, playListId: Int, presetByGroup: Int) {
		SelectPlaylistActivity.start(this, contentId, playListId)
	}

	override fun showConfirmDialog() {
		ProgressDialog(this)
	}

	override fun showProgress(errorCode: Int) {
		ServiceResult.onAlertError(this, errorCode, mDataManager)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		// On an OK result for request code 999, the bottom bar is hidden and the detail is fetched
		// again, which leads back through renderDetail.
		if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
			findViewById<LinearLayout>(ViewIds.layoutBottom).visibility = View.GONE
			requestData()
		}
	}

	override fun showLoading() {
		findViewById<EmptyView>(ViewIds.es_state)?.showLoading()
	}

	override fun getLayoutResId(): Int {
		return R.layout.view_recyclerview_toolbar_bottom_click
	}

	override fun onBackPressed() {
		// setResult has to come before super.onBackPressed finishes the activity, so a caller that
		// used startForResult receives RESULT_OK.
		setResult(Activity.RESULT_OK)

		super.onBackPressed()
	}

	override fun setupToolbar() {
		setupToolbar(findViewById<Toolbar>(ViewIds.toolBar), mDataManager.getDict("public_learning"), mDataManager)
		findViewById<Toolbar>(ViewIds.toolBar).setPadding(0, DisplayUtil.getStatusBarHeight(this), 0, 0)
		// The translucent status bar lets the toolbar draw underneath it. Adding the status bar
		// height to both the top padding and the height keeps the toolbar's content area the same
		// size.
		findViewById<Toolbar>(ViewIds.toolBar).layoutParams.height += DisplayUtil.getStatusBarHeight(this)
	}

	fun loadData() {
		presenter.showPlaylistDialog()
		presenter.showErrorState()
		presenter.showDetailState()
	}

	override fun hideLoading() {
		findViewById<EmptyView>(ViewIds.es_state)?.showContent()
	}

	override fun showError(error: Throwable) {
		Logger.log(error.message.toString())
		showToast(error.message.toString())
		ServiceResult.onThrowableException(this, error)
	}

	override fun renderDetail(mSolvoFen: SolvoFen) {
		this.mSolvoFen = mSolvoFen
		// A null is_messenger counts as false, so the menu appears only when the transaction is
		// open and the flag is explicitly true.
		messengerMode = EnrollmentStatusHelper.isTransactionOpen(mSolvoFen.transaction) && mSolvoFen.is_messenger == true

		// This makes onCreateOptionsMenu run again with the new messengerMode value.
		this.invalidateOptionsMenu()

		// mSolvoFen must be assigned before bindAdapter and setupRecyclerView, which read
		// it.
		presenter.showEmptyState()
		bindAdapter()
		setupRecyclerView()
	}

	override fun showPlaylistDialog(mDataManager: DataManager) {
		this.mDataManager = mDataManager
		setBackgroundColorHex(findViewById<Toolbar>(ViewIds.toolBar), mDataManager.headerBackgroundColor)
	}

	override fun bindViews() {
		findViewById<TextViewCustom>(ViewIds.tv_course_name).text = mSolvoFen.name
		findViewById<TextViewCustom>(ViewIds.tv_course_name).visibility = View.VISIBLE
		// The button label is looked up in the dictionary by the enroll condition's code, and its
		// tint comes from that condition's colour.
		findViewById<ButtonCustom>(ViewIds.btnBottom).text = mDataManager.getDict(mSolvoFen.enroll_condition?.code ?: "")
		setBackgroundTintHex(findViewById<ButtonCustom>(ViewIds.btnBottom), mSolvoFen.enroll_condition!!.color)
		findViewById<ButtonCustom>(ViewIds.btnBottom).setOnClickListener { openWebview(this, it) }
	}

	companion object {
		/**
		 * No playlist extras are set here, so the opened screen shows no playlist tab bar.
		 */
		fun start(activity: Activity, solvoFenId: Int) {
			val intent = Intent(activity, SolvoFenActivity::class.java).apply {
				putExtra("EXTRAS_PUBLIC_LEARNING_ID", solvoFenId)
			}
			activity.startActivity(intent)
		}

		fun startForResult(activity: Activity, solvoFenId: Int, playlistId: Int, playlistContentId: Int) {
			val intent = Intent(activity, SolvoFenActivity::class.java).apply {
				putExtra("EXTRAS_PUBLIC_LEARNING_ID", solvoFenId)
				putExtra("EXTRAS_PLAYLIST_ID", playlistId)
				putExtra("EXTRAS_PLAYLIST_CONTENT_ID", playlistContentId)
			}
			// The results for code 999 go to the calling activity's own onActivityResult.
			activity.startActivityForResult(intent, 999)
			activity.setResult(Activity.RESULT_OK)
		}
	}
}
