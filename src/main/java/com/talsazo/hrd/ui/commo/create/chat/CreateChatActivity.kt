/*
 * Hosts the chat-creation screens, launched through start() with an integer TYPE extra that
 * CreatePlaceholderFragment reads to pick the first screen. Navigation runs through the navHost
 * controller. A back press on either first screen closes the activity rather than popping the back
 * stack. The status bar turns white after the base class sets up the progress dialog.
 */
package com.talsazo.hrd.ui.commo.create.chat

import android.app.Activity
import android.content.Intent
import androidx.navigation.findNavController
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.setStatusBarColor
import com.talsazo.hrd.ui.commo.create.chat.viewmodel.CreateChatViewModel
import com.talsazo.kha.R
import app.ui.binding.NewChatBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateChatActivity : BaseActivity<NewChatBinding>() {

    companion object {
        /**
         * The type goes into the "TYPE" extra, where 1 opens a single chat and any other value
         * opens a group chat.
         */
        fun start(activity: Activity, type: Int) {
            val inter = Intent(activity, CreateChatActivity::class.java)
            inter.putExtra("TYPE", type)
            activity.startActivity(inter)
        }
    }

    override fun createBinding(): NewChatBinding {
        return NewChatBinding.inflate(layoutInflater)
    }

    /**
     * Returns an empty list, so this activity hands no view models to the base class.
     */
    override fun getObservables(): List<BaseViewModel> {
        return listOf()
    }

    /**
     * Koin resolves it lazily, on first access.
     */
    private val viewModel by viewModel<CreateChatViewModel>()

    override fun initDialogProgress() {
        super.initDialogProgress()
        setStatusBarColor(colorRes = R.color.white)
    }


    override fun onBackPressed() {
        // The labels are compared as plain strings, so they must match the labels in the
        // navigation graph exactly.
        val navController = findNavController(R.id.navHost)
        // The first screen of the flow closes the whole activity
        if (navController.currentDestination?.label == "CreateSingleChatFragment" || navController.currentDestination?.label == "CreateGroupNameChatFragment") {
            finish()
            return
        }
        // Every other destination keeps the default back behaviour.
        super.onBackPressed()
    }
}
