/*
 * Lets the user view, change, reset and save a list of reaction emojis. initViews sets up the
 * toolbar, list, hint and buttons, with texts taken from the localizer. observeErrors subscribes
 * to reactionNames and totalCount and then asks the view model to fetch. A fetched or reset list
 * is copied into the reactions field and the adapter. Tapping an item opens EmojiListDialog over
 * that same list and hides the hint and list until the dialog is dismissed. Apply sends the list
 * to updateReaction, and a non-null totalCount finishes the host activity.
 */
package com.talsazo.hrd.ui.commo.reaction.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.hrd.ui.commo.reaction.adapter.ReactionSelectAdapter
import com.talsazo.hrd.ui.commo.reaction.dialog.EmojiListDialog
import com.talsazo.hrd.ui.commo.reaction.dialog.FeelingDialog
import com.talsazo.hrd.ui.commo.reaction.viewmodel.ReactionViewModel
import com.talsazo.kha.R
import app.config2.Preferences
import app.ui.binding.FragmentCustomReactionBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

class CustomReactionFragment : BaseBindingFragment<FragmentCustomReactionBinding>() {
    private val themeProvider: Preferences by inject()
    private val localizer: Dictionary by inject()

    private val viewModel: ReactionViewModel by viewModel()

    /**
     * Holds the current emoji list. It is filled by handleReaction, given by reference to
     * EmojiListDialog, and sent by Apply.
     */
    private val reactions: MutableList<String> = mutableListOf()

    override fun getErrorSources(): List<BaseViewModel> = listOf(viewModel)

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, args: Bundle?) =
        FragmentCustomReactionBinding.inflate(inflater, container, false)

    override fun initViews() {
        super.initViews()

        setupToolbar()

        setupRecycler()

        setupHint()

        setupButtons()

    }

    override fun observeErrors() {
        super.observeErrors()

        observeLiveData(viewModel.reactionNames, ::handleReaction)

        observeLiveData(viewModel.totalCount, ::handleUpdateReactionEvent)

        // The fetch runs only after both observers are registered, so its result is delivered to
        // handleReaction.
        viewModel.actions.fetchReaction()
    }

    /**
     * Settings and actions:
     */

    private fun setupToolbar() = binding.apply {
        btnBack.setOnDelayClickListener { requireActivity().onBackPressed() }
        tvTitle.text = localizer.getString("chat_custom_reaction_title")
    }

    /**
     * Built lazily, on first access in setupRecycler, after the binding exists.
     */
    private val adapter: ReactionSelectAdapter by lazy {
        ReactionSelectAdapter(2, onSelectReact = { position, item ->
            binding.tvHint.isVisible = false
            binding.viewReaction.root.isVisible = false
            EmojiListDialog(reactions, position, item, listener)
                .show(parentFragmentManager, FeelingDialog::class.java.name)
        }, onSelectMore = {
        })
    }

    /**
     * Set when the fragment is constructed. The inner class reads the adapter and binding only
     * when a callback fires.
     */
    private val listener: EmojiListDialog.EmojiListDialogListener = ReactionDialogListener()

    private inner class ReactionDialogListener : EmojiListDialog.EmojiListDialogListener {
        // Replaces the adapter's items with the list the dialog reports.
        override fun onEmojisChanged(list: List<String>) {
            adapter.clearItems()
            adapter.addAll(list)
        }

        // Shows the hint and list again, which onSelectReact hid before opening the dialog.
        override fun onDismiss() {
            binding.tvHint.isVisible = true

            binding.viewReaction.root.isVisible = true
        }
    }

    private fun setupRecycler() = binding.let {
        it.viewReaction.reactionList.adapter = adapter
    }

    private fun setupHint() = binding.apply {
        tvHint.let {
            it.setTextColorRes(R.color.global_color_neutral_grey_500)

            it.text = localizer.getString("chat_custom_reaction_hint")

        }
    }

    private fun setupButtons() = with(binding) {

        btnApply.apply {
            text = localizer.getString("chat_custom_reaction_apply")

            setBackgroundTintHex(themeProvider.primaryColor())

            // Passes the reactions list itself, so whatever it holds at click time is saved.
            setOnDelayClickListener { viewModel.actions.updateReaction(reactions) }
        }

        btnReset.apply {
            text = localizer.getString("chat_custom_reaction_reset")

            // Restores the defaults locally only. They are saved only if Apply is pressed
            // afterwards.
            setOnDelayClickListener { handleReaction(DEFAULT_REACTIONS) }
        }

    }

    /**
     * Actions:
     */

    private fun handleReaction(list: List<String>?) {
        // The list is cleared before it is refilled, so a null list leaves both the field and the
        // adapter empty.
        reactions.let {
            it.clear()
            it.addAll(list ?: emptyList())

            // update also UI
            adapter.clearItems()
            adapter.addAll(it)
        }
    }

    /**
     * Any non-null value, including 0, closes the activity, while a null value is ignored.
     */
    private fun handleUpdateReactionEvent(l: Long?) {
        if (null != l) {
            requireActivity().finish()
        }
    }


    companion object {
        /**
         * Seven emojis are used when the user presses Reset.
         */
        private val DEFAULT_REACTIONS: List<String> = listOf(
            "❤️", "👍", "👎", "🤣", "😭", "🥺", "😮"
        )
    }

}
