package app.photodisplay

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

/**
 * Presenter of PhotoDisplayActivity: loading the photo hands the DataManager to the view, and the
 * close button's click tells the view to close (showPhoto).
 */
class PhotoDisplayPresenter(private val mDataManager: DataManager) : BasePresenter<PhotoDisplayView>() {

    fun onLoadStarted() {
        view?.setDataManager(mDataManager)
    }

    fun onImageClicked() {
        view?.showPhoto()
    }
}
