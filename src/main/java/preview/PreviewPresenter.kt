package preview

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager

/** Presenter of PreviewMaterialActivity: it only hands the DataManager to the view. */
class PreviewPresenter(private val mDataManager: DataManager) : BasePresenter<PreviewView2>() {

    fun loadSettings() {
        view?.setDataManager(mDataManager)
    }
}
