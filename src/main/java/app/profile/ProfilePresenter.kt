/*
 * Declares the profile presenter; all of its behaviour comes from BasePresenter bound to
 * ProfileView.
 */
package app.profile

import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.main.menu.mylibrary.profile.ProfileView

class ProfilePresenter(mDataManager: DataManager) : BasePresenter<ProfileView>()
