/*
 * Lets the user pick learners for a request form from a searchable server list and returns the
 * picks to the calling fragment. start() packs the form id, the already chosen learners and a
 * selection cap into the intent. onCreate reads those extras, wires the views and runs the first
 * load. Each response arrives in showLearners, which appends to learners and builds the adapter on
 * page 1. Check events edit selectedLearners, and the submit button sends that list back as the
 * activity result.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.helper.SpacingItemDecoration
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_learner.*
import app.learner.LearnerAdapter
import app.learner.LearnerPresenter
import app.learner.LearnerView
import logging.Logger
import org.json.JSONArray

class LearnerActivity : BaseMvpActivity(), LearnerView, LearnerAdapter.OnLearnerClickListener {
    
    @Inject
    lateinit var presenter: LearnerPresenter
    
    @Inject
    lateinit var adapter: LearnerAdapter
    
    private lateinit var dataManager: DataManager
    
    /**
     * Created only in hideLearnerLoading, so showRequestLoading and hideRequestLoading throw if
     * they run before it.
     */
    private lateinit var progressDialog: ProgressDialog
    private var spaceItemDecoration: SpacingItemDecoration? = null
    private var formId = 0
    private var maxSelect = 0
    /**
     * Elements are nullable, but onLearnerChecked asserts non-null on the checked row.
     */
    private var learners = arrayListOf<Learner?>()
    /**
     * Replaced by readExtras with the list the caller passed, before setupAdapter hands this same
     * instance to the adapter.
     */
    private var selectedLearners = arrayListOf<Learner>()
    
    /**
     * Set back to 1 on each new search; page 1 clears the list and rebuilds the adapter.
     */
    private var page = 1
    
    /**
     * -1 means nothing to remove; any other value k makes removeLearner drop index k - 1.
     */
    private var removePosition: Int = -1
    
    override fun getLayoutResId(): Int {
        return R.layout.activity_learner
    }
    
    /**
     * Needs dataManager, which only showContent assigns here.
     */
    private fun updateSubmitButton() {
        btnSubmit.text = String.format("%s (%d)", dataManager.getDict("add_learner"), selectedLearners.size)

        // Enabled only for 1 to maxSelect picks: with maxSelect 3, four picks turn the button
        // gray, and a maxSelect of 0 keeps it disabled.
        if (selectedLearners.size <= maxSelect && selectedLearners.isNotEmpty()) {
            btnSubmit.setBackgroundTintHex(dataManager.primaryColor)
            btnSubmit.isEnabled = true
        } else {
            btnSubmit.setBackgroundTintRes(R.color.gray)
            btnSubmit.isEnabled = false
        }
    }
    
    fun setupAdapter() {
        // Passes the activity's own list objects, so both sides read the same learners and
        // selections.
        adapter.initialize(this, dataManager, learners, selectedLearners, maxSelect)
        adapter.setClickListener(this)
    }
    
    override fun showContent(mDataManager: DataManager) {
        dataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
    }
    
    override fun showLearnerLoading() {
        initToolbar(toolBar, " ", dataManager)
    }
    
    override fun hideLearnerLoading() {
        progressDialog = ProgressDialog(this)
    }

    
    override fun showRequestLoading() {
        progressDialog.show()
    }
    
    override fun hideRequestLoading() {
        progressDialog.dismiss()
    }
    
    override fun showEmpty() {
        tv_no_results_info.text = dataManager.getDict("no_results_suggest")
        tv_av_search_info.text = String.format("%s/%s/%s", dataManager.getDict("name"), dataManager.getDict("id"),
            dataManager.getDict("email")
        )
    }
    
    fun initViews() {
        presenter.showContent()
        presenter.showLoading()
        presenter.hideLoading()
        presenter.showEmpty()
        
        updateSubmitButton()
        
        // Returning false lets the editor go on with its default handling of the action.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ll_no_results_layout.visibility = View.GONE
                // A new query starts from the first page, so addLearners drops the earlier
                // results.
                page = 1
                loadLearners()
            }
            false
        }
        
        // Only empties the field; the list reloads on the next search action.
        iv_clear.setOnClickListener {
            et_search.setText("")
        }
        
        btnSubmit.setOnClickListener {
            if (selectedLearners.isNotEmpty()) {
                val intent = Intent()
                // Read by the caller's onActivityResult under the "learner" key.
                intent.putExtra("learner", selectedLearners)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
    
    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(this, errorCode, dataManager)
    }
    
    fun toggleEmptyView() {
        if (learners.isEmpty()) {
            ll_no_results_layout.visibility = View.VISIBLE
        } else {
            ll_no_results_layout.visibility = View.GONE
        }
    }
    
    override fun onLearnerChecked(checked: Boolean, position: Int) {
        if (checked) {
            // Adds the learner object from the loaded page.
            selectedLearners.add(learners[position]!!)
        } else {
            // Matches by id, not by reference, since preselected learners come out of the intent
            // as separate objects.
            val removeItem = selectedLearners.filter {
                learners[position]?.id == it.id
            }.first()
            
            selectedLearners.remove(removeItem)
        }

        updateSubmitButton()
    }
    
    // FETCH
    fun readExtras() {
        val extras = intent.extras
        if (extras != null) {
            // Missing keys read as 0, and a missing list becomes empty.
            formId = extras.getInt(formIdKey())
            selectedLearners = extras.getParcelableArrayList<Learner>(learnerListSelectedKey()) ?: ArrayList()
            maxSelect = extras.getInt(maxSelectKey())
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        // Extras must be read before loadLearners, which sends formId.
        readExtras()
        initViews()
        loadLearners()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
    
    fun onReset() {
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }
    
    
    // HANDLE RESPONSE
    
    override fun showLearners(mBaseResponseList: BaseResponseList) {
        // Appends or replaces first, so toggleEmptyView sees the new count.
        addLearners(mBaseResponseList)
        toggleEmptyView()
        
        // Only the first page builds the adapter and recycler view; later pages go through
        // removeLearner.
        if (page == 1) {
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLearner()
        }
    }
    
    override fun showError(error: Throwable) {
        Logger.logError(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }
    
    // BUSINESS LOGIC
    fun loadLearners() {
        // With no network nothing is requested, and the list keeps its current state.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadLearners(formId, page, et_search.text.toString())
        }
    }
    
    fun removeLearner() {
        when (removePosition) {
            -1 -> {
                removePosition = -1
            }
            else -> {
                // With removePosition 3, the learner at index 2 is dropped and the adapter gets
                // the updated list.
                learners.removeAt(removePosition - 1)
                adapter.setLearnerList(learners)
                removePosition = -1
            }
        }
    }

    fun setupRecyclerView() {
        // Drops the earlier decoration, so repeated page-1 loads do not stack extra spacing.
        if (spaceItemDecoration != null) {
            rv_learners.removeItemDecoration(spaceItemDecoration!!)
        }
        spaceItemDecoration = SpacingItemDecoration(16)
        
        rv_learners.layoutManager = LinearLayoutManager(this)
        rv_learners.addItemDecoration(spaceItemDecoration!!)
        rv_learners.adapter = adapter
    }
    
    fun addLearners(mBaseResponseList: BaseResponseList) {
        if (page == 1) {
            learners.clear()
        }

        val learnerListType = object : TypeToken<ArrayList<Learner>>() {}.type
        
        // Re-serializes results through JSONArray so Gson can parse it as a typed ArrayList of
        // Learner.
        val learnerItem = Gson().fromJson<ArrayList<Learner>>(JSONArray(mBaseResponseList.results).toString(), learnerListType)
        
        learners.addAll(learnerItem)
        
    }
    
    companion object {
        private const val FORM_ID_KEY = "EXTRAS_REQUEST_FORM_ID"
        private const val LEARNER_LIST_KEY = "EXTRAS_LEARNER_LIST_SELECTED"
        private const val MAX_SELECT_KEY = "EXTRAS_MAX_SELECT"
        
        fun learnerListSelectedKey() = LEARNER_LIST_KEY
        fun maxSelectKey() = MAX_SELECT_KEY
        fun formIdKey() = FORM_ID_KEY
        
        /* ---- START ACTIVITY ---- */
        fun start(
            activity: Activity,
            fragment: Fragment,
            formId: Int,
            mLearnerListSelected: ArrayList<Learner>,
            maxSelect: Int
        ) {
            
            val intent = Intent(activity, LearnerActivity::class.java)
            intent.putExtra(formIdKey(), formId)
            intent.putExtra(learnerListSelectedKey(), mLearnerListSelected)
            intent.putExtra(maxSelectKey(), maxSelect)
            
            // The result comes back to the fragment's onActivityResult with this request code.
            fragment.startActivityForResult(intent, 891)
        }
    }
}
