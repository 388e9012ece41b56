/*
 * Shows one SolvoFen learning item in a list row, with its data fixed when the holder is built,
 * since init fills every view and wires the clicks at once. bindData reads the item along with
 * DataManager's flags, dictionary strings and colors to set the name, the ID, the optional
 * provider row, the learning-period text and the enroll button. setupListeners then makes the
 * enroll button open the item's url. When playlists are enabled, it also forwards add-to-playlist
 * taps, with the item's ids, to the listener.
 */
package app.cydaro

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextOutlineHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import de.hdodenhof.circleimageview.CircleImageView

/**
 * ViewHolder untuk Public Learning item
 */
class SolvoFenViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val solvoFen: SolvoFen,
    private val playlistListener: PlaylistActionHelper.AddToPlaylistListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Construction throws ClassCastException unless context is an Activity. The holder serves the
     * one SolvoFen it was built with, so it binds in init.
     */
    init {
        val activity = context as Activity
        bindData()
        setupListeners()
    }

    /**
     * Looks each view up by id on every call. Each visibility choice sets both outcomes, so
     * calling this again gives the same state, except for the ID row, which is only ever hidden
     * here.
     */
    fun bindData() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text =
            solvoFen.name

        // Setup ID
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).text = "${dataManager.getDict("id")} : ${solvoFen.code}"
        // The ID text and its 2-wide outline both use contentSolvoFenColor.
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).setTextColorHex(dataManager.contentSolvoFenColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).setTextOutlineHex(2, dataManager.contentSolvoFenColor)

        // The ID text is written before this check, so a null or empty code still produces a
        // label, but the row is then hidden.
        if (solvoFen.code.isNullOrEmpty()) itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility = View.GONE

        // Setup provider info (jika provider_is_enabled)
        val provider = solvoFen.provider
        // The provider row needs both the global flag and a provider on the item; if either is
        // missing, the row is hidden.
        if (dataManager.providerIsEnabled && provider != null) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutContentProvider).isVisible = true

            // Formatting with %s turns a null provider name into the text null instead of failing.
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).text = String.format("%s", provider.name)

            itemView.findViewById<CircleImageView>(ViewIds.imgContentProvider).loadWithBlankPlaceholder(provider.image)
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutContentProvider).isVisible = false
        }

        // Setup date/duration info berdasarkan duration_expire
        itemView.findViewById<LinearLayout>(ViewIds.layoutLearningPeriod).isVisible = true
        // Any nonzero duration_expire, negative included, takes priority over the start and end
        // dates. It is turned into a day count by secondsToDays and pluralized with the days
        // dictionary entry.
        if (solvoFen.duration_expire != 0) {
            // Ada duration expire
            itemView.findViewById<TextViewCustom>(ViewIds.tvLearningPeriod).text = "${PluralFormatter.formatChoice(dataManager.getDict("days"), DateTimeHelper.secondsToDays(solvoFen.duration_expire))} ${dataManager.getDict("of_learning_period")}"
        } else {
            // Tidak ada duration expire, cek datetime_start/end
            val startDate = solvoFen.datetime_start
            val endDate = solvoFen.datetime_end
            
            // Cases are tried in order: no dates hides the row, and a start without an end reads
            // no_expiry. Every other case, including an end without a start, is formatted as a
            // range.
            when {
                startDate.isNullOrEmpty() && endDate.isNullOrEmpty() -> {
                    // Hide date info
                    itemView.findViewById<LinearLayout>(ViewIds.layoutLearningPeriod).isVisible = false
                }
                startDate.isNullOrEmpty().not() && endDate.isNullOrEmpty() -> {
                    // No expiry
                    itemView.findViewById<TextViewCustom>(ViewIds.tvLearningPeriod).text = dataManager.getDict("no_expiry")
                }
                else -> {
                    // Format date range
                    val parsedStartDate = DateTimeHelper.toUtcDateString(startDate)
                    val parsedEndDate = DateTimeHelper.toUtcDateString(endDate)
                    
                    val formattedDateRange = DateTimeHelper.formatDateRange(parsedStartDate, parsedEndDate)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvLearningPeriod).text = formattedDateRange
                }
            }
        }

        // Setup enroll condition
        val enrollCondition = solvoFen.enroll_condition
        // enroll_condition and its code must both be present, because if either is null the !!
        // throws NullPointerException. Past this line, enrollCondition is known to be non-null for
        // the lines below.
        itemView.findViewById<TextViewCustom>(ViewIds.tvEnrollCondition).text = dataManager.getDict(enrollCondition?.code!!)
        itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setGradientColorHex(enrollCondition.color)
        // A disabled button receives no clicks, so is_clickable also decides whether openUrl can
        // run.
        itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).isEnabled = enrollCondition.is_clickable

        // Setup dependency warning
        if (enrollCondition.is_dependency) {
            itemView.findViewById<ImageView>(ViewIds.imgDependency).isVisible = true
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgDependency).isVisible = false
        }
    }

    /**
     * The enroll listener is always set. The playlist button is shown and wired only when
     * learningPlaylistIsEnable is true; otherwise it is hidden and this method sets no listener on
     * it.
     */
    fun setupListeners() {
        // Enroll button click listener
        itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setOnClickListener { view -> openUrl(view) }
        if (dataManager.learningPlaylistIsEnable) {
            itemView.findViewById<LinearLayout>(ViewIds.btnAddToPlaylist).isVisible = true
            itemView.findViewById<LinearLayout>(ViewIds.btnAddToPlaylist).setOnClickListener { view -> addToPlaylist(view) }
        } else itemView.findViewById<LinearLayout>(ViewIds.btnAddToPlaylist).isVisible = false
    }

    private fun openUrl(view: View) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        // A null url becomes an empty Uri. If no activity can handle the Intent, the tap does
        // nothing.
        browserIntent.data = Uri.parse(solvoFen.url ?: "")
        try {
            // Starts the activity from the row view's context, not from the constructor's context.
            itemView.context.startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            // Nothing can open the link.
        }
    }

    private fun addToPlaylist(view: View) {
        // An item without a content_type sends 0 as the content type id.
        playlistListener.onAddToPlaylist(solvoFen.content_type?.id ?: 0, solvoFen.id)
    }
}
