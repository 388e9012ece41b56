/*
 * Hosts a screen backed by ActivitySharedBinding; callers start it through the companion helper,
 * which packs the shared type and an optional message group id into intent extras.
 */
package com.talsazo.hrd.ui.commo.shared

import android.app.Activity
import android.content.Intent
import app.ui.binding.ActivitySharedBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel

class SharedActivity : BaseActivity<ActivitySharedBinding>() {

    override fun getObservables(): List<BaseViewModel> = emptyList()

    override fun createBinding(): ActivitySharedBinding {
        return ActivitySharedBinding.inflate(layoutInflater)
    }

    companion object {
        fun launchSharedActivity(activity: Activity, messageGroupId: Int?, sharedType: String) {
            val intent = Intent(activity, SharedActivity::class.java)
            intent.putExtra("SHARED_TYPE", sharedType)
            // The nullable Int is boxed, so the Serializable overload is chosen, and a null id is
            // still stored under this key.
            intent.putExtra("MESSAGE_GROUP_ID", messageGroupId)
            activity.startActivity(intent)
        }
    }
}
