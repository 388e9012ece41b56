/*
 * Binds one content card in a RecyclerView list from a BaseContentCardDetail, which arrives either
 * directly or wrapped in a PlaylistContentSetting. bind chooses between an empty card, a card with
 * a message banner that ignores taps, and a clickable card, and hands the visual fill to
 * bindDetail. bindDetail derives a content type code, falling back to the event program's type,
 * and uses it to pick the type icon, color and label, the per-type info line, and whether the
 * reward container shows. Text and colors come from the DataManager dictionary and theme getters.
 * Taps are reported through the optional MultiTypeItemClickListener and ResultCallback.
 */
package contentcard

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentCardDetail
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadResourceCropped
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.hrd.util.ResultCallback
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.item_content_card.view.*
import numerics.PercentUtils
import org.json.JSONObject

/**
 * The holder keeps no card state of its own: each bind rewrites the views it touches, and any view
 * a path leaves alone keeps what the recycled view last showed.
 */
class ContentCardViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val actions: MultiTypeItemClickListener? = null,
    private val selectionListener: ResultCallback? = null
) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        setting: PlaylistContentSetting? = null,
        detail: BaseContentCardDetail? = null,
        message: String? = null
    ) {
        var detail = detail
        // A setting's content takes precedence over the detail argument, so passing both binds the
        // setting's content.
        setting?.content?.let { it ->
            detail = it
        }
        detail?.also { restoreDetail ->
            itemView.container_info.visibility = View.VISIBLE
            // bindDetail installs its own click listener, but both branches below run after it and
            // replace that listener, so the one set in bind is the one that stays.
            bindDetail(restoreDetail)
            // With a message, the text is looked up in the dictionary and shown in container_in,
            // and the card stops reacting to taps.
            message?.also {
                itemView.activity_vm.text = mDataManager.getDict(it)
                itemView.container_in.visibility = View.VISIBLE
                itemView.setOnClickListener(null)
            } ?: also {
                itemView.container_in.visibility = View.GONE
                itemView.setOnClickListener { view ->
                    restoreDetail.also {
                        val contentId = it.id
                        // The id and code fall back to the event program's content type, then to 0
                        // and the empty string, so the click listener always receives a complete
                        // ContentTypeLite.
                        val contentTypeId = it.contentType?.id ?: it.eventProgram?.contentType?.id ?: 0
                        val contentTypeCode = it.contentType?.code ?: it.eventProgram?.contentType?.code ?: ""
                        actions?.let {
                            it.onMultiTypeItemClicked(
                                contentId,
                                ContentTypeLite(contentTypeId, contentTypeCode)
                            )
                        }
                        // The selection callback gets only the direct content type code, so it
                        // receives null when the type is known only through eventProgram.
                        selectionListener?.onResult(contentId, it.contentType?.code)
                    }
                }
            }
        } ?: also {
            // With no detail at all, the info block is hidden and taps are ignored; container_in
            // is left as it was.
            itemView.container_info.visibility = View.GONE
            itemView.setOnClickListener(null)
        }
    }

    /**
     * Order matters here because the type-specific branch further down overwrites the type label,
     * date badge and progress views set earlier.
     */
    private fun bindDetail(detail: BaseContentCardDetail) {
        itemView.imgItem.loadWithBlank(detail.image)
        itemView.name.text = detail.name
        itemView.imgItemBackground.loadDominantBackground(detail.image)

        // For an item whose contentType is null but whose eventProgram type code is "event.event",
        // this yields "event.event"; with neither it is empty, which matches no branch of the type
        // switch below.
        val contentTypeCode = detail.contentType?.code ?: detail.eventProgram?.contentType?.code ?: ""

        val contentTypeIcon = ContentTypeHelper.iconResForContentType(
            contentTypeCode,
            detail.type,
            detail.learningPathType
        )
        val contentTypeColor = ContentTypeHelper.colorForContentType(mDataManager, contentTypeCode)

        itemView.icType_layoutType.loadResourceCropped(contentTypeIcon)
        itemView.icType_layoutType.setImageTintHex(contentTypeColor)
        itemView.tvType_layoutType.setTextColorHex(contentTypeColor)
        itemView.tvType_layoutType.text = mDataManager.getDict(contentTypeCode)

        // ✅ Set category text
        when (val category = detail.category) {
            is String -> itemView.category.text = LabelUtils().formatBullet(category)
            else -> {
                // Any other non-null category is treated as an object that carries a name field.
                if (detail.category != null) {
                    // Non-string categories are converted to Category through a JSON round trip
                    val type = object : TypeToken<Category>() {}.type
                    // Serializing with Gson and reparsing maps whatever structure the category
                    // holds onto Category; if that JSON is not an object, the JSONObject
                    // constructor throws.
                    val result = Gson().toJson(detail.category)
                    val category = Gson().fromJson<Category>(JSONObject(result).toString(), type)
                    itemView.category.text = LabelUtils().formatBullet(category.name)
                }else{
                    itemView.category.text = ""
                }
            }
        }

        // Status looks first at the transaction's progress, then the transaction itself, then the
        // detail's own progress, and defaults to 0.
        val progressStatus = detail.transaction?.progress?.status
            ?: detail.transaction?.status
            ?: detail.progress?.status
            ?: 0
        // Percent has no transaction-level fallback: it uses transaction progress, then detail
        // progress, then 0.0f, before PercentUtils turns it into an int.
        val progressPercent = PercentUtils.toPercentInt(
            detail.transaction?.progress?.percent
                ?: detail.progress?.percent
                ?: 0.0f
        )

        // The label follows the same fallback chain as the status, and even an empty label is
        // passed through the dictionary lookup.
        val statusLabel = detail.transaction?.progress?.status_label
            ?: detail.transaction?.status_label
            ?: detail.progress?.status_label
            ?: ""
        val progressBar = itemView.progress_action
        val progressPercentView = itemView.progress_percent
        val progressStatusView = itemView.tv_status
        ProgressStatusHelper.bindProgress(
            progressBar,
            mDataManager,
            progressStatusView,
            progressPercentView,
            progressStatus,
            progressPercent,
            mDataManager.getDict(statusLabel)
        )

        // ✅ Date badge
        if (!detail.datetimeStart.isNullOrEmpty()) {
            // The badge shows the day of month and the short month of the start converted to a UTC
            // date string, tinted with the primary color.
            val utcStart = DateTimeHelper.toUtcDateString(detail.datetimeStart)
            itemView.layout_date.visibility = View.VISIBLE
            itemView.date_tv.text = DateTimeHelper.extractDayOfMonth(utcStart)
            itemView.month_tv.text = DateTimeHelper.extractMonthShort(utcStart)
            itemView.layout_date.setBackgroundTintHex(mDataManager.getPrimaryColor())
        } else {
            // A null or empty start hides the badge entirely.
            itemView.layout_date.visibility = View.GONE
        }

        // ✅ Duration/date range and event-specific logic
        itemView.icInfo_layoutInfo.visibility = View.VISIBLE
        // The info icon is made visible just before this so that event branches hiding it do not
        // leave it hidden on a recycled view; codes not listed here keep the info text and icon
        // image from the previous binding.
        when (contentTypeCode) {
            "course.course" -> {
                itemView.icInfo_layoutInfo.setImageFromResource(R.drawable.ic_v2_total_time)
                // A duration of 0 or null means no expiry. Otherwise a number is formatted as a
                // duration alias and a string by formatMinutesSeconds, and any other type leaves
                // the text unchanged.
                if (detail.duration == 0 || detail.duration == null) {
                    itemView.tvInfo_layoutInfo.text = mDataManager.getDict("no_expiry")
                } else {
                    when (val durationObj = detail.duration) {
                        is Number -> itemView.tvInfo_layoutInfo.text = LabelUtils().formatDurationAlias(durationObj.toInt(), mDataManager = mDataManager)
                        is String -> itemView.tvInfo_layoutInfo.text = DateTimeHelper.formatMinutesSeconds(durationObj)
                    }
                }
            }
            "activity.activity" -> {
                itemView.icInfo_layoutInfo.setImageFromResource(R.drawable.ic_v2_event)
                // Only a positive durationExpire is formatted; 0 or a negative value shows
                // no_expiry.
                itemView.tvInfo_layoutInfo.text = if (detail.durationExpire > 0) {
                    LabelUtils().formatDurationAlias(detail.durationExpire, mDataManager = mDataManager)
                } else {
                    mDataManager.getDict("no_expiry")
                }
            }
            "survey.survey" -> {
                itemView.icInfo_layoutInfo.setImageFromResource(R.drawable.ic_v2_event)
                // Surveys use the content's doing period, not the detail's own start and end; both
                // ends must be present, or the card shows no_expiry.
                val dateStart = detail.contentPeriodDoing?.datetimeStart
                val dateEnd = detail.contentPeriodDoing?.datetimeEnd
                if (dateStart != null && dateEnd != null) {
                    val utcStart = DateTimeHelper.toUtcDateString(dateStart)
                    val utcEnd = DateTimeHelper.toUtcDateString(dateEnd)
                    itemView.tvInfo_layoutInfo.text = DateTimeHelper.formatDateRange(utcStart, utcEnd)
                } else {
                    itemView.tvInfo_layoutInfo.text = mDataManager.getDict("no_expiry")
                }
            }
            "exam.exam" -> {
                itemView.icInfo_layoutInfo.setImageFromResource(R.drawable.ic_v2_event)

                // Exams use the detail's own start and end, with the same both-or-nothing rule as
                // surveys.
                val dateStart = detail.datetimeStart
                val dateEnd = detail.datetimeEnd
                if (dateStart != null && dateEnd != null) {
                    val utcStart = DateTimeHelper.toUtcDateString(dateStart)
                    val utcEnd = DateTimeHelper.toUtcDateString(dateEnd)
                    itemView.tvInfo_layoutInfo.text = DateTimeHelper.formatDateRange(utcStart, utcEnd)
                } else {
                    itemView.tvInfo_layoutInfo.text = mDataManager.getDict("no_expiry")
                }
            }
            "event_program.eventprogram" -> {
                // A missing or zero progress content_id means no class has been chosen, so the
                // progress bar and percent are hidden and the status text written by bindProgress
                // is replaced with the select_class prompt.
                if (detail.progress?.content_id == null || detail.progress?.content_id == 0) {
                    itemView.progress_action.visibility = View.GONE
                    itemView.progress_percent.visibility = View.GONE
                    itemView.tv_status.text = mDataManager.getDict("select_class")
                } else {
                    itemView.progress_action.visibility = View.VISIBLE
                    itemView.progress_percent.visibility = View.VISIBLE
                    // The chosen class is looked up by id in eventList, and the card is then
                    // restyled as an event showing that class's date and name; if no event
                    // matches, event is null and its start date and name are passed on as null.
                    val event = detail.eventList?.firstOrNull { eventIt -> eventIt.id == detail.progress?.content_id }
                    itemView.icType_layoutType.loadResourceCropped(R.drawable.ic_v3_content_class)
                    itemView.icType_layoutType.setImageTintHex(mDataManager.getContentEventColor())
                    itemView.tvType_layoutType.setTextColorHex(mDataManager.getContentEventColor())
                    itemView.tvType_layoutType.text = mDataManager.getDict("event.event")
                    val utcStart = DateTimeHelper.toUtcDateString(event?.datetime_start)
                    itemView.layout_date.visibility = View.VISIBLE
                    itemView.date_tv.text = DateTimeHelper.extractDayOfMonth(utcStart)
                    itemView.month_tv.text = DateTimeHelper.extractMonthShort(utcStart)
                    itemView.layout_date.setBackgroundTintHex(mDataManager.getPrimaryColor())

                    itemView.tvInfo_layoutInfo.text = event?.name
                    itemView.icInfo_layoutInfo.visibility = View.GONE
                }
            }
            "event.event" -> {
                // For events and sessions, the title shows the parent program's name and the info
                // line shows the item's own name.
                itemView.name.text = detail.eventProgram?.name
                itemView.tvInfo_layoutInfo.text = detail.name
                itemView.icInfo_layoutInfo.visibility = View.GONE
            }
            "event.session" -> {
                itemView.name.text = detail.eventProgram?.name
                itemView.tvInfo_layoutInfo.text = detail.name
                itemView.icInfo_layoutInfo.visibility = View.GONE
            }
            "learning_path.learningpath" -> {
                when (detail.learningPathType) {
                    // Learning path type 1 shows a date range the way exams do; every other type,
                    // null included, shows a duration the way courses do.
                    1 -> {
                        itemView.icInfo_layoutInfo.setImageFromResource(R.drawable.ic_v2_event)
                        val dateStart = detail.datetimeStart
                        val dateEnd = detail.datetimeEnd
                        if (dateStart != null && dateEnd != null) {
                            val utcStart = DateTimeHelper.toUtcDateString(dateStart)
                            val utcEnd = DateTimeHelper.toUtcDateString(dateEnd)
                            itemView.tvInfo_layoutInfo.text = DateTimeHelper.formatDateRange(utcStart, utcEnd)
                        } else {
                            itemView.tvInfo_layoutInfo.text = mDataManager.getDict("no_expiry")
                        }
                    }
                    else -> {
                        itemView.icInfo_layoutInfo.setImageFromResource(R.drawable.ic_v2_total_time)
                        if (detail.duration == 0 || detail.duration == null) {
                            itemView.tvInfo_layoutInfo.text = mDataManager.getDict("no_expiry")
                        } else {
                            when (val durationObj = detail.duration) {
                                is Number -> itemView.tvInfo_layoutInfo.text = LabelUtils().formatDurationAlias(durationObj.toInt(), mDataManager = mDataManager)
                                is String -> itemView.tvInfo_layoutInfo.text = DateTimeHelper.formatMinutesSeconds(durationObj)
                            }
                        }
                    }
                }
            }
        }

        // Reward display logic (for selectionListener)
        if (selectionListener != null) {
            // Reward visibility is set only when a selection callback exists, and otherwise keeps
            // its layout or recycled state; event programs show it once any progress exists.
            when (contentTypeCode) {
                "event_program.eventprogram" -> {
                    itemView.container_reward.visibility = if (detail.progress == null) View.GONE else View.VISIBLE
                }
                "event.event", "event.session" -> {
                    itemView.container_reward.visibility = View.VISIBLE
                }
                else -> {
                    itemView.container_reward.visibility = View.GONE
                }
            }
        }

        // ✅ Handle content click
        itemView.setOnClickListener {
            // bind replaces this listener as soon as bindDetail returns.
            openContentDetail(detail, contentTypeCode, it)
        }
    }

    /**
     * Uses the same fallback to 0 for the type id as bind, but takes the code already computed in
     * bindDetail; only actions is notified, not selectionListener.
     */
    private fun openContentDetail(contentDetail: BaseContentCardDetail, contentTypeCode: String, view: View) {
        val contentId = contentDetail.id
        val contentTypeId = contentDetail.contentType?.id
            ?: contentDetail.eventProgram?.contentType?.id
            ?: 0

        actions?.let {
            it.onMultiTypeItemClicked(
                contentId,
                ContentTypeLite(contentTypeId, contentTypeCode)
            )
        }
    }
}
