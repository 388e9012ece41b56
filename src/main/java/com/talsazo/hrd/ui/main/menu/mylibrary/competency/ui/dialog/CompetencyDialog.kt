/*
 * Shows a full-screen dialog with one competency's details (name, code, description, group and
 * type) and pages through its proficiency entries one at a time, using previous and next arrows
 * and an "n/total" counter. show() resets the page index and scrolls to the top. It then posts the
 * competency fill through showLoading, and posts the fill for the current proficiency through
 * updateProficiencySection and showDetail. Each fill waits 10 ms on the main looper while a
 * progress bar stands in for the scroll view, and fillingCompetencySection swaps them back when it
 * finishes. The mutable index is shared by the arrow listeners and showDetail, and it decides
 * which entry, counter text and arrow states are shown.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.text.HtmlCompat
import com.talsazo.core.utils.extension.setImageTintRes
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.custom.view.ScrollViewCustom
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.Proficiency
import com.talsazo.kha.R
import com.talsazo.hrd.ViewIds
import com.google.android.material.card.MaterialCardView
import app.config2.Preferences
import app.dictionary.Dictionary

/**
 * The Dialog and its inflated view are created once per instance and reused by every show call.
 * Any view that a later fill does not touch keeps what the previous competency put there.
 */
class CompetencyDialog(
    private val context: Context,
    private val preferences: Preferences,
    private val dictionary: Dictionary,
) {

    // Inisialisasi langsung pada saat deklarasi
    private var dialog: Dialog = Dialog(context, R.style.DialogFullscreen)

    // Menggunakan lateinit untuk variabel yang diinisialisasi di blok init
    private lateinit var dialogView: View

    /**
     * Zero-based position in the proficiency list passed to the latest show. Only show (reset to
     * 0) and the two arrow listeners change it, and showDetail reads it for the counter and arrow
     * states.
     */
    private var index = 0

    /**
     * The layout is inflated without a parent, so no parent layout params are applied to its root.
     */
    init {
        // Inisialisasi view
        dialogView = LayoutInflater.from(context).inflate(
            R.layout.dialog_competency,
            null,
            false
        )
        // This must come after dialogView is assigned, because setupDialogWindow passes it to
        // setContentView.
        setupDialogWindow()
    }

    /**
     * The dialog becomes visible before its content is filled. Both fills arrive later from posted
     * runnables, and the progress bar shows until each one runs.
     */
    fun show(competencyModel: NewCompetency) {
        dialog.show()
        // Resetting here makes a reopened dialog start at the first proficiency, not where the
        // last session stopped.
        index = 0
        // This keeps a second opening from inheriting the scroll position of the previous
        // competency.
        dialogView.findViewById<ScrollViewCustom>(ViewIds.scroll_view).smoothScrollTo(0, 0)
        // Both this post and the one made through updateProficiencySection use the same 10 ms
        // delay on the main looper, so they run in posting order: competency first, then
        // proficiency.
        showLoading(competencyModel)

        // fill data proficiency
        updateProficiencySection(competencyModel.proficiencyList)
    }

    /**
     * The isShowing check makes a dismiss on a hidden dialog, or a repeated close tap, do nothing.
     */
    fun dismiss() {
        if (dialog.isShowing) {
            this.dialog.dismiss()
        }
    }

    /**
     * Window features must be requested before content is added, or Android throws. For this
     * reason requestFeature runs ahead of setContentView.
     */
    private fun setupDialogWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // The translucent navigation and status flags let the layout draw behind the system bars.
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        // The transparent window background leaves the layout's own background as the only visible
        // backdrop.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(dialogView)
    }

    // Enabled arrows use the theme color, disabled ones are greyed out
    private fun setNavigationIconEnabled(view: ImageView, enabled: Boolean) {
        // An enabled arrow takes the primary color from preferences as a hex string, with a white
        // icon. A disabled arrow uses the grey palette.
        if (enabled) {
            view.setBackgroundTintHex(preferences.getPrimaryColor())
            view.setImageTintRes(R.color.white)
        } else {
            view.setBackgroundTintRes(R.color.global_color_neutral_grey_200)
            view.setImageTintRes(R.color.global_color_neutral_grey_600)
        }
    }

    /**
     * Runs once per show and attaches fresh close, previous and next listeners each time, so the
     * arrows act on the list from the latest call. Listeners from an earlier show are replaced.
     */
    private fun updateProficiencySection(proficiencyList: ArrayList<Proficiency>?) {
        dialogView.findViewById<ImageView>(ViewIds.closeButton).setOnThrottledClickListener {
            dismiss()
        }
        // Renders the entry at index 0. A null or empty list renders nothing here, so the
        // proficiency views keep whatever an earlier show left in them.
        proficiencyList?.getOrNull(index)?.let { proficiency ->
            showDetail(proficiency = proficiency, list = proficiencyList, dialogView = dialogView)
        }

        // The arrows start in the index-0 state: previous disabled, next enabled. showDetail
        // recomputes both whenever an entry is shown.
        setNavigationIconEnabled(dialogView.findViewById(ViewIds.icon_previous_gap), false)
        dialogView.findViewById<ImageView>(ViewIds.icon_previous_gap).setOnClickListener {
            // This guard keeps index at 0 or above. A tap on the greyed previous arrow still
            // reaches the listener, but it does nothing at the first entry.
            if (index != 0) {
                index--
                proficiencyList?.getOrNull(index)?.let { proficiency ->
                    showDetail(proficiency = proficiency, list = proficiencyList, dialogView = dialogView)
                }
            }
        }

        setNavigationIconEnabled(dialogView.findViewById(ViewIds.icon_next_gap), true)
        dialogView.findViewById<ImageView>(ViewIds.icon_next_gap).setOnClickListener {
            // This bounds index by lastIndex, and a null list counts as 0, so there is no
            // movement. With 3 entries lastIndex is 2: from index 1 a tap moves to 2, and from
            // index 2 it does nothing.
            if (index < (proficiencyList?.lastIndex ?: 0)) {
                index++
                proficiencyList?.getOrNull(index)?.let { proficiency ->
                    showDetail(proficiency = proficiency, list = proficiencyList, dialogView = dialogView)
                }
            }
        }

        // Navigation appears only with two or more entries, for example "1/3" for three. The
        // single-entry branch leaves the divider alone, so its visibility comes from the fills.
        if ((proficiencyList?.size ?: 0) > 1) {
            dialogView.findViewById<ImageView>(ViewIds.icon_previous_gap).visibility = View.VISIBLE
            dialogView.findViewById<TextViewCustom>(ViewIds.tv_page_number).visibility = View.VISIBLE
            dialogView.findViewById<ImageView>(ViewIds.icon_next_gap).visibility = View.VISIBLE
            dialogView.findViewById<TextViewCustom>(ViewIds.tv_page_number).text = "${index + 1}/${proficiencyList?.size ?: 0}"
            dialogView.findViewById<View>(ViewIds.divider).visibility = View.VISIBLE
        } else {
            dialogView.findViewById<ImageView>(ViewIds.icon_previous_gap).visibility = View.GONE
            dialogView.findViewById<TextViewCustom>(ViewIds.tv_page_number).visibility = View.GONE
            dialogView.findViewById<ImageView>(ViewIds.icon_next_gap).visibility = View.GONE
        }
    }

    /**
     * Updates the counter and arrow states at once, then defers filling the entry behind the
     * progress bar. The posted runnable captures this proficiency rather than reading index later,
     * so quick taps each post their own fill, which runs in order, and the last one stays on
     * screen.
     */
    private fun showDetail(proficiency: Proficiency, list: ArrayList<Proficiency>?,
                           dialogView: View) {
        dialogView.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.VISIBLE
        dialogView.findViewById<ScrollViewCustom>(ViewIds.scroll_view).visibility = View.GONE
        dialogView.findViewById<TextViewCustom>(ViewIds.tv_page_number).text = "${index + 1}/${list?.size ?: 0}"
        // The when branches are checked in order, so index 0 always takes the first branch. With 3
        // entries: index 0 gives previous off and next on, index 2 (size minus 1) gives previous
        // on and next off, and index 1 enables both. For a one-entry list, index 0 still leaves
        // next enabled, but the arrows are hidden. A null or empty list makes the second branch
        // -1, which never matches.
        when (index) {
            0 -> {
                setNavigationIconEnabled(dialogView.findViewById(ViewIds.icon_previous_gap), false)
                setNavigationIconEnabled(dialogView.findViewById(ViewIds.icon_next_gap), true)
            }
            (list?.size ?: 0) - 1 -> {
                setNavigationIconEnabled(dialogView.findViewById(ViewIds.icon_previous_gap), true)
                setNavigationIconEnabled(dialogView.findViewById(ViewIds.icon_next_gap), false)
            }
            else -> {
                setNavigationIconEnabled(dialogView.findViewById(ViewIds.icon_previous_gap), true)
                setNavigationIconEnabled(dialogView.findViewById(ViewIds.icon_next_gap), true)
            }
        }
        dialogView.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.VISIBLE
        dialogView.findViewById<ScrollViewCustom>(ViewIds.scroll_view).visibility = View.GONE
        // Posting to the main looper keeps the view updates on the UI thread and lets the progress
        // bar be drawn before the fill runs.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            fillingCompetencySection(
                proficiencyDetail = proficiency,
                view = dialogView,
                dialog = this
            )
        }, 10L)
    }

    /**
     * The divider is hidden first. A later fill shows it again only when at least one section has
     * content, so a competency with no description, group, type or levels leaves it hidden.
     */
    private fun showLoading(competencyModel: NewCompetency) {
        dialogView.findViewById<View>(ViewIds.divider).visibility = View.GONE
        dialogView.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.VISIBLE
        dialogView.findViewById<ScrollViewCustom>(ViewIds.scroll_view).visibility = View.GONE
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            fillingCompetencySection(
                competencyDetail = competencyModel,
                view = dialogView,
                dialog = this
            )
        }, 10L)
    }

    /**
     * The non-null detail argument chooses the branch. If both are non-null, the competency branch
     * wins. If neither is, nothing changes and the progress bar stays visible. Either branch needs
     * a non-null view, and the !! throws without one. Every caller passes this as dialog, so
     * dialog.dictionary is the same object as dictionary.
     */
    private fun fillingCompetencySection(view: View? = null,
                                         competencyDetail: NewCompetency? = null,
                                         proficiencyDetail: Proficiency? = null,
                                         dialog: CompetencyDialog) {
        if (competencyDetail != null) {

            val view = view!!

            // title
            competencyDetail.detail.name.apply {
                view.findViewById<TextViewCustom>(ViewIds.tv_competency_name).text = this
            }

            // code
            competencyDetail.detail.code.apply {
                // A null code is shown as "-". The grey stroke and fill are applied again on every
                // show.
                view.findViewById<TextViewCustom>(ViewIds.tv_id).text = this ?: "-"
                view.findViewById<TextViewCustom>(ViewIds.tv_id).setStrokeRes(
                    width = 2,
                    strokeColorRes = R.color.global_color_neutral_grey_400,
                    fillColorRes = R.color.global_color_neutral_grey_100,
                )
            }

            // description
            competencyDetail.detail.desc.apply {
                // A blank or null description hides its view. Any description, group or type that
                // is present turns the divider on.
                if (this.isNullOrBlank()) {
                    view.findViewById<TextViewCustom>(ViewIds.tv_competency_desc).visibility = View.GONE
                } else {
                    view.findViewById<TextViewCustom>(ViewIds.tv_competency_desc).visibility = View.VISIBLE
                    view.findViewById<TextViewCustom>(ViewIds.tv_competency_desc).text = competencyDetail.detail.desc
                    view.findViewById<View>(ViewIds.divider).visibility = View.VISIBLE
                }
            }

            // competency group
            competencyDetail.detail.competencyGroup.apply {
                if (this.isNullOrBlank()) {
                    view.findViewById<TextViewCustom>(ViewIds.tv_competency_group).visibility = View.GONE
                } else {
                    view.findViewById<TextViewCustom>(ViewIds.tv_competency_group).visibility = View.VISIBLE
                    // The text is HTML with the translated label in bold, for example "<b>label
                    // :</b> value", parsed in legacy mode. The value is inserted as it is.
                    view.findViewById<TextViewCustom>(ViewIds.tv_competency_group).text =
                        HtmlCompat.fromHtml(
                            String.format("<b>%s :</b> %s",
                            dictionary.translate("competency_group"),
                            competencyDetail.detail.competencyGroup),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    view.findViewById<View>(ViewIds.divider).visibility = View.VISIBLE
                }
            }

            // competency type
            competencyDetail.detail.competencyType.apply {
                // competencyType is a collection. Each element is translated on its own and joined
                // with joinToString's default ", ". For example, two types "a" and "b" become
                // their two translations separated by a comma. A null or empty collection hides
                // the view.
                if (competencyDetail.detail.competencyType.isNullOrEmpty()) {
                    view.findViewById<TextViewCustom>(ViewIds.tv_competency_type).visibility = View.GONE
                } else {
                    view.findViewById<TextViewCustom>(ViewIds.tv_competency_type).visibility = View.VISIBLE
                    view.findViewById<TextViewCustom>(ViewIds.tv_competency_type).text =
                        HtmlCompat.fromHtml(
                            String.format("<b>%s :</b> %s",
                            dictionary.translate("competency_type"),
                            competencyDetail.detail.competencyType.joinToString {
                                dialog.dictionary.translate(it)
                            }),
                            HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    view.findViewById<View>(ViewIds.divider).visibility = View.VISIBLE
                }
            }

            // The competency branch ends by replacing the progress bar with the scroll view.
            view.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.GONE
            view.findViewById<ScrollViewCustom>(ViewIds.scroll_view).visibility = View.VISIBLE

        } else if (proficiencyDetail != null) {

            val view = view!!

            // current level
            if (proficiencyDetail.proficiencyLevel?.name.isNullOrBlank()) {
                view.findViewById<LinearLayout>(ViewIds.layout_proficiency_level).visibility = View.GONE
            } else {
                view.findViewById<LinearLayout>(ViewIds.layout_proficiency_level).visibility = View.VISIBLE

                // When haveLevel is true, the level name is shown. Otherwise the translated
                // "no_proficiency_level" text is shown in its place.
                val currentLevel = if (proficiencyDetail.proficiencyLevel?.haveLevel == true) {
                    proficiencyDetail.proficiencyLevel?.name
                } else {
                    dialog.dictionary.translate("no_proficiency_level")
                }

                view.findViewById<TextViewCustom>(ViewIds.tv_proficiency_level).text = HtmlCompat.fromHtml(
                    String.format("<b>%s :</b> %s", dialog.dictionary.translate("proficiency_level"), currentLevel),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )

                // The explanatory card appears only when haveLevel is false. A level that has one
                // hides the card again, so it does not linger from a previous entry.
                if (proficiencyDetail.proficiencyLevel?.haveLevel == false) {
                    view.findViewById<TextViewCustom>(ViewIds.tv_no_proficiency_level_desc).text =
                        dictionary.translate("no_proficiency_level_desc")
                    view.findViewById<MaterialCardView>(ViewIds.card_no_proficiency_level).visibility = View.VISIBLE
                } else {
                    view.findViewById<MaterialCardView>(ViewIds.card_no_proficiency_level).visibility = View.GONE
                }

                // currentLevelDesc
                proficiencyDetail.proficiencyLevel?.desc.apply {
                    if (this.isNullOrBlank()) {
                        view.findViewById<TextViewCustom>(ViewIds.tv_proficiency_level_desc).visibility = View.GONE
                    } else {
                        view.findViewById<TextViewCustom>(ViewIds.tv_proficiency_level_desc).visibility = View.VISIBLE
                        view.findViewById<TextViewCustom>(ViewIds.tv_proficiency_level_desc).text = proficiencyDetail.proficiencyLevel?.desc ?: ""
                    }
                }

                // Any visible current-level block turns the divider on.
                view.findViewById<View>(ViewIds.divider).visibility = View.VISIBLE
            }

            // targetLevel
            proficiencyDetail.targetProficiencyLevel?.name.apply {
                if (this.isNullOrBlank()) {
                    view.findViewById<LinearLayout>(ViewIds.layout_target_proficiency_level).visibility = View.GONE
                } else {
                    view.findViewById<LinearLayout>(ViewIds.layout_target_proficiency_level).visibility = View.VISIBLE

                    val targetLevel = if (!proficiencyDetail.targetProficiencyLevel!!.haveLevel) {
                        dictionary.translate("no_proficiency_level")
                    } else {
                        proficiencyDetail.targetProficiencyLevel?.name
                    }

                    view.findViewById<TextViewCustom>(ViewIds.tv_target_proficiency_level).text = HtmlCompat.fromHtml(
                        String.format("<b>%s :</b> %s", dialog.dictionary.translate("target_proficiency_level"), targetLevel),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )

                    // The card and its translated description appear whenever haveLevel is not
                    // true, the same way as for the current level.
                    if (proficiencyDetail.targetProficiencyLevel?.haveLevel != true) {
                        view.findViewById<TextViewCustom>(ViewIds.tv_no_target_proficiency_level_desc).text =
                            dictionary.translate("no_proficiency_level_desc")
                        view.findViewById<MaterialCardView>(ViewIds.card_no_target_proficiency_level).visibility = View.VISIBLE
                    } else {
                        view.findViewById<MaterialCardView>(ViewIds.card_no_target_proficiency_level).visibility = View.GONE
                    }

                    // targetLevelDesc
                    if (proficiencyDetail.targetProficiencyLevel?.desc.isNullOrBlank()) {
                        view.findViewById<TextViewCustom>(ViewIds.tv_target_proficiency_level_desc).visibility = View.GONE
                    } else {
                        view.findViewById<TextViewCustom>(ViewIds.tv_target_proficiency_level_desc).visibility = View.VISIBLE
                        view.findViewById<TextViewCustom>(ViewIds.tv_target_proficiency_level_desc).text = proficiencyDetail.targetProficiencyLevel?.desc
                    }

                    view.findViewById<View>(ViewIds.divider).visibility = View.VISIBLE
                }
            }

            // The proficiency branch also ends by swapping the progress bar for the scroll view.
            // This is the step that makes the content visible again after each arrow tap.
            view.findViewById<ProgressBar>(ViewIds.progress_bar).visibility = View.GONE
            view.findViewById<ScrollViewCustom>(ViewIds.scroll_view).visibility = View.VISIBLE
        }
    }
}
