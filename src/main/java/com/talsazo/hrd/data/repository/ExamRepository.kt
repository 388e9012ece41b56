/*
 * Declares the stand-alone exam calls, each keyed by examId. They return ApiObservables of
 * retrofit Responses, so the status stays readable next to the parsed body. Only the submit takes
 * a csrftoken. The call set mirrors the course exam calls with a single id in place of the course,
 * section, activity and slot chain.
 */
package com.talsazo.hrd.data.repository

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
import okhttp3.ResponseBody
import retrofit2.Response
import reactive.ApiObservable

/**
 * Exam calls: detail, sections, start, submit and results. ExamRepositoryImpl serves it.
 */
interface ExamRepository {
    fun callExamDependency(examId: Int): ApiObservable<Response<ArrayList<Dependency>>>

    fun callExamCheck(examId: Int): ApiObservable<Response<Check>>

    fun callExamDetail(examId: Int): ApiObservable<Response<Exam>>

    /**
     * Pages by number, with the filter map's entries as further query criteria.
     */
    fun callExamList(page: Int, filter: HashMap<String, Any>): ApiObservable<Response<BaseResponseList>>

    fun callExamSectionDetail(examId: Int, sectionId: Int): ApiObservable<Response<Section>>

    /**
     * Adds the questionId to pick one answered question, and returns the same Section type as the
     * section detail.
     */
    fun callExamSectionAnswerDetail(examId: Int, sectionId: Int, questionId: Int): ApiObservable<Response<Section>>

    /**
     * The answers travel in the ExamSubmitRequest, and success is read from the status of the raw
     * body.
     */
    fun callExamSubmit(csrftoken: String, examId: Int, sectionId: Int, examSubmit: ExamSubmitRequest): ApiObservable<Response<ResponseBody>>

    fun callExamStart(examId: Int): ApiObservable<Response<ExamStart>>

    /**
     * Needs a classId beside the exam id.
     */
    fun callPassScoreStatus(examId: Int, classId: Int): ApiObservable<Response<PassScoreStatus>>

    fun callExamFinish(examId: Int): ApiObservable<Response<ResponseBody>>

    fun callExamBralaVel(examId: Int, slotId: Int): ApiObservable<Response<ExamSlot>>

    fun callExamEnroll(examId: Int): ApiObservable<Response<Transaction>>

    /**
     * Checks a passcode and answers with a PassScoreStatus, the same type as the pass score call.
     */
    fun callPasscode(examId: Int, passcode: String): ApiObservable<Response<PassScoreStatus>>
}
