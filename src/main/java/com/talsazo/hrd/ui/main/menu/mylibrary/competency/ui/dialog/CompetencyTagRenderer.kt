/*
 * Fills a competency section with clickable tag chips built from a list of NewCompetency, or hides
 * the section when the list is null or empty. Each call clears the FlexboxLayout, hides the "see
 * more" link, and shows either a tinted icon or a translated title with the item count. Every tag
 * opens one CompetencyDialog, created per call, for its own competency. Once the list passes the
 * tag limit, the link is shown and opens SelectTagActivity with the whole list.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import app.config2.Preferences
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag.SelectTagActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.kha.R
import com.google.android.flexbox.FlexboxLayout
import app.dictionary.Dictionary

object CompetencyTagRenderer {

    @SuppressLint("SetTextI18n")
    fun renderCompetencies(
        context: Context,
        pref: Preferences,
        dict: Dictionary,
        list: ArrayList<NewCompetency>?,
        layoutCompetency: View,
        showIcon: Boolean = true
    ) {
        // The dialog is built even when the list is empty, and it is shared by every tag's click
        // handler.
        val dialog = CompetencyDialog(context, pref, dict)
        if (!list.isNullOrEmpty()) {
            layoutCompetency.visibility = View.VISIBLE
            // Old tags are removed first, so calling this again on the same layout does not stack
            // chips. The link stays hidden until an overflow item is found.
            layoutCompetency.findViewById<FlexboxLayout>(ViewIds.flexboxCompetency).removeAllViews()
            layoutCompetency.findViewById<TextViewCustom>(ViewIds.tvSeeMore).visibility = View.GONE
            if (showIcon) {
                layoutCompetency.findViewById<ImageView>(ViewIds.icon_competency).visibility = View.VISIBLE
                layoutCompetency.findViewById<ImageView>(ViewIds.icon_competency).setImageTintHex(pref.getIconTintHex())
            } else {
                layoutCompetency.findViewById<ImageView>(ViewIds.icon_competency).visibility = View.GONE
                // Only this branch touches the title views. When showIcon is true, they keep
                // whatever visibility the layout or an earlier call left them with.
                layoutCompetency.findViewById<View>(ViewIds.layoutCompetencyTitle).visibility = View.VISIBLE
                layoutCompetency.findViewById<TextViewCustom>(ViewIds.tvCompetencyTitle).visibility = View.VISIBLE
                // For example, 5 items give the translated word for competency followed by "(5)".
                layoutCompetency.findViewById<TextViewCustom>(ViewIds.tvCompetencyTitle).text =
                    String.format(
                        "%s (%s)",
                        dict.translate("competency"),
                        list.count().toString()
                    )
            }
            // Because the test is i <= MAX_VISIBLE_TAGS, indices 0 to 3 become tags, which is four
            // in all. With 6 items, indices 0–3 are rendered and index 4 turns on the link and
            // returns, so items 4 and 5 appear only in SelectTagActivity. With exactly 4 items, no
            // link is shown.
            list.forEachIndexed { i: Int, competency: NewCompetency ->
                // Tags up to this index are shown; the rest are reachable through "see more"
                if (i <= MAX_VISIBLE_TAGS) {
                    val tagView =
                        LayoutInflater.from(context).inflate(R.layout.view_tag_for_select, null, true)
                    tagView.findViewById<TextViewCustom>(ViewIds.tvTagName).apply {
                        // A competency without a name still gets a chip, labelled "-".
                        text = competency.detail.name ?: "-"
                        setTextColorRes(R.color.secondary_neptune_500)
                        setBackgroundTintRes(R.color.secondary_neptune_50)
                        // getDimension already returns pixels, so the size is set in
                        // COMPLEX_UNIT_PX to keep it from being scaled a second time.
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, tagView.resources.getDimension(R.dimen.text_14))
                    }
                    tagView.setOnThrottledClickListener { dialog.show(competency) }
                    layoutCompetency.findViewById<FlexboxLayout>(ViewIds.flexboxCompetency).addView(tagView)
                } else {
                    layoutCompetency.findViewById<TextViewCustom>(ViewIds.tvSeeMore).apply {
                        text = dict.translate("see_more")
                        visibility = View.VISIBLE
                        setOnThrottledClickListener {
                            // context must be an Activity here, or the cast throws
                            // ClassCastException when the link is clicked. The full list is
                            // passed, including the tags already shown.
                            SelectTagActivity.startCompetencies(context as Activity, list)
                        }
                    }
                    // Returning at the first overflow item sets up the link only once and skips
                    // the rest of the list.
                    return
                }
            }
        } else {
            layoutCompetency.visibility = View.GONE
        }
    }

    /**
     * This is the highest index rendered as a tag, not a count, so 3 allows four tags.
     */
    private const val MAX_VISIBLE_TAGS = 3
}
