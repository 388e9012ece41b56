/*
 * Shows one rating choice as a clickable row with its name and rate value, styled as selected,
 * read-only or plain. bind restyles the row from item.isSelected and readOnly on every call,
 * taking the selected colors from the accent color in pref. A click reports only the row's rate
 * through onRatingSelected; which row is selected is read from the item, not kept in the holder.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import app.answer.RatingAnswer
import app.config2.Preferences
import app.evaluation.answer.AnswerActionListener
import app.ui.binding.VhAssessFormRatingAnswerBinding

import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setStrokeHexColor
import com.talsazo.hrd.extension.setStrokeResColor
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class RatingViewHolder(
    private val binding: VhAssessFormRatingAnswerBinding,
    private val readOnly: Boolean,
    private val listener: AnswerActionListener,
    private val pref: Preferences
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: RatingAnswer) = binding.run {
        tvName.text = item.name
        tvRating.text = item.rate.toString()

        // UI state
        tvRating.setTextColorRes(
            if (item.isSelected) R.color.white
            else if (readOnly) R.color.global_color_neutral_grey_500
            else R.color.global_color_neutral_grey_900
        )
        // Selected wins over read-only, so a selected read-only row still gets white rate text,
        // the accent tint and the accent stroke.
        if (item.isSelected) {
            tvName.setTextColorRes(R.color.global_color_neutral_grey_900)
            tvRating.setBackgroundTintHex(pref.getAccentColor())
            root.setStrokeHexColor(strokeWidth = 3,
                strokeColor = pref.getAccentColor(),
                fillColor = R.color.white)
        } else {
            // Unselected rows drop the accent tint here, which matters when a recycled row was
            // last bound as selected.
            tvRating.setBackgroundTintRes(android.R.color.transparent)
            // Read-only rows use the 500 and 200 greys for name and stroke, where editable rows
            // use the 900 and 300 ones.
            if (readOnly) {
                tvName.setTextColorRes(R.color.global_color_neutral_grey_500)
                root.setStrokeResColor(strokeWidth = 3,
                    strokeColorId = R.color.global_color_neutral_grey_200,
                    fillColor = R.color.white)
            } else {
                tvName.setTextColorRes(R.color.global_color_neutral_grey_900)
                root.setStrokeResColor(strokeWidth = 3,
                    strokeColorId = R.color.global_color_neutral_grey_300,
                    fillColor = R.color.white)
            }
        }
        // Read-only forms get a disabled root; the click handler below is still set on every bind,
        // so it always carries the rate of the item bound last.
        root.isEnabled = !readOnly

        // Listener
        root.setOnThrottledClickListener {
            // Passes only the rate value; changing isSelected on the items is left to the
            // listener's side.
            listener.onRatingSelected(item.rate)
        }
        // 3dp elevation for the selected rating, converted to pixels
        ViewCompat.setElevation(root, if (item.isSelected) 3 * root.context.resources.displayMetrics.density + 0.5f else 0f)
    }

    companion object {
        fun create(
            readOnly: Boolean,
            listener: AnswerActionListener,
            parent: ViewGroup,
            pref: Preferences
        ): RatingViewHolder {
            // Inflated without attaching to parent, because RecyclerView adds the row view itself.
            val binding =
                VhAssessFormRatingAnswerBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false)
            return RatingViewHolder(binding, readOnly, listener, pref)
        }
    }

}
