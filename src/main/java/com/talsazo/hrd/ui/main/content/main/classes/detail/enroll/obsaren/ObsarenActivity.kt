/*
 * Shows a certificate for a class, course, onboard, learning path or library content item, and
 * lets the user save its image to the gallery. Callers launch it through the companion start
 * methods, each of which puts one kind of source into the intent extras. onCreate reads those
 * extras back and asks the presenter for styling data. It then picks one presenter load call from
 * the source and from the onboard and learning path ids. The presenter answers through ObsarenView
 * callbacks, and showObsarenImage keeps the bitmap and fills the list. After the storage
 * permission check, a download click calls the presenter's openCertificateList, and the view
 * method of that name saves the kept bitmap.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.obsaren.adapter.ObsarenAdapter
import app.obsaren.adapter.ObsarenPresenter
import app.obsaren.adapter.ObsarenView
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.viewholder.image.CertificateViewHolder
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar_bottom_click.*
import logging.Logger

class ObsarenActivity : BaseMvpActivity(),
    ObsarenView, CertificateViewHolder.CertificateClickListener {

    @Inject lateinit var presenter: ObsarenPresenter
    @Inject lateinit var adapter: ObsarenAdapter

    /**
     * Set in openWithDataManager; showProgress, openCourseList, loadCertificate, bindAdapter and
     * openHome all read it and throw if it has not been set yet.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Only one of these four sources is filled, because readIntentExtras picks them through an
     * else-if chain.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null
    /**
     * The last bitmap passed to showObsarenImage; it stays null until then, and it can also be
     * null afterwards if null was passed.
     */
    private var certificateBitmap: Bitmap? = null
    /**
     * Holds the 102 result from onActivityResult so that onBackPressed can hand it back again.
     */
    private var resultData: Intent? = null

    /**
     * Zero means "not given": readIntentExtras reads missing ints as 0, and loadCertificate treats
     * 0 as no onboard or learning path.
     */
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var isFromSchedule = false

    /**
     * Set by startFromEcerLibrary; when true, loadCertificate picks the load call from
     * contentTypeCode and contentId instead of from the parcelled sources.
     */
    private var isFromEcerLibrary = false
    private var contentId = 0
    private var contentTypeCode = ""

    companion object {
        /**
         * Both the request code used by the start methods and the only code onActivityResult acts
         * on.
         */
        const val requestCode: Int = 999

        private const val EXTRAS_CLASSES = "ARGS_CLASSES"
        private const val EXTRAS_COURSE  = "EXTRAS_COURSE"
        private const val EXTRAS_ONBOARD = "EXTRAS_ONBOARD"
        private const val EXTRAS_LEARNINGPATH = "EXTRAS_LEARNINGPATH"

        private const val EXTRAS_ONBOARD_ID = "EXTRAS_ONBOARD_ID"
        private const val EXTRAS_ONBOARD_SECTION_ID = "EXTRAS_ONBOARD_SECTION_ID"
        private const val EXTRAS_LEARNINGPATH_ID = "EXTRAS_LEARNINGPATH_ID"
        private const val EXTRAS_LEARNINGPATH_SECTION_ID = "EXTRAS_LEARNINGPATH_SECTION_ID"

        private const val EXTRAS_IS_FROM_SCHEDULE = "EXTRAS_IS_FROM_SCHEDULE"

        private const val EXTRAS_IS_FROM_ECER_MY_LIBRARY = "EXTRAS_IS_FROM_ECER_MY_LIBRARY"
        private const val EXTRAS_CONTENT_ID = "EXTRAS_CONTENT_ID"
        private const val EXTRAS_CONTENT_TYPE_CODE = "EXTRAS_CONTENT_TYPE_CODE"

        /**
         * Passes the learning path ids but not the onboard ids, so a class source always leaves
         * onboardId at 0.
         */
        fun startWithClasses(activity: Activity, mClasses: Classes, isFromSchedule: Boolean, learningPathId: Int, learningPathSectionId: Int){
            val intent = Intent(activity, ObsarenActivity::class.java)
            intent.putExtra(EXTRAS_CLASSES, mClasses)
            intent.putExtra(EXTRAS_IS_FROM_SCHEDULE, isFromSchedule)
            intent.putExtra(EXTRAS_LEARNINGPATH_ID, learningPathId)
            intent.putExtra(EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Sends no ids, so both ids read back as 0 and loadCertificate falls through to
         * loadCourseObsaren.
         */
        fun startWithCourse(activity: Activity,
                            mCourse: Course){
            val intent = Intent(activity, ObsarenActivity::class.java)
            intent.putExtra(EXTRAS_COURSE, mCourse)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * When both onboardId and learningPathId are nonzero, loadCertificate uses the onboard
         * pair and ignores the learning path pair.
         */
        fun startWithCourseOnboard(activity: Activity,
                                   mCourse: Course,
                                   onboardId: Int,
                                   onboardSectionId: Int,
                                   learningPathId: Int,
                                   learningPathSectionId: Int){
            val intent = Intent(activity, ObsarenActivity::class.java)
            intent.putExtra(EXTRAS_COURSE, mCourse)
            intent.putExtra(EXTRAS_ONBOARD_ID, onboardId)
            intent.putExtra(EXTRAS_ONBOARD_SECTION_ID, onboardSectionId)
            intent.putExtra(EXTRAS_LEARNINGPATH_ID, learningPathId)
            intent.putExtra(EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startWithLearningPath(activity: Activity, mLearningPath: LearningPath){
            val intent = Intent(activity, ObsarenActivity::class.java)
            intent.putExtra(EXTRAS_LEARNINGPATH, mLearningPath)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startWithOnboard(activity: Activity, mOnboard: Onboard){
            val intent = Intent(activity, ObsarenActivity::class.java)
            intent.putExtra(EXTRAS_ONBOARD, mOnboard)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Uses startActivity rather than startActivityForResult, so the caller never receives the
         * RESULT_OK that onBackPressed sets.
         */
        fun startFromEcerLibrary(activity: Activity,
                                 contentTypeCode: String,
                                 contentId: Int,
                                 onboardId: Int,
                                 onboardSectionId: Int,
                                 learningPathId: Int,
                                 learningPathSectionId: Int
        ){
            val intent = Intent(activity, ObsarenActivity::class.java)
            intent.putExtra(EXTRAS_IS_FROM_ECER_MY_LIBRARY, true)
            intent.putExtra(EXTRAS_CONTENT_ID, contentId)
            intent.putExtra(EXTRAS_CONTENT_TYPE_CODE, contentTypeCode)
            intent.putExtra(EXTRAS_ONBOARD_ID, onboardId)
            intent.putExtra(EXTRAS_ONBOARD_SECTION_ID, onboardSectionId)
            intent.putExtra(EXTRAS_LEARNINGPATH_ID, learningPathId)
            intent.putExtra(EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar_bottom_click
    }

    /**
     * Must run before any other callback that touches mDataManager, since this is the only place
     * it is assigned.
     */
    override fun openWithDataManager(mDataManager: DataManager){
        this.mDataManager = mDataManager

        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
        btnBottom.setBackgroundTintHex(mDataManager.primaryColor)
        rootView.setBackgroundColorRes(R.color.white)
    }

    /**
     * Builds the toolbar from the "e_certification" dictionary entry; it needs mDataManager, so it
     * must come after openWithDataManager.
     */
    override fun openCourseList() {
        val dict = mDataManager.getDict("e_certification")
        setupToolbarNoScroll(toolBar, dict, mDataManager)
    }

    override fun showLoading(){
        emptyview.showLoading()
    }

    override fun hideLoading(){
        emptyview.showContent()
    }

    /**
     * Passes the code to ServiceResult.onAlertError to show an alert; despite the name, no
     * progress indicator is shown here.
     */
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, mDataManager)
    }

    /**
     * The error message is logged, shown as a short toast, and then handed to ServiceResult for
     * further handling.
     */
    override fun showError(error: Throwable){
        Logger.log(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * The two presenter requests are made in this order, so the one that leads to
     * openWithDataManager comes before the toolbar setup that reads mDataManager.
     */
    fun loadData(){
        presenter.openWithDataManager()
        presenter.openCourseList()

        // openHome is only requested when the screen was opened with a class; otherwise its bottom bar stays empty.
        if(classes!=null){
            presenter.openHome()
        }else{
            layoutBottom.visibility = View.GONE
        }
    }

    /**
     * Makes nothing load unless NetworkHelper reports a network. For example, a library
     * "course.course" item with onboardId 0 and learningPathId 4 goes to
     * loadLearningPathSectionObsaren(4, learningPathSectionId, contentId).
     */
    fun loadCertificate(){
        if(NetworkHelper.checkNetworkAvailable(this,true, mDataManager)){
            if(isFromEcerLibrary){
                // A contentTypeCode that matches none of these four strings, including the ""
                // default, loads nothing.
                when(contentTypeCode){
                    "event.event" -> {
                        presenter.loadClassesObsaren(contentId)
                    }
                    "course.course" -> {
                        // Onboard takes priority: with onboardId 3 and learningPathId 7, only the
                        // onboard section call is made.
                        if(onboardId == 0 && learningPathId == 0){
                            presenter.loadCourseObsaren(contentId)
                        }else{
                            if(onboardId != 0){
                                presenter.loadOnboardSectionObsaren(onboardId, onboardSectionId, contentId)
                            }else{
                                presenter.loadLearningPathSectionObsaren(learningPathId, learningPathSectionId, contentId)
                            }
                        }
                    }
                    "onboard.onboard" -> {
                        presenter.loadOnboardObsaren(contentId)
                    }
                    "learning_path.learningpath" -> {
                        presenter.loadLearningPathObsaren(contentId)
                    }
                }
            }else{
                // Outside the library case, at most one of these four blocks runs, because
                // readIntentExtras fills only one source.
                classes?.let {
                    presenter.loadClassesObsaren(it.id)
                }

                course?.let {
                    if(onboardId == 0 && learningPathId == 0){
                        presenter.loadCourseObsaren(it.id)
                    }else{
                        if(onboardId != 0){
                            presenter.loadOnboardSectionObsaren(onboardId, onboardSectionId, it.id)
                        }else{
                            presenter.loadLearningPathSectionObsaren(learningPathId, learningPathSectionId, it.id)
                        }
                    }
                }

                onboard?.let {
                    presenter.loadOnboardObsaren(it.id)
                }

                learningPath?.let {
                    presenter.loadLearningPathObsaren(it.id)
                }
            }
        }
    }

    /**
     * Sources are checked in a fixed order: class, course, onboard, learning path, then the
     * library flag. Only the first one present is read, and with no extras at all every field
     * keeps its default.
     */
    fun readIntentExtras(){
        intent.extras?.let {
            if(it.getParcelable<Classes>(EXTRAS_CLASSES) != null){
                // The extra is read a second time here instead of reusing the null-checked value
                // from the line above.
                classes = it.getParcelable<Classes>(EXTRAS_CLASSES) as Classes
                isFromSchedule = it.getBoolean(EXTRAS_IS_FROM_SCHEDULE)
                learningPathId = it.getInt(EXTRAS_LEARNINGPATH_ID)
                learningPathSectionId = it.getInt(EXTRAS_LEARNINGPATH_SECTION_ID)
            }else if(it.getParcelable<Course>(EXTRAS_COURSE) != null){
                course = it.getParcelable<Course>(EXTRAS_COURSE) as Course
                onboardId = it.getInt(EXTRAS_ONBOARD_ID)
                onboardSectionId = it.getInt(EXTRAS_ONBOARD_SECTION_ID)
                learningPathId = it.getInt(EXTRAS_LEARNINGPATH_ID)
                learningPathSectionId = it.getInt(EXTRAS_LEARNINGPATH_SECTION_ID)
            }else if(it.getParcelable<Onboard>(EXTRAS_ONBOARD) != null){
                onboard = it.getParcelable<Onboard>(EXTRAS_ONBOARD) as Onboard
            }else if(it.getParcelable<LearningPath>(EXTRAS_LEARNINGPATH) != null){
                learningPath = it.getParcelable<LearningPath>(EXTRAS_LEARNINGPATH) as LearningPath
            }else if(it.getBoolean(EXTRAS_IS_FROM_ECER_MY_LIBRARY)){
                isFromEcerLibrary = true
                contentId = it.getInt(EXTRAS_CONTENT_ID)
                // A missing content type code becomes "", which no branch in loadCertificate's
                // when matches.
                contentTypeCode = it.getString(EXTRAS_CONTENT_TYPE_CODE, "")
                onboardId = it.getInt(EXTRAS_ONBOARD_ID)
                onboardSectionId = it.getInt(EXTRAS_ONBOARD_SECTION_ID)
                learningPathId = it.getInt(EXTRAS_LEARNINGPATH_ID)
                learningPathSectionId = it.getInt(EXTRAS_LEARNINGPATH_SECTION_ID)
            }
        }
    }

    /**
     * The adapter gets this activity as its click listener, so its download clicks arrive at
     * onDownloadClick.
     */
    fun bindAdapter(mObsarenResponse: Obsaren, bitmap: Bitmap?){
        adapter.bind(
            this,
            mDataManager,
            mObsarenResponse,
            bitmap)

        adapter.setClickListener(this)
    }

    /**
     * Makes rv_recyclerview visible and hides the layout's other recyclerView.
     */
    fun setupRecyclerView(){
        rv_recyclerview.layoutManager = LinearLayoutManager(this)
        rv_recyclerview.adapter = adapter
        rv_recyclerview.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    /**
     * Does nothing until showObsaren has stored a non-null bitmap.
     */
    override fun openCertificateList() {
        certificateBitmap?.let {
            MediaFileUtils.saveBitmapToGallery(this, it)
        }
    }

    /**
     * If either storage permission is denied, it requests them under code 5 and stops here.
     * onRequestPermissionsResult then continues with the same presenter call once the first result
     * is granted.
     */
    @SuppressLint("NewApi")
    override fun onDownloadClick() {
        if(PermissionHelper.isReadStorageDenied(this) || PermissionHelper.isWriteStorageDenied(this)){
            requestPermissions(PermissionHelper.getStoragePermissions(), 5)
            return
        }
        presenter.openCertificateList()
    }

    /**
     * The bitmap is stored before binding, so a later save writes the same image the list shows,
     * or saves nothing if it is null.
     */
    override fun showObsarenImage(mObsaren: Obsaren, bitmap: Bitmap?) {
        certificateBitmap = bitmap
        bindAdapter(mObsaren, bitmap)
        setupRecyclerView()
    }

    /**
     * Relies on classes being non-null, which loadData checks before asking the presenter for
     * openHome; the !! throws otherwise.
     */
    override fun openHome() {
        setupClassCheckInBottom(
            layoutBottom,
            tvNameBottom,
            btnBottom,
            classes!!,
            mDataManager,
            isFromSchedule,
            learningPathId,
            learningPathSectionId
        )
    }

    /**
     * Acts only on RESULT_OK under this screen's own request code. It then branches on the inner
     * "requestCode" extra, for example 101 returns at once and 102 is stored for the back press.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Companion.requestCode && resultCode  == Activity.RESULT_OK) {
            val mIntent: Intent = Intent()

            // This is null only when data is null; a missing extra defaults to 999, which matches
            // neither branch, so nothing is passed back.
            val requestCode: Int? = data?.getIntExtra("requestCode", Companion.requestCode)

            if(requestCode != null){
                // 101 passes the result back and closes, 102 only passes it back
                when(requestCode){
                    101 -> {
                        mIntent.putExtra("requestCode", 101)
                        setResult(Activity.RESULT_OK, mIntent)
                        finish()
                    }

                    102 -> {
                        mIntent.putExtra("requestCode", 102)
                        // Kept so that a later back press, which calls setResult again, still
                        // returns this 102 data instead of clearing it.
                        resultData = mIntent
                        setResult(Activity.RESULT_OK, mIntent)
                    }
                }
            }
        }
    }

    /**
     * This returns RESULT_OK, keeping the 102 data if it was set earlier.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, resultData)
        super.onBackPressed()
    }

    /**
     * readIntentExtras must run before loadData, which checks classes, and before loadCertificate,
     * which needs the source fields and mDataManager from the openWithDataManager callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getActivityComponent().inject(this)
        presenter.attachView(this)

        readIntentExtras()

        loadData()

        loadCertificate()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only code 5, from onDownloadClick, is handled. Only the first grant result is checked,
        // and an empty result array gives null, so nothing is saved.
        when(requestCode){
            5 -> {
                val grantResult = grantResults.firstOrNull()
                if(grantResult != null && grantResult == PackageManager.PERMISSION_GRANTED){
                    presenter.openCertificateList()
                }
            }
        }
    }
}
