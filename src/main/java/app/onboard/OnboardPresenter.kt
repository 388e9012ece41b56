/*
 * Loads an onboarding item for the attached OnboardView and hands it over together with optional
 * extras. loadOnboardDetail fetches the detail. On a success code it passes the body to
 * loadOnboardData, which combines up to three further requests with zip and calls showOnboardData
 * once with whatever extras it obtained. loadMessenger fetches messenger data on its own path.
 * Every request subscribes on the io scheduler, delivers on the main thread, and its disposable is
 * passed to addDisposable.
 */
package app.onboard

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetencyResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class OnboardPresenter(private val mDataManager: DataManager) : BasePresenter<OnboardView>() {

    override fun attachView(mvpView: OnboardView) {
        super.attachView(mvpView)
    }

    fun showLoadingView() {
        view?.setDataManager(mDataManager)
    }

    fun hideLoadingView() {
        view?.initToolbar()
    }

    fun showObsaren() {
        view?.onComplete()
    }

    /**
     * The response code picks the branch. A code in ServiceResult.success goes to loadOnboardData,
     * and the loading indicator stays up until that call finishes. A code in ServiceResult.error
     * hides loading and passes the code to showProgress. A thrown error hides loading and goes to
     * showError.
     */
    fun loadOnboardDetail(id: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callOnboardDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when(it.code()){
                    in ServiceResult.success -> {
                        loadOnboardData(it.body()!!)
                    }
                    in ServiceResult.error -> {
                        view?.hideLoading()
                        view?.showProgress(it.code())
                    }
                }
            }, {
                view?.hideLoading()
                view?.showError(it)
            })
        addDisposable(disposable)
    }

    /**
     * These three locals are assigned only inside the zip combiner, which runs only after every
     * source has emitted. If any source fails, the error handler therefore shows the onboard with
     * all three extras still null.
     */
    private fun loadOnboardData(onboard: Onboard) {
        var criteria: Criteria? = null
        var competencyList: ArrayList<NewCompetency>? = null
        var obsaRen: Obsaren? = null
        checkViewAttached()
        var obsarenObservable: Observable<out Any> =
            if (onboard.is_certificate!!) {
                mDataManager.callOnboardEcertification(onboard.id).toObservable()
            } else {
                // A placeholder is needed because zip emits only once each source has emitted. A
                // disabled source emits an empty string so the other two results still get
                // through.
                Observable.just("")
            }
        var challengePointObservable: Observable<out Any> =
            if (mDataManager.gamificationIsEnable) {
                mDataManager.callChallengePoint(onboard.content_type?.external_code, onboard.id).toObservable()
            } else {
                Observable.just("")
            }
        var competencyObservable: Observable<out Any> =
            if (mDataManager.competencyValue == "disable") {
                Observable.just("")
            } else {
                mDataManager.callContentCompetencyList(onboard.id, onboard.content_type?.external_code ?: "").toObservable()
            }

        // Each result fills its own value; sources that were switched off emit a plain string.
        val subscribe = Observable.zip(
            obsarenObservable,
            challengePointObservable,
            competencyObservable,
            { obsarenResult, criteriaResult, competencyResult ->
                if(obsarenResult is Response<*>){
                    // The Response check tells a real result apart from a placeholder string. Each
                    // cast assumes its slot's body type, for example that the first slot always
                    // holds the certification result.
                    obsaRen = obsarenResult.body() as Obsaren
                }
                if(criteriaResult is Response<*>){
                    criteria = criteriaResult.body() as Criteria
                }
                if(competencyResult is Response<*>){
                    val competencyResponse: NewCompetencyResponse = competencyResult.body() as NewCompetencyResponse
                    competencyList = competencyResponse.competencyList
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both outcomes end the same way, with loading hidden and showOnboardData called,
                // so the screen appears even when the extra requests failed.
                view?.hideLoading()
                view?.showOnboardData(onboard, obsaRen, criteria, competencyList)
            }, {
                view?.hideLoading()
                view?.showOnboardData(onboard, obsaRen, criteria, competencyList)
            })
        addDisposable(subscribe)
    }

    /**
     * On a success code the body goes to showMessenger, on an error code the code goes to
     * showProgress, and a thrown error goes to showError. The progress dialog is dismissed on
     * every outcome.
     */
    fun loadMessenger(id: Int) {
        view?.showError()
        checkViewAttached()
        val disposable = mDataManager.callOnboardMessenger(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The progress dialog is dismissed before either outcome is handled.
                view?.dismissProgress()
                when(it.code()){
                    in ServiceResult.success -> {
                        view?.showMessenger(it.body()!!)
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                    }
                }
            }, {
                view?.dismissProgress()
                view?.showError(it)
            })
        addDisposable(disposable)
    }

}
