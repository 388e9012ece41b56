/*
 * Shows one document material as a swipeable PDF and reports how far the reader has got. Callers
 * open it through one of two start helpers, which pack IDs into intent extras. onCreate injects
 * the presenters, reads those extras and runs the identity check. Only plain course slots go
 * through IdentificationHelper; all other launches load straight away. loadMaterial picks a
 * presenter call from materialType and from which onboard or learning-path ID is non-zero. The
 * presenter hands back the metadata and a stream in showMaterial, which wires the buttons and the
 * pdfView. Every page change then stamps progress through updateProgress, and on the course branch
 * that stamp can arm the completion dialog shown on the last page.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import com.talsazo.core.utils.extension.openAppSettings
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.showAlertDialog
import com.talsazo.core.utils.extension.showSnackbar
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import util.download.DownloadHelper
import kotlinx.android.synthetic.main.activity_material_doc_new.*
import logging.Logger
import org.koin.android.ext.android.inject
import app.dictionary.Dictionary
import java.io.InputStream
import javax.inject.Inject

/**
 * The activity is its own listener for identification, seek bar and confirm dialog callbacks, so
 * each of those flows ends in a method of this class.
 */
class NewMaterialDocActivity : BaseMvpActivity(), NewMaterialDocView,
    IdentificationHelper.IdentificationListener, SeekBar.OnSeekBarChangeListener, ConfirmDialog.ConfirmListener {

    override fun getLayoutResId(): Int = R.layout.activity_material_doc_new


    companion object {
        /**
         * Entry point from course, onboarding or learning-path lists. Any ID passed as 0 counts as
         * absent, and that choice steers the branches in loadMaterial, loadIdentification and
         * updateProgress.
         */
        fun start(
            activity: Activity,
            courseId: Int,
            slotId: Int,
            sectionId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            type: Int,
            courseSection : ArrayList<Material>?
        ) {
            val intent = Intent(activity, NewMaterialDocActivity::class.java)

            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_SECTION_ID", sectionId)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            intent.putExtra("EXTRAS_TYPE", type)
            // readIntentExtras reads this list back, and updateProgress searches it to tell
            // whether the current slot finishes the course.
            intent.putExtra("EXTRAS_COURSE_SECTION", courseSection)

            activity.startActivityForResult(intent, 999)
        }

        /**
         * Entry point from the schedule. courseId, sectionId and onboardId are left out, so they
         * read as 0 and loadIdentification skips the identity check. The material is fetched
         * through loadClassBralaVel only when type is 1.
         */
        fun startFromSchedule(
            activity: Activity,
            classesId: Int,
            slotId: Int,
            type: Int,
            isFromSchedule: Boolean,
            learningPathId: Int,
            learningPathSectionId: Int
        ) {
            val intent = Intent(activity, NewMaterialDocActivity::class.java)

            intent.putExtra("EXTRAS_CLASSES_ID", classesId)
            intent.putExtra("EXTRAS_SLOT_ID", slotId)
            intent.putExtra("EXTRAS_TYPE", type)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)

            activity.startActivityForResult(intent, 999)
        }
    }

    /**
     * Both presenters are filled by getActivityComponent().inject in onCreate, which must run
     * before they are first used.
     */
    @Inject
    lateinit var presenter: ObviLinPresenter

    @Inject
    lateinit var presenterFile: DownloadFileListener

    /**
     * Set through the setDataManager callback. loadIdentification reads it right after
     * notifyDataManagerReady, so it has to be assigned by then, or the lateinit access throws.
     */
    private lateinit var mDataManager: DataManager

    /**
     * Every ID defaults to 0, which is also what Bundle.getInt returns for a missing key, so 0
     * means "not given" throughout.
     */
    private var classesId: Int = 0
    private var courseId: Int = 0
    private var slotId: Int = 0
    private var sectionId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0
    private var isFromSchedule = false

    /**
     * currentPage is 1-based, while the PDF viewer and the seek bar work with 0-based pages.
     */
    private var currentPage = 1
    /**
     * A value of 1 loads by class and schedule. A value of 2 loads by onboarding, learning path or
     * course and is the only type that stamps progress.
     */
    private var materialType = 1
    private val identificationHelper = IdentificationHelper(this)

    /**
     * docType is the state value that onConfirm reacts to. updateProgress moves state to it, and
     * sets canFinish, only when this slot completes the course.
     */
    private val docType = 2
    private var state = 1
    private var canFinish = false

    private var courseSection: ArrayList<Material>? = null

    private val translator: Dictionary by inject()


    /**
     * Injection comes before attachView, and the extras are read before loadInitialData because
     * every load branch depends on the IDs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getActivityComponent().inject(this)

        presenter.attachView(this)

        presenterFile.initialize(this, lifecycle, mode = 2)


        readIntentExtras()

        loadInitialData()
    }

    /**
     * Pairs with the attachView call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }


    override fun setDataManager(dataManager: DataManager) {
        this.mDataManager = dataManager
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    /**
     * Passes the progress code and the data manager on to ServiceResult.onAlertError; no progress
     * UI is updated here.
     */
    override fun showProgress(progress: Int) {
        ServiceResult.onAlertError(this, progress, mDataManager)
    }

    /**
     * A throwable with no message is logged and toasted as "null", because toString is called on
     * the null message.
     */
    override fun showError(throwable: Throwable) {
        Logger.logError(throwable.message.toString())
        showShortToast(throwable.message.toString())

        ServiceResult.onThrowableException(this, throwable)
    }

    override fun onIdentityVerified() {
        loadMaterial()
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Its confirm label is the
     * "back_to_curriculum" text, and confirming goes to onConfirm.
     */
    private fun showCompletionDialog() {
        val title: String = mDataManager.getDict("congratulations")
        val textBody: String  = mDataManager.getDict("you_have_finished_last_material")
        val textHeader: String  = mDataManager.getDict("back_to_curriculum")
        val cancel: String = mDataManager.getDict("cancel")

        val confirmDialog = ConfirmDialog(this, mDataManager)
        confirmDialog.show(
            title,
            textBody,
            textHeader,
            cancel,
            clickListener = this,
            isCancelable = false
        )

    }

    /**
     * Nothing happens unless updateProgress has set state to docType and the material is type 2.
     * In that case it leaves through onBackPressed, which sets RESULT_OK.
     */
    override fun onConfirm(textHeader: String) {

        when (state) {

            docType -> {
                if (materialType == 2)
                    onBackPressed()
            }
        }

    }


    fun loadInitialData() {
        presenter.notifyDataManagerReady()
        presenter.notifyViewReady()

        // Call Identification API
        loadIdentification()
    }

    /**
     * Keys that are missing give 0 or false. A schedule launch therefore keeps courseId, sectionId
     * and the onboarding IDs at 0.
     */
    fun readIntentExtras() {
        intent.extras?.run {
            classesId = getInt("EXTRAS_CLASSES_ID")
            courseId = getInt("EXTRAS_COURSE_ID")
            slotId = getInt("EXTRAS_SLOT_ID")
            sectionId = getInt("EXTRAS_SECTION_ID")
            onboardId = getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = getInt("EXTRAS_ONBOARD_SECTION_ID")
            learningPathId = getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            learningPathType = getInt("EXTRAS_LEARNINGPATH_TYPE")

            val tempTitle = getString("EXTRAS_FILENAME") ?: ""
            materialType = getInt("EXTRAS_TYPE")
            isFromSchedule = getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            courseSection = getParcelableArrayList<Material>("EXTRAS_COURSE_SECTION") ?: ArrayList()
        }
    }

    /**
     * If the network check fails, or materialType is neither 1 nor 2, nothing loads. For type 2
     * onboarding wins over learning path, which wins over course: onboardId 5 with learningPathId
     * 3 calls loadOnboardBralaVel.
     */
    fun loadMaterial() {
        // Check if we have Internet connection.
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            when (materialType) {
                1 -> {
                    presenter.loadClassBralaVel(
                        classesId,
                        slotId,
                        isFromSchedule,
                        learningPathId,
                        learningPathSectionId
                    )
                }

                2 -> {
                    when {
                        onboardId != 0 -> {
                            presenter.loadOnboardBralaVel(
                                onboardId,
                                onboardSectionId,
                                courseId,
                                slotId
                            )
                        }
                        learningPathId != 0 -> {
                            presenter.loadLearningPathBralaVel(
                                learningPathId,
                                learningPathSectionId,
                                courseId,
                                slotId
                            )
                        }
                        else -> {
                            presenter.loadCourseBralaVel(courseId, slotId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by the presenter with the material metadata and its content stream. It binds the
     * title, the download and done buttons, the seek bar and the viewer, then records the resume
     * page.
     */
    override fun showMaterial(material: ObviLin, inputStream: InputStream) {

        // Set material title.
        titleTextView.text = material.name

        // The button is hidden only when downloads are explicitly false. A null flag leaves it
        // visible, but the click handler below then does nothing because it checks for true.
        if (material.is_allow_download == false) {
            imgDownloadFile.visibility = View.GONE
            imgDownloadFile.isClickable = false
        }

        doneTextView.text = mDataManager.getDict("done")
        imgDownloadFile.setOnClickListener {
            if (material.is_allow_download == true) {
                // The name is used as the file name unchanged; "download.pdf" is used only when
                // the name is null.
                val filename: String = String.format("%s", material.name ?: "download.pdf")

                requestPermissions(
                    PermissionHelper.getStoragePermissionList().toList(),
                    allow = {
                        try {
                            // Runs only after storage permissions are granted. Anything thrown
                            // while enqueueing is caught, shown as an alert and logged.
                            DownloadHelper.enqueueDownload(
                                this,
                                Uri.parse(material.url ?: ""),
                                filename
                            )
                        } catch (t: Throwable) {
                            showAlertDialog(
                                description = "Download failed.",
                                type = -1,
                            )

                            Logger.logException(t)
                        }
                    },
                    deny = {

                        showSnackbar(
                            actionText = translator.translate("android_setting_msg"),
                            message = translator.translate("android_deny_permission_storage_msg")
                        ) {
                            openAppSettings()
                        }
                    },
                )
            }
        }
        doneTextView.setOnClickListener {
            onBackPressed()
        }

        // Resumes at the saved page, or at page 1 when there is no progress.
        currentPage = material?.progress?.current_page ?: 1

        // Stamps the resume page before the viewer loads. On the course branch this stamp can also
        // arm canFinish.
        updateProgress()

        // Load the document into the viewer.
        pdfView
            .fromStream(inputStream)
            .enableSwipe(true)
            .swipeHorizontal(true)
            .defaultPage(currentPage - 1)
            .onLoad { pageCount ->
                skbPage.max = pageCount - 1
            }.onPageChange { page, pageCount ->
                skbPage.progress = page

                // page is 0-based, so page 4 of 10 reads "5/10".
                txtPage.text = String.format("%s/%s", page + 1, pageCount)

                // Kept 1-based so updateProgress sends the page number the user sees.
                currentPage = page + 1

                minTextView.text = (page + 1).toString()

                maxTextView.text = pageCount.toString()

                updateProgress()

                // Fires on the final page, for example page 9 of 10, once canFinish has been set.
                // It fires again each time that page is reached.
                if ((page >= pageCount - 1) && canFinish) {
                    showCompletionDialog()
                }
            }
            .load()

        // The seek bar's max was set in onLoad to pageCount - 1, so its progress maps directly
        // onto the viewer's 0-based page index.
        skbPage.setOnSeekBarChangeListener(this)

        invalidateOptionsMenu()
    }


    /**
     * Identity is checked only for a plain course slot: course, section and slot are all non-zero,
     * and there is no onboarding or learning path. Every other launch is treated as verified at
     * once.
     */
    fun loadIdentification() {
        showLoading()

        if (courseId != 0 && sectionId != 0 && slotId != 0 && onboardId == 0 && learningPathId == 0) {
            identificationHelper.checkIdentification(
                courseId = courseId,
                sectionId = sectionId,
                slotId = slotId,
                dataManager = mDataManager,
                lifecycle = lifecycle,
                listener = this
            )
        } else {
            // Identification only applies to plain course slots; load the material directly.
            onIdentityVerified()
        }
    }

    /**
     * If data is null, onIdenPhotoFinish is null and the identity check reruns, while isVerifyStep
     * defaults to true. A finished photo on a verify step needs newIdenStatus, because the
     * double-bang operator throws without it. A finished photo on any other step restarts the main
     * screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        val onIdenPhotoFinish = data?.getBooleanExtra("onIdenPhotoFinish", false)
        val newIdenStatus = data?.getParcelableExtra<IdentifyStatus>("newIdenStatus")
        val isVerifyStep = data?.getBooleanExtra("EXTRAS_IS_VERIFY_STEP_ID", true) ?: true
        when (requestCode) {
            999 -> {
                Logger.log("-------------------------- onActivityResult MaterialDoc REQUEST_REFLESH")
                if (onIdenPhotoFinish == true) {
                    if (isVerifyStep) {
                        Logger.log("-------------------------- onActivityResult MaterialDoc REQUEST_REFLESH onIdenPhotoFinish")
                        identificationHelper.updateIdentifyStatus(newIdenStatus!!)
                    } else {
                        finish()
                        MainActivity.startMain(this, true)
                    }
                } else {
                    loadIdentification()
                }

            }
        }
    }

    /**
     * Stamps reading progress for type 2 only, using action 10, and chooses the branch with the
     * same priority as loadMaterial. A currentPage of 0 is sent as 1.
     */
    fun updateProgress() {
        if (materialType != 2) return

        val params = HashMap<String, Any>()
        params["action"] = 10
        params["current_page"] = if (currentPage == 0) 1 else currentPage

        if (onboardId != 0) {
            presenter.loadOnboardSlotStamp(
                boardingId = onboardId,
                sectionId = onboardSectionId,
                courseId = courseId,
                slotId = slotId,
                queryMap = params
            )
        } else if (learningPathId != 0) {
            presenter.loadLearningPathSlotStamp(
                pathId = learningPathId,
                scheduleId = learningPathSectionId,
                courseId = learningPathType,
                slotId = courseId,
                entryId = slotId,
                queryMap = params
            )

        } else {
            presenter.loadCourseSlotStamp(
                courseId = courseId,
                slotId = slotId,
                queryMap = params,
                callSuccess = { progress ->
                    if (progress.status == 30 && sectionId != 0 && slotId != 0) {
                        // On a status of 30, the section and slot are located in courseSection.
                        // Example: with 3 sections, section index 2 and a slot at the last index
                        // of its slot_list arm the completion dialog. Section index 1 does not,
                        // because it is not the last section.
                        val sectionIndex: Int? = courseSection
                            ?.indices
                            ?.find { courseSection!![it].id == sectionId }

                        val slotIndex: Int? = if (sectionIndex == null) null else courseSection!![sectionIndex].slot_list.indices.find {
                            courseSection!![sectionIndex].slot_list[it].id == slotId
                        }

                        if (slotIndex != null && sectionIndex != null) {
                            if (slotIndex + 1 == courseSection!![sectionIndex].slot_list.size) {
                                // Last slot of the last section: finishing it completes the course.
                                if (sectionIndex + 1 == courseSection!!.size) {
                                    state = docType
                                    canFinish = true
                                }
                            }
                        }
                    }
                },
            )
        }

    }

    /**
     * RESULT_OK is set on every exit, including the home button and the done button, before the
     * activity finishes.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    /**
     * The home item triggers onBackPressed, and the call still falls through to super for every
     * item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDialogCancel() {

    }

    /**
     * Only drags by the user act here. Progress set in onPageChange arrives with fromUser false,
     * so it does not jump the viewer again.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            seekBar?.apply {
                pdfView.jumpTo(this.progress)
            }
            updateProgress()
        }

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Not implemented
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Not implemented

    }

    /**
     * The presenter's view-ready callback needs no work, because loading is started from
     * loadInitialData.
     */
    override fun onViewReady() {
        // Not implemented
    }


}
