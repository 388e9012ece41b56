/*
 * Shows who reacted to one message in a bottom sheet, with a tab row and a list below it. The tabs
 * hold an "all" entry first, then one tab per emoji. The list puts the message's own feeling row
 * above everyone else's reactions. Loading starts in observeViewModel, which asks the view model
 * for the per-emoji counts. The counts become tabs, selecting a tab requests the matching reaction
 * list, and that list is filtered into the lower adapter, while live feeling transactions adjust
 * the counts and tabs in place.
 */
package com.talsazo.hrd.ui.commo.reaction.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.ChatReactionDetailBinding
import com.talsazo.core.base.BaseBottomSheetFragment
import com.talsazo.core.utils.extension.launchInScope
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.model.request.commo.FeelingListRequest
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.ui.commo.reaction.adapter.PayloadListAdapter
import com.talsazo.hrd.ui.commo.reaction.adapter.TransactionListAdapter
import com.talsazo.hrd.ui.commo.reaction.viewmodel.ReactionViewModel
import com.talsazo.kha.R
import com.talsazo.hrd.R as HrdR
import com.talsazo.socket.model.message.MessageFeelingCount
import com.talsazo.socket.model.message.MessageTransaction
import com.talsazo.socket.model.message.MessageTransactionPayload
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * messageModel supplies the message id, the group id and the feeling shown in the top row.
 * listener receives the payload when that row's remove action fires, after dismiss has been
 * called.
 */
class ReactionDetailDialog(
    private val messageModel: MessageModel?,
    private val listener: (payload: MessageTransactionPayload) -> Unit
) : BaseBottomSheetFragment<ChatReactionDetailBinding>() {

    private val themeConfig: Preferences by inject()
    private val resourceProvider: Dictionary by inject()

    private val viewModel: ReactionViewModel by viewModel()

    /**
     * Set when a scroll triggers a page request and cleared at the start of handleReactionList, so
     * further scrolls don't send duplicate requests while one is pending.
     */
    private var isLoadingMore = false
    /**
     * The feeling whose tab was last selected or reselected; null until the first tab selection.
     */
    private var selectedFeeling: MessageFeelingCount.MessageFeeling? = null
    /**
     * Tab model: index 0 holds the "all" entry carrying the total, and each later entry matches
     * the tab at the same position.
     */
    private val feelingList = arrayListOf<MessageFeelingCount.MessageFeeling>()
    /**
     * Own-feeling rows come first, then other people's reactions; the scroll check compares
     * against the combined item count.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(
            feelingAdapter, reactionOtherListAdapter
        )
    }
    /**
     * Removing the own feeling closes the sheet first and then passes the payload to the caller.
     */
    private val feelingAdapter by lazy {
        PayloadListAdapter(themeConfig, resourceProvider, remove = {
            dismiss()
            listener.invoke(it)
        })
    }
    private val reactionOtherListAdapter by lazy {
        TransactionListAdapter(themeConfig, resourceProvider)
    }
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            (binding.root.layoutParams as FrameLayout.LayoutParams).apply {
                // The margin shrinks linearly as the sheet expands: with a screen height of 2000,
                // offset 0 gives 1000, offset 0.5 gives 500 and offset 1 gives 0. Negative
                // offsets, seen while moving toward hidden, make it larger than half.
                bottomMargin = (screenHeight / 2 * (1 - slideOffset)).toInt()
            }.also { binding.root.layoutParams = it }
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
        }
    }

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?
    ) = ChatReactionDetailBinding.inflate(inflater, parent, false)

    /**
     * The root starts with a bottom margin of half the screen height, the same value onSlide gives
     * at offset 0. observeViewModel runs last, so its first fetch happens once the listeners and
     * adapters are attached.
     */
    override fun initViews() {
        binding.apply {
            root.updateLayoutParams<FrameLayout.LayoutParams> {
                bottomMargin = (screenHeight / 2)
            }
            (dialog as BottomSheetDialog).behavior.addBottomSheetCallback(bottomSheetCallback)
            setupTabLayout()
            setupRecyclerView()
            observeViewModel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peekRatio = 0.5f
        sizeMode = BaseBottomSheetFragment.SheetSize.FULL_SIZE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        binding.apply {
            rvReaction.adapter = concatAdapter
            rvReaction.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Skip while the view model reports loading or a page request from this
                    // listener is still unanswered.
                    if (viewModel.isLoading.getValue() == true || isLoadingMore) return
                    val layoutManager = rvReaction.layoutManager as LinearLayoutManager
                    val visibleItemCount = layoutManager.getChildCount()
                    // Despite its name, this holds the last visible position.
                    val firstVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val visibleThreshold = 0
                    // Requests more only when scrolling down, viewModel.state is false, and the
                    // last visible position plus the child count reaches the item count. For
                    // example, last visible 8 and 5 children give 13, which meets an item count of
                    // 12.
                    if (dy > 0 && !viewModel.state && (firstVisibleItem + visibleItemCount + visibleThreshold) >= concatAdapter.itemCount) {
                        isLoadingMore = true
                        // Uses the datetimeCreate of the first other-reaction item as the cursor.
                        // The emoji filter is sent only when the selected tab is past index 0;
                        // indexOf gives -1 for a null or missing selection, so that case sends no
                        // emoji either.
                        viewModel.actions.fetchReactionList(
                            FeelingListRequest(messageModel?.payload?.id,
                                datetime = reactionOtherListAdapter.currentList.firstOrNull()?.datetimeCreate,
                                emoji = if (feelingList.indexOf(
                                        selectedFeeling
                                    ) > 0
                                ) selectedFeeling?.emoji else null)
                        )
                    }
                }

            })
        }
    }

    private fun setupTabLayout() {
        binding.tabLayout.apply {
            setSelectedTabIndicatorColor(Color.parseColor(themeConfig.getPrimaryColor()))
            addOnTabSelectedListener(object : OnTabSelectedListener {
                // Adding the first tab to an empty TabLayout selects it, so populateTabs ends up
                // here and triggers the first list fetch.
                override fun onTabSelected(tab: Tab) {
                    setTabTextColor(tab, Color.parseColor(themeConfig.getPrimaryColor()))
                    onReactionTabSelected(tab)
                }

                override fun onTabUnselected(tab: Tab) {
                    setTabTextColor(
                        tab, ContextCompat.getColor(
                            requireContext(), R.color.global_color_neutral_grey_600
                        )
                    )
                }

                // Reselecting refetches too; the live-update code relies on this by calling
                // selectTab on the tab that is already selected.
                override fun onTabReselected(tab: Tab) {
                    setTabTextColor(tab, Color.parseColor(themeConfig.getPrimaryColor()))
                    onReactionTabSelected(tab)
                }

            })
        }
    }

    private fun onReactionTabSelected(tab: Tab) {
        // tab.position indexes feelingList directly, so tabs and list entries must stay in the
        // same order.
        selectedFeeling = feelingList[tab.position]
        syncFeelingPayload()
        // Position 0 is the "all" tab and sends no emoji filter.
        viewModel.actions.fetchReactionList(
            FeelingListRequest(messageModel?.payload?.id,
                emoji = if (tab.position > 0) selectedFeeling?.emoji else null)
        )
    }

    /**
     * The own-feeling row shows on the "all" tab or when the selected emoji equals the message's
     * feeling, and is cleared otherwise. If the message has no feeling, the adapter is left as it
     * was.
     */
    private fun syncFeelingPayload() {
        messageModel?.payload?.feeling?.let {
            if (it.emoji != selectedFeeling?.emoji && feelingList.indexOf(
                    selectedFeeling
                ) != 0
            ) {
                feelingAdapter.submitList(null)
            } else {
                feelingAdapter.submitList(listOf(it))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun createTab(index: Int, tab: Tab, feeling: MessageFeelingCount.MessageFeeling) {
        tab.setCustomView(R.layout.view_chat_reaction_tab)
        bindTab(index, tab, feeling)
    }

    /**
     * Tabs are added in list order, so tab positions equal feelingList indices.
     */
    private fun populateTabs() {
        feelingList.forEachIndexed { index, messageFeeling ->
            requireView().findViewById<TabLayout>(HrdR.id.tlReaction).newTab().let { t ->
                createTab(index, t, messageFeeling)
                binding.tabLayout.addTab(t)
            }
        }
    }

    /**
     * The "all" tab's emoji text gets only end padding, while emoji tabs get padding on every side
     * but the bottom. A null emoji shows as empty text.
     */
    @SuppressLint("SetTextI18n")
    private fun bindTab(index: Int, tab: Tab, feeling: MessageFeelingCount.MessageFeeling) {
        val margin = requireContext().resources.getDimensionPixelSize(R.dimen.margin_4)
        tab.customView?.findViewById<TextViewCustom>(R.id.tvCount)?.text =
            feeling.count.toString()
        tab.customView?.findViewById<TextViewCustom>(R.id.tvEmoji)?.apply {
            text = feeling.emoji ?: ""
            if (index == 0) {
                setPadding(0, 0, margin, 0)
            } else {
                setPadding(margin, margin, margin, 0)
            }
        }
    }

    private fun setTabTextColor(tab: Tab, color: Int) {
        tab.customView?.findViewById<TextViewCustom>(R.id.tvCount)?.setTextColor(color)
        tab.customView?.findViewById<TextViewCustom>(R.id.tvEmoji)?.setTextColor(color)
    }

    /**
     * Rebuilds feelingList as a synthetic "all" entry holding the total, followed by the per-emoji
     * results in received order, then adds one tab per entry. A null count leaves everything
     * unchanged.
     */
    private fun handleReactionTab(feelingCount: MessageFeelingCount?) {
        if (feelingCount == null) return
        feelingList.apply {
            clear()
            add(
                MessageFeelingCount.MessageFeeling(
                    resourceProvider.getText("chat_reaction_detail_all"),
                    feelingCount.total
                )
            )
            addAll(feelingCount.results)
        }
        populateTabs()
    }

    private fun handleReactionList(transactions: List<MessageTransaction>?) {
        // Cleared before the null check, so an empty response still lets scrolling request again.
        isLoadingMore = false
        if (transactions == null) return
        val otherTransaction = arrayListOf<MessageTransaction>()
        transactions.forEach { transaction ->
            if (transaction.owner?.omId != messageModel?.payload?.feeling?.account?.omId) {
                otherTransaction.add(transaction)
            }
        }
        reactionOtherListAdapter.submitList(otherTransaction)
        reactionOtherListAdapter.notifyDataSetChanged()
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.feelingCount, ::handleReactionTab)
        observeLiveData(viewModel.transactions, ::handleReactionList)
        launchInScope(viewModel.transactionFlow, lifecycleScope) {
            it?.let { t ->
                if (t.refId == messageModel?.payload?.id && t.messageGroupId == messageModel?.payload?.messageGroupId && t.transactionType == MessageTransaction.TransactionType.Feeling.value) {
                    if (t.messageTransaction?.method == MessageTransactionPayload.Method.React.value) {
                        feelingList.apply {
                            find { it.emoji == t.messageTransaction?.emoji }?.let {
                                // A known emoji gains one; an unseen emoji is appended with count
                                // 1 and gets a new tab below.
                                it.count += 1
                            } ?: run {
                                add(
                                    MessageFeelingCount.MessageFeeling(
                                        t.messageTransaction?.emoji, 1
                                    )
                                )
                            }
                            // the first entry is the "all" tab
                            this[0].count += 1
                            // sortByDescending is stable, so the "all" entry stays at index 0 as
                            // long as its total is at least every single count, even when tied.
                            // For example, [3,2,1] after a react on the third emoji becomes
                            // [4,2,2] and keeps its order.
                            if (feelingList.size > 1) sortByDescending { it.count }
                        }.forEachIndexed { index, messageFeeling ->
                            binding.tabLayout.getTabAt(index)?.let {
                                // Tabs are rebound by position, so after sorting a tab may show a
                                // different emoji than before.
                                bindTab(index, it, messageFeeling)
                                if (binding.tabLayout.selectedTabPosition == index) {
                                    // Selecting the already selected tab fires onTabReselected,
                                    // which rereads feelingList at that position and refetches the
                                    // list.
                                    binding.tabLayout.selectTab(it)
                                }
                            } ?: run {
                                // Reached for the last index after an emoji was added; the tab is
                                // built for whichever entry sorting left there.
                                requireView().findViewById<TabLayout>(HrdR.id.tlReaction).newTab()
                                    .let {
                                        createTab(index, it, messageFeeling)
                                        binding.tabLayout.addTab(it)
                                    }
                            }
                        }
                    } else if (t.messageTransaction?.method == MessageTransactionPayload.Method.Remove.value) {
                        feelingList.apply {
                            find { it.emoji == t.messageTransaction?.emoji }?.let {
                                it.count -= 1
                                if (it.count == 0) {
                                    // The tab is removed at the entry's current index before the
                                    // entry leaves the list, keeping both in step.
                                    binding.tabLayout.removeTabAt(indexOf(it))
                                    remove(it)
                                }
                            }
                            // The total is lowered only after sorting, so "all" is compared with
                            // its old, higher count and keeps index 0.
                            if (feelingList.size > 1) sortByDescending { it.count }
                        }.also {
                            // the first entry is the "all" tab
                            it[0].count -= 1
                        }.forEachIndexed { index, messageFeeling ->
                            binding.tabLayout.getTabAt(index)?.let {
                                // Only existing tabs are rebound here; a removal never needs a new
                                // tab.
                                bindTab(index, it, messageFeeling)
                                if (binding.tabLayout.selectedTabPosition == index) {
                                    binding.tabLayout.selectTab(it)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Starts loading: the counts drive tab creation, which leads to the first list request.
        viewModel.actions.fetchReactionTab(messageModel?.payload?.id)
    }
}
