package scheduleitem

import com.talsazo.hrd.data.model.response.success.classes.Session

/** Events raised by the rows of a class schedule list. */
interface ScheduleItemEvents {

    /** A row's session was picked. */
    interface Listener {
        fun onSessionLoaded(session: Session)
    }
}
