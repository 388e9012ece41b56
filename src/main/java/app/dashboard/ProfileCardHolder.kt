/*
 * Builds a dashboard profile card once, when the holder is created. It sets margins and a white
 * background, then fills in the user's full name, a "view profile" label from the DataManager
 * dictionary and the profile image. DataManager flags decide whether the learning-history,
 * gamification and competency sections are shown. Taps on the history and profile areas go to the
 * caller's CardClickListener, while the competency area opens the competency profile screen
 * itself. The points total comes in through the constructor rather than from DataManager.
 */
package app.dashboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.CompetencyProfileActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

import de.hdodenhof.circleimageview.CircleImageView

import java.text.NumberFormat
import java.util.Locale

class ProfileCardHolder(
    context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val points: Int,
    private val clickListener: CardClickListener
    ) : RecyclerView.ViewHolder(itemView) {

    /**
     * Binding happens only here, so the card shows the values read at construction; showing
     * changed data takes a new holder.
     */
    init {
        bindViews()
    }

    private fun bindViews() {
        // The cast needs itemView to already carry RecyclerView.LayoutParams, as it does when
        // inflated against a RecyclerView parent; any other params type throws ClassCastException.
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        DisplayUtil.setMarginsDp(itemView.context, params, 16, 16, 16, 16, itemView)

        itemView.findViewById<CardView>(ViewIds.cardRoot).run {
            setBackgroundColorRes(R.color.white)
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).run {
            text = "%s %s".format(mDataManager.firstName, mDataManager.lastName)
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvViewProfile).run {
            text = mDataManager.getDict("view_profile")
        }

        itemView.findViewById<CircleImageView>(ViewIds.imgProfile).loadWithThumbFade(mDataManager.imageProfile)

        // The shared container is removed with GONE only when both features are off; when either
        // is on, each child block is then shown or hidden on its own.
        if (mDataManager.learningHistoryIsEnabled || mDataManager.gamificationIsEnable) {
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutHistoryGamification).run { visibility = View.VISIBLE }
            if (mDataManager.learningHistoryIsEnabled) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutLearningHistory).run {
                    visibility = View.VISIBLE
                    setOnClickListener { view -> handleHistoryClick(view) }
                }


            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutLearningHistory).run { visibility = View.GONE }
            }

            if (mDataManager.gamificationIsEnable) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutGamification).run { visibility = View.VISIBLE }
                // Grouping follows Locale.US whatever the device locale is, e.g. 12345 is shown as
                // "12,345".
                itemView.findViewById<TextViewCustom>(ViewIds.tvPoints).run { text = NumberFormat.getNumberInstance(Locale.US).format(points).toString() }
                // The "point_unit" dictionary entry is passed together with the count so that
                // PluralFormatter picks the unit wording for that number.
                itemView.findViewById<TextViewCustom>(ViewIds.tvPointUnit).run { text = PluralFormatter.pickChoice(mDataManager.getDict("point_unit"), points) }
            } else {
                // INVISIBLE keeps the gamification block's space in the layout, whereas a disabled
                // history block collapses with GONE.
                itemView.findViewById<LinearLayout>(ViewIds.layoutGamification).run { visibility = View.INVISIBLE }
            }
        } else {
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutHistoryGamification).run { visibility = View.GONE }
        }

        itemView.findViewById<LinearLayout>(ViewIds.layoutProfile).run {
            setOnClickListener { view -> handleProfileClick(view) }
        }

        // Any competency value other than exactly "disable" shows the competency entry.
        if (mDataManager.competencyValue != "disable") {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency).run {
                visibility = View.VISIBLE
                setOnClickListener { view ->
                    openCompetencyProfile(itemView, view)
                }
            }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency).run {
                visibility = View.GONE
            }
        }
    }

    private fun handleHistoryClick(view: View) { clickListener.onHistoryClick() }

    private fun handleProfileClick(view: View) { clickListener.onProfileClick() }

    // COMPETENCY
    private fun openCompetencyProfile(thisView: View, view: View) {
        // The cast needs the item view's context to be an Activity; any other kind of context
        // throws ClassCastException here.
        val activity = thisView.context as Activity
        CompetencyProfileActivity.Launcher.start(activity)
    }
    // COMPETENCY ===

    interface CardClickListener {
        /**
         * Called when the learning-history area is tapped, and only when that feature is enabled,
         * since that is the only case in which the click handler is attached.
         */
        fun onHistoryClick()
        fun onProfileClick()
    }
}
