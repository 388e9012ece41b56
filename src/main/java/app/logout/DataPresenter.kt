/*
 * Presenter with no behaviour of its own; its DataManager argument is not stored.
 */
package app.logout

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.base.mvp.MvpView
import com.talsazo.hrd.data.DataManager

class DataPresenter(dataManager: DataManager) : BasePresenter<MvpView>()
