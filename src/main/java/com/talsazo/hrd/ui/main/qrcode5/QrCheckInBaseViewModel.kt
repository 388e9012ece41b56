/*
 * Defines the contract a QR check-in screen observes: routing state, a callback for scan actions,
 * and one-shot events for results and errors.
 */
package com.talsazo.hrd.ui.main.qrcode5

import androidx.lifecycle.LiveData
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import livedata.LiveEvent

abstract class QrCheckInBaseViewModel: BaseViewModel() {
    /**
     * classId, learningPathEnabled, learningPathId and sectionId together pick which check-in
     * endpoint checkIn calls.
     */
    var classId = 0
    var learningPathEnabled = false
    var learningPathId = 0
    var sectionId = 0
    var sectionIndex = 0
    /**
     * Last scanned code, stored by checkIn and reused by submitLateDetail.
     */
    var code: String = ""

    interface CheckInCallback {
        fun checkIn(code: String)
        fun checkInMultiple(code: String, checkInIdList: List<Int>)
        fun submitLateDetail(
            checkInIdList: List<Int>?,
            detail: String,
            onSuccess: () -> Unit
        )
    }

    /**
     * Triple holds the checked-in list, popup text and optional check-in datetime; the Boolean is
     * the late flag, or null when the endpoint gives none.
     */
    abstract val checkInResult: LiveEvent<Pair<Triple<List<CheckIn.CheckInList>, String, String?>, Boolean?>>

    abstract val errorMessage: LiveEvent<String>


    abstract val errorCode: LiveEvent<Int>
    abstract val failure: LiveEvent<Throwable>
    abstract val loading: LiveEvent<Boolean>
    abstract val callback: CheckInCallback

    abstract val timestamp: LiveEvent<Long>

    abstract val popupText: LiveData<String>
}
