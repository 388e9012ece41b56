/*
 * Drives a multi-section form screen. It fetches a section, shows it, submits the answers and then
 * fetches the next section until there is none left. There are two parallel flows: one keyed by
 * content, form and section ids, and one keyed by a request id. Each submit chains into its own
 * flow's loader. Every request runs on the io scheduler, delivers its result on the main thread
 * and is registered through addDisposable. The remaining methods only forward to the attached
 * view.
 */
package app.form

import android.widget.Button
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FormPresenter(mDataManager: DataManager)
    : BasePresenter<FormView>() {

    private val dataManager = mDataManager

    override fun attachView(mvpView: FormView) {
        super.attachView(mvpView)
    }

    /**
     * Shows loading, then fetches one section. A code in ServiceResult.success sends the body and
     * the unchanged step to showForm, a code in ServiceResult.error goes to showProgress, and a
     * failed request goes to showError. A code in neither set only hides loading.
     */
    fun loadContentSection(contentId: Int, formId: Int, sectionId: Int, step: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager
                .callContentRequestRequestFormSectionInformation(contentId, formId, sectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    // body() is forced non-null here. If it is null, the exception thrown in this
                    // lambda is routed by RxJava to the error lambda below, which shows it through
                    // showError.
                    if (it.code() in ServiceResult.success) {
                        //load content data
                        view?.showForm(it.body()!!, step)
                    } else if (it.code() in ServiceResult.error) {
                        view?.showProgress(it.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                }))
    }

    /**
     * A null nextSectionId marks the last section, so a successful submit calls showNoNext instead
     * of loading another section.
     */
    fun submitContentSection(contentId: Int, formId: Int, sectionId: Int, nextSectionId: Int?, requestFormAnswer: HashMap<String, Any>, step: Int) {
        view?.showSubmitProgress()
        checkViewAttached()
        addDisposable(dataManager
                .callContentRequestRequestFormSectionSubmit(dataManager.csrfToken, contentId, formId, sectionId, requestFormAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideSubmitProgress()
                    if (it.code() in ServiceResult.success) {
                        //load content data
                        if (nextSectionId != null) {
                            // Keeps contentId, formId and step, so the next section opens through
                            // the normal load path with its own loading indicator and error
                            // handling.
                            loadContentSection(contentId, formId, nextSectionId, step)
                        } else {
                            view?.showNoNext()
                        }
                    } else if (it.code() in ServiceResult.error) {
                        view?.hideSubmitProgress()
                        view?.showProgress(it.code())
                    }
                }, { error ->
                    view?.hideSubmitProgress()
                    view?.showError(error)
                }))
    }

    /**
     * submitFormSection passes nextSectionId in the formId position, so this parameter carries the
     * section to fetch.
     */
    fun loadFormSection(id: Int, formId: Int, step: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager
                .callRequestFormSectionInformation(id, formId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideLoading()
                    if (it.code() in ServiceResult.success) {
                        //load content data
                        view?.showForm(it.body()!!, step)
                    } else if (it.code() in ServiceResult.error) {
                        view?.showProgress(it.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                }))
    }

    /**
     * Unlike submitContentSection, no form id is sent. The chained load receives the request id
     * plus nextSectionId.
     */
    fun submitFormSection(id: Int, sectionId: Int, nextSectionId: Int?, requestFormAnswer: HashMap<String, Any>, step: Int) {
        view?.showSubmitProgress()
        checkViewAttached()
        addDisposable(dataManager
                .callRequestFormSectionSubmit(dataManager.csrfToken, id, sectionId, requestFormAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideSubmitProgress()
                    if (it.code() in ServiceResult.success) {
                        //load content data
                        if (nextSectionId != null) {
                            loadFormSection(id, nextSectionId, step)
                        } else {
                            view?.showNoNext()
                        }
                    } else if (it.code() in ServiceResult.error) {
                        view?.hideSubmitProgress()
                        view?.showProgress(it.code())
                    }
                }, { error ->
                    view?.hideSubmitProgress()
                    view?.showError(error)
                }))
    }

    /**
     * These forwarders call different view methods from the ones the network calls use, for
     * example showFormLoading rather than showLoading.
     */
    fun showLoading() {
        view?.showFormLoading()
    }

    fun hideLoading() {
        view?.hideFormLoading()
    }

    fun showEmptyState() {
        view?.showEmptyState()
    }

    fun showRetry() {
        view?.showRetry()
    }

    fun showContent() {
        view?.showContent()
    }

    fun enableButton(button: Button) {
        view?.enableButton(button)
    }

    fun disableButton(button: Button) {
        view?.disableButton(button)
    }

    fun showError() {
        view?.showFormError()
    }

    /**
     * Hands the view the same DataManager instance this presenter uses for its requests.
     */
    fun showDataManagerState() {
        view?.showDataManagerState(dataManager)
    }
}
