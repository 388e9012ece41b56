/*
 * A team detail screen whose launcher starts it with a team id stored as the "ID" intent extra. It
 * inflates its binding and observes no view models.
 */
package com.talsazo.hrd.ui.commo.team

import android.app.Activity
import android.content.Intent
import app.ui.binding.ActivityTeamDetailBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel

class TeamDetailActivity : BaseActivity<ActivityTeamDetailBinding>() {

    companion object LAUNCHER {
        fun start(activity: Activity, id: String) {
            val intent = Intent(activity, TeamDetailActivity::class.java).apply {
                // The extra key "ID" must match whatever reads the id on the receiving side.
                putExtra("ID", id)
            }
            activity.startActivity(intent)
        }
    }

    override fun createBinding(): ActivityTeamDetailBinding = ActivityTeamDetailBinding.inflate(layoutInflater)

    override fun getObservables(): List<BaseViewModel> = listOf()

}
