/*
 * Hosts a room screen titled with the room name from stored preferences; it observes no view
 * models. Back presses go through the navigator when the launching intent set FROM_CHAT, otherwise
 * the default back handling runs.
 */
package com.talsazo.hrd.ui.commo.room

import app.config2.Preferences
import app.ui.binding.ActivityRoomBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.setActionBarTitle
import navigation.Facade
import org.koin.android.ext.android.inject

class RoomActivity : BaseActivity<ActivityRoomBinding>() {

    companion object

    private val navigator: Facade by inject()
    private val config: Preferences by inject()

    override fun getObservables(): List<BaseViewModel> {
        return listOf()
    }

    override fun initDialogProgress() {
        super.initDialogProgress()
        setActionBarTitle(config.getRoomName())
    }

    override fun createBinding(): ActivityRoomBinding {
        return ActivityRoomBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // A missing extra reads as false, so plain launches use the default back handling.
        if (intent.getBooleanExtra("FROM_CHAT", false)) {
            navigator.goBack(this)
        } else {
            super.onBackPressed()
        }
    }

}
