/*
 * Hosts the team form screen in TeamNavHostBinding and offers start, which packs an optional team
 * id, name, description and update flag into the launching intent. TeamFragment reads these same
 * four keys back from its activity's intent.
 */
package com.talsazo.hrd.ui.commo.create.team

import android.app.Activity
import android.content.Intent
import app.ui.binding.TeamNavHostBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel

class TeamActivity : BaseActivity<TeamNavHostBinding>() {

    override fun getObservables(): List<BaseViewModel> {
        return emptyList()
    }

    override fun createBinding(): TeamNavHostBinding =
        TeamNavHostBinding.inflate(layoutInflater)

    companion object {

        fun start(
            activity: Activity,
            id: String?,
            name: String?,
            desc: String?,
            isUpdate: Boolean? = false
        ) {

            val intent = Intent(activity, TeamActivity::class.java)

            intent.putExtra("ID", id)
            intent.putExtra("NAME", name)
            intent.putExtra("DESC", desc)
            // A null flag reads back as false through getBooleanExtra.
            intent.putExtra("IS_UPDATE", isUpdate)

            activity.startActivity(intent)
        }
    }
}
