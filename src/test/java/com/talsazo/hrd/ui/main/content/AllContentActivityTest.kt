package com.talsazo.hrd.ui.main.content

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The "provider" link opens the full provider list, filled from the server. */
class AllContentActivityTest : AppTest() {
    @Test
    fun providerPathListsTheProviders() {
        respond("/provider/", """{"count":2,"next":null,"results":[{"id":1,"name":"Academy"},{"id":2,"name":"Institute"}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), AllContentActivity::class.java)
            .putExtra("EXTRAS_PATH", "provider").putExtra("EXTRAS_IS_CONICLEX", false).putExtra("EXTRAS_FROM_EMAIL", false)
        val activity = Robolectric.buildActivity(AllContentActivity::class.java, intent).setup().get()

        waitFor { (activity.findViewById<RecyclerView>(R.id.rvItem)?.adapter?.itemCount ?: 0) == 3 }
        assertEquals("1", requests.single().requestUrl!!.queryParameter("page"))
    }
}
