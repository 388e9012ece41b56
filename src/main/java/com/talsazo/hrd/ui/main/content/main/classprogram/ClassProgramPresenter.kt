/*
 * Loads one page of class programs on an IO thread and reports the outcome to the attached view on
 * the main thread. Before fetching, the view calls provideDataManager and createProgressDialog,
 * and each fetch's subscription is registered with addDisposable.
 */
package com.talsazo.hrd.ui.main.content.main.classprogram

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClassProgramPresenter(mDataManager: DataManager) : BasePresenter<ClassProgramView>() {

  private val classes = mutableListOf<Classes>()
  private val dataManager: DataManager = mDataManager

  override fun attachView(mvpView: ClassProgramView) {
    super.attachView(mvpView)
  }

  fun createProgressDialog() {
    view?.createProgressDialog()
  }

  fun provideDataManager() {
    view?.setDataManager(dataManager)
  }

  /**
   * Loading is hidden in both outcomes; codes inside the success range deliver the body, codes
   * inside the error range go to showProgress, and any other code only hides the loading.
   */
  fun fetchClasses(page: Int, filter: HashMap<String, Any>) {
    view?.showLoading()
    checkViewAttached()
    val disposable = dataManager.callClassesProgramList(page, filter)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ baseResponseListResponse ->
        view?.hideLoading()
        if (baseResponseListResponse.code() >= ServiceResult.success.first &&
          baseResponseListResponse.code() <= ServiceResult.success.last) {
          view?.showClassPrograms(baseResponseListResponse.body()!!)
        } else if (baseResponseListResponse.code() >= ServiceResult.error.first &&
          baseResponseListResponse.code() <= ServiceResult.error.last) {
          view?.showProgress(baseResponseListResponse.code())
        }
      }, { throwable ->
        view?.hideLoading()
        view?.showError(throwable)
      })
    addDisposable(disposable)
  }
}
