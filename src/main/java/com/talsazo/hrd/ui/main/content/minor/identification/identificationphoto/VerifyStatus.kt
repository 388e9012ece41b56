/*
 * Maps integer verification status codes to named states.
 */
package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto

enum class VerifyStatus(val status: Int) {
    Failed(status = -5),
    InActive(status = -1),
    NotStart(status = 0),
    InProgress(status = 21),
    Complete(status = 30),
    AutoLogOut(status = -9), //Auto Log Out
    ValidateTimeOut(status = -11),
    Verify(status = 22),
    None(status = -99),
    ;

    companion object {
        /**
         * Returns the entry whose status equals code; a null or unknown code, such as 5, gives
         * None.
         */
        fun fromCode(code: Int?): VerifyStatus {
            return VerifyStatus.entries.firstOrNull { it.status == code } ?: None
        }
    }
}
