/*
 * Fills a playlist-style content card for a class and can show an add-to-playlist button.
 * bindClass sets the status, cover and background image, content type, category, date badge,
 * title, subtitle, provider and place, then works out whether the item counts as already added.
 * tagFilter switches the content-type row to its event form. listType picks which record flag also
 * counts as added, and 0 hides the playlist controls. playlistListener gets the button's actions
 * and contentActions gets card taps.
 */
package app.ui.classes

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.extension.loadDominantBackground
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.kha.R
import com.google.android.material.imageview.ShapeableImageView

class PlaylistClassViewHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val tagFilter: String? = null,
    private val listType: Int = 0,
    private val playlistListener: PlaylistActionHelper.AddToPlaylistListener? = null,
    private val contentActions: MultiTypeItemClickListener? = null
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

    /**
     * Sends the class id and a ContentTypeLite built from content_type, using 0 and "" when it or
     * its fields are null, plus false and 1; nothing happens when contentActions is null.
     */
    private fun onItemClick(classData: Classes, view: View) {
        contentActions?.onMultiTypeItemClicked(
            classData.id,
            ContentTypeLite(classData.content_type?.id ?: 0, classData.content_type?.code ?: ""), false, 1
        )
    }


    /**
     * type holds adapter positions that count as added even when the record says otherwise; null
     * means none.
     */
    fun bindClass(mClasses: Classes, type:ArrayList<Int>? = null) {
        // Set status/label
        val status = mClasses.label
        val statusText = itemView.findViewById<TextViewCustom>(ViewIds.tvStatus)
        com.talsazo.hrd.util.SlotContentHelper.bindStatusLabel(itemView.context, mDataManager, statusText, status)

        // Set cover image
        itemView.findViewById<ImageView>(ViewIds.imgItem)
            .loadWithBlank(mClasses.image)

        // The background is loaded from the same image URL as the cover.
        itemView.findViewById<ShapeableImageView>(ViewIds.imgItemBackground)
            .loadDominantBackground(mClasses.image)

        // A substring match: a filter such as "category=1&tag_type=event" selects the event icon
        // and the "event" dictionary text.
        if (!tagFilter.isNullOrEmpty() && tagFilter.contains("tag_type=event")) {
            itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setImageFromResource(R.drawable.ic_v2_event)
            with(itemView.findViewById<TextViewCustom>(ViewIds.tvContentType)) {
                setTextColorRes(R.color.global_color_neutral_grey_500)
                text = mDataManager.getDict("event")
            }
        } else {
            itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setImageFromResource(R.drawable.ic_v3_content_class)
            with (itemView.findViewById<TextViewCustom>(ViewIds.tvContentType)) {
                setTextColorRes(R.color.global_color_neutral_grey_500)
                // Outside the event filter, a missing content_type or code is looked up as "".
                text = mDataManager.getDict(mClasses.content_type?.code ?: "")
            }
        }
        
        // The grey tint is applied after either branch, so both icons get it.
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setImageTintRes(R.color.global_color_neutral_grey_400)

        if(!mClasses.category?.name.isNullOrBlank()){
            val categoryText= itemView.findViewById<TextViewCustom>(ViewIds.tvCategory)
            categoryText.text = LabelUtils().formatBullet(mClasses.category?.name)
        }
        else{
           // Clearing the text keeps a recycled holder from showing the previous item's category.
           itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text=""
        }

        // local date + time
        if(mClasses.datetime_start!=null) {
            val layoutDateTime= ViewIds.layout_date
            // The badge is made visible again because a null date on an earlier item may have set
            // it GONE.
            itemView.findViewById<View>(layoutDateTime).visibility = View.VISIBLE
            val utcDate = DateTimeHelper.toUtcDateString(mClasses.datetime_start)
            // Day and month are read from the UTC string, not from the raw datetime_start.
            itemView.findViewById<TextViewCustom>(ViewIds.tvDay).text = DateTimeHelper.extractDayOfMonth(utcDate)
            itemView.findViewById<TextViewCustom>(ViewIds.tvMonth).text = DateTimeHelper.extractMonthShort(utcDate)
            itemView.findViewById<View>(layoutDateTime).setBackgroundTintHex(mDataManager.primaryColor)
        } else {
            itemView.findViewById<View>(ViewIds.layout_date).visibility = View.GONE
        }
        // title
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mClasses.event_program?.name?:mClasses.name

        itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility = View.VISIBLE
        itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).text=mClasses.name ?: ""
        // The subtitle repeats the class name and is hidden when that name is null or empty.
        if(mClasses.name.isNullOrEmpty()){
            itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility=View.GONE
        }else{
            itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility=View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).text= mClasses.name
        }

        // provider
        itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text=LabelUtils().formatBy(mClasses.provider?.name,mDataManager)
        itemView.findViewById<TextViewCustom>(ViewIds.tvInfoLabel).visibility = View.GONE

        itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageFromResource(R.drawable.ic_map)

        // joinNonNull receives room and location, either of which may be null.
        itemView.findViewById<TextViewCustom>(ViewIds.tvInfoText).text=LabelUtils().joinNonNull(mClasses.room, mClasses.location)

        itemView.findViewById<View>(ViewIds.layoutSubInfo).visibility = View.GONE

        if(listType != 0){
            itemView.findViewById<LinearLayout>(ViewIds.layoutAddPlaylist).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.viewSeparator).visibility= View.GONE
            var isAdded=false
            
            // Primary check
            isAdded = mClasses.is_added_playlist

            // adapterPosition is the holder's current position, so type must use the adapter's
            // positions: with type [2, 5], the item at position 5 shows as added.
            if (type!=null&&type.contains(adapterPosition)) {
                isAdded = true
            }

            // Only one extra flag applies for each listType. With listType 2, is_added_playlist
            // false and is_recommended true, isAdded becomes true. Any other non-zero listType
            // uses only the two checks above.
            if (listType==1){
                isAdded = isAdded || mClasses.is_requested
            }
            if (listType==2){
                isAdded = isAdded || mClasses.is_recommended
            }
            
            // The helper gets the final added state, the content type id (possibly null), the
            // position and the listener.
            PlaylistActionHelper
                .bindAddToPlaylistButton(
                    mDataManager,
                    itemView.findViewById(ViewIds.BtnAddNewPlaylist),
                    isAdded,
                    mClasses.id,
                    mClasses.content_type?.id,
                    adapterPosition,
                    playlistListener,
                    true
                )
        }else{
            // With listType 0, the playlist area, its button and the separator are all hidden.
            itemView.findViewById<LinearLayout>(ViewIds.layoutAddPlaylist).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.BtnAddNewPlaylist).visibility = View.GONE
            itemView.findViewById<View>(ViewIds.viewSeparator).visibility=View.GONE
        }


        // Taps go to onItemClick, which reports to contentActions rather than to the playlist
        // listener.
        itemView.setOnClickListener{

            onItemClick(mClasses,it)
        }
    }
}
