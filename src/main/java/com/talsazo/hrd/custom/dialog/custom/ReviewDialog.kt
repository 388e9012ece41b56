/*
 * Shows a dialog for writing a course review, with a comment box and a five-star rating, either
 * blank or filled from an existing review. show() fills the texts and the stored rating, attaches
 * the character counter and click handlers, stores the listener, and only then displays the
 * dialog. selectedScore is the state that the star handlers and submit share: setRating writes it,
 * and submit will not go on while it is 0. When an existing review is given, the stars are
 * disabled so its score stays fixed, and submit reports isEdit as true.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.kha.R

/**
 * review is null for a new review; when given, its message and score are read with !!, so both
 * must be set.
 */
class ReviewDialog(
    private val context: Context,
    val dataManager: DataManager,
    private val review: ReviewMessage?
) {
    private val dialog: Dialog = Dialog(context)
    val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_review_new_custom, null, false)
    /**
     * Assigned by show(); a submit that ran before it was set would throw.
     */
    private lateinit var clickListener: ReviewClickListener

    /**
     * 0 means no star chosen; it becomes 1 to 5 once a star is tapped or an existing review's
     * score is loaded.
     */
    private var selectedScore = 0

    fun setClickListener(clickListener: ReviewClickListener) {
        this.clickListener = clickListener
    }

    interface ReviewClickListener {
        fun onReviewSubmit(dialog: Dialog, comment: String, score: Int, isEdit: Boolean)
    }

    init {
        setupWindow()
    }

    fun setupWindow() {
        // requestFeature must run before setContentView below, which is why init calls setupWindow
        // before anything else uses the dialog.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        // Cancelable, so the back key also closes the dialog without calling the listener.
        dialog.setCancelable(true)
    }

    /**
     * Close and cancel only dismiss the dialog, and the stars only change the score, so submit is
     * the only path that reaches the listener.
     */
    fun bindClickListeners() {
        rootView.findViewById<LinearLayout>(ViewIds.btnSubmit).setOnClickListener { onSubmitClick(rootView, it) }
        rootView.findViewById<TextViewCustom>(ViewIds.btnCancel).setOnClickListener { onCancelClick(it) }
        rootView.findViewById<ImageView>(ViewIds.btnClose).setOnClickListener { onCloseClick(it) }
        rootView.findViewById<ImageView>(ViewIds.iconStar1).setOnClickListener { onStar1Click(it) }
        rootView.findViewById<ImageView>(ViewIds.iconStar2).setOnClickListener { onStar2Click(it) }
        rootView.findViewById<ImageView>(ViewIds.iconStar3).setOnClickListener { onStar3Click(it) }
        rootView.findViewById<ImageView>(ViewIds.iconStar4).setOnClickListener { onStar4Click(it) }
        rootView.findViewById<ImageView>(ViewIds.iconStar5).setOnClickListener { onStar5Click(it) }
    }

    fun populateText() {

        rootView.findViewById<EditTextCustom>(ViewIds.editComment).hint = dataManager.getDict("Write a comment")
        rootView.findViewById<TextViewCustom>(ViewIds.textTitle).text = dataManager.getDict("write_a_review")
        rootView.findViewById<TextViewCustom>(ViewIds.textCommentLabel).text = dataManager.getDict("comment")
        rootView.findViewById<TextViewCustom>(ViewIds.textRatingLabel).text = dataManager.getDict("rating")
        rootView.findViewById<TextViewCustom>(ViewIds.btnCancel).text = dataManager.getDict("cancel")
        rootView.findViewById<TextViewCustom>(ViewIds.textSubmit).text = dataManager.getDict("review")
        // The text is set before addCharacterCounter runs in show(), so the counter is filled here
        // by hand. For example, a 15-character message shows "15/2000 " followed by the
        // character_limit text.
        if (review != null) {
            rootView.findViewById<TextViewCustom>(ViewIds.textCharacterCount).text =
                String.format("%d/%d %s", review.message!!.length, 2000, dataManager.getDict("character_limit"))
            rootView.findViewById<EditTextCustom>(ViewIds.editComment).setText(review.message)

            // For an existing review the stars are disabled, so the score loaded next cannot be
            // changed by tapping.
            updateStarsEnabled()
            setRating(review.score!!)
        } else {
            updateStarsEnabled()
            // A new review starts with every star at the second tint and selectedScore at 0, so
            // submit stays blocked until a star is tapped.
            setRating(0)
        }

        rootView.findViewById<LinearLayout>(ViewIds.btnSubmit).setBackgroundTintHex(dataManager.getPrimaryColor())
    }

    private fun addCharacterCounter() {
        // Each change recounts the whole text. The 2000 is only displayed here; nothing in this
        // watcher stops longer input.
        rootView.findViewById<EditTextCustom>(ViewIds.editComment).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Update character counter
                rootView.findViewById<TextViewCustom>(ViewIds.textCharacterCount).text =
                    String.format("%d/%d %s", s.length, 2000, dataManager.getDict("character_limit"))
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * The enabled state depends only on whether a review was passed, not on the score.
     */
    fun updateStarsEnabled() {
        if (review != null) {
            rootView.findViewById<ImageView>(ViewIds.iconStar1).isEnabled = false
            rootView.findViewById<ImageView>(ViewIds.iconStar2).isEnabled = false
            rootView.findViewById<ImageView>(ViewIds.iconStar3).isEnabled = false
            rootView.findViewById<ImageView>(ViewIds.iconStar4).isEnabled = false
            rootView.findViewById<ImageView>(ViewIds.iconStar5).isEnabled = false
        } else {
            rootView.findViewById<ImageView>(ViewIds.iconStar1).isEnabled = true
            rootView.findViewById<ImageView>(ViewIds.iconStar2).isEnabled = true
            rootView.findViewById<ImageView>(ViewIds.iconStar3).isEnabled = true
            rootView.findViewById<ImageView>(ViewIds.iconStar4).isEnabled = true
            rootView.findViewById<ImageView>(ViewIds.iconStar5).isEnabled = true
        }
    }

    /**
     * The score is shown as a float, so 4 becomes "4.0". Stars numbered up to the score get the
     * first tint and the rest get the second. A score outside 0..5 still updates selectedScore and
     * the text but leaves the star tints as they were.
     */
    fun setRating(score: Int): Unit {
        selectedScore = score
        rootView.findViewById<TextViewCustom>(ViewIds.textScore).text = score.toFloat().toString()

        when (score) {
            1 -> {
                rootView.findViewById<ImageView>(ViewIds.iconStar1).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar2).setImageTintHex("#ECECED")
                rootView.findViewById<ImageView>(ViewIds.iconStar3).setImageTintHex("#ECECED")
                rootView.findViewById<ImageView>(ViewIds.iconStar4).setImageTintHex("#ECECED")
                rootView.findViewById<ImageView>(ViewIds.iconStar5).setImageTintHex("#ECECED")
            }

            2 -> {
                rootView.findViewById<ImageView>(ViewIds.iconStar1).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar2).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar3).setImageTintHex("#ECECED")
                rootView.findViewById<ImageView>(ViewIds.iconStar4).setImageTintHex("#ECECED")
                rootView.findViewById<ImageView>(ViewIds.iconStar5).setImageTintHex("#ECECED")
            }

            3 -> {
                rootView.findViewById<ImageView>(ViewIds.iconStar1).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar2).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar3).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar4).setImageTintHex("#ECECED")
                rootView.findViewById<ImageView>(ViewIds.iconStar5).setImageTintHex("#ECECED")
            }

            4 -> {
                rootView.findViewById<ImageView>(ViewIds.iconStar1).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar2).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar3).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar4).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar5).setImageTintHex("#ECECED")
            }

            5 -> {
                rootView.findViewById<ImageView>(ViewIds.iconStar1).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar2).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar3).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar4).setImageTintHex("#FFC700")
                rootView.findViewById<ImageView>(ViewIds.iconStar5).setImageTintHex("#FFC700")
            }

            0 -> {
                rootView.findViewById<ImageView>(ViewIds.iconStar1).setImageTintHex("#ECECED")
                rootView.findViewById<ImageView>(ViewIds.iconStar2).setImageTintHex("#ECECED")
                rootView.findViewById<ImageView>(ViewIds.iconStar3).setImageTintHex("#ECECED")
                rootView.findViewById<ImageView>(ViewIds.iconStar4).setImageTintHex("#ECECED")
                rootView.findViewById<ImageView>(ViewIds.iconStar5).setImageTintHex("#ECECED")
            }
        }
    }

    /**
     * Each star sets the score to its own position, so tapping star 3 after star 5 lowers the
     * score to 3.
     */
    private fun onStar1Click(view: View): Unit = setRating(1)
    private fun onStar2Click(view: View): Unit = setRating(2)
    private fun onStar3Click(view: View): Unit = setRating(3)
    private fun onStar4Click(view: View): Unit = setRating(4)
    private fun onStar5Click(view: View): Unit = setRating(5)

    private fun onCloseClick(view: View) = dialog.dismiss()

    private fun onCancelClick(view: View) = dialog.dismiss()

    /**
     * rootView comes from bindClickListeners; view, the clicked button, is not read.
     */
    private fun onSubmitClick(rootView: View, view: View) {
        if (selectedScore == 0) {
            // No rating chosen yet: shake the rating row
            val animation = AnimationUtils.loadAnimation(rootView.context, R.anim.shake)
            rootView.findViewById<LinearLayout>(ViewIds.layoutRating).startAnimation(animation)
        } else {
            // The dialog is handed to the listener rather than dismissed here, so closing it is
            // left to the listener.
            clickListener.onReviewSubmit(dialog, rootView.findViewById<EditTextCustom>(ViewIds.editComment).text.toString(), selectedScore, review != null)
        }
    }

    /**
     * populateText must run before addCharacterCounter so that loading an existing message does
     * not go through the watcher; the counter for it is set directly instead.
     */
    fun show(clickListener: ReviewClickListener) {
        populateText()
        addCharacterCounter()
        bindClickListeners()

        setClickListener(clickListener)
        dialog.show()
    }
}
