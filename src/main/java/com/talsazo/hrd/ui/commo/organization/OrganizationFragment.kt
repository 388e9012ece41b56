/*
 * Shows one organization node in a single RecyclerView. The organization id comes from the
 * activity intent, and it drives two view-model fetches: the organization itself and its paged
 * children. handleOrganization splits the organization list by isShowDetail between the group
 * adapter and the detail adapter. handleChildren passes PagingData to the paging adapter. A
 * ConcatAdapter stacks these three sections, with a load-state footer under the children. Picking
 * a group or child starts a fresh OrganizationActivity with that item's id and finishes the
 * current one.
 */
package com.talsazo.hrd.ui.commo.organization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.hrd.data.model.request.om.OrganizationRequest
import com.talsazo.hrd.data.model.ui.OrganizationModel
import com.talsazo.hrd.data.model.ui.PersonModel
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.hrd.ui.commo.organization.adapter.OrganizationAdapter
import com.talsazo.hrd.ui.commo.organization.adapter.OrganizationListAdapter
import com.talsazo.hrd.ui.commo.organization.viewmodel.OrganizationViewModel
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import app.ui.binding.OrganizationFragmentBinding
import navigation.Facade
import kotlinx.coroutines.launch
import com.talsazo.hrd.custom.view.recyclerview.loading.PagingLoadStateAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.config2.Preferences
import app.dictionary.Dictionary

internal class OrganizationFragment : BaseBindingFragment<OrganizationFragmentBinding>() {

    private val viewModel: OrganizationViewModel by viewModel()
    private val repository: Facade by inject()
    /**
     * Assigned in initViews and then sent in both requests from observeErrors, so those requests
     * depend on initViews having run first.
     */
    private var organizationId: String = ""
    private val appSettings: Preferences by inject()
    private val translator: Dictionary by inject()

    /**
     * Built lazily on first access in setupRecyclerView. When onToggleExpand receives true, the
     * list smooth-scrolls back to position 0; a false value does nothing.
     */
    private val groupAdapter by lazy {
        OrganizationListAdapter(
            selfId = appSettings.userId,
            preferences = appSettings,
            dictionary = translator,
            onItemSelected = {
                OrganizationActivity.start(
                    activity = requireActivity(),
                    id = it.id.toString()
                )
                requireActivity().finish()
            },
            onToggleExpand = {
                if(it) viewBinding.organizationList.smoothScrollToPosition(0)
            },
        )
    }

    /**
     * Holds the paged children. Its selection behaviour matches groupAdapter, but it takes no
     * expand callback.
     */
    private val pagingAdapter by lazy {
        OrganizationAdapter(
            selfId = appSettings.userId,
            preferences = appSettings,
            dictionary = translator,
            onItemSelected = {
                OrganizationActivity.start(
                    activity = requireActivity(),
                    id = it.id.toString()
                )
                requireActivity().finish()
            },
        )
    }

    /**
     * Holds the rows with isShowDetail set. Passing a null onToggleExpand means these rows never
     * trigger the scroll-to-top that groupAdapter does.
     */
    private val detailAdapter by lazy {
        OrganizationListAdapter(
            selfId = appSettings.userId,
            preferences = appSettings,
            dictionary = translator,
            onItemSelected = {
                // Other people open a chat; the signed-in user is handled by the facade
                if(appSettings.userId != it.id){
                    // The chat opens with canBack false, and this activity is finished straight
                    // after, so leaving the chat does not come back to this organization screen.
                    ChatActivity.navigator.launchPersonChat(
                        activity = requireActivity(),
                        type = MessageGroupType.Person.value,
                        canBack = false,
                        model = PersonModel(
                            id = it.id,
                            fullName = it.name,
                            image = it.image,
                            key = it.key,
                            title = it.positionName,
                            email = it.email,
                            phone = it.phoneNumber,
                            department = it.departmentName,
                        )
                    )
                    requireActivity().finish()
                } else {
                    // This branch does not finish the current activity, unlike the other selection
                    // paths.
                    repository.openOrganizationDetail(requireActivity())
                }
            },
            onToggleExpand = null,
        )
    }

    /**
     * Shown as the footer under the paged children, reflecting their load state.
     */
    private val loadStateHolder: PagingLoadStateAdapter by lazy {
        PagingLoadStateAdapter()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): OrganizationFragmentBinding = OrganizationFragmentBinding.inflate(inflater, container, false)

    override fun getErrorSources(): List<BaseViewModel> =
        listOf(viewModel)

    override fun initViews() {
        super.initViews()
        // getStringExtra returns null when the extra is absent, and toString() turns that into
        // "null", which is then sent as the account id.
        organizationId = requireActivity().intent.getStringExtra("ID").toString()
        setupToolbar()
        setupRecyclerView()
    }

    override fun observeErrors() {
        super.observeErrors()
        // Both observers are attached before the fetches start. The two requests carry the same
        // organizationId.
        observeLiveData(viewModel.organizationList, ::handleOrganization)
        observeLiveData(viewModel.organizationPages, ::handleChildren)
        viewModel.actions.fetchOrganization(
            OrganizationRequest(id = organizationId)
        )
        viewModel.actions.fetchChildren(
            OrganizationRequest(id = organizationId)
        )
    }

    private fun setupToolbar() {
        viewBinding.layoutBar.btnLeft.apply {
            this.visibility = View.VISIBLE
            this.setImageResource(R.drawable.ic_chevron_left)
            setImageTintHex(appSettings.themeColor)
            this.setOnDelayClickListener {
                requireActivity().onBackPressed()
            }
        }

        viewBinding.layoutBar.tvTitle.apply {
            text = translator.translate("organization_title")
            setTextColorHex(appSettings.themeColor)
        }

        setupConstraintToolbar(viewBinding.layoutBar.layoutContent)
    }

    private fun setupRecyclerView(){
        // Adapter order fixes screen order: group rows first, then detail rows, then paged
        // children followed by the load-state footer.
        viewBinding.organizationList.adapter = ConcatAdapter(groupAdapter, detailAdapter, pagingAdapter.withLoadStateFooter(loadStateHolder))
    }

    private fun handleChildren(item: PagingData<OrganizationModel>?){
        // submitData is a suspend function, so it runs in a coroutine tied to the fragment's
        // lifecycle; a null PagingData is skipped.
        lifecycleScope.launch {
            item?.let { pagingAdapter.submitData(it) }
        }
    }

    private fun handleOrganization(item: List<OrganizationModel>?){
        item?.let {
            // Each item goes to exactly one adapter, and the relative order is kept. For example,
            // [A(false), B(true), C(false)] yields group [A, C] and person [B].
            val group = it.filterNot { it1 -> it1.isShowDetail }
            val person = it.filter { it1 -> it1.isShowDetail }
            groupAdapter.addAll(group)
            // The self name comes from the first item with isShowDetail set, and is left unset
            // when there is none.
            person.firstOrNull()?.let { p -> groupAdapter.setSelfName(p.name.orEmpty()) }
            // The same person list that supplied the self name fills the detail section; a null
            // input list leaves all adapters untouched.
            detailAdapter.addAll(person)
        }
    }
}
