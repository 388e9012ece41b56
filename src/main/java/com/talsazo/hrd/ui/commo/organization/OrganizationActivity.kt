/*
 * Hosts the organization screen and offers a start helper that opens it for a given organization
 * id; it registers no view models for error observation.
 */
package com.talsazo.hrd.ui.commo.organization

import android.app.Activity
import android.content.Intent
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import app.ui.binding.OrgChatBinding

internal class OrganizationActivity : BaseActivity<OrgChatBinding>() {

    companion object launcher {
        fun start(
            activity: Activity,
            id: String?,
        ) {
            // The id travels under the "ID" key, which OrganizationFragment reads back from its
            // activity's intent.
            activity.startActivity(Intent(activity, OrganizationActivity::class.java).apply {
                putExtra("ID", id)
            })
        }
    }

    override fun createBinding(): OrgChatBinding = OrgChatBinding.inflate(layoutInflater)

    override fun getObservables(): List<BaseViewModel> =
        emptyList()
}
