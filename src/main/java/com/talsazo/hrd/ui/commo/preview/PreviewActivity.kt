/*
 * Hosts the preview screen and has no view models to observe. Its companion launcher converts a
 * list of nested triples into a PreviewModel, stores it in the intent under "VALUE" and starts the
 * activity. PreviewFragment reads that extra under the same key.
 */
package com.talsazo.hrd.ui.commo.preview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.ui.binding.PreviewActivityBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.data.model.ui.PreviewModel

class PreviewActivity: BaseActivity<PreviewActivityBinding>() {

    override fun createBinding(): PreviewActivityBinding {
        return PreviewActivityBinding.inflate(layoutInflater)
    }

    override fun getObservables(): List<BaseViewModel> {
        return listOf()
    }

    companion object launcher {
        /**
         * The position is stored unchanged and marks which entry of data the preview opens on.
         */
        fun start(
            activity: Activity,
            data: List<Triple<Int, String?, Triple<Uri?, String?, String?>>>,
            position: Int
        ) {
            Intent(activity, PreviewActivity::class.java).apply {
                // PreviewFragment looks up this extra with the key "VALUE", so both places must
                // use the same string.
                putExtra(
                    "VALUE",
                    PreviewModel(
                        position = position,
                        content = data.map {
                            // The arguments are taken in the reverse order of the nested triple.
                            // For example, (1, "a", (uri, "b", "c")) becomes Content("c", "b",
                            // uri, "a", 1).
                            PreviewModel.Content(
                                it.third.third,
                                it.third.second,
                                it.third.first,
                                it.second,
                                it.first
                            )
                        }
                    )
                )
                activity.startActivity(this)
            }
        }
    }
}
