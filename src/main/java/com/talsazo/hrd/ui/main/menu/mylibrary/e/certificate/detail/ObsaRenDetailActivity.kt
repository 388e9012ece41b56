package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.detail

import android.app.Activity
import android.content.Intent
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import app.ui.binding.ActivityObsaRenDetailBinding
import model.CertificateItem

class ObsaRenDetailActivity : BaseActivity<ActivityObsaRenDetailBinding>() {

    companion object {
        fun start(activity: Activity, item: CertificateItem) {
            val intent = Intent(activity, ObsaRenDetailActivity::class.java)
            // The key "EXTRA_E_CERTIFICATE" must match the one ObsaRenDetailFragment reads
            // from its host activity's intent, where the item arrives as a Parcelable.
            intent.putExtra("EXTRA_E_CERTIFICATE", item)
            activity.startActivity(intent)
        }
    }

    override fun getObservables(): List<BaseViewModel> {
        return listOf()
    }

    override fun createBinding(): ActivityObsaRenDetailBinding {
        return ActivityObsaRenDetailBinding.inflate(layoutInflater)
    }
}
