/*
 * Binds a list of explore content types to cards, each with a background drawable tinted with
 * dataManager.primaryColor, a title looked up through dataManager.getDict and a white icon chosen
 * by the item's code. Context, list and dataManager are lateinit, so setData must run before the
 * adapter is attached, and setClickListener must run before any card is tapped. Each bind first
 * restores the card's saved size, because a disabled playlist entry collapses its card to zero by
 * zero and RecyclerView reuses holders. After binding, onBindViewHolder has DisplayUtil set
 * margins based on position. A tap forwards the bound item to
 * OnExploreClickListener.onContentTypeClick.
 */
package app.explore

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadResourceWithBlank
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

class ExploreAdapter : RecyclerView.Adapter<ExploreAdapter.ExploreViewHolder>() {

    private lateinit var context: Context
    private lateinit var exploreContentList: MutableList<Explore.Content>
    /**
     * Holds a snapshot of the list size taken in setData. Later changes to the list are not
     * counted until setData is called again.
     */
    private var itemCount = 0
    private lateinit var clickListener: OnExploreClickListener
    private lateinit var dataManager: DataManager

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploreViewHolder {
        val view = parent.inflateLayout(R.layout.vh_explore_content_item)

        return ExploreViewHolder(view)
    }

    override fun onBindViewHolder(holder: ExploreViewHolder, position: Int) {

        // bind runs before the margins are applied, so setItemMargins works on the layout params
        // as bind left them, including a collapsed size.
        holder.bind(exploreContentList[position])

        holder.itemView.let {
            val layoutParams = it.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.instance.setItemMargins(
                context,
                layoutParams,
                it,
                position
            )
        }

    }

    fun setData(
        context: Context,
        dataManager: DataManager,
        exploreContentList: MutableList<Explore.Content>
    ) {
        // The cast requires an Activity, so any other Context throws ClassCastException, even
        // though the field is typed as a plain Context.
        this.context = context as Activity

        this.dataManager = dataManager
        this.exploreContentList = exploreContentList
        this.itemCount = this.exploreContentList.size
    }

    fun setClickListener(clickListener: OnExploreClickListener) {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    inner class ExploreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Holds the width and height seen on this holder's first bind, before any collapse, and is
         * used to undo a zero size on later binds.
         */
        private var defaultWidth: Int? = null
        private var defaultHeight: Int? = null

        fun bind(content: Explore.Content) {

            // A recycled view may have been collapsed by an earlier bind, so restore its size.
            itemView.layoutParams.let {
                // The size is captured only once per holder. For example, a 120 by 90 card
                // collapsed to 0 by 0 for a disabled playlist gets its 120 by 90 back when the
                // holder is rebound to a course.
                if (defaultWidth == null) { defaultWidth = it.width; defaultHeight = it.height }
                it.width = defaultWidth ?: it.width
                it.height = defaultHeight ?: it.height
            }

            itemView.findViewById<ImageView>(ViewIds.imgContent).loadResourceWithBlank(
                R.drawable.bg_gray_medium_rad_3
            )
            // The tint is applied after the drawable is loaded, so the background takes
            // dataManager.primaryColor.
            itemView.findViewById<ImageView>(ViewIds.imgContent).setImageTintHex(dataManager.primaryColor)

            // The raw title is used as a dictionary key, and a null title is passed as an empty
            // key instead of throwing.
            itemView.findViewById<TextViewCustom>(ViewIds.txtTitle).text = dataManager.getDict(content.title ?: "")

            // Codes not listed here set no icon, so the icon view is cleared first.
            itemView.findViewById<ImageView>(ViewIds.iconContent).setImageDrawable(null)
            when(content.code){
                "course" ->{
                    // Within the course code, the title course_coniclex gets the same icon as the
                    // coniclex code, and every other course uses the generic course icon.
                    if (content.title == "course_coniclex"){
                        itemView.findViewById<ImageView>(ViewIds.iconContent).setImageResource(R.drawable.ic_v2_talsazo_x)
                        itemView.findViewById<ImageView>(ViewIds.iconContent).setImageTintRes(R.color.white)
                    } else {
                        itemView.findViewById<ImageView>(ViewIds.iconContent).setImageResource(R.drawable.ic_v3_content_course)
                        itemView.findViewById<ImageView>(ViewIds.iconContent).setImageTintRes(R.color.white)
                    }
                }
                "test",
                "exam" ->{
                    // test and exam share one icon, and learning_path and pathway further down do
                    // the same.
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageResource(R.drawable.ic_v3_content_test)
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageTintRes(R.color.white)
                }
                "survey" ->{
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageResource(R.drawable.ic_v3_content_survey)
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageTintRes(R.color.white)
                }
                "event" ->{
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageResource(R.drawable.ic_v3_content_class)
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageTintRes(R.color.white)
                }
                "coniclex" ->{
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageResource(R.drawable.ic_v2_talsazo_x)
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageTintRes(R.color.white)
                }
                "public_learning" ->{
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageResource(R.drawable.ic_v2_public_learning)
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageTintRes(R.color.white)
                }
                "live" ->{
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageResource(R.drawable.ic_new_live)
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageTintRes(R.color.white)
                }
                "activity" ->{
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageResource(R.drawable.ic_v3_content_activity)
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageTintRes(R.color.white)
                }
                "learning_path",
                "pathway" ->{
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageResource(R.drawable.ic_v3_content_pathway)
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageTintRes(R.color.white)
                }
                "content_program" ->{
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageResource(R.drawable.ic_v2_learning_program)
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageTintRes(R.color.white)
                }
                "learning_content" ->{
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageResource(R.drawable.ic_v2_learning_material)
                    itemView.findViewById<ImageView>(ViewIds.iconContent).setImageTintRes(R.color.white)
                }
                "playlist" ->{
                    // With playlists enabled, the item's own title is replaced by the
                    // learning_playlist dictionary entry.
                    if (dataManager.learningPlaylistIsEnable) {
                        itemView.findViewById<TextViewCustom>(ViewIds.txtTitle).text =
                            dataManager.getDict("learning_playlist")
                        itemView.findViewById<ImageView>(ViewIds.iconContent)
                            .setImageResource(R.drawable.ic_v2_learning_playlist)
                        itemView.findViewById<ImageView>(ViewIds.iconContent).setImageTintRes(R.color.white)
                    } else {
                        // Playlists are disabled: collapse the item
                        itemView.let {
                            val layoutParams = it.layoutParams as RecyclerView.LayoutParams
                            // Margins are zeroed along with the width and height below.
                            DisplayUtil.instance.setMarginsDp(
                                itemView.context, layoutParams, 0, 0, 0, 0, it
                            )
                        }

                        itemView.layoutParams.height = 0
                        itemView.layoutParams.width = 0
                    }
                }
            }

            // A new listener replaces the previous one on every bind, so a recycled holder reports
            // its current item.
            itemView.setOnClickListener {
                onItemClick(content, it)
            }

        }


        /**
         * The view argument is unused, and clickListener must already be set or the lateinit
         * access throws.
         */
        private fun onItemClick(content: Explore.Content, view: View) {
            clickListener.onContentTypeClick(content)
        }

    }

    /**
     * ExploreSectionHolder passes the same listener instance to every adapter it builds.
     */
    interface OnExploreClickListener {
        fun onContentTypeClick(content: Explore.Content)
    }


}
