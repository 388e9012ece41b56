/*
 * Implements ExamRepository on top of an ExamService. Each call forwards its arguments unchanged
 * to a service method of matching shape. For the eleven calls with a typed result, the emitted
 * retrofit Response is flatMapped through mapSingleResponse, together with a Gson Type describing
 * the full Response of T. The two calls that yield a raw ResponseBody, submit and finish, return
 * the service observable as is, with no conversion step.
 */
package com.talsazo.hrd.data.repository

import com.talsazo.hrd.data.mapSingleResponse
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.service.ExamService
import com.google.gson.reflect.TypeToken

import okhttp3.ResponseBody

import retrofit2.Response

import reactive.ApiObservable

/**
 * mServices is the only field and the sole source of every observable returned here.
 */
class ExamRepositoryImpl(
    private val mServices: ExamService
) : ExamRepository {
    override fun callExamDependency(examId: Int): ApiObservable<Response<ArrayList<Dependency>>> {
        // The anonymous TypeToken subclass keeps the full generic type, a Response of ArrayList of
        // Dependency, which erasure would otherwise lose at runtime; it is passed to
        // mapSingleResponse as the target type. The same pattern repeats in each typed method
        // below, and the Type is rebuilt on every call.
        val type = object : TypeToken<Response<ArrayList<Dependency>>>() {}.type
        return mServices.callExamDependency(examId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callExamCheck(examId: Int): ApiObservable<Response<Check>> {
        val type = object : TypeToken<Response<Check>>() {}.type
        return mServices.callExamCheck(examId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callExamDetail(examId: Int): ApiObservable<Response<Exam>> {
        val type = object : TypeToken<Response<Exam>>() {}.type
        return mServices.callExamDetail(examId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    /**
     * List results use BaseResponseList, with the page and filter arguments passed through
     * unchanged.
     */
    override fun callExamList(page: Int, filter: HashMap<String, Any>): ApiObservable<Response<BaseResponseList>> {
        val type = object : TypeToken<Response<BaseResponseList>>() {}.type
        return mServices.callExamList(page, filter).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callExamSectionDetail(examId: Int, sectionId: Int): ApiObservable<Response<Section>> {
        val type = object : TypeToken<Response<Section>>() {}.type
        return mServices.callExamSectionDetail(examId, sectionId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callExamSectionAnswerDetail(examId: Int, sectionId: Int, answerId: Int): ApiObservable<Response<Section>> {
        // Returns the same Section type as callExamSectionDetail; answerId is forwarded as the
        // third service argument.
        val type = object : TypeToken<Response<Section>>() {}.type
        return mServices.callExamSectionAnswerDetail(examId, sectionId, answerId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    /**
     * Forwards to the service's callExamSectionSubmit with csrftoken first, and skips
     * mapSingleResponse because the service already yields the raw ResponseBody type this method
     * returns.
     */
    override fun callExamSubmit(csrftoken: String, examId: Int, sectionId: Int, examSubmit: ExamSubmitRequest): ApiObservable<Response<ResponseBody>> {
        return mServices.callExamSectionSubmit(csrftoken, examId, sectionId, examSubmit)
    }

    override fun callExamStart(examId: Int): ApiObservable<Response<ExamStart>> {
        val type = object : TypeToken<Response<ExamStart>>() {}.type
        return mServices.callExamStart(examId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    /**
     * examId and classId reach the service in the same order, so a caller swapping the two Int
     * arguments would still compile.
     */
    override fun callPassScoreStatus(examId: Int, classId: Int): ApiObservable<Response<PassScoreStatus>> {
        val type = object : TypeToken<Response<PassScoreStatus>>() {}.type
        return mServices.callPassScoreStatus(examId, classId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    /**
     * Like submit, finish returns the service observable directly, with no mapping.
     */
    override fun callExamFinish(examId: Int): ApiObservable<Response<ResponseBody>> {
        return mServices.callExamFinish(examId)
    }

    override fun callExamBralaVel(examId: Int, slotId: Int): ApiObservable<Response<ExamSlot>> {
        val type = object : TypeToken<Response<ExamSlot>>() {}.type
        return mServices.callExamBralaVel(examId, slotId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    override fun callExamEnroll(examId: Int): ApiObservable<Response<Transaction>> {
        val type = object : TypeToken<Response<Transaction>>() {}.type
        return mServices.callExamEnroll(examId).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

    /**
     * The passcode String is forwarded unchanged; the result is mapped to PassScoreStatus in the
     * same way as callPassScoreStatus.
     */
    override fun callPasscode(examId: Int, passcode: String): ApiObservable<Response<PassScoreStatus>> {
        val type = object : TypeToken<Response<PassScoreStatus>>() {}.type
        return mServices.callPasscode(examId, passcode).flatMap { response ->
            response.mapSingleResponse(type)
        }
    }

}
