/*
 * Shows a list of languages through the injected adapter, remembers the locale picked in it, and
 * on Apply asks the presenter to update the profile language. onCreate injects dependencies before
 * attaching the view, then initViews asks the presenter to reload languages and wires up the
 * adapter and list. When onLanguageChanged is called, the chosen locale is saved in the
 * DataManager and the screen finishes with RESULT_OK for its caller. Colors and texts come from
 * the DataManager, which is available only once attachDataManager has set it.
 */
package com.talsazo.hrd.ui.main.menu.more.viewholder.menu.language

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import javax.inject.Inject
import app.language.LanguageAdapter
import app.language.LanguageUpdatePresenter
import app.language.LanguageView
import timber.log.Timber

class LanguageActivity : BaseMvpActivity(), LanguageView, LanguageAdapter.ClickListener {

    override fun getLayoutResId() =  com.talsazo.kha.R.layout.activity_language

    /**
     * Reading this before attachDataManager has run throws, and the adapter setup, toolbar and
     * button text all depend on it.
     */
    private lateinit var mDataManager: DataManager
    @Inject
    lateinit var presenter: LanguageUpdatePresenter
    @Inject
    lateinit var adapter: LanguageAdapter
    private var loadingDialog: ProgressDialog? = null

    /**
     * Stays empty until the adapter calls onLanguageSelected; Apply sends whatever value is held
     * at that moment.
     */
    private var selectedLocale = ""

    //#region life cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come first, since attachView and initViews use the injected presenter and
        // adapter.
        activityComponent.inject(this)
        presenter.attachView(this)

        readIntentExtras()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.detachView()
    }
    //#endregion life cycle

    //#region inherit functions
    override fun attachDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        findViewById<Toolbar>(ViewIds.toolBar)
            .setBackgroundColorHex(mDataManager.headerBackgroundColor)

        findViewById<TextViewCustom>(ViewIds.btnApply)
            .setBackgroundTintHex(mDataManager.primaryColor)
    }

    override fun hideProgress() {
        // Sets the Apply button text from the dictionary.
        findViewById<TextViewCustom>(ViewIds.btnApply).text = mDataManager.getDict("apply")
    }
    //#endregion inherit functions

    //#region inherited functions related to toolbar
    override fun showProgress() {
        // Here showProgress() sets up the toolbar with the change-language title.
        setupToolbar(
            toolbar = findViewById<View>(ViewIds.includeToolBar).findViewById<Toolbar>(ViewIds.toolBar),
            title = mDataManager.getDict("change_language"),
            dataManager = mDataManager
        )
    }
    //#endregion inherited functions related to toolbar

    fun initViews() {
        loadingDialog = ProgressDialog(this)

        // Languages are requested before the adapter and RecyclerView are set up below.
        presenter.reloadLanguages()
        presenter.showProgress()
        presenter.hideProgress()

        initAdapter()
        setupRecyclerView()

        findViewById<TextViewCustom>(ViewIds.btnApply).setOnClickListener { onApplyClick(it) }

    }

    fun initAdapter() {
        adapter.initialize(this, mDataManager)
        adapter.setClickListener(this)
    }

    fun readIntentExtras() {
        intent.extras
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow goes back, and the item is still passed on to the superclass.
        if (item.itemId == android.R.id.home) onBackPressed()

        return super.onOptionsItemSelected(item)
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    private fun onApplyClick(view : View){
        // The request is built from selectedLocale at click time, so the last selection wins.
        val request = UpdateProfileLanguageRequest(this.selectedLocale)
        presenter.updateProfileLanguage(request)
    }

    override fun showLoading() {
        loadingDialog?.show()
    }
    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showProgress(error: Int) {
        // Error status codes are shown as an alert by ServiceResult.
        ServiceResult.onAlertError(this, error, mDataManager)
    }

    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())

        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun onLanguageSelected(localeName: String) {
        this.selectedLocale = localeName
    }

    override fun onLanguageChanged() {
        // Saves the locale that was sent, then returns RESULT_OK so the caller can react once this
        // screen closes.
        this.mDataManager.saveCurrentProfileLanguage(selectedLocale)
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object

}
