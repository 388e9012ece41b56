/*
 * Shows a two-column grid of material-type covers and, when one is tapped, asks ObviLinPresenter
 * to create or load the matching item before opening the screen for it. onCreate attaches the
 * presenter, reads the from-home flag, syncs the data manager and toolbar, then loads covers,
 * whose callback fills the adapter and shows the grid. Cover taps come back through onCoverClick,
 * and most branches close this screen after opening the next one. Request code 999 is used both by
 * callers of start and for the document upload screen, so an OK result from upload is passed
 * straight back to the caller.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.view.forEach
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.ui.main.content.main.obvilin.article.ArticleActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinFlashCardDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc.UGCMaterialCreateActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.AlteVioUploadActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*

class ChooseMaterialTypeActivity : BaseMvpActivity(), MyMaterialPresenter,
    MaterialTypeViewHolder.CoverClickListener {

    override fun getLayoutResId(): Int =
        R.layout.view_recyclerview_toolbar

    @Inject
    lateinit var presenter: ObviLinPresenter

    @Inject
    lateinit var adapter: ObviLinCoverAdapter
    // Assigned only in attachData, yet loadCovers, initToolbar and the options menu read it, so
    // attachData must run before them or the lateinit access throws.
    private lateinit var mDataManager: DataManager
    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var mFlashCardMain: UgcMainResponse

    private var isFromHome = false
    private lateinit var mMainResponse: UgcMainResponse
    // Starts empty and is replaced as a whole by the presenter's cover list in loadCovers.
    private var coverList: ArrayList<UgcMainResponse.LearningContentCover> = arrayListOf()
    private val loadingDialog by lazy { ProgressDialog(this) }

    companion object {
        fun start(activity: Activity, isFromHome: Boolean) {
            val intent = Intent(activity, ChooseMaterialTypeActivity::class.java)
            intent.putExtra("EXTRAS_IS_FROM_HOME", isFromHome)
            // Launched for a result with code 999; this screen sets RESULT_OK only in
            // onActivityResult, after an upload it started finishes OK.
            activity.startActivityForResult(intent, 999)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only the document branch of onCoverClick launches with 999, so an OK from upload is
            // relayed to the caller and this screen closes; any other result leaves it open.
            requestCode == 999 && resultCode == Activity.RESULT_OK -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent().inject(this)

        // The presenter is attached before the calls that route results back through this view,
        // and fetchInitialData must precede loadCovers because loadCovers reads mDataManager.
        presenter.attachView(this)
        readIntentExtras()
        fetchInitialData()
        loadCovers()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_approval_result, menu)
        menu.forEach {
            val drawable = it.icon
            // mutate gives this item its own drawable state, so the tint does not reach other
            // users of the same icon resource.
            drawable?.mutate()
            drawable?.setColorFilter(
                Color.parseColor(mDataManager.headerTextColor),
                PorterDuff.Mode.SRC_ATOP
            )
            // Every item is tinted and then hidden, so none of this menu's actions are shown.
            it.setVisible(false)
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow acts like the back button; super is still called for every item.
        if (item.itemId == android.R.id.home)
            onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    fun populateAdapter() {
        // This activity is passed as the click listener, so cover taps arrive in onCoverClick.
        adapter.setup(this, mDataManager, this.coverList, this)
    }

    override fun onCoverClick(code: String, type: Int) {
        // Dispatches on the cover code; an unlisted code, or a video type other than 1 or 2, does
        // nothing.
        when (code) {
            "material.pdf" -> {
                // The upload screen opens only when the created document has an id, and with code
                // 999, so this branch does not finish here but waits for onActivityResult.
                presenter.createUgcDocument { response ->
                    response?.id?.let { id ->
                        startActivityForResult(
                            AlteVioUploadActivity.newIntent(this, id.toInt()),
                            999
                        )
                    }
                }
            }
            "material.article" -> {
                // A null response still opens the article screen, with id 0 and an empty title.
                presenter.loadArticle { response ->
                    ArticleActivity.start(this, response?.id ?: 0, response?.title ?: "")
                    this.finish()
                }
            }
            "audio.audio" -> {
                presenter.createAudioCard { mainResponse ->
                    mMainResponse = mainResponse
                    UGCMaterialCreateActivity.startWithoutImage(
                        this,
                        mMainResponse,
                        false,
                        "audio"
                    )
                    this.finish()
                }
            }
            "video.video" -> {
                // Type 1 loads a video card for the create screen; type 2 creates an external
                // video entry for its own screen.
                when (type) {
                    1 -> {
                        presenter.loadVideoCard { mainResponse ->
                            mMainResponse = mainResponse
                            UGCMaterialCreateActivity.startWithoutImage(
                                this,
                                mMainResponse,
                                false,
                                "video"
                            )
                            this.finish()
                        }
                    }
                    2 -> {
                        presenter.createExternalVideo { response ->
                            MaterialExternalVideoActivity.start(
                                this,
                                response!!,
                                false,
                                "video"
                            )
                            this.finish()
                        }
                    }
                }
            }
            "flashcard.flashcard" -> {
                // Two presenter calls run in sequence: the flashcard set is created first, and its
                // id, or 0 when missing, is used to create a card; the detail screen gets both ids
                // plus the from-home flag from readIntentExtras.
                presenter.createCard { flashcardMain ->
                    mFlashCardMain = flashcardMain
                    presenter.createCardForCardId(mFlashCardMain.id ?: 0) {
                        ObviLinFlashCardDetailActivity.start(
                            this,
                            mFlashCardMain.id ?: 0,
                            it.id ?: 0,
                            1,
                            0,
                            mFlashCardMain,
                            isFromHome
                        )
                        this.finish()
                    }
                }
            }
        }
    }

    override fun attachData(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        // The toolbar takes its background from the data manager's header color as soon as the
        // manager arrives.
        toolBar.setBackgroundColorHex(
            mDataManager.headerBackgroundColor
        )
    }

    override fun initToolbar() {
        setupToolbar(
            toolBar,
            mDataManager.getDict("create_material"),
            mDataManager
        )
    }

    override fun showError(error: Throwable) {}

    override fun showProgress(errorCode: Int) {}

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    fun fetchInitialData() {
        // The data manager is synced first, because toolbar setup reads mDataManager for its title
        // text.
        presenter.syncDataManager()
        presenter.initToolbar()
    }

    fun readIntentExtras() {
        intent.extras?.let {
            // Missing extras leave isFromHome at false.
            isFromHome = it.getBoolean("EXTRAS_IS_FROM_HOME")
        }
    }

    fun loadCovers() {
        // When the network check fails, no covers are requested and the grid is never attached.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.loadLearningContentCovers {
                coverList = it
                populateAdapter()
                // The adapter is set up before the RecyclerView receives it, so the grid first
                // binds with the loaded covers.
                setupRecyclerView()
            }
        }
    }

    fun setupRecyclerView() {
        // Two-column grid of material types
        layoutManager = GridLayoutManager(this, 2)
        rv.layoutManager = (layoutManager)
        rv.adapter = adapter
        rv.visibility = View.VISIBLE
        // rvItem from the shared layout is hidden so only the grid is visible.
        rvItem.visibility = View.GONE
    }
}
