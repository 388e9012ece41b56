/*
 * Camera screen on BaseActivity with an inflated binding and no observed view models; callers
 * start it through launch so its result reaches their launcher.
 */
package com.talsazo.core.camera

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import databinding.CameraBinding

class CameraActivity : BaseActivity<CameraBinding>() {
    override fun getObservables(): List<BaseViewModel?> {
        return emptyList()
    }

    override fun createBinding(): CameraBinding {
        return CameraBinding.inflate(layoutInflater)
    }

    companion object {
        fun launch(activity: Activity, launcher: ActivityResultLauncher<Intent>, isVideoEnable: Boolean = true) {
            val intent = Intent(activity, CameraActivity::class.java)
            // Readers must use this exact key; the flag is true unless the caller passes false.
            intent.putExtra("IS_VIDEO_ENABLE", isVideoEnable)
            launcher.launch(intent)
        }
    }
}
