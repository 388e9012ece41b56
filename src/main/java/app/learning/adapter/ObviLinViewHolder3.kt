/*
 * Turns one ObviLin into a card: image with a dominant-color backdrop, optional duration, time-ago
 * text, name, a type circle colored and iconed by content type, a progress bar with status text,
 * and either a label or a card click handler. Each bind looks every view up by id again and holds
 * no cached references. Colors, dictionary strings and time formatting come from DataManager,
 * DateTimeHelper and ProgressStatusHelper. Progress prefers the transaction's own progress and
 * otherwise mixes the transaction status with the material's progress.
 */
package app.learning.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.hrd.util.ResultCallback
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView
import kotlin.math.roundToInt

/**
 * Binds one ObviLin into a card. Every listener is optional and is null-checked before
 * use. The compact flag only changes the card tint and the margins of the type circle.
 */
class ObviLinViewHolder3(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val compact: Boolean,
    private val materialClickListener: OnMaterialClickListener? = null,
    private val itemClickListener: PlaylistActionHelper.AddToPlaylistListener? = null,
    private val contentTypeOpener: MultiTypeItemClickListener? = null,
    private val actionListener: ResultCallback? = null
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Receives the bound ObviLin on a card tap, which only happens after a bind with a null
     * labelKey.
     */
    interface OnMaterialClickListener {
        fun onMaterialClick(material: ObviLin)
    }

    /**
     * When labelKey is null, the label is hidden and the card click is wired. Otherwise the label
     * text comes from the dictionary and this call clears the click listener.
     */
    fun bind(mObviLin: ObviLin, labelKey : String? = null) {

        // The material's own update time wins over its progress's; when both are null, null goes
        // on to toUtcDateString.
        val createdAtString: String? = mObviLin.datetime_update
            ?: mObviLin.progress?.datetime_update

        val createdAt1 = DateTimeHelper.toUtcDateString(createdAtString)

        // Image
        itemView.findViewById<ImageView>(com.talsazo.hrd.ViewIds.imgItem).loadWithBlank(mObviLin.image)
        itemView.findViewById<ShapeableImageView>(com.talsazo.hrd.ViewIds.imgItemBackground).loadDominantBackground(mObviLin.image)

        // duration is untyped. A Number is truncated by toInt before formatting (90.7 becomes 90),
        // a String is passed as is, and any other type leaves the field visible with the text left
        // from the previous bind.
        mObviLin.duration?.let {
            itemView.findViewById<TextViewCustom>(com.talsazo.hrd.ViewIds.tvDuration).visibility = View.VISIBLE
            when (it) {
                is Number -> {
                    itemView.findViewById<TextViewCustom>(com.talsazo.hrd.ViewIds.tvDuration).text = DateTimeHelper.formatCountdown(it.toInt())
                }
                is String -> {
                    itemView.findViewById<TextViewCustom>(com.talsazo.hrd.ViewIds.tvDuration).text = DateTimeHelper.formatMinutesSeconds(it)
                }
            }
        } ?: run{
            // Only a null duration hides the field. A non-null duration makes it visible again.
            itemView.findViewById<TextViewCustom>(com.talsazo.hrd.ViewIds.tvDuration).visibility = View.GONE
        }

        // The clock icon and its gray tint are set again on every bind, not only once.
        itemView.findViewById<ImageView>(com.talsazo.hrd.ViewIds.icTime_layoutTime).setImageFromResource(
            R.drawable.ic_time
        )
        itemView.findViewById<ImageView>(com.talsazo.hrd.ViewIds.icTime_layoutTime).setImageTintRes(R.color.gray68)
        itemView.findViewById<TextViewCustom>(com.talsazo.hrd.ViewIds.tvTimeAgo).text = DateTimeHelper.formatTimeAgo(dataManager,createdAt1)
        // name_content wins over name; when both are null the text is set to null.
        itemView.findViewById<TextViewCustom>(com.talsazo.hrd.ViewIds.tvName).text = mObviLin.name_content ?: mObviLin.name

        // The circle is chosen by content_type code, and for video.video also by type: type 1 gets
        // materialVideoColor with a play icon, type 2 materialYoutubeColor with a video icon. A
        // video.video with any other type, a null content_type, or an unlisted code reaches the
        // last branch and shows the audio color and icon.
        if (mObviLin.content_type?.code == "video.video" && mObviLin.type == 1){
            itemView.findViewById<LinearLayout>(com.talsazo.hrd.ViewIds.layoutCircle)
                .setBackgroundTintHex(
                    dataManager.materialVideoColor
                )
            itemView.findViewById<ImageView>(com.talsazo.hrd.ViewIds.img_layoutCircle)
                .setImageFromResource(
                    R.drawable.ic_play_line
                )

        }else if (mObviLin.content_type?.code == "video.video" && mObviLin.type == 2){
            itemView.findViewById<LinearLayout>(com.talsazo.hrd.ViewIds.layoutCircle)
                .setBackgroundTintHex(
                    dataManager.materialYoutubeColor
                )
            itemView.findViewById<ImageView>(com.talsazo.hrd.ViewIds.img_layoutCircle)
                .setImageFromResource(
                    R.drawable.ic_v3_video
                )

        }else if (mObviLin.content_type?.code == "material.pdf"){
            itemView.findViewById<LinearLayout>(com.talsazo.hrd.ViewIds.layoutCircle)
                .setBackgroundTintHex(
                    dataManager.alteVioColor
                )
            itemView.findViewById<ImageView>(com.talsazo.hrd.ViewIds.img_layoutCircle)
                .setImageFromResource(
                    R.drawable.ic_v3_content_document
                )
        }else if (mObviLin.content_type?.code == "material.article"){
            itemView.findViewById<LinearLayout>(com.talsazo.hrd.ViewIds.layoutCircle)
                .setBackgroundTintHex(
                    dataManager.materialArticleColor
                )
            itemView.findViewById<ImageView>(com.talsazo.hrd.ViewIds.img_layoutCircle)
                .setImageFromResource(
                    R.drawable.ic_v3_content_article
                )
        }else if (mObviLin.content_type?.code == "flashcard.flashcard"){
            itemView.findViewById<LinearLayout>(com.talsazo.hrd.ViewIds.layoutCircle)
                .setBackgroundTintHex(
                    "#4782DA"
                )
            itemView.findViewById<ImageView>(com.talsazo.hrd.ViewIds.img_layoutCircle)
                .setImageFromResource(
                    R.drawable.ic_v3_content_flashcard
                )
        } else{
            itemView.findViewById<LinearLayout>(com.talsazo.hrd.ViewIds.layoutCircle)
                .setBackgroundTintHex(
                   dataManager.materialAudioColor
                )
            itemView.findViewById<ImageView>(com.talsazo.hrd.ViewIds.img_layoutCircle)
                .setImageFromResource(
                    R.drawable.ic_v3_content_audio
                )
        }

        itemView.findViewById<View>(com.talsazo.hrd.ViewIds.ConstraintProgress).visibility = View.VISIBLE
        // Each branch above sets only the drawable, so the white tint is applied here once for
        // whichever icon was chosen.
        itemView.findViewById<ImageView>(com.talsazo.hrd.ViewIds.img_layoutCircle).setImageTintRes(R.color.white)
        //--- Progress status and percent
        val transaction = mObviLin.transaction
        val progress = transaction?.progress

        itemView.findViewById<View>(com.talsazo.hrd.ViewIds.ConstraintProgress).visibility = View.VISIBLE
        // First case: a transaction with non-null progress. A null percent counts as 0, and
        // roundToInt rounds halves up, so 42.5f shows as 43 both on the bar and in bindProgress.
        if (transaction != null && progress != null) {
            itemView.findViewById<ProgressBar>(com.talsazo.hrd.ViewIds.progressBar).progress = (progress.percent ?: 0.0f).roundToInt()
            ProgressStatusHelper.bindProgress(
                itemView.findViewById<ProgressBar>(com.talsazo.hrd.ViewIds.progressBar),
                dataManager,
                itemView.findViewById<TextViewCustom>(com.talsazo.hrd.ViewIds.tvProgressPercent),
                itemView.findViewById<TextViewCustom>(com.talsazo.hrd.ViewIds.tvProgressStatus),
                progress.status ?: 0,
                (progress.percent ?: 0f).roundToInt(),
                dataManager.getDict(progress.status_label ?: "")
            )
        } else {
            // Fall back to the transaction status, then to the material's own progress
            val status = transaction?.status ?: mObviLin.progress?.status ?: 0
            // Percent here always comes from the material's progress, never the transaction. For
            // example, a transaction with status 2 but no progress, on a material at 60.4 percent,
            // binds status 2 with percent 60.
            val percent = (mObviLin.progress?.percent ?: 0f).roundToInt()
            // The label key follows the same order as the status: transaction first, then the
            // material's progress.
            val statusLabel =
                transaction?.status_label ?: mObviLin.progress?.status_label ?: ""
            ProgressStatusHelper.bindProgress(
                itemView.findViewById<ProgressBar>(com.talsazo.hrd.ViewIds.progressBar),
                dataManager,
                itemView.findViewById<TextViewCustom>(com.talsazo.hrd.ViewIds.tvProgressPercent),
                itemView.findViewById<TextViewCustom>(com.talsazo.hrd.ViewIds.tvProgressStatus),
                status,
                percent,
                dataManager.getDict(statusLabel)
            )
        }

        if (labelKey==null){
            itemView.findViewById<ConstraintLayout>(com.talsazo.hrd.ViewIds.layoutLabel).visibility = View.GONE
            // A tap calls up to three listeners in this order, skipping each null one: the
            // material listener, the content-type opener with the content type id or 0 and code or
            // an empty string, then the action listener with the id and the raw code.
            itemView.setOnClickListener {
                materialClickListener?.onMaterialClick(mObviLin)
                contentTypeOpener?.onMultiTypeItemClicked(mObviLin.id, ContentTypeLite(mObviLin.content_type?.id ?: 0, mObviLin.content_type?.code ?: ""), false, 1)
                actionListener?.onResult(mObviLin.id, mObviLin.content_type?.code)
            }
        }else{
            itemView.setOnClickListener(null)
            itemView.findViewById<TextViewCustom>(com.talsazo.hrd.ViewIds.tvLabel).text = dataManager.getDict(labelKey)
            itemView.findViewById<ConstraintLayout>(com.talsazo.hrd.ViewIds.layoutLabel).visibility = View.VISIBLE
        }

        // compact is fixed for the holder's life, and nothing here restores the tint or margins
        // when it is false, so non-compact cards rely on the layout's own values.
        if (compact) {
            itemView.findViewById<LinearLayout>(com.talsazo.hrd.ViewIds.layoutCard).setBackgroundTintRes(R.color.white)
            DisplayUtil.setMarginsDp(itemView.context,itemView.findViewById<LinearLayout>(com.talsazo.hrd.ViewIds.layoutCircle).layoutParams as ConstraintLayout.LayoutParams,0,8,8,0,itemView.findViewById<LinearLayout>(com.talsazo.hrd.ViewIds.layoutCircle));
        }

        // Any actionListener hides the add-to-playlist button. Without one, this code leaves that
        // button as the layout or an earlier bind set it.
        if (actionListener!=null){
            itemView.findViewById<LinearLayout>(com.talsazo.hrd.ViewIds.llAddToPlaylist).visibility = View.GONE
        }

    }
}
