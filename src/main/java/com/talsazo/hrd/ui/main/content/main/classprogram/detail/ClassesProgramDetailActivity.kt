/*
 * Shows the detail screen of one class program: it reads ids from the launching intent, asks the
 * injected presenter for setup data and for the class, and binds the result into header rows, tag
 * rows, a collapsible description, upcoming and past tabs and optional schedule navigation. The
 * presenter drives the screen through view callbacks: navigateToClassesWithData supplies
 * mDataManager, which every later binding step reads, and showClasses supplies the class and runs
 * the binding steps. A pre-draw check and the see-more button share two flags for the description
 * state. When opened from a schedule, two arrows open the neighbouring slots of the passed
 * schedule path list.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram.detail

import android.animation.ObjectAnimator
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
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setStrokeColorRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.main.classprogram.detail.type.ClassProgramFragment
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_classprogram_detail.*

import classes.presenter.ClassesPresenter
import classes.presenter.ClassesProgramDetailView

import logging.Logger

/**
 * Acts both as the presenter's view and as the listener for tag chips built by TagViewHelper, so
 * tag taps come back to onTagClick.
 */
class ClassesProgramDetailActivity : BaseMvpActivity(), ClassesProgramDetailView,
    TagViewHelper.OnTagClickListener {

    companion object {
        /**
         * Builds the launch intent, and its extra keys must match the ones read in
         * readIntentExtras. Leaving learningPathId at its default 0 makes fetchClassDetail load
         * the plain program detail instead of the learning path request.
         */
        fun start(
            activity: Activity,
            classesProgramId: Int,
            learningPathId: Int = 0,
            learningPathSectionId: Int = 0,
            learningPathType: Int = 0,
            isFromSchedule: Boolean = false,
            mSchedulePathList: ArrayList<SchedulePath> = arrayListOf()
        ) {
            Intent(activity, ClassesProgramDetailActivity::class.java).apply {
                putExtra("EXTRAS_CLASSES_PROGRAM_ID", classesProgramId)
                putExtra("EXTRAS_LEARNING_PATH_ID", learningPathId)
                putExtra("EXTRAS_LEARNING_PATH_SECTION_ID", learningPathSectionId)
                putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
                putExtra("EXTRAS_SCHEDULE_PATH_LIST", mSchedulePathList)
                putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
                activity.startActivity(this)
            }
        }
    }

    /**
     * Filled by activityComponent.inject in onCreate; it is lateinit until then.
     */
    @Inject lateinit var presenter: ClassesPresenter
    private lateinit var adapter: ContentPagerAdapter
    /**
     * Assigned only in navigateToClassesWithData; because it is lateinit, reading it before that
     * callback throws.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Set by showClasses; the binding, tab and slot methods and onTagClick all read it.
     */
    private lateinit var mClasses: Classes
    private var classProgramId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0
    private var isFromSchedule: Boolean = false
    private var tagMaxWidth: Int = 0
    private var tagEventTypeCount: Int = 0
    /**
     * isDescExpanded tracks the see-more toggle, while isDescTruncated records that the
     * description was collapsed once, so the pre-draw check does not collapse it again on every
     * frame.
     */
    private var isDescExpanded = false
    private var isDescTruncated = false
    /**
     * Filled from the intent; the indexSlot values of its entries are read as 1-based positions in
     * this same list.
     */
    private var schedulePaths = arrayListOf<SchedulePath>()
    /**
     * Passed unchanged to RelatedMaterialActivity on every tag tap.
     */
    private var relatedFilters = hashMapOf<String, Any?>()

    override fun getLayoutResId() = R.layout.activity_classprogram_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come before attachView, because presenter is unset until inject runs.
        activityComponent.inject(this)
        presenter.attachView(this)

        // Extras are read first so that fetchClassDetail sees the ids; loadInitialData comes
        // before the fetch because the network check reads mDataManager.
        readIntentExtras()
        loadInitialData()
        fetchClassDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the attachView call in onCreate.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts like back, and the event still goes on to the superclass
        // afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading() {
        tv_loading.showLoading()
    }

    override fun hideLoading() {
        tv_loading.showContent()
    }

    /**
     * The message is logged and toasted before ServiceResult handles the throwable; a null message
     * becomes the text null through toString.
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Hands the response code to ServiceResult.onAlertError together with mDataManager.
     */
    override fun showProgress(responseCode: Int) {
        ServiceResult.onAlertError(this, responseCode, mDataManager)
    }

    /**
     * Only constructs a ProgressDialog for this activity.
     */
    override fun navigateToHome() {
        ProgressDialog(this)
    }

    /**
     * Sets the toolbar title from the class_program_detail dictionary entry, so it needs
     * mDataManager to be set already.
     */
    override fun navigateToLogin() {
        initToolbar(toolBar, mDataManager.getDict("class_program_detail"), mDataManager)
    }

    /**
     * The class is stored first because all three following steps read mClasses.
     */
    override fun showClasses(mClasses: Classes) {
        this.mClasses = mClasses
        bindClassInfo()
        setupTabs()
        bindSchedulePaths()
    }

    /**
     * Opens related material for this tag with the class id; a null tag id is sent as 0.
     */
    override fun onTagClick(tagItem: BaseTagType.TagContent) {
        RelatedMaterialActivity.start(
            this,
            tagItem.name,
            "tag",
            mClasses.id,
            false,
            relatedFilters,
            tagItem.id ?: 0
        )
    }

    /**
     * The manager passed in replaces the field, and the toolbar takes its header background
     * colour.
     */
    override fun navigateToClassesWithData(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    /**
     * Issues three presenter requests; mDataManager has to be set by the time fetchClassDetail
     * runs next.
     */
    fun loadInitialData() {
        presenter.navigateToClassesWithData()
        presenter.navigateToHome()
        presenter.navigateToLogin()
    }

    private fun bindClassInfo() {
        // The id badge is hidden when code is null or empty; otherwise it shows the id label, a
        // colon and the code.
        if (mClasses.code.isNullOrEmpty()) {
            tvId.visibility = View.GONE
        } else {
            tvId.visibility = View.VISIBLE
            tvId.text = "%s : %s".format(mDataManager.getDict("id"), mClasses.code)
            tvId.setTextColorRes(R.color.black)
            tvId.setStrokeColorRes(2, R.color.black)
        }

        imgCover.loadCropped(mClasses.image)
        tv_class_name.text = mClasses.name ?: ""

        // The category row is only made visible when a category name exists; otherwise its
        // visibility stays as the layout set it.
        mClasses.category?.name?.let {
            tv_class_category.visibility = View.VISIBLE
            tv_class_category.text = "%s: %s".format(
                mDataManager.getDict("category"), it
            )
        }

        // The provider row needs both the provider feature flag and a provider object, and it is
        // hidden when either is missing.
        if (mDataManager.providerIsEnabled) {
            if (mClasses.provider != null) {
                tv_class_provider_name.visibility = View.VISIBLE
                imgContentProvider.visibility = View.VISIBLE

                tv_class_provider_name.text = "%s".format(mClasses.provider?.name ?: "")
                imgContentProvider.loadWithBlankPlaceholder(mClasses.provider?.image)
            } else {
                tv_class_provider_name.visibility = View.GONE
                imgContentProvider.visibility = View.GONE
            }
        } else {
            tv_class_provider_name.visibility = View.GONE
            imgContentProvider.visibility = View.GONE
        }

        // The cluster row, like the school row below, needs its flag and a non-empty name; if
        // either check fails, the row keeps its layout visibility.
        if (mDataManager.tagContentCluster) {
            if (!mClasses.extra?.tag_content_cluster?.name.isNullOrEmpty()) {
                tv_classes_cluster.visibility = View.VISIBLE
                tv_classes_cluster.text = "%s : %s".format(
                    mDataManager.getDict("cluster"),
                    mClasses.extra?.tag_content_cluster?.name ?: ""
                )
            }
        }

        if (mDataManager.tagContentSchool) {
            if (!mClasses.extra?.tag_content_school?.name.isNullOrEmpty()) {
                tv_classes_school.visibility = View.VISIBLE
                tv_classes_school.text = "%s : %s".format(
                    mDataManager.getDict("school"),
                    mClasses.extra?.tag_content_school?.name ?: ""
                )
            }
        }

        // The listener stays registered and runs before every draw; checkDescriptionLines returns
        // true so that drawing goes ahead.
        tv_classes_see_desc.viewTreeObserver.addOnPreDrawListener { checkDescriptionLines() }
        btnSeeMore.setTextColorHex(mDataManager.primaryColor)
        btnSeeMore.text = mDataManager.getDict("see_more")
        // The click handler is only wired when a description exists; the button itself is revealed
        // later by checkDescriptionLines.
        if (!mClasses.desc.isNullOrEmpty()) {
            tv_classes_see_desc.text = mClasses.desc
            tv_tagline_desc.text = mDataManager.getDict("description")
            ll_see_desc_msg.visibility = View.VISIBLE
            btnSeeMore.setOnClickListener { toggleDescription(it) }
        } else {
            ll_see_desc_msg.visibility = View.GONE
        }

        if (!mClasses.extra?.tag_event_type_list.isNullOrEmpty()) {
            tv_classes_type_header.text = "%s%s".format(mDataManager.getDict("tag_type"), ":")
            cl_classes_type.visibility = View.VISIBLE
            // The list was checked to be non-empty just above, so the !! unwraps hold here.
            tagEventTypeCount = mClasses.extra!!.tag_event_type_list!!.size
            TagViewHelper(this).addTagTypes(
                layoutItemTag,
                mClasses.extra!!.tag_event_type_list!!,
                tagMaxWidth,
                tagEventTypeCount,
                mDataManager
            )
        }

        if (!mClasses.tag_list.isNullOrEmpty()) {
            tv_classes_tag_header.text = "%s:".format(mDataManager.getDict("tag"))
            cl_classes_tag.visibility = View.VISIBLE
            // Old tag views are removed first, so a repeated showClasses does not stack duplicate
            // chips.
            layoutItemTag2.removeAllViews()
            TagViewHelper(this).addTagContents(
                layoutItemTag2,
                mClasses.tag_list,
                mDataManager,
                this
            )
        }
    }

    // Shows the "see more" button once the description is laid out longer than three lines
    private fun checkDescriptionLines(): Boolean {
        tv_classes_see_desc.layout?.let {
            val lines = it.lineCount
            // Example: a description laid out in 5 lines shows the button and collapses to 3,
            // while one of 3 lines leaves the button as it was.
            if (lines > 0 && lines > 3 && !isDescTruncated) {
                btnSeeMore.visibility = View.VISIBLE
                collapseDescription()
            }
        }
        return true
    }

    private fun toggleDescription(view: View) {
        // Expanding animates maxLines up to 1000 and collapsing brings it back to 3, each over 100
        // ms, with the button label swapped to match.
        if (!isDescExpanded) {
            isDescExpanded = true
            ObjectAnimator
                .ofInt(tv_classes_see_desc, "maxLines", 1000)
                .setDuration(100)
                .start()
            btnSeeMore.text = mDataManager.getDict("see_less")
        } else {
            isDescExpanded = false
            ObjectAnimator
                .ofInt(tv_classes_see_desc, "maxLines", 3)
                .setDuration(100)
                .start()
            btnSeeMore.text = mDataManager.getDict("see_more")
        }
    }

    private fun setupTabs() {
        // The colours are hex strings from mDataManager; Color.parseColor throws
        // IllegalArgumentException on a malformed value.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(mDataManager.primaryColor))
        tabLayout.setTabTextColors(
            Color.parseColor(mDataManager.blackColor),
            Color.parseColor(mDataManager.primaryColor)
        )
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        // setupWithViewPager already links the tabs to the pager; the extra listener also sets the
        // current page when a tab is selected.
        tabLayout.setupWithViewPager(viewpager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewpager.currentItem = tab.position
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        tabLayout.visibility = View.VISIBLE
        // The adapter is attached after the tabs are linked; setupWithViewPager then builds the
        // tab titles from the adapter the pager receives.
        setupViewPager()
    }

    private fun setupViewPager() {
        adapter = ContentPagerAdapter(supportFragmentManager)

        // A tab is added only for a non-zero count, with null read as 0. Example: count_upcoming 3
        // and count_past 0 give one tab titled with the upcoming label and (3), and two zero
        // counts leave the pager empty.
        if ((mClasses.count_upcoming ?: 0) > 0) {
            val fragment = ClassProgramFragment.newInstance(mClasses.id, 0)
            adapter.addFragment(
                fragment,
                "%s (%d)".format(mDataManager.getDict("upcoming"), (mClasses.count_upcoming ?: 0))
            )
        }

        if ((mClasses.count_past ?: 0) > 0) {
            // The fragment is created with 1 here and with 0 for the upcoming tab; the past title
            // uses the literal Past rather than a dictionary entry.
            val fragment = ClassProgramFragment.newInstance(mClasses.id, 1)
            adapter.addFragment(
                fragment,
                "%s (%d)".format("Past", (mClasses.count_past ?: 0))
            )
        }

        viewpager.adapter = adapter
    }

    /**
     * Called from the pre-draw check: setting isDescTruncated stops that check from collapsing
     * again, and resetting isDescExpanded makes the next button tap expand.
     */
    fun collapseDescription() {
        isDescTruncated = true
        isDescExpanded = false
        ObjectAnimator
            .ofInt(tv_classes_see_desc, "maxLines", 3)
            .setDuration(100)
            .start()
        btnSeeMore.text = mDataManager.getDict("see_more")
    }

    fun bindSchedulePaths() {
        if (isFromSchedule) {
            view_next_slot.visibility = View.VISIBLE
            ContentTypeHelper.applyNavIconColors(mDataManager, iconBackSchedule, iconNextSchedule)

            // slotInx is the indexSlot of the first path whose slot content code equals the class
            // code, or 0 when none matches. Example: with 5 paths and a match at indexSlot 3, the
            // label reads 3 / 5, next opens schedulePaths[3] and back opens schedulePaths[1].
            val slotInx = schedulePaths.find { it.slot?.content?.code == mClasses.code }?.indexSlot ?: 0
            tv_slot.text = "%d / %d".format(slotInx, schedulePaths.size)

            // The back arrow is hidden on the first slot and the next arrow on the last, and both
            // when no slot matches. That keeps the slotInx - 2 and slotInx lookups in the click
            // handlers inside the list.
            if (slotInx <= 1) iconBackSchedule.visibility = View.INVISIBLE
            if (slotInx == 0 || slotInx >= schedulePaths.size) iconNextSchedule.visibility = View.INVISIBLE
            // Both listeners capture slotInx as it is computed here.
            iconNextSchedule.setOnClickListener {
                onNextSlotClick(slotInx, it)
            }
            iconBackSchedule.setOnClickListener {
                onBackSlotClick(slotInx, it)
            }
        } else {
            view_next_slot.visibility = View.GONE
        }
    }

    // slotInx is 1-based, so the next slot sits at slotInx and the previous one at slotInx - 2
    private fun onNextSlotClick(slotInx: Int, view: View) {
        SlotContentHelper.openLearningPathSlot(
            this,
            schedulePaths[slotInx].slot!!,
            schedulePaths[slotInx].materialId,
            learningPathId,
            learningPathType,
            schedulePaths,
            "NEXT_ANIM"
        )
    }

    /**
     * Same call as onNextSlotClick, but for the previous slot and with BACK_ANIM; slot!! needs
     * that neighbouring path to carry a slot.
     */
    private fun onBackSlotClick(slotInx: Int, view: View) {
        SlotContentHelper.openLearningPathSlot(
            this,
            schedulePaths[slotInx - 2].slot!!,
            schedulePaths[slotInx - 2].materialId,
            learningPathId,
            learningPathType,
            schedulePaths,
            "BACK_ANIM"
        )
    }

    fun readIntentExtras() {
        // Extras that are absent leave each field at its default: 0, false or an empty list.
        intent.extras?.let {
            classProgramId = it.getInt("EXTRAS_CLASSES_PROGRAM_ID")
            // A program id of 0 falls back to the content_id string extra, parsed with toInt; a
            // missing string keeps 0.
            if (classProgramId == 0) {
                classProgramId = (it.getString("content_id")?.toInt() ?: 0)
            }
            learningPathId = it.getInt("EXTRAS_LEARNING_PATH_ID")
            learningPathSectionId = it.getInt("EXTRAS_LEARNING_PATH_SECTION_ID")
            isFromSchedule = it.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            schedulePaths = it.getParcelableArrayList("EXTRAS_SCHEDULE_PATH_LIST") ?: arrayListOf()
            learningPathType = it.getInt("EXTRAS_LEARNINGPATH_TYPE")
        }
    }

    fun fetchClassDetail() {
        // Nothing is requested when the network check fails; the check receives true and
        // mDataManager along with this activity.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            // A non-zero learning path id selects the learning path request, which also sends the
            // section and type; otherwise only the program id is sent.
            if (learningPathId != 0) {
                presenter.loadLearningPathClasses(
                    classProgramId,
                    learningPathId,
                    learningPathSectionId,
                    learningPathType
                )
            } else {
                presenter.loadClassesProgramDetail(classProgramId)
            }
        }
    }
}
