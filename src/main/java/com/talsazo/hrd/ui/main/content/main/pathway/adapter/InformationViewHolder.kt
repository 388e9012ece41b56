/*
 * Renders one collapsible information section: a title picked from the item's type, the
 * description clipped to three lines with links detected, and a see-more toggle. Because
 * RecyclerView reuses holders, bind first resets all per-row state. It then waits in a pre-draw
 * listener for the text layout to decide whether the toggle is needed. The click listener flips
 * isExpand and animates maxLines between 3 and 1000, and it swaps the button label and the expand
 * icon to match.
 */
package com.talsazo.hrd.ui.main.content.main.pathway.adapter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.model.ui.InformationModel
import com.talsazo.hrd.extension.setTextColorHex
import app.config2.Preferences
import app.ui.binding.PathwayInfoTextBinding
import app.dictionary.Dictionary
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InformationViewHolder(
    private val binding: PathwayInfoTextBinding,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Localised labels, looked up by key, and theme settings are both injected through Koin.
     */
    private val strings: Dictionary by inject()
    private val theme: Preferences by inject()

    /**
     * isExpand records whether the text is open now; checkLinePending is reset on every bind and
     * cleared once the listener has shown the expand icon.
     */
    private var isExpand = false
    private var checkLinePending = true

    companion object {
        fun create(parent: ViewGroup): InformationViewHolder = InformationViewHolder(
            PathwayInfoTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    fun bind(item: InformationModel) = with(binding) {
        // Types other than these three leave tvTitle holding whatever text the reused view had
        // before.
        when (item.type) {
            "DESCRIPTION" -> tvTitle.text = strings["description"]
            "CONTACT" -> tvTitle.text = strings["contact"]
            "CONDITION" -> tvTitle.text = strings["condition"]
        }

        btnSeeMore.text = "+ ${strings["see_more"]}"
        // A recycled holder may arrive expanded from a previous item, so without these resets a
        // new row could start open or show a stale label.
        rootLayout.background = null
        isExpand = false
        checkLinePending = true
        tvInfo.maxLines = 3

        tvInfo.text = item.desc
        tvInfo.autoLinkMask = Linkify.ALL

        // Show the see-more toggle once the text runs past three lines
        tvInfo.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
            // Until the TextView has laid out, layout is null and the listener stays registered
            // for the next frame. Once a layout exists, the listener removes itself, so the line
            // count is read once per bind. For example, a layout reporting 5 lines gives 5 > 3, so
            // both toggle views show.
            val layout = tvInfo.layout ?: return true
            tvInfo.viewTreeObserver.removeOnPreDrawListener(this)
            val lines = layout.lineCount
            if (lines > 3) {
                btnSeeMore.isVisible = true
                if (checkLinePending) {
                    imgSeeMore.isVisible = true
                    checkLinePending = false
                }
            } else {
                btnSeeMore.isVisible = false
                imgSeeMore.isVisible = false
            }
            return true
            }
        })

        btnSeeMore.setTextColorHex(theme.primaryColor())
        btnSeeMore.setOnClickListener {
            if (!isExpand) {
                isExpand = true

                // A cap of 1000 lines is large enough that the whole text shows; the animator
                // drives setMaxLines through the maxLines property over 100 ms.
                ObjectAnimator
                    .ofInt(tvInfo, "maxLines", 1000)
                    .setDuration(100L)
                    .start()

                btnSeeMore.text = "- ${strings["see_less"]}"
                imgSeeMore.isVisible = false
            } else {
                isExpand = false

                // Collapses back to the same three-line limit that bind applies and the pre-draw
                // check uses as its threshold.
                ObjectAnimator
                    .ofInt(tvInfo, "maxLines", 3)
                    .setDuration(100L)
                    .start()

                btnSeeMore.text = "+ ${strings["see_more"]}"
                imgSeeMore.isVisible = true
            }
        }
    }
}
