package accept

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.extension.setCheckBoxTintHex

class AcceptTermHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: HashMap<String, String>,
    private val acceptBoxListener: AcceptBoxListener,
) : RecyclerView.ViewHolder(itemView){

    lateinit var mQuestionForm: BaseQuestion
    /**
     * Construction throws ClassCastException when the context is not an Activity.
     */
    private val activity: Activity = context as Activity

    interface AcceptBoxListener {
        fun onAcceptChanged(key: String, accepted: Boolean)
    }

    /**
     * Views are set up again on every bind from mQuestionForm, which the listener reads when
     * it fires.
     */
    fun bind(mQuestionForm: BaseQuestion, accepted: Boolean) {
        this.mQuestionForm = mQuestionForm
        itemView.findViewById<CheckBox>(ViewIds.checkBox).setOnCheckedChangeListener(null)
        // The caller passes true for every row, so the box shows the stored answer of this row's
        // key; a box the user never ticked stays unticked.
        itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked = accepted && formAnswer[mQuestionForm.key].toString() == "1"
        bindAcceptTerm()
    }

    private fun bindAcceptTerm() {
        // Questions are told apart by their dictionary text, not by their name.
        val dict = mDataManager.getDict(mQuestionForm.name)
        val key = mQuestionForm.key!!
        // The checkbox is only set up for questions other than the terms-and-conditions one
        if (dict != mDataManager.getDict("accept_term_and_condition")) {
            itemView.findViewById<CheckBox>(ViewIds.checkBox).visibility = View.VISIBLE
            itemView.findViewById<CheckBox>(ViewIds.checkBox).setCheckBoxTintHex(mDataManager.getPrimaryColor())
            itemView.findViewById<CheckBox>(ViewIds.checkBox).tag = key
            itemView.findViewById<TextViewCustom>(ViewIds.termText).text = dict
            // The listener is attached before isChecked is set below, so the starting newsletter
            // state is also reported through onAcceptChanged.
            itemView.findViewById<CheckBox>(ViewIds.checkBox).setOnCheckedChangeListener(checkedChangeListener)
            if (mQuestionForm.name == "subscribe_newsletter") {
                if (formAnswer["is_subscribe"] != null) {
                    // Only a stored "1" checks the box, and a non-numeric value throws
                    // NumberFormatException. With no stored answer the box starts checked.
                    itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked =
                        Integer.parseInt(formAnswer["is_subscribe"].toString()) == 1
                } else {
                    itemView.findViewById<CheckBox>(ViewIds.checkBox).isChecked = true
                }
            }
        } else {
            itemView.findViewById<CheckBox>(ViewIds.checkBox).visibility = View.GONE
        }
    }

    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, b ->
        acceptBoxListener.onAcceptChanged(mQuestionForm.key.toString(), b)
    }
}
