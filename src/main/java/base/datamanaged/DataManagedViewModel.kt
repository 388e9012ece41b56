/*
 * A presenter over MvpView that receives a DataManager without storing it.
 */
package base.datamanaged

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.base.mvp.MvpView
import com.talsazo.hrd.data.DataManager

class DataManagedViewModel(
    mDataManager: DataManager
) : BasePresenter<MvpView>()
