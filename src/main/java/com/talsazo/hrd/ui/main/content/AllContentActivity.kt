package com.talsazo.hrd.ui.main.content

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.ui.binding.ActivityAllContentBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.helper.DeepLinkRouter

/**
 * Hosts the full list of one kind of content. The path is a deep-link path ("learning-path",
 * "class-program", "provider"...) or a content-type code ("course.course"...); DeepLinkRouter picks
 * the list fragment. An unknown path closes the screen.
 */
class AllContentActivity : BaseActivity<ActivityAllContentBinding>() {

    companion object LAUNCHER {
        private const val EXTRAS_PATH = "EXTRAS_PATH"
        private const val EXTRAS_IS_CONICLEX = "EXTRAS_IS_CONICLEX"
        private const val EXTRAS_FROM_EMAIL = "EXTRAS_FROM_EMAIL"

        /**
         * isConiclex comes from the link's is_coniclex parameter; fromEmail marks the e-mail links
         * (learning-path/online, class-program/class), which list the enrolled programs.
         */
        fun start(
            activity: Activity,
            path: String,
            isConiclex: Boolean = false,
            fromEmail: Boolean = false
        ) {
            val intent = Intent(activity, AllContentActivity::class.java).apply {
                putExtra(EXTRAS_PATH, path)
                putExtra(EXTRAS_IS_CONICLEX, isConiclex)
                putExtra(EXTRAS_FROM_EMAIL, fromEmail)
            }
            activity.startActivity(intent)
        }
    }

    override fun getObservables(): List<BaseViewModel>? = null

    override fun createBinding(): ActivityAllContentBinding =
        ActivityAllContentBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the list fragment itself.
        if (savedInstanceState != null) return
        val fragment = DeepLinkRouter(this).createFragmentByPath(
            intent.getStringExtra(EXTRAS_PATH).orEmpty(),
            intent.getBooleanExtra(EXTRAS_IS_CONICLEX, false),
            intent.getBooleanExtra(EXTRAS_FROM_EMAIL, false)
        )
        if (fragment == null) {
            finish()
            return
        }
        supportFragmentManager.beginTransaction()
            .replace(binding.navHost.id, fragment)
            .commit()
    }
}
