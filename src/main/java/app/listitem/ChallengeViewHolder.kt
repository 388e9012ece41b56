/*
 * Binds one challenge entry into a list row: it fills in the title, code, count text and type
 * icon, and sets a coloured progress bar. It also routes taps on the row and on its progress
 * button to a dashboard listener. Every call to bindChallenge looks each view up again with
 * findViewById and replaces both click listeners, so a recycled row carries nothing over from the
 * challenge it showed before. Colours come from the injected theme provider, shaded to the 500
 * tone.
 */
package app.listitem

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary
import app.gamification.GamificationDashboardViewHolder.OnDashboardActionListener
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.pointGamification.ChallengeByContent
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import org.koin.java.KoinJavaComponent

class ChallengeViewHolder(
    context: android.content.Context,
    itemView: View,
    dataManager: DataManager?
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Resolved lazily by Koin on first access, which happens inside bindChallenge when the icon
     * tint and bar colour are computed.
     */
    private val themeProvider: Preferences by KoinJavaComponent.inject<Preferences>(Preferences::class.java)
    private val stringProvider: Dictionary by KoinJavaComponent.inject<Dictionary>(Dictionary::class.java)

    fun bindChallenge(
        challenge: ChallengeByContent.ContentChallenge,
        listener: OnDashboardActionListener?
    ) {
        val linProgressChallenge = itemView.findViewById<ProgressBar>(ViewIds.linProgressChallenge)

        val tvChallengeTitle = itemView.findViewById<TextViewCustom>(ViewIds.tvChallengeTitle)
        tvChallengeTitle.text = challenge.contentName
        val tvCount = itemView.findViewById<TextViewCustom>(ViewIds.tvCount)
        // Shows the raw counts, for example 3/8; the same string is sent with progress clicks.
        tvCount.text = "${challenge.progress.current}/${challenge.progress.total}"
        // The listener and challenge are captured in the lambda, so rebinding a recycled row
        // replaces the previous challenge's handler.
        itemView.setOnClickListener { view: View? ->
            onChallengeClick(listener, challenge, view)
        }
        val btnProgress = itemView.findViewById<ImageView>(ViewIds.btnProgress)
        btnProgress.setOnClickListener { view: View? ->
            onChallengeProgressClick(listener, challenge, view)
        }
        val tvChallengeId = itemView.findViewById<TextViewCustom>(ViewIds.tvChallengeId)
        tvChallengeId.text = challenge.contentCode
        val ivChallengeType = itemView.findViewById<ImageView>(ViewIds.imgType)
        ivChallengeType.setImageResource(ContentUtils.getTypeIconRes(challenge.contentType))
        // Looks up the type icon again and tints it with the grey theme colour at shade 500.
        itemView.findViewById<ImageView>(ViewIds.imgType).setImageTintHex(ColorShades.getShadedHex(themeProvider.getColor(SemanticColor.GREY), ColorShade.SHADE_500))
        // Converting to Double first keeps the fraction: 3/8 gives 37.5 and then 37 after
        // truncation, while integer division would give 0 whenever current is below total. With a
        // total of 0, the result is Infinity or NaN, and toInt turns these into Int.MAX_VALUE or
        // 0.
        val completed_progress = (challenge.progress.current.toDouble() / challenge.progress.total * 100).toInt()
        linProgressChallenge.progress = completed_progress
        linProgressChallenge.progressTintList = ColorStateList.valueOf(ColorShades.getShadedColorInt(themeProvider.getColor(
            SemanticColor.YELLOW), ColorShade.SHADE_500))
    }

    private fun onChallengeClick(
        listener: OnDashboardActionListener?,
        challenge: ChallengeByContent.ContentChallenge,
        view: View?
    ) {
        // With a null listener, taps on the row do nothing.
        if (listener != null) {
            listener.onSectionClicked(challenge.contentType, challenge.contentId)
        }
    }

    private fun onChallengeProgressClick(
        listener: OnDashboardActionListener?,
        challenge: ChallengeByContent.ContentChallenge,
        view: View?
    ) {
        if (listener != null) {
            // Passes the type, the id and the current/total string, the same text as the count
            // label.
            listener.onItemSelected(
                challenge.contentType,
                challenge.contentId,
                "${challenge.progress.current}/${challenge.progress.total}"
            )
        }
    }

}
