/*
 * Hosts a screen that inflates its own layout and observes no view models; other screens open it
 * through the companion starter, which passes a team identifier.
 */
package com.talsazo.hrd.ui.commo.create.members

import android.app.Activity
import android.content.Intent
import app.ui.binding.ActivityPeopleMemberBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel

class TeamMemberActivity : BaseActivity<ActivityPeopleMemberBinding>() {
    companion object {
        fun start(activity: Activity, id: String) {
            val intent = Intent(activity, TeamMemberActivity::class.java)
            // Any code reading this extra has to use the same "ID" key.
            intent.putExtra("ID", id)
            activity.startActivity(intent)
        }
    }

    override fun getObservables(): List<BaseViewModel> = emptyList()

    override fun createBinding(): ActivityPeopleMemberBinding =
        ActivityPeopleMemberBinding.inflate(layoutInflater)

}
