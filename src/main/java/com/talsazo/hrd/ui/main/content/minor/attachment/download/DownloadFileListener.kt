/*
 * Collects the identifiers for one attachment download, checks network availability through
 * NetworkHelper and the storage permission, then routes the request to the matching
 * DownloadPresenter method. attach must run first: it stores the host activity, the optional
 * fragment and the lifecycle, fixes the download kind, and builds the presenter that every later
 * call uses. prepareDownload saves its arguments into fields before asking for permission.
 * dispatchDownload can then read them at once, or later from onRequestPermissionsResult once the
 * user grants access. The listener observes the host lifecycle so the presenter is cleaned up on
 * destroy.
 */
package com.talsazo.hrd.ui.main.content.minor.attachment.download

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.talsazo.hrd.base.BaseFileListener
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistoryReportRequest
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper

class DownloadFileListener(mDataManagers: DataManager) : BaseFileListener(mDataManagers) {
    /**
     * Created in attach; any path that reaches dispatchDownload before attach fails on this
     * uninitialised property.
     */
    lateinit var presenter: DownloadPresenter

    /**
     * Request parameters copied from the latest prepareDownload call; zero means that level is
     * absent and steers the branch taken in dispatchDownload.
     */
    private var userId = 0
    private var fileName = ""
    /**
     * Set only by attach, never by prepareDownload; it picks the outer branch in dispatchDownload.
     */
    private var downloadType = 0
    private var reportType = 0
    private var lessonId = 0
    private var yearId = 0
    private var sectionId = 0
    private var sectionActivityId = 0
    private var courseId = 0
    private var courseSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathCourseId = 0
    private var onboardId = 0
    private var startDate: String = ""
    private var endDate: String = ""
    /**
     * Null is forwarded unchanged into the learning history report request.
     */
    private var reportStatus: Int? = null

    @SuppressLint("NewApi")
    fun prepareDownload(
        userId: Int, fileName: String,
        reportType: Int = 0,
        lessonId: Int = 0, yearId: Int = 0,
        sectionId: Int = 0, sectionActivityId: Int = 0,
        courseId: Int = 0, courseSectionId: Int = 0,
        learningPathId: Int = 0,
        learningPathSectionId: Int = 0, learningPathCourseId: Int = 0,
        onboardId: Int = 0,
        dateStart: String = "",
        dateEnd: String = "",
        reportStatus: Int? = null
    ) {
        // Every argument is stored before the checks below. When permission must be requested, the
        // download resumes later from onRequestPermissionsResult, which has only these fields to
        // work from.
        this.userId = userId
        this.fileName = fileName
        this.reportType = reportType
        this.lessonId = lessonId
        this.yearId = yearId
        this.sectionId = sectionId
        this.sectionActivityId = sectionActivityId
        this.courseId = courseId
        this.courseSectionId = courseSectionId
        this.learningPathId = learningPathId
        this.learningPathSectionId = learningPathSectionId
        this.learningPathCourseId = learningPathCourseId
        this.onboardId = onboardId
        this.startDate = dateStart
        this.endDate = dateEnd
        this.reportStatus = reportStatus

        // When NetworkHelper reports no network, the call ends here with nothing dispatched.
        if (NetworkHelper.instance.checkNetworkAvailable(activity, true, mDataManager)) {
            if (!PermissionHelper.isStorageGranted(activity)) {
                // Asking through the attached fragment delivers the result to that fragment;
                // either way the host has to forward it to onRequestPermissionsResult, which
                // matches the same request code 9.
                if (fragment != null) {
                    fragment!!.requestPermissions(
                        PermissionHelper.getStoragePermissions(),
                        9
                    )
                } else {
                    activity.requestPermissions(
                        PermissionHelper.getStoragePermissions(),
                        9
                    )
                }
            } else {
                dispatchDownload()
            }
        }
    }

    // 0: activity checklist, 1: public learning, 2: learning history report
    private fun dispatchDownload() {
        // Any downloadType other than 0, 1 or 2 falls through and does nothing.
        when (downloadType) {
            0 -> {
                // Ids are tested in a fixed order: sectionId, then courseId, then learningPathId,
                // so a non-zero courseId wins over learningPathId. Example: sectionId=0,
                // courseId=0, learningPathId=4 calls downloadLearningPathSectionActivityChecklist;
                // sectionId=3, courseId=7 calls downloadOnboardSectionCourseSectionChecklist
                // whatever learningPathId holds.
                if (sectionId == 0) {
                    if (courseId == 0) { // Activity Checklist -> Click Activity in Checklist
                        if (learningPathId == 0) {
                            presenter.downloadActivityChecklist(
                                lessonId,
                                yearId,
                                userId,
                                fileName
                            )
                        } else { // Activity Checklist -> Learning Path -> Section (without Course Section) -> Click Activity in Checklist
                            presenter.downloadLearningPathSectionActivityChecklist(
                                learningPathId,
                                learningPathSectionId,
                                learningPathCourseId,
                                onboardId,
                                lessonId,
                                yearId,
                                userId,
                                fileName
                            )
                        }
                    } else { // Activity Checklist -> Course Section (without Section) -> Click Activity in Checklist
                        presenter.downloadOnboardSectionActivityChecklist(
                            courseId,
                            courseSectionId,
                            onboardId,
                            lessonId,
                            yearId,
                            userId,
                            fileName
                        )
                    }
                } else { // Activity Checklist -> Section (in Course Section) -> Click Activity in Checklist
                    if (courseId == 0) {
                        if (learningPathId != 0) { // Activity Checklist -> Learning Path-> Section (with Course Section) -> Click Activity in Checklist
                            presenter.downloadLearningPathSectionCourseSectionChecklist(
                                learningPathId,
                                learningPathSectionId,
                                learningPathCourseId,
                                sectionId,
                                sectionActivityId,
                                onboardId,
                                lessonId,
                                yearId,
                                userId,
                                fileName
                            )
                        } else {
                            presenter.downloadCourseSectionActivityChecklist(
                                sectionId,
                                sectionActivityId,
                                lessonId,
                                yearId,
                                userId,
                                fileName
                            )
                        }
                    } else {
                        presenter.downloadOnboardSectionCourseSectionChecklist(
                            courseId,
                            courseSectionId,
                            sectionId,
                            sectionActivityId,
                            onboardId,
                            lessonId,
                            yearId,
                            userId,
                            fileName
                        )
                    }

                }

            }
            1 -> {
                // With reportType left at its default 0, nothing is requested and no feedback is
                // shown.
                if (reportType != 0) {
                    presenter.downloadSolvoFenChecklist(reportType, userId, fileName)
                }
            }
            // Only the date range and reportStatus are used here; the id fields play no part in
            // this report.
            2 -> {
                presenter.generateLearningHistoryReport(
                    LearningHistoryReportRequest(
                        startDate,
                        endDate,
                        reportStatus
                    )
                )
            }
        }
    }


    fun attach(
        activity: Activity,
        lifecycle: Lifecycle, fragment: Fragment? = null, downloadType: Int
    ) {
        this.activity = activity
        // context is taken from the same activity so the presenter below is bound to this host.
        context = this.activity
        this.lifecycle = lifecycle
        this.fragment = fragment
        // Registering the listener lets the ON_DESTROY handler below run when the host is
        // destroyed.
        lifecycle.addObserver(this)
        this.downloadType = downloadType

        // A fresh presenter is built on each attach and given this listener as its view plus the
        // shared DataManager.
        presenter = DownloadPresenter()
        presenter.attachView(this, context)
        presenter.initDataManager(mDataManager)
    }

    /**
     * Runs presenter.clearDisposables when the observed lifecycle reaches ON_DESTROY.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        presenter.clearDisposables()
    }

    fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            9 -> {
                // Only the first grant result is checked. An empty array, which Android sends when
                // the request is interrupted, or a denial leaves the download undone with no
                // message.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dispatchDownload()
                }
            }
        }
    }

}
