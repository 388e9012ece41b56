package preview

import com.talsazo.hrd.base.mvp.MvpView
import com.talsazo.hrd.data.DataManager

/** View of PreviewMaterialActivity (video preview before playback). */
interface PreviewView2 : MvpView {
    fun setDataManager(dataManager: DataManager)

    fun setupViews()
}
