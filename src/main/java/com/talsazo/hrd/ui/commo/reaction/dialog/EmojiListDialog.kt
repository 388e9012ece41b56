/*
 * Shows a row of reactions above an emoji keyboard in a full-screen dialog, so the user can pick a
 * slot in the row and swap its emoji. Tapping a reaction stores its position in the adapter.
 * Choosing a keyboard emoji writes it into emojiList at that position, reloads the adapter and
 * passes the list to the listener. The expanded flag is toggled by the top bar and cleared by any
 * pick, and it decides whether layoutInvisible shows. Every dismissal is reported through the
 * listener's onDismiss.
 */
package com.talsazo.hrd.ui.commo.reaction.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.CustomReactionDialogBinding
import com.talsazo.core.base.BaseFragment
import com.talsazo.hrd.data.model.ui.EmojiModel
import com.talsazo.hrd.ui.commo.keyboard.SpacialKeyboard
import com.talsazo.hrd.ui.commo.keyboard.view.EmojiFragment
import com.talsazo.hrd.ui.commo.reaction.adapter.ReactionSelectAdapter
import com.talsazo.kha.R

/**
 * emojiList is edited in place, so the list object the caller passed in changes along with each
 * onEmojisChanged call.
 */
class EmojiListDialog(
    private val emojiList: MutableList<String>,
    private val selectedIndex: Int,
    private val emojiSelected: String,
    private val listener: EmojiListDialogListener
) : BaseFragment<CustomReactionDialogBinding>() {

    /** For the framework, which recreates the fragment through this constructor after a rotation or a restore. */
    constructor() : this(mutableListOf(), -1, "", object : EmojiListDialogListener {
        override fun onEmojisChanged(emojis: List<String>) {}
        override fun onDismiss() {}
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated dialog has lost the caller's reactions and listener, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    interface EmojiListDialogListener{
        fun onEmojisChanged(emojis: List<String>)
        fun onDismiss()
    }

    /**
     * Built lazily so the selection callback can refer back to the adapter itself; the position
     * stored there becomes the slot the keyboard callback replaces.
     */
    private val adapter: ReactionSelectAdapter by lazy {
        ReactionSelectAdapter(
            3,
            onSelectReact = { pos, reaction ->
                collapseSheet()
                adapter.selectedIndex = pos
            },
            onSelectMore = { },
        )
    }

    /**
     * Starts false, so the sheet begins collapsed with layoutInvisible shown.
     */
    private var expanded = false

    private val keyboardCallback = object : SpacialKeyboard.EmojiListener{
        override fun onEmojiSelected(emojiModel: EmojiModel) {
            // The sheet collapses even when the picked model has no emoji; in that case the list
            // and adapter stay as they were.
            collapseSheet()
            emojiModel.emoji?.let { emoji ->
                val selectedIndex = adapter.selectedIndex
                // Remove then insert at the same index keeps the size and order: with [a, b, c]
                // and index 1, picking x gives [a, x, c].
                emojiList.removeAt(selectedIndex)
                emojiList.add(selectedIndex, emoji)
                adapter.selectedReaction = emoji
                // The adapter is cleared and refilled from the edited list so the row matches
                // emojiList.
                adapter.clearItems()
                adapter.addAll(emojiList)
                listener.onEmojisChanged(emojiList)
            }
        }
    }

    private fun setUpKeyboard(){
        binding.layoutSheet.apply {
            val emojiFragment = EmojiFragment(keyboardCallback, mode = 3)
            this@EmojiListDialog.childFragmentManager.apply {
                beginTransaction().apply {
                    add(R.id.fragmentContainer, emojiFragment)
                    commit()
                }
            }

            viewTopBar.setOnClickListener {
                if(expanded){
                    collapseSheet()
                }
                else {
                    expandSheet()
                }
            }
        }
    }

    /**
     * expandSheet and collapseSheet set the flag before refreshing the view, since
     * updateInvisibleLayout reads it.
     */
    private fun expandSheet(){
        expanded = true
        updateInvisibleLayout()
    }

    private fun collapseSheet(){
        expanded = false
        updateInvisibleLayout()
    }

    /**
     * The starting selection comes from the constructor, so the first keyboard pick replaces
     * emojiList[selectedIndex] unless the user taps another reaction first.
     */
    private fun setUpList(){
        val reactionView = binding.reactionView
        reactionView.reactionList.adapter = adapter
        adapter.selectedIndex = selectedIndex
        adapter.selectedReaction = emojiSelected
        adapter.addAll(emojiList)
    }

    private fun updateInvisibleLayout(){
        val layoutInVisible = binding.layoutSheet.layoutInvisible
        // layoutInvisible shows while the sheet is collapsed and hides while it is expanded.
        layoutInVisible.isVisible = !expanded
    }

    override fun initViews() {
        super.initViews()
        binding.dismissLayout.setOnClickListener {
            dismiss()
        }
        setUpList()
        setUpKeyboard()
    }

    override fun createBinding(): CustomReactionDialogBinding {
        return CustomReactionDialogBinding.inflate(layoutInflater)
    }

    /**
     * This also runs for the dismissal in onCreate on a recreated instance, which only reaches the
     * empty default listener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog window exists, so the dialog fills the screen in
        // both directions.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
