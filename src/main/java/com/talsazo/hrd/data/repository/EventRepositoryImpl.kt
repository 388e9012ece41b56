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
 * Thin adapter over EventService that holds no state besides mServices. Each method either returns
 * the service observable untouched, for ResponseBody or Void results, or flatMaps it through
 * mapSingleResponse with a Type built here. Nothing is cached, so every subscription goes back to
 * the service.
 */
class EventRepositoryImpl(
    private val mServices: EventService
) : EventRepository{

    override fun callCheckInConference(codeCheckin: Int, postInt: Int): ApiObservable<Response<CheckIn>> {
        // The anonymous TypeToken subclass keeps the full generic type past JVM erasure. The Type
        // it yields is an untyped java.lang.reflect.Type, so the compiler never checks it against
        // the declared Response<CheckIn>. Changing one without the other still compiles.
        val parseType = object : TypeToken<CheckIn>() {}.type
        // mapSingleResponse runs once per emitted response, and the result of this flatMap is what
        // the caller subscribes to.
        return mServices.callConferenceCheckin(codeCheckin, postInt).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    /**
     * Same argument order and parse type as callCheckInConference. Only the service endpoint
     * differs.
     */
    override fun callCheckOutConference(codeCheckin: Int, postInt: Int): ApiObservable<Response<CheckIn>> {
        val parseType = object : TypeToken<CheckIn>() {}.type
        return mServices.callConferenceCheckout(codeCheckin, postInt).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassArticleDetail(
        csrftoken: Int,
        filterScheduleId: Int,
        sessionId: Int
    ): ApiObservable<Response<ObviLin>> {
        val parseTypeDetail = object : TypeToken<ObviLin>() {}.type
        return mServices.callClassArticleDetail(csrftoken, filterScheduleId, sessionId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassProgramClassChildList(csrftoken: Int): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassProgramClassChildList(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * No parse step here: the caller gets the raw OkHttp ResponseBody. That body can be read only
     * once and should be closed by whoever consumes it.
     */
    override fun callClassesCancel(csrftoken: Int): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesCancel(csrftoken)
    }

    /**
     * Response<Void> carries no body in Retrofit, so body() is always null. Callers can only
     * inspect the status and headers.
     */
    override fun callClassesCancelContent(
        csrftoken: String,
        id: Int,
        cancelContentRequest: CancelContentRequest
    ): ApiObservable<Response<Void>> {
        return mServices.callClassesCancelContent(csrftoken, id, cancelContentRequest)
    }

    /**
     * The parse target is the nested CheckInPath.Progress.Detail, not the CheckInPath returned by
     * callClassesCheckInProgress. The two calls must not share a Type.
     */
    override fun callClassesCheckIn(
        csrftoken: Int,
        code: String
    ): ApiObservable<Response<CheckInPath.Progress.Detail>> {
        val parseTypeDetail = object : TypeToken<CheckInPath.Progress.Detail>() {}.type
        return mServices.callClassesCheckIn(csrftoken, code).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesCheckInProgress(csrftoken: Int): ApiObservable<Response<CheckInPath>> {
        val parseTypeDetail = object : TypeToken<CheckInPath>() {}.type
        return mServices.callClassesCheckInProgress(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesCurriculumList(filterScheduleId: Int): ApiObservable<Response<Curriculum>> {
        val parseTypeDetail = object : TypeToken<Curriculum>() {}.type
        return mServices.callClassesCurriculumList(filterScheduleId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * The TypeToken here must name ArrayList<Dependency>. With a raw ArrayList, Gson would fill
     * the list with maps instead of Dependency objects, and the failure would only show at the
     * first element access.
     */
    override fun callClassesDependency(csrftoken: Int): ApiObservable<Response<ArrayList<Dependency>>> {
        val parseTypeDetail = object : TypeToken<ArrayList<Dependency>>() {}.type
        return mServices.callClassesDependency(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesDetail(csrftoken: Int): ApiObservable<Response<Classes>> {
        val parseTypeDetail = object : TypeToken<Classes>() {}.type
        return mServices.callClassesDetail(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesObsaren(csrftoken: Int): ApiObservable<Response<Obsaren>> {
        val parseTypeDetail = object : TypeToken<Obsaren>() {}.type
        return mServices.callClassesObsaren(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * The image comes back as raw bytes in a ResponseBody, with no Gson step. It is not mapped
     * like the JSON certificate in callClassesObsaren.
     */
    override fun callClassesObsarenImage(
        csrftoken: Int,
        imageName: String
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesObsarenImage(csrftoken, imageName)
    }

    override fun callClassesEnroll(csrftoken: Int): ApiObservable<Response<Transaction>> {
        val parseTypeDetail = object : TypeToken<Transaction>() {}.type
        return mServices.callClassesEnroll(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesExamCheck(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int
    ): ApiObservable<Response<Check>> {
        val parseType = object : TypeToken<Check>() {}.type
        return mServices.callClassesExamCheck(csrftoken, filterScheduleId, postInt).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesExamDetail(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int
    ): ApiObservable<Response<Exam>> {
        val parseType = object : TypeToken<Exam>() {}.type
        return mServices.callClassesExamDetail(csrftoken, filterScheduleId, postInt).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesExamDetailBralaVel(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int,
        anotherPost: Int
    ): ApiObservable<Response<ExamSlot>> {
        val parseType = object : TypeToken<ExamSlot>() {}.type
        return mServices.callClassesExamDetailBralaVel(csrftoken, filterScheduleId, postInt, anotherPost).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    /**
     * Finish, status and submit calls for exams hand back the unparsed body, so any JSON in it has
     * to be decoded by the caller.
     */
    override fun callClassesExamFinish(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesExamFinish(csrftoken, filterScheduleId, postInt)
    }

    /**
     * filterScheduleId and filterSchduleId are both Int and are passed by position in this exact
     * order. Swapping them or the other Int arguments compiles silently and reaches the service
     * with the values in the wrong places.
     */
    override fun callClassesExamSectionAnswerDetail(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int,
        anotherPostInt: Int,
        filterSchduleId: Int
    ): ApiObservable<Response<Section>> {
        val parseType = object : TypeToken<Section>() {}.type
        return mServices.callClassesExamSectionAnswerDetail(csrftoken, filterScheduleId, postInt, anotherPostInt, filterSchduleId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesExamSectionDetail(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int,
        anotherPostInt: Int
    ): ApiObservable<Response<Section>> {
        val parseType = object : TypeToken<Section>() {}.type
        return mServices.callClassesExamSectionDetail(csrftoken, filterScheduleId, postInt, anotherPostInt).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    /**
     * srftoken (String) and csrftoken (Int) are separate parameters and both are forwarded in this
     * order. The String goes first to match the service signature.
     */
    override fun callClassesExamSectionSubmit(
        srftoken: String,
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int,
        anotherPostInt: Int,
        examSubmit: ExamSubmitRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesExamSectionSubmit(srftoken, csrftoken, filterScheduleId, postInt, anotherPostInt, examSubmit)
    }

    override fun callClassesExamStart(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int
    ): ApiObservable<Response<ExamStart>> {
        val parseType = object : TypeToken<ExamStart>() {}.type
        return mServices.callClassesExamStart(csrftoken, filterScheduleId, postInt).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesExamStatus(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesExamStatus(csrftoken, filterScheduleId, postInt)
    }

    override fun callClassesInbox(
        csrftoken: Int,
        scheduleId: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesInbox(csrftoken, scheduleId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * The filter map is forwarded as the same instance, so the caller should not change it while
     * the request is pending.
     */
    override fun callClassesList(
        csrftoken: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesList(csrftoken, filter).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesMessengerRoom(csrftoken: Int): ApiObservable<Response<Messenger>> {
        val parseTypeDetail = object : TypeToken<Messenger>() {}.type
        return mServices.callClassesMessengerRoom(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * The parse type is the same Classes model as callClassesDetail, so both screens can share one
     * model. A change to Classes affects both calls.
     */
    override fun callClassesProgramDetail(csrftoken: Int): ApiObservable<Response<Classes>> {
        val parseTypeDetail = object : TypeToken<Classes>() {}.type
        return mServices.callClassesProgramDetail(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesProgramList(
        csrftoken: Int,
        filter: HashMap<String, Any>
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesProgramList(csrftoken, filter).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesProgramPast(
        csrftoken: Int,
        postInt: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesProgramPast(csrftoken, postInt).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesProgramUpcoming(
        csrftoken: Int,
        postInt: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesProgramUpcoming(csrftoken, postInt).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * The three QR code calls all parse into BaseQrCode, and only the service method and the extra
     * filterScheduleId differ between them.
     */
    override fun callClassesQrcode(csrftoken: Int): ApiObservable<Response<BaseQrCode>> {
        val parseTypeDetail = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callClassesQrcode(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesQrcodeSchedule(
        csrftoken: Int,
        filterScheduleId: Int
    ): ApiObservable<Response<BaseQrCode>> {
        val parseTypeDetail = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callClassesQrcodeSchedule(csrftoken, filterScheduleId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesQrcodeSession(
        csrftoken: Int,
        filterScheduleId: Int
    ): ApiObservable<Response<BaseQrCode>> {
        val parseTypeDetail = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callClassesQrcodeSession(csrftoken, filterScheduleId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * With ArrayList<Any>, Gson produces its own generic values: maps for objects, lists for
     * arrays, strings, booleans and Double for every JSON number. An integer id such as 5
     * therefore arrives as 5.0.
     */
    override fun callClassesRelatedContent(csrftoken: Int): ApiObservable<Response<ArrayList<Any>>> {
        val parseTypeDetail = object : TypeToken<ArrayList<Any>>() {}.type
        return mServices.callClassesRelatedContent(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * The String token comes first and the Int second here, which is the reverse of the usual
     * Int-first pattern in this class.
     */
    override fun callClassesReserve(
        token: String,
        csrftoken: Int,
        enrollSessionRequest: EnrollSessionRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesReserve(token, csrftoken, enrollSessionRequest)
    }

    override fun callClassesReserveList(csrftoken: Int): ApiObservable<Response<Curriculum>> {
        val parseTypeDetail = object : TypeToken<Curriculum>() {}.type
        return mServices.callClassesReserveList(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesScheduleConflictValidation(
        csrftoken: Int,
        map: HashMap<String, Any>
    ): ApiObservable<Response<ContentConflictResponse>> {
        val parseType = object : TypeToken<ContentConflictResponse>() {}.type
        return mServices.callClassesScheduleConflictValidation(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesScheduleConflictValidationLog(
        csrftoken: String,
        userId: Int,
        contentConflictLogRequest: ContentConflictLogRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesScheduleConflictValidationLog(csrftoken, userId, contentConflictLogRequest)
    }

    override fun callClassesScheduleList(csrftoken: Int): ApiObservable<Response<ScheduleList>> {
        val parseTypeDetail = object : TypeToken<ScheduleList>() {}.type
        return mServices.callClassesScheduleList(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionDetail(
        csrftoken: Int,
        filterScheduleId: Int
    ): ApiObservable<Response<Session>> {
        val parseTypeDetail = object : TypeToken<Session>() {}.type
        return mServices.callClassesSessionDetail(csrftoken, filterScheduleId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionJoinLive(
        csrftoken: String,
        scheduleId: Int,
        sessionId: Int,
        syncLive: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSessionJoinLive(csrftoken, scheduleId, sessionId, syncLive)
    }

    override fun callClassesSessionList(csrftoken: Int): ApiObservable<Response<ArrayList<Session>>> {
        val parseTypeDetail = object : TypeToken<ArrayList<Session>>() {}.type
        return mServices.callClassesSessionList(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionLiveDetail(
        csrftoken: Int,
        filterScheduleId: Int,
        sessionId: Int
    ): ApiObservable<Response<Live>> {
        val parseTypeDetail = object : TypeToken<Live>() {}.type
        return mServices.callClassesSessionLiveDetail(csrftoken, filterScheduleId, sessionId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * All nine arguments are forwarded by position in the declared order. Eight of them are Int,
     * so a reordering mistake compiles silently. device is the only String.
     */
    override fun callClassesSessionLiveSlotStamp(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int,
        anotherPostInt: Int,
        thirdPostInt: Int,
        fourPostInt: Int,
        filterLive: Int,
        slotId: Int,
        device: String
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSessionLiveSlotStamp(csrftoken, filterScheduleId, postInt, anotherPostInt, thirdPostInt, fourPostInt, filterLive, slotId, device)
    }

    override fun callClassesSessionMessengerByID(
        csrftoken: Int,
        filterScheduleId: Int,
        chatId: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesSessionMessengerByID(csrftoken, filterScheduleId, chatId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionMessengerByPage(
        csrftoken: Int,
        filterScheduleId: Int,
        page: Int
    ): ApiObservable<Response<BaseResponseList>> {
        val parseTypeDetail = object : TypeToken<BaseResponseList>() {}.type
        return mServices.callClassesSessionMessengerByPage(csrftoken, filterScheduleId, page).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * The fully qualified live.Messenger is needed because messenger.Messenger is already imported
     * under the same simple name. A plain Messenger here would resolve to the imported one and
     * parse the wrong model.
     */
    override fun callClassesSessionMessengerChunk(
        csrftoken: Int,
        filterScheduleId: Int,
        ids: Int
    ): ApiObservable<Response<ArrayList<com.talsazo.hrd.data.model.response.success.live.Messenger>>> {
        val parseTypeDetail = object : TypeToken<ArrayList<com.talsazo.hrd.data.model.response.success.live.Messenger>>() {}.type
        return mServices.callClassesSessionMessengerChunk(csrftoken, filterScheduleId, ids).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * The parse type must again be the live.Messenger model. This one is a single object, not the
     * ArrayList returned by callClassesSessionMessengerChunk.
     */
    override fun callClassesSessionMessengerComment(
        csrftoken: String,
        filterScheduleId: Int,
        postInt: Int,
        messengerComment: LiveMessengerRequest
    ): ApiObservable<Response<com.talsazo.hrd.data.model.response.success.live.Messenger>> {
        val parseTypeDetail = object : TypeToken<com.talsazo.hrd.data.model.response.success.live.Messenger>() {}.type
        return mServices.callClassesSessionMessengerComment(csrftoken, filterScheduleId, postInt, messengerComment).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionMessengerDelete(
        csrftoken: String,
        filterScheduleId: Int,
        postInt: Int,
        anotherPostInt: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSessionMessengerDelete(csrftoken, filterScheduleId, postInt, anotherPostInt)
    }

    override fun callClassesSessionQrcode(
        csrftoken: Int,
        filterScheduleId: Int
    ): ApiObservable<Response<BaseQrCode>> {
        val parseTypeDetail = object : TypeToken<BaseQrCode>() {}.type
        return mServices.callClassesSessionQrcode(csrftoken, filterScheduleId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionReaction(
        csrftoken: String,
        scheduleId: Int,
        sessionId: Int,
        liveReactionRequest: LiveReactionRequest
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSessionReaction(csrftoken, scheduleId, sessionId, liveReactionRequest)
    }

    /**
     * Qualified as classes.Live because the simple name Live is imported from the live package and
     * used by callClassesSessionLiveDetail.
     */
    override fun callClassesSessionStatus(
        csrftoken: Int,
        authorization: Int
    ): ApiObservable<Response<com.talsazo.hrd.data.model.response.success.classes.Live>> {
        val parseTypeDetail = object : TypeToken<com.talsazo.hrd.data.model.response.success.classes.Live>() {}.type
        return mServices.callClassesSessionStatus(csrftoken, authorization).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionSurvey(
        csrftoken: Int,
        filterScheduleId: Int
    ): ApiObservable<Response<SurveyList>> {
        val parseTypeDetail = object : TypeToken<SurveyList>() {}.type
        return mServices.callClassesSessionSurvey(csrftoken, filterScheduleId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSessionSurveyDetail(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int
    ): ApiObservable<Response<Survey>> {
        val parseTypeDetail = object : TypeToken<Survey>() {}.type
        return mServices.callClassesSessionSurveyDetail(csrftoken, filterScheduleId, postInt).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    /**
     * For the List interface, Gson builds an ArrayList, so the emitted value is mutable at runtime
     * even though it is typed as read-only List.
     */
    override fun callClassesSessionSurveySection(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        val parseType = object : TypeToken<List<SurveySection>>() {}.type
        return mServices.callClassesSessionSurveySection(csrftoken, filterScheduleId, postInt).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesSessionSurveyStatus(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSessionSurveyStatus(csrftoken, filterScheduleId, postInt)
    }

    /**
     * surveyAnswer is forwarded as the same map instance. The caller should leave it unchanged
     * until the request completes.
     */
    override fun callClassesSessionSurveySubmit(
        csrftoken: String,
        filterScheduleId: Int,
        postInt: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSessionSurveySubmit(csrftoken, filterScheduleId, postInt, surveyId, surveyAnswer)
    }

    override fun callClassesBralaVel(
        csrftoken: Int,
        filterScheduleId: Int
    ): ApiObservable<Response<Content>> {
        val parseType = object : TypeToken<Content>() {}.type
        return mServices.callClassesBralaVel(csrftoken, filterScheduleId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    /**
     * This takes the same arguments as callClassesBralaVel but calls a separate service method
     * and parses into ObviLin instead of Content. Callers must pick the variant whose
     * model they expect.
     */
    override fun callClassesBralaVel2(
        csrftoken: Int,
        filterScheduleId: Int
    ): ApiObservable<Response<ObviLin>> {
        val parseType = object : TypeToken<ObviLin>() {}.type
        return mServices.callClassesBralaVel2(csrftoken, filterScheduleId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesSlotList(csrftoken: Int): ApiObservable<Response<SlotList>> {
        val parseType = object : TypeToken<SlotList>() {}.type
        return mServices.callClassesSlotList(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesSlotSurveyDetail(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int
    ): ApiObservable<Response<Survey>> {
        val parseType = object : TypeToken<Survey>() {}.type
        return mServices.callClassesSlotSurveyDetail(csrftoken, filterScheduleId, postInt).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesSlotSurveySection(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        val parseType = object : TypeToken<List<SurveySection>>() {}.type
        return mServices.callClassesSlotSurveySection(csrftoken, filterScheduleId, postInt).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesSlotSurveyStatus(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSlotSurveyStatus(csrftoken, filterScheduleId, postInt)
    }

    override fun callClassesSlotSurveySubmit(
        csrftoken: String,
        filterScheduleId: Int,
        postInt: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSlotSurveySubmit(csrftoken, filterScheduleId, postInt, surveyId, surveyAnswer)
    }

    override fun callClassesSurveyDetail(
        csrftoken: Int,
        filterScheduleId: Int
    ): ApiObservable<Response<Survey>> {
        val parseTypeDetail = object : TypeToken<Survey>() {}.type
        return mServices.callClassesSurveyDetail(csrftoken, filterScheduleId).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSurveyList(csrftoken: Int): ApiObservable<Response<SurveyList>> {
        val parseTypeDetail = object : TypeToken<SurveyList>() {}.type
        return mServices.callClassesSurveyList(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }

    override fun callClassesSurveySection(
        csrftoken: Int,
        filterScheduleId: Int
    ): ApiObservable<Response<List<SurveySection>>> {
        val parseType = object : TypeToken<List<SurveySection>>() {}.type
        return mServices.callClassesSurveySection(csrftoken, filterScheduleId).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    override fun callClassesSurveyStatus(
        csrftoken: Int,
        filterScheduleId: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSurveyStatus(csrftoken, filterScheduleId)
    }

    override fun callClassesSurveySubmit(
        csrftoken: String,
        filterScheduleId: Int,
        surveyId: Int,
        surveyAnswer: HashMap<String, Any>
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callClassesSurveySubmit(csrftoken, filterScheduleId, surveyId, surveyAnswer)
    }

    override fun callClassesSyncProgress(csrftoken: Int): ApiObservable<Response<SyncProgress>> {
        val parseType = object : TypeToken<SyncProgress>() {}.type
        return mServices.callClassesSyncProgress(csrftoken).flatMap {
                response ->
            response.mapSingleResponse(parseType)
        }
    }

    /**
     * pdfUrl is forwarded unchanged, and the file comes back as a raw ResponseBody to be streamed
     * and closed by the caller.
     */
    override fun callDownloadPdf(
        pdfUrl: String
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callDownloadPdf(pdfUrl)
    }

    override fun callExternalTrainingSurveyStatus(
        csrftoken: Int,
        filterScheduleId: Int,
        postInt: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callExternalTrainingSurveyStatus(csrftoken, filterScheduleId, postInt)
    }

    /**
     * The parameter order here differs from the service call. answer comes first in this signature
     * but is passed last, and csrftoken moves from third to first. Edit both orders together when
     * changing either signature.
     */
    override fun callExternalTrainingSurveySubmit(
        answer: HashMap<String, Any>,
        filterScheduleId: Int,
        csrftoken: String,
        postInt: Int,
        anotherPostInt: Int
    ): ApiObservable<Response<ResponseBody>> {
        return mServices.callExternalTrainingSurveySubmit(csrftoken, filterScheduleId, postInt, anotherPostInt, answer)
    }

    /**
     * code is an Int while passcode is a String. They are passed after id in this order, and the
     * result is parsed as PassScoreStatus.
     */
    override fun callPasscodeClasses(
        csrftoken: Int,
        id: Int,
        code: Int,
        passcode: String
    ): ApiObservable<Response<PassScoreStatus>> {
        val parseTypeDetail = object : TypeToken<PassScoreStatus>() {}.type
        return mServices.callPasscodeClasses(csrftoken, id, code, passcode).flatMap {
                response ->
            response.mapSingleResponse(parseTypeDetail)
        }
    }
}
