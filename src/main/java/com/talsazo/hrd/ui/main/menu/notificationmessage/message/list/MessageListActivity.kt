/*
 * Shows a new-message screen: a toolbar titled from the data manager's dictionary over a list
 * backed by the injected InstructorHorizontalAdapter. onCreate injects dependencies, attaches the
 * presenter and runs loadInitialData, which triggers two presenter actions before setting up the
 * adapter and the RecyclerView. The DataManager stored in onSecondAction is read by the toolbar
 * title, the adapter and the menu tint, so it must be set before those run.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message.list

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.kha.R
import instructorlist.InstructorHorizontalAdapter
import instructorlist.InstructorListPresenter
import instructorlist.InstructorListView
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*

class MessageListActivity : BaseMvpActivity(), InstructorListView {

    @Inject
    lateinit var presenter: InstructorListPresenter

    @Inject
    lateinit var adapter: InstructorHorizontalAdapter

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var mDataManager: DataManager

    override fun getLayoutResId() = R.layout.view_recyclerview_toolbar

    override fun onSecondAction(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }

    override fun onFirstAction() {
        // Takes the toolbar title from the "new_message" dictionary entry.
        initToolbar(toolBar, mDataManager.getDict("new_message"), mDataManager)
    }

    override fun loadInitialData() {
        presenter.onSecondAction()
        presenter.onFirstAction()

        // Adapter setup comes before setupRecyclerView, so the adapter already holds its context
        // and data manager when it is attached.
        loadMessages()
        setupRecyclerView()
    }

    fun loadMessages() {
        adapter.setup(this, mDataManager)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        recyclerViewId.layoutManager = layoutManager
        recyclerViewId.adapter = adapter
        recyclerViewId.visibility = View.VISIBLE
        rvItem.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        loadInitialData()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)

        var ico: Drawable?
        for (i in 0 until menu?.size()!!) {
            ico = menu.getItem(i).icon

            // mutate gives this icon its own drawable state, so the filter does not spread to
            // other drawables loaded from the same resource.
            ico?.mutate()
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse;
            // SRC_ATOP recolors only the pixels the icon draws.
            ico?.setColorFilter(
                Color.parseColor(mDataManager.headerTextColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        // Returning true makes the inflated menu show.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after super.onDestroy stops the presenter from calling back into this
        // destroyed activity.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home closes the screen with a transition, and the item is still passed to the
            // superclass.
            android.R.id.home -> supportFinishAfterTransition()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
