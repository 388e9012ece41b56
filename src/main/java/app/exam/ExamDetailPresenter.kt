/*
 * Loads one exam for ExamDetailView with RxJava and turns the outcome into view calls. Both fetch
 * methods show loading, subscribe on the io scheduler, deliver on the Android main thread and
 * register the subscription with addDisposable. Their handlers hide loading and then call showExam
 * or showProgress depending on the status code, or call showError for a thrown error. The fragment
 * calls presentExamInfo and bindBottomBar back to fill its enroll bar and to receive the
 * DataManager.
 */
package app.exam

import io.reactivex.disposables.Disposable
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExamDetailPresenter(private val dataManager: DataManager) : BasePresenter<ExamDetailView>() {

    override fun attachView(mvpView: ExamDetailView) {
        super.attachView(mvpView)
    }


    private fun handleExamDetailResponse(response: Response<Exam>) {
        val validCode = response.code()
        // A code in ServiceResult.success shows the body, which !! asserts is non-null. A code in
        // ServiceResult.error goes to showProgress. A code in neither set calls nothing on the
        // view.
        if (validCode in ServiceResult.success) {
            view?.apply {
                hideLoading()
                showExam(response.body()!!)
            }
        }else if (validCode in ServiceResult.error){
            view?.apply {
                hideLoading()
                showProgress(response.code())
            }
        }
    }

    private fun handleExamDetailError(e: Throwable) {
        view?.apply {
            hideLoading()
            showError(e)
        }
    }

    fun fetchExamDetail(examId: Int) {
        view?.showLoading()
        // showLoading goes through view?., so it runs before the attachment check without throwing
        // when no view is attached.
        checkViewAttached()

        val disposable: Disposable = dataManager
                .callExamDetail(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleExamDetailResponse(response) }, { e -> handleExamDetailError(e) })
        addDisposable(disposable)
    }

    private fun handleLearningPathResponse(response: Response<Exam>) {
        val validCode = response.code()
        // Same status handling as handleExamDetailResponse: success shows the exam, error reports
        // the code, and anything else calls nothing.
        if (validCode in ServiceResult.success) {
            view?.apply {
                hideLoading()
                showExam(response.body()!!)
            }
        }else if (validCode in ServiceResult.error){
            view?.apply {
                hideLoading()
                showProgress(response.code())
            }
        }
    }

    private fun handleLearningPathError(e: Throwable) {
        view?.apply {
            hideLoading()
            showError(e)
        }
    }

    fun fetchLearningPathExam(learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, slotId: Int, examId: Int) {
        view?.showLoading()
        checkViewAttached()

        // Type 0 calls the section endpoint; 1 or any other value calls the schedule section
        // endpoint. Both receive the same four ids in the same order.
        val api = when (learningPathType) {
            0 -> {
                dataManager.callLearningPathSectionExamDetail(learningPathId, learningPathSectionId, slotId, examId)
            }
            else -> {
                dataManager.callLearningPathScheduleSectionExamDetail(learningPathId, learningPathSectionId, slotId, examId)
            }
        }

        val disposable: Disposable = api
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleLearningPathResponse(response) }, { e -> handleLearningPathError(e) })
        addDisposable(disposable)
    }

    fun presentExamInfo() {
        // Because of view?., this does nothing when no view is attached.
        view?.showEnrollBottomBar()
    }

    fun bindBottomBar() {
        // Called from the fragment's bindViews, so the DataManager reaches the view before
        // loadExam needs it.
        view?.setDataManager(dataManager)
    }
}
