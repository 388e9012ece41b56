/*
 * Fetches a certificate record from DataManager for a learning path, onboarding, class, course or
 * section course, then fetches that record's thumbnail image and hands both to the view. Every
 * load method follows one pattern: show loading, subscribe on the io scheduler, observe on the
 * main thread, hide loading, then branch on the HTTP status code. Each record load stores its body
 * in mObsaren and then chains into the matching image load. That image load reads mObsaren when
 * the image arrives, so the record must already be stored. Thrown errors go to showError, and
 * status codes in ServiceResult.error go to showProgress.
 */
package app.obsaren.adapter

import android.graphics.BitmapFactory
import android.net.Uri
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Presenter bound to ObsarenView through BasePresenter. All data access goes through the injected
 * DataManager, which openWithDataManager also hands to the view.
 */
class ObsarenPresenter internal constructor(private val mDataManager: DataManager) : BasePresenter<ObsarenView>() {


    /**
     * Last certificate record that came back with a success code, read by every image load. It is
     * lateinit, so reading it before any record load has succeeded throws. When two record loads
     * overlap, the one that finished last is the record paired with any image shown afterward.
     */
    private lateinit var mObsaren: Obsaren

    /**
     * Adds no behavior beyond BasePresenter's attachView.
     */
    override fun attachView(mvpView: ObsarenView) {
        super.attachView(mvpView)
    }

    /**
     * Loads the learning path certificate for id and, on success, chains into
     * loadLearningPathObsarenImage with the same id.
     */
    fun loadLearningPathObsaren(id: Int) {
        view?.showLoading()
        // showLoading runs before this check, but it uses a safe call, so with no view it does
        // nothing.
        checkViewAttached()
        // The subscription is handed to BasePresenter's addDisposable together with every other
        // request this presenter makes.
        addDisposable(mDataManager.callLearningPathEcertification(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // A code that falls in neither ServiceResult.success nor
                            // ServiceResult.error matches no branch, so the view only gets
                            // hideLoading.
                            val code = response.code()
                            when (code) {
                                in ServiceResult.success -> {
                                    // The body is asserted non-null. It must be stored before the
                                    // image request starts, because the image callback reads
                                    // mObsaren instead of receiving the record.
                                    mObsaren = response.body()!!
                                    // The image name is the last path segment of the thumbnail
                                    // URL, so a thumbnail path ending in /thumbs/cert.png gives
                                    // cert.png. A URL with no path segments yields null, which
                                    // becomes an empty name.
                                    loadLearningPathObsarenImage(id, Uri.parse(mObsaren.url_thumbnail!!).lastPathSegment ?: "")
                                }
                                in ServiceResult.error ->{
                                    // The status code itself is passed to showProgress, and no
                                    // body is read on this branch.
                                    view?.showProgress(response.code())
                                }
                            }

                        },
                        { e ->
                            view?.hideLoading()
                            // Errors raised without a usable response, such as a failed
                            // connection, end here after loading is hidden.
                            view?.showError(e)
                        }))
    }

    /**
     * The id must be the one used for the certificate request, because the image is shown with
     * mObsaren from that request.
     */
    fun loadLearningPathObsarenImage(id: Int,imageName: String) {
        // Must run after a record load has set mObsaren, since the success branch pairs the
        // decoded image with it.
        view?.showLoading()
        checkViewAttached()
        // Requests the image bytes from the learning path image endpoint using id and the name
        // taken from the thumbnail URL.
        addDisposable(mDataManager.callLearningPathObsarenImage(id,imageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            val code = response.code()
                            // BitmapFactory.decodeStream returns null when the bytes are not a
                            // decodable image. That null is passed to showObsarenImage along
                            // with the stored certificate.
                            when (code) {
                                in ServiceResult.success -> view?.showObsarenImage(mObsaren, BitmapFactory.decodeStream(response.body()!!.byteStream()))
                                in ServiceResult.error -> {
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { e ->
                            view?.hideLoading()
                            view?.showError(e)
                        }))
    }

    // Section certificates fetch their image through the course image endpoint.
    fun loadLearningPathSectionObsaren(learningPathId: Int,sectionId: Int,courseId:Int) {
        // Loads the certificate for one course inside a learning path section. All three ids
        // select the record, but only courseId is passed on to the image request.
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callLearningPathSectionCourseObsaren(learningPathId,sectionId,courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {  response ->
                            view?.hideLoading()
                            val code = response.code()
                            when (code) {
                                in ServiceResult.success -> {
                                    mObsaren = response.body()!!
                                    // For learningPathId 3, sectionId 5 and courseId 9, the record
                                    // is requested with all three ids, then the image is loaded
                                    // with loadCourseObsarenImage(9, name).
                                    loadCourseObsarenImage(courseId, Uri.parse(mObsaren.url_thumbnail!!).lastPathSegment ?: "")
                                }
                                in ServiceResult.error ->{
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { e ->
                            view?.hideLoading()
                            view?.showError(e)
                        }))
    }

    /**
     * Same flow as the learning path section load, here for an onboarding section, and the image
     * again comes from the course image endpoint keyed by courseId.
     */
    fun loadOnboardSectionObsaren(onboardId: Int,sectionId: Int,courseId:Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardSectionCourseObsaren(onboardId,sectionId,courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {  response ->

                            view?.hideLoading()
                            val code = response.code()
                            when (code) {
                                in ServiceResult.success -> {
                                    mObsaren = response.body()!!
                                    // Chains into the course image load, so the image request
                                    // carries neither onboardId nor sectionId.
                                    loadCourseObsarenImage(courseId, Uri.parse(mObsaren.url_thumbnail!!).lastPathSegment ?: "")
                                }
                                in ServiceResult.error ->{
                                    view?.showProgress(response.code())
                                }
                            }

                        },
                        { e ->
                            view?.hideLoading()
                            view?.showError(e)
                        }))
    }

    /**
     * Loads the onboarding certificate for id, stores it, and chains into loadOnboardObsarenImage
     * with the same id.
     */
    fun loadOnboardObsaren(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardEcertification(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            val code = response.code()
                            when (code) {
                                in ServiceResult.success -> {
                                    mObsaren = response.body()!!
                                    // The id that fetched the record is reused for the image
                                    // request.
                                    loadOnboardObsarenImage(id, Uri.parse(mObsaren.url_thumbnail!!).lastPathSegment ?: "")
                                }
                                in ServiceResult.error ->{
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { e ->
                            view?.hideLoading()
                            view?.showError(e)
                        }))
    }

    /**
     * This and the navigation calls below forward straight to the view and do nothing when no view
     * is attached.
     */
    fun openHome() {
        view?.openHome()
    }

    fun openCertificateList() {
        view?.openCertificateList()
    }
    fun openCourseList() {
        view?.openCourseList()
    }

    /**
     * Gives the view the presenter's own DataManager instance rather than a new one.
     */
    fun openWithDataManager() {
        view?.openWithDataManager(mDataManager)
    }


    /**
     * Pairs with loadOnboardObsaren and relies on the mObsaren it stored.
     */
    fun loadOnboardObsarenImage(id: Int,imageName: String) {
        view?.showLoading()
        checkViewAttached()
        // Fetches image bytes from the onboarding image endpoint. On success they are decoded and
        // shown with the stored mObsaren.
        addDisposable(mDataManager.callOnboardObsarenImage(id,imageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            val code = response.code()
                            when (code) {
                                in ServiceResult.success -> view?.showObsarenImage(mObsaren, BitmapFactory.decodeStream(response.body()!!.byteStream()))
                                in ServiceResult.error -> {
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { e ->
                            view?.hideLoading()
                            view?.showError(e)
                        }))
    }

    /**
     * Loads the class certificate for id and chains into loadClassesObsarenImage.
     */
    fun loadClassesObsaren(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callClassesObsaren(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            val code = response.code()
                            when (code) {
                                in ServiceResult.success -> {
                                    mObsaren = response.body()!!
                                    // mObsaren is assigned on the line above, so the class image
                                    // shown later is paired with this record.
                                    loadClassesObsarenImage(id, Uri.parse(mObsaren.url_thumbnail!!).lastPathSegment ?: "")
                                }
                                in ServiceResult.error ->{
                                    view?.showProgress(response.code())
                                }
                            }

                        },
                        { e ->
                            view?.hideLoading()
                            view?.showError(e)
                        }))
    }

    /**
     * Image half of the class flow. Like the other image loads, it depends on mObsaren already
     * being set.
     */
    fun loadClassesObsarenImage(id: Int,imageName: String) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callClassesObsarenImage(id,imageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            // Success decodes the response body stream into a Bitmap for the view,
                            // while error codes go to showProgress.
                            val code = response.code()
                            when (code) {
                                in ServiceResult.success -> view?.showObsarenImage(mObsaren, BitmapFactory.decodeStream(response.body()!!.byteStream()))
                                in ServiceResult.error -> {
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { e ->
                            view?.hideLoading()
                            view?.showError(e)
                        }))
    }

    /**
     * Loads a course certificate for id. The section loads above chain into the same image method
     * this one uses.
     */
    fun loadCourseObsaren(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callCourseObsaren(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            val code = response.code()
                            when (code) {
                                in ServiceResult.success -> {
                                    mObsaren = response.body()!!
                                    // Here id is the course id, which matches what the section
                                    // loads pass to loadCourseObsarenImage.
                                    loadCourseObsarenImage(id, Uri.parse(mObsaren.url_thumbnail!!).lastPathSegment ?: "")
                                }
                                in ServiceResult.error ->{
                                    view?.showProgress(response.code())
                                }
                            }

                        },
                        { e ->
                            view?.hideLoading()
                            view?.showError(e)
                        }))
    }

    /**
     * Shared image step for course, learning path section and onboarding section certificates.
     * Every caller in this class passes a course id.
     */
    fun loadCourseObsarenImage(id: Int,imageName: String) {
        view?.showLoading()
        checkViewAttached()
        // The request uses the course id and the thumbnail name. An empty name from a URL without
        // path segments is sent as it is.
        addDisposable(mDataManager.callCourseObsarenImage(id,imageName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            view?.hideLoading()
                            val code = response.code()
                            // Success decodes the body stream with BitmapFactory and shows it with
                            // whichever record mObsaren holds at that moment.
                            when (code) {
                                in ServiceResult.success -> view?.showObsarenImage(mObsaren, BitmapFactory.decodeStream(response.body()!!.byteStream()))
                                in ServiceResult.error -> {
                                    view?.showProgress(response.code())
                                }
                            }
                        },
                        { e ->
                            view?.hideLoading()
                            view?.showError(e)
                        }))

    }

}
