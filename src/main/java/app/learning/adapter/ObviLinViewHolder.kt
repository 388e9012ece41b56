/*
 * Fills one list row from an ObviLin item: thumbnail, optional label, duration, relative creation
 * time, title, a creator-or-provider header, a content-type badge and a row of tag chips. Views
 * are looked up with findViewById on every bind. Views that can be hidden are set to VISIBLE or
 * GONE on each path that touches them, because RecyclerView reuses holders and a row would
 * otherwise keep state from an earlier item. The context must be an Activity, since the tag
 * section reads the display size through its window manager. A tap on the row hands the bound item
 * to the adapter's ClickListener.
 */
package app.learning.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.kha.R
import app.obvilin.ObviLinAdapter

class ObviLinViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast runs when the holder is built, so a context that is not an Activity throws
     * ClassCastException at construction rather than during bind.
     */
    private var activity: Activity = context as Activity

    fun bind(
        obviLin: ObviLin,
        clickListener: ObviLinAdapter.ClickListener
    ) {

        // The timestamp is converted once here and is used only for the relative-time text further
        // down.
        val dateString = DateTimeHelper.toUtcDateString(obviLin.datetime_create)
        itemView.findViewById<ImageView>(R.id.imgItem).apply {
            this.loadWithBlank(obviLin.image)
        }

        itemView.findViewById<TextViewCustom>(R.id.tvMaterialNew).apply {
            // LabelUtils resolves the label name against dataManager to get the text. A null or
            // empty label hides the view, so a recycled row does not show an earlier item's label.
            if (obviLin.label != null && obviLin.label.isNotEmpty()) {
                text = LabelUtils().createLabelByName(
                    itemView.context, dataManager, obviLin.label
                ).label
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        itemView.findViewById<TextViewCustom>(R.id.tvMaterialDuration).apply {
            obviLin.duration?.let {
                // Duration has no fixed type. Any Number is cut down by toInt, so 90.7 becomes 90.
                // Any other non-null value counts as 0 and is still shown, formatted as zero. Only
                // null hides the view.
                val durationInt = when (it) {
                    is Number -> it.toInt()
                    else -> 0
                }
                visibility = View.VISIBLE
                text = DateTimeHelper.formatCountdown(durationInt)
            } ?: run { this.visibility = View.GONE }
        }

        itemView.findViewById<ImageView>(R.id.icTime_layoutTime).apply {
            setImageFromResource(R.drawable.ic_time)
            setImageTintRes(R.color.gray68)
        }
        itemView.findViewById<TextViewCustom>(R.id.tvMaterialDate).text =
            DateTimeHelper.formatTimeAgo(dataManager, dateString)
        itemView.findViewById<TextViewCustom>(R.id.tvTitle).text = obviLin.name

        // created_from picks the header. 0 shows the provider name and logo, and 1 shows the
        // creator avatar and name. For null or any other value, these views keep whatever the
        // previous bind set.
        obviLin.created_from?.let {
            if(it == 0){
                itemView.findViewById<LinearLayout>(R.id.layoutCreator).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(R.id.tvNameHeader).apply {
                    // When the provider name is present, the raw name overwrites this formatted
                    // text below. The formatted text stays only on the blank-name path, where the
                    // view is hidden.
                    text = LabelUtils().formatBy(obviLin.provider?.name, dataManager)
                    if (!obviLin.provider?.name.isNullOrBlank()){
                        visibility = View.VISIBLE
                        // The provider image is shown only while the creator layout is not
                        // visible. That layout was hidden above, so the image shows here.
                        itemView.findViewById<CardView>(R.id.cardView_imgProvider).visibility =
                            if(itemView.findViewById<LinearLayout>(R.id.layoutCreator).visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.imgProvider).apply {
                            this.visibility = View.VISIBLE
                            this.loadCropped(
                                obviLin.provider?.image
                            )
                        }
                        text = obviLin.provider?.name
                    } else{
                        // A blank provider name hides the logo card, the image and the header
                        // together.
                        itemView.findViewById<CardView>(R.id.cardView_imgProvider).visibility = View.GONE
                        itemView.findViewById<TextViewCustom>(R.id.tvNameHeader).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.imgProvider).visibility = View.GONE
                    }
                }

            } else if(it == 1){
                itemView.findViewById<TextViewCustom>(R.id.tvNameHeader).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.layoutCreator).visibility = View.VISIBLE
                itemView.findViewById<CardView>(R.id.cardView_imgProvider).visibility = View.GONE
                // A null creator image is passed to the loader as an empty string.
                itemView.findViewById<ImageView>(R.id.imgCreator).apply {
                    this.loadWithBlankPlaceholder(
                        obviLin.created_by?.image.orEmpty()
                    )
                }
                itemView.findViewById<TextViewCustom>(R.id.tvCreatorBy).text = obviLin.created_by?.name
            }

        }

        // The content type code picks the badge colour and icon. Both video branches also check
        // obviLin.type: 1 gives the video styling and 2 gives the YouTube colour. A video code
        // with any other type, a null code or an unknown code falls through to the audio styling.
        obviLin.content_type?.code.let {
            when {
                it == "video.video" && obviLin.type == 1 -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutCircle).apply {
                        setBackgroundTintHex(dataManager.getMaterialVideoColor())
                    }
                    itemView.findViewById<ImageView>(R.id.img_layoutCircle).apply {
                        setImageFromResource(R.drawable.ic_play_line)
                    }
                }
                it == "video.video" && obviLin.type == 2 -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutCircle).apply {
                        setBackgroundTintHex(dataManager.getMaterialYoutubeColor())
                    }
                    itemView.findViewById<ImageView>(R.id.img_layoutCircle).apply {
                        setImageFromResource(R.drawable.ic_v3_video)
                    }
                }
                it == "material.pdf" -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutCircle).apply {
                        setBackgroundTintHex(dataManager.getAlteVioColor())
                    }
                    itemView.findViewById<ImageView>(R.id.img_layoutCircle).apply {
                        setImageFromResource(R.drawable.ic_v3_content_document)
                    }
                }
                it == "material.article" -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutCircle).apply {
                        setBackgroundTintHex(dataManager.getMaterialArticleColor())
                    }
                    itemView.findViewById<ImageView>(R.id.img_layoutCircle).apply {
                        setImageFromResource(R.drawable.ic_v3_content_article)
                    }
                }
                it == "flashcard.flashcard" -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutCircle).apply {
                        // Flashcards are the only branch that uses a fixed hex colour instead of a
                        // colour from DataManager.
                        setBackgroundTintHex("#4782DA")
                    }
                    itemView.findViewById<ImageView>(R.id.img_layoutCircle).apply {
                        setImageFromResource(R.drawable.ic_v3_content_flashcard)
                    }
                }
                else -> {
                    itemView.findViewById<LinearLayout>(R.id.layoutCircle).apply {
                        setBackgroundTintHex(dataManager.getMaterialAudioColor())
                    }
                    itemView.findViewById<ImageView>(R.id.img_layoutCircle).apply {
                        setImageFromResource(R.drawable.ic_v3_content_audio)
                    }
                }
            }
        }

        // This runs after the when, so the badge icon is tinted white whichever branch set it.
        itemView.findViewById<ImageView>(R.id.img_layoutCircle).apply {
            setImageTintRes(R.color.white)
        }

        // A null or empty tag list hides the whole tag row.
        if (obviLin.tag_list.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(R.id.layoutNewKS).visibility = View.GONE
        } else {

            itemView.findViewById<LinearLayout>(R.id.layoutNewKS).visibility = View.VISIBLE
            // The overflow marker is reset to hidden on every bind that has tags. Only the loop
            // below can turn it back on.
            itemView.findViewById<LinearLayout>(R.id.layoutNewHide).visibility = View.GONE

            val linearLayout = itemView.findViewById<LinearLayout>(R.id.layoutItemTag)
            // Clearing first stops chips from an earlier item piling up in a reused holder.
            linearLayout.removeAllViews()

            // The raw screen width and height are passed below as the arguments to measure.
            val display = activity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)

            // This is the width that the chip row is compared against after each chip is added.
            val containerWidth = itemView.resources.getDimension(R.dimen.tag_max_dimen_250dp).toInt()

            itemView.resources.getDimension(R.dimen.margin_24)

            val contents = obviLin.tag_list

            val iterator = contents.iterator()
            while (iterator.hasNext()) {
                val value = iterator.next()

                val view = LayoutInflater.from(itemView.context).inflate(
                    R.layout.view_tag_new, null, false
                )

                view.findViewById<TextViewCustom>(R.id.tvContentTag).apply {
                    text = value.name
                }

                view.setBackgroundTintRes(R.color.gray_light_medium)

                // Every tag is added, even after the row overflows. The width check only decides
                // whether the marker appears.
                linearLayout.addView(view)

                linearLayout.measure(size.x, size.y)

                // Show the "more" indicator when the tags overflow and others remain
                if (linearLayout.measuredWidth > containerWidth && iterator.hasNext()) {
                    itemView.findViewById<LinearLayout>(R.id.layoutNewHide).visibility =
                        View.VISIBLE
                }

            }

        }

        // The listener is set again on each bind, so a tap delivers the item bound now, not one
        // from an earlier use of the holder.
        itemView.setOnClickListener {
            clickListener.onItemClick(obviLin)
        }

    }
}
