/*
 * Shows a fullscreen dialog summarising an exam attempt: the round, the total score, an optional
 * regrade score, a coloured status and a per-section list. showDialog stores the section list,
 * creates a fresh ScoreAdapter and then calls bindScores, which reads both, so that order must be
 * kept. Labels come from dataManager.getDict. showUserScore decides whether real scores or a dash
 * placeholder appear. When is_regrade is true, the total row shows the old score and the regrade
 * row shows the new user score.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.score.ScoreAdapter
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.PassScoreStatus
import com.talsazo.hrd.data.model.response.success.exam.ProgressSectionList
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.QuestionHintBinder
import com.talsazo.kha.R

class PassScoreDialog(
    private val context: Context,
    private val dataManager: DataManager,
) {
    /**
     * Kept private, so callers open it only through showDialog.
     */
    private val dialog = Dialog(context, R.style.DialogFullscreen)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_pass_score, null, true)

    /**
     * Both are set by showDialog before bindScores reads them; calling bindScores on its own first
     * throws for an uninitialized property.
     */
    private lateinit var progressSectionList: List<ProgressSectionList>
    private lateinit var passScoreAdapter: ScoreAdapter

    init {
        setupWindow()
    }

    private fun initAdapter() {
        passScoreAdapter = ScoreAdapter()
    }

    /**
     * Runs from init, so the no-title request happens before the content view is set.
     */
    fun setupWindow() = with(dialog) {
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
        window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        setContentView(view)
    }

    fun bindScores(round: Int, maxRound: Int, passScoreStatus: PassScoreStatus, showUserScore: Boolean) {
        // A maxRound of 0 or less is treated as unlimited. Round 2 with maxRound 3 shows 2/3,
        // while with maxRound 0 it shows 2 over the unlimited label.
        if (maxRound > 0) {
            view.findViewById<TextViewCustom>(ViewIds.testRoundTextView).setText(String.format("%s %d/%d", dataManager.getDict("test_round"), round, maxRound))
        } else {
            view.findViewById<TextViewCustom>(ViewIds.testRoundTextView).setText(String.format("%s %d/%s", dataManager.getDict("test_round"), round, dataManager.getDict("unlimited")))
        }

        view.findViewById<TextViewCustom>(ViewIds.totalTitleTextView).setText(dataManager.getDict("total"))
        view.findViewById<TextViewCustom>(ViewIds.sectionTitleTextView).setText(dataManager.getDict("section"))
        view.findViewById<TextViewCustom>(ViewIds.scoreTitleTextView).setText(dataManager.getDict("score"))
        view.findViewById<TextViewCustom>(ViewIds.statusTitleTextView).setText(dataManager.getDict("status"))
        view.findViewById<TextViewCustom>(ViewIds.regradeTitleTextView).setText(dataManager.getDict("regrade"))

        // Only an explicit true counts; null or false takes the non-regrade branch.
        if (passScoreStatus.is_regrade == true) {
            view.findViewById<LinearLayout>(ViewIds.regradeLayout).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(ViewIds.warningRegradeTextView).setText(dataManager.getDict("warning_regrade_exam"))
            // With showUserScore false the score is hidden behind a dash, so a full score of 100
            // shows as -/100.
            if(!showUserScore){
                view.findViewById<TextViewCustom>(ViewIds.totalScoreTextView).setText(String.format("-/%s", passScoreStatus.fullScore))
            }else{
                // In a regrade the total row keeps oldScore, and the regrade row below shows
                // userScore as the new result.
                view.findViewById<TextViewCustom>(ViewIds.totalScoreTextView).setText(String.format("%s/%s", passScoreStatus.oldScore, passScoreStatus.fullScore))
            }

            if(!showUserScore){
                view.findViewById<TextViewCustom>(ViewIds.totalRegradeScoreTextView).setText(String.format("-/%s", passScoreStatus.fullScore))
            }else{
                view.findViewById<TextViewCustom>(ViewIds.totalRegradeScoreTextView).setText(String.format("%s/%s", passScoreStatus.userScore, passScoreStatus.fullScore))
            }
        } else {
            if(!showUserScore){
                view.findViewById<TextViewCustom>(ViewIds.totalScoreTextView).setText(String.format("-/%s", passScoreStatus.fullScore))
            }else{
                view.findViewById<TextViewCustom>(ViewIds.totalScoreTextView).setText(String.format("%s/%s", passScoreStatus.userScore, passScoreStatus.fullScore))
            }
            view.findViewById<LinearLayout>(ViewIds.regradeLayout).visibility = View.GONE
            // The regrade row is hidden, but its score text is still reset so a value from an
            // earlier bind does not linger.
            view.findViewById<TextViewCustom>(ViewIds.totalRegradeScoreTextView).setText(java.lang.String.format("-"))
        }

        // A null status is passed as 0. The label and its hex colour both come from
        // createStatusLabel, which also receives the round.
        val statusText = QuestionHintBinder(view.context, dataManager).createStatusLabel(round, passScoreStatus.status ?: 0, true)
        view.findViewById<TextViewCustom>(ViewIds.totalStatusTextView).setText(statusText.label)
        view.findViewById<TextViewCustom>(ViewIds.totalStatusTextView).setTextColorHex(statusText.color)

        view.findViewById<RecyclerView>(ViewIds.passScoreRecyclerView).adapter = passScoreAdapter

        // The section rows get the same showUserScore flag, plus the regrade and status values
        // with null mapped to false and 0.
        passScoreAdapter.setData(view.context, dataManager, progressSectionList, showUserScore, passScoreStatus.is_regrade ?: false, passScoreStatus.status ?: 0)
        // Closing only dismisses; no result is reported back to the caller.
        view.findViewById<ImageView>(ViewIds.closePassScoreImageView).setOnClickListener { dialog.dismiss() }

    }

    fun showDialog(
        round: Int,
        maxRound: Int,
        passScoreStatus: PassScoreStatus,
        showUserScore: Boolean,
        progressSectionList: List<ProgressSectionList>,
    ) {
        this.progressSectionList = progressSectionList
        // A new adapter is created on each call, so each show starts from a fresh instance instead
        // of the previous one's data.
        initAdapter()
        bindScores(round, maxRound, passScoreStatus, showUserScore)
        dialog.show()
    }

}
