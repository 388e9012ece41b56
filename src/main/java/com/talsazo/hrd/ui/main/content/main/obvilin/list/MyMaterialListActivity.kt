/*
 * Hosts a screen built only from MyMaterialListBinding, with no view models to observe; start
 * opens it without asking for a result.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list

import android.app.Activity
import android.content.Intent
import app.ui.binding.MyMaterialListBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel

class MyMaterialListActivity : BaseActivity<MyMaterialListBinding>() {

    override fun getObservables(): List<BaseViewModel> {
        // An empty list leaves the base class no view model to observe.
        return listOf()
    }

    override fun createBinding(): MyMaterialListBinding {
        return MyMaterialListBinding.inflate(layoutInflater)
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MyMaterialListActivity::class.java))
        }
    }
}
