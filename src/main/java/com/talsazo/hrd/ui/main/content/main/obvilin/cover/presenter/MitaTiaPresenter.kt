/*
 * Drives the cover-image screen by running server calls for one material and keeping
 * viewModel.response.imageList in step with the chosen cover. Each public override picks a use
 * case by viewModel.type and runs it off the main thread. The loading dialog shows while the call
 * runs, and the subscription is added to compositeDisposable. Results come back on the main
 * thread, where private helpers rewrite the isCover flags, store the cover URL in the view model
 * and call view.onCoverSelected. hideLoading loads response and seeds the list; the cover calls
 * only change that list once response is set.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter

import com.talsazo.hrd.core.RxPresenter
import com.talsazo.hrd.core.UseCase
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import document.DocumentDetailUseCase
import document.UpdateDocumentImageUseCase
import document.UploadUgcImageUseCase
import app.ugc.video.ImageUploadUseCase
import app.ugc.video.VideoUgcFetchUseCase
import app.ugc.video.YoutubeImageLinkUseCase
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class MitaTiaPresenter(
    private val view: MitaTiaPresenter2,
    private val viewModel: MitaTiaViewModel,
    private val documentDetail: UseCase<DocumentDetailUseCase.Request, List<UgcMainResponse>>,
    private val documentUpdateCover: UseCase<UploadUgcImageUseCase.Request, UgcMainResponse>,
    private val documentUpdateImageCoverSelected: UseCase<UpdateDocumentImageUseCase.Request, UgcMainResponse>,
    private val externalVideoUpdateCover: UseCase<ImageUploadUseCase.Request, UgcMainResponse>,
    private val externalVideoUpdateImageCoverSelected: UseCase<YoutubeImageLinkUseCase.Request, UgcMainResponse>,
    private val videoDetail: UseCase<VideoUgcFetchUseCase.Request, UgcMainResponse>,
    compositeDisposable: CompositeDisposable
): RxPresenter(compositeDisposable), MitaTiaView {
    /**
     * Sends the already selected list item to the server as the new cover: pdf materials go
     * through updateDocumentImageCover, external videos through updateExternalImageCover, and any
     * other type does nothing.
     */
    override fun showLoading() {
        when {
            viewModel.type == "material.pdf" -> {
                val disposable = updateDocumentImageCover().subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).doOnSubscribe {
                        view.showLoadingDialog() //show progress Dialog
                }.doFinally {
                        view.hiddenLoadingView()
                }.subscribeBy(
                    onError = {
                    }
                )

                // Kept in compositeDisposable so that clearing it cancels the request.
                disposable.addTo(compositeDisposable)
            }
            viewModel.type == "video.external" -> {
                val disposable = updateExternalImageCover().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                        view.showLoadingDialog() //show progress Dialog
                }.doFinally {
                        view.hiddenLoadingView()
                }.subscribeBy(
                    onError = {
                    }
                )
                disposable.addTo(compositeDisposable)
            }
        }
    }

    /**
     * A null URL is stored as an empty string; the coverImage setter then notifies observers.
     */
    override fun showCoverUrl(coverUrl: String?) {
        viewModel.coverImage = coverUrl ?: ""
    }

    /**
     * Drops the entry at index 1, where a new cover is inserted, once the list passes a size set
     * by type: more than 3 for external video, more than 5 in image_video_list for video.video,
     * and more than 2 otherwise. A null response counts as size 0 and removes nothing. Example: an
     * external video list of 4 items loses its second item and keeps 3.
     */
    override fun showUploadDialog() {
        if(viewModel.type == "video.external"){
            if (viewModel.response?.imageList?.size ?: 0 > 3) {
                //remove cover image
                viewModel.response?.imageList?.removeAt(1)
            }

        }else if(viewModel.type == "video.video"){
            if (viewModel.response?.image_video_list?.size ?: 0 > 5) {
                //remove cover image
                viewModel.response?.image_video_list?.removeAt(1)
            }
        }
        else {
            if (viewModel.response?.imageList?.size ?: 0 > 2) {
                //remove cover image
                viewModel.response?.imageList?.removeAt(1)
            }

        }
    }

    /**
     * Uploads viewModel.documentUrl as a new cover image: pdf materials go through
     * updateDocumentCover, external videos through updateExternalVideoCover, and other types do
     * nothing.
     */
    override fun showSuccess() {
        when {
            viewModel.type == "material.pdf" -> {
                val updateDisposable =
                    updateDocumentCover().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            view.showLoadingDialog() //show progress Dialog
                        }.doFinally {
                            view.hiddenLoadingView()
                        }.subscribeBy(
                            onError = {
                            }
                        )

                updateDisposable.addTo(compositeDisposable)
            }
            viewModel.type == "video.external" -> {
                val coverDisposable =
                    updateExternalVideoCover().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                            view.showLoadingDialog() //show progress Dialog
                        }.doFinally {
                            view.hiddenLoadingView()
                        }.subscribeBy(
                            onError = {
                            }
                        )

                coverDisposable.addTo(compositeDisposable)
            }
        }
    }

    /**
     * Loads the material's detail; unlike the cover calls, a failure here is passed to
     * view.showFetchError.
     */
    override fun hideLoading() {
        val disposable = fetchVideoDetail().subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).doOnSubscribe {
                view.showLoadingDialog() //show progress Dialog
        }.doFinally {
                view.hiddenLoadingView()
        }.subscribeBy(
            onError = {
                view.showFetchError(it)
            }
        )

        disposable.addTo(compositeDisposable)
    }


    private fun fetchVideoDetail() : Observable<UgcMainResponse>{
        return videoDetail.execute(
            VideoUgcFetchUseCase.Request(
                viewModel.materialId
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Setting response also notifies observers through the view-model setter.
                viewModel.response = it
                addNewImageItem()
                showCoverUrl(viewModel.response?.image)
                view.onCoverSelected()

            }.doOnError {
                Timber.d("")
            }
    }

    /**
     * Returns the response uuid only when the selected item has no id, so a request carries either
     * the item id or the uuid, never both.
     */
    private fun getUuid() : String?{
        return  if (viewModel.selectedItem?.id == null) viewModel.response?.uuid else null

    }

    /**
     * Puts a video entry at index 0 with newItemId, an empty image and videoUrl, then appends an
     * entry with id 0 that holds default_image.
     */
    private fun addNewImageItem() {
        viewModel.response?.imageList?.add(
            0,
            UgcMainResponse.ImageVideoList(
                viewModel.newItemId,
                image = "",
                video = viewModel.videoUrl,
                isCover = false
            )
        )
        viewModel.response?.imageList?.add(
            UgcMainResponse.ImageVideoList(
                0,
                image = viewModel.response?.default_image,
                isCover = (viewModel.response?.imageList?.size == 1) || ((viewModel.response?.imageList?.filter { it.isCover == true }?.size ?: 0) == 0)
            )
        )

    }

    /**
     * Sends materialId, the selected item's id and, only when that id is null, the uuid; on
     * success it marks the selected item as cover.
     */
    private fun updateExternalImageCover(): Observable<UgcMainResponse> {
        return externalVideoUpdateImageCoverSelected.execute(
            YoutubeImageLinkUseCase.Request(
                viewModel.materialId,
                viewModel.selectedItem?.id,
                getUuid()

            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                selectCoverImage()
            }.doOnError {
                Timber.d("")
            }
    }


    /**
     * Sends the selected item's id, or 0 when nothing is selected.
     */
    private fun updateDocumentImageCover(): Observable<UgcMainResponse> {
        return documentUpdateImageCoverSelected.execute(
            UpdateDocumentImageUseCase.Request(
                viewModel.materialId,
                viewModel.selectedItem?.id ?: 0
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                selectCoverImage()
            }.doOnError {
                Timber.d("")
            }
    }

    /**
     * On success it replaces the cover with the uploaded image the server returns.
     */
    private fun updateExternalVideoCover(): Observable<UgcMainResponse> {
        return externalVideoUpdateCover.execute(
            ImageUploadUseCase.Request(
                viewModel.materialId,
                viewModel.documentUrl,
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                viewModel.coverSelected = true
                // map runs here only for its side effect of clearing every isCover flag.
                viewModel.response?.imageList?.map {
                    it.isCover = false
                }
                // Frees index 1 when the list is over the size limit for viewModel.type, before
                // the returned image takes that slot.
                showUploadDialog()
                // The server's returned id and image become a new cover entry at index 1.
                viewModel.response?.imageList?.add(
                    1,
                    UgcMainResponse.ImageVideoList(
                        it.id,
                        image = it.image,
                        isCover = true
                    )
                )
                showCoverUrl(it.image)
                view.onCoverSelected()
            }.doOnError {
                Timber.d("")
            }
    }

    private fun updateDocumentCover() : Observable<UgcMainResponse>{
        return documentUpdateCover.execute(
            UploadUgcImageUseCase.Request(
                viewModel.materialId,
                viewModel.documentUrl,
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                viewModel.coverSelected = true
                viewModel.response?.imageList?.map {
                    it.isCover = false
                }
                // Same trim as the default branch of showUploadDialog. Example: [video, old cover,
                // default] becomes [video, default], and the new cover then goes back to index 1.
                if (viewModel.response?.imageList?.size ?: 0 >2) {
                    //remove cover image
                    viewModel.response?.imageList?.removeAt(1)
                }
                viewModel.response?.imageList?.add(
                    1,
                    UgcMainResponse.ImageVideoList(
                        it.id,
                        image = it.image,
                        isCover = true
                    )
                )
                showCoverUrl(it.image)
                view.onCoverSelected()
            }.doOnError {
                Timber.d("")
            }
    }

    /**
     * Clears all flags, then flags the list item equal to selectedItem by equals. If none matches,
     * no item is flagged and coverImage keeps its old value, but coverSelected is still set and
     * the view is still told.
     */
    private fun selectCoverImage(){
        viewModel.coverSelected = true
        viewModel.response?.imageList?.map {
            it.isCover = false

        }

        viewModel.response?.imageList?.find {
            it == viewModel.selectedItem
        }?.let{
            it.isCover = true
            showCoverUrl(it.image)
        }
        view.onCoverSelected()
    }
}
