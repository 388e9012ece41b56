/*
 * Presenter for the language screen: it forwards progress calls to the view, hands the DataManager
 * to the view for reloading, and sends the profile-language update. The request runs on the io
 * scheduler and its result is handled on the main thread. Each subscription goes into the
 * presenter's disposables.
 */
package app.language

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest
import com.talsazo.hrd.data.model.response.success.dict.NewDictResponse
import com.talsazo.hrd.data.remote.ServiceResult
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LanguageUpdatePresenter(mDataManager: DataManager) : BasePresenter<LanguageView>() {

    private val dataManager = mDataManager

    override fun attachView(mvpView: LanguageView) {
        super.attachView(mvpView)
    }

    fun showProgress() {
        view?.showProgress()
    }

    fun hideProgress() {
        view?.hideProgress()
    }

    fun reloadLanguages() {
        view?.attachDataManager(dataManager)
    }

    /**
     * On a success code this stores the returned dictionary, current language and language list,
     * then notifies the view. Error codes go to showProgress(code), which the screen shows as an
     * alert, and any other code only hides loading.
     */
    fun updateProfileLanguage(languageRequest: UpdateProfileLanguageRequest) {
        checkViewAttached()
        view?.showLoading()
        val disposable = dataManager
            .updateLanguageDict(languageRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Loading is hidden before the code is examined, so every response clears it.
                view?.hideLoading()
                when (it.code()) {
                    in ServiceResult.success -> {
                        // Each cast is nullable, so a missing body saves Gson's JSON for null as
                        // the dictionary and list, and the language falls back to "en".
                        dataManager.saveDict(Gson().toJson((it.body() as NewDictResponse?)?.dict))
                        dataManager.saveCurrentProfileLanguage((it.body() as NewDictResponse?)?.currentLanguage
                            ?: "en")
                        dataManager.saveLanguageList(Gson().toJson((it.body() as NewDictResponse?)?.languageList))
                        // The view is told only after all three values are saved.
                        view?.onLanguageChanged()
                    }
                    in ServiceResult.error -> {
                        view?.showProgress(it.code())
                    }
                }
            }, {
                // Exceptions, such as network failures, reach showError as the throwable rather
                // than as a response code.
                view?.hideLoading()
                view?.showError(it)
            })

        addDisposable(disposable)
    }

}
