/*
 * Loads class details for ClassesProgramDetailView and routes the outcome back to that view. Each
 * load shows the loading state, runs a DataManager Single on the io scheduler, delivers the result
 * on the Android main thread and registers the subscription through addDisposable. Responses are
 * sorted by whether their code falls in ServiceResult.success or ServiceResult.error, and thrown
 * errors go to a separate handler.
 */
package classes.presenter

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.remote.ServiceResult
import retrofit2.Response
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClassesPresenter(private val mDataManager : DataManager) : BasePresenter<ClassesProgramDetailView>(){

    override fun attachView(mvpView: ClassesProgramDetailView) {
        super.attachView(mvpView)
    }


    /**
     * A success code hides loading and shows the body, and a null body makes the !! throw. An
     * error code calls showProgress with that code without hiding loading. A code in neither range
     * changes nothing.
     */
    private fun handleClassesResponse(response: Response<Classes>){
        if(response.code() in ServiceResult.success){
            view?.hideLoading()
            view?.showClasses(response.body()!!)
        }else if(response.code() in ServiceResult.error){
            view?.showProgress(response.code())
        }
    }

    /**
     * Any thrown error, such as a network failure, hides loading before the error is shown.
     */
    private fun handleClassesError(e : Throwable){
        view?.hideLoading()
        view?.showError(e)
    }

    private fun handleLearningPathClassesResponse(response: Response<Classes>){
        if(response.code() in ServiceResult.success){
            view?.hideLoading()
            view?.showClasses(response.body()!!)
        }else if(response.code() in ServiceResult.error){
            view?.showProgress(response.code())
        }
    }

    private fun handleLearningPathClassesError(e : Throwable){
        view?.hideLoading()
        view?.showError(e)
    }

    fun loadClassesProgramDetail(programId : Int){
        view?.showLoading()
        checkViewAttached()

        mDataManager.callClassesProgramDetail(programId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handleClassesResponse(it) },
                { handleClassesError(it) }
            )
            .also {
                addDisposable(it)
            }
    }

    /**
     * The call passes programId, pathId, classId in that order, which differs from this method's
     * parameter order.
     */
    fun loadLearningPathClasses(classId : Int, programId: Int, pathId : Int, type : Int){

        view?.showLoading()
        checkViewAttached()

        var callApi : Single<Response<Classes>>?=null

        // Only type 0 selects the learning-path endpoint; every other value, including negatives,
        // selects the schedule endpoint.
        if(type == 0){
            callApi = mDataManager.callLearningPathClassesProgramDetail(programId, pathId, classId)
        }else{
            callApi = mDataManager.callLearningPathScheduleClassesProgramDetail(programId, pathId, classId)
        }

        // Both branches assign callApi, so the !! cannot fail here.
        callApi!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { handleLearningPathClassesResponse(it) },
                { handleLearningPathClassesError(it) }
            )
            .also {
                addDisposable(it)
            }
    }

    fun navigateToHome(){
        view?.navigateToHome()
    }

    fun navigateToLogin(){
        view?.navigateToLogin()
    }

    /**
     * The view receives the DataManager instance itself, not data loaded from it.
     */
    fun navigateToClassesWithData() {
        view?.navigateToClassesWithData(mDataManager)
    }

}
