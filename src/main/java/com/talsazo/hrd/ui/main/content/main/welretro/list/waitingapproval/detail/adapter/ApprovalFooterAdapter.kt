/*
 * Shows at most one footer row below the approval detail, with a button that leads to the related
 * content. setFooter stores the footer, which getItemCount reads to return 0 or 1 and
 * FooterViewHolder.bind reads when the row is drawn. bind styles the button with the primary color
 * and decides visibility from the footer's content type, lastStatus and accountId. It routes taps
 * to onClickMyMaterialButton.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.list.waitingapproval.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ApprovalResultMyMaterialBinding

import com.talsazo.hrd.data.model.ui.welretro.ApprovalResultFooter
import com.talsazo.core.utils.extension.applyGradientStrokeHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades

import app.theme.ContentTypeGroups

import app.dictionary.Dictionary

import app.config2.Preferences

/**
 * onClickMyMaterialButton receives the content id, the content type code and a mode of 1 or 2
 * chosen in bind.
 */
class ApprovalFooterAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onClickMyMaterialButton: (Int, String, Int) -> Unit,
) : RecyclerView.Adapter<ApprovalFooterAdapter.FooterViewHolder>() {

    inner class FooterViewHolder(private val bindingView: ApprovalResultMyMaterialBinding) :
        RecyclerView.ViewHolder(bindingView.root) {

        fun bind() {
            val primaryHex = pref.getPrimaryColorHex()

            bindingView.btnGoToMyMaterial.apply {
                applyGradientStrokeHex(
                    strokeWidth = 3,
                    borderHex = ColorShades.getShadedHex(primaryHex, ColorShade.SHADE_200),
                    fillColorHex = ColorShades.getShadedHex(primaryHex, ColorShade.SHADE_50)
                )
            }
            bindingView.tvGoToMyMaterial.setTextColorHex(primaryHex)

            // Visibility is decided in two passes: this content type check sets it first, then the
            // account check below can hide the row even when this pass showed it.
            if (footer?.contentTypeCode in ContentTypeGroups.CONTENT_TYPES) {
                when (footer?.lastStatus) {
                    // Example: lastStatus 30 labels the button with learning_material and sends
                    // mode 1; any other value, null included, uses my_material and sends mode 2.
                    30 -> {
                        bindingView.layoutRoot.visibility = View.VISIBLE
                        bindingView.tvGoToMyMaterial.text = String.format(
                            dict.translate("go_to_xx"),
                            dict.translate("learning_material")
                        )
                        bindingView.btnGoToMyMaterial.setOnClickListener {
                            // The lambda reads footer at tap time, so it uses whatever setFooter
                            // stored last, falling back to 0 and "" when footer is null.
                            onClickMyMaterialButton.invoke(
                                footer?.contentId ?: 0,
                                footer?.contentTypeCode ?: "",
                                1
                            )
                        }
                    }

                    else -> {
                        bindingView.layoutRoot.visibility = View.VISIBLE
                        bindingView.tvGoToMyMaterial.text = String.format(
                            dict.translate("go_to_xx"),
                            dict.translate("my_material")
                        )
                        bindingView.btnGoToMyMaterial.setOnClickListener {
                            onClickMyMaterialButton.invoke(
                                footer?.contentId ?: 0,
                                footer?.contentTypeCode ?: "",
                                2
                            )
                        }
                    }
                }
            } else {
                bindingView.layoutRoot.visibility = View.GONE
            }

            // Hides the row unless the footer belongs to the signed-in user from pref.
            if (footer?.accountId != pref.getUserId()) {
                bindingView.layoutRoot.visibility = View.GONE
            }
        }
    }

    private var footer: ApprovalResultFooter? = null

    /**
     * Only stores the value and raises no change notification for the list.
     */
    fun setFooter(data: ApprovalResultFooter?) {
        footer = data
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FooterViewHolder {
        val binding = ApprovalResultMyMaterialBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FooterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * One row while a footer is set, none otherwise.
     */
    override fun getItemCount(): Int = if (footer == null) 0 else 1
}
