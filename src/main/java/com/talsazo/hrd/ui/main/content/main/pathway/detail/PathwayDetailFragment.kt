/*
 * Shows the detail screen of one learning path and drives its enroll, cancel and condition flows.
 * Data arrives only through LiveData observers on the activity-shared PathwayViewModel and the
 * fragment-scoped PathwayCancelViewModel. handleDetail fills the fields and the sections of one
 * ConcatAdapter, and the enroll condition then decides how the bottom button looks and which
 * dialog or screen opens. Conflict checks, preview counts and transactions come back as further
 * emissions that open dialogs, launch other activities or restart the host activity. pathId and
 * enrollCondition stay at their defaults until the first detail emission, so earlier clicks act on
 * id 0 or do nothing.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.detail

import android.app.Activity
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.PathwayInformationBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.custom.dialog.custom.EquivalentDialog
import com.talsazo.hrd.data.model.request.CancelContentRequest
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.ui.GamificationModel
import com.talsazo.hrd.data.model.ui.InformationModel
import com.talsazo.hrd.extension.observeEvent
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.NewApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.pathway.adapter.ContentProviderAdapter
import com.talsazo.hrd.ui.main.content.main.pathway.adapter.GamificationAdapter
import com.talsazo.hrd.ui.main.content.main.pathway.adapter.InformationAdapter
import com.talsazo.hrd.ui.main.content.main.pathway.adapter.LearningPathAdapter2
import com.talsazo.hrd.ui.main.content.main.pathway.adapter.LearningPathHeaderAdapter
import com.talsazo.hrd.ui.main.content.main.pathway.adapter.LearningPathListAdapter
import com.talsazo.hrd.ui.main.content.main.pathway.adapter.LearningPathTagAdapter
import com.talsazo.hrd.ui.main.content.main.pathway.viewmodel.PathwayCancelViewModel
import com.talsazo.hrd.ui.main.content.main.pathway.viewmodel.PathwayViewModel
import com.talsazo.hrd.ui.main.content.minor.form.enroll.GarlaZoActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ScheduleConflictActivity
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.ui.main.dialog.PublicRequestDialog
import com.talsazo.hrd.ui.main.dialog.adapter.CancelEnrollDialog
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.kha.R
import com.talsazo.hrd.util.livedataevent.Event
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Keeps the last loaded path's id, name, type code, enroll condition and equivalent data in
 * fields, because adapter click lambdas and later LiveData emissions read them rather than the
 * emitted objects.
 */
class PathwayDetailFragment : BaseBindingFragment<PathwayInformationBinding>() {


    companion object {

        /**
         * Takes no arguments; the path to show comes from the shared PathwayViewModel, not from
         * fragment arguments.
         */
        fun newInstance() = PathwayDetailFragment()
    }

    /**
     * No code here reassigns it, so GarlaZoActivity always receives 0 as the form mode.
     */
    private var formMode: Int = 0
    /**
     * Set by handleDetail and read by updateEnrollButton, showConditionDialog and
     * handlePreViewEnroll; while null, the first two do nothing and handlePreViewEnroll treats
     * every case check as false.
     */
    private var enrollCondition: BaseEnrollCondition? = null
    /**
     * Filled by handleEquivalent and handed to EquivalentDialog; it stays null if that LiveData
     * has not emitted before the dialog opens.
     */
    private var equivalentResponse: EquivalentResponse? = null
    /**
     * Stays 0 until handleDetail runs, so tag, criteria and view model calls made earlier use id
     * 0.
     */
    private var pathId: Int = 0
    private var pathName: String = ""
    private var contentTypeCode: String = ""
    /**
     * Starts empty and is never filled here; RelatedMaterialActivity receives it as is.
     */
    private var extraParams: HashMap<String, Any?> = HashMap()

    /**
     * Koin's sharedViewModel scopes this to the host activity, so other fragments of that activity
     * see the same instance and its emissions.
     */
    private val pathwayViewModel: PathwayViewModel by sharedViewModel()

    /**
     * Scoped to this fragment, so its cancel state is not shared with other screens.
     */
    private val pathwayCancelViewModel: PathwayCancelViewModel by viewModel()

    private val appSettings: Preferences by inject()
    private val stringProvider: Dictionary by inject()

    // Adapters
    private val headerAdapter: LearningPathHeaderAdapter by lazy { LearningPathHeaderAdapter() }

    private val tagAdapter: LearningPathTagAdapter by lazy {
        // Opens the related material list in "tag" mode for the tapped tag; a tag without an id is
        // sent as 0.
        LearningPathTagAdapter { tag ->
            RelatedMaterialActivity.start(
                requireActivity(),
                tag.name,
                "tag",
                pathId,
                false,
                extraParams,
                tag.id ?: 0
            )
        }
    }
    private val listAdapter: LearningPathListAdapter by lazy { LearningPathListAdapter() }
    private val learningPathAdapter: LearningPathAdapter2 by lazy { LearningPathAdapter2() }
    private val descriptionAdapter: InformationAdapter by lazy { InformationAdapter() }
    private val contactInfoAdapter: InformationAdapter by lazy { InformationAdapter() }
    private val providerAdapter: ContentProviderAdapter by lazy {
        // Taps on a provider without an id are ignored; otherwise the id is converted to Int for
        // the detail screen.
        ContentProviderAdapter { provider ->
            provider.id?.let { id ->
                ContentProviderDetailActivity.start(
                    requireActivity(),
                    id.toInt()
                )
            }
        }
    }
    private val criteriaAdapter: GamificationAdapter by lazy {
        GamificationAdapter { model ->
            if (!(model.criteria?.total_point == 0)) {
                CriteriaDetailActivity.launch(
                    requireActivity(),
                    model.criteria,
                    contentTypeCode,
                    pathId
                )
            }
        }
    }

    /**
     * Launchers must be registered while the fragment is being constructed, as the Activity Result
     * API requires, which is why these are property initializers and not created on click.
     */
    private val approvalResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onEnrollResult(result)
    }

    /**
     * Receives the result of ScheduleConflictActivity, launched from handleLearningPathCheck.
     */
    private val scheduleConflictLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onTransactionResult(result)
    }

    /**
     * The argument order is the order in which the sections appear in detailList, from header down
     * to contact info.
     */
    private val concatAdapter: ConcatAdapter by lazy {
        ConcatAdapter(
            headerAdapter,
            tagAdapter,
            listAdapter,
            criteriaAdapter,
            learningPathAdapter,
            descriptionAdapter,
            providerAdapter,
            contactInfoAdapter
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): PathwayInformationBinding {
        // Passes false for attachToParent because the fragment machinery adds the returned root to
        // the container.
        return PathwayInformationBinding.inflate(inflater, container, false)
    }

    /**
     * Only RESULT_OK counts; it asks the shared view model to act on this path again through
     * onItemExpanded, and any other result code is ignored.
     */
    private fun onTransactionResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            pathwayViewModel.actions.onItemExpanded(pathId)
        }
    }

    /**
     * On RESULT_OK the host activity is restarted with its own intent and then finished, so the
     * screen reloads from scratch.
     */
    private fun onEnrollResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            startActivity(requireActivity().intent)
            requireActivity().finish()
        }
    }

    /**
     * Lists both view models so the base class can watch errors from each of them.
     */
    override fun getErrorSources(): List<BaseViewModel> = listOf(pathwayViewModel, pathwayCancelViewModel)

    /**
     * Applies the current enrollCondition to the bottom bar; it is called again after each detail
     * and transaction so the button follows the latest condition.
     */
    private fun updateEnrollButton() {
        viewBinding.apply {
            enrollCondition?.let { condition ->
                layoutBottom.isVisible = condition.is_show_button == true

                // && binds tighter than ||, so this reads (dark theme and case not 24) or not
                // clickable; e.g. dark theme, case 24, clickable gives false || false and takes
                // the else branch.
                if (appSettings.isDarkTheme && condition.case != 24 || !condition.is_clickable) {
                    enrollButton.isEnabled = false
                    enrollButton.setBackgroundTintHex(appSettings.primaryColor)
                } else {
                    // A null color is passed on as an empty string, and the enabled state then
                    // follows is_clickable.
                    enrollButton.setBackgroundTintHex(condition.color ?: "")
                    enrollButton.isEnabled = condition.is_clickable
                }

                // No branch clears the icon, so once a dependency condition sets the lock it
                // remains on the button after later updates.
                if (condition.is_dependency) {
                    enrollButton.setIconResource(R.drawable.ic_v2_lock)
                }

                // The waiting text is built even when hidden; it shows only for case 3, as the
                // label plus count_waiting_approve_transaction, e.g. count 2 gives the label, a
                // bullet and 2.
                tvWaiting.isVisible = condition.case == 3
                tvWaiting.text = String.format(
                    "%s • %s",
                    stringProvider.get("waiting_for_approval"),
                    condition.count_waiting_approve_transaction
                )
            }

            // Set outside the null check, so the listener is replaced on every call and exists
            // even before a condition arrives; it sends pathId to onConfirmCancel.
            enrollButton.setOnDelayClickListener {
                pathwayCancelViewModel.cancelActions.onConfirmCancel(pathId)

            }
        }
    }

    /**
     * Adds the list setup to the base view initialization, which runs first.
     */
    override fun initViews() {
        super.initViews()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // Attaching the concat adapter once is enough; later data arrives through submitList on
        // the section adapters.
        viewBinding.detailList.adapter = concatAdapter
    }


    /**
     * Besides the base error observers, every data observer of the screen is registered here, so
     * each handler below runs only after this call.
     */
    override fun observeErrors() {
        super.observeErrors()
        observeLiveData(pathwayViewModel.learningPath, ::handleDetail)
        observeLiveData(pathwayViewModel.gamification, ::handleGamification)
        observeEvent(pathwayViewModel.transactionEvents, ::handleTransaction)
        observeLiveData(pathwayViewModel.equivalent, ::handleEquivalent)
        observeLiveData(pathwayViewModel.contentConflict, ::handleLearningPathCheck)

        observeLiveData(pathwayCancelViewModel.publicRequest, ::handlePublicRequest)
        observeLiveData(pathwayCancelViewModel.status, ::handleCancelRequest)
        observeLiveData(pathwayCancelViewModel.count, ::handlePreViewEnroll)
    }

    /**
     * isShowCloseButton controls the icon, not a close button, which is always GONE; the confirm
     * action runs onItemExpanded only when iseEnroll is true, and every call in this class passes
     * false.
     */
    private fun showDialog(
        title: String,
        detail: String,
        isShowCloseButton: Boolean,
        isShowCancel: Boolean,
        okText: String,
        cancelText: String,
        icon: Int?,
        iseEnroll: Boolean
    ) {
        MessageDialog(
            titleText = title,
            detail = detail,
            cancelText = cancelText,
            confirmText = okText,
            closeVisibility = View.GONE,
            cancelVisibility = if (isShowCancel) View.VISIBLE else View.GONE,
            iconVisibility = if (isShowCloseButton) View.VISIBLE else View.GONE,
            textGravity = Gravity.START,
            buttonLayoutStyle = MessageDialog.LayoutStyle.WRAP,
            iconResId = icon,
            confirmListener = {
                if (iseEnroll) pathwayViewModel.actions.onItemExpanded(pathId)
            }
        ).show(
            parentFragmentManager,
            MessageDialog::class.java.name
        )
    }

    /**
     * Refreshes the button, then either reloads the host activity when status is not 3, or, for
     * status 3, opens the enrollment form and finishes the host.
     */
    private fun handleEnrollTransaction(data: Transaction) {
        updateEnrollButton()
        if (data.status != 3) {
            startActivity(requireActivity().intent)
            requireActivity().finish()
        } else {
            // closeMaterialActivities is only called on API 26 and above; older devices go
            // straight to the form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DisplayHelper(requireActivity()).closeMaterialActivities()
            }

            // A transaction without a form opens the form screen with id 0.
            val formId = data.form?.id ?: 0
            GarlaZoActivity.start(
                requireActivity(),
                pathId,
                formId,
                formMode,
                "learning_path.learningpath"
            )

            // Finishing after start leaves the form screen in place of this one.
            requireActivity().finish()
        }
    }


    private fun showConditionDialog() {
        // Does nothing while no condition is loaded; a dependency goes to the prerequisite screen
        // before any case is checked.
        enrollCondition?.let { condition ->
            if (condition.is_dependency) {
                // Assumes the fragment's context is an Activity, so the cast fails if the fragment
                // is hosted otherwise.
                PrerequisiteActivity.launchContent(
                    context as Activity,
                    pathId,
                    "learning_path.learningpath"
                )
            } else {
                when (condition.case) {
                    // Case 2 only posts Event(false) to booleanEvents; assigning value is a
                    // LiveData setValue, so this must run on the main thread.
                    2 -> pathwayViewModel.booleanEvents.value =
                        Event(false)

                    3 -> {
                        // Without a content request id a plain waiting dialog is shown; with one,
                        // the approval result screen opens and a RESULT_OK reloads the activity.
                        if (condition.content_request_id == null) {
                            showDialog(
                                stringProvider.get("waiting"),
                                stringProvider.get("dialog_waiting_approve"),
                                true,
                                false,
                                stringProvider.get("ok"),
                                stringProvider.get("cancel"),
                                R.drawable.ic_v2_total_time,
                                false
                            )

                        } else {
                            val intent =
                                NewApprovalResultActivity.createIntent(
                                    requireActivity(),
                                    condition.content_request_id,
                                    false,
                                    true
                                )
                            approvalResultLauncher.launch(intent)
                        }
                    }

                    4 -> {
                        // A waiting_no of -1 selects the generic text; e.g. waiting_no 5 fills the
                        // numbered template with "5".
                        val message = if (condition.waiting_no != -1) {
                            String.format(
                                stringProvider.get("dialog_waiting_list_xx"),
                                condition.waiting_no.toString()
                            )
                        } else {
                            stringProvider.get("dialog_waiting_list")
                        }

                        showDialog(
                            stringProvider.get("waiting"),
                            message,
                            isShowCloseButton = true,
                            isShowCancel = false,
                            stringProvider.get("ok"),
                            stringProvider.get("cancel"),
                            R.drawable.ic_v2_total_time,
                            false
                        )
                    }

                    // Cases 6, 19 and 20 each show a one-button notice that differs only in
                    // message key and icon.
                    6 -> {
                        showDialog(
                            stringProvider.get("pathway"),
                            stringProvider.get("dialog_reject_by_admin"),
                            true,
                            false,
                            stringProvider.get("ok"),
                            stringProvider.get("cancel"),
                            R.drawable.ic_cancel,
                            false
                        )
                    }

                    19 -> {
                        showDialog(
                            stringProvider.get("pathway"),
                            stringProvider.get("dialog_request_reject"),
                            true,
                            false,
                            stringProvider.get("ok"),
                            stringProvider.get("cancel"),
                            R.drawable.ic_cancel,
                            false
                        )
                    }

                    20 -> {
                        showDialog(
                            stringProvider.get("pathway"),
                            stringProvider.get("dialog_request_expire"),
                            true,
                            false,
                            stringProvider.get("ok"),
                            stringProvider.get("cancel"),
                            R.drawable.ic_remove,
                            false
                        )

                    }

                    else -> {
                        // Any other case, including ones not listed, opens the equivalent dialog
                        // with the last stored equivalentResponse; its confirm action calls
                        // onItemExpanded for this path.
                        EquivalentDialog(
                            pathName,
                            stringProvider.get("pathway"),
                            equivalentResponse
                        ) {
                            pathwayViewModel.actions.onItemExpanded(pathId)
                        }.show(childFragmentManager, EquivalentDialog::class.java.name)

                    }
                }

            }

        }
    }

    /**
     * A null emission is ignored, so the screen keeps what it showed before.
     */
    private fun handleDetail(data: LearningPath?) {
        viewBinding.apply {
            data?.let { learningPath ->
                pathName = learningPath.name ?: ""
                contentTypeCode = learningPath.content_type?.external_code ?: ""
                pathId = learningPath.id

                enrollCondition = learningPath.enroll_condition
                // Runs after enrollCondition is assigned so the button reflects this emission, not
                // the previous one.
                updateEnrollButton()
                // The same single object feeds four adapters, and each draws its own section from
                // it.
                headerAdapter.submitList(listOf(learningPath))
                tagAdapter.submitList(listOf(learningPath))
                listAdapter.submitList(listOf(learningPath))
                learningPathAdapter.submitList(listOf(learningPath))
                // Without a provider the previous provider list is kept, not cleared.
                learningPath.provider?.let { provider ->
                    providerAdapter.submitList(listOf(provider))
                }

                val list = mutableListOf<InformationModel>()

                // Empty or null text is skipped; kept text gets a trailing newline, e.g. desc
                // "Intro" becomes "Intro\n".
                if (learningPath.desc?.isNotEmpty() == true) {
                    list.add(
                        InformationModel(
                            desc = "${learningPath.desc}\n",
                            type = "DESCRIPTION"
                        )
                    )
                }

                if (learningPath.condition.isNullOrEmpty().not()) {
                    list.add(
                        InformationModel(
                            desc = "${learningPath.condition}\n",
                            type = "CONDITION"
                        )
                    )
                }


                // Submitted even when empty, which clears descriptions left from an earlier
                // emission.
                descriptionAdapter.submitList(list)


                descriptionText.apply {
                    // Only makes the label visible; nothing here hides it again, so it keeps the
                    // layout's visibility when the helper returns false.
                    if (EnrollmentStatusHelper.isScheduledEnrollmentAvailable(
                            learningPath.content_period_enroll,
                            learningPath.enroll_condition
                        )) {
                        // Both dates are force-unwrapped, so this branch expects the helper to
                        // return true only when the enroll period and both datetimes exist.
                        text = "${stringProvider.get("open_to_enroll")}: ${
                            DateTimeHelper.formatDateRange(
                                learningPath.content_period_enroll?.datetime_start!!,
                                learningPath.content_period_enroll?.datetime_end!!)
                        }"
                        visibility = View.VISIBLE
                    }
                }


                enrollButton.apply {
                    // For "expired_on" the label combines the translated prefix with the
                    // transaction end date, converted to UTC and shortened, all uppercased.
                    if (learningPath.enroll_condition?.code == "expired_on") {
                        val utcDate = DateTimeHelper.toUtcDateString(learningPath.transaction?.datetime_end)
                        val formattedDate = DateTimeHelper.formatDateShort(utcDate )
                        text =
                            String.format("%s %s", stringProvider.get("expired_on"), formattedDate).uppercase()
                    } else {
                        // For other codes the code itself is the dictionary key, and the looked-up
                        // text is uppercased.
                        text =
                            stringProvider.get(learningPath.enroll_condition?.code.orEmpty())
                                .uppercase()
                    }
                }

                // A transaction with status 3 found in the detail jumps straight to the form flow,
                // which finishes this activity.
                learningPath.transaction?.let { transaction ->
                    if (transaction.status == 3) {
                        handleEnrollTransaction(transaction)
                    }
                }

                cancelButton.apply {
                    // Shown only when is_allow_cancel is true; null hides it.
                    isVisible = learningPath.is_allow_cancel == true
                    text = stringProvider.get("cancel_content")
                    paintFlags =  Paint.UNDERLINE_TEXT_FLAG
                    setOnClickListener { view ->
                        val data = learningPath
                        // Confirming sends the entered reason with the path, content type and
                        // transaction ids, using 0 for any missing id.
                        CancelEnrollDialog(
                            textMassage = data.name.orEmpty(),
                            onConfirmListener = { reason ->
                                    pathwayCancelViewModel.cancelActions.onCancelContent(
                                        pathId,
                                        CancelContentRequest(reason, data.id, data.content_type?.id ?: 0, data.transaction?.id ?: 0)
                                    )
                            }
                        ).show(parentFragmentManager, MessageDialog::class.java.name)
                    }
                }

                // Contact info is added only when non-empty; otherwise the previous contact
                // section stays.
                learningPath.contact?.takeIf{it.isNotEmpty()}?.let {
                    contactInfoAdapter.submitList(listOf(InformationModel("${learningPath.contact}\n","CONTACT")))
                }
            }
        }
    }

    private fun handleEquivalent(data: EquivalentResponse?) {
        // Only stored; it is used later when showConditionDialog falls to its default case.
        this.equivalentResponse = data
    }

    private fun handleGamification(data: GamificationModel?) {
        data?.let {
            // A total of 0 clears the criteria section, any other value, null included, shows the
            // model, and a null emission changes nothing.
            if (it.criteria?.total_point == 0) {
                criteriaAdapter.submitList(null)
            } else {
                criteriaAdapter.submitList(listOf(it))
            }
        }
    }

    private fun handleLearningPathCheck(data: ContentConflictResponse?) {
        data?.let {
            // No conflicts moves on to the condition dialog; otherwise the conflict screen opens,
            // and its RESULT_OK reaches onTransactionResult.
            if (it.results.isEmpty()) {
                showConditionDialog()
                return
            }

            scheduleConflictLauncher.launch(
                ScheduleConflictActivity.createIntent(
                    requireActivity(),
                    it,
                    false,
                    true
                )
            )
        }
    }

    /**
     * Any status emission reloads the host activity with its own intent.
     */
    private fun handleCancelRequest(unit: Unit) {
        startActivity(requireActivity().intent)
        requireActivity().finish()
    }

    private fun handlePreViewEnroll(data: Int?) {
        // Count 1 continues the enroll flow and 2 to 4 show warnings; null and any other count do
        // nothing.
        data?.let { count ->
            when (count) {
                1 -> {
                    // Dependency or cases 2, 3 and 4 need the condition dialog; e.g. case 6 goes
                    // to onItemSelected instead, as does a null condition.
                    if (enrollCondition?.is_dependency == true || enrollCondition?.case == 4 ||
                        enrollCondition?.case == 3 || enrollCondition?.case == 2
                    ) {
                        showConditionDialog()
                    } else {
                        pathwayViewModel.actions.onItemSelected(pathId)
                    }
                }

                // Counts 2 to 4 show the same kind of warning dialog, differing only in message
                // key, with no icon.
                2 -> {
                    showDialog(
                        stringProvider.get("warning"),
                        stringProvider.get("run_out_of_ticket"),
                        true,
                        false,
                        stringProvider.get("ok"),
                        stringProvider.get("cancel"),
                        null,
                        false
                    )
                }

                3 -> {
                    showDialog(
                        stringProvider.get("warning"),
                        stringProvider.get("user_cant_enroll_this_package_content"),
                        true,
                        false,
                        stringProvider.get("ok"),
                        stringProvider.get("cancel"),
                        null,
                        false
                    )
                }

                4 -> {
                    showDialog(
                        stringProvider.get("warning"),
                        stringProvider.get("package_does_not_cover_to_enroll"),
                        true,
                        false,
                        stringProvider.get("ok"),
                        stringProvider.get("cancel"),
                        null,
                        false
                    )
                }
            }
        }
    }

    private fun handlePublicRequest(data: PublicRequest?) {
        // Shows the request; its right button sends the request's id to onDismissCancel.
        data?.let { request ->
            PublicRequestDialog(request, onRightClick = {
                pathwayCancelViewModel.cancelActions.onDismissCancel(request.id)
            }).show(parentFragmentManager, MessageDialog::class.java.name)

        }

    }

    private fun handleTransaction(data: Transaction?) {
        // Null events are ignored; others go to the same transaction flow used by handleDetail.
        data?.let { handleEnrollTransaction(it) }
    }
}
