/*
 * Shows a playlist's collaborators grouped by role. It reads the playlist id passed by start, asks
 * the injected presenter to load the groups, and builds the screen by hand when the presenter
 * calls back through the CollaboratorView methods. Loading, error and status-code callbacks go to
 * the empty view, toasts and ServiceResult, while showGroups inflates one titled section per group
 * with one row per account. The presenter is attached in onCreate and detached in onDestroy, and
 * dataManager must be set before the load and toolbar steps that read it.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.collaborator

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.collaborate.CollaborateGroupPresenter
import app.collaborate.CollaboratorView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.CollaborateAccountGroup
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject
import timber.log.Timber

class CollaboratorActivity : BaseMvpActivity(), CollaboratorView {

    @Inject
    lateinit var presenter: CollaborateGroupPresenter

    private lateinit var dataManager: DataManager

    override fun getLayoutResId(): Int =
        R.layout.activity_collaborator

    private var playlistId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because presenter is lateinit and attachView would throw on
        // an unset field.
        activityComponent.inject(this)
        presenter.attachView(this)

        // Set before the next three calls, which all read dataManager, and before any presenter
        // callback that passes it on to ServiceResult.
        dataManager = dataManagerUtils.dataManager()
        // Must run before loadCollaborators so the request uses the id from the intent instead of
        // the default 0.
        readPlaylistIdFromExtras()
        loadCollaborators()
        setupToolbar()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The call still falls through to super, so the returned result comes from the base
            // class for every item, home included.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView).showContent()
    }

    override fun showError(error: Throwable) {
        // A null message becomes the text "null" through toString, both in the log and in the
        // toast.
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showProgress(code: Int) {
        // Receives an HTTP status code rather than a progress value, and hands it with dataManager
        // to ServiceResult.onAlertError.
        ServiceResult.onAlertError(this, code, dataManager)
    }

    override fun showGroups(collaborateAccountList: ArrayList<CollaborateAccountGroup>) {
        // Sections are appended to rootLinearLayout and never removed, so a second call adds the
        // same groups again below the first.
        for (collaborate in collaborateAccountList) {
            val titleView = LayoutInflater.from(this)
                .inflate(R.layout.view_playlist_collaborator_title, null)
            val titleText = titleView.findViewById<TextViewCustom>(R.id.titleTextView)
            // A null role code is passed on as an empty string.
            titleText.text = PlaylistActionHelper.getRoleDisplayName(collaborate.codeRole ?: "", dataManager)


            for (acc in collaborate.accountList) {
                val view =
                    LayoutInflater.from(this)
                        .inflate(R.layout.item_playlist_collaborators_detail, null)

                val imgAcc = view.findViewById<CircleImageView>(R.id.imgUser)
                imgAcc.loadWithThumbFade(acc.image)

                val nameText = view.findViewById<TextViewCustom>(R.id.nameTextView)
                // String formatting prints a missing part as "null", so first name Ana with no
                // last name shows "Ana null".
                nameText.text = "%s %s".format(acc.firstName, acc.lastName)

                // Without a position the text view is set to GONE, so it takes no space in the
                // row.
                if (acc.position != null) {
                    val positionText = view.findViewById<TextViewCustom>(R.id.positionTextView)
                    positionText.text = acc.position
                } else {
                    view.findViewById<TextViewCustom>(R.id.positionTextView).visibility = View.GONE
                }

                titleView.findViewById<LinearLayout>(R.id.collaboratorLinearLayout).addView(view)
            }
            findViewById<LinearLayout>(R.id.rootLinearLayout).addView(titleView)
        }
    }

    companion object {
        fun start(activity: Activity, playlistId: Int) {
            val intent = Intent(activity, CollaboratorActivity::class.java)
            // The key must match the one read in readPlaylistIdFromExtras.
            intent.putExtra("EXTRAS_PLAYLIST_ID", playlistId)
            activity.startActivity(intent)
        }
    }

    private fun readPlaylistIdFromExtras() {
        intent.extras?.let {
            // With no extras the field keeps its default 0, and with extras but no entry under the
            // key getInt returns 0.
            playlistId = it.getInt("EXTRAS_PLAYLIST_ID")
        }
    }

    fun setupToolbar() {
        setupToolbar(
            findViewById(R.id.toolBar),
            dataManager.getDict("collaborator"),
            dataManager
        )
        findViewById<Toolbar>(R.id.toolBar).setBackgroundColorHex(dataManager.headerBackgroundColor)
    }

    fun loadCollaborators() {
        // The request is made only when the check returns true; otherwise nothing is loaded.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager))
            presenter.loadCollaborateGroups(playlistId)
    }
}
