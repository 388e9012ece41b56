/*
 * Lists the users who answered a quiz, one row each with avatar, name and chosen answer. getView
 * inflates a new row for every position and ignores convertView.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class QuizUserListAdapter(context: Context, private val users: ArrayList<UgcMainResponse.UserAnswerQuiz>): BaseAdapter() {


    override fun getItem(position: Int): UgcMainResponse.UserAnswerQuiz? {
        return users[position]
    }

    /**
     * Ids are positions, so they change whenever the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return users.size
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val rowView = inflater.inflate(R.layout.vh_quiz_user_list, null)

        rowView.findViewById<CircleImageView>(ViewIds.imgImage).loadWithThumbFade(users[position]?.account?.image)
        rowView.findViewById<TextViewCustom>(ViewIds.txtName).text = users[position]?.account?.name
        // The literal "Answer " ends in a space before the format's colon, so an answer of B shows
        // "Answer : B".
        rowView.findViewById<TextViewCustom>(ViewIds.txtAnswer).text = String.format("%s: %s","Answer ", users[position]?.value)

        return rowView
    }
}
