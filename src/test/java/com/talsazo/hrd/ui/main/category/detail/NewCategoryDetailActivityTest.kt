package com.talsazo.hrd.ui.main.category.detail

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The category screen lists the contents the server gives for the category it was started with, under its 4 fixed rows. */
class NewCategoryDetailActivityTest : AppTest() {
    @Test
    fun listsTheCategoryContents() {
        PathsConfig.save()
        respond("/category/4/", """{"id":4,"name":"Leadership","image":"","count":2}""")
        respond("/sub-category/4/child-list/", "[]")
        respond("/sub-category/4/content/", """{"count":2,"next":null,"results":[
            {"id":1,"name":"Coaching 101","is_review":false,"content_type":{"id":3,"code":"course.course"}},
            {"id":2,"name":"Feedback Basics","is_review":false,"content_type":{"id":3,"code":"course.course"}}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewCategoryDetailActivity.start(host, 4)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(NewCategoryDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { list.adapter != null }
        assertEquals(6, list.adapter!!.itemCount)
    }
}
