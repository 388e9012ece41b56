/*
 * Shows the classes of one class program so the user can pick a class for a learning playlist. The
 * screen has two stages: stage 0 lists classes and stage 1 asks for confirmation. Pages of classes
 * come from the presenter through fetchClasses and showClasses. Scrolling adds a null placeholder
 * row while the next page loads, and removeLoadingItem takes it out again. The bottom button first
 * loads the playlist, which moves the screen to stage 1. A second press adds or changes the class,
 * and onClassSaved then returns result 15 to the caller.
 */
package com.talsazo.hrd.ui.main.content.minor.playlist.selectclass

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.learningplaylist.Playlist
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.observeVisibleRange
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setStrokeColorRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import org.json.JSONArray
import timber.log.Timber
import javax.inject.Inject

class SelectClassInClassProgramPlaylistActivity :
    BaseMvpActivity(),
    SelectClassView,
    SelectClassAdapter.Listener {

    companion object {
        fun start(
            activity: Activity,
            playlistId: Int,
            classProgramId: Int,
            classProgramName: String,
            isSelectNewClass: Boolean
        ) {
            // The extra keys must match the ones readIntentExtras reads. The caller gets this
            // activity's result under request code 999.
            val intent = Intent(activity, SelectClassInClassProgramPlaylistActivity::class.java)
            intent.putExtra("EXTRAS_PLAYLIST_ID", playlistId)
            intent.putExtra("EXTRAS_CLASS_PROGRAM_ID", classProgramId)
            intent.putExtra("EXTRAS_CLASS_PROGRAM_STRING", classProgramName)
            intent.putExtra("EXTRAS_IS_SELECT_NEW_CLASS", isSelectNewClass)
            activity.startActivityForResult(intent, 999)
        }
    }

    // dependencies
    @Inject lateinit var programPlaylistPresenter: SelectClassPresenter

    // variables
    @Inject lateinit var adapter: SelectClassAdapter

    /**
     * Set in onCreate before anything that reads colours, dictionary text or network state.
     */
    private lateinit var dataManager: DataManager

    private var playlistId: Int = 0
    private var classProgramId: Int = 0
    /**
     * Only 0 (choose a class) and 1 (confirm) are handled by setStage and by the bottom button.
     */
    private var stage: Int = 0
    private var selectedClass: Classes? = null
    /**
     * 0 together with a null selectedClass means nothing is chosen yet, and updateBottomButton
     * then disables the button.
     */
    private var selectedClassId: Int = 0
    private var isSelectNewClass: Boolean = true

    /**
     * Pages start at 1, and requestNextPage moves this to the page the server named as next.
     */
    private var pageNumber: Int = 1
    private var isLoading: Boolean = false
    /**
     * -1 means there is no placeholder row. Otherwise it is one past the placeholder's index: with
     * 10 classes the null goes to index 10, the size becomes 11, and 11 is stored.
     */
    private var loadingPosition: Int = -1
    /**
     * Taken from each response, and null means there are no more pages to load.
     */
    private var nextPage: Int? = null

    /**
     * Null entries are the loading placeholder rows the adapter shows while a page is fetched.
     */
    private val classList = arrayListOf<Classes?>()
    private var classProgramString: String = ""

    // helper to bind data to the adapter
    private fun bindAdapter() {
        adapter.bind(this, dataManager, classList, selectedClassId)
        adapter.setListener(this)
    }

    private fun readIntentExtras() {
        intent.extras?.let {
            playlistId = it.getInt("EXTRAS_PLAYLIST_ID")
            classProgramId = it.getInt("EXTRAS_CLASS_PROGRAM_ID")
            classProgramString = it.getString("EXTRAS_CLASS_PROGRAM_STRING") ?: ""
            isSelectNewClass = it.getBoolean("EXTRAS_IS_SELECT_NEW_CLASS")
        }
    }

    private fun requestNextPage(next: Int) {
        // The page number is read from nextPage, not from the argument.
        pageNumber = nextPage!!
        classList.add(null)
        // Posted to the RecyclerView so the insert notification runs after the current scroll
        // callback.
        findViewById<RecyclerView>(R.id.rvItemSelectionGroup).post { adapter.notifyItemInserted(classList.lastIndex) }
        loadingPosition = classList.size
        fetchClasses()
    }

    private fun removeLoadingItem() {
        if (loadingPosition == -1) return
        // New results are appended after the placeholder, so it stays at loadingPosition - 1. With
        // 10 old and 10 new items, index 10 is still the null.
        classList.removeAt(loadingPosition - 1)
        adapter.updateItems(classList)
        isLoading = false
        loadingPosition = -1
    }

    private fun updateBottomButton() {
        // With nothing chosen, the button is greyed out and has no click listener.
        if (selectedClassId == 0 && selectedClass == null) {
            findViewById<TextViewCustom>(R.id.btnBottom)
                .setBackgroundTintHex(dataManager.buttonDisableColor)
            findViewById<TextViewCustom>(R.id.btnBottom).setOnClickListener(null)
        } else {
            findViewById<TextViewCustom>(R.id.btnBottom)
                .setBackgroundTintHex(dataManager.primaryColor)
            findViewById<TextViewCustom>(R.id.btnBottom).setOnClickListener(null)
            // The listener reads stage when it is clicked, not when it is set. In stage 0 it asks
            // for the playlist, and showPlaylist then moves the screen to stage 1.
            findViewById<TextViewCustom>(R.id.btnBottom).setOnClickListener {
                when (stage) {
                    0 -> programPlaylistPresenter.getPlaylist(playlistId)
                    1 -> {
                        // The description panel is hidden while saving, and hideLoading shows it
                        // again if the screen is still in stage 1.
                        findViewById<EmptyView>(R.id.emptyView)?.showLoading()
                        findViewById<LinearLayout>(R.id.pnDescription).visibility = View.GONE
                        // The flag from the launching intent picks adding a new class or replacing
                        // the current one.
                        if (isSelectNewClass) {
                            programPlaylistPresenter.addClassToPlaylist(playlistId, classProgramId, selectedClassId)
                        } else {
                            programPlaylistPresenter.changeClassInPlaylist(playlistId, classProgramId, selectedClassId)
                        }
                    }
                }
            }
        }
    }

    private fun setStage(stage: Int) {
        this.stage = stage
        if (stage == 0) {
            findViewById<LinearLayout>(R.id.pnContent).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.pnDescription).visibility = View.GONE
            findViewById<TextViewCustom>(R.id.btnLeft).text = dataManager.getDict("cancel")
            findViewById<TextViewCustom>(R.id.btnLeft).setOnClickListener(null)
            findViewById<TextViewCustom>(R.id.btnLeft).setOnClickListener { onBackPressed() }
            findViewById<TextViewCustom>(R.id.btnBottom).text = dataManager.getDict("next")
            findViewById<TextViewCustom>(R.id.btnBottom).setTextColorRes(R.color.white)
        } else if (stage == 1) {
            findViewById<LinearLayout>(R.id.pnContent).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pnDescription).visibility = View.VISIBLE
            findViewById<TextViewCustom>(R.id.btnLeft).text = dataManager.getDict("back")
            findViewById<TextViewCustom>(R.id.btnLeft).setOnClickListener(null)
            // In stage 1 the left button goes back to the list instead of leaving the screen.
            findViewById<TextViewCustom>(R.id.btnLeft).setOnClickListener { setStage(0) }
            findViewById<TextViewCustom>(R.id.btnBottom).text = dataManager.getDict("confirm")
        }
        // Refreshes the button colour and listener for the new stage.
        updateBottomButton()
    }

    // to configure the content in this page
    override fun setupViews() {
        setupToolbar(findViewById<Toolbar>(R.id.toolBar),
            dataManager.getDict("change_class_for_this_learning_playlist"), dataManager)
        findViewById<Toolbar>(R.id.toolBar).setBackgroundColorHex(dataManager.headerBackgroundColor)

        // Stage 0
        findViewById<TextViewCustom>(R.id.txtProgram).text = classProgramString
        findViewById<TextViewCustom>(R.id.txtTitle).text =
            dataManager.getDict("please_select_class_in_playlist")
        findViewById<TextViewCustom>(R.id.txtContentLabel).text = "${dataManager.getDict("class_date_conflict_in_learning_playlist_message")}, \n${dataManager.getDict("class_date_conflict_in_learning_playlist_sub_msg")}"

        // The stage 0 setup here also fills the left and bottom button labels.
        setStage(0)

        // btnLeft: go back
        findViewById<LinearLayout>(R.id.pnTopHeader).visibility = View.VISIBLE
        findViewById<TextViewCustom>(R.id.btnLeft).visibility = View.VISIBLE
        findViewById<TextViewCustom>(R.id.btnLeft).setBackgroundResource(0)
        findViewById<TextViewCustom>(R.id.btnLeft).setOnClickListener { onBackPressed() }

        // btnBottom: Next or Confirm
        updateBottomButton()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before attachView, because the presenter and adapter are injected
        // fields.
        activityComponent.inject(this)
        programPlaylistPresenter.attachView(this)
        // dataManager is needed by fetchClasses for the network check and by setupViews for text
        // and colours.
        dataManager = dataManagerUtils.getDataManager()

        readIntentExtras()
        // The first page is requested before the views are set up, while the list itself is set up
        // later in showClasses when data arrives.
        fetchClasses()
        setupViews()
    }

    // Override this to embed layout
    override fun getLayoutResId(): Int = R.layout.activity_change_class_playlist

    // Set "back button" listener
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // The base handler still runs after home is handled here.
        return super.onOptionsItemSelected(item)
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvItemSelectionGroup).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rvItemSelectionGroup).adapter = adapter
        // This loads the next page only when no load is running, the list has scrolled past its
        // first item, and the server gave a next page. isLoading is set right away so that more
        // scroll events do not request the same page again.
        findViewById<RecyclerView>(R.id.rvItemSelectionGroup).observeVisibleRange(linearLayoutManager) {
            firstVisible, lastVisible ->
                if (!isLoading && firstVisible <= lastVisible + 1 && firstVisible != 0 && lastVisible != -1) {
                    val next: Int? = nextPage
                    next?.let {
                        requestNextPage(it)
                        isLoading = true
                    }
                }
        }
    }

    override fun showLoading() {
        // The full-screen loader shows only before the first page arrives. Later pages use the
        // placeholder row instead.
        if (!checkInAllowed) findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun onClassSaved() {
        this.setResult(15)
        this.finish()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
        // This brings back the description panel that the stage 1 button hid before saving.
        if (stage == 1) findViewById<LinearLayout>(R.id.pnDescription).visibility = View.VISIBLE
    }

    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showToast(error.message.toString())
        // Takes out any placeholder so the list does not keep a loading row after a failed page.
        removeLoadingItem()

        // show the error if has
        ServiceResult.onThrowableException(this, error)
    }

    override fun showClasses(baseResponseList: BaseResponseList) {
        // A null next value stops further paging from the scroll listener.
        nextPage = baseResponseList.next

        val count = baseResponseList.count
        count?.toInt()

        // results come as raw objects; convert them into Classes via JSON
        val gson = Gson()
        val type = object : TypeToken<ArrayList<Classes>>() {}.type
        val jsonString = JSONArray(baseResponseList.results).toString()
        // Each raw result is serialised back to JSON and parsed as Classes, so fields map by their
        // JSON names.
        val list: ArrayList<Classes> = gson.fromJson(jsonString, type)
        classList.addAll(list)

        // checkInAllowed marks that the first page has arrived. The adapter and RecyclerView are
        // wired only once, and later pages only remove the placeholder, after their items have
        // been appended.
        if (!checkInAllowed) {
            checkInAllowed = true
            bindAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun showPlaylist(playlist: Playlist) {
        // The playlist name fills the placeholder in the dictionary text before the screen
        // switches to stage 1.
        findViewById<TextViewCustom>(R.id.txtTitle2).text = String.format(dataManager.getDict("confirm_adding_class_to_xx"), playlist.name)
        setStage(1)
    }

    override fun showClassDetail(classDetail: Classes) {
        selectedClass = classDetail
        selectedClassId = classDetail.id
        // Enables the bottom button now that a class is chosen.
        updateBottomButton()

        // Inside run, findViewById searches only within the detail layout.
        findViewById<View>(R.id.dtlLayout).run {
            findViewById<LinearLayout>(R.id.dtl_pnContainer).setBackgroundResource(R.drawable.bg_selection_black)
            // Both ends are needed to show a date range. If either is missing, the no-expiry text
            // is shown instead.
            if (classDetail.datetime_end != null && classDetail.datetime_start != null) {
                val dateStartUtc = DateTimeHelper.toUtcDateString(classDetail.datetime_start)
                val dateEndUtc = DateTimeHelper.toUtcDateString(classDetail.datetime_end)
                findViewById<TextViewCustom>(R.id.dtl_txtTimePeriod).text = DateTimeHelper.formatDateRange(dateStartUtc, dateEndUtc)
            } else {
                findViewById<TextViewCustom>(R.id.dtl_txtTimePeriod).text = dataManager.getDict("no_expiry")
            }
            findViewById<TextViewCustom>(R.id.dtl_txtTitle).text = classDetail.name
            findViewById<TextViewCustom>(R.id.tvIdClassChild).text = classDetail.code
            findViewById<TextViewCustom>(R.id.tvIdClassChild).setStrokeColorRes(2, R.color.black, R.color.white)
            findViewById<ImageView>(R.id.dtl_imgSaving).visibility = View.GONE

            val pnInClassLearning = findViewById<LinearLayout>(R.id.dtl_pnInClassLearning)
            // A capacity of 0 is shown as unlimited: "5 /" with the infinity icon. Otherwise it
            // reads, for example, "5 / 20", and a null count shows as 0.
            if (classDetail.capacity == 0) {
                pnInClassLearning.findViewById<TextViewCustom>(R.id.txtInClassLimit).text = String.format("%d /", classDetail.count_transaction ?: 0)
                pnInClassLearning.findViewById<ImageView>(R.id.imgInClassLimitInfinity).visibility = View.VISIBLE
            } else {
                pnInClassLearning.findViewById<TextViewCustom>(R.id.txtInClassLimit).text = String.format("%d / %d", classDetail.count_transaction ?: 0, classDetail.capacity)
                pnInClassLearning.findViewById<ImageView>(R.id.imgInClassLimitInfinity).visibility = View.GONE
            }
            findViewById<TextViewCustom>(R.id.dtl_txtRegistered).text = dataManager.getDict("enrolled")
        }
        // The adapter marks the same id as the detail panel.
        adapter.highlight(selectedClassId)
    }

    override fun showProgress(progress: Int) {
        // Drops the placeholder before ServiceResult shows an alert for this code.
        removeLoadingItem()
        // show the error if has
        ServiceResult.onAlertError(this, progress, dataManager)
    }

    override fun fetchClasses() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            // pageNumber is 1 on the first call and is set by requestNextPage for later calls.
            programPlaylistPresenter.getClassList(playlistId, classProgramId, pageNumber)
        } else {
            // With no network, the pending placeholder is removed after the current layout pass.
            // On the first call there is none, so this does nothing.
            findViewById<RecyclerView>(R.id.rvItemSelectionGroup).post { removeLoadingItem() }
        }
    }

}
