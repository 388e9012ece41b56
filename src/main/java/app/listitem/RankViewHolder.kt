/*
 * Binds one entry of a three-place podium. It picks a background from the list position, shapes
 * the row as a first, second or third step, then fills in the name, job position, points, point
 * unit and avatar. The step is chosen from the entry's rank, or from the list position when the
 * rank is 0. Each of the three layout helpers sets the root height, the item's top padding, the
 * rank image and the info block's bottom padding. Every bind therefore overwrites what a recycled
 * holder showed, as long as one of them runs. All sizes are given in dp and converted with the
 * screen density.
 */
package app.listitem

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.pointGamification.TopRanks
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.java.KoinJavaComponent

class RankViewHolder(
        private val context: Context,
        itemView: View,
        private val dataManager: DataManager?,
        private val stringProvider: Dictionary?
) : RecyclerView.ViewHolder(itemView) {
    private val themeProvider: Preferences by KoinJavaComponent.inject<Preferences>(Preferences::class.java)
    /**
     * Read once at construction; a dp value times this gives pixels, for example 227 dp at density
     * 2.0 is 454 px.
     */
    private val density = context.resources.displayMetrics.density

    fun bindRank(topRank: TopRanks.Data, position: Int, rankBackground: Int) {
        val imgBackground: Int
        // Position 0 gets the second-place background and position 1 the first-place one, so the
        // list reads 2-1-3 with the winner in the middle.
        imgBackground = when (position) {
            0 -> R.drawable.bg_rank2st
            1 -> R.drawable.bg_rank1st
            else -> R.drawable.bg_rank3st
        }
        val root = itemView.findViewById<ConstraintLayout>(ViewIds.layoutRank)
        val ivBackground = itemView.findViewById<ImageView>(ViewIds.imgRankBackground)
        root.setBackgroundResource(imgBackground)
        // rankBackground is a drawable resource id supplied by the caller and applied behind the
        // rank image.
        ivBackground.setBackgroundResource(rankBackground)
        // Rank 0 means no rank yet; the podium layout then follows the list position
        if (topRank.rank != 0) {
            // Ranks other than 1, 2 or 3 match no branch, so the height and paddings stay as the
            // holder last had them.
            when (topRank.rank) {
                1 -> applyFirstRankLayout(itemView)
                2 -> applySecondRankLayout(itemView)
                3 -> applyThirdRankLayout(itemView)
            }
        } else {
            // Follows the same 2-1-3 order as the background choice; positions past 2 apply no
            // layout.
            when (position) {
                0 -> applySecondRankLayout(itemView)
                1 -> applyFirstRankLayout(itemView)
                2 -> applyThirdRankLayout(itemView)
            }
        }
        // The helpers change layoutParams.height directly, which does not trigger a new layout
        // pass on its own.
        root.requestLayout()
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = topRank.account.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).setTextColorHex(ColorShades.getShadedHex(themeProvider.getBaseColorHex(), ColorShade.SHADE_500))
        itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).text = topRank.account.position
        itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).setTextColorHex(ColorShades.getShadedHex(themeProvider.getBaseColorHex(), ColorShade.SHADE_500))
        // A point total of 0 shows "-". Other totals are grouped with the default locale's
        // separator, for example 12345 becomes "12,345" in English.
        itemView.findViewById<TextViewCustom>(ViewIds.tvPoint).text = if (topRank.point != 0) String.format("%,d", topRank.point) else "-"
        itemView.findViewById<TextViewCustom>(ViewIds.tvPoint).setTextColorHex(ColorShades.getShadedHex(themeProvider.getBaseColorHex(), ColorShade.SHADE_500))
        // Takes the unit text from the DataManager dictionary first and falls back to
        // stringProvider. If both are null, the !! throws a NullPointerException. The point count
        // is passed along with the text.
        itemView.findViewById<TextViewCustom>(ViewIds.tvPointUnit).text = PluralFormatter.pickChoice(
            dataManager?.getDict("point_unit")
                ?: stringProvider?.translate("point_unit")!!,
            topRank.point
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvPointUnit).setTextColorHex(ColorShades.getShadedHex(themeProvider.getBaseColorHex(), ColorShade.SHADE_500))
        val ivRankImage = itemView.findViewById<CircleImageView>(ViewIds.imgAvatar)
        ivRankImage.loadWithThumbFade(topRank.account.image_url)
    }

    /**
     * Tallest step at 227 dp with no top padding, and the most space under the info block (35 dp).
     */
    private fun applyFirstRankLayout(itemView: View) {
        val root = itemView.findViewById<ConstraintLayout>(ViewIds.layoutRank)
        root.layoutParams.height = (227 * density).toInt()
        itemView.setPadding(0, 0, 0, 0)
        itemView.findViewById<ImageView>(ViewIds.imgRank).setImageDrawable(ContextCompat.getDrawable(itemView.context, 2131231332))
        itemView.findViewById<LinearLayout>(ViewIds.layoutRankInfo).setPadding(0, 0, 0, (35 * density).toInt())
    }

    /**
     * 67 dp of top padding plus 160 dp of height makes 227 dp, the same total as first place, so
     * all three steps end at the same bottom line.
     */
    private fun applySecondRankLayout(itemView: View) {
        val root = itemView.findViewById<ConstraintLayout>(ViewIds.layoutRank)
        root.layoutParams.height = (160 * density).toInt()
        itemView.setPadding(0, (67 * density).toInt(), 0, 0)
        itemView.findViewById<ImageView>(ViewIds.imgRank).setImageDrawable(ContextCompat.getDrawable(itemView.context, 2131231545))
        itemView.findViewById<LinearLayout>(ViewIds.layoutRankInfo).setPadding(0, 0, 0, (10 * density).toInt())
    }

    /**
     * 117 dp of top padding plus 110 dp of height again totals 227 dp, giving the lowest step.
     */
    private fun applyThirdRankLayout(itemView: View) {
        val root = itemView.findViewById<ConstraintLayout>(ViewIds.layoutRank)
        root.layoutParams.height = (110 * density).toInt()
        itemView.setPadding(0, (117 * density).toInt(), 0, 0)
        itemView.findViewById<ImageView>(ViewIds.imgRank).setImageDrawable(ContextCompat.getDrawable(itemView.context, 2131231244))
        itemView.findViewById<LinearLayout>(ViewIds.layoutRankInfo).setPadding(0, 0, 0, (10 * density).toInt())
    }
}
