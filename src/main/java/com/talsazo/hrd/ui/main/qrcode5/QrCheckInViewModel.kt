/*
 * Sends a scanned QR code to one of three check-in endpoints, or to the multiple and late-detail
 * endpoints, and turns each HTTP reply into one-shot events. checkIn reads the routing fields
 * inherited from QrCheckInBaseViewModel and dispatches to checkInByLearningPath, checkInByClass's
 * class branch, or its self check-in branch. Every handler sorts the response the same way:
 * success codes publish checkInResult, 400 and 406 publish the parsed detail text, other error
 * codes publish errorCode, and thrown failures publish failure. The screen drives all actions
 * through callback, which is this instance. checkIn must run before submitLateDetail, because the
 * late detail is sent with the code it stored.
 */
package com.talsazo.hrd.ui.main.qrcode5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.talsazo.core.model.BaseResponse
import com.talsazo.hrd.data.model.request.CheckinMultipleRequest
import com.talsazo.hrd.data.model.response.base.BaseErrorResponse
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.data.repository.AccountRepository
import com.talsazo.hrd.data.repository.CheckInRepository
import com.talsazo.hrd.data.repository.EventRepository
import com.talsazo.hrd.data.repository.LearningPathScheduleRepository
import com.talsazo.hrd.util.ErrorResponseParser
import livedata.LiveEvent
import livedata.SingleLiveEvent

class QrCheckInViewModel(
    private val accountRepository: AccountRepository,
    private val checkInRepository: CheckInRepository,
    private val eventRepository: EventRepository,
    private val learningPathScheduleRepository: LearningPathScheduleRepository,
): QrCheckInBaseViewModel(), QrCheckInBaseViewModel.CheckInCallback {
    private val popupTextData = MutableLiveData<String>()
    override val popupText: LiveData<String>
        get() = popupTextData
    /**
     * Private mutable events are exposed only as read-only LiveEvent types, so observers cannot
     * emit values themselves.
     */
    private val checkInResultEvent = SingleLiveEvent<Pair<Triple<List<CheckIn.CheckInList>, String, String?>, Boolean?>>()
    override val checkInResult: LiveEvent<Pair<Triple<List<CheckIn.CheckInList>, String, String?>, Boolean?>>
        get() = checkInResultEvent

    private val errorMessageEvent = SingleLiveEvent<String>()
    override val errorMessage: LiveEvent<String>
        get() = errorMessageEvent

    private val errorCodeEvent = SingleLiveEvent<Int>()
    override val errorCode: LiveEvent<Int>
        get() = errorCodeEvent

    private val failureEvent = SingleLiveEvent<Throwable>()
    override val failure: LiveEvent<Throwable>
        get() = failureEvent

    private val loadingEvent = SingleLiveEvent<Boolean>()

    override val loading: LiveEvent<Boolean>
        get() = loadingEvent

    private val timestampEvent = SingleLiveEvent<Long>()
    override val timestamp: LiveEvent<Long>
        get() = timestampEvent

    /**
     * The view model acts as its own CheckInCallback, so the screen calls the methods below
     * through this property.
     */
    override val callback: QrCheckInBaseViewModel.CheckInCallback
        get() = this

    /**
     * Routes by current state: with classId 12, learningPathEnabled true, learningPathId 3 and
     * sectionId 5 it goes to the learning path endpoint; with sectionId 0 it falls back to
     * checkInByClass(12, code).
     */
    override fun checkIn(code: String) {
        var scanCode = code
        // Saved before any request so submitLateDetail can send the same code.
        this.code = scanCode
        if (classId != 0) {
            if (learningPathEnabled && learningPathId != 0 && sectionId != 0) checkInByLearningPath(
                learningPathId,
                sectionId,
                classId,
                scanCode
            )
            else checkInByClass(classId, scanCode)
        } else {
            // classId is 0 here, so checkInByClass takes its self check-in branch.
            checkInByClass(classId, scanCode)
        }
    }

    /**
     * Only this method and submitLateDetail toggle loading; it is cleared in both the response and
     * the thrown-error paths.
     */
    override fun checkInMultiple(code: String, checkInIdList: List<Int>) {
        loadingEvent.value = true
        subscribeObservableWithError(checkInRepository.callCheckInMutiple(code, CheckinMultipleRequest(checkInIdList)),
            action = {
                loadingEvent.value = false
                when (it.code()) {
                    in ServiceResult.success -> {
                        // This endpoint returns no list or late flag, so the result carries an
                        // empty list and null.
                        val body = it.body()
                        val timestamp = body?.datetime_checkin
                        checkInResultEvent.value =
                            Triple(
                                emptyList<CheckIn.CheckInList>(),
                                body?.popup_text ?: "",
                                timestamp
                            ) to null
                    }
                    // response 400 406
                    ServiceResult.Error_400, ServiceResult.Error_406 -> {
                        // Kotlin's when takes the first match, so 400 and 406 reach this branch
                        // ahead of the general error range even if that range also covers them.
                        val response = ErrorResponseParser.instance.parseErrorBody(
                            CheckInErrorResponseType().type,
                            it
                        ) as BaseResponse<BaseErrorResponse>
                        val detailMessage = response.data?.detail
                        // A missing detail still emits an event, as an empty string.
                        errorMessageEvent.value = detailMessage ?: ""
                    }
                    in ServiceResult.error -> {
                        // Codes outside every branch emit nothing, though loading has already been
                        // cleared.
                        errorCodeEvent.value = it.code()
                    }
                }
            },
            error = {
                loadingEvent.value = false
                failureEvent.value = it
            })

    }

    /**
     * A non-zero classId uses the class endpoint; zero uses the self check-in endpoint. Neither
     * branch sets loading.
     */
    fun checkInByClass(classId: Int, code: String) {
        if (classId != 0) {
            subscribeObservableWithError(
                eventRepository.callClassesCheckIn(classId, code),
                action = {
                    when (it.code()) {
                        in ServiceResult.success -> {
                            val body = it.body()
                            // Class check-in passes through the server's is_late flag along with
                            // popup text and datetime.
                            checkInResultEvent.value = Triple(
                                emptyList<CheckIn.CheckInList>(),
                                body?.popup_text ?: "",
                                body?.datetime_checkin
                            ) to body?.is_late
                        }
                        // response 400 406
                        ServiceResult.Error_400, ServiceResult.Error_406 -> {
                            val response = ErrorResponseParser.instance.parseErrorBody(
                                ClassErrorResponseType().type,
                                it
                            ) as BaseResponse<BaseErrorResponse>
                            val detailMessage = response.data?.detail
                            errorMessageEvent.value = detailMessage ?: ""
                        }
                        in ServiceResult.error -> {
                            errorCodeEvent.value = it.code()
                        }
                    }
                },
                error = {
                    failureEvent.value = it
                })

        } else {
            // Self check-in path, reached whenever classId is 0.
            subscribeObservableWithError(checkInRepository.callCheckIn(code, "5"),
                action = {
                    when (it.code()) {
                        in ServiceResult.success -> {
                            val body = it.body()
                            // Only this branch forwards a server check-in list; a null list
                            // becomes empty.
                            val checkInList = body?.check_in_list ?: emptyList()
                            val popupText = body?.popup_text
                            checkInResultEvent.value =
                                Triple(
                                    checkInList,
                                    popupText ?: "",
                                    body?.datetime_checkin
                                ) to body?.is_late
                        }
                        // response 400 406
                        ServiceResult.Error_400, ServiceResult.Error_406 -> {
                            // Uses its own TypeToken subclass, though the parsed type is the same
                            // BaseResponse<BaseErrorResponse> as elsewhere.
                            val response = ErrorResponseParser.instance.parseErrorBody(
                                SelfCheckInErrorResponseType().type,
                                it
                            ) as BaseResponse<BaseErrorResponse>
                            val detailMessage = response.data?.detail
                            errorMessageEvent.value = detailMessage ?: ""
                        }
                        in ServiceResult.error -> {
                            errorCodeEvent.value = it.code()
                        }
                    }
                },
                error = {
                    failureEvent.value = it
                })

        }
    }

    /**
     * Called only from checkIn when learning path mode is on and all three ids are non-zero.
     */
    fun checkInByLearningPath(learningPathId: Int, sectionId: Int, classId: Int, code: String) {
        subscribeObservableWithError(
            learningPathScheduleRepository.callLearningPathScheduleSectionClassesCheckIn(
                learningPathId,
                sectionId,
                classId,
                code
            ),
            action = {
                when (it.code()) {
                    in ServiceResult.success -> {
                        val body = it.body()
                        // No late flag is read here, so the Boolean is always null.
                        checkInResultEvent.value = Triple(
                            emptyList<CheckIn.CheckInList>(),
                            body?.popup_text ?: "",
                            body?.datetime_checkin
                        ) to null
                    }
                    // response 400 406
                    ServiceResult.Error_400, ServiceResult.Error_406 -> {
                        val response = ErrorResponseParser.instance.parseErrorBody(
                            PathErrorResponseType().type,
                            it
                        ) as BaseResponse<BaseErrorResponse>
                        val detailMessage = response.data?.detail
                        errorMessageEvent.value = detailMessage ?: ""
                    }
                    in ServiceResult.error -> {
                        errorCodeEvent.value = it.code()
                    }
                }
            },
            error = {
                failureEvent.value = it
            })
    }

    /**
     * Sends the late explanation for the code stored by checkIn; onSuccess runs only for success
     * status codes.
     */
    override fun submitLateDetail(
        checkInIdList: List<Int>?,
        detail: String,
        onSuccess: () -> Unit
    ) {
        loadingEvent.value = true
        // An empty id list is sent as null, so [] and null behave the same, while [4, 7] is passed
        // unchanged.
        subscribeObservableWithError(checkInRepository.callLateDetail(checkInIdList?.takeIf { it.isNotEmpty() } ,code, detail),
            action = {
                loadingEvent.value = false
                when (it.code()) {
                    in ServiceResult.success -> {
                        // The caller's continuation runs only here, after loading has been
                        // cleared.
                        onSuccess()
                    }
                    // response 400 406
                    ServiceResult.Error_400, ServiceResult.Error_406 -> {
                        val response = ErrorResponseParser.instance.parseErrorBody(
                            LateDetailErrorResponseType().type,
                            it
                        ) as BaseResponse<BaseErrorResponse>
                        val detailMessage = response.data?.detail
                        // On 400 or 406 onSuccess is not called, and the parsed detail or an empty
                        // string is emitted.
                        errorMessageEvent.value = detailMessage ?: ""
                    }
                    in ServiceResult.error -> {
                        errorCodeEvent.value = it.code()
                    }
                }
            },
            error = {
                loadingEvent.value = false
                failureEvent.value = it
            })
    }
}
