/*
 * Declares a presenter over a generic view whose only member is a Preferences instance, resolved
 * lazily through Koin when first read.
 */
package com.talsazo.hrd.ui.main.menu.more

import app.config2.Preferences
import com.talsazo.hrd.base.mvp.BasePresenter
import com.talsazo.hrd.base.mvp.MvpView
import com.talsazo.hrd.data.DataManager
import org.koin.core.component.inject

class MorePresenter (
    dataManager: DataManager
): BasePresenter<MvpView>() {
    private val service by inject<Preferences>()
}
