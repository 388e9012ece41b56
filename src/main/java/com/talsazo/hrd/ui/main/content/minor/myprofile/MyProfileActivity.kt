package com.talsazo.hrd.ui.main.content.minor.myprofile

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import javax.inject.Inject

/**
 * The learner's own profile: the adapter lists the profile rows, the presenter loads avatars and
 * saves edits. Both fields are set by MyProfileActivityMembersInjector.
 */
class MyProfileActivity : BaseMvpActivity(), MyProfileView {

    @Inject
    lateinit var presenter: MyProfilePresenter

    @Inject
    lateinit var adapter: MyProfileAdapter

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent().inject(this)
        presenter.attachView(this)
        val dataManager = dataManagerUtils.dataManager()
        val toolbar = findViewById<Toolbar>(R.id.toolBar)
        toolbar.setBackgroundColorHex(dataManager.headerBackgroundColor)
        initToolbar(toolbar, dataManager.getDict("my_profile"), dataManager)
        findViewById<RecyclerView>(R.id.rvItem).apply {
            layoutManager = LinearLayoutManager(this@MyProfileActivity)
            adapter = this@MyProfileActivity.adapter
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    // The presenter calls this when the screen is dismissed, so it ends the loading state.
    override fun onProfileDismissed() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    override fun hideProfileLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    // The presenter calls this as a request starts.
    override fun showProfileLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun showErrorDetail(detail: String) {
        showToast(detail)
    }
}
