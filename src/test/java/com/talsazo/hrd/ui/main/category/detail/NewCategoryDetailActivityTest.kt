package com.talsazo.hrd.ui.main.category.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ui.main.PathsConfig
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The category screen lists the contents the server gives for the category it was started with, under its 4 fixed rows, with its toolbar over the list's top. */
class NewCategoryDetailActivityTest : AppTest() {
    @Test
    @Config(qualifiers = "w411dp-h891dp")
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
        // the toolbar and its back button at the top of the screen, drawn over the list that fills it
        shadowOf(Looper.getMainLooper()).idle()
        val bar = activity.findViewById<Toolbar>(R.id.toolBar)
        val parent = bar.parent as ViewGroup
        assertTrue(bar.navigationIcon != null && bar.height > 0 && bar.top == 0 && list.top == 0 && list.height > 4 * bar.height)
        assertTrue(parent.indexOfChild(bar) > parent.indexOfChild(list))
        // the category's name in the list's first row shows below the bar, not under its back button
        val name = IntArray(2).also { PathsConfig.find(list, "Leadership")!!.getLocationInWindow(it) }[1]
        assertTrue(name >= IntArray(2).also { bar.getLocationInWindow(it) }[1] + bar.height)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun courseAndExamRowsAreOnlyAsTallAsTheirCards() {
        // the list cards the app config turns on
        PathsConfig.save("\"config-dynamic-card-is-enabled\":{\"value\":true}")
        respond("/category/4/", """{"id":4,"name":"Leadership","image":"","count":2}""")
        respond("/sub-category/4/child-list/", "[]")
        respond("/sub-category/4/content/", """{"count":2,"next":null,"results":[
            {"id":1,"name":"Coaching 101","is_review":true,"review":{"score":4.5,"count":12},"duration":90,
             "provider":{"name":"Acme"},"category":{"name":"Leadership"},"content_type":{"id":3,"code":"course.course"}},
            {"id":2,"name":"Leadership quiz","provider":{"name":"Acme"},"content_type":{"id":5,"code":"exam.exam"}}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewCategoryDetailActivity.start(host, 4)
        val activity = Robolectric.buildActivity(NewCategoryDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { shadowOf(Looper.getMainLooper()).idle(); list.findViewHolderForAdapterPosition(5) != null }
        val screen = activity.window.decorView.height
        for ((position, title) in listOf(4 to "Coaching 101", 5 to "Leadership quiz")) {
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            // the row shows its title and its cover, and takes at most half the screen
            assertTrue(PathsConfig.find(row, title)!!.height > 0)
            assertTrue("$title: ${row.height} of $screen", row.height in 1..screen / 2)
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun subcategoryTagsStayTheSameWhenTheRowsAreBoundAgain() {
        PathsConfig.save()
        respond("/category/4/", """{"id":4,"name":"Leadership","image":"","count":2}""")
        // three names of 20 letters: 60 in all, short enough to show every tag with no "see more"
        respond("/sub-category/4/child-list/", """[{"id":4,"name":"Leadership","count":2,"child_list":[
            {"id":5,"name":"Coaching for leaders"},{"id":6,"name":"Feedback and reviews"},{"id":7,"name":"Delegating the tasks"}]}]""")
        respond("/sub-category/4/content/", """{"count":2,"next":null,"results":[
            {"id":1,"name":"Coaching 101","is_review":false,"content_type":{"id":3,"code":"course.course"}},
            {"id":2,"name":"Feedback Basics","is_review":false,"content_type":{"id":3,"code":"course.course"}}]}""")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NewCategoryDetailActivity.start(host, 4)
        val activity = Robolectric.buildActivity(NewCategoryDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvItem)
        waitFor { shadowOf(Looper.getMainLooper()).idle(); list.findViewHolderForAdapterPosition(1) != null }
        // a next page rebinds every row, the subcategory row too
        list.adapter!!.notifyDataSetChanged()
        waitFor { shadowOf(Looper.getMainLooper()).idle(); list.findViewHolderForAdapterPosition(1) != null }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(3, row.findViewById<ViewGroup>(R.id.layoutItemTag).childCount)
        assertEquals(View.GONE, row.findViewById<View>(R.id.layoutExpandTag).visibility)
    }
}
