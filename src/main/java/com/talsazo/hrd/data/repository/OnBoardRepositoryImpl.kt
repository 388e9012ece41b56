/*
 * Adapts the onboarding endpoints of OnBoardService to the OnBoardRepository interface, with one
 * override per service call and arguments forwarded in their declared order. Calls that fetch data
 * are flat-mapped through mapSingleResponse with a Gson TypeToken type, so each method picks the
 * model its response is decoded into. Calls that stamp, submit, delete, clear or report status
 * return the service result unchanged. Methods come in onboard-level, section-level and
 * course-section-level families, and the deeper levels insert courseId and courseSectionId ahead
 * of the slot id. The class keeps no state besides the service, so it imposes no call order of its
 * own.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.DownloadResponse
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.remote.service.OnBoardService
import com.google.gson.reflect.TypeToken

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Implements OnBoardRepository by delegating to mServices, its only field, which is set once in
 * the constructor and never reassigned here. Every override uses an expression body, so its return
 * type is inferred from the service call or the flatMap chain and must still match what
 * OnBoardRepository declares. Changing a service signature or a TypeToken therefore shows up as a
 * compile error in this class. Nearly every parameter is an Int, so swapping two arguments still
 * compiles and silently sends the wrong serials.
 */
class OnBoardRepositoryImpl(private val mServices: OnBoardService) : OnBoardRepository {
    /**
     * Forwards the ten caller serials and device in their declared order, but inserts a fixed 100
     * between courseId and device, so callers cannot choose that argument. For example, a call
     * with courseId 7 reaches the service as (…, 7, 100, device). The response is then decoded as
     * BaseProgress.
     */
    override fun callOnboardArticleSlotStamp(
        onboardSerial: Int,
        learningPathSectionCourseSlotArticleSerial: Int,
        onboardSectionCourseSlotArticleSerial: Int,
        onboardSectionCourseSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        locationSerial: Int,
        materialSerial: Int,
        courseId: Int,
        device: String
    ) =
        mServices.callOnboardArticleStamp(
            onboardSerial,
            learningPathSectionCourseSlotArticleSerial,
            onboardSectionCourseSlotArticleSerial,
            onboardSectionCourseSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            locationSerial,
            materialSerial,
            courseId,
            100,
            device
        )
            .flatMap {
                // mapSingleResponse receives the raw service result and a reflective Type. The
                // anonymous TypeToken subclass is how Gson captures that Type at runtime, and the
                // same pairing recurs in every decoding method below.
                mapSingleResponse(
                    it,
                    object : TypeToken<BaseProgress>() {}.type
                )
            }

    /**
     * Single-id lookup: onboardId goes straight to the service and the response is decoded as
     * Onboard, with no other serial involved.
     */
    override fun callOnboardDetail(onboardId: Int) =
        mServices.callOnboardDetail(onboardId)
            .flatMap { mapSingleResponse(it, object : TypeToken<Onboard>() {}.type) }

    /**
     * Passes onboardId and imageName through and returns the service result as is, with no
     * mapSingleResponse step, so callers get the raw type the service declares. imageName is
     * neither checked nor altered here.
     */
    override fun callOnboardObsarenImage(
        onboardId: Int,
        imageName: String
    ) = mServices.callOnboardObsarenImage(onboardId, imageName)

    /**
     * Decodes the onboard-level e-certificate into Obsaren, the same model the course-level
     * callOnboardSectionCourseObsaren uses, so a change to Obsaren affects both paths.
     */
    override fun callOnboardEcertification(onboardId: Int) =
        mServices.callOnboardEcertification(onboardId)
            .flatMap { mapSingleResponse(it, object : TypeToken<Obsaren>() {}.type) }

    /**
     * Fetches messenger data for one onboard and decodes it into Messenger; like callOnboardDetail
     * it needs only onboardId.
     */
    override fun callOnboardMessenger(onboardId: Int) =
        mServices.callOnboardMessenger(onboardId)
            .flatMap { mapSingleResponse(it, object : TypeToken<Messenger>() {}.type) }

    /**
     * Section-level checklist detail: the five ids narrow from onboard to section, slot, activity
     * and checklist, and are forwarded in exactly that order.
     */
    override fun callOnboardSectionActivityChecklistDetail(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int
    ) = mServices.callOnboardSectionActivityChecklistDetail(
        onboardId,
        onboardSectionId,
        slotId,
        activityId,
        checklistId
    )
        .flatMap {
            // Decodes into CheckList, the same model as
            // callOnboardSectionCourseSectionActivityChecklistDetail, even though that method
            // takes Serial-named arguments instead of ids.
            mapSingleResponse(
                it,
                object : TypeToken<CheckList>() {}.type
            )
        }

    /**
     * Adds uploadId after checklistId to address one uploaded file of the checklist. The response
     * is decoded as DownloadResponse rather than an attachment model.
     */
    override fun callOnboardSectionActivityChecklistDownloadUploadDetail(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int
    ) = mServices.callOnboardSectionActivityChecklistDownloadUploadDetail(
        onboardId,
        onboardSectionId,
        slotId,
        activityId,
        checklistId,
        uploadId
    )
        .flatMap {
            // DownloadResponse is also the target of the course-section download method, so both
            // download paths hand callers the same model.
            mapSingleResponse(
                it,
                object : TypeToken<DownloadResponse>() {}.type
            )
        }

    /**
     * Takes the same five ids as the checklist detail call but decodes the inspector response into
     * BaseResponseList rather than CheckList.
     */
    override fun callOnboardSectionActivityChecklistInspector(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int
    ) =
        mServices.callOnboardSectionActivityChecklistInspector(
            onboardId,
            onboardSectionId,
            slotId,
            activityId,
            checklistId
        )
            .flatMap {
                // The TypeToken has no type argument, so the decoded Type is simply
                // BaseResponseList. The course-section inspector method uses the same one.
                mapSingleResponse(
                    it,
                    object : TypeToken<BaseResponseList>() {}.type
                )
            }

    /**
     * Lists the checklists of one activity, so it stops at activityId and takes no checklistId.
     * The result is decoded as BaseCheckList, not the single-item CheckList.
     */
    override fun callOnboardSectionActivityChecklistList(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        activityId: Int
    ) = mServices.callOnboardSectionActivityChecklistList(
        onboardId,
        onboardSectionId,
        slotId,
        activityId
    )
        .flatMap {
            // The course-section list call decodes into the same BaseCheckList, so both list
            // methods share one model.
            mapSingleResponse(
                it,
                object : TypeToken<BaseCheckList>() {}.type
            )
        }

    /**
     * Requests the QR code for one checklist with the same five ids as the detail call and decodes
     * the answer into BaseQrCode.
     */
    override fun callOnboardSectionActivityChecklistQrcode(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int
    ) = mServices.callOnboardSectionActivityChecklistQrcode(
        onboardId,
        onboardSectionId,
        slotId,
        activityId,
        checklistId
    )
        .flatMap {
            // BaseQrCode is shared with callOnboardSectionCourseSectionActivityChecklistQrcode, so
            // both QR paths return the same model.
            mapSingleResponse(
                it,
                object : TypeToken<BaseQrCode>() {}.type
            )
        }

    /**
     * Mutating call: csrftoken comes first and is forwarded unchanged, so the caller must supply
     * it. fileName follows the five ids, and the reply is decoded as BaseAttachment.
     */
    override fun callOnboardSectionActivityChecklistUpload(
        csrftoken: String,
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        fileName: String
    ) = mServices.callOnboardSectionActivityChecklistUpload(
        csrftoken,
        onboardId,
        onboardSectionId,
        slotId,
        activityId,
        checklistId,
        fileName
    )
        .flatMap {
            // BaseAttachment is also the result of both SaveFile methods, so upload and save
            // return the same attachment model.
            mapSingleResponse(
                it,
                object : TypeToken<BaseAttachment>() {}.type
            )
        }

    /**
     * Clears every upload of one checklist by forwarding csrftoken and the five ids. No decoding
     * is applied, so the caller receives the raw service type.
     */
    override fun callOnboardSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int
    ) = mServices.callOnboardSectionActivityChecklistUploadClearAll(
        csrftoken,
        onboardId,
        onboardSectionId,
        slotId,
        activityId,
        checklistId
    )

    /**
     * Deletes one upload, identified by uploadId after checklistId. Like the clear-all call, it
     * returns the service result undecoded.
     */
    override fun callOnboardSectionActivityChecklistUploadDelete(
        csrftoken: String,
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int
    ) = mServices.callOnboardSectionActivityChecklistUploadDelete(
        csrftoken,
        onboardId,
        onboardSectionId,
        slotId,
        activityId,
        checklistId,
        uploadId
    )

    /**
     * Sends a resumable upload: body carries the file part and fileUpload the named RequestBody
     * fields, after csrftoken and six ids. No copy is made here; the same MultipartBody.Part and
     * HashMap instances reach the service. The response is not decoded.
     */
    override fun callOnboardSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ) = mServices.callOnboardSectionActivityChecklistUploadDetailResumable(
        csrftoken,
        onboardId,
        onboardSectionId,
        slotId,
        activityId,
        checklistId,
        uploadId,
        body,
        fileUpload
    )

    /**
     * Uses the same six ids as the resumable send, but without csrftoken or the multipart
     * arguments, and returns the service result undecoded.
     */
    override fun callOnboardSectionActivityChecklistUploadDetailResumableCheck(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int
    ) = mServices.callOnboardSectionActivityChecklistUploadDetailResumableCheck(
        onboardId,
        onboardSectionId,
        slotId,
        activityId,
        checklistId,
        uploadId
    )

    /**
     * Unlike its section-level siblings, which take onboardId and slotId style ids, this method
     * takes onboardSerial, onboardSectionSerial, batchSerial, two course-section serials, then
     * fileName, keyPath and deleteUploadSerial. All are forwarded in that order.
     */
    override fun callOnboardSectionActivityChecklistUploadSaveFile(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        fileName: String,
        keyPath: String,
        deleteUploadSerial: Int
    ) = mServices.callOnboardSectionActivityChecklistUploadSaveFile(
        csrftoken,
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivityChecklistListSerial,
        fileName,
        keyPath,
        deleteUploadSerial
    ).flatMap {
        // The saved file comes back as BaseAttachment, the same model as
        // callOnboardSectionActivityChecklistUpload.
        mapSingleResponse(
            it,
            object : TypeToken<BaseAttachment>() {}.type
        )
    }

    /**
     * Submits the checklist with a free-text note after the five ids. csrftoken leads, and the
     * result is returned undecoded.
     */
    override fun callOnboardSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        note: String
    ) = mServices.callOnboardSectionActivityChecklistUploadSubmit(
        csrftoken,
        onboardId,
        onboardSectionId,
        slotId,
        activityId,
        checklistId,
        note
    )

    /**
     * Section-level activity detail, decoded into Activity. The course-section variant decodes
     * into the same model, with courseId and courseSectionId added.
     */
    override fun callOnboardSectionActivityDetail(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        activityId: Int
    ) = mServices.callOnboardSectionActivityDetail(
        onboardId,
        onboardSectionId,
        slotId,
        activityId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Activity>() {}.type) }

    /**
     * Takes the same four ids as the activity detail call, but decodes the response as Information
     * instead of Activity.
     */
    override fun callOnboardSectionActivityInformation(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        activityId: Int
    ) = mServices.callOnboardSectionActivityInformation(
        onboardId,
        onboardSectionId,
        slotId,
        activityId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Information>() {}.type) }

    /**
     * Course detail needs only the onboard, section and course ids, and decodes into Course.
     */
    override fun callOnboardSectionCourseDetail(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int
    ) = mServices.callOnboardSectionCourseDetail(onboardId, onboardSectionId, courseId)
        .flatMap { mapSingleResponse(it, object : TypeToken<Course>() {}.type) }

    /**
     * The course e-certificate decodes into Obsaren, the same model as
     * callOnboardEcertification.
     */
    override fun callOnboardSectionCourseObsaren(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int
    ) = mServices.callOnboardSectionCourseObsaren(
        onboardId,
        onboardSectionId,
        courseId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Obsaren>() {}.type) }

    /**
     * Course-section checklist detail using the Serial-named chain: onboard, section, batch,
     * course section, activity, activity list and checklist list serials. These go to the service
     * in that order and the result is decoded as CheckList.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int
    ) =
        mServices.callOnboardSectionCourseSectionActivityChecklistDetail(
            onboardSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            onboardSectionCourseSectionActivitySerial,
            activityListSerial,
            onboardSectionCourseSectionActivityChecklistListSerial
        )
            .flatMap {
                mapSingleResponse(
                    it,
                    object : TypeToken<CheckList>() {}.type
                )
            }

    /**
     * Eight ids: the section-level download arguments with courseId and courseSectionId inserted
     * after onboardSectionId. The result is decoded as DownloadResponse.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistDownloadUploadDetail(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int
    ) =
        mServices.callOnboardSectionCourseSectionActivityChecklistDownloadUploadDetail(
            onboardId,
            onboardSectionId,
            courseId,
            courseSectionId,
            slotId,
            activityId,
            checklistId,
            uploadId
        )
            .flatMap {
                mapSingleResponse(
                    it,
                    object : TypeToken<DownloadResponse>() {}.type
                )
            }

    /**
     * Inspector list for a course-section checklist, decoded as BaseResponseList like the
     * section-level inspector call.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistInspector(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int
    ) = mServices.callOnboardSectionCourseSectionActivityChecklistInspector(
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        slotId,
        activityId,
        checklistId
    )
        .flatMap {
            mapSingleResponse(
                it,
                object : TypeToken<BaseResponseList>() {}.type
            )
        }

    /**
     * Lists a course-section activity's checklists; it stops at activityId and decodes into
     * BaseCheckList.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistList(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int
    ) = mServices.callOnboardSectionCourseSectionActivityChecklistList(
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        slotId,
        activityId
    )
        .flatMap {
            mapSingleResponse(
                it,
                object : TypeToken<BaseCheckList>() {}.type
            )
        }

    /**
     * QR code for a course-section checklist, using seven ids and decoded into BaseQrCode.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistQrcode(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int
    ) =
        mServices.callOnboardSectionCourseSectionActivityChecklistQrcode(
            onboardId,
            onboardSectionId,
            courseId,
            courseSectionId,
            slotId,
            activityId,
            checklistId
        )
            .flatMap {
                mapSingleResponse(
                    it,
                    object : TypeToken<BaseQrCode>() {}.type
                )
            }

    /**
     * Course-section upload: csrftoken, seven ids, then fileName, with the reply decoded into
     * BaseAttachment.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUpload(
        csrftoken: String,
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        fileName: String
    ) = mServices.callOnboardSectionCourseSectionActivityChecklistUpload(
        csrftoken,
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        slotId,
        activityId,
        checklistId,
        fileName
    )
        .flatMap {
            mapSingleResponse(
                it,
                object : TypeToken<BaseAttachment>() {}.type
            )
        }

    /**
     * Clears every upload of a course-section checklist and returns the service result undecoded.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int
    ) = mServices.callOnboardSectionCourseSectionActivityChecklistUploadClearAll(
        csrftoken,
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        slotId,
        activityId,
        checklistId
    )

    /**
     * This delete takes Serial-named arguments ending with deleteUploadSerial, whereas the
     * section-level delete takes uploadId. The result is not decoded.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadDelete(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        deleteUploadSerial: Int
    ) = mServices.callOnboardSectionCourseSectionActivityChecklistUploadDelete(
        csrftoken,
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivitySerial,
        activityListSerial,
        onboardSectionCourseSectionActivityChecklistListSerial,
        deleteUploadSerial
    )

    /**
     * Course-section resumable upload, using the Serial-named chain plus an upload serial. body
     * and fileUpload are forwarded as received, and the response is returned undecoded.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        onboardSectionCourseSectionActivityChecklistUploadSerial: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ) =
        mServices.callOnboardSectionCourseSectionActivityChecklistUploadDetailResumable(
            csrftoken,
            onboardSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            onboardSectionCourseSectionActivitySerial,
            activityListSerial,
            onboardSectionCourseSectionActivityChecklistListSerial,
            onboardSectionCourseSectionActivityChecklistUploadSerial,
            body,
            fileUpload
        )

    /**
     * The check for a course-section resumable upload uses onboardId and courseId style ids rather
     * than the serials of the send method above, so the two methods do not share a parameter list.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        uploadId: Int
    ) =
        mServices.callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
            onboardId,
            onboardSectionId,
            courseId,
            courseSectionId,
            slotId,
            activityId,
            checklistId,
            uploadId
        )

    /**
     * Saves a course-section checklist file: csrftoken, seven serials, fileName, keyPath and
     * deleteUploadSerial, forwarded in that order.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadSaveFile(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        fileName: String,
        keyPath: String,
        deleteUploadSerial: Int
    ) =
        mServices.callOnboardSectionCourseSectionActivityChecklistUploadSaveFile(
            csrftoken,
            onboardSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            onboardSectionCourseSectionActivitySerial,
            activityListSerial,
            onboardSectionCourseSectionActivityChecklistListSerial,
            fileName,
            keyPath,
            deleteUploadSerial
        ).flatMap {
            // Decoded into BaseAttachment, as in every upload and save-file call in this class.
            mapSingleResponse(
                it,
                object : TypeToken<BaseAttachment>() {}.type
            )
        }

    /**
     * Submits a course-section checklist with a note. csrftoken comes first and nothing is
     * decoded.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int,
        checklistId: Int,
        note: String
    ) =
        mServices.callOnboardSectionCourseSectionActivityChecklistUploadSubmit(
            csrftoken,
            onboardId,
            onboardSectionId,
            courseId,
            courseSectionId,
            slotId,
            activityId,
            checklistId,
            note
        )

    /**
     * Course-section activity detail with six ids, decoded into Activity.
     */
    override fun callOnboardSectionCourseSectionActivityDetail(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int
    ) =
        mServices.callOnboardSectionCourseSectionActivityDetail(
            onboardId,
            onboardSectionId,
            courseId,
            courseSectionId,
            slotId,
            activityId
        )
            .flatMap { mapSingleResponse(it, object : TypeToken<Activity>() {}.type) }

    /**
     * Course-section activity information, decoded into Information like the section-level call.
     */
    override fun callOnboardSectionCourseSectionActivityInformation(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        activityId: Int
    ) =
        mServices.callOnboardSectionCourseSectionActivityInformation(
            onboardId,
            onboardSectionId,
            courseId,
            courseSectionId,
            slotId,
            activityId
        )
            .flatMap {
                mapSingleResponse(
                    it,
                    object : TypeToken<Information>() {}.type
                )
            }

    /**
     * Course-section exam check, decoded into Check. The section-level callOnboardSectionExamCheck
     * decodes into the same model, without courseId and courseSectionId.
     */
    override fun callOnboardSectionCourseSectionExamCheck(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int
    ) = mServices.callOnboardSectionCourseSectionExamCheck(
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        slotId,
        examId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Check>() {}.type) }

    /**
     * Detail of a course-section exam, decoded into Exam.
     */
    override fun callOnboardSectionCourseSectionExamDetail(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int
    ) = mServices.callOnboardSectionCourseSectionExamDetail(
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        slotId,
        examId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Exam>() {}.type) }

    /**
     * Finishes a course-section exam using the same six ids as the start and detail calls. The
     * result is returned without a mapSingleResponse step.
     */
    override fun callOnboardSectionCourseSectionExamFinish(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int
    ) = mServices.callOnboardSectionCourseSectionExamFinish(
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        slotId,
        examId
    )

    /**
     * Answer detail for one exam section, addressed by eight serials ending with examListSerial
     * and sectionSerial, and decoded into Section.
     */
    override fun callOnboardSectionCourseSectionExamSectionAnswerDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        onboardSectionCourseSectionActivityExamListSerial: Int,
        examListSerial: Int,
        sectionSerial: Int
    ) =
        mServices.callOnboardSectionCourseSectionExamSectionAnswerDetail(
            onboardSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            onboardSectionCourseSectionActivitySerial,
            onboardSectionCourseSectionActivityExamListSerial,
            examListSerial,
            sectionSerial
        ).flatMap {
            // Section is also the model for the plain section-detail call below, so both calls
            // return the same model.
            mapSingleResponse(
                it,
                object : TypeToken<Section>() {}.type
            )
        }

    /**
     * Section detail takes seven serials, which is the answer-detail list without examListSerial.
     * The result is decoded into Section.
     */
    override fun callOnboardSectionCourseSectionExamSectionDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        onboardSectionCourseSectionActivityExamListSerial: Int,
        sectionSerial: Int
    ) =
        mServices.callOnboardSectionCourseSectionExamSectionDetail(
            onboardSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            onboardSectionCourseSectionActivitySerial,
            onboardSectionCourseSectionActivityExamListSerial,
            sectionSerial
        ).flatMap { mapSingleResponse(it, object : TypeToken<Section>() {}.type) }

    /**
     * Submits one exam section: csrftoken, seven serials and the ExamSubmitRequest body, all
     * forwarded unchanged. The response is not decoded.
     */
    override fun callOnboardSectionCourseSectionExamSectionSubmit(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        onboardSectionCourseSectionActivityExamListSerial: Int,
        sectionSerial: Int,
        examSubmit: ExamSubmitRequest
    ) =
        mServices.callOnboardSectionCourseSectionExamSectionSubmit(
            csrftoken,
            onboardSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            onboardSectionCourseSectionActivitySerial,
            onboardSectionCourseSectionActivityExamListSerial,
            sectionSerial,
            examSubmit
        )

    /**
     * Adds examSlotSerial after examId to the six exam ids and decodes the response into ExamSlot.
     */
    override fun callOnboardSectionCourseSectionExamBralaVel(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int,
        examSlotSerial: Int
    ) =
        mServices.callOnboardSectionCourseSectionExamBralaVel(
            onboardId,
            onboardSectionId,
            courseId,
            courseSectionId,
            slotId,
            examId,
            examSlotSerial
        ).flatMap { mapSingleResponse(it, object : TypeToken<ExamSlot>() {}.type) }

    /**
     * Starts a course-section exam and decodes the response into ExamStart.
     */
    override fun callOnboardSectionCourseSectionExamStart(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int
    ) = mServices.callOnboardSectionCourseSectionExamStart(
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        slotId,
        examId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<ExamStart>() {}.type) }

    /**
     * Course-section exam status, forwarded with six ids and returned undecoded.
     */
    override fun callOnboardSectionCourseSectionExamStatus(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        examId: Int
    ) = mServices.callOnboardSectionCourseSectionExamStatus(
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        slotId,
        examId
    )

    /**
     * Decodes into ArrayList<Material>. The Material type argument survives only because the
     * anonymous TypeToken subclass records it; a plain ArrayList class token would lose it.
     */
    override fun callOnboardSectionCourseSectionList(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int
    ) =
        mServices.callOnboardSectionCourseSectionList(
            onboardId,
            onboardSectionId,
            courseId
        )
            .flatMap { mapSingleResponse(it, object : TypeToken<ArrayList<Material>>() {}.type) }

    /**
     * Course-section survey detail with six ids, decoded into Survey, the model every survey
     * detail method in this class uses.
     */
    override fun callOnboardSectionCourseSectionSurveyDetail(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        surveyId: Int
    ) = mServices.callOnboardSectionCourseSectionSurveyDetail(
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        slotId,
        surveyId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Survey>() {}.type) }

    /**
     * Survey sections decode into List<SurveySection>, a generic list type captured by the
     * TypeToken in the same way as the Material lists.
     */
    override fun callOnboardSectionCourseSectionSurveySection(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        surveyId: Int
    ) = mServices.callOnboardSectionCourseSectionSurveySection(
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        slotId,
        surveyId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<List<SurveySection>>() {}.type) }

    /**
     * Status of a course-section survey, returned undecoded.
     */
    override fun callOnboardSectionCourseSectionSurveyStatus(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        surveyId: Int
    ) = mServices.callOnboardSectionCourseSectionSurveyStatus(
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        slotId,
        surveyId
    )

    /**
     * Submits survey answers as a HashMap<String, Any> after csrftoken and six ids. The same map
     * instance goes to the service, and the result is not decoded.
     */
    override fun callOnboardSectionCourseSectionSurveySubmit(
        csrftoken: String,
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        slotId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ) = mServices.callOnboardSectionCourseSectionSurveySubmit(
        csrftoken,
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        slotId,
        surveyId,
        surveyAnswer
    )

    /**
     * Article detail identified by contentId after courseSectionId, with no slot id. It decodes
     * into ObviLin, the same model as callOnboardSectionCourseBralaVelObviLin.
     */
    override fun callOnboardSectionCourseSlotArticleDetail(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        courseSectionId: Int,
        contentId: Int
    ) = mServices.callOnboardSectionCourseSlotArticleDetail(
        onboardId,
        onboardSectionId,
        courseId,
        courseSectionId,
        contentId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<ObviLin>() {}.type) }

    // course section slotId detail
    override fun callOnboardSectionCourseBralaVel(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        slotId: Int
    ) = mServices.callOnboardSectionCourseBralaVel(
        onboardId,
        onboardSectionId,
        courseId,
        slotId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Content>() {}.type) }

    /**
     * This takes the same four serials as callOnboardSectionCourseBralaVel but calls a different
     * service method. It decodes into ObviLin instead of Content, so switching between
     * the two changes the model callers get.
     */
    override fun callOnboardSectionCourseBralaVelObviLin(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        slotId: Int
    ) = mServices.callOnboardSectionCourseBralaVelObviLin(
        onboardId,
        onboardSectionId,
        courseId,
        slotId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<ObviLin>() {}.type) }

    /**
     * Slot list for one onboard section and batch, decoded into ArrayList<Material>, the same
     * model as callOnboardSectionCourseSectionList although the two take different ids.
     */
    override fun callOnboardSectionCourseSlotList(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int
    ) = mServices.callOnboardSectionCourseSlotList(
        onboardSerial,
        onboardSectionSerial,
        batchSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<ArrayList<Material>>() {}.type) }

    /**
     * Stamps a course slot using four serials plus a queryMap of extra values passed through as
     * received; nothing is decoded. Here onboardSectionSerial comes last among the serials, unlike
     * most methods, so keep the order aligned with the service signature when editing.
     */
    override fun callOnboardSectionCourseSlotStamp(
        onboardSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSlotSerial: Int,
        onboardSectionSerial: Int,
        queryMap: HashMap<String, Any>
    ) = mServices.callOnboardSectionCourseSlotStamp(
        onboardSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSlotSerial,
        onboardSectionSerial,
        queryMap
    )

    /**
     * Course-level survey detail, with no courseSectionId, decoded into Survey.
     */
    override fun callOnboardSectionCourseSurveyDetail(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        slotId: Int,
        surveyId: Int
    ) = mServices.callOnboardSectionCourseSurveyDetail(
        onboardId,
        onboardSectionId,
        courseId,
        slotId,
        surveyId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Survey>() {}.type) }

    /**
     * Lists the surveys of a course and decodes them into SurveyList, the same model as
     * callOnboardSurveyList.
     */
    override fun callOnboardSectionCourseSurveyList(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int
    ) =
        mServices.callOnboardSectionCourseSurveyList(onboardId, onboardSectionId, courseId)
            .flatMap { mapSingleResponse(it, object : TypeToken<SurveyList>() {}.type) }

    /**
     * Course-level survey sections, decoded into List<SurveySection>.
     */
    override fun callOnboardSectionCourseSurveySection(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        slotId: Int,
        surveyId: Int
    ) = mServices.callOnboardSectionCourseSurveySection(
        onboardId,
        onboardSectionId,
        courseId,
        slotId,
        surveyId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<List<SurveySection>>() {}.type) }

    /**
     * Course-level survey status, returned undecoded.
     */
    override fun callOnboardSectionCourseSurveyStatus(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        slotId: Int,
        surveyId: Int
    ) = mServices.callOnboardSectionCourseSurveyStatus(
        onboardId,
        onboardSectionId,
        courseId,
        slotId,
        surveyId
    )

    /**
     * Course-level survey submit: csrftoken, five ids and the answer map, forwarded unchanged with
     * no decoding.
     */
    override fun callOnboardSectionCourseSurveySubmit(
        csrftoken: String,
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int,
        slotId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ) = mServices.callOnboardSectionCourseSurveySubmit(
        csrftoken,
        onboardId,
        onboardSectionId,
        courseId,
        slotId,
        surveyId,
        surveyAnswer
    )

    /**
     * Fetches a course's sync progress and decodes it into SyncProgress; it needs only the
     * onboard, section and course ids.
     */
    override fun callOnboardSectionCourseSyncProgress(
        onboardId: Int,
        onboardSectionId: Int,
        courseId: Int
    ) =
        mServices.callOnboardSectionCourseSyncProgress(
            onboardId,
            onboardSectionId,
            courseId
        )
            .flatMap { mapSingleResponse(it, object : TypeToken<SyncProgress>() {}.type) }

    /**
     * Section-level exam check with four ids, decoded into Check.
     */
    override fun callOnboardSectionExamCheck(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        examId: Int
    ) = mServices.callOnboardSectionExamCheck(
        onboardId,
        onboardSectionId,
        slotId,
        examId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Check>() {}.type) }

    /**
     * Section-level exam detail with four ids, decoded into Exam.
     */
    override fun callOnboardSectionExamDetail(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        examId: Int
    ) = mServices.callOnboardSectionExamDetail(
        onboardId,
        onboardSectionId,
        slotId,
        examId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Exam>() {}.type) }

    /**
     * Section-level exam finish; the result is returned as the service gives it.
     */
    override fun callOnboardSectionExamFinish(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        examId: Int
    ) = mServices.callOnboardSectionExamFinish(
        onboardId,
        onboardSectionId,
        slotId,
        examId
    )

    /**
     * Answer detail for a section-level exam section: six serials ending with examListSerial and
     * sectionSerial, decoded into Section.
     */
    override fun callOnboardSectionExamSectionAnswerDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        examListSerial: Int,
        sectionSerial: Int
    ) = mServices.callOnboardSectionExamSectionAnswerDetail(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        examListSerial,
        sectionSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Section>() {}.type) }

    /**
     * Section-level section detail: five serials and no examListSerial, decoded into Section.
     */
    override fun callOnboardSectionExamSectionDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        sectionSerial: Int
    ) = mServices.callOnboardSectionExamSectionDetail(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        sectionSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Section>() {}.type) }

    /**
     * Submits a section-level exam with examListSerial but no sectionSerial, unlike the
     * course-section submit, which takes both. The ExamSubmitRequest is forwarded unchanged and
     * the result is not decoded.
     */
    override fun callOnboardSectionExamSectionSubmit(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        examListSerial: Int,
        examSubmit: ExamSubmitRequest
    ) = mServices.callOnboardSectionExamSectionSubmit(
        csrftoken,
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        examListSerial,
        examSubmit
    )

    /**
     * Section-level exam slot call with examSlotSerial after examId, decoded into ExamSlot.
     */
    override fun callOnboardSectionExamBralaVel(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        examId: Int,
        examSlotSerial: Int
    ) = mServices.callOnboardSectionExamBralaVel(
        onboardId,
        onboardSectionId,
        slotId,
        examId,
        examSlotSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<ExamSlot>() {}.type) }

    /**
     * Starts a section-level exam, decoded into ExamStart.
     */
    override fun callOnboardSectionExamStart(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        examId: Int
    ) = mServices.callOnboardSectionExamStart(
        onboardId,
        onboardSectionId,
        slotId,
        examId
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<ExamStart>() {}.type) }

    /**
     * Section-level exam status, returned undecoded.
     */
    override fun callOnboardSectionExamStatus(
        onboardId: Int,
        onboardSectionId: Int,
        slotId: Int,
        examId: Int
    ) = mServices.callOnboardSectionExamStatus(
        onboardId,
        onboardSectionId,
        slotId,
        examId
    )

    /**
     * Onboard Survey
     */
    override fun callOnboardSurveyList(onboardId: Int) =
        mServices.callOnboardSurveyList(onboardId)
            .flatMap { mapSingleResponse(it, object : TypeToken<SurveyList>() {}.type) }

    /**
     * Onboard survey status takes onboardSerial, surveyListSerial and batchSerial in that order,
     * and returns the service result undecoded.
     */
    override fun callOnboardSurveyStatus(
        onboardSerial: Int,
        surveyListSerial: Int,
        batchSerial: Int
    ) =
        mServices.callOnboardSurveyStatus(
            onboardSerial,
            surveyListSerial,
            batchSerial
        )

    /**
     * The interface name callSurveyOnboardDetail maps to the service's callOnboardSurveyDetail.
     * The three ids are forwarded and the response is decoded into Survey.
     */
    override fun callSurveyOnboardDetail(
        onboardId: Int,
        slotId: Int,
        surveyId: Int
    ) =
        mServices.callOnboardSurveyDetail(onboardId, slotId, surveyId)
            .flatMap { mapSingleResponse(it, object : TypeToken<Survey>() {}.type) }

    /**
     * Onboard survey sections, addressed with the same three serials as the status call and
     * decoded into List<SurveySection>.
     */
    override fun callOnboardSurveySectionList(
        onboardSerial: Int,
        surveyListSerial: Int,
        batchSerial: Int
    ) =
        mServices.callOnboardSurveySectionList(onboardSerial, surveyListSerial, batchSerial)
            .flatMap { mapSingleResponse(it, object : TypeToken<List<SurveySection>>() {}.type) }

    /**
     * Submits onboard survey answers with csrftoken first and the answer map last; nothing is
     * decoded.
     */
    override fun callOnboardSurveySubmit(
        csrftoken: String,
        onboardSerial: Int,
        surveyListSerial: Int,
        batchSerial: Int,
        surveyAnswer: HashMap<String, Any>
    ) = mServices.callOnboardSurveySubmit(
        csrftoken, onboardSerial, surveyListSerial, batchSerial,
        surveyAnswer
    )

    /**
     * validate exam passcode
     */
    override fun callPasscodeOnboardExam(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        examListSerial: Int,
        passcode: String
    ) =
        mServices.callPasscodeOnboardExam(
            onboardSerial, onboardSectionSerial, batchSerial,
            examListSerial, passcode
        )
            .flatMap { mapSingleResponse(it, object : TypeToken<PassScoreStatus>() {}.type) }

    /**
     * Passcode check for an exam inside an onboard course. It takes the serials of
     * callPasscodeOnboardExam plus sectionCourseSerial and sectionActivitySerial before
     * examListSerial, and decodes into PassScoreStatus like that call.
     */
    override fun callPasscodeLearningPathOnboardExam(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        sectionCourseSerial: Int,
        sectionActivitySerial: Int,
        examListSerial: Int,
        passcode: String
    ) =
        mServices.callPasscodeLearningPathOnboardExam(
            onboardSerial, onboardSectionSerial, batchSerial,
            sectionCourseSerial, sectionActivitySerial, examListSerial, passcode
        )
            .flatMap { mapSingleResponse(it, object : TypeToken<PassScoreStatus>() {}.type) }
}
