/*
 * Shows one learning program as a header (name, id code, image) above a tabbed pager with one tab
 * per content type, plus a closing about tab. onCreate reads the program id from the launch intent
 * and attaches the presenter. It asks the presenter for the program only when the network check
 * passes. The presenter then drives the screen through the view callbacks: setDataManager applies
 * theme colours, showProgram fills the header and showContents builds the tabs. All view lookups
 * go through findCachedView, which keeps found views in viewCache.
 */
package com.talsazo.hrd.ui.main.learningprogram.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.ContentPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.learningprogram.LearningProgram
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassListFragment
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import com.santalu.emptyview.EmptyView
import app.velralio.VelraLioPresenter
import app.velralio.LearningProgramView
import home.contentprovider.ContentProviderAboutFragment
import logging.Logger

/**
 * Learning Program Detail.
 */

class LearningProgramDetailActivity : BaseMvpActivity(), LearningProgramView {
    /**
     * Built anew on each showContents call. setupViewPager reads it, so it must run after
     * setupContentTabs or the lateinit access throws.
     */
    private lateinit var adapter: ContentPagerAdapter
    /**
     * Stays 0 when the intent carries no extras or no value under extraProgramIdKey. That 0 is
     * then passed to loadVelraLio and to every tab fragment.
     */
    private var programId: Int = 0

    /**
     * Assigned only in showContents; setupContentTabs reads it, so it may run only after that
     * assignment.
     */
    private lateinit var mBaseContentTypeList: List<BaseContentType>

    /**
     * variable tipe data lateinit
     */
    lateinit var presenter: VelraLioPresenter

    /**
     * Lateinit and assigned only in setDataManager. It is read by requestProgramData,
     * onCreateOptionsMenu, the tab builders and showProgram, so setDataManager must have run
     * before any of them.
     */
    private lateinit var mDataManager: DataManager

    /**
     * saat layar pertama kali dibuka
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because presenter is a lateinit field that is
        // filled only by inject.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Runs before requestProgramData so that the load uses the id from the intent, not the
        // default 0.
        readProgramId()
        loadData()
        requestProgramData()
    }

    /**
     * memuat data
     */
    fun loadData() {
        presenter.showMainView()
        presenter.showEmptyState()
    }

    /**
     * membaca id program dari extras intent
     */
    fun readProgramId() {
        val args = intent.extras
        if (args != null) {
            // getInt returns 0 when the key is absent, so a missing id is not told apart from an
            // id of 0.
            programId = args.getInt(extraProgramIdKey)
        }
    }

    /**
     * memuat program jika jaringan tersedia
     */
    fun requestProgramData() {
        // Nothing is requested when the check fails, so the screen stays in whatever state
        // loadData left it.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.loadVelraLio(programId)
        }
    }

    /**
     * saat layar dihancurkan
     */
    override fun onDestroy() {
        super.onDestroy()
        // Detaching lets the presenter stop calling back into this destroyed activity.
        presenter.detachView()
    }

    /**
     * layout resource xml
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_content_program_detail
    }

    /**
     * saat layar dimuat
     */
    override fun showLoading() {
        (findCachedView(ViewIds.emptyView) as EmptyView?)?.showLoading()
    }

    /**
     * saat data dimuat
     */
    override fun hideLoading() {
        (findCachedView(ViewIds.emptyView) as EmptyView?)?.showContent()
    }

    /**
     * saat terjadi kesalahan
     */
    override fun showError(error: Throwable) {
        // A null message becomes the text "null" through toString, and that text is both logged
        // and shown in the toast.
        Logger.log(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * membuat menu
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_filter, menu)

        for (index in 0 until menu.size()) {
            val icon = menu.getItem(index).icon
            // mutate gives this icon its own drawable state, so the colour filter does not spread
            // to other users of the same drawable. Color.parseColor throws when the header text
            // colour is not a valid colour string.
            icon?.mutate()
            icon?.setColorFilter(Color.parseColor(mDataManager.getHeaderTextColor()), PorterDuff.Mode.SRC_ATOP)
        }

        return true
    }

    /**
     * menampilkan data
     */
    override fun showContents(mBaseContentTypeList: List<BaseContentType>) {
        this.mBaseContentTypeList = mBaseContentTypeList
        // The order matters here: the adapter must be filled before the pager gets it, and the
        // pager needs its adapter before the tabs are linked to it.
        setupContentTabs()
        setupViewPager()
        setupTabSelection()
    }

    /**
     * menyiapkan toolbar
     */
    override fun showProgramLoading() {
        val toolbar = findCachedView(ViewIds.toolBar) as Toolbar
        setupToolbar(toolbar, "", mDataManager)
    }

    /**
     * menyiapkan tab konten
     */
    fun setupContentTabs() {
        adapter = ContentPagerAdapter(supportFragmentManager)
        // Types with count 0 get no tab, and codes that match no branch are skipped quietly.
        // Titles come from getDict of the code, except that learning paths use the "pathway" key.
        // For example, course with count 3, exam with count 0 and an unknown code with count 2
        // give two tabs: course, then about.
        mBaseContentTypeList.filter { it.count != 0 }.forEach { type: BaseContentType ->
            when (type.code) {
                "learning_content.learningcontent" -> adapter.addFragment(
                    ObviLinListFragment.newInstanceByContent(
                        programId,
                        type.id,
                        type.external_code,
                        velraLioTag
                    ), mDataManager.getDict(type.code)
                )

                "event.event" -> adapter.addFragment(
                    ClassListFragment
                        .newInstance(programId, type.id, type.external_code, velraLioTag),
                    mDataManager.getDict(type.code)
                )

                "exam.exam" -> adapter.addFragment(
                    ExamListFragment
                        .newInstance(programId, type.id, type.external_code, velraLioTag),
                    mDataManager.getDict(type.code)
                )

                "course.course" -> adapter.addFragment(
                    CourseListFragment
                        .newInstance(programId, type.id, type.external_code, velraLioTag),
                    mDataManager.getDict(type.code)
                )

                "survey.survey" -> adapter.addFragment(
                    SurveyListFragment
                        .newInstance(programId, type.id, type.external_code, velraLioTag),
                    mDataManager.getDict(type.code)
                )

                "live.live" -> adapter.addFragment(
                    LiveListFragment
                        .newInstance(programId, type.id, type.external_code, velraLioTag),
                    mDataManager.getDict(type.code)
                )

                "learning_path.learningpath" -> adapter.addFragment(
                    LearningPathListFragment
                        .newInstanceWithContent(programId, type.id, type.external_code, velraLioTag, true, true),
                    mDataManager.getDict("pathway")
                )

                "activity.activity" -> adapter.addFragment(
                    ActivityListFragment
                        .newInstance(programId, type.id, type.external_code, velraLioTag),
                    mDataManager.getDict(type.code)
                )
            }
        }
        // Always added last, after the typed tabs, so an empty or fully filtered list still leaves
        // a single about tab.
        adapter.addFragment(
            ContentProviderAboutFragment
                .newInstance(programId, velraLioTag), mDataManager.getDict("about")
        )
    }

    /**
     * menyiapkan konten pager
     */
    fun setupViewPager() {
        (findCachedView(ViewIds.pagerContent) as ViewPager).adapter = adapter
    }

    /**
     * memilih tab
     */
    fun setupTabSelection() {
        (findCachedView(ViewIds.tabs) as TabLayout).setupWithViewPager(findCachedView(ViewIds.pagerContent) as ViewPager?)
        (findCachedView(ViewIds.tabs) as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Keeps the pager page in step with the tab the user taps.
            override fun onTabSelected(tab: TabLayout.Tab) {
                (findCachedView(ViewIds.pagerContent) as ViewPager).currentItem = tab.getPosition()
            }

            // Unselecting and reselecting a tab do nothing.
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    /**
     * menampilkan program
     */
    override fun showProgram(mLearningProgram: LearningProgram) {
        (findCachedView(ViewIds.tvVelraLioTitle) as TextViewCustom).text = mLearningProgram.name
        (findCachedView(ViewIds.tvId) as TextViewCustom).text = String.format("%s : %s", mDataManager.getDict("learning_program_id"), mLearningProgram.code
                ?: "")
        // Loads the program image into the profile view through loadWithBlank.
        loadWithBlank(findCachedView(ViewIds.imgProfile) as ImageView, mLearningProgram.image)
    }

    /**
     * menampilkan pesan kesalahan
     */
    override fun showProgress(progress: Int) {
        // The progress value goes to ServiceResult.onAlertError together with the data manager,
        // which decides what alert to show.
        ServiceResult.onAlertError(this, progress, mDataManager)
    }

    /**
     * menyimpan manajer data dan menerapkan warna
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        // Colours the toolbar, the tab indicator and the tab text (black when unselected, primary
        // when selected), and gives the id label its text colour and a 2-wide stroke. Each
        // parseColor throws on a colour string that is not valid.
        setBackgroundColorHex(findCachedView(ViewIds.toolBar) as Toolbar,
                mDataManager.getHeaderBackgroundColor())
        (findCachedView(ViewIds.tabs) as TabLayout)
                .setSelectedTabIndicatorColor(Color.parseColor(mDataManager.getPrimaryColor()))
        (findCachedView(ViewIds.tabs) as TabLayout)
                .setTabTextColors(Color.parseColor(mDataManager.getBlackColor()), Color.parseColor(mDataManager.getPrimaryColor()))
        setTextColorHex(findCachedView(ViewIds.tvId) as TextViewCustom,
                mDataManager.getVelraLioColor())
        (findCachedView(ViewIds.tvId) as TextViewCustom).setStrokeHex(
                width = 2,
                color = mDataManager.getVelraLioColor())
    }

    /**
     * Maps view ids to views that were found. Lookups that return null are not stored, so a
     * missing id is searched again on every call.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * mencari view berdasarkan id dengan cache
     */
    override fun findCachedView(viewId: Int): View? {
        // A cache hit returns at once. A miss falls back to findViewById and stores the result
        // only when a view was found.
        var view: View? = viewCache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                viewCache.put(viewId, view)
            } else {
                view = null
            }
        }
        return view
    }

    // OPTIONS MENU START

    /**
     * saat item menu dipilih
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home acts as back, and the item is still passed on to the superclass, whose return
            // value is used.
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    // OPTIONS MENU END

    companion object launcher {
        /**
         * The same key is written by start and read by readProgramId, so changing it in one place
         * breaks the other.
         */
        val extraProgramIdKey = "EXTRAS_LEARNING_PROGRAM_ID"
        /**
         * Passed to every tab fragment along with programId.
         */
        val velraLioTag = "velralio"

        /**
         * Builds an explicit intent for this activity, carrying programId under extraProgramIdKey,
         * and starts it from the given activity.
         */
        fun start(activity: Activity, programId: Int) {
            val intent = Intent(activity, LearningProgramDetailActivity::class.java)
            intent.putExtra(extraProgramIdKey, programId)
            activity.startActivity(intent)
        }
    }
}
