/*
 * Shows a list of expense summary rows, each with a localized title and an amount followed by the
 * localized word for baht. setSummaryData must run before the RecyclerView first asks for items,
 * since the data manager and list are lateinit. Rows whose expense type is switched off in the
 * data manager are collapsed to zero height instead of being removed. The final row is styled as
 * the total in bold black, and recycled holders reset their saved layout and style on every bind.
 */
package app.expense.summary

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import java.text.DecimalFormat

class ExpenseSummaryAdapter : RecyclerView.Adapter<ExpenseSummaryAdapter.ExpenseViewHolder>() {
    /**
     * Set only by setSummaryData; calling getItemCount or binding before then throws, because the
     * property is lateinit.
     */
    private lateinit var mDataManager: DataManager
    /**
     * The caller's list object itself is stored, so getItemCount reads its current size and its
     * last index marks the total row.
     */
    private lateinit var mSummaryList: ArrayList<Summary.Expense>

    inner class ExpenseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Captures the title and detail colours and typefaces as inflated, so normal rows can be
        // reset after a recycled holder was styled as the bold black total.
        private val mTitleColors = itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).textColors
        private val mTitleTypeface = itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).typeface
        private val mDetailColors = itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).textColors
        private val mDetailTypeface = itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).typeface
        // Copy of the row's layout params taken on the first bind, used to restore margins and
        // height when a collapsed holder is reused for an enabled expense.
        private var mOriginalParams: ViewGroup.MarginLayoutParams? = null

        // Returns false only for the accommodation, allowance and apparel keys when their matching
        // flag is off; every other key, including unknown ones, counts as enabled.
        private fun isExpenseEnabled(key: String): Boolean {
            if (!mDataManager.requestFormLearnerAccommodationFeeIsEnable && key == "question_key_expense_accommodation") {
                return false
            }
            if (!mDataManager.requestFormLearnerAllowanceFeeEnable && key == "question_key_expense_allowance") {
                return false
            }
            if (!mDataManager.requestFormLearnerApparelFeeEnable && key == "question_key_expense_apparel") {
                return false
            }
            return true
        }

        fun bindExpense(mExpense: Summary.Expense) {
            // Groups thousands and keeps up to two decimals, dropping trailing zeros, e.g. 12345.5
            // becomes "12,345.5", with separators taken from the default locale.
            val decimalFormat = DecimalFormat("###,###,###.##")
            // Runs before the collapse below, so the saved params are never the zero-height ones.
            if (mOriginalParams == null) {
                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { mOriginalParams = ViewGroup.MarginLayoutParams(it) }
            }
            // A collapsed row still holds its position, so the list size and the last-index total
            // check stay the same.
            if (!isExpenseEnabled(mExpense.key)) {
                // Collapse the row of a disabled expense
                val lvm = itemView.layoutParams as RecyclerView.LayoutParams
                // Zeroing the margins and height makes the row take no space; the early return
                // leaves the previous text and style in place, hidden only by its size.
                DisplayUtil.setMarginsDp(itemView.context, lvm, 0, 0, 0, 0, itemView)
                itemView.layoutParams.height = 0
                return
            }
            // Undoes a collapse from an earlier bind of this recycled holder; a fresh copy is
            // assigned each time so the saved original stays untouched.
            mOriginalParams?.let { original -> itemView.layoutParams = RecyclerView.LayoutParams(original) }
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = mDataManager.getDict(mExpense.key)
            // Doubles go through the formatter, e.g. 1500.0 shows "1,500", while Ints get a fixed
            // ".00", e.g. 1500 shows "1500.00" without grouping; any other type keeps the detail
            // text from the previous bind.
            if (mExpense.value is Double) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text = String.format("%s %s", decimalFormat.format(mExpense.value as Double), mDataManager.getDict("baht"))
            } else if (mExpense.value is Int) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text = String.format("%d.00 %s", mExpense.value as Int, mDataManager.getDict("baht"))
            }
            // The last row is the total and is shown in bold black
            if (getAdapterPosition() == mSummaryList.size - 1) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorRes(R.color.black)
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).typeface = Typeface.createFromAsset(itemView.context.assets, itemView.context.getString(R.string.custom_font_bold))
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).setTextColorRes(R.color.black)
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).typeface = Typeface.createFromAsset(itemView.context.assets, itemView.context.getString(R.string.custom_font_bold))
            } else {
                // Resets to the captured originals so a holder that earlier showed the total does
                // not carry bold black text onto another row.
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColor(mTitleColors)
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).typeface = mTitleTypeface
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).setTextColor(mDetailColors)
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).typeface = mDetailTypeface
            }
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException; nothing here
     * notifies the adapter of the new data.
     */
    fun setSummaryData(context: Context, mDataManager: DataManager, mSummaryList: ArrayList<Summary.Expense>) {
        val activity = context as Activity
        this@ExpenseSummaryAdapter.mDataManager = mDataManager
        this@ExpenseSummaryAdapter.mSummaryList = mSummaryList
    }

    override fun getItemCount(): Int {
        return mSummaryList.size
    }

    override fun onBindViewHolder(viewHolder: ExpenseViewHolder, pos: Int) {
        val summary = mSummaryList[pos]
        viewHolder.bindExpense(summary)
    }

    /**
     * The view type is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ExpenseViewHolder {
        val view = parent.inflateLayout(R.layout.vh_public_request_summary_item)
        return ExpenseViewHolder(view)
    }
}
