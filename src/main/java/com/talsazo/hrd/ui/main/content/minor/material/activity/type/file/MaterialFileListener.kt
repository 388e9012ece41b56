/*
 * Downloads the file of a material slot and opens it in an outside viewer. attach must run first:
 * it fills the lateinit fields, registers the listener on the lifecycle and builds the download
 * presenter. setParams stores the ids and starts prepareAndRun. That may run an identification
 * check, then onIdentityVerified checks the network and storage permission, and fetchContent picks
 * a presenter load call from mode and the ids. The presenter answers through showFile or
 * showError, and showFile may show a congratulations dialog once.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.file

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.util.FileUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import download.ContentDownloadPresenter
import download.ContentDownloadView
import logging.Logger
import java.io.File

class MaterialFileListener(private val dataManager: DataManager) :
    LifecycleObserver,
    ContentDownloadView,
    IdentificationHelper.IdentificationListener,
    ConfirmDialog.ConfirmListener {

    companion object Companion {
        /**
         * The same code is sent with the permission request in onIdentityVerified and checked in
         * onPermissionResult; results with any other code are ignored.
         */
        private const val PERMISSION_STORAGE_REQUEST_CODE = 5
    }

    lateinit var presenter: ContentDownloadPresenter
    lateinit var activity: Activity
    lateinit var context: Context
    lateinit var lifecycle: Lifecycle
    /**
     * When set, the permission request goes through the fragment, so the fragment's permission
     * callback must forward the result to onPermissionResult.
     */
    private var fragment: Fragment? = null


    /**
     * fetchContent loads a class slot for 0 and a course, learning path or onboard slot for 1; any
     * other value loads nothing.
     */
    private var mode = 0
    private var unitId = 0
    private var chapterId = 0
    private var sectionId = 0
    private var lessonId = 0
    private var courseId = 0
    private var groupId = 0
    private var slotId = 0
    private var materialId = 0
    private var isReadOnly = false
    private var materials: ArrayList<Material>? = null
    /**
     * Kept per instance, so the dialog appears at most once for the life of this listener even if
     * several files are opened.
     */
    private var congratsShown = false
    private val levelCount = 2

    /**
     * Each call makes a new presenter and adds this observer to the given lifecycle again.
     */
    fun attach(activity: Activity, lifecycle: Lifecycle, fragment: Fragment? = null) {
        this.activity = activity
        this.context = activity
        this.lifecycle = lifecycle
        this.fragment = fragment
        lifecycle.addObserver(this)
        presenter = ContentDownloadPresenter()
        presenter.attach(this, context)
        presenter.setDataManager(dataManager)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        Toast.makeText(
            activity,
            activity.getString(R.string.download_file_open_fail),
            Toast.LENGTH_SHORT
        ).show()
        ServiceResult.onThrowableException(activity, error)
    }

    override fun showLoading() {

    }

    fun onPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_STORAGE_REQUEST_CODE) {
            // Only the first grant result is read; a denial or an empty array stops the flow here
            // without a message.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                prepareAndRun()
            }
        }
    }

    fun prepareAndRun() {
        showLoading()
        // The check runs only for a course-level slot in mode 1, for example mode 1, group 3, slot
        // 7, unit 0, section 0; a nonzero unit or section goes straight to onIdentityVerified.
        if (mode == 1 && groupId != 0 && slotId != 0 && unitId == 0 && sectionId == 0) {
            val identificationHelper = IdentificationHelper(this)
            identificationHelper.checkIdentification(
                courseId,
                groupId,
                slotId,
                dataManager,
                lifecycle,
                context
            )
        } else
            onIdentityVerified()
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(activity, code, dataManager)
    }

    @SuppressLint("NewApi")
    override fun onIdentityVerified() {
        // If no network is found, nothing more happens in this call.
        if (NetworkHelper.checkNetworkAvailable(activity, true, dataManager)) {
            val isStorageGranted = PermissionHelper.isStorageGranted(activity)
            // When not granted, the flow pauses until onPermissionResult calls prepareAndRun,
            // which repeats the identification check before reaching this point again.
            if (isStorageGranted == false) {
                if (fragment != null)
                    fragment!!.requestPermissions(
                        PermissionHelper.getStoragePermissions(),
                        PERMISSION_STORAGE_REQUEST_CODE
                    )
                else
                    activity.requestPermissions(
                        PermissionHelper.getStoragePermissions(),
                        PERMISSION_STORAGE_REQUEST_CODE
                    )
            } else
                fetchContent()
        }
    }

    fun setParams(
        mode: Int,
        unitId: Int = 0,
        chapterId: Int = 0,
        sectionId: Int = 0,
        lessonId: Int = 0,
        courseId: Int,
        groupId: Int = 0,
        slotId: Int,
        materialId: Int = 0,
        isReadOnly: Boolean = false, materials: ArrayList<Material>?
    ) {
        this.mode = mode
        this.unitId = unitId
        this.chapterId = chapterId
        this.sectionId = sectionId
        this.lessonId = lessonId
        this.courseId = courseId
        this.groupId = groupId
        this.slotId = slotId
        this.isReadOnly = isReadOnly
        this.materials = materials
        this.materialId = materialId

        // Setting the parameters starts the download at once, so attach must already have run.
        prepareAndRun()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Stops a running download when the observed lifecycle is destroyed.
        presenter.cancelDownload()
    }

    override fun hideLoading() {
    }

    override fun showFile(file: File) {
        Toast.makeText(
            activity,
            activity.getString(R.string.download_file_completed),
            Toast.LENGTH_SHORT
        ).show()
        val intent = Intent(Intent.ACTION_VIEW)

        intent.setDataAndType(FileUtils.getUriForFile(activity, file), FileUtils.getMimeTypeFromFile(file))
        // The outside viewer gets read access to the content URI only through this flag.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            Toast.makeText(
                activity, activity.getString(R.string.download_file_open_fail),
                Toast.LENGTH_SHORT
            ).show()
        }

        // Without both ids the current position in materials cannot be found, so the
        // congratulations check is skipped.
        if (materialId == 0 || slotId == 0) return

        // Show the congratulation dialog once, when the last slot of the last material was opened
        val currentMaterialIndex = materials?.indices?.firstOrNull { materials!![it].id == materialId } ?: return
        val currentSlotIndex = materials!![currentMaterialIndex!!].slot_list.indices
            .firstOrNull { materials!![currentMaterialIndex].slot_list[it].id == slotId }
        if (currentSlotIndex != null) {
            // nextSlotId holds an index, not an id. With slot lists of sizes 2 and 3, material
            // index 1 and slot index 2 give 2 + 1 == 3 and 1 + 1 == 2, so the dialog is shown.
            val nextSlotId = currentSlotIndex + 1
            if (nextSlotId == materials!![currentMaterialIndex].slot_list.size) {
                val nextMaterialId = currentMaterialIndex + 1
                if (nextMaterialId == materials!!.size && !congratsShown) {
                    congratsShown = true
                    ConfirmDialog(context, dataManager).show(
                        dataManager.getDict("congratulations"),
                        dataManager.getDict("you_have_finished_last_material"),
                        dataManager.getDict("back_to_curriculum"),
                        dataManager.getDict("cancel"),
                        this,
                        isCancelable = false
                    )
                }
                // Reached for the last slot of any material, whether or not the dialog was shown.
                return
            }
        }
    }

    override fun onConfirm(textHeader: String) {
    }

    override fun onDialogCancel() {
        //do nothing
    }

    private fun fetchContent() {
        when (mode) {
            0 -> presenter.loadClassSlot(courseId, slotId, isReadOnly, sectionId, lessonId)
            1 -> {
                // A nonzero unit picks the learning path even when sectionId is also set; onboard
                // is chosen only with unit 0 and a nonzero section.
                if (unitId == 0 && sectionId == 0) {
                    presenter.loadCourseSlot(courseId, slotId)
                } else if (unitId != 0) {
                    presenter.loadLearningPathSlot(unitId, chapterId, courseId, slotId)
                } else {
                    presenter.loadOnboardSlot(sectionId, lessonId, courseId, slotId)
                }
            }
        }
    }
}
