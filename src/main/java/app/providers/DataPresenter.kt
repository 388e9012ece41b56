/*
 * A presenter for the base MvpView that holds two empty private lists and does not keep the
 * DataManager it is given.
 */
package app.providers

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.base.mvp.MvpView
import com.talsazo.hrd.data.DataManager
import java.util.ArrayList

class DataPresenter(mDataManager: DataManager) : BasePresenter<MvpView>() {

    private val mCausalityRelationship: MutableList<Any> = ArrayList()
    private val mListOfDays: MutableList<Long> = ArrayList()

}
