/*
 * Renders a form question whose answer is a list of chosen learner profiles, shown in a nested
 * list with an add button that is capped at the question's maxSelect. The outer holder reads
 * item.answer through loadLearners, which turns the answer into OmProfile objects and writes that
 * list back. Because the same objects are written back, the inner rows edit the answer in place.
 * Each row holds a reference to its profile, so a typed fee lands in the answer directly. Removal
 * runs through the onRemove callback, which rewrites the answer and then redraws the list and the
 * button.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.config2.SemanticColor
import app.ui.binding.WelreTroLearnerBinding
import app.ui.binding.VhWelreTroLearnerItemBinding
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.onTextChanged
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.main.welretro.form.WelreTroFormView
import com.talsazo.hrd.util.ColorPalette
import com.talsazo.hrd.util.ColorShade
import com.talsazo.kha.R
import com.google.gson.Gson
import logging.Logger
import app.welretro.form.WelreTroAdapter.BaseQuestionViewHolder
import app.dictionary.Dictionary

class LearnerViewHolder(
    private val binding: WelreTroLearnerBinding,
    private val dict: Dictionary,
    private val listener: WelreTroFormView,
    private val pref: Preferences
) : BaseQuestionViewHolder(binding) {
    /**
     * Lazy because onRemove is declared below it: a plain initializer would run first and capture
     * onRemove while it is still null. The init block, which runs after both, is the first to use
     * adapter.
     */
    private val adapter by lazy {
        LearnerListAdapter(onRemove, dict, listener, pref)
    }
    /**
     * Drops the profile with the given id and stores the remaining list as the answer; an unknown
     * id leaves it unchanged. For example, with [A(1), B(2)], onRemove(2) leaves [A].
     */
    private val onRemove: (Int) -> Unit = { id ->
        val learners = loadLearners().filterNot { it.id == id }
        item.answer = learners
        updateAddButton()
    }


    init {
        binding.apply {
            learnerList.adapter = adapter
            tvAddLearner.text = dict.get("add_learner")
            clAddLearner.setOnThrottledClickListener {
                // Learners without an id are left out of the id list passed to the listener.
                listener.showSelectedLearners(loadLearners().mapNotNull { it.id }, item.maxSelect)
            }
        }
    }


    // Answers restored from JSON may not be OmProfile instances; convert them back
    private fun loadLearners() = (item.answer as? List<*>)?.mapNotNull { obj ->
        (obj as? OmProfile) ?: try {
            // An element that is not an OmProfile, such as a map restored from JSON, is turned
            // into a JSON tree and read back as OmProfile. A non-object element makes asJsonObject
            // throw, and that is caught below.
            Gson().fromJson(Gson().toJsonTree(obj).asJsonObject, OmProfile::class.java)
        } catch (exception: Throwable) {
            // Elements that fail to convert are logged and dropped. If the answer is not a List,
            // it is replaced by an empty list.
            Logger.logError(exception)
            null
        }
    }.orEmpty().also { item.answer = it }

    /**
     * Marks every profile with the total count and its index, which the row uses to show the
     * header only at index 0. Profiles are also made read-only when viewing results or when the
     * question is not editable. With 3 learners, each gets countLearner 3 and indices 0, 1 and 2.
     */
    private fun updateProfiles() {
        // Both loadLearners calls return the same instances, because the first call wrote the
        // converted list back to item.answer.
        val countLearner = loadLearners().size
        adapter.submitList(loadLearners().onEachIndexed { index, profile ->
            profile.apply {
                this.countLearner = countLearner
                isAcceptedPrivacy = item.isViewResult || !item.isEditable
                learningPathView = index
            }
        }) {
            // The rows share their objects with the previous list, so the diff cannot see these
            // flag changes; rebind every kept row once the list is committed.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    /**
     * With maxSelect 3 and 2 learners, the button is enabled and drawn with grey_400 and white. At
     * 3 learners it is disabled, with grey_200 used for both colours. It is hidden entirely in
     * result view or when the question is not editable.
     */
    private fun updateAddButton() {
        updateProfiles()
        binding.clAddLearner.apply {
            isEnabled = loadLearners().size < item.maxSelect
            isVisible = !item.isViewResult && item.isEditable
            setStrokeRes(3, if (loadLearners().size < item.maxSelect)
                R.color.global_color_neutral_grey_400
            else
                R.color.global_color_neutral_grey_200,
                if (loadLearners().size < item.maxSelect)
                    R.color.white
                else
                    R.color.global_color_neutral_grey_200)
        }
    }

    /**
     * super.bind runs first; updateAddButton then rebuilds the list and the button from item.
     */
    override fun bind(item: WelreTroQuestionModel) {
        super.bind(item)
        updateAddButton()
    }

    class LearnerListAdapter(
        private val action: (Int) -> Unit,
        private val dict: Dictionary,
        private val listener: WelreTroFormView,
        private val pref: Preferences,
    ) : BaseDiffListAdapter<OmProfile>(LearnerDiffCallback) {
        /**
         * A position with no item is skipped rather than bound.
         */
        override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? LearnerItemViewHolder)?.bindProfile(getItem(position) ?: return)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnerItemViewHolder {
            return LearnerItemViewHolder.create(action, dict, listener, parent, pref)
        }

        class LearnerItemViewHolder(
            private val action: (Int) -> Unit,
            private val binding: VhWelreTroLearnerItemBinding,
            private val dict: Dictionary,
            private val listener: WelreTroFormView,
            pref: Preferences
        ) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Placeholder until bindProfile runs. The click and text listeners read this field
             * when they fire, so they always act on the currently bound profile.
             */
            private var profile = OmProfile()

            init {
                // Empty or non-numeric text stores 0, and "12" stores 12. The value is written
                // into the shared profile, so it becomes part of the answer.
                binding.etFee.onTextChanged { text, _, _, _ ->
                    profile.roomExpense = (text?.toString()?.toIntOrNull() ?: 0)
                }
                binding.ivDeleteLearner.setOnThrottledClickListener {
                    // The row does not remove itself. It hands the profile and the removal
                    // callback to the listener.
                    listener.checkLearnerAvailability(profile, action)
                }
                binding.ivViewLearner.setOnThrottledClickListener {
                    listener.showLearnerProfile(profile)
                }
                binding.apply {
                    // These colours do not depend on the profile, so they are set once here
                    // instead of on every bind.
                    layoutItemMain.setStrokeRes(3, R.color.white, R.color.white)
                    tvCode.setBackgroundTintHex(
                        ColorPalette.getShadedHex(
                            pref.getColor(SemanticColor.ORANGE),
                            ColorShade.SHADE_50
                        )
                    )
                    tvCode.setTextColorHex(
                        ColorPalette.getShadedHex(
                            pref.getColor(SemanticColor.ORANGE),
                            ColorShade.SHADE_500
                        )
                    )
                    // Only the label text is set here; the fee value itself is filled in by
                    // bindProfile.
                    tvFee.text = dict.get("room_expense")
                }
            }

            fun bindProfile(profile: OmProfile) {
                this.profile = profile
                binding.apply {
                    // isAcceptedPrivacy is set by updateProfiles as the read-only flag. When true,
                    // the fee field is disabled and the delete icon is hidden.
                    etFee.isEnabled = profile.isAcceptedPrivacy != true
                    // A null or zero fee is shown as an empty field.
                    etFee.setText(
                        profile.roomExpense
                            ?.takeIf { it != 0 }
                            ?.toString()
                            .orEmpty()
                    )
                    // The image is reloaded on each bind so a reused row shows the new profile's
                    // picture.
                    imgProfile.loadWithThumbFade(profile.image)
                    ivDeleteLearner.isGone = profile.isAcceptedPrivacy == true
                    tvCode.text = profile.code.orEmpty()
                        .ifBlank { "-" }
                    tvEmail.isGone = profile.email.isNullOrBlank()
                    tvEmail.text = profile.email
                    // Only the first row shows the header, for example the "learner_list" text
                    // followed by "(3 learner)".
                    tvLearnerCount.isVisible = profile.learningPathView == 0
                    tvLearnerCount.text = dict.get("learner_list") + " (${profile.countLearner} " + "${dict.get("learner")})"
                    // The name view is hidden only when the first, middle and last names are all
                    // blank. With first "Ana", no middle and last "Lee", the text is "Ana Lee";
                    // with middle "M" it is "Ana M Lee".
                    tvName.isGone = profile.firstName.isNullOrBlank() && profile.middleName.isNullOrBlank() && profile.lastName.isNullOrBlank()
                    // The middle name and its leading space are left out when blank
                    tvName.text = "${profile.firstName.orEmpty()}${" ${profile.middleName.orEmpty()}".ifBlank { null }.orEmpty()} ${profile.lastName.orEmpty()}"
                }
            }

            companion object {
                fun create(
                    action: (Int) -> Unit,
                    dict: Dictionary,
                    listener: WelreTroFormView,
                    parent: ViewGroup,
                    pref: Preferences
                ): LearnerItemViewHolder {
                    return LearnerItemViewHolder(
                        action,
                        VhWelreTroLearnerItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ),
                        dict,
                        listener,
                        pref
                    )
                }
            }
        }

        /**
         * Rows are matched by id and compared with equals. Since the objects are shared,
         * updateProfiles still forces a rebind.
         */
        private object LearnerDiffCallback : DiffUtil.ItemCallback<OmProfile>() {
            override fun areItemsTheSame(oldItem: OmProfile, newItem: OmProfile): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: OmProfile, newItem: OmProfile): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Inflates the question layout without attaching it, as RecyclerView requires. The result is
     * wired to the given dictionary, listener and preferences.
     */
    companion object LearnerViewHolderFactory {
        fun create(
            dict: Dictionary,
            listener: WelreTroFormView,
            parent: ViewGroup,
            pref: Preferences
        ): LearnerViewHolder {
            return LearnerViewHolder(
                WelreTroLearnerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                dict, listener, pref
            )
        }
    }
}
