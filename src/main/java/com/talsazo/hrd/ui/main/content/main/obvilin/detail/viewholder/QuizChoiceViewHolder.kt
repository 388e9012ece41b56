/*
 * Binds one answer choice in a quiz list and colours it as correct or wrong. The default icon,
 * background and tints are captured once, when the holder is built. Every bind resets the row to
 * these defaults before applying state, so a recycled row never keeps an earlier answer's look.
 * With latestAnswer set, the row is locked and shows the outcome. Otherwise it shows the outcome
 * of previousAnswer, if there is one, and reports taps through QuizClickListener, gated by the
 * isClicked LiveData.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.kha.R

class QuizChoiceViewHolder(itemView: View, isEnabled: Boolean) : RecyclerView.ViewHolder(itemView) {
    /**
     * A tap calls onChoiceSelected when no answer had been chosen at bind time. It calls
     * onChoiceConfirmed when hasChosenAnswer was true.
     */
    interface QuizClickListener{
        fun onChoiceConfirmed(choice: UgcMainResponse.QuizAnswer)
        fun onChoiceSelected(choice: UgcMainResponse.QuizAnswer)
    }
    /**
     * These are read from the freshly inflated view at construction, before any state method
     * changes it, so they hold the layout's own appearance.
     */
    private val defaultIconDrawable = itemView.findViewById<ImageView>(ViewIds.imageView27).drawable
    private val defaultIconBackground = itemView.findViewById<ImageView>(ViewIds.imageView27).background
    private val defaultLabelTint = itemView.findViewById<TextViewCustom>(ViewIds.textViewCustom65).backgroundTintList
    private val defaultRootTint = itemView.findViewById<ConstraintLayout>(ViewIds.root).backgroundTintList
    /**
     * Sets the check icon and the correct tint on both the label and the row. showWrongState does
     * the same with the close icon and its own tint.
     */
    private fun showCorrectState(){
        itemView.findViewById<ImageView>(ViewIds.imageView27).setImageResource(R.drawable.ic_check_green_old)
        itemView.findViewById<ImageView>(ViewIds.imageView27).setBackgroundResource(R.drawable.circle_white)
        itemView.findViewById<TextViewCustom>(ViewIds.textViewCustom65).backgroundTintList =  ColorStateList.valueOf(Color.parseColor("#17CC8D"))
        itemView.findViewById<ConstraintLayout>(ViewIds.root).backgroundTintList =  ColorStateList.valueOf(Color.parseColor("#17CC8D"))
    }
    private fun showWrongState(){
        itemView.findViewById<ImageView>(ViewIds.imageView27).setImageResource(R.drawable.ic_v2_close)
        itemView.findViewById<ImageView>(ViewIds.imageView27).setBackgroundResource(R.drawable.circle_white)
        itemView.findViewById<TextViewCustom>(ViewIds.textViewCustom65).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#EB4852"))
        itemView.findViewById<ConstraintLayout>(ViewIds.root).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#EB4852"))
    }
    fun bind(position: Int,
             dataManager: DataManager,
             answer: UgcMainResponse.QuizAnswer,
             latestAnswer :UgcMainResponse.QuizAnswer?,
             hasChosenAnswer: Boolean,
             hasFinishedQuiz: Boolean,
             previousAnswer: UgcMainResponse.QuizAnswer?,
             clickListener: QuizClickListener,
             isClicked :MutableLiveData<Boolean>
             ){
        val itemView = itemView

        // Icon, background, enabled state and tints are restored to the captured defaults first,
        // because this holder may have shown another answer in an earlier bind.
        itemView.findViewById<TextViewCustom>(ViewIds.textViewCustom65).text = answer.value
        itemView.findViewById<ImageView>(ViewIds.imageView27).setImageDrawable(defaultIconDrawable)
        itemView.findViewById<ImageView>(ViewIds.imageView27).background = defaultIconBackground
        itemView.findViewById<ImageView>(ViewIds.imageView27).isEnabled = true
        itemView.findViewById<ImageView>(ViewIds.imageView27).isClickable = true
        itemView.findViewById<TextViewCustom>(ViewIds.textViewCustom65).backgroundTintList = defaultLabelTint
        itemView.findViewById<ConstraintLayout>(ViewIds.root).backgroundTintList = defaultRootTint
        // A null latestAnswer means no answer is locked in for this bind, so the row keeps a tap
        // handler.
        if(latestAnswer == null){
            if(hasChosenAnswer){
                // Once the quiz is finished, the icon is marked disabled and not clickable.
                if(hasFinishedQuiz){
                 itemView.findViewById<ImageView>(ViewIds.imageView27).isEnabled = false
                 itemView.findViewById<ImageView>(ViewIds.imageView27).isClickable = false
                }
                // Example: if the previous answer has id 3 and is wrong, the row with id 3 shows
                // the wrong state. The row whose is_answer is true shows correct either way.
                previousAnswer?.let {
                    if (it.id == answer.id) {
                        if(answer.is_answer){
                            showCorrectState()
                        }else{
                            showWrongState()
                        }
                    }
                    if(answer.is_answer){
                        showCorrectState()
                    }
                }
            }
            // Setting isClicked to false inside the tap blocks taps in every row bound with the
            // same LiveData. This lasts until something sets it back to true.
            itemView.findViewById<ImageView>(ViewIds.imageView27).setOnClickListener {
                    // only the first tap while selection is open is evaluated
                    if (isClicked.value==true) {
                        isClicked.value=false
                        if (answer.id == answer.id) {
                            if(answer.is_answer){
                                showCorrectState()
                            }else{
                                showWrongState()
                            }
                            // Which callback fires depends on hasChosenAnswer as the closure
                            // captured it at bind time, not on its value at tap time.
                            if(!hasChosenAnswer){
                                clickListener.onChoiceSelected(answer)
                            }else{
                                clickListener.onChoiceConfirmed(answer)

                            }

                        }

                    }
            }

        }else{
            // With a locked-in answer the icon takes no taps. Only the chosen row shows correct or
            // wrong, and the correct row is highlighted as well.
            itemView.findViewById<ImageView>(ViewIds.imageView27).isClickable = false
            itemView.findViewById<ImageView>(ViewIds.imageView27).isEnabled = false
            if (latestAnswer.id == answer.id) {
                if(latestAnswer.is_answer){
                    showCorrectState()
                }else{
                    showWrongState()
                }

            }
            // This runs after the chosen-row check, so a correct pick ends in the correct state
            // and the true answer is always marked.
            if(answer.is_answer){
                showCorrectState()
            }
        }
    }
}
