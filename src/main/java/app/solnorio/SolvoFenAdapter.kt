/*
 * Shows SolvoFen items in a RecyclerView as one of two card layouts, and the DataManager's
 * dynamicCardIsEnable flag picks the layout for the whole list. init must run before the adapter
 * is used: it sets the lateinit context, activity, DataManager and list, and it fixes the item
 * count. Each holder fills its card from one SolvoFen plus DataManager dictionary strings and hex
 * colours, and reports clicks to the optional OnItemClickListener. After binding, onBindViewHolder
 * applies margins for each position through DisplayUtil.
 */
package app.solnorio

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.helper.ScaleHolder
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Covers the single-argument Html.fromHtml used in DescCardHolder, which Android deprecated in
 * favour of the overload that takes flags.
 */
@Suppress("DEPRECATION")
class SolvoFenAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var dataManager: DataManager
    private lateinit var solvoFenList: List<SolvoFen>
    private var clickListener: OnItemClickListener? = null
    /**
     * The list size is captured in init, and getItemCount returns this value, so a list that
     * changes length needs another init call before the adapter is notified.
     */
    private var itemCount: Int = 0

    interface OnItemClickListener {
        fun onItemClick(solvoFen: SolvoFen)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Type 0 gets the half-width layout and every other value gets the description layout. The
        // when below must pair each layout with its own holder, because each holder looks up ids
        // that exist in that layout.
        val itemView = when(viewType) {
            0 -> parent.inflateLayout(R.layout.view_card_public_learning_half)
            else -> parent.inflateLayout(R.layout.view_card_new_home_description)
        }

        return when(viewType) {
            0 -> HalfCardHolder(itemView)
            else -> DescCardHolder(itemView)

        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is HalfCardHolder) {
            holder.bind(solvoFenList[position])
        } else if(holder is DescCardHolder) {
            holder.bind(solvoFenList[position])
        }
        // Margins are applied on every bind, after the content, because a recycled holder can move
        // to a position that needs different margins.
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        DisplayUtil.setItemMargins(getContext(), layoutParams, holder.itemView, position)
    }

    fun getContext(): Context {
        return context
    }

    fun init(context: Context, dataManager: DataManager, solvoFenList: List<SolvoFen>) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.context = context
        this.activity = context as Activity
        this.dataManager = dataManager
        this.solvoFenList = solvoFenList
        this.itemCount = solvoFenList.size
    }

    fun setClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    // 1 selects the description card, 0 the half-width card
    override fun getItemViewType(position: Int): Int {
        // The flag is read on each call and position is ignored, so every row gets the same type
        // at any given moment.
        return if(dataManager.dynamicCardIsEnable) 1 else 0
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setContext(context: Context) {
        this.context = context
    }

    inner class HalfCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // Runs once when the holder is created, not on each bind, so the width from
            // ScaleHolder.scaleBy(0.7) is set on the card root only at creation.
            itemView.rootView.layoutParams.width = ScaleHolder.scaleBy(0.7)
        }

        fun bind(solvoFen: SolvoFen) {
            val ivQuiz = itemView.findViewById<ImageView>(ViewIds.imgContentIcon)
            ivQuiz.setImageResource(R.drawable.ic_v2_public_learning)

            val tvTitle = itemView.findViewById<TextViewCustom>(ViewIds.tvContentType)
            tvTitle.text = dataManager.getDict("public_learning")

            val ivImage = itemView.findViewById<ImageView>(ViewIds.imgExam)
            // Each branch sets the visibility of both layouts because holders are reused. With no
            // image, the icon panel is shown and given contentSolvoFenColor through
            // setBackgroundTintHex.
            if(solvoFen.image.isNullOrEmpty()) {
                (itemView.findViewById<RelativeLayout>(ViewIds.layoutImage)).visibility = View.GONE
                (itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop)).visibility = View.VISIBLE
                itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop).setBackgroundTintHex(dataManager.contentSolvoFenColor)
            } else {
                ivImage.loadWithBlank(solvoFen.image)
                (itemView.findViewById<RelativeLayout>(ViewIds.layoutImage)).visibility = View.VISIBLE
                (itemView.findViewById<RelativeLayout>(ViewIds.layoutIconTop)).visibility = View.GONE
            }

            val tvName = itemView.findViewById<TextViewCustom>(ViewIds.tvName)
            tvName.text = solvoFen.name

            val ivProgress = itemView.findViewById<ImageView>(ViewIds.imgPeriodIcon)
            // Color.parseColor throws IllegalArgumentException on a string it cannot read, so
            // primaryColor must hold a colour string such as "#3366CC".
            ivProgress.setColorFilter(Color.parseColor(dataManager.primaryColor))
            // The period row is made visible first because the no-dates branch below hides it, and
            // a recycled holder would otherwise stay hidden.
            itemView.findViewById<LinearLayout>(ViewIds.layoutPeriod).visibility = View.VISIBLE

            // A non-zero duration_expire takes priority over the dates. The text is
            // PluralFormatter.formatChoice applied to the "days" entry and the day count, then a
            // space, then the "of_learning_period" entry.
            if(solvoFen.duration_expire != 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvPeriod).text = String.format("%s %s",
                        PluralFormatter.formatChoice(dataManager.getDict("days"), DateTimeHelper.secondsToDays(solvoFen.duration_expire)),
                        dataManager.getDict("of_learning_period"))
            } else {

                val startDate = solvoFen.datetime_start
                val endDate = solvoFen.datetime_end

                // With no start and no end, the period row is hidden. A start with no end shows
                // the "no_expiry" text. Any other combination converts both dates and formats them
                // as a range.
                if(startDate.isNullOrEmpty() && endDate.isNullOrEmpty()) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutPeriod).visibility = View.GONE
                } else if(!startDate.isNullOrEmpty() && endDate.isNullOrEmpty()) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPeriod).text = dataManager.getDict("no_expiry")
                } else {
                    val strStartDate = DateTimeHelper.toUtcDateString(startDate)
                    val strEndDate = DateTimeHelper.toUtcDateString(endDate)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvPeriod).text = DateTimeHelper.formatDateRange(strStartDate, strEndDate)
                }

            }

            // The category text is cleared rather than left alone, so a recycled card never shows
            // the previous item's category.
            if(solvoFen.category != null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = solvoFen.category.name
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).text = ""
            }

            val ivAvatar = itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider)
            val tvProvider = itemView.findViewById<TextViewCustom>(ViewIds.tvProviderName)

            // The provider row needs both the providerIsEnabled setting and a provider on the
            // item. When either is missing, the avatar becomes INVISIBLE and keeps its space,
            // while the name becomes GONE.
            if(dataManager.providerIsEnabled && solvoFen.provider != null) {
                tvProvider.visibility = View.VISIBLE
                ivAvatar.visibility = View.VISIBLE
                tvProvider.text = String.format("%s", solvoFen.provider.name)
                ivAvatar.loadWithBlankPlaceholder(solvoFen.provider.image)
            } else {
                tvProvider.visibility = View.GONE
                ivAvatar.visibility = View.INVISIBLE
            }


            // A "no_label" value still builds a label here. The check below then hides the status
            // layout, so that check must stay after this block.
            if(solvoFen.label != null) {
                val labelUtils = LabelUtils()
                val labelModel = labelUtils.createLabelByName(itemView.context, dataManager, solvoFen.label)
                itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = labelModel.label
                itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).setGradientColorHex(labelModel.color)
            }

            if(solvoFen.label == null || solvoFen.label == "no_label") {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutStatus).visibility = View.GONE
            }

            // The listener is set on every bind so it captures the item now at this position, not
            // one from an earlier bind.
            itemView.setOnClickListener {
                onCardClick(solvoFen)
            }

        }

        private fun onCardClick(solvoFen: SolvoFen) {
            clickListener?.onItemClick(solvoFen)
        }

    }

    inner class DescCardHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun bind(solvoFen: SolvoFen) {

            val ivContent = itemView.findViewById<ImageView>(ViewIds.imgItem)
            ivContent.loadWithBlank(solvoFen.image)

            val ivHeader = itemView.findViewById<ImageView>(ViewIds.imgTypeIcon)
            ivHeader.setImageResource(R.drawable.ic_v2_public_learning)
            ivHeader.setColorFilter(Color.parseColor(dataManager.contentSolvoFenColor))

            itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = dataManager.getDict("public_learning")
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).setTextColorHex(dataManager.contentSolvoFenColor)

            val tvPnl = itemView.findViewById<TextViewCustom>(ViewIds.tvCategoryLabel)

            if(solvoFen.category != null) {
                tvPnl.visibility = View.VISIBLE
                tvPnl.text = LabelUtils().formatBullet(solvoFen.category.name)
            } else {
                tvPnl.visibility = View.GONE
            }

            val tvTitle = itemView.findViewById<TextViewCustom>(ViewIds.tvName)
            tvTitle.text = solvoFen.name

            val tvDesc = itemView.findViewById<TextViewCustom>(ViewIds.tvDescription)
            // HTML markup in desc is turned into plain text, so "<b>Intro</b> course" becomes
            // "Intro course". A null desc gives an empty string.
            val strDesc = solvoFen.desc?.let { Html.fromHtml(it).toString() } ?: ""
            tvDesc.text = strDesc

            val ivPOwnerImage = itemView.findViewById<ImageView>(ViewIds.imgProvider)
            // A missing provider passes null to loadCropped and sets the provider name text to
            // null, which a TextView shows as empty.
            ivPOwnerImage.loadCropped(solvoFen.provider?.image)

            itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).text = solvoFen.provider?.name

            itemView.setOnClickListener {
                onCardClick(solvoFen)
            }

        }

        private fun onCardClick(solvoFen: SolvoFen) {
            clickListener?.onItemClick(solvoFen)
        }

    }

}
