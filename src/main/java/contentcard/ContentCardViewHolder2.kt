/*
 * Binds one content card in a RecyclerView list from either a playlist entry or a bare content
 * detail, choosing the icon, color, type label and info row from a content-type code. bind picks
 * the content source and hands it to bindContentData. It then either shows a permission overlay
 * with no click listener, or hides the overlay and wires clicks. bindContentData first paints the
 * parts every card shares, then resets the visibilities that the per-type branches toggle, then
 * runs the branch for the resolved type code. Clicks go through onItemClicked to the optional
 * MultiTypeItemClickListener, with the item id and a content type built by the same fallback as
 * the type code.
 */
package contentcard

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadResourceCropped
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Multi-type content card.
 *
 * Binds either the content of a [PlaylistContentSetting] or a given [BaseContentCardDetail]:
 * resolves content type, visual constants, and metadata per content type.
 */
class ContentCardViewHolder2(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val callback: MultiTypeItemClickListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Binds one card, preferring data.content over resolvedContent when both are given. Only data
     * drives the permission check, so a card bound from resolvedContent alone never shows the
     * block overlay.
     */
    fun bind(
        data: PlaylistContentSetting? = null,
        resolvedContent: BaseContentCardDetail? = null
    ) {
        // ── Resolve content source ───────────────────────────────────
        val content = data?.content ?: resolvedContent ?: run {
            // Neither source has content, so the content layout is hidden and the method returns
            // before the permission overlay and the click listener are touched.
            itemView.findViewById<LinearLayout>(ViewIds.layoutContent).setVisibility(View.GONE)
            return
        }

        // Made visible again because a reused holder may have hidden it during an earlier bind
        // that had no content.
        itemView.findViewById<LinearLayout>(ViewIds.layoutContent).setVisibility(View.VISIBLE)
        // The card is painted before the permission check, so a blocked card still carries its
        // full content beneath the overlay.
        bindContentData(content)

        // ── Permission block overlay ─────────────────────────────────
        val blockMsg = PlaylistActionHelper
            .getPermissionBlockReason(data?.isPermission, data?.isDisplay)
        // The overlay applies only when a block reason exists, the card came from a playlist
        // entry, and the direct contentType code is not an event program. This test reads
        // contentType only, not the eventProgram fallback that bindContentData uses.
        if (blockMsg != null && content.contentType?.code != "event_program.eventprogram" && data != null) {
            // The block reason is used as a dictionary key, so the overlay shows its localized
            // entry.
            itemView.findViewById<TextViewCustom>(ViewIds.tvPermissionMessage).setText(dataManager.getDict(blockMsg))
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutPermission).setVisibility(View.VISIBLE)
            // Removing the listener stops taps on a blocked card from reaching the callback, and
            // the early return skips setting a new one.
            itemView.setOnClickListener(null)
            return
        }
        // Hidden explicitly because a reused holder may still show the overlay from a blocked
        // item.
        itemView.findViewById<ConstraintLayout>(ViewIds.layoutPermission).setVisibility(View.GONE)
        // A new listener on each bind captures the current content, so a reused view reports the
        // item it now shows.
        itemView.setOnClickListener { onItemClicked(this, content, itemView) }
    }

    /**
     * Core binding.
     * Resolves content type, visual constants, and metadata per content type.
     */
    private fun bindContentData(item: BaseContentCardDetail) {

        // The status text is always hidden, and nothing else in this class shows it.
        itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).setVisibility(View.GONE)

        // ── Thumbnail ────────────────────────────────────────────────
        val imgItem = itemView.findViewById<ImageView>(ViewIds.imgItem)
        imgItem.loadWithBlank(item.image)

        // Gray replaces whatever background color a previous item left before
        // loadDominantBackground is called with this item's image.
        itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground).setBackgroundColorRes(R.color.gray)
        itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground).loadDominantBackground(item.image)

        // ── Resolve content type ─────────────────────────────────────
        val typeCode = item.contentType?.code
            ?: item.eventProgram?.contentType?.code
            ?: ""

        // ── Resolve visual constants (icon, color, label) ────────────
        val iconRes = ContentTypeHelper.iconResForContentType(typeCode, item.type, item.learningPathType)
        // The icon, color and label helpers all take typeCode and item.type. An empty typeCode
        // matches no branch of the when below, so only the reset visibilities apply to it.
        val colorHex = ContentTypeHelper.colorForContentType(dataManager, typeCode, item.type)

        // ── Paint icon + color (all types) ───────────────────────────
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).loadResourceCropped(iconRes)
        // The icon tint and the type label share colorHex, so they always match.
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setImageTintHex(colorHex)
        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setTextColorHex(colorHex)
        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setText(
            ContentTypeHelper.dictForContentTypeVariant(dataManager, typeCode, item.type)
        )

        // ── Category label ───────────────────────────────────────────
        val categoryDynamic = item.category
        if (categoryDynamic != null) {
            // item.category arrives either as a plain String, used directly, or as a structured
            // object.
            if (categoryDynamic is String) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setText(LabelUtils().formatBullet(categoryDynamic))
            } else {
                // A non-String category is round-tripped: serialized to JSON with Gson, passed
                // through JSONObject, then parsed into Category. JSONObject throws JSONException
                // when that JSON is not an object, for example a list.
                val type = object : com.google.gson.reflect.TypeToken<Category>() {}.type
                val categoryItem: Category = JSONObject(
                    Gson().toJson(categoryDynamic)
                ).toString().let { Gson().fromJson(it, type) }
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setText(LabelUtils().formatBullet(categoryItem.name))
            }
        } else {
            // Cleared rather than hidden, so a reused holder does not keep the previous item's
            // category.
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setText("")
        }

        // ── Date badge ───────────────────────────────────────────────
        if (item.datetimeStart.isNullOrEmpty() == false) {
            // The raw start is normalized once and reused for both the day number and the short
            // month.
            val state = DateTimeHelper.toUtcDateString(item.datetimeStart)
            itemView.findViewById<View>(ViewIds.layout_date).setVisibility(View.VISIBLE)
            itemView.findViewById<TextViewCustom>(ViewIds.tvDay).setText(DateTimeHelper.extractDayOfMonth(state))
            itemView.findViewById<TextViewCustom>(ViewIds.tvMonth).setText(DateTimeHelper.extractMonthShort(state))
            // The date badge is tinted with the app's primary color rather than the content-type
            // color.
            itemView.findViewById<View>(ViewIds.layout_date).setBackgroundTintHex(dataManager.primaryColor)
        } else {
            itemView.findViewById<View>(ViewIds.layout_date).setVisibility(View.GONE)
        }

        // ── Name + provider ──────────────────────────────────────────
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).setText(item.name)
        val provider = item.provider
        if (provider != null) {
            // A provider gets the same String-or-object handling as the category, and formatBy
            // also receives dataManager.
            if (provider is String) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).setText(LabelUtils().formatBy(provider, dataManager))
            } else {
                val type = object : com.google.gson.reflect.TypeToken<ContentProvider>() {}.type
                val providerItem: ContentProvider = JSONObject(
                    Gson().toJson(provider)
                ).toString().let { Gson().fromJson(it, type) }
                itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).setText(LabelUtils().formatBy(providerItem.name, dataManager))
            }
        } else {
            // Cleared so a provider from a previous item does not remain.
            itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).setText("")
        }

        // ── Reset overlay visibilities ───────────────────────────────
        itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setVisibility(View.GONE)
        // These resets undo what the per-type branches below switch on, because the holder is
        // reused across items of different types. The info icon and text start visible because
        // only event and session cards hide them.
        itemView.findViewById<LinearLayout>(ViewIds.layoutStatus).setVisibility(View.GONE)
        itemView.findViewById<TextViewCustom>(ViewIds.tvSubName).setVisibility(View.GONE)
        itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setVisibility(View.VISIBLE)
        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setVisibility(View.VISIBLE)
        // The review row starts hidden, and only the course and learning path branches show it.
        itemView.findViewById<View>(ViewIds.layoutReview).setVisibility(View.GONE)

        // ── Per-type metadata ────────────────────────────────────────
        when (typeCode) {

            "exam.exam" -> {
                itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_v2_event)
                // This date range, or no_expiry, is only a first value; the testing-period check
                // below always overwrites tvInfo.
                if (item.datetimeStart != null && item.datetimeEnd != null) {
                    val s = DateTimeHelper.toUtcDateString(item.datetimeStart!!)
                    val e = DateTimeHelper.toUtcDateString(item.datetimeEnd!!)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(DateTimeHelper.formatDateRange(s, e))
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(dataManager.getDict("no_expiry"))
                }
                // The testing period text replaces the date range set above
                if (item.contentPeriodDoing?.datetimeEnd.isNullOrEmpty()) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(dataManager.getDict("no_expiry"))
                } else {
                    // The format is "%s %s%s": for a duration of 7, the text is 7, a space, the
                    // day entry, then the testing-period entry with no space between them.
                    itemView.findViewById<TextView>(ViewIds.tvInfo_layoutInfo).setText(
                        String.format("%s %s%s",
                            item.contentPeriodDoing?.duration,
                            dataManager.getDict("day"),
                            dataManager.getDict("of_testing_period")
                        )
                    )
                }
                itemView.findViewById<View>(ViewIds.layoutReview).setVisibility(View.GONE)
            }

            "course.course" -> {
                itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_v2_total_time)
                when {
                    // Checked first: null or Int 0 gives no_expiry. The test uses Kotlin equality,
                    // so a Double 0.0 does not equal 0; it falls to the Number branch, where
                    // toInt() turns it into 0.
                    item.duration == null || item.duration == 0 -> {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(dataManager.getDict("no_expiry"))
                    }
                    item.duration is Number -> {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(LabelUtils().formatDurationAlias(item.duration
                            .let { (it as Number).toInt() }, dataManager))
                    }
                    // A String duration is handed to formatMinutesSeconds unchanged instead of
                    // being treated as a count.
                    item.duration is String -> {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(DateTimeHelper.formatMinutesSeconds(item.duration
                            .let { it as String }))
                    }
                }
                // Only an explicit true shows the review row; false and null both hide it.
                if (item.isReview == true) {
                    itemView.findViewById<View>(ViewIds.layoutReview).setVisibility(View.VISIBLE)
                    itemView.findViewById<ImageView>(ViewIds.icReview_layoutReview).setImageFromResource(R.drawable.ic_v2_rating)
                    // The star color is applied as a color filter on the icon and as the text
                    // color of the score.
                    itemView.findViewById<ImageView>(ViewIds.icReview_layoutReview).setColorFilter(itemView.resources.getColor(R.color.colorStar))
                    // A missing review or score shows 0. The review count also defaults to 0 and
                    // is wrapped by formatParenthesized.
                    val score = item.review?.score?.toString() ?: "0"
                    itemView.findViewById<TextViewCustom>(ViewIds.tvReview_layoutReview).setText(score)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvReview_layoutReview).setTextColor(itemView.resources.getColor(R.color.colorStar))
                    itemView.findViewById<TextViewCustom>(ViewIds.tvReviewCount).setText(LabelUtils().formatParenthesized((item.review?.count ?: 0).toString()))
                } else {
                    itemView.findViewById<View>(ViewIds.layoutReview).setVisibility(View.GONE)
                }
            }

            "survey.survey" -> {
                itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_v2_event)
                when {
                    // If either end of the doing period is missing, the result is no_expiry; the
                    // range is formatted only when both are present.
                    item.contentPeriodDoing?.datetimeEnd.isNullOrEmpty() -> {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(dataManager.getDict("no_expiry"))
                    }
                    item.contentPeriodDoing?.datetimeStart.isNullOrEmpty() -> {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(dataManager.getDict("no_expiry"))
                    }
                    else -> {
                        val s = DateTimeHelper.toUtcDateString(item.contentPeriodDoing?.datetimeStart)
                        val e = DateTimeHelper.toUtcDateString(item.contentPeriodDoing?.datetimeEnd)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(DateTimeHelper.formatDateRange(s, e))
                    }
                }
                // This icon and text replace what the when above set. The final info text always
                // comes from LabelUtils.formatDateRange, which receives the end before the start,
                // together with dataManager.
                itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageResource(R.drawable.ic_v2_event)
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(
                    LabelUtils().formatDateRange(
                        item.contentPeriodDoing?.datetimeEnd, item.contentPeriodDoing?.datetimeStart,
                        dataManager
                    )
                )
                itemView.findViewById<View>(ViewIds.layoutReview).setVisibility(View.GONE)
            }

            "activity.activity" -> {
                itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_v2_event)
                // Only a positive durationExpire is formatted; zero or a negative value shows
                // no_expiry.
                if (item.durationExpire > 0) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(
                        LabelUtils().formatDurationAlias(item.durationExpire, dataManager)
                    )
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(dataManager.getDict("no_expiry"))
                }
            }

            "learning_path.learningpath" -> {
                // A learningPathType of 1 shows a start-to-end date range. Any other value shows
                // the total duration plus an item count in the review row.
                if (item.learningPathType == 1) {
                    itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_v2_event)
                    if (item.datetimeEnd != null && item.datetimeStart != null) {
                        val s = DateTimeHelper.toUtcDateString(item.datetimeStart!!)
                        val e = DateTimeHelper.toUtcDateString(item.datetimeEnd!!)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(DateTimeHelper.formatDateRange(s, e))
                    } else {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(dataManager.getDict("no_expiry"))
                    }
                } else {
                    // The review row is reused here to show an item count instead of a rating.
                    itemView.findViewById<View>(ViewIds.layoutReview).setVisibility(View.VISIBLE)
                    itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_v2_total_time)
                    // The same duration rules as for courses apply: null or Int 0 gives no_expiry,
                    // a Number is truncated with toInt(), and a String is formatted as minutes and
                    // seconds.
                    if (item.duration == null || item.duration == 0) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(dataManager.getDict("no_expiry"))
                    } else if (item.duration is Number) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(LabelUtils().formatDurationAlias(item.duration
                            .let { (it as Number).toInt() }, dataManager))
                    } else if (item.duration is String) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(DateTimeHelper.formatMinutesSeconds(item.duration
                            .let { it as String }))
                    }
                    itemView.findViewById<ImageView>(ViewIds.icReview_layoutReview).setImageResource(R.drawable.ic_v2_material)
                    // Gray paints the same icon and text that the course branch colors with the
                    // star color.
                    itemView.findViewById<ImageView>(ViewIds.icReview_layoutReview).setImageTintRes(R.color.gray)
                    // pickChoice picks the plural form of the items dictionary entry for the
                    // count. A null countItem counts as 0, so the text reads 0 followed by the
                    // form chosen for 0.
                    val countItem = item.countItem ?: 0
                    itemView.findViewById<TextViewCustom>(ViewIds.tvReview_layoutReview).setText(
                        String.format("%s %s", countItem.toString(),
                            PluralFormatter.pickChoice(dataManager.getDict("items"), countItem))
                    )
                    itemView.findViewById<TextViewCustom>(ViewIds.tvReview_layoutReview).setTextColorRes(R.color.gray)
                }
            }

            "event_program.eventprogram" -> {
                val count_upcoming = item.countUpcoming
                // Upcoming takes priority: the ongoing count is checked only when there are no
                // upcoming sessions, and a null count counts as 0.
                if ((count_upcoming ?: 0) > 0) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setVisibility(View.VISIBLE)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setText(dataManager.getDict("upcoming"))
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setTextColorHex(dataManager.labelUpcomingColor)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setBackgroundTintHex(dataManager.labelUpcomingColor)
                    // Alpha 25 out of 255 leaves the tinted label background at about 10% opacity,
                    // behind text of the same color.
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).getBackground().setAlpha(25)
                    itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageResource(R.drawable.ic_content_event)
                    // The short start date is written only when datetimeStart holds non-blank
                    // text.
                    if (item.datetimeStart.isNullOrBlank() == false) {
                        val state = item.datetimeStart?.let { DateTimeHelper.toUtcDateString(it) }
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(DateTimeHelper.formatDateShort(state!!))
                    }
                } else {
                    val count_ongoing = item.countOngoing
                    // With no upcoming sessions but a positive ongoing count, the label reads
                    // ongoing in its own color. For example, countOngoing 2 shows 2 followed by
                    // the plural form of classes chosen for 2.
                    if ((count_ongoing ?: 0) > 0) {
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setVisibility(View.VISIBLE)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setText(dataManager.getDict("ongoing"))
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setTextColorHex(dataManager.labelOngoingColor)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setBackgroundTintHex(dataManager.labelOngoingColor)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).getBackground().setAlpha(25)
                        itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageResource(R.drawable.ic_v2_material)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(
                            String.format("%s %s",
                                (item.countOngoing ?: 0).toString(),
                                PluralFormatter.pickChoice(dataManager.getDict("classes"), item.countOngoing ?: 0))
                        )
                    } else {
                        // With neither count positive, the status label is hidden, yet the info
                        // row still shows the ongoing count, which is at most 0 here, and null
                        // prints as 0.
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfoType).setVisibility(View.GONE)
                        itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageResource(R.drawable.ic_v2_material)
                        itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(
                            String.format("%s %s",
                                (item.countOngoing ?: 0).toString(),
                                PluralFormatter.pickChoice(dataManager.getDict("classes"), item.countOngoing ?: 0))
                        )
                    }
                }
                itemView.findViewById<View>(ViewIds.layoutReview).setVisibility(View.GONE)
            }

            // Sessions and events show the program name as title and the first room as info
            "event.session",
            "event.event" -> {
                // The title set earlier from item.name is replaced by the event program's name,
                // and item.name moves to the subtitle.
                itemView.findViewById<TextViewCustom>(ViewIds.tvName).setText(item.eventProgram?.name)
                itemView.findViewById<TextViewCustom>(ViewIds.tvSubName).setText(item.name)
                itemView.findViewById<TextViewCustom>(ViewIds.tvSubName).setVisibility(View.VISIBLE)

                // Only the first room is shown; a null or empty room list hides both the info icon
                // and its text.
                val event = item.roomList?.firstOrNull()
                if (event != null) {
                    itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setVisibility(View.VISIBLE)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setVisibility(View.VISIBLE)
                    itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_map)
                    // joinNonNull receives the room name and its location name, and either one may
                    // be null.
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setText(LabelUtils().joinNonNull(event.name, event.location?.name))
                } else {
                    itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setVisibility(View.GONE)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).setVisibility(View.GONE)
                }
                itemView.findViewById<View>(ViewIds.layoutReview).setVisibility(View.GONE)
            }
        }
    }

    /**
     * Builds a ContentTypeLite with the same fallback as bindContentData: the item's own content
     * type, else the event program's, else id 0 and an empty code. It reports that with item.id,
     * and does nothing when no callback was given.
     */
    private fun onItemClicked(viewHolder: ContentCardViewHolder2, item: BaseContentCardDetail, view: View) {
        callback?.let {
            val contentType = ContentTypeLite(
                item.contentType?.id ?: item.eventProgram?.contentType?.id ?: 0,
                item.contentType?.code ?: item.eventProgram?.contentType?.code ?: ""
            )
            it.onMultiTypeItemClicked(
                item.id,
                contentType
            )
        }
    }
}
