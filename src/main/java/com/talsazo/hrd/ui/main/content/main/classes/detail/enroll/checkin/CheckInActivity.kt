/*
 * Screen with a toolbar, a list area and a bottom button, wired to a CheckInPresenter through the
 * CheckInView callbacks. onCreate injects dependencies, attaches to the presenter, reads the
 * intent extras and then asks the presenter for data. The showHistory callback keeps the
 * DataManager and styles the toolbar, background and bottom button from it. The hideLoading
 * callback then builds the toolbar from the "check_in" dictionary entry.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.checkin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import app.checkin.CheckInAdapter
import app.checkin.CheckInPresenter
import app.checkin.CheckInView
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar_bottom_click.*

class CheckInActivity : BaseMvpActivity(),
    CheckInView{

    @Inject lateinit var presenter: CheckInPresenter
    @Inject lateinit var adapter: CheckInAdapter

    // Set only in showHistory; hideLoading reads it, so a hideLoading call before any showHistory
    // call makes the lateinit access throw.
    private lateinit var mDataManager: DataManager

    companion object {
        private val ARGS_CLASSES_KEY = "ARGS_CLASSES"
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar_bottom_click
    }

    override fun showHistory(mDataManager: DataManager){
        this.mDataManager = mDataManager

        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
        rootView.setBackgroundColorRes(R.color.white)
        btnBottom.setBackgroundTintHex(mDataManager.primaryColor)
    }

    override fun hideLoading() {
        val dict = mDataManager.getDict("check_in")
        setupToolbarNoScroll(toolBar, dict, mDataManager)
    }

    override fun showEmpty() {

    }

    // The presenter calls are made in this order, so the showHistory request, which supplies
    // mDataManager, is made before the other two.
    fun loadData(){
        presenter.showHistory()

        presenter.hideProgress()
        presenter.showEmptyView()
    }

    fun readIntentExtras(){
        intent.extras?.let {
            // Fails when the classes extra is missing
            val classes = it.getParcelable<Parcelable>(ARGS_CLASSES_KEY)!! as Classes
        }
    }

    fun initViews(){
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Always reports RESULT_OK with no data, so the caller cannot tell a back press apart from any
    // other exit.
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    // Injection must come before attachView, because presenter is a lateinit field filled by
    // inject; attachView must come before loadData so that the presenter has a view to call back.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getActivityComponent().inject(this)
        presenter.attachView(this)

        readIntentExtras()

        loadData()

        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching after the activity is destroyed stops the presenter from calling back into
        // views that no longer exist.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes through onBackPressed so the toolbar's up arrow returns the same RESULT_OK as
        // the system back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
