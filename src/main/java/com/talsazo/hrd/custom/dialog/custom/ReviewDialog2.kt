/*
 * Shows a cancelable full-screen dialog in which the user gives a star rating and an optional
 * comment, and reports both through ReviewListener. show() pre-fills the comment and rating,
 * attaches a watcher that keeps a character counter up to date, wires the confirm button, stores
 * the listener and displays the dialog. Confirm submits only when a rating is set; otherwise the
 * rating bar shakes and the dialog stays open. Closing the dialog with the back key sends nothing
 * to the listener.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.RatingBar
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R

class ReviewDialog2(private val context: Context, val dataManager: DataManager) {
    private val dialog = Dialog(context)
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_review_custom, null, false)
    private lateinit var clickListener: ReviewListener

    init {
        setupWindow()
    }

    /**
     * The view parameter is the dialog's root, passed in from bindClickListeners, and it is the
     * tapped button. The rating bar is found through the parameter and the comment through the
     * property, and both refer to the same root here. The level is rating.toInt(), which
     * truncates, so a rating of 3.5 is reported as 3.
     */
    private fun onReviewSubmitClicked(view: View, it: View) {
        val rating = view.findViewById<RatingBar>(ViewIds.ratingBar)

        // A rating is required; without one the rating bar shakes instead of submitting
        if (rating.rating != 0F) {
            dialog.dismiss()
            clickListener.onReviewSubmit(
                this.view.findViewById<EditTextCustom>(ViewIds.etComment).text.toString(),
                rating.rating.toInt()
            )
        } else
            rating.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.shake))
    }

    private fun addCommentWatcher() {
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            // The counter is recomputed on each edit from the full current length; a 42-character
            // comment, for example, shows "42/500 " followed by the character_limit entry. The 500
            // is only displayed, and this watcher enforces no limit.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                view.findViewById<TextViewCustom>(
                    ViewIds.tvCharacterCount
                ).text =
                    String.format(
                        "%d/%d %s",
                        charSequence.length,
                        500,
                        dataManager.getDict("character_limit")
                    )
            }
        }

        view.findViewById<EditTextCustom>(ViewIds.etComment).addTextChangedListener(textWatcher)
    }

    fun setClickListener(clickListener: ReviewListener) {
        this.clickListener = clickListener
    }

    /**
     * Unlike the other dialogs, this one is cancelable, so the back key can close it without
     * calling onReviewSubmit(). requestFeature must still come before setContentView.
     */
    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(true)
    }

    fun bindClickListeners() {
        view.findViewById<ButtonCustom>(ViewIds.btnConfirm).setOnClickListener {
            onReviewSubmitClicked(view, it)
        }
    }

    /**
     * The counter is set here from comment.length because, on the first show, the watcher is not
     * yet attached when setText runs. A value of 0 leaves the rating bar empty, so confirm shakes
     * the bar until the user picks a rating. The confirm background is tinted with the primary
     * colour, which Color.parseColor must be able to parse.
     */
    fun bindContent(comment: String, value: Int) {
        view.findViewById<TextViewCustom>(ViewIds.tvCharacterCount)
            .text =
            String.format("%d/%d %s", comment.length, 500, dataManager.getDict("character_limit"))
        view.findViewById<EditTextCustom>(ViewIds.etComment).setText(comment)
        view.findViewById<RatingBar>(ViewIds.ratingBar).rating = value.toFloat()
        view.findViewById<ButtonCustom>(ViewIds.btnConfirm).text = dataManager.getDict("confirm")
        view.findViewById<ButtonCustom>(ViewIds.btnConfirm)
            .background.setColorFilter(Color.parseColor(dataManager.getPrimaryColor()), PorterDuff.Mode.SRC_IN)
    }

    /**
     * bindContent runs before addCommentWatcher, so the count for the pre-filled text comes from
     * bindContent and not from the watcher.
     */
    fun show(comment: String, value: Int, clickListener: ReviewListener) {
        bindContent(comment, value)
        addCommentWatcher()
        bindClickListeners()
        setClickListener(clickListener)
        dialog.show()
    }

    interface ReviewListener {
        fun onReviewSubmit(comment: String, level: Int)
    }
}
