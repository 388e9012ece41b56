/*
 * Defines a screen that is started for a result through an ActivityResultLauncher supplied by the
 * caller. The room id and a member string travel to it as Intent extras. It inflates its own
 * layout and observes no view models.
 */
package com.talsazo.hrd.ui.commo.create.room

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.ui.binding.CreateRoomMemberBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel

class CreateRoomMemberActivity : BaseActivity<CreateRoomMemberBinding>() {
    companion object {
        fun start(
            activity: Activity,
            launcher: ActivityResultLauncher<Intent>,
            id: Int?,
            members: String,
        ) {
            val intent = Intent(activity, CreateRoomMemberActivity::class.java)
            // id is nullable, so code reading "ID" must handle a missing or null value.
            intent.putExtra("ID", id)
            intent.putExtra("MEMBER", members)
            launcher.launch(intent)
        }
    }

    override fun getObservables(): List<BaseViewModel> = emptyList()
    override fun createBinding(): CreateRoomMemberBinding =
        CreateRoomMemberBinding.inflate(layoutInflater)
}
