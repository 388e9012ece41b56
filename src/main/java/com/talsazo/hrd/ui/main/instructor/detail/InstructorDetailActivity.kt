/*
 * Shows an instructor's header and one tab for each content type that has items. In onCreate the
 * activity injects and attaches the presenter, reads the instructor id from the intent, starts the
 * presenter and requests the profile. The presenter calls back setDataManager to apply theme
 * colours and showContentTypes to fill the header and build the tabs. The tabs are built in a
 * fixed order: adapter, then ViewPager, then TabLayout. mDataManager is lateinit, so
 * setDataManager must run before requestProfile, showEmptyState or setupContentTabs reads it.
 */
package com.talsazo.hrd.ui.main.instructor.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.talsazo.hrd.base.ContentPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadThenStartTransition
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassListFragment
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment
import com.talsazo.hrd.ui.main.instructor.profile.InstructorProfileActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import app.instructor.InstructorPresenter
import app.instructor.InstructorView
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_instructor_detail.*
import logging.Logger

/**
 * A [Activity] that displays a specific instructor profile.
 */
class InstructorDetailActivity : BaseMvpActivity(), InstructorView {

    /**
     * Assigned only in showContentTypes, which then calls setupContentTabs to read it.
     */
    private lateinit var mBaseContentTypeList: List<BaseContentType>

    /**
     * start stores the id under "EXTRAS_INSTRUCTOR", the same key readExtras reads back.
     */
    companion object Navigator {
        fun start(activity: Activity, instructorId: Int) {
            val intent = Intent(activity, InstructorDetailActivity::class.java)
            intent.putExtra("EXTRAS_INSTRUCTOR", instructorId)
            activity.startActivity(intent)
        }
    }

    @Inject lateinit var presenter: InstructorPresenter
    lateinit var adapter: ContentPagerAdapter
    private lateinit var mDataManager: DataManager

    /**
     * Stays 0 when the intent carries no extras.
     */
    private var instructorId = 0
    /**
     * Created in onCreate; the null-safe calls in showLoading and hideLoading do nothing before
     * then.
     */
    private var loadingDialog: ProgressDialog? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_instructor_detail
    }

    /**
     * Builds a new adapter on every call, so a repeated showContentTypes replaces the old tabs
     * instead of appending to them. A type whose code matches no branch adds no tab, but it still
     * counts in datas for the empty-state check at the end.
     */
    fun setupContentTabs() {
        adapter = ContentPagerAdapter(supportFragmentManager)
        val datas = mBaseContentTypeList.filter {
            it.count != 0 // bỏ qua những content mà không có
        }
        datas.forEach {
            when (it.code) {
                "learning_content.learningcontent" -> {
                    // Each fragment receives the instructor id, the type's id and external_code,
                    // and the literal "instructor". Learning content and external training both
                    // use ObviLinListFragment.newInstanceByContent.
                    val fragment = ObviLinListFragment.newInstanceByContent(instructorId, it.id, it.external_code, "instructor")
                    // The tab title is the dictionary entry for the content type's code.
                    adapter.addFragment(
                        fragment,
                        mDataManager.getDict(it.code)
                    )
                }
                "event.event" -> {
                    val fragment = ClassListFragment.newInstance(instructorId, it.id, it.external_code, "instructor")
                    adapter.addFragment(
                        fragment,
                        mDataManager.getDict(it.code)
                    )

                }
                "exam.exam" -> {
                    val fragment = ExamListFragment.newInstance(instructorId, it.id, it.external_code, "instructor")
                    adapter.addFragment(
                        fragment,
                        mDataManager.getDict(it.code)
                    )
                }
                "course.course" -> {
                    val fragment = CourseListFragment.newInstance(instructorId, it.id, it.external_code, "instructor")
                    adapter.addFragment(
                        fragment,
                        mDataManager.getDict(it.code)
                    )
                }
                "live.live" -> {
                    val fragment = LiveListFragment.newInstance(instructorId, it.id, it.external_code, "instructor")
                    adapter.addFragment(
                        fragment,
                        mDataManager.getDict(it.code)
                    )
                }
                "external_training.externaltraining" -> {
                    val fragment = ObviLinListFragment.newInstanceByContent(instructorId, it.id, it.external_code, "instructor")
                    adapter.addFragment(
                        fragment,
                        mDataManager.getDict(it.code)
                    )
                }
                "learning_path.learningpath" -> {
                    // Learning paths take their tab title from the "pathway" dictionary key rather
                    // than from the code, and they pass two false flags.
                    val fragment = LearningPathListFragment.newInstanceWithContent(instructorId, it.id, it.external_code, "instructor", false, false)
                    adapter.addFragment(
                        fragment,
                        mDataManager.getDict("pathway")
                    )
                }
                "activity.activity" -> {
                    val fragment = ActivityListFragment.newInstance(instructorId, it.id, it.external_code, "instructor")
                    adapter.addFragment(
                        fragment,
                        mDataManager.getDict(it.code)
                    )
                }
                "survey.survey" -> {
                    val fragment = SurveyListFragment.newInstance(instructorId, it.id, it.external_code, "instructor")
                    adapter.addFragment(
                        fragment,
                        mDataManager.getDict(it.code)
                    )
                }
            }
        }

        // Show the empty state when no content type has items
        layoutEmpty.visibility = if (datas.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showLoading() {
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    /**
     * The error is logged, shown as a toast and then passed to ServiceResult for any further
     * handling.
     */
    override fun showError(error: Throwable) {
        Logger.i(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }


    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
     * colour supplied by the data manager must be a valid colour string.
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        setBackgroundColorHex(toolBar, mDataManager.headerBackgroundColor)
        setTextColorHex(tvName, mDataManager.blackColor)
        setTextColorHex(tvPosition, mDataManager.blackColor)
        setTextColorHex(tvSeeProfile, mDataManager.primaryColor)
        imgArrow.setColorFilter(Color.parseColor(mDataManager.primaryColor))
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(mDataManager.primaryColor))
        tabLayout.setTabTextColors(Color.parseColor(mDataManager.blackColor), Color.parseColor(mDataManager.primaryColor))
    }

    fun showEmptyState() {
        setupToolbar(toolBar, " ", mDataManager)
        tvNoResultsSuggest.text = mDataManager.getDict("no_results_suggest")
    }

    /**
     * The presenter is told that the data manager is ready and that content changed before the
     * profile link gets its click listener.
     */
    fun initPresenter() {
        presenter.onDataManagerReady()
        presenter.notifyContentChanged()
        setupListeners()
    }

    fun readExtras() {
        val extras = intent.extras
        if (extras != null) {
            instructorId = extras.getInt("EXTRAS_INSTRUCTOR")
        }
    }

    /**
     * Refreshing reloads the profile through the same network check used at startup.
     */
    override fun refreshContent() = requestProfile()

    fun requestProfile() {
        // When the check fails, no profile request is sent and the current tabs remain.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            presenter.loadInstructorProfile(instructorId)
        }
    }

    fun setupListeners() {
        layoutSeeProfile.setOnClickListener(this::onProfileClicked)
    }

    private fun onProfileClicked(view: View) {
        InstructorProfileActivity.start(this, instructorId)
    }

    override fun showProgress(alert: Int) {
        ServiceResult.onAlertError(this, alert, presenter.mDataManager)
    }

    /**
     * The list is stored before setupContentTabs runs, because that method reads it.
     */
    override fun showContentTypes(mInstructorProfile: InstructorProfile, mBaseContentTypeList: List<BaseContentType>) {
        this.mBaseContentTypeList = mBaseContentTypeList

        imgInstructor.loadThenStartTransition(mInstructorProfile.image, this@InstructorDetailActivity)
        tvName.text = mInstructorProfile.name
        tvPosition.text = mInstructorProfile.position

        // The adapter must exist before setupViewPager assigns it. The pager must have its adapter
        // before setupWithViewPager builds tabs from the adapter's page titles.
        setupContentTabs()
        setupViewPager()
        setupTabs()
    }

    fun setupTabs() {
        // Clearing first stops a second showContentTypes call from stacking duplicate tab
        // listeners.
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    fun setupViewPager() {
        viewPager.adapter = adapter
    }


    // MARK: - Override methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before attachView, because presenter is lateinit.
        activityComponent.inject(this)
        presenter.attachView(this)

        loadingDialog = ProgressDialog(this)

        // The enter transition stays paused until it is started again; showContentTypes passes
        // this activity to loadThenStartTransition along with the instructor image.
        supportPostponeEnterTransition()

        // The id must be read before requestProfile uses it.
        readExtras()
        initPresenter()
        requestProfile()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching ensures the presenter no longer holds this destroyed view.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button finishes with the reverse transition, and the method still returns the
        // superclass result.
        if (item.itemId == android.R.id.home) {
            supportFinishAfterTransition()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The superclass back handling runs first, and then the activity finishes after its
        // transition.
        supportFinishAfterTransition()
    }
}
