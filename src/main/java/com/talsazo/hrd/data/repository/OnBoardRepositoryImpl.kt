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
 * Every method forwards its arguments to OnBoardService in the order received. Methods ending in
 * flatMap pass the raw response to mapSingleResponse with a TypeToken naming the expected model;
 * the rest return the service result as is. Nothing here validates, caches or retries.
 */
class OnBoardRepositoryImpl(private val mServices: OnBoardService) : OnBoardRepository {
    /**
     * The literal 100 sits between courseId and device in the service call, so every article stamp
     * sends that same fixed value and callers cannot set it. The argument order is also unusual
     * here: onboardSectionSerial comes after the course serials, not second as in most methods of
     * this class. All ten serials are Int, so a swapped pair still compiles and only shows up as a
     * wrong request.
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
                // The decoding step only runs on a response the service emits; a failed call
                // passes its error on without reaching mapSingleResponse. Changing the TypeToken
                // changes the model every caller of this method receives.
                mapSingleResponse(
                    it,
                    object : TypeToken<BaseProgress>() {}.type
                )
            }

    override fun callOnboardDetail(onboardSerial: Int) =
        mServices.callOnboardDetail(onboardSerial)
            .flatMap { mapSingleResponse(it, object : TypeToken<Onboard>() {}.type) }

    /**
     * There is no mapSingleResponse step here: the service result goes back to the caller
     * undecoded.
     */
    override fun callOnboardObsarenImage(
        serial: Int,
        imageName: String
    ) = mServices.callOnboardObsarenImage(serial, imageName)

    override fun callOnboardEcertification(serial: Int) =
        mServices.callOnboardEcertification(serial)
            .flatMap { mapSingleResponse(it, object : TypeToken<Obsaren>() {}.type) }

    override fun callOnboardMessenger(serial: Int) =
        mServices.callOnboardMessenger(serial)
            .flatMap { mapSingleResponse(it, object : TypeToken<Messenger>() {}.type) }

    override fun callOnboardSectionActivityChecklistDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int
    ) = mServices.callOnboardSectionActivityChecklistDetail(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivityChecklistListSerial
    )
        .flatMap {
            mapSingleResponse(
                it,
                object : TypeToken<CheckList>() {}.type
            )
        }

    /**
     * The download detail decodes into DownloadResponse, not into the BaseAttachment used by
     * upload and save.
     */
    override fun callOnboardSectionActivityChecklistDownloadUploadDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        onboardSectionCourseSectionActivityChecklistUploadSerial: Int
    ) = mServices.callOnboardSectionActivityChecklistDownloadUploadDetail(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivityChecklistListSerial,
        onboardSectionCourseSectionActivityChecklistUploadSerial
    )
        .flatMap {
            mapSingleResponse(
                it,
                object : TypeToken<DownloadResponse>() {}.type
            )
        }

    /**
     * The inspector response decodes into BaseResponseList, not the CheckList type used by the
     * detail call.
     */
    override fun callOnboardSectionActivityChecklistInspector(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int
    ) =
        mServices.callOnboardSectionActivityChecklistInspector(
            onboardSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            onboardSectionCourseSectionActivityChecklistListSerial
        )
            .flatMap {
                mapSingleResponse(
                    it,
                    object : TypeToken<BaseResponseList>() {}.type
                )
            }

    /**
     * The checklist list decodes into BaseCheckList, a different type from the single CheckList
     * returned by the detail call.
     */
    override fun callOnboardSectionActivityChecklistList(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int
    ) = mServices.callOnboardSectionActivityChecklistList(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial
    )
        .flatMap {
            mapSingleResponse(
                it,
                object : TypeToken<BaseCheckList>() {}.type
            )
        }

    /**
     * The QR code response decodes into BaseQrCode.
     */
    override fun callOnboardSectionActivityChecklistQrcode(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int
    ) = mServices.callOnboardSectionActivityChecklistQrcode(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivityChecklistListSerial
    )
        .flatMap {
            mapSingleResponse(
                it,
                object : TypeToken<BaseQrCode>() {}.type
            )
        }

    /**
     * The upload response decodes into BaseAttachment, while the clear-all, delete and submit
     * calls that follow are left undecoded.
     */
    override fun callOnboardSectionActivityChecklistUpload(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        fileName: String
    ) = mServices.callOnboardSectionActivityChecklistUpload(
        csrftoken,
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivityChecklistListSerial,
        fileName
    )
        .flatMap {
            mapSingleResponse(
                it,
                object : TypeToken<BaseAttachment>() {}.type
            )
        }

    /**
     * Clear-all, delete and submit all take csrftoken first and return the service result without
     * decoding.
     */
    override fun callOnboardSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int
    ) = mServices.callOnboardSectionActivityChecklistUploadClearAll(
        csrftoken,
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivityChecklistListSerial
    )

    override fun callOnboardSectionActivityChecklistUploadDelete(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        deleteUploadSerial: Int
    ) = mServices.callOnboardSectionActivityChecklistUploadDelete(
        csrftoken,
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivityChecklistListSerial,
        deleteUploadSerial
    )

    /**
     * The multipart body and the fileUpload parts go to the service untouched. The response is not
     * decoded, so callers deal with the raw service result.
     */
    override fun callOnboardSectionActivityChecklistUploadDetailResumable(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        onboardSectionCourseSectionActivityChecklistUploadSerial: Int,
        body: MultipartBody.Part,
        fileUpload: HashMap<String, RequestBody>
    ) = mServices.callOnboardSectionActivityChecklistUploadDetailResumable(
        csrftoken,
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivityChecklistListSerial,
        onboardSectionCourseSectionActivityChecklistUploadSerial,
        body,
        fileUpload
    )

    /**
     * This uses the same six serials as the download detail but takes no csrftoken, and its result
     * is returned undecoded.
     */
    override fun callOnboardSectionActivityChecklistUploadDetailResumableCheck(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        onboardSectionCourseSectionActivityChecklistUploadSerial: Int
    ) = mServices.callOnboardSectionActivityChecklistUploadDetailResumableCheck(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivityChecklistListSerial,
        onboardSectionCourseSectionActivityChecklistUploadSerial
    )

    /**
     * keyPath and deleteUploadSerial pass straight through. The response decodes into
     * BaseAttachment, the same type the initial upload yields.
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
        mapSingleResponse(
            it,
            object : TypeToken<BaseAttachment>() {}.type
        )
    }

    override fun callOnboardSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        note: String
    ) = mServices.callOnboardSectionActivityChecklistUploadSubmit(
        csrftoken,
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivityChecklistListSerial,
        note
    )

    override fun callOnboardSectionActivityDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int
    ) = mServices.callOnboardSectionActivityDetail(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Activity>() {}.type) }

    override fun callOnboardSectionActivityInformation(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int
    ) = mServices.callOnboardSectionActivityInformation(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Information>() {}.type) }

    /**
     * Course detail needs only the onboard, section and batch serials, and decodes into Course.
     */
    override fun callOnboardSectionCourseDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int
    ) = mServices.callOnboardSectionCourseDetail(onboardSerial, onboardSectionSerial, batchSerial)
        .flatMap { mapSingleResponse(it, object : TypeToken<Course>() {}.type) }

    /**
     * The course e-certificate decodes into Obsaren, the same model as
     * callOnboardEcertification.
     */
    override fun callOnboardSectionCourseObsaren(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int
    ) = mServices.callOnboardSectionCourseObsaren(
        onboardSerial,
        onboardSectionSerial,
        batchSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Obsaren>() {}.type) }

    /**
     * This is the course-section form of the checklist detail.
     * onboardSectionCourseSectionActivitySerial and activityListSerial sit between the
     * course-section serial and the checklist list serial, and all of them are Ints passed by
     * position.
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
     * The course-section download detail also decodes into DownloadResponse.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistDownloadUploadDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        onboardSectionCourseSectionActivityChecklistUploadSerial: Int
    ) =
        mServices.callOnboardSectionCourseSectionActivityChecklistDownloadUploadDetail(
            onboardSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            onboardSectionCourseSectionActivitySerial,
            activityListSerial,
            onboardSectionCourseSectionActivityChecklistListSerial,
            onboardSectionCourseSectionActivityChecklistUploadSerial
        )
            .flatMap {
                mapSingleResponse(
                    it,
                    object : TypeToken<DownloadResponse>() {}.type
                )
            }

    /**
     * The course-section inspector also decodes into BaseResponseList.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistInspector(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int
    ) = mServices.callOnboardSectionCourseSectionActivityChecklistInspector(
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
                object : TypeToken<BaseResponseList>() {}.type
            )
        }

    /**
     * The course-section checklist list also decodes into BaseCheckList.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistList(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int
    ) = mServices.callOnboardSectionCourseSectionActivityChecklistList(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivitySerial,
        activityListSerial
    )
        .flatMap {
            mapSingleResponse(
                it,
                object : TypeToken<BaseCheckList>() {}.type
            )
        }

    /**
     * The course-section QR code response also decodes into BaseQrCode.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistQrcode(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int
    ) =
        mServices.callOnboardSectionCourseSectionActivityChecklistQrcode(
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
                    object : TypeToken<BaseQrCode>() {}.type
                )
            }

    override fun callOnboardSectionCourseSectionActivityChecklistUpload(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        fileName: String
    ) = mServices.callOnboardSectionCourseSectionActivityChecklistUpload(
        csrftoken,
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivitySerial,
        activityListSerial,
        onboardSectionCourseSectionActivityChecklistListSerial,
        fileName
    )
        .flatMap {
            mapSingleResponse(
                it,
                object : TypeToken<BaseAttachment>() {}.type
            )
        }

    override fun callOnboardSectionCourseSectionActivityChecklistUploadClearAll(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int
    ) = mServices.callOnboardSectionCourseSectionActivityChecklistUploadClearAll(
        csrftoken,
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivitySerial,
        activityListSerial,
        onboardSectionCourseSectionActivityChecklistListSerial
    )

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
     * This is the course-section form of the resumable upload, with the activity serial and
     * activityListSerial before the checklist serials. Both the part and the map pass through
     * unchanged, and nothing is decoded.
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
     * This is the course-section form of the resumable check; it also has no csrftoken and no
     * decoding.
     */
    override fun callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        onboardSectionCourseSectionActivityChecklistUploadSerial: Int
    ) =
        mServices.callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
            onboardSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            onboardSectionCourseSectionActivitySerial,
            activityListSerial,
            onboardSectionCourseSectionActivityChecklistListSerial,
            onboardSectionCourseSectionActivityChecklistUploadSerial
        )

    /**
     * This is the course-section save: the same pass-through of fileName, keyPath and
     * deleteUploadSerial, decoding into BaseAttachment.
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
            mapSingleResponse(
                it,
                object : TypeToken<BaseAttachment>() {}.type
            )
        }

    override fun callOnboardSectionCourseSectionActivityChecklistUploadSubmit(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int,
        onboardSectionCourseSectionActivityChecklistListSerial: Int,
        note: String
    ) =
        mServices.callOnboardSectionCourseSectionActivityChecklistUploadSubmit(
            csrftoken,
            onboardSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            onboardSectionCourseSectionActivitySerial,
            activityListSerial,
            onboardSectionCourseSectionActivityChecklistListSerial,
            note
        )

    override fun callOnboardSectionCourseSectionActivityDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int
    ) =
        mServices.callOnboardSectionCourseSectionActivityDetail(
            onboardSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            onboardSectionCourseSectionActivitySerial,
            activityListSerial
        )
            .flatMap { mapSingleResponse(it, object : TypeToken<Activity>() {}.type) }

    override fun callOnboardSectionCourseSectionActivityInformation(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        activityListSerial: Int
    ) =
        mServices.callOnboardSectionCourseSectionActivityInformation(
            onboardSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            onboardSectionCourseSectionActivitySerial,
            activityListSerial
        )
            .flatMap {
                mapSingleResponse(
                    it,
                    object : TypeToken<Information>() {}.type
                )
            }

    /**
     * Exam check decodes into Check at both the section and course-section level.
     */
    override fun callOnboardSectionCourseSectionExamCheck(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        onboardSectionCourseSectionActivityExamListSerial: Int
    ) = mServices.callOnboardSectionCourseSectionExamCheck(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivitySerial,
        onboardSectionCourseSectionActivityExamListSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Check>() {}.type) }

    override fun callOnboardSectionCourseSectionExamDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        onboardSectionCourseSectionActivityExamListSerial: Int
    ) = mServices.callOnboardSectionCourseSectionExamDetail(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivitySerial,
        onboardSectionCourseSectionActivityExamListSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Exam>() {}.type) }

    /**
     * Finish returns the service result undecoded, as do both exam status calls.
     */
    override fun callOnboardSectionCourseSectionExamFinish(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        onboardSectionCourseSectionActivityExamListSerial: Int
    ) = mServices.callOnboardSectionCourseSectionExamFinish(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivitySerial,
        onboardSectionCourseSectionActivityExamListSerial
    )

    /**
     * This is the course-section form of the answer lookup. It carries the activity exam list
     * serial and a separate examListSerial, both ahead of sectionSerial.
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
            mapSingleResponse(
                it,
                object : TypeToken<Section>() {}.type
            )
        }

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
     * This needs both the exam list serial and sectionSerial to address one section. The
     * ExamSubmitRequest goes through unchanged and the response is returned undecoded.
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

    override fun callOnboardSectionCourseSectionExamBralaVel(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        onboardSectionCourseSectionActivityExamListSerial: Int,
        examSlotSerial: Int
    ) =
        mServices.callOnboardSectionCourseSectionExamBralaVel(
            onboardSerial,
            onboardSectionSerial,
            batchSerial,
            onboardSectionCourseSectionSerial,
            onboardSectionCourseSectionActivitySerial,
            onboardSectionCourseSectionActivityExamListSerial,
            examSlotSerial
        ).flatMap { mapSingleResponse(it, object : TypeToken<ExamSlot>() {}.type) }

    /**
     * Start decodes into ExamStart. The slot detail decodes separately into ExamSlot and needs its
     * own examSlotSerial.
     */
    override fun callOnboardSectionCourseSectionExamStart(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        onboardSectionCourseSectionActivityExamListSerial: Int
    ) = mServices.callOnboardSectionCourseSectionExamStart(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivitySerial,
        onboardSectionCourseSectionActivityExamListSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<ExamStart>() {}.type) }

    override fun callOnboardSectionCourseSectionExamStatus(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        onboardSectionCourseSectionActivityExamListSerial: Int
    ) = mServices.callOnboardSectionCourseSectionExamStatus(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivitySerial,
        onboardSectionCourseSectionActivityExamListSerial
    )

    /**
     * The anonymous TypeToken subclass keeps the generic argument at runtime, so the decoder sees
     * ArrayList<Material> and not a raw ArrayList. A plain class literal would lose the element
     * type to erasure.
     */
    override fun callOnboardSectionCourseSectionList(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int
    ) =
        mServices.callOnboardSectionCourseSectionList(
            onboardSerial,
            onboardSectionSerial,
            batchSerial
        )
            .flatMap { mapSingleResponse(it, object : TypeToken<ArrayList<Material>>() {}.type) }

    override fun callOnboardSectionCourseSectionSurveyDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        onboardSectionCourseSectionActivitySurveyListSerial: Int
    ) = mServices.callOnboardSectionCourseSectionSurveyDetail(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivitySerial,
        onboardSectionCourseSectionActivitySurveyListSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Survey>() {}.type) }

    /**
     * As with the material lists, the TypeToken carries List<SurveySection> with its element type
     * intact.
     */
    override fun callOnboardSectionCourseSectionSurveySection(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        onboardSectionCourseSectionActivitySurveyListSerial: Int
    ) = mServices.callOnboardSectionCourseSectionSurveySection(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivitySerial,
        onboardSectionCourseSectionActivitySurveyListSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<List<SurveySection>>() {}.type) }

    override fun callOnboardSectionCourseSectionSurveyStatus(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        onboardSectionCourseSectionActivitySurveyListSerial: Int
    ) = mServices.callOnboardSectionCourseSectionSurveyStatus(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivitySerial,
        onboardSectionCourseSectionActivitySurveyListSerial
    )

    /**
     * The survey answer map is sent as given and the response is not decoded. The same holds for
     * every survey submit and survey status call.
     */
    override fun callOnboardSectionCourseSectionSurveySubmit(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionActivitySerial: Int,
        onboardSectionCourseSectionActivitySurveyListSerial: Int,
        surveyAnswer: HashMap<String, Any>
    ) = mServices.callOnboardSectionCourseSectionSurveySubmit(
        csrftoken,
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionActivitySerial,
        onboardSectionCourseSectionActivitySurveyListSerial,
        surveyAnswer
    )

    override fun callOnboardSectionCourseSlotArticleDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSlotArticleSerial: Int
    ) = mServices.callOnboardSectionCourseSlotArticleDetail(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSlotArticleSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<ObviLin>() {}.type) }

    // course section slotId detail
    override fun callOnboardSectionCourseBralaVel(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int
    ) = mServices.callOnboardSectionCourseBralaVel(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Content>() {}.type) }

    /**
     * This takes the same four serials as callOnboardSectionCourseBralaVel but calls a different
     * service method. It decodes into ObviLin instead of Content, so switching between
     * the two changes the model callers get.
     */
    override fun callOnboardSectionCourseBralaVel2(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int
    ) = mServices.callOnboardSectionCourseBralaVel2(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<ObviLin>() {}.type) }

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
     * This call takes no batchSerial, and onboardSectionSerial is passed last, after the slot
     * serial. queryMap goes to the service unchanged. The result is not run through
     * mapSingleResponse, so callers receive the service's raw response type.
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

    override fun callOnboardSectionCourseSurveyDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionSurveyListSerial: Int
    ) = mServices.callOnboardSectionCourseSurveyDetail(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionSurveyListSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Survey>() {}.type) }

    /**
     * The section-level survey list decodes into SurveyList, the same type as the onboard-level
     * survey list.
     */
    override fun callOnboardSectionCourseSurveyList(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int
    ) =
        mServices.callOnboardSectionCourseSurveyList(onboardSerial, onboardSectionSerial, batchSerial)
            .flatMap { mapSingleResponse(it, object : TypeToken<SurveyList>() {}.type) }

    override fun callOnboardSectionCourseSurveySection(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionSurveyListSerial: Int
    ) = mServices.callOnboardSectionCourseSurveySection(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionSurveyListSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<List<SurveySection>>() {}.type) }

    override fun callOnboardSectionCourseSurveyStatus(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionSurveyListSerial: Int
    ) = mServices.callOnboardSectionCourseSurveyStatus(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionSurveyListSerial
    )

    override fun callOnboardSectionCourseSurveySubmit(
        csrftoken: String,
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        onboardSectionCourseSectionSurveyListSerial: Int,
        surveyAnswer: HashMap<String, Any>
    ) = mServices.callOnboardSectionCourseSurveySubmit(
        csrftoken,
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        onboardSectionCourseSectionSurveyListSerial,
        surveyAnswer
    )

    /**
     * Sync progress decodes into SyncProgress using only the onboard, section and batch serials.
     */
    override fun callOnboardSectionCourseSyncProgress(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int
    ) =
        mServices.callOnboardSectionCourseSyncProgress(
            onboardSerial,
            onboardSectionSerial,
            batchSerial
        )
            .flatMap { mapSingleResponse(it, object : TypeToken<SyncProgress>() {}.type) }

    override fun callOnboardSectionExamCheck(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int
    ) = mServices.callOnboardSectionExamCheck(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Check>() {}.type) }

    override fun callOnboardSectionExamDetail(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int
    ) = mServices.callOnboardSectionExamDetail(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<Exam>() {}.type) }

    /**
     * Section-level finish is likewise returned undecoded.
     */
    override fun callOnboardSectionExamFinish(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int
    ) = mServices.callOnboardSectionExamFinish(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial
    )

    /**
     * Both examListSerial and sectionSerial are needed to address one section's answers. The
     * result decodes into the same Section type as callOnboardSectionExamSectionDetail.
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
     * Unlike the course-section submit, this takes examListSerial and no sectionSerial. The
     * ExamSubmitRequest is sent as given and the response is not decoded.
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

    override fun callOnboardSectionExamBralaVel(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int,
        examSlotSerial: Int
    ) = mServices.callOnboardSectionExamBralaVel(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial,
        examSlotSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<ExamSlot>() {}.type) }

    override fun callOnboardSectionExamStart(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int
    ) = mServices.callOnboardSectionExamStart(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial
    )
        .flatMap { mapSingleResponse(it, object : TypeToken<ExamStart>() {}.type) }

    override fun callOnboardSectionExamStatus(
        onboardSerial: Int,
        onboardSectionSerial: Int,
        batchSerial: Int,
        onboardSectionCourseSectionSerial: Int
    ) = mServices.callOnboardSectionExamStatus(
        onboardSerial,
        onboardSectionSerial,
        batchSerial,
        onboardSectionCourseSectionSerial
    )

    /**
     * Onboard Survey
     */
    override fun callOnboardSurveyList(onboardSerial: Int) =
        mServices.callOnboardSurveyList(onboardSerial)
            .flatMap { mapSingleResponse(it, object : TypeToken<SurveyList>() {}.type) }

    /**
     * Here surveyListSerial comes second and batchSerial third, unlike the section-level methods
     * where batchSerial follows onboardSectionSerial. The arguments are positional Ints, so this
     * order has to stay matched to the service signature by hand.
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
     * The repository name differs from the service method it forwards to
     * (callOnboardSurveyDetail), so searching for one name will not find the other.
     */
    override fun callSurveyOnboardDetail(
        onboardSerial: Int,
        surveyListSerial: Int,
        batchSerial: Int
    ) =
        mServices.callOnboardSurveyDetail(onboardSerial, surveyListSerial, batchSerial)
            .flatMap { mapSingleResponse(it, object : TypeToken<Survey>() {}.type) }

    override fun callOnboardSurveySectionList(
        onboardSerial: Int,
        surveyListSerial: Int,
        batchSerial: Int
    ) =
        mServices.callOnboardSurveySectionList(onboardSerial, surveyListSerial, batchSerial)
            .flatMap { mapSingleResponse(it, object : TypeToken<List<SurveySection>>() {}.type) }

    /**
     * The answer map goes through unchanged here too, after the same onboard, surveyListSerial,
     * batchSerial order used by callOnboardSurveyStatus.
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
     * The learning-path form adds sectionCourseSerial and sectionActivitySerial before
     * examListSerial. The passcode string is sent unchanged, and the result decodes into
     * PassScoreStatus as in callPasscodeOnboardExam.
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
