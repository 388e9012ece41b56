/*
 * Hosts the pathway screen as an activity. It inflates PathwayBinding as its view and registers no
 * view models for observation. The companion start helper launches it from any given activity with
 * a plain explicit intent.
 */
package com.talsazo.hrd.ui.main.content.main.pathway

import android.app.Activity
import android.content.Intent
import app.ui.binding.PathwayBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.util.PlaylistActionHelper

class PathwayActivity : BaseActivity<PathwayBinding>(), PlaylistActionHelper.AddToPlaylistListener {
    override fun onAddToPlaylistClicked(contentId: Int, contentType: Int, position: Int) {

    }

    override fun getObservables(): List<BaseViewModel> {
        return listOf()
    }

    override fun createBinding(): PathwayBinding {
        return PathwayBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Builds an intent with no extras, so the screen opens without any arguments.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, PathwayActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
