/*
 * Drives the main screen's network calls through DataManager: each public method subscribes to an
 * Rx request on the io scheduler, observes on the main thread, and branches on the HTTP status
 * code using the ServiceResult ranges. Results go to the attached MainView through safe calls, so
 * nothing is shown while no view is attached. fetchOmProfile saves the profile fields through
 * DataManager and then starts fetchOmAbility with the profile id. Because of that order, the
 * creator flag is requested only after a successful profile load.
 */
package com.talsazo.hrd.ui.main

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.NotificationRequest
import com.talsazo.hrd.data.model.response.success.account.mapToProfile
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.data.repository.HomeRepository
import com.talsazo.hrd.helper.SessionUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.java.KoinJavaComponent

class HomePresenter(private val mDataManager: DataManager) : BasePresenter<MainView>() {

    /**
     * Resolved through Koin only on first access of its value.
     */
    private val homeRepository: Lazy<HomeRepository> = KoinJavaComponent.inject(HomeRepository::class.java)
    /**
     * Assigned only on a successful count response; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mNotificationCount: NotificationCount
    private var ArrayList = arrayListOf<Any>()

    override fun attachView(mvpView: MainView) {
        super.attachView(mvpView)
    }

    fun fetchNotificationCount() {
        val disposable = mDataManager
                .callNotificationCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success ->  {
                            mNotificationCount = response.body()!!
                            view?.showNotificationCount(mNotificationCount)
                        }
                        in ServiceResult.error -> view?.showProgress(response.code())
                    }
                }, { error ->

                    view?.hideLoading()
                    // Network or parsing failures land here rather than in the status branches, so
                    // the view receives the throwable itself.
                    view?.showError(error)
                })
        addDisposable(disposable)
    }

    fun registerNotification(notificationRequest: NotificationRequest) {
        val disposable = mDataManager
            .callNotificationRegister(notificationRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        // On success the token sent in the request is stored, so the saved token
                        // matches what the server accepted.
                        mDataManager.saveFCMToken(notificationRequest.registration_id)
                    }
                    // The when branches are tested top to bottom, so 400 and 401 are caught here
                    // and keep the token before the general error range is checked.
                    ServiceResult.Error_400, ServiceResult.Error_401 -> {
                        mDataManager.saveFCMToken(notificationRequest.registration_id)
                    }
                    in ServiceResult.error -> {
                        mDataManager.saveFCMToken("")
                        view?.showProgress(response.code()) }
                }
            }, { error ->

                view?.hideLoading()
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    fun fetchOmProfile() {
        // Loading is shown before subscribing and hidden at the start of both the success and the
        // failure callbacks.
        view?.showLoading()
        val disposable = mDataManager
            .callOmProfileDetail()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> {
                        // The session id is read from the response headers before any profile
                        // field is saved.
                        SessionUtils.instance.extractSessionId(response.headers(), mDataManager)
                        val profile = response.body()?.data.mapToProfile()
                        // Null text fields are saved as empty strings through orEmpty, while email
                        // and phone number are passed on as they are.
                        mDataManager.saveImageProfile(profile.image_url.orEmpty())
                        mDataManager.saveUserName(profile.username.orEmpty())
                        mDataManager.saveFirstName(profile.first_name.orEmpty())
                        mDataManager.saveLastName(profile.last_name.orEmpty())
                        mDataManager.saveProfilePayload(profile.payload.orEmpty())
                        mDataManager.saveEmailProfile(profile.email)
                        mDataManager.savePhoneNumberProfile(profile.phone_number)
                        mDataManager.saveIsShowTeamDashBoard(profile.is_team_dashboard)
                        // This starts a second request for the same account, and its result is
                        // stored independently of the profile shown next.
                        fetchOmAbility(profile.id)
                        view?.showProfile(profile) }


                    in ServiceResult.error -> view?.showProgress(response.code())
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
        addDisposable(disposable)


    }

    /**
     * Called only from the profile success branch. Status codes outside the success range are
     * ignored, and a missing body or results saves false.
     */
    private fun fetchOmAbility(accountId: Int) {
        // Stores whether the signed-in account may create materials (my materials, create tile).
        val disposable = mDataManager
            .callOmAbility(accountId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success ->
                        mDataManager.saveIsCreator(response.body()?.results?.is_creator ?: false)
                }
            }, { error ->
                view?.showError(error)
            })
        addDisposable(disposable)
    }
}
