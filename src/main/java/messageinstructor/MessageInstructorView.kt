/*
 * Callbacks that MessageInstructorPresenter drives: setup steps, a busy state, the fetched list,
 * error codes and the chat to open.
 */
package messageinstructor

import com.talsazo.hrd.base.mvp.MvpView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.messenger.Messenger

/**
 * The instructors of a chat room (MessageInstructorActivity); picking one opens a chat with them.
 */
interface MessageInstructorView : MvpView {
    fun setDataManager(mDataManager: DataManager)
    fun setupToolbar()
    fun loadInitialData()
    fun createProgressDialog()
    fun showProgress()
    fun dismissProgress()
    fun requestInstructors()
    /**
     * Receives an empty list when the response had no body.
     */
    fun showInstructors(mInstructorList: ArrayList<Instructor>)
    /**
     * alertId is the HTTP status code of the failed response.
     */
    fun showAlertError(alertId: Int)
    fun showEmptyView()
    fun hideEmptyView()
    fun openChat(mMesenger: Messenger)
}
