package com.talsazo.hrd.ui.commo.dialog

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import eightbitlab.com.blurview.RenderScriptBlur
import com.talsazo.core.base.BaseFragment
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.parseDateAnyFormat
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.hrd.data.model.ui.MessageModel
import com.talsazo.hrd.data.model.ui.RoomInfoModel
import com.talsazo.hrd.ui.commo.chat.adapter.MessageAdapter
import com.talsazo.hrd.ui.commo.reaction.adapter.ReactionPickerAdapter
import com.talsazo.hrd.ui.commo.reaction.adapter.ReactionSelectAdapter
import com.talsazo.hrd.ui.commo.reaction.viewmodel.ReactionViewModel
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessagePayload
import com.talsazo.socket.model.message.MessageType
import app.ui.binding.DialogPopupMessageActionBinding
import eightbitlab.com.blurview.RenderEffectBlur
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.config2.Preferences
import app.dictionary.Dictionary
import java.util.Date

/**
 * Message action popup for a chat message.
 *
 * Renders a full-screen overlay (blurred backdrop) with:
 *  - A preview of the targeted message.
 *  - A reaction bar (loaded from [ReactionViewModel]).
 *  - A grid of actions (Copy, Select, Reply, Forward, Save, Pin, Unpin, Unsend).
 *
 * The base set of visible actions is determined by [ActionMode]. Interaction is delegated
 * to [ActionListener] callbacks.
 *
 * @param rootView the view used as the blur source; null only for a popup the framework recreated.
 * @param roomInfo used to determine the message group type.
 * @param messageModel the targeted message.
 * @param isWide selects the preview adapter's span (3 instead of 4) and hides the reaction bar.
 * @param position forwarded to [ActionListener.save].
 * @param mode controls which action items are visible.
 * @param listener callback for each action tapped.
 */
class MessageActionDialog(
    private val rootView: ViewGroup?,
    private val roomInfo: RoomInfoModel?,
    private val messageModel: MessageModel,
    private val isWide: Boolean,
    private val position: Int,
    private val mode: ActionMode,
    private val listener: ActionListener?
) : BaseFragment<DialogPopupMessageActionBinding>() {

    /** For the framework, which recreates the fragment through this constructor after a rotation or a restore. */
    constructor() : this(null, null, MessageModel(), false, -1, ActionMode.TEXT, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated popup has lost the caller's view, message and listener, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    private val preferences: Dictionary by inject()

    private val session: Preferences by inject()

    private val reactionViewModel: ReactionViewModel by viewModel()

    /** Dismisses the dialog when the embedded message preview calls [MessageAdapter.MessageActionCallbacks.onRetry]. */
    private val actionCallback = object : MessageAdapter.MessageActionCallbacks() {
        override fun onRetry() {
            dismiss()
        }
    }

    private val reactionAdapter: ReactionSelectAdapter by lazy {
        // Reactions dismiss first and then call the listener with a payload that may be null.
        // ActionListener accepts a nullable payload for these two callbacks only.
        ReactionSelectAdapter(
            onSelectReact = { _, emoji ->
                dismiss()
                listener?.react(messageModel.payload, emoji)
            },
            onSelectMore = {
                dismiss()
                listener?.openReactionPicker(messageModel.payload)
            }
        )
    }

    /**
     * Blurs the content behind the popup by attaching the blur view to [rootView].
     * Uses [RenderEffectBlur] on API 31+ and [RenderScriptBlur] on earlier versions.
     */
    private fun setupBlur() {
        // Clips the blur to the background's outline, so the blurred area follows the background
        // shape rather than the rectangular bounds.
        binding.blurView.outlineProvider = ViewOutlineProvider.BACKGROUND
        binding.blurView.clipToOutline = true
        // RenderEffect exists only from API 31 (S); older devices fall back to RenderScript.
        val algorithm = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            RenderScriptBlur(requireContext())
        else
            RenderEffectBlur()

        // apply returns the blur view itself, so the click listener lands on the blur view.
        // Only a recreated popup, closed in onCreate, has no view of the caller's.
        binding.blurView.apply {
            setupWith(this@MessageActionDialog.rootView ?: return, algorithm).setBlurRadius(10f)
        }.setOnClickListener(::onBlurClick)
    }

    /** Dismisses the dialog when the user taps the blurred background. */
    private fun onBlurClick(view: View) {
        dismiss()
    }

    /**
     * Removes the top margin of the reaction bar when the message is not pinned, and
     * clears the start (self messages) or end (other messages) constraints of the
     * reaction bar and the action sheet.
     */
    private fun setupPopupLayout() {
        val constraintSet = ConstraintSet()
        // Starts from the layout's current constraints, so only the margin and sides changed below
        // differ when applyTo writes them back.
        constraintSet.clone(binding.layoutPopup)

        // Removes the top margin of the reaction bar when the message is not pinned.
        if (messageModel.payload?.isPinned != true) {
            constraintSet.setMargin(
                binding.viewReaction.root.id,
                ConstraintSet.TOP,
                0
            )
        }

        // Self messages lose their start constraints, other messages their end constraints.
        if (messageModel.isSelf) {
            // Clearing START leaves only the END constraint, so the reaction bar and action sheet
            // align to the end edge.
            constraintSet.apply {
                clear(binding.viewReaction.root.id, ConstraintSet.START)
                clear(binding.viewMessagePopup.root.id, ConstraintSet.START)
            }
        } else {
            constraintSet.apply {
                clear(binding.viewReaction.root.id, ConstraintSet.END)
                clear(binding.viewMessagePopup.root.id, ConstraintSet.END)
            }
        }

        constraintSet.applyTo(binding.layoutPopup)
        binding.layoutPopup.setOnClickListener(::onPopupClick)
    }

    /** Dismisses the dialog when the user taps the popup container background. */
    private fun onPopupClick(view: View) {
        dismiss()
    }

    /** Configures the embedded RecyclerView to render a single preview of [messageModel]. */
    private fun setupActions() {
        val adapter =
            MessageAdapter(roomInfo?.messageGroupType, session, preferences, actionCallback,
            displayMode = if (isWide) 3 else 4 )
        binding.rvMessage.adapter = adapter
        // The preview list always holds exactly this one message.
        adapter.submitList(listOf(messageModel))
    }

    /**
     * Builds the applicable action list for [mode] and passes it to [ReactionPickerAdapter].
     * Adds PIN or UNPIN based on the current pin state, and adds UNSEND
     * when the message is self-owned and within the 3-minute retract window.
     * Also adjusts the [GridLayoutManager] span count to fit the actual item count.
     *
     * @return the resolved list of visible actions.
     */
    private fun setupActionMenu(): List<MessageAction> {
        binding.viewMessagePopup.root.setBackgroundTintRes(R.color.real_black)

        // Every action requires a non-null payload. With a null payload a tap does nothing and the
        // dialog stays open. Otherwise the listener is called and then the dialog is dismissed.
        val adapter = ReactionPickerAdapter(preferences) { action ->
            when (action) {
                MessageAction.SELECT -> {
                    messageModel.payload?.let {
                        listener?.select()
                        dismiss()
                    }
                }

                MessageAction.COPY -> {
                    // The dialog dismisses even when the payload has no value and nothing is
                    // copied.
                    messageModel.payload?.let { payload ->
                        payload.value?.let {
                            listener?.copyText(it)
                        }
                        dismiss()
                    }
                }

                MessageAction.REPLY -> {
                    messageModel.payload?.let {
                        listener?.reply(it)
                        dismiss()
                    }
                }

                MessageAction.FORWARD -> {
                    messageModel.payload?.let {
                        listener?.forward(it)
                        dismiss()
                    }
                }

                MessageAction.PIN -> {
                    messageModel.payload?.let {
                        listener?.pin(it)
                        dismiss()
                    }
                }

                MessageAction.UNPIN -> {
                    messageModel.payload?.let {
                        listener?.unpin(it)
                        dismiss()
                    }
                }

                MessageAction.UNSEND -> {
                    messageModel.payload?.let {
                        listener?.unsend(it)
                        dismiss()
                    }
                }

                MessageAction.SAVE -> {
                    messageModel.payload?.let {
                        listener?.save(it, position)
                        dismiss()
                    }
                }
            }
        }
        binding.viewMessagePopup.rvAction.adapter = adapter
        // Removes any existing items so that addAll below leaves exactly the resolved actions.
        adapter.clearItems()

        val items = mutableListOf<MessageAction>()
        // Copies the mode's list into a new mutable list, so the inserts below never touch the
        // list shared by the enum constant.
        items.addAll(mode.getActions())
        // Prepend COPY on the pinned-messages page; otherwise append PIN or UNPIN depending on pinned state.
        if (mode == ActionMode.PIN_PAGE) {
            // COPY is only prepended for text and emoji messages.
            if (messageModel.type == MessageType.Text || messageModel.type == MessageType.Emoji) {
                // PIN_PAGE already carries UNPIN, which is why this branch adds no PIN/UNPIN. For
                // a text message the result is COPY, FORWARD, UNPIN.
                items.add(
                    0,
                    MessageAction.COPY
                )
            }
        } else {
            // With a null payload neither PIN/UNPIN nor UNSEND is added, so only the mode's base
            // actions remain. PIN is offered only when the payload is unpinned and getPinType() is
            // null; any other combination yields UNPIN.
            messageModel.payload?.let { payload ->
                items.add(
                    if (!payload.isPinned && messageModel.pinType == null) MessageAction.PIN else MessageAction.UNPIN
                )

                // UNSEND is only available for self messages whose createAt is within 3 minutes.
                payload.datetimeCreate?.parseDateAnyFormat(true)?.let { date ->
                    if (date.time + 180000 > Date().time && payload.owner?.omId == session.getCurrentOmId()) {
                        // Both conditions must hold: the creation time plus 180000 ms (3 minutes)
                        // is still in the future, and the owner's omId matches the current
                        // session. A message created at 10:00:00 offers UNSEND only until just
                        // before 10:03:00. A missing or unparseable datetimeCreate never offers
                        // it. Ownership is checked by omId here, not by isSelf.
                        items.add(MessageAction.UNSEND)
                    }
                }
            }
        }

        // Adjust column count to the item count (max 4 columns).
        val spanCount = if (items.size < 4) {
            // REPLY mode with a null payload gives 1 item and 1 column. TEXT plus UNPIN and UNSEND
            // gives 5 items, which capped at 4 columns wrap onto a second row.
            items.size
        } else 4

        // Must come before the layout manager is built, because the GridLayoutManager reads its
        // span count back from the adapter.
        adapter.spanCount = spanCount
        binding.viewMessagePopup.rvAction.layoutManager = GridLayoutManager(
            activity,
            adapter.spanCount
        )

        adapter.addAll(items)

        return items
    }

    /**
     * Configures the reaction bar (hidden on PIN_PAGE or when [isWide]; visible else).
     * Sets the adapter; reaction content is populated by [observeReactions].
     */
    private fun setupReactionBar() {
        binding.viewReaction.root.visibility =
            if (mode != ActionMode.PIN_PAGE && !isWide) View.VISIBLE else View.GONE
        binding.viewReaction.reactionList.adapter = reactionAdapter
    }

    /**
     * Populates the reaction bar with [reactions] from ReactionViewModel.
     * Pre-selects the emoji matching [MessagePayload.feeling], then submits the items
     * to the [ReactionSelectAdapter].
     *
     * @param reactions emoji list, or null.
     */
    private fun bindReactions(reactions: List<String>?) {
        val items = mutableListOf<String>()
        // A null reaction list is treated as empty.
        items.addAll(reactions ?: emptyList())

        // Without a feeling nothing is preselected. When the feeling's emoji is absent from the
        // list, null is passed as the selection.
        messageModel.payload?.feeling?.let { info ->
            val selected = reactions?.firstOrNull {
                info.emoji == it
            }
            reactionAdapter.selectedReaction = selected
        }

        reactionAdapter.addAll(items)
    }

    /**
     * Subscribes to [ReactionViewModel.reactionNames] (bound to [bindReactions]),
     * then triggers loading.
     */
    private fun observeReactions() {
        reactionViewModel.apply {
            // The observer is registered before load starts, so the loaded reactions reach
            // bindReactions.
            observeLiveData(reactionNames, ::bindReactions)
            actions.fetchReaction()
        }
    }

    /** Wires all UI initialisation steps in the required order. */
    override fun initViews() {
        // The reaction adapter is attached in setupReactionBar before observeReactions can deliver
        // items. The action sheet is built after the preview list.
        super.initViews()
        setupBlur()
        setupPopupLayout()
        setupActions()
        setupReactionBar()
        setupActionMenu()
        observeReactions()
    }

    /** Inflates the popup layout with [layoutInflater]. */
    override fun createBinding(): DialogPopupMessageActionBinding {
        return DialogPopupMessageActionBinding.inflate(layoutInflater)
    }

    /** Sets match-parent width/height so the popup fills the full screen. */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Controls the base set of [MessageAction] items rendered inside the action sheet.
     *
     * @param actions ordered list of actions for this mode.
     */
    enum class ActionMode(private val actions: List<MessageAction>) {
        TEXT(listOf(MessageAction.COPY, MessageAction.REPLY, MessageAction.FORWARD)),
        REPLY(listOf(MessageAction.REPLY)),
        REPLY_FORWARD(listOf(MessageAction.REPLY, MessageAction.FORWARD)),
        MEDIA(listOf(MessageAction.REPLY, MessageAction.SAVE)),
        /** Forward + unpin on the pinned-messages page. */
        PIN_PAGE(listOf(MessageAction.FORWARD, MessageAction.UNPIN));

        fun getActions(): List<MessageAction> {
            return actions
        }
    }

    /**
     * All available message actions.
     * COPY, PIN, UNPIN and UNSEND may also be added dynamically by [setupActionMenu].
     *
     * @param value numeric id of the action.
     * @param labelKey Dictionary key for the action label.
     * @param iconRes drawable resource for the action icon.
     */
    enum class MessageAction(
        private val value: Int,
        val labelKey: String,
        val iconRes: Int
    ) {
        COPY(1, "chat_room_copy", R.drawable.ic_copy),
        SELECT(2, "chat_room_select_and_copy", R.drawable.ic_select_copy),
        REPLY(3, "chat_room_reply", R.drawable.ic_reply_message),
        FORWARD(4, "chat_room_forward", R.drawable.ic_forward),
        SAVE(5, "chat_room_save", R.drawable.ic_import_data),
        /** Pin the message (dynamically appended). */
        PIN(6, "chat_room_pin", R.drawable.ic_chat_pin),
        /** Unpin the message (dynamically appended when already pinned). */
        UNPIN(7, "chat_room_unpin", R.drawable.ic_chat_unpin),
        /** Retract a self-owned message within 3 minutes of creation. */
        UNSEND(8, "chat_room_unsend", R.drawable.ic_unsend_message),
    }

    /**
     * Callbacks through which [MessageActionDialog] reports the chosen action.
     */
    abstract class ActionListener {
        abstract fun copyText(text: String)
        abstract fun select()
        abstract fun reply(message: MessagePayload)
        abstract fun forward(message: MessagePayload)
        abstract fun save(message: MessagePayload, position: Int)
        abstract fun pin(message: MessagePayload)
        abstract fun unpin(message: MessagePayload)
        abstract fun unsend(message: MessagePayload)
        abstract fun react(message: MessagePayload?, reaction: String)
        abstract fun openReactionPicker(message: MessagePayload?)
    }
}
