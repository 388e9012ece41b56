/*
 * Fills a survey card with its image and dominant-colour background, the survey content-type icon,
 * category, name, provider and doing period. A non-zero mode turns on the add-to-playlist button.
 * Its checked state is worked out from the survey's flags and an optional list of layout
 * positions, and PlaylistActionHelper does the actual button wiring. A click on the card goes to
 * the optional navigator with the survey id and a content type built from the survey.
 */
package app.survey2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView

class SurveyCardHolder(
    context: Context,
    view: View,
    private val dataManager: DataManager,
    private val mode: Int = 0,
    private val playlistCallback: PlaylistActionHelper.AddToPlaylistListener? = null,
    private val contentNavigator: MultiTypeItemClickListener? = null
) : RecyclerView.ViewHolder(view) {

    /**
     * list holds layout positions that count as checked even when the survey itself is not flagged
     * as added.
     */
    fun bindSurvey(survey: Survey, list: ArrayList<Int>? = null) {

        // The generic label, info and action views are hidden on every survey bind.
        itemView.findViewById<TextViewCustom>(ViewIds.tvItemLabel).visibility = View.GONE

        itemView.findViewById<ImageView>(ViewIds.imgItem)
            .loadWithBlank(survey.image)

        itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground)
            .loadDominantBackground(survey.image)

        itemView.findViewById<ImageView>(ViewIds.imgContentTypeIcon)
            .setImageFromResource(R.drawable.ic_v3_content_survey)

        itemView.findViewById<TextViewCustom>(ViewIds.tvContentType)
            .setTextColorRes(R.color.global_color_neutral_grey_500)

        // The category label is written only for a non-blank name. Otherwise the label is
        // cleared.
        survey.category?.name?.takeIf { it.isNotBlank() }?.let {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategoryLabel)
                .text = LabelUtils().formatBullet(survey.category?.name)
        } ?: run {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategoryLabel).text = ""
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvContentName).text = survey.name

        itemView.findViewById<TextViewCustom>(ViewIds.tvProviderLabel)
            .text = LabelUtils().formatBy(survey.provider?.name, dataManager)

        itemView.findViewById<TextViewCustom>(ViewIds.tvItemInfo).visibility = View.GONE

        itemView.findViewById<ImageView>(ViewIds.imgPeriodIcon).setImageResource(R.drawable.ic_v2_event)

        // Both ends are read with safe calls, so a missing period passes nulls through to
        // LabelUtils.
        itemView.findViewById<TextViewCustom>(ViewIds.tvItemPeriod)
            .text = LabelUtils().formatDateRange(
                survey.content_period_doing?.datetime_end,
                survey.content_period_doing?.datetime_start,
                dataManager
            )

        itemView.findViewById<View>(ViewIds.viewItemAction).visibility = View.GONE

        // Mode 0, the default, hides the playlist layout, the add button and the extra view. Any
        // other mode shows the playlist layout.
        if (mode != 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPlaylist).visibility = View.VISIBLE

            itemView.findViewById<View>(ViewIds.viewItemExtra).visibility = View.GONE

            // Checked when already in a playlist or when this position is in the given list
            var isChecked = (survey.is_added_playlist ?: false)
            if(list != null) {
                if( list.contains(getLayoutPosition()) ) {
                    isChecked = true
                }
            }
            // Mode 1 also checks requested surveys and mode 2 also checks recommended ones. Any
            // other non-zero mode uses only the added flag and the list. For example, mode 2 with
            // is_added_playlist null and is_recommended true gives checked even when the list is
            // null.
            when(mode) {
                1 -> {
                    isChecked = isChecked || (survey.is_requested ?: false)
                }
                2 -> {
                    isChecked = isChecked || (survey.is_recommended ?: false)
                }
                else -> {}
            }

            // The same layout position used for the list check is passed on to the helper,
            // together with the survey id and content-type id.
            PlaylistActionHelper.bindAddToPlaylistButton(
                dataManager,
                itemView.findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist),
                isChecked,
                survey.id,
                survey.content_type?.id,
                getLayoutPosition(),
                playlistCallback
            );
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPlaylist).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist).visibility = View.GONE
            itemView.findViewById<View>(ViewIds.viewItemExtra).visibility = View.GONE
        }

        // The listener is set on every bind and captures this survey, so a recycled card navigates
        // to its latest survey. With no navigator the click does nothing. A missing content-type
        // id and code fall back to 0 and an empty string.
        itemView.setOnClickListener {
            contentNavigator?.onMultiTypeItemClicked(
                survey.id,
                ContentTypeLite(
                    survey.content_type?.id ?: 0,
                    survey.content_type?.code ?: ""
                ), false, 1
            )
        }
    }
}
