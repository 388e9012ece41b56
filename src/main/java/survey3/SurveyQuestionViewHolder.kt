/*
 * Binds one survey question into a row: a numbered title, the question name, a red star when the
 * question is required, an optional image and a description whose links are shown but not
 * followed. bindQuestion stores the picked question in mQuestionForm and then calls
 * addRequiredMark and bindImageAndDescription. Both of those read that field, so they must run
 * after it is set.
 */
package survey3

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.util.Linkify
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.helper.ClickableLinkMovementMethod

class SurveyQuestionViewHolder : RecyclerView.ViewHolder{


    constructor(context: Context, itemView: View, mDataManager: DataManager) : super(itemView){
        this.mDataManager = mDataManager
    }

    private val mDataManager: DataManager

    /**
     * Set only by bindQuestion; reading it before a question list has been bound throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mQuestionForm: BaseQuestion

    fun bindQuestion(mSurveySection: SurveySection, i: Int){
        // With a null question_list, nothing on the row is changed.
        if(mSurveySection.question_list != null){
            mQuestionForm = mSurveySection.question_list.get(i)

                // Example: i = 0 in a list of 5 gives the dictionary's question text followed by
                // 1/5.
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = String.format("%s %d/%d",mDataManager.getDict("question"),i+1,mSurveySection.question_list.size);
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).text = mQuestionForm.name;
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).visibility = View.VISIBLE

                // Must follow the title text, since the star is appended to it; setting the title
                // again later would drop the star.
                addRequiredMark();
                bindImageAndDescription();
        }
    }

    fun addRequiredMark(){
        // A null is_optional is not false, so such a question gets no star.
        if(mQuestionForm.is_optional == false){

                val string = SpannableString("*")
                string.setSpan(
                    ForegroundColorSpan(
                        Color.parseColor(mDataManager.getRedColor())
                    ), 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).append(string)
        }
    }

    fun bindImageAndDescription(){
        if(mQuestionForm.image == null){
            itemView.findViewById<ImageView>(ViewIds.imgInformation).visibility = View.GONE
        }else{
            itemView.findViewById<ImageView>(ViewIds.imgInformation).visibility = View.VISIBLE
            loadWithBlank(
                itemView.findViewById<ImageView>(ViewIds.imgInformation),
                mQuestionForm.image
            )
        }

        // The mask is set before the text because TextView applies auto-linking when text is set.
        itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).autoLinkMask = Linkify.ALL;
        itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).text = mQuestionForm.desc
        itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).setMovementMethod(NoOpUrlClickHandler());
    }

    // Links stay highlighted, but clicking them does nothing.
    class NoOpUrlClickHandler : ClickableLinkMovementMethod() {
        public override fun onLinkClicked(url: String): Unit {
            return
        }
    }

}
