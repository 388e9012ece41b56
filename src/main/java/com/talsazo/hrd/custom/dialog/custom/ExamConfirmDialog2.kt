/*
 * Shows a dialog that confirms moving between or submitting test sections while some questions are
 * still unanswered. It lists those questions, grouped by section id. The caller passes a warning
 * index (one of the WARNING_ constants), a second number and a map from section id to question
 * numbers. bindContent picks the title and button labels for the index and builds a fresh
 * WarningAdapter for the list. bindClicks routes the cancel button to onPrimaryAction(first) and
 * the submit button to onSecondaryAction(first, second), and both buttons close the dialog first.
 * The window is set up once, and the same view is refilled on each showDialog call.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.MaxHeightRecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.bold
import com.talsazo.hrd.helper.build
import com.talsazo.hrd.helper.concatSpannable
import com.talsazo.hrd.helper.toSpannable
import com.talsazo.kha.R

class ExamConfirmDialog2(private val context: Context, private val mDataManager: DataManager) {

    /**
     * id is the section number parsed from a map key, and number holds that section's question
     * numbers as strings.
     */
    data class ExamWarning(val id: Int, val number: ArrayList<String>)

    /**
     * Adapter for one warning row per map entry; load must be called before the RecyclerView asks
     * for items, because the lateinit fields are set only there.
     */
    class WarningAdapter: RecyclerView.Adapter<WarningAdapter.WarningViewHolder>() {

        private val examWarningList = ArrayList<ExamWarning>()
        private var itemCount = 0
        lateinit var context: Context
        lateinit var activity: Activity
        private var currentSection = 1
        private lateinit var mDataManager: DataManager

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningViewHolder {
            val view = parent.inflateLayout(R.layout.view_exam_warning_item)
            return WarningViewHolder(view)
        }

        /**
         * Each key must parse as an Int, or toInt throws NumberFormatException. The context must
         * be an Activity, or the cast throws. Rows follow HashMap iteration order, not sorted
         * order. The currentSection parameter receives the dialog's warning index.
         */
        fun load(context: Context, mDataManager: DataManager, sectionSkip: HashMap<String, ArrayList<String>>, currentSection: Int) {
            this.context = context

            this.activity = context as Activity
            this.mDataManager = mDataManager

            examWarningList.clear()
            examWarningList.addAll(sectionSkip.entries.map { ExamWarning(id = it.key.toInt(), number = it.value) })
            this@WarningAdapter.currentSection = currentSection
            // Equals the list size, because every map entry becomes exactly one list item.
            itemCount = sectionSkip.size
        }

        inner class WarningViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            fun bind(mExamWarning: ExamWarning) {
                // Joins the question numbers with commas; for example, ["3","7","9"] gives "3, 7,
                // 9", and an empty list gives an empty string.
                val number = with(StringBuilder()) {
                    mExamWarning.number.forEachIndexed { i, it ->
                        append(if (i == 0) it else ", $it")
                    }
                    toString()
                }

                val questionNumber = build {
                    // Prefixes the joined numbers, so "3, 7, 9" becomes " : 3, 7, 9".
                    toSpannable(String.format(" : %s", number))
                }

                // The value here is the warning index, so 4 matches WARNING_END. That case labels
                // each row with its section number, while the other listed cases show the same
                // generic question label. Any other value leaves a recycled row's icon and text
                // unchanged.
                when(currentSection) {
                    1, 2, 3 -> {
                        itemView.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_hint)
                        val text = build { bold(mDataManager.getDict("question_no")) }
                        itemView.findViewById<TextViewCustom>(ViewIds.tvWarning).text = concatSpannable(text, questionNumber)
                    }
                    4 -> {
                        itemView.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_list)
                        val text = build { bold(String.format("%s %d", mDataManager.getDict("section"), mExamWarning.id)) }
                        itemView.findViewById<TextViewCustom>(ViewIds.tvWarning).text = concatSpannable(text, questionNumber)
                    }
                    5 -> {
                        itemView.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(R.drawable.ic_hint)
                        val text = build { bold(mDataManager.getDict("question_no")) }
                        itemView.findViewById<TextViewCustom>(ViewIds.tvWarning).text = concatSpannable(text, questionNumber)
                    }
                }
            }
        }

        override fun onBindViewHolder(holder: WarningViewHolder, position: Int) {
            holder.bind(examWarningList[position])
        }

        override fun getItemCount(): Int = itemCount

    }

    private val view  : View = LayoutInflater.from(context).inflate(R.layout.dialog_exam_confirm, null, false)
    private val dialog      = Dialog(context)

    /**
     * Replaced on each bindContent, so every show gets a new list built from the latest map.
     */
    private lateinit var adapter: WarningAdapter

    private fun loadWarnings(index: Int, hmsi: HashMap<String, ArrayList<String>>) {
        adapter = WarningAdapter()
        adapter.load(context, mDataManager, hmsi, index)
    }

    private fun onItemClicked(index: Int, view: View) {
        dialog.dismiss()
        clickListener.onPrimaryAction(index)
    }

    private fun onActionClicked(first: Int, second: Int, view: View) {
        dialog.dismiss()
        clickListener.onSecondaryAction(first, second)
    }

    interface ExamConfirmListener {

        fun onPrimaryAction(index: Int)

        fun onSecondaryAction(first: Int, second: Int)

    }

    private lateinit var clickListener: ExamConfirmListener

    private fun setupRecyclerView() {
        with(view.findViewById<MaxHeightRecyclerView>(ViewIds.rvWarning)) {
            // The layout manager is set before the adapter is attached, which the RecyclerView
            // needs in order to lay out any rows.
            layoutManager = LinearLayoutManager(view.context)
        }
        with(view.findViewById<RecyclerView>(ViewIds.rvWarning)) {
            adapter = this@ExamConfirmDialog2.adapter
        }
    }

    init {
        initWindow()
    }

    fun dismissIfShowing() {
        if (dialog.isShowing)
            dialog.dismiss()
    }

    fun setClickListener(clickListener: ExamConfirmListener) {
        this.clickListener = clickListener
    }

    fun initWindow() {
        with(dialog) {
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(view)
            // Not cancelable, so the dialog closes only through the buttons or dismissIfShowing.
            setCancelable(false)
        }
    }

    fun bindClicks(first: Int, second: Int) {
        // The cancel button reports only the warning index, while submit also passes the second
        // value through unchanged.
        view.findViewById<RelativeLayout>(ViewIds.btnCancel).setOnClickListener { onItemClicked(first, it) }
        view.findViewById<RelativeLayout>(ViewIds.btnSubmit).setOnClickListener { onActionClicked(first, second, it) }
    }

    /**
     * The labels, subtitle and visibility are reset to defaults first. This is needed because
     * WARNING_CANT_SKIP hides the cancel button and divider on the shared view, and a later show
     * would otherwise still have them hidden. The title is not reset, so an index outside the
     * constants keeps the previous title.
     */
    fun bindContent(index: Int, sectionSkip: HashMap<String, ArrayList<String>>) {
        view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text              = mDataManager.getDict("next")
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).text              = mDataManager.getDict("cancel")
        view.findViewById<TextViewCustom>(ViewIds.tvSubtitle).text              = mDataManager.getDict("you_havent_answered_these_question")
        view.findViewById<RelativeLayout>(ViewIds.btnCancel).visibility       = View.VISIBLE
        view.findViewById<View>(ViewIds.viewDivider).visibility          = View.VISIBLE

        when(index) {
            WARNING_SKIP -> {
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text              = mDataManager.getDict("confirm_test_section_skip")
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text              = mDataManager.getDict("skip")
            }
            // Keeps the default "next" submit label set above.
            WARNING_NEXT -> {
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text              = mDataManager.getDict("confirm_test_section_next")
            }
            WARNING_PREV -> {
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text              = mDataManager.getDict("confirm_test_section_previous")
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text              = mDataManager.getDict("previous")
            }
            WARNING_END  -> {
                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text              = String.format("%s %s", mDataManager.getDict("confirm_test_section_submit"), mDataManager.getDict("you_will_not_edit_after_confirm"))
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text              = mDataManager.getDict("submit")
            }
            // Leaves a single OK button. Its click still goes through onActionClicked, so the
            // listener receives onSecondaryAction.
            WARNING_CANT_SKIP -> {

                view.findViewById<TextViewCustom>(ViewIds.tvTitle).text              = mDataManager.getDict("warning_skip_next_section")
                view.findViewById<TextViewCustom>(ViewIds.tvSubtitle).text              = mDataManager.getDict("answer_question_below")
                view.findViewById<RelativeLayout>(ViewIds.btnCancel).visibility       = View.GONE
                view.findViewById<View>(ViewIds.viewDivider).visibility          = View.GONE
                view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text              = mDataManager.getDict("ok")

            }
        }

        view.findViewById<TextViewCustom>(ViewIds.tvCancel).setTextColorRes(R.color.gray)
        view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setTextColorHex(mDataManager.getPrimaryColor())

        // Must run before setupRecyclerView, which attaches the adapter field that is created
        // here.
        loadWarnings(index, sectionSkip)
        setupRecyclerView()

    }


    /**
     * The content, clicks and listener are bound before show, so the lateinit listener is set
     * before any button can be tapped.
     */
    fun showDialog(first: Int, second: Int, clickListener: ExamConfirmListener, sectionSkip: HashMap<String, ArrayList<String>>) {
        this.bindContent(first, sectionSkip)
        this.bindClicks(first, second)
        this.setClickListener(clickListener)
        dialog.show()
    }


    /**
     * These values also drive the adapter's row style: 1, 2, 3 and 5 show a question label, and 4
     * shows section labels.
     */
    companion object {
        const val WARNING_NEXT  = 1
        const val WARNING_PREV  = 2
        const val WARNING_SKIP  = 3
        const val WARNING_END   = 4
        const val WARNING_CANT_SKIP = 5
    }

}
