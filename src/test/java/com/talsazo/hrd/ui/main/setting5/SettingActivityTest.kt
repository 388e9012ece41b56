package com.talsazo.hrd.ui.main.setting5

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Settings: the logout row signs the user out on the server. */
class SettingActivityTest : AppTest() {
    @Test
    fun logoutRowSignsOutOnTheServer() {
        respond("/auth/account/logout", """{"status_code": 200, "data": {}}""")
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.rvSetting)
        waitFor { list.adapter?.itemCount == 6 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past the rows' double-tap guard
        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick()

        waitFor { requests.any { it.path == "/auth/account/logout" } }
        assertEquals("DELETE", requests.first { it.path == "/auth/account/logout" }.method)
    }
}
