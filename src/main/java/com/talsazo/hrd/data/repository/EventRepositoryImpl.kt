/*
 * Forwards every event, class, exam, survey, messenger and live-session request to the injected
 * EventService and returns the service's ApiObservable. When a method promises a model, it builds
 * a Gson TypeToken for that model and passes each raw service response through mapSingleResponse
 * inside flatMap, so subscribers get a Response already typed to that model. When a method returns
 * ResponseBody or Void, it hands the service observable back unchanged and leaves reading the body
 * to the caller. The service is the only state, so calls are independent, and nothing here
 * enforces an order between related calls such as exam start, section submit and finish.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.request.EnrollSessionRequest
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.request.LiveReactionRequest
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.service.EventService
import com.google.gson.reflect.TypeToken
import reactive.ApiObservable
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds only the service reference, with no caching, retry, validation or thread switching, so any
 * of these must be applied outside this class on the returned observables.
 */
class EventRepositoryImpl(
    private val mServices: EventService
) : EventRepository{

    /**
     * Sets the pattern shared by every modeled call: build the target type, start the service
     * call, and in flatMap replace each emitted raw response with the observable that
     * mapSingleResponse builds for that type. The caller therefore never sees the unmapped
     * response.
     */
    override fun callCheckInConference(eventId: Int, sessionId: Int): ApiObservable<Response<CheckIn>> {
        // The anonymous TypeToken subclass is how the full type, CheckIn here, is captured as a
        // java.lang.reflect.Type at runtime; a fresh token is created on each call.
        val parseType = object : TypeToken<CheckIn>() {}.type
        return mServices.callConferenceCheckin(eventId, sessionId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    /**
     * Mirrors check-in exactly, with the same CheckIn type and the same eventId then sessionId
     * order; only the service method differs. Both ids are Int, so passing them swapped still
     * compiles.
     */
    override fun callCheckOutConference(eventId: Int, sessionId: Int): ApiObservable<Response<CheckIn>> {
        val parseType = object : TypeToken<CheckIn>() {}.type
        return mServices.callConferenceCheckout(eventId, sessionId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    /**
     * The three Int ids go to the service in the order eventId, slotId, articleId, and the reply
     * is mapped into ObviLin.
     */
    override fun callClassArticleDetail(
        eventId: Int,
        slotId: Int,
        articleId: Int
    ): ApiObservable<Response<ObviLin>> {
        val parseTypeDetail = object : TypeToken<ObviLin>() {}.type
        return mServices.callClassArticleDetail(eventId, slotId, articleId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassProgramClassChildList(eventId: Int): ApiObservable<Response<BaseResponseList>> {
        // BaseResponseList has no type argument, so the token carries no item type and how list
        // items are represented is decided by that class, not by this call.
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassProgramClassChildList(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * No mapping step: the caller gets the raw ResponseBody and is responsible for reading it and,
     * as OkHttp requires, closing it.
     */
    override fun callClassesCancel(eventId: Int): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesCancel(eventId)
    }

    override fun callClassesCancelContent(
        csrftoken: String,
        eventId: Int,
        cancelContentRequest: CancelContentRequest
    ): ApiObservable<Response<Void>> {
        // With Response<Void>, Retrofit builds no body object, so only status and headers carry
        // information. The csrftoken string goes first, ahead of eventId and the request body.
        return mServices.callClassesCancelContent(csrftoken, eventId, cancelContentRequest)
    }

    override fun callClassesCheckIn(
        eventId: Int,
        checkInCode: String
    ): ApiObservable<Response<CheckInPath.Progress.Detail>> {
        // The reply is mapped into the nested CheckInPath.Progress.Detail, while
        // callClassesCheckInProgress maps into the enclosing CheckInPath. The checkInCode string
        // is forwarded as given, with no trimming or checks.
        val parseTypeDetail = object : TypeToken<CheckInPath.Progress.Detail>() {}.type
        return mServices.callClassesCheckIn(eventId, checkInCode).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesCheckInProgress(eventId: Int): ApiObservable<Response<CheckInPath>> {
        val parseTypeDetail = object : TypeToken<CheckInPath>() {}.type
        return mServices.callClassesCheckInProgress(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * Curriculum is also the model for callClassesReserveList, so both calls produce the same
     * shape from different service methods.
     */
    override fun callClassesCurriculumList(eventId: Int): ApiObservable<Response<Curriculum>> {
        val parseTypeDetail = object : TypeToken<Curriculum>() {}.type
        return mServices.callClassesCurriculumList(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesDependency(eventId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
        // The token is what keeps the element type alive at runtime: it yields a ParameterizedType
        // with raw type ArrayList and argument Dependency. Passing ArrayList::class.java alone
        // would give Gson no element type, and objects in the list would decode as generic maps
        // instead of Dependency.
        val parseTypeDetail = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callClassesDependency(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * Maps into Classes, the same model as callClassesProgramDetail, but this call is keyed by
     * eventId and that one by eventProgramId.
     */
    override fun callClassesDetail(eventId: Int): ApiObservable<Response<Classes>> {
        val parseTypeDetail = object : TypeToken<Classes>() {}.type
        return mServices.callClassesDetail(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * This is the JSON form of Obsaren, mapped through the TypeToken; callClassesObsarenImage
     * below fetches raw bytes for the same eventId plus an imageName.
     */
    override fun callClassesObsaren(eventId: Int): ApiObservable<Response<Obsaren>> {
        val parseTypeDetail = object : TypeToken<Obsaren>() {}.type
        return mServices.callClassesObsaren(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * The image comes back as raw bytes in a ResponseBody, with no Gson step. It is not mapped
     * like the JSON certificate in callClassesObsaren.
     */
    override fun callClassesObsarenImage(
        eventId: Int,
        imageName: String
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesObsarenImage(eventId, imageName)
    }

    /**
     * Enrolment maps the reply into Transaction rather than returning the raw body.
     */
    override fun callClassesEnroll(eventId: Int): ApiObservable<Response<Transaction>> {
        val parseTypeDetail = object : TypeToken<Transaction>() {}.type
        return mServices.callClassesEnroll(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * The exam calls share the leading ids eventId, slotId, examId in that order; this one maps
     * into Check.
     */
    override fun callClassesExamCheck(
        eventId: Int,
        slotId: Int,
        examId: Int
    ): ApiObservable<Response<Check>> {
        val parseType = object : TypeToken<Check>() {}.type
        return mServices.callClassesExamCheck(eventId, slotId, examId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesExamDetail(
        eventId: Int,
        slotId: Int,
        examId: Int
    ): ApiObservable<Response<Exam>> {
        val parseType = object : TypeToken<Exam>() {}.type
        return mServices.callClassesExamDetail(eventId, slotId, examId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    /**
     * Adds a fourth Int id after examId and maps into ExamSlot rather than Exam.
     */
    override fun callClassesExamDetailBralaVel(
        eventId: Int,
        slotId: Int,
        examId: Int,
        id: Int
    ): ApiObservable<Response<ExamSlot>> {
        val parseType = object : TypeToken<ExamSlot>() {}.type
        return mServices.callClassesExamDetailBralaVel(eventId, slotId, examId, id).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    /**
     * Finish, like callClassesExamStatus, hands back an unparsed ResponseBody, so the caller
     * decides how to read the result.
     */
    override fun callClassesExamFinish(
        eventId: Int,
        slotId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesExamFinish(eventId, slotId, examId)
    }

    /**
     * slotId and answerId are both Int and are passed by position in this exact order. Swapping
     * them or the other Int arguments compiles silently and reaches the service with the values in
     * the wrong places.
     */
    override fun callClassesExamSectionAnswerDetail(
        eventId: Int,
        slotId: Int,
        examId: Int,
        sectionId: Int,
        answerId: Int
    ): ApiObservable<Response<Section>> {
        val parseType = object : TypeToken<Section>() {}.type
        return mServices.callClassesExamSectionAnswerDetail(eventId, slotId, examId, sectionId, answerId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesExamSectionDetail(
        eventId: Int,
        slotId: Int,
        examId: Int,
        sectionId: Int
    ): ApiObservable<Response<Section>> {
        // Maps into Section, the same model as callClassesExamSectionAnswerDetail, which differs
        // only by the trailing answerId.
        val parseType = object : TypeToken<Section>() {}.type
        return mServices.callClassesExamSectionDetail(eventId, slotId, examId, sectionId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    /**
     * srftoken (String) and eventId (Int) are separate parameters and both are forwarded in this
     * order. The String goes first to match the service signature.
     */
    override fun callClassesExamSectionSubmit(
        srftoken: String,
        eventId: Int,
        slotId: Int,
        examId: Int,
        sectionId: Int,
        examSubmit: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesExamSectionSubmit(srftoken, eventId, slotId, examId, sectionId, examSubmit)
    }

    override fun callClassesExamStart(
        eventId: Int,
        slotId: Int,
        examId: Int
    ): ApiObservable<Response<ExamStart>> {
        // Start maps into ExamStart. Nothing in this class requires it to be called before the
        // section detail or submit calls.
        val parseType = object : TypeToken<ExamStart>() {}.type
        return mServices.callClassesExamStart(eventId, slotId, examId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesExamStatus(
        eventId: Int,
        slotId: Int,
        examId: Int
    ): ApiObservable<Response<ResponseBody>> {
        // Status is returned raw, so whatever the body holds is interpreted by the caller.
        return mServices.callClassesExamStatus(eventId, slotId, examId)
    }

    /**
     * page is forwarded unchecked; zero, negative or past-the-end pages reach the service as
     * given.
     */
    override fun callClassesInbox(
        eventId: Int,
        page: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesInbox(eventId, page).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * The filter map is forwarded as given along with page; an empty map is passed as an empty
     * map, not dropped.
     */
    override fun callClassesList(
        page: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesList(page, filter).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesMessengerRoom(eventId: Int): ApiObservable<Response<Messenger>> {
        val parseTypeDetail = object : TypeToken<Messenger>() {}.type
        return mServices.callClassesMessengerRoom(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesProgramDetail(eventProgramId: Int): ApiObservable<Response<Classes>> {
        val parseTypeDetail = object : TypeToken<Classes>() {}.type
        return mServices.callClassesProgramDetail(eventProgramId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * Same shape as callClassesList, a page and a filter map mapped into BaseResponseList, but
     * sent through a different service method.
     */
    override fun callClassesProgramList(
        page: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesProgramList(page, filter).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * Past and upcoming program lists share this signature, eventProgramId then page, and differ
     * only in which service method is called.
     */
    override fun callClassesProgramPast(
        eventProgramId: Int,
        page: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesProgramPast(eventProgramId, page).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesProgramUpcoming(
        eventProgramId: Int,
        page: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesProgramUpcoming(eventProgramId, page).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * The three QR code calls all parse into BaseQrCode, and only the service method and the extra
     * scheduleId or sessionId differ between them.
     */
    override fun callClassesQrcode(eventId: Int): ApiObservable<Response<BaseQrCode>> {
        // Only eventId is sent, with no schedule or session id.
        val parseTypeDetail = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callClassesQrcode(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesQrcodeSchedule(
        eventId: Int,
        scheduleId: Int
    ): ApiObservable<Response<BaseQrCode>> {
        val parseTypeDetail = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callClassesQrcodeSchedule(eventId, scheduleId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesQrcodeSession(
        eventId: Int,
        sessionId: Int
    ): ApiObservable<Response<BaseQrCode>> {
        val parseTypeDetail = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callClassesQrcodeSession(eventId, sessionId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * ArrayList<Any> gives no element model. If the decoding follows Gson's default handling, each
     * JSON object becomes a map and each number a Double, so an item like {"id": 3} would hold 3.0
     * under "id".
     */
    override fun callClassesRelatedContent(eventId: Int): ApiObservable<Response<ArrayList<Any>>> {
        val parseTypeDetail = object : TypeToken<ArrayList<Any>>() {}.type
        return mServices.callClassesRelatedContent(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * The token string comes first, then eventId and the EnrollSessionRequest body, and the reply
     * stays a raw ResponseBody.
     */
    override fun callClassesReserve(
        token: String,
        eventId: Int,
        enrollSessionRequest: EnrollSessionRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesReserve(token, eventId, enrollSessionRequest)
    }

    override fun callClassesReserveList(eventId: Int): ApiObservable<Response<Curriculum>> {
        val parseTypeDetail = object : TypeToken<Curriculum>() {}.type
        return mServices.callClassesReserveList(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * Validation maps into ContentConflictResponse, while the matching log call below returns a
     * raw body. The map is forwarded as given.
     */
    override fun callClassesScheduleConflictValidation(
        eventId: Int,
        map: HashMap<String, Any>
    ): ApiObservable<Response<ContentConflictResponse>> {
        val parseType = object : TypeToken<ContentConflictResponse>() {}.type
        return mServices.callClassesScheduleConflictValidation(eventId, map).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    /**
     * Takes csrftoken first and a ContentConflictLogRequest, which is imported from the same
     * package as the conflict response.
     */
    override fun callClassesScheduleConflictValidationLog(
        csrftoken: String,
        eventId: Int,
        contentConflictLogRequest: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesScheduleConflictValidationLog(csrftoken, eventId, contentConflictLogRequest)
    }

    override fun callClassesScheduleList(eventId: Int): ApiObservable<Response<ScheduleList>> {
        val parseTypeDetail = object : TypeToken<ScheduleList>() {}.type
        return mServices.callClassesScheduleList(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * Maps one session into Session, while callClassesSessionList maps into ArrayList<Session>
     * through a parameterized token.
     */
    override fun callClassesSessionDetail(
        eventId: Int,
        sessionId: Int
    ): ApiObservable<Response<Session>> {
        val parseTypeDetail = object : TypeToken<Session>() {}.type
        return mServices.callClassesSessionDetail(eventId, sessionId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * csrftoken leads, followed by three Int ids in the order eventId, sessionId, liveId; swapping
     * the Ints still compiles.
     */
    override fun callClassesSessionJoinLive(
        csrftoken: String,
        eventId: Int,
        sessionId: Int,
        liveId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSessionJoinLive(csrftoken, eventId, sessionId, liveId)
    }

    override fun callClassesSessionList(eventId: Int): ApiObservable<Response<ArrayList<Session>>> {
        val parseTypeDetail = object : TypeToken<ArrayList<Session>>() {}.type
        return mServices.callClassesSessionList(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * Live here is the imported model from the live package, not the classes-package Live used by
     * callClassesSessionStatus.
     */
    override fun callClassesSessionLiveDetail(
        eventId: Int,
        sessionId: Int,
        liveId: Int
    ): ApiObservable<Response<Live>> {
        val parseTypeDetail = object : TypeToken<Live>() {}.type
        return mServices.callClassesSessionLiveDetail(eventId, sessionId, liveId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionLiveSlotStamp(
        eventId: Int,
        sessionId: Int,
        liveId: Int,
        action: Int,
        duration: Int,
        durationUse: Int,
        durationDiff: Int,
        durationMax: Int,
        device: String
    ): ApiObservable<Response<ResponseBody>> {
        // All nine values go to the service by position with no arithmetic here: durationDiff is
        // not derived from duration and durationUse, and durationMax is not enforced. The five Int
        // arguments after liveId can be mixed up without a compile error; device, a String, is
        // last.
        return mServices.callClassesSessionLiveSlotStamp(eventId, sessionId, liveId, action, duration, durationUse, durationDiff, durationMax, device)
    }

    /**
     * By-ID and by-page calls have the same shape, eventId, sessionId and a third Int, and both
     * map into BaseResponseList; only the meaning of that third Int differs.
     */
    override fun callClassesSessionMessengerByID(
        eventId: Int,
        sessionId: Int,
        chatId: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesSessionMessengerByID(eventId, sessionId, chatId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionMessengerByPage(
        eventId: Int,
        sessionId: Int,
        page: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesSessionMessengerByPage(eventId, sessionId, page).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionMessengerChunk(
        eventId: Int,
        sessionId: Int,
        ids: Int
    ): ApiObservable<Response<ArrayList<com.talsazo.hrd.data.model.response.success.live.Messenger>>> {
        // The live-package Messenger must be written out in full because the simple name Messenger
        // is bound by import to the messenger-package model used in callClassesMessengerRoom.
        val parseTypeDetail = object : TypeToken<ArrayList<com.talsazo.hrd.data.model.response.success.live.Messenger>>() {}.type
        return mServices.callClassesSessionMessengerChunk(eventId, sessionId, ids).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionMessengerComment(
        csrftoken: String,
        eventId: Int,
        sessionId: Int,
        messengerComment: LiveMessengerRequest
    ): ApiObservable<Response<com.talsazo.hrd.data.model.response.success.live.Messenger>> {
        // A posted comment comes back as one live-package Messenger, while the chunk call above
        // returns a list of them.
        val parseTypeDetail = object : TypeToken<com.talsazo.hrd.data.model.response.success.live.Messenger>() {}.type
        return mServices.callClassesSessionMessengerComment(csrftoken, eventId, sessionId, messengerComment).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionMessengerDelete(
        csrftoken: String,
        eventId: Int,
        sessionId: Int,
        messengerId: Int
    ): ApiObservable<Response<ResponseBody>> {
        // Deletion sends csrftoken first and returns the raw body with no mapping.
        return mServices.callClassesSessionMessengerDelete(csrftoken, eventId, sessionId, messengerId)
    }

    /**
     * Takes the same eventId and sessionId as callClassesQrcodeSession and also maps into
     * BaseQrCode, but calls a separate service method.
     */
    override fun callClassesSessionQrcode(
        eventId: Int,
        sessionId: Int
    ): ApiObservable<Response<BaseQrCode>> {
        val parseTypeDetail = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callClassesSessionQrcode(eventId, sessionId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionReaction(
        csrftoken: String,
        eventId: Int,
        sessionId: Int,
        liveReactionRequest: LiveReactionRequest
    ): ApiObservable<Response<ResponseBody>> {
        // Reactions are sent with csrftoken first and the LiveReactionRequest last, and the reply
        // is not parsed.
        return mServices.callClassesSessionReaction(csrftoken, eventId, sessionId, liveReactionRequest)
    }

    override fun callClassesSessionStatus(
        eventId: Int,
        sessionId: Int
    ): ApiObservable<Response<com.talsazo.hrd.data.model.response.success.classes.Live>> {
        // The classes-package Live is written out in full so it does not resolve to the imported
        // live-package Live.
        val parseTypeDetail = object : TypeToken<com.talsazo.hrd.data.model.response.success.classes.Live>() {}.type
        return mServices.callClassesSessionStatus(eventId, sessionId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionSurvey(
        eventId: Int,
        sessionId: Int
    ): ApiObservable<Response<SurveyList>> {
        // Surveys come in three parallel sets, keyed by eventId alone, by eventId and sessionId,
        // or by eventId and slotId. In each set, detail maps into Survey, section maps into
        // List<SurveySection>, and status and submit return raw bodies.
        val parseTypeDetail = object : TypeToken<SurveyList>() {}.type
        return mServices.callClassesSessionSurvey(eventId, sessionId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionSurveyDetail(
        eventId: Int,
        sessionId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> {
        val parseTypeDetail = object : TypeToken<Survey>() {}.type
        return mServices.callClassesSessionSurveyDetail(eventId, sessionId, surveyId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionSurveySection(
        eventId: Int,
        sessionId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        // Kotlin's List appears in the captured Type as java.util.List with SurveySection as its
        // argument.
        val parseType = object : TypeToken<List<SurveySection>>() {}.type
        return mServices.callClassesSessionSurveySection(eventId, sessionId, surveyId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesSessionSurveyStatus(
        eventId: Int,
        sessionId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSessionSurveyStatus(eventId, sessionId, surveyId)
    }

    override fun callClassesSessionSurveySubmit(
        csrftoken: String,
        eventId: Int,
        sessionId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        // The answer map is forwarded as given after csrftoken and the three ids, with no
        // validation here.
        return mServices.callClassesSessionSurveySubmit(csrftoken, eventId, sessionId, surveyId, surveyAnswer)
    }

    override fun callClassesBralaVel(
        eventId: Int,
        slotId: Int
    ): ApiObservable<Response<Content>> {
        // Maps into Content; the ObviLin variant below takes the same two ids but uses its own
        // service method.
        val parseType = object : TypeToken<Content>() {}.type
        return mServices.callClassesBralaVel(eventId, slotId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    /**
     * This takes the same arguments as callClassesBralaVel but calls a separate service method
     * and parses into ObviLin instead of Content. Callers must pick the variant whose
     * model they expect.
     */
    override fun callClassesBralaVelObviLin(
        eventId: Int,
        slotId: Int
    ): ApiObservable<Response<ObviLin>> {
        val parseType = object : TypeToken<ObviLin>() {}.type
        return mServices.callClassesBralaVelObviLin(eventId, slotId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesSlotList(eventId: Int): ApiObservable<Response<SlotList>> {
        // The slot list maps into SlotList for the given eventId only.
        val parseType = object : TypeToken<SlotList>() {}.type
        return mServices.callClassesSlotList(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesSlotSurveyDetail(
        eventId: Int,
        slotId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> {
        val parseType = object : TypeToken<Survey>() {}.type
        return mServices.callClassesSlotSurveyDetail(eventId, slotId, surveyId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesSlotSurveySection(
        eventId: Int,
        slotId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        val parseType = object : TypeToken<List<SurveySection>>() {}.type
        return mServices.callClassesSlotSurveySection(eventId, slotId, surveyId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesSlotSurveyStatus(
        eventId: Int,
        slotId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>> {
        // Slot survey status returns the raw body, like its session and event-level counterparts.
        return mServices.callClassesSlotSurveyStatus(eventId, slotId, surveyId)
    }

    override fun callClassesSlotSurveySubmit(
        csrftoken: String,
        eventId: Int,
        slotId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSlotSurveySubmit(csrftoken, eventId, slotId, surveyId, surveyAnswer)
    }

    override fun callClassesSurveyDetail(
        eventId: Int,
        surveyId: Int
    ): ApiObservable<Response<Survey>> {
        val parseTypeDetail = object : TypeToken<Survey>() {}.type
        return mServices.callClassesSurveyDetail(eventId, surveyId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSurveyList(eventId: Int): ApiObservable<Response<SurveyList>> {
        val parseTypeDetail = object : TypeToken<SurveyList>() {}.type
        return mServices.callClassesSurveyList(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSurveySection(
        eventId: Int,
        surveyId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        val parseType = object : TypeToken<List<SurveySection>>() {}.type
        return mServices.callClassesSurveySection(eventId, surveyId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesSurveyStatus(
        eventId: Int,
        surveyId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSurveyStatus(eventId, surveyId)
    }

    override fun callClassesSurveySubmit(
        csrftoken: String,
        eventId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        // The event-level submit has no session or slot id: csrftoken, eventId, surveyId, then the
        // answers.
        return mServices.callClassesSurveySubmit(csrftoken, eventId, surveyId, surveyAnswer)
    }

    override fun callClassesSyncProgress(eventId: Int): ApiObservable<Response<SyncProgress>> {
        // SyncProgress is fetched per eventId and mapped like the other single models.
        val parseType = object : TypeToken<SyncProgress>() {}.type
        return mServices.callClassesSyncProgress(eventId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callDownloadPdf(
        pdfUrl: String
    ): ApiObservable<Response<ResponseBody>> {
        // pdfUrl is passed to the service unchanged and the file comes back as raw bytes in a
        // ResponseBody.
        return mServices.callDownloadPdf(pdfUrl)
    }

    override fun callExternalTrainingSurveyStatus(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int
    ): ApiObservable<Response<ResponseBody>> {
        // Here csrftoken is an Int, unlike the String csrftoken elsewhere in this class. All three
        // Ints go on in the order they are received.
        return mServices.callExternalTrainingSurveyStatus(csrftoken, filterScheduleId, postInt)
    }

    override fun callExternalTrainingSurveySubmit(
        answer: HashMap<String, Any>,
        filterScheduleId: Int,
        csrftoken: String,
        postInt: Int,
        anotherPostInt: Int
    ): ApiObservable<Response<ResponseBody>> {
        // The service order differs from this method's own: answer, declared first, is passed
        // last, and csrftoken, declared third, is passed first. For example, a call (answer=m,
        // filterScheduleId=7, csrftoken=t, postInt=1, anotherPostInt=2) reaches the service as (t,
        // 7, 1, 2, m).
        return mServices.callExternalTrainingSurveySubmit(csrftoken, filterScheduleId, postInt, anotherPostInt, answer)
    }

    /**
     * examId is an Int while passcode is a String. They are passed after slotId in this order, and
     * the result is parsed as PassScoreStatus.
     */
    override fun callPasscodeClasses(
        eventId: Int,
        slotId: Int,
        examId: Int,
        passcode: String
    ): ApiObservable<Response<PassScoreStatus>> {
        // passcode is forwarded without trimming or checks.
        val parseTypeDetail = object : TypeToken<PassScoreStatus>() {}.type
        return mServices.callPasscodeClasses(eventId, slotId, examId, passcode).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }
}
