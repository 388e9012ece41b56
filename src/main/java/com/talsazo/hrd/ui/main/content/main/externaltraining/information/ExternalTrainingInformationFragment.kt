/*
 * Shows the enroll section of an external training and drives the enroll action and
 * approval-status dialogs. All data comes from detailViewModel, which is shared with the host
 * activity; two observers feed it in. externalTrainingInformation goes to bindInformation and the
 * list adapter, and waitingApprovalDetail goes to the status dialog. The enroll button branches on
 * enrollCondition.case to open PrerequisiteActivity, show EquivalentDialog or select a tab.
 * Approvers are loaded page by page into ApprovalDetailDialog, and page and profiles hold the
 * accumulated list between loads.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.information

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.custom.dialog.custom.EquivalentDialog
import com.talsazo.hrd.custom.dialog.custom.RequestExpiredDialog
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.externaltraining.ExternalTrainingInformationResponse
import com.talsazo.hrd.data.model.ui.welretro.WaitingApprovalDetail
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.main.content.main.externaltraining.detail.ExternalTrainingDetailViewModel
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.adapter.ProgressStepAdapter
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.dialog.ApprovalDetailDialog
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.util.DateTimeHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.binding.EnrollBinding
import kotlinx.coroutines.launch
import app.config2.Preferences
import org.json.JSONArray
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.dictionary.Dictionary

class ExternalTrainingInformationFragment() : BaseBindingFragment<EnrollBinding>() {
    private var approverDialog: ApprovalDetailDialog? = null
    private var profileResponse: BaseResponseList? = null
    companion object {
        fun newInstance() = ExternalTrainingInformationFragment()
    }

    private var page: Int = 1
    private var profiles = mutableListOf<Profile>()
    private val trainingService: Dictionary by inject()
    private val approvalService: Preferences by inject()
    /**
     * Lazy, so it is built only after Koin has injected the two services; initViews attaches it as
     * the recycler adapter.
     */
    private val informationViewModel: ExternalTrainingInformationAdapter by lazy { ExternalTrainingInformationAdapter(trainingService, approvalService) }
    private val detailViewModel: ExternalTrainingDetailViewModel by sharedViewModel()
    /**
     * The status label and last step index are read once, on first use, so later changes to
     * waitingApprovalDetail do not reach this adapter.
     */
    private val approvalAdapter by lazy {
        ProgressStepAdapter(detailViewModel.waitingApprovalDetail.value?.statusLabel ?: "",
            approvalService,
            trainingService,
            detailViewModel.waitingApprovalDetail.value?.progress?.progressStepList?.lastIndex ?: 0,
            {

            },
            {

            },
            {
                // Reset before the first load so onProfilesLoaded treats the response as page 1,
                // clearing the old list and showing the new dialog.
                page = 1
                approverDialog =
                    ApprovalDetailDialog(requireContext(), trainingService.translate("approver")) { number ->
                        page = number
                        // Paging callback: each page number requested by the dialog reloads with
                        // the same argument the step click supplied.
                        detailViewModel.loadWelreTroList({ profileResponse ->
                            onProfilesLoaded(profileResponse)
                        }, page, it)
                    }
                detailViewModel.loadWelreTroList({ profileResponse ->
                    onProfilesLoaded(profileResponse)
                }, page, it)
            })
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is started.
     */
    private val prerequisiteResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // On success, submitSuccessFlow is emitted first and the detail is reloaded after it;
            // other result codes are ignored.
            lifecycleScope.launch {
                detailViewModel.submitSuccessFlow.emit(true)
                detailViewModel.loadExternalTrainingDetail()
            }
        }
    }

    /**
     * A null value is ignored, so no dialog appears until approval detail exists.
     */
    private fun handleRequestExpiredDialog(data: WaitingApprovalDetail?) {
        data?.let {
            approvalAdapter.submitList(it.progress?.progressStepList)
            showStatusDialog()
        }
    }

    private fun onInformationChanged(item: ExternalTrainingInformationResponse?) {
        bindInformation(item)
        // The adapter always receives a single-item list, even when item is null.
        informationViewModel.submitList(listOf(item))
    }

    private fun showEnrollDialog() {
        EquivalentDialog(
            (detailViewModel.externalTrainingInformation.value?.name
                ?: ""),
            trainingService.translate("external_training"), detailViewModel.equivalentInfo
        ) {
            // Reloads the detail when the dialog's callback runs.
            detailViewModel.loadExternalTrainingDetail()
        }.show(childFragmentManager, EquivalentDialog::class.java.name)
    }

    private fun navigatePrerequisite(id: Int?) {
        PrerequisiteActivity.launchWithResult(
            requireActivity(),
            prerequisiteResultLauncher,
            id ?: -1,
            "external_training.externaltraining"
        )
    }
    private fun showStatusDialog() {
        RequestExpiredDialog(
            requireContext()
        ).bindAndShow(approvalAdapter)
    }

    /**
     * Accumulates approver profiles across pages and shows them in approverDialog.
     */
    private fun onProfilesLoaded(profile : BaseResponseList?) {
        profileResponse = profile
        if (page == 1) {
            profiles.clear()
        }
        // results is turned into a JSON string and parsed by Gson into Profile objects, and null
        // results add nothing. For example, with 10 profiles per page, page 1 yields 10 and page 2
        // makes 20.
        profiles.addAll(profileResponse?.results?.let { results ->
            Gson().fromJson(
                JSONArray(results).toString(),
                object : TypeToken<Collection<Profile>>() {}.type
            )
        } ?: mutableListOf())

        if (page == 1) {
            // Copies are passed so the dialog never holds the fragment's mutable list; page 1
            // builds and shows the dialog, while later pages only refresh its items.
            approverDialog?.initItems(ArrayList(profiles), profileResponse)
            approverDialog?.setupRecycler()
            approverDialog?.show()
        } else {
            approverDialog?.showItems(ArrayList(profiles), profileResponse)
        }
    }

    private fun bindInformation(item: ExternalTrainingInformationResponse?) {
        // Case 9 is also the case that routes the click to the prerequisite screen.
        binding.ivEnrollLock.visibility =
            if (item?.enrollCondition?.case == 9) View.VISIBLE else View.GONE

        // The key is enrollCondition.code, or "enroll" when it is null; the translation is
        // lowercased with only its first letter capitalised, so "ENROLL NOW" becomes "Enroll now".
        binding.tvEnroll.text = trainingService
            .translate(
                item?.enrollCondition?.code
                    ?: "enroll"
            )
            .lowercase()
            .replaceFirstChar { it.uppercase() }

        // Shown only when typeExpire is 1 and the case is not 2; a null item hides it.
        binding.tvEnrollSchedule.visibility =
            if (item?.contentPeriodEnroll?.typeExpire == 1 && item.enrollCondition?.case != 2) View.VISIBLE else View.GONE

        binding.clEnrollView.visibility =
            if (item?.enrollCondition?.isShowButton == true) View.VISIBLE else View.GONE

        binding.clEnroll.setBackgroundTintHex(item?.enrollCondition?.color ?: "")
        // The listener captures this item, so each rebind replaces it with the current data.
        binding.clEnroll.setOnThrottledClickListener {
            // The action taken depends on the enroll condition case
            when (item?.enrollCondition?.case) {
                9 -> navigatePrerequisite(item.id)
                // Cases not listed here, and a null item, make the click do nothing.
                10, 12, 24 -> {
                    showEnrollDialog()
                }

                // Nothing happens if contentRequestId is null.
                3, 4, 6, 19, 20 -> item.enrollCondition.contentRequestId?.let {
                    detailViewModel.selectTab(it.toInt())
                }
            }
        }

        val startDate =
            DateTimeHelper.toUtcDateString(item?.contentPeriodEnroll?.datetimeStart)
        val endDate = DateTimeHelper.toUtcDateString(item?.contentPeriodEnroll?.datetimeEnd)
        // Text is set only when both dates convert to non-empty strings; otherwise the previous
        // text stays, while visibility is set above independently.
        if (startDate.isNotEmpty() && endDate.isNotEmpty()) {
            binding.tvEnrollSchedule.setText(trainingService.translate("open_to_enroll") + ": " + DateTimeHelper.formatDateRange(startDate, endDate))
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): EnrollBinding {
        // Inflates with the fragment's own layoutInflater and no parent, ignoring the passed
        // inflater and container.
        return EnrollBinding.inflate(layoutInflater)
    }

    /**
     * detailViewModel is the only error source.
     */
    override fun getErrorSources(): List<ExternalTrainingDetailViewModel> = listOf(detailViewModel)

    override fun initViews() {
        binding.recyclerView.adapter = informationViewModel
    }

    /**
     * Despite its name, this registers both data observers; externalTrainingInformation is bound
     * to the view lifecycle, so it is released when the view is destroyed.
     */
    override fun observeErrors() {
        detailViewModel.externalTrainingInformation.observe(viewLifecycleOwner) {
            onInformationChanged(it)
        }
        observe(detailViewModel.waitingApprovalDetail) {
            handleRequestExpiredDialog(it)
        }
    }
}
