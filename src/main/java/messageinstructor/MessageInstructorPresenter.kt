/*
 * Forwards the three load*Data steps straight to the view, and runs two DataManager calls: the
 * instructor list and the chat opening. Each call runs on the io scheduler and reports on the main
 * thread. It shows a busy state first and clears that state in both the success and the error
 * callback. A status code in ServiceResult.success sends the body to the view. A code in
 * ServiceResult.error becomes showAlertError, and a code in neither set only clears the busy
 * state. A thrown error goes to showError.
 */
package messageinstructor

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.MessageMemberRequest
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Lists a room's instructors (callMessengerInstructor) and opens a chat with the one picked
 * (callMessengerMember with the instructor's id).
 */
class MessageInstructorPresenter @Inject constructor(private val mDataManager: DataManager) :
    BasePresenter<MessageInstructorView>() {

    fun loadFirstData() {
        view?.setDataManager(mDataManager)
    }

    fun loadSecondData() {
        view?.setupToolbar()
    }

    fun loadThirdData() {
        view?.createProgressDialog()
    }

    fun fetchInstructors(roomId: Int) {
        // The empty view marks the wait here, and hideEmptyView in both callbacks ends it.
        view?.showEmptyView()
        checkViewAttached()
        addDisposable(
            mDataManager.callMessengerInstructor(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideEmptyView()
                    if (response.code() in ServiceResult.success) {
                        // A null body becomes an empty list, so showInstructors always gets a
                        // list.
                        view?.showInstructors(response.body() ?: arrayListOf())
                    } else if (response.code() in ServiceResult.error) {
                        view?.showAlertError(response.code())
                    }
                }, { t ->
                    view?.hideEmptyView()
                    view?.showError(t)
                })
        )
    }

    fun onInstructorSelected(instructorId: Int) {
        view?.showProgress()
        checkViewAttached()
        // The request carries the csrfToken, read when the call is built, and the instructor id
        // wrapped in MessageMemberRequest.
        addDisposable(
            mDataManager.callMessengerMember(mDataManager.csrfToken, MessageMemberRequest(instructorId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.dismissProgress()
                    if (response.code() in ServiceResult.success) {
                        // With a null body no chat opens, but the progress has already been
                        // dismissed.
                        response.body()?.let { view?.openChat(it) }
                    } else if (response.code() in ServiceResult.error) {
                        view?.showAlertError(response.code())
                    }
                }, { t ->
                    view?.dismissProgress()
                    view?.showError(t)
                })
        )
    }
}
