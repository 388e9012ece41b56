/*
 * Binds one challenge result row: a 1-based numbered title, completion date and status, point
 * total with its unit, challenge id, translated criteria, achievement and, when quest badges are
 * on, a badge image or text. Labels come from DataManager.getDict. Because holders are recycled,
 * the constructor snapshots the inflated text colours and status background. bind restores them
 * for rows that are not deleted, while deleted rows get grey text and a remove status before the
 * shared binding runs.
 */
package challenge

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.ChallengeResult
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.helper.getRequestManager
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.kha.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import java.text.NumberFormat
import java.util.Locale

class ChallengeCriteriaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // Text colours and status background as inflated, put back on rows that are not deleted.
    private val greyedTextIds = listOf(
        ViewIds.tvStatus, ViewIds.tvTitle, ViewIds.tvDateTime, ViewIds.tvPointHead, ViewIds.tvPoint,
        ViewIds.tvPointEnd, ViewIds.tvChallengeFront, ViewIds.tvChallengeName, ViewIds.tvAchievementFront,
        ViewIds.tvAchievement, ViewIds.tvAchievementDesc, ViewIds.tvAchievementGroupFront,
        ViewIds.tvAchievementGroup, ViewIds.tvAchievementGroupDesc, ViewIds.tvBadgeHead, ViewIds.tvBadge
    )
    /**
     * Read once at construction, before any bind has greyed the views; entry i is the colour list
     * of greyedTextIds[i], so the two lists must keep the same order and length.
     */
    private val defaultTextColors = greyedTextIds.map { itemView.findViewById<TextViewCustom>(it).textColors }
    /**
     * Kept because deleted rows replace this background with a drawable resource, and a later
     * non-deleted bind has to put the original back.
     */
    private val defaultStatusBackground = itemView.findViewById<TextViewCustom>(ViewIds.tvStatus).background

    fun bind(mCriteriaDetail: ChallengeResult, index: Int, mDataManager: DataManager) = with(itemView) {
        if (!mCriteriaDetail.is_delete) {
            // Restores each text view by index, undoing any grey left from a deleted row this
            // holder showed before; tvStatus is in the list, so its colour is reset too.
            greyedTextIds.forEachIndexed { i, id ->
                findViewById<TextViewCustom>(id).setTextColor(defaultTextColors[i])
            }
            findViewById<TextViewCustom>(ViewIds.tvStatus).background = defaultStatusBackground
            // A null or empty completion time hides both date and status, so a row that is not
            // deleted and not completed shows no status at all.
            if (mCriteriaDetail.datetime_completed == null || mCriteriaDetail.datetime_completed.isEmpty()) {
                findViewById<TextViewCustom>(ViewIds.tvDateTime).visibility = View.GONE
                findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.GONE
            } else {
                findViewById<TextViewCustom>(ViewIds.tvDateTime).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvStatus).text = mDataManager.getDict("completed")
                val dateTime =
                    DateTimeHelper.toUtcDateString(mCriteriaDetail.datetime_completed)
                val dateTimeFormat = DateTimeHelper.formatDateTimeComma(dateTime)
                findViewById<TextViewCustom>(ViewIds.tvDateTime).text = dateTimeFormat
            }
        } else {
            // For deleted rows only the date depends on the completion time; the status stays
            // visible either way and carries the remove label.
            if (mCriteriaDetail.datetime_completed == null || mCriteriaDetail.datetime_completed.isEmpty()) {
                findViewById<TextViewCustom>(ViewIds.tvDateTime).visibility = View.GONE
            } else {
                findViewById<TextViewCustom>(ViewIds.tvDateTime).visibility = View.VISIBLE
                val dateTime =
                    DateTimeHelper.toUtcDateString(mCriteriaDetail.datetime_completed)
                val dateTimeFormat = DateTimeHelper.formatDateTimeComma(dateTime)
                findViewById<TextViewCustom>(ViewIds.tvDateTime).text = dateTimeFormat
            }
            findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvStatus).text = mDataManager.getDict("remove")
            // This colour is resolved from resources with ContextCompat rather than taken from the
            // snapshot; the next non-deleted bind puts the snapshot colour back.
            findViewById<TextViewCustom>(ViewIds.tvStatus)
                .setTextColor(ContextCompat.getColor(context, R.color.color_remove_challenge))
            findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundResource(R.drawable.bg_gray_remove_challenge)

            // The title gets R.color.gray while every other listed text view gets gray_medium;
            // tvCriteriaHead and tvCriteria are not greyed.
            findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorRes(R.color.gray)
            findViewById<TextViewCustom>(ViewIds.tvDateTime).setTextColorRes(R.color.gray_medium)
            findViewById<TextViewCustom>(ViewIds.tvPointHead).setTextColorRes(R.color.gray_medium)
            findViewById<TextViewCustom>(ViewIds.tvPoint).setTextColorRes(R.color.gray_medium)
            findViewById<TextViewCustom>(ViewIds.tvPointEnd).setTextColorRes(R.color.gray_medium)
            findViewById<TextViewCustom>(ViewIds.tvChallengeFront).setTextColorRes(R.color.gray_medium)
            findViewById<TextViewCustom>(ViewIds.tvChallengeName).setTextColorRes(R.color.gray_medium)
            findViewById<TextViewCustom>(ViewIds.tvAchievementFront).setTextColorRes(R.color.gray_medium)
            findViewById<TextViewCustom>(ViewIds.tvAchievement).setTextColorRes(R.color.gray_medium)
            findViewById<TextViewCustom>(ViewIds.tvAchievementDesc).setTextColorRes(R.color.gray_medium)
            findViewById<TextViewCustom>(ViewIds.tvAchievementGroupFront).setTextColorRes(R.color.gray_medium)
            findViewById<TextViewCustom>(ViewIds.tvAchievementGroup).setTextColorRes(R.color.gray_medium)
            findViewById<TextViewCustom>(ViewIds.tvAchievementGroupDesc).setTextColorRes(R.color.gray_medium)
            findViewById<TextViewCustom>(ViewIds.tvBadgeHead).setTextColorRes(R.color.gray_medium)
            findViewById<TextViewCustom>(ViewIds.tvBadge).setTextColorRes(R.color.gray_medium)
        }
        // Positions are shown 1-based: index 0 gives the "challenge" entry followed by a space and
        // 1.
        findViewById<TextViewCustom>(ViewIds.tvTitle).text =
            java.lang.String.format("%s %s", mDataManager.getDict("challenge"), index + 1)

        // Heading labels are rebuilt on every bind; most append a colon to the dictionary text,
        // while tvChallengeFront uses the text as it is.
        findViewById<TextViewCustom>(ViewIds.tvPointHead).text =
            java.lang.String.format("%s:", mDataManager.getDict("total_point"))
        findViewById<TextViewCustom>(ViewIds.tvChallengeFront).text =
            String.format("%s", mDataManager.getDict("challenge"))
        findViewById<TextViewCustom>(ViewIds.tvCriteriaHead).text =
            String.format("%s:", mDataManager.getDict("criteria"))
        findViewById<TextViewCustom>(ViewIds.tvAchievementFront).text =
            String.format("%s:", mDataManager.getDict("achievement"))
        findViewById<TextViewCustom>(ViewIds.tvAchievementGroupFront).text =
            String.format("%s:", mDataManager.getDict("achievement_group"))
        findViewById<TextViewCustom>(ViewIds.tvBadgeHead).text =
            String.format("%s:", mDataManager.getDict("badge"))

        // Grouping follows Locale.US whatever the device locale is, so a point of 12345 shows as
        // 12,345.
        findViewById<TextViewCustom>(ViewIds.tvPoint).text =
            NumberFormat.getNumberInstance(Locale.US).format(mCriteriaDetail.point).toString()
        // PluralFormatter picks the unit text from the "point_unit" entry using the same point
        // count, so the number and its unit agree.
        findViewById<TextViewCustom>(ViewIds.tvPointEnd).text =
            PluralFormatter.pickChoice(mDataManager.getDict("point_unit"), mCriteriaDetail.point)
        findViewById<TextViewCustom>(ViewIds.tvChallengeName).text = mCriteriaDetail.challenge_id.toString()

        // Each criteria code is used as a dictionary key, and the translated labels are joined in
        // list order by LabelUtils.joinStrings.
        findViewById<TextViewCustom>(ViewIds.tvCriteria).text =
            LabelUtils().joinStrings(mCriteriaDetail.criterias.map { mDataManager.getDict(it.criteriaCode) })
        // A null or empty achievement is shown as a single dash.
        findViewById<TextViewCustom>(ViewIds.tvAchievement).text =
            if (mCriteriaDetail.achievement.isNullOrEmpty()) "-" else mCriteriaDetail.achievement

        if (mDataManager.isQuestBadge) {
            findViewById<LinearLayout>(ViewIds.layoutBadge).visibility = View.VISIBLE
            if (mCriteriaDetail.badge == null) {
                findViewById<TextViewCustom>(ViewIds.tvBadge).visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.ivBadge).visibility = View.GONE
            } else {
                // The image is loaded from badge.image_url with all disk caching, falls back to
                // thumb_user on error and cross-fades in.
                val requestBuilder = getRequestManager(context)
                    .load(mCriteriaDetail.badge.image_url)
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.thumb_user)
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                // into binds the request to ivBadge, so a later load into the same view replaces
                // this one when the holder is recycled.
                requestBuilder.into(findViewById<ImageView>(ViewIds.ivBadge))

                findViewById<TextViewCustom>(ViewIds.tvBadge).visibility = View.GONE
                findViewById<ImageView>(ViewIds.ivBadge).visibility = View.VISIBLE
            }
        }
    }
}
