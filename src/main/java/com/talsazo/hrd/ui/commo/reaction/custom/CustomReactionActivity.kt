/*
 * Shows the custom reaction screen from an inflated CustomReactionBinding, with a white status
 * bar. It observes no view models of its own, and other screens open it through start.
 */
package com.talsazo.hrd.ui.commo.reaction.custom

import android.app.Activity
import android.content.Intent
import app.ui.binding.CustomReactionBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.setStatusBarStyle
import com.talsazo.kha.R

class CustomReactionActivity : BaseActivity<CustomReactionBinding>() {

    /**
     * Returns an empty list, so this activity registers no view models for observation.
     */
    override fun getObservables(): List<BaseViewModel> = listOf()

    override fun initDialogProgress() {
        super.initDialogProgress()
        setStatusBarStyle(colorRes = R.color.white)
    }

    companion object {
        /**
         * Opens the screen from the given activity with an explicit intent and no extras.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, CustomReactionActivity::class.java))
        }
    }

    override fun createBinding(): CustomReactionBinding = CustomReactionBinding.inflate(layoutInflater)
}
