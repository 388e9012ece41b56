package enrollment

import com.talsazo.hrd.data.model.response.success.classes.Session

/** Session picking of the enroll-session screen; SessionAdapter reports each tapped session through its listener. */
class SessionSelectionDialog {

    interface SessionSelectionListener {
        fun onSessionChecked(dateId: Int, mSessionSelected: Session)
    }
}
