/*
 * Lists quiz answer choices, each with its text, percentage and a progress bar, and marks the
 * correct answers. getView inflates a new row on every call and ignores convertView, so no state
 * carries over between rows.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.kha.R
import java.util.ArrayList

class QuizChoiceAdapter(context: Context, private val answers: ArrayList<UgcMainResponse.QuizAnswer>): BaseAdapter() {


    override fun getItem(position: Int): UgcMainResponse.QuizAnswer? {
        return answers[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return answers.size
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = inflater.inflate(R.layout.vh_quiz_choice, null)

        // Correct answers show the check icon.
        if (answers[position]?.is_answer == true) {
            rowView.findViewById<ImageView>(ViewIds.imgCorrect).visibility = View.VISIBLE
        } else {
            rowView.findViewById<ImageView>(ViewIds.imgCorrect).visibility = View.GONE
        }

        rowView.findViewById<TextViewCustom>(ViewIds.txtValue).text = answers[position]?.value ?: ""
        // A percent of 42.5 reads "42.5%"; a null percent reads "0%".
        rowView.findViewById<TextViewCustom>(ViewIds.txtValuePercent).text = String.format("%s%%", answers[position]?.percent ?: 0)

        // Both bars get Math.round of the percent, so 42.5 becomes 43 and null becomes 0; only
        // their visibility differs.
        rowView.findViewById<ProgressBar>(ViewIds.pbPercent).progress = Math.round(answers[position]?.percent ?: 0f)
        rowView.findViewById<ProgressBar>(ViewIds.pbPercent2).progress = Math.round(answers[position]?.percent ?: 0f)

        // Correct answers use pbPercent and all others pbPercent2, so each row shows exactly one
        // bar.
        if (answers[position]?.is_answer == true) {
            rowView.findViewById<ProgressBar>(ViewIds.pbPercent).visibility = View.VISIBLE
            rowView.findViewById<ProgressBar>(ViewIds.pbPercent2).visibility = View.GONE
        } else {
            rowView.findViewById<ProgressBar>(ViewIds.pbPercent).visibility = View.GONE
            rowView.findViewById<ProgressBar>(ViewIds.pbPercent2).visibility = View.VISIBLE
        }

        return rowView
    }
}
