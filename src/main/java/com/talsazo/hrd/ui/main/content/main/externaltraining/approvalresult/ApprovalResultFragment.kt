/*
 * Shows one approval request in a single list and lets the viewer approve, reject or cancel it
 * through dialogs. One row gives the overall status and the rows after it give the progress steps.
 * Both adapters take their data from the shared detail view model, and every change to
 * waitingApprovalDetail resubmits both. Tapping a step's info icon resets paging, opens an
 * approver dialog and loads pages, which appendResults gathers into profiles.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.approvalresult

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.ui.welretro.mapToApprovalResultOverallStatus
import com.talsazo.hrd.ui.main.content.main.externaltraining.detail.ExternalTrainingDetailViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.adapter.ApprovalResultAdapter
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.adapter.ProgressStepAdapter
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalActionDialog
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalDetailDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.binding.ApprovalResultBinding
import app.config2.Preferences
import app.dictionary.Dictionary
import org.json.JSONArray
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ApprovalResultFragment : BaseBindingFragment<ApprovalResultBinding>() {

    companion object {
        fun create() = ApprovalResultFragment()
    }

    /**
     * stepAdapter comes first, so the overall-status row sits above the progress steps.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(
            stepAdapter,
            statusAdapter
        )
    }

    /**
     * Because this is lazy, the label and last step index are read from waitingApprovalDetail on
     * first use and fall back to "" and 0 if no detail has arrived yet; the observer later
     * reassigns only the label.
     */
    private val statusAdapter by lazy {
        ProgressStepAdapter(
            detailViewModel.waitingApprovalDetail.value?.statusLabel ?: "",
            statusRepository,
            approvalRepository,
            detailViewModel.waitingApprovalDetail.value?.progress?.progressStepList?.lastIndex
                ?: 0,
            onApproveClicked = {
                val approvalActionDialog = ApprovalActionDialog(ApprovalActionDialog.ApprovalAction.APPROVE) {
                    detailViewModel.updateRequestStatus(it, 30)
                }
                approvalActionDialog.show(childFragmentManager, ApprovalActionDialog::class.java.name)
            },
            onRejectClicked = {
                val approvalActionDialog = ApprovalActionDialog(ApprovalActionDialog.ApprovalAction.REJECT) {
                    // Approve and reject differ only in the dialog's action and the status code
                    // passed along with the dialog's result.
                    detailViewModel.updateRequestStatus(it, -3)
                }
                approvalActionDialog.show(childFragmentManager, ApprovalActionDialog::class.java.name)
            },
            onIconInfoClicked = {
                this@ApprovalResultFragment.page = 1
                approvalDialog = ApprovalDetailDialog(requireContext(), approvalRepository["approver"]) { p ->
                    page = p
                    // Later pages reuse the same step item from the info click, so every page
                    // belongs to that step; the dialog is only shown once page 1 reaches
                    // appendResults.
                    detailViewModel.loadWelreTroList({ appendResults(it) }, page, it)
                }
                //init data
                detailViewModel.loadWelreTroList({ appendResults(it) }, page, it)
            }
        )
    }


    private val stepAdapter by lazy {
        ApprovalResultAdapter(
            statusRepository,
            approvalRepository,
            approverView = true,
            onCancelRequestClicked = {
                val approvalActionDialog = ApprovalActionDialog(ApprovalActionDialog.ApprovalAction.USER_CANCEL) {
                    detailViewModel.saveRemark(it)
                }
                approvalActionDialog.show(childFragmentManager, ApprovalActionDialog::class.java.name)
            }
        )
    }

    

    /**
     * page 1 means a fresh list and a first display of the dialog; any higher page appends to what
     * is already loaded.
     */
    private var page = 1
    private var lastResponse: BaseResponseList? = null
    private var approvalDialog: ApprovalDetailDialog? = null
    private val profiles = ArrayList<Profile>()

    private fun appendResults(response: BaseResponseList?) {
        lastResponse = response
        // For example, if page 1 brings 10 profiles and page 2 brings 10 more, the dialog ends up
        // with 20 via showItems.
        if (page == 1) profiles.clear()
        // Results arrive as raw objects; round-trip them through JSON to get profiles
        profiles.addAll(
            response?.results?.let { results ->
                Gson().fromJson<Collection<Profile>>(
                    JSONArray(results).toString(),
                    object : TypeToken<Collection<Profile>>() {}.type
                )
            } ?: ArrayList()
        )
        if (page == 1) {
            // Each call hands the dialog a new ArrayList, so later clears or appends to profiles
            // do not change a list the dialog already holds.
            approvalDialog?.initItems(ArrayList(profiles), lastResponse)
            approvalDialog?.setupRecycler()
            approvalDialog?.show()
        } else {
            approvalDialog?.showItems(ArrayList(profiles), lastResponse)
        }
    }

    /**
     * These are declared after the lazy adapters that use them, which works because the adapters
     * are only built on first access.
     */
    private val approvalRepository by inject<Dictionary>()
    private val statusRepository by inject<Preferences>()
    private val detailViewModel by sharedViewModel<ExternalTrainingDetailViewModel>()
    override fun getErrorSources(): List<ExternalTrainingDetailViewModel> {
        return listOf(
            detailViewModel
        )
    }

    override fun observeErrors() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; the status
        // adapter always receives exactly one item.
        detailViewModel.waitingApprovalDetail.observe(viewLifecycleOwner) { waitingApprovalDetail ->
            stepAdapter.submitList(
                listOf(
                    waitingApprovalDetail?.mapToApprovalResultOverallStatus()
                )
            )
            statusAdapter.overAllStatusLabel = waitingApprovalDetail?.statusLabel ?: ""
            statusAdapter.submitList(waitingApprovalDetail?.progress?.progressStepList)
        }
    }

    override fun initViews() {
        // The result sits under the training screen's tabs: this tab has no toolbar of its own.
        binding.approvalResultToolBar.root.visibility = View.GONE
        // Assigning concatAdapter here is the first access, so both adapters are built at this
        // point.
        binding.rvItemApprovalDetail.adapter = concatAdapter
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ApprovalResultBinding {
        // Inflates with the fragment's own layoutInflater and does not attach to container.
        return ApprovalResultBinding.inflate(layoutInflater)
    }
}
