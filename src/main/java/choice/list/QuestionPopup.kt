/*
 * Drives one question panel that shows a live question as a poll, as a free-text questionnaire, or
 * as the results of either. bindViews must run first, because every other method reads its
 * lateinit fields and would otherwise throw. Each show method switches which sections of the
 * shared panel are visible, fills them from the Question and DataManager, then calls the caller's
 * showPopupQuestion callback last. The two anchor methods move the panel inside mainLayout by
 * rewriting its ConstraintSet, either beside the header or between the info and comment areas, and
 * they rewire which section a header click toggles.
 */
package choice.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Answer
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.extension.bindSendTextViewColor
import com.talsazo.hrd.extension.hide
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.ProgressStatusHelper
import com.talsazo.kha.R

import de.hdodenhof.circleimageview.CircleImageView

import kotlin.math.roundToInt

import net.cachapa.expandablelayout.ExpandableLayout

class QuestionPopup {

    /**
     * Icon that anchorToHeader shows and makes toggle the comment section, and that anchorToInfo
     * hides.
     */
    private lateinit var imvQuestionPopup: ImageView
    /**
     * Root of the panel; every findViewById in this class searches under it, so the ids must
     * belong to its layout.
     */
    private lateinit var layoutQuestion: View
    /**
     * Parent whose constraints the anchor methods clone, edit and apply back; R.id.layoutQuestion,
     * layoutHeader, layoutInfo and layoutComment must be its children.
     */
    private lateinit var mainLayout: ConstraintLayout
    /**
     * Source of the localized labels from getDict and of the button and primary colors.
     */
    private lateinit var mDataManager: DataManager

    fun hideAll(showPopupQuestion: () -> Unit) {
        // Expanded sections are collapsed without animation before they are hidden.
        if (layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionnaire).isExpanded)
            layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionnaire).collapse(false)

        if (layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutPoll).isExpanded)
            layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutPoll).collapse(false)

        layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionnaire).hide()
        layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutPoll).hide()
        layoutQuestion.hide()

        showPopupQuestion.invoke()
    }

    /**
     * Shows the poll section with a selectable choice list, or with the choices shown against an
     * earlier answer when list is given. A new ChoiceListAdapter is built on every call, so
     * selection and answered state never carry over from an earlier question.
     */
    fun showPoll(
        mQuestion: Question,
        list: ArrayList<Answer>?,
        sendAnswer: (Question, String?, String?) -> Unit,
        showPopupQuestion: () -> Unit
    ) {

        layoutQuestion.show()

        layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutPoll).show()
        layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionnaire).hide()

        with(layoutQuestion.findViewById<TextViewCustom>(R.id.textViewCustom1)) {
            text = String.format("%s: ", mDataManager.getDict("question"))
        }

        layoutQuestion.findViewById<TextViewCustom>(R.id.textViewCustom2).text = mQuestion.detail.value
        with(layoutQuestion.findViewById<TextViewCustom>(R.id.btnSendChoice)) {
            text = mDataManager.getDict("send_answer")
        }

        // Result rows left by showResult or showQuestionnaireResult are removed, because the poll
        // section shares this container with them.
        layoutQuestion.findViewById<LinearLayout>(R.id.layoutQuestionResult).removeAllViews()

        layoutQuestion.findViewById<RecyclerView>(R.id.rvQuestionList).show()
        layoutQuestion.findViewById<RecyclerView>(R.id.rvQuestionList).layoutManager = LinearLayoutManager(layoutQuestion.context)
        val adapter = ChoiceListAdapter()
        // With no choices the adapter is attached without setup.
        mQuestion.detail.choice?.let {
            adapter.setup(layoutQuestion.context, mDataManager, it, list)
        }
        layoutQuestion.findViewById<RecyclerView>(R.id.rvQuestionList).adapter = adapter

        layoutQuestion.findViewById<TextViewCustom>(R.id.btnSendChoice).show()
        // The tint is reset to the disabled color and any handler from an earlier question is
        // removed before a new one is possibly attached.
        layoutQuestion.findViewById<TextViewCustom>(R.id.btnSendChoice).setBackgroundTintHex(mDataManager.buttonDisableColor)
        layoutQuestion.findViewById<TextViewCustom>(R.id.btnSendChoice).setOnClickListener(null)
        // The send handler is attached only when no answers were passed in. Otherwise the button
        // keeps the disabled tint and has no handler.
        if (list == null || list.isEmpty()) {
            layoutQuestion.findViewById<TextViewCustom>(R.id.btnSendChoice).setOnClickListener {
                val index = adapter.selectedIndex
                // The answer is sent only when selectedIndex is not 99 and the adapter has not
                // been marked answered, so repeated taps after a send do nothing.
                if (index != 99 && !adapter.answered) {
                    layoutQuestion.findViewById<TextViewCustom>(R.id.btnSendChoice).setBackgroundTintHex(mDataManager.buttonDisableColor)
                    // A poll answer passes null as the text and the chosen choice id as the third
                    // argument, the reverse of showQuestionnaire.
                    sendAnswer.invoke(mQuestion, null, mQuestion.detail.choice?.get(index)?.id)

                    // Setting answered and then refreshing lets the adapter redraw its rows for
                    // the answered state.
                    adapter.answered = true
                    adapter.notifyDataSetChanged()
                }
            }
        }

        showPopupQuestion.invoke()
    }

    /**
     * Reuses the poll section to list each choice with its percentage as a progress row; the
     * choice list and send button are hidden.
     */
    fun showResult(mQuestion: Question, showPopupQuestion: () -> Unit) {

        layoutQuestion.show()

        with(layoutQuestion.findViewById<TextViewCustom>(R.id.textViewCustom1)) {
            text = String.format("%s: ", mDataManager.getDict("result"))
        }

        layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutPoll).show()
        layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionnaire).hide()

        layoutQuestion.findViewById<TextViewCustom>(R.id.textViewCustom2).text = mQuestion.detail.value

        layoutQuestion.findViewById<LinearLayout>(R.id.layoutQuestionResult).removeAllViews()
        layoutQuestion.findViewById<RecyclerView>(R.id.rvQuestionList).hide()
        layoutQuestion.findViewById<LinearLayout>(R.id.layoutQuestionResult).show()
        layoutQuestion.findViewById<TextViewCustom>(R.id.btnSendChoice).hide()

        mQuestion.detail.choice?.forEach { choice ->
            val itemResult = LayoutInflater.from(layoutQuestion.context).inflate(R.layout.vh_item_question_list_result, null, false)
            itemResult.findViewById<TextViewCustom>(R.id.textViewCustomTitle).text = choice.value
            ProgressStatusHelper.applyPrimaryProgress(
                itemResult.findViewById<ProgressBar>(R.id.progressBar),
                mDataManager,
                itemResult.findViewById<TextViewCustom>(R.id.textViewCustomValue),
                (choice.percent ?: 0F).roundToInt()
            )
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The row gets the margin values 0, 0, 0, 8 in dp through DisplayUtil, together with
            // the MATCH_PARENT by WRAP_CONTENT params.
            DisplayUtil.setMarginsDp(
                itemResult.context,
                layoutParams,
                0,
                0,
                0,
                8,
                itemResult
            )
            layoutQuestion.findViewById<LinearLayout>(R.id.layoutQuestionResult).addView(itemResult)
        }

        showPopupQuestion.invoke()
    }

    /**
     * Shows the questionnaire section with a text field whose contents are sent as the answer.
     */
    fun showQuestionnaire(
        mQuestion: Question,
        sendAnswer: (Question, String?, String?) -> Unit,
        showPopupQuestion: () -> Unit
    ) {

        layoutQuestion.show()
        with(layoutQuestion.findViewById<TextViewCustom>(R.id.textViewCustom1)) {
            text = String.format("%s: ", mDataManager.getDict("question"))
        }

        layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutPoll).hide()
        layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionnaire).show()

        layoutQuestion.findViewById<TextViewCustom>(R.id.textViewCustomDetail).text = mQuestion.detail.value

        with(layoutQuestion.findViewById<EditTextCustom>(R.id.edtAnswer)) {
            hint = String.format("%s...", mDataManager.getDict("write_answer"))
        }

        // The button starts with the disabled tint; bindSendTextViewColor receives the empty and
        // text colors and the button to tint as the field changes.
        layoutQuestion.findViewById<TextViewCustom>(R.id.btnSendQuestionnaire).setBackgroundTintHex(mDataManager.buttonDisableColor)

        layoutQuestion.findViewById<LinearLayout>(R.id.layoutQuestionResult).removeAllViews()

        layoutQuestion.findViewById<EditTextCustom>(R.id.edtAnswer).bindSendTextViewColor(
            emptyColor = mDataManager.buttonDisableColor,
            textColor = mDataManager.primaryColor,
            btnSend = layoutQuestion.findViewById<TextViewCustom>(R.id.btnSendQuestionnaire)
        )
        with(layoutQuestion.findViewById<TextViewCustom>(R.id.btnSendQuestionnaire)) {
            text = mDataManager.getDict("send_answer")
            // setOnClickListener replaces the handler from any earlier call, so only the latest
            // question is ever sent.
            setOnClickListener {
                layoutQuestion.findViewById<EditTextCustom>(R.id.edtAnswer).text.toString().let { value ->
                    if (value.isNotEmpty()) {
                        layoutQuestion.findViewById<EditTextCustom>(R.id.edtAnswer).setText("")
                        sendAnswer.invoke(mQuestion, value, null)
                    }
                }
            }
        }

        showPopupQuestion.invoke()
    }

    /**
     * Shows a single answer in the poll section's result container, not in the questionnaire
     * section.
     */
    fun showQuestionnaireResult(mQuestion: Question, showPopupQuestion: () -> Unit) {

        layoutQuestion.show()

        with(layoutQuestion.findViewById<TextViewCustom>(R.id.textViewCustom1)) {
            text = String.format("%s: ", mDataManager.getDict("result"))
        }

        layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutPoll).show()
        layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionnaire).hide()

        layoutQuestion.findViewById<TextViewCustom>(R.id.textViewCustom2).text = mQuestion.detail.value

        layoutQuestion.findViewById<LinearLayout>(R.id.layoutQuestionResult).removeAllViews()
        layoutQuestion.findViewById<RecyclerView>(R.id.rvQuestionList).hide()
        layoutQuestion.findViewById<LinearLayout>(R.id.layoutQuestionResult).show()
        layoutQuestion.findViewById<TextViewCustom>(R.id.btnSendChoice).hide()

        // A null answer or account leaves the image load, name and comment with null values.
        val answer = mQuestion.detail.answer
        val itemResultQuestionnaire = LayoutInflater.from(layoutQuestion.context).inflate(R.layout.vh_item_questionnaire, null, false)
        itemResultQuestionnaire.findViewById<CircleImageView>(R.id.imgProfile).loadWithThumbFade(answer?.account?.image)
        itemResultQuestionnaire.findViewById<TextViewCustom>(R.id.textViewDisplayName).text = answer?.account?.name
        itemResultQuestionnaire.findViewById<TextViewCustom>(R.id.textViewComment).text = answer?.value

        layoutQuestion.findViewById<LinearLayout>(R.id.layoutQuestionResult).addView(itemResultQuestionnaire)
        showPopupQuestion.invoke()
    }

    fun bindViews(
        imvQuestionPopup: ImageView,
        layoutQuestion: View,
        mainLayout: ConstraintLayout,
        mDataManager: DataManager
    ) {
        this.imvQuestionPopup = imvQuestionPopup
        this.layoutQuestion = layoutQuestion
        this.mainLayout = mainLayout
        this.mDataManager = mDataManager
    }

    /**
     * Places the panel under the header as a fixed-width card. A headerType of 0 expands the
     * questionnaire section, 1 expands the poll section, and any other value leaves both as they
     * are.
     */
    fun anchorToHeader(headerType: Int) {
        imvQuestionPopup.show()
        layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionComment).expand(false)
        when (headerType) {
            0 -> {
                layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutPoll).collapse(false)
                layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionnaire).expand(false)
            }
            1 -> {
                layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionnaire).collapse(false)
                layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutPoll).expand(false)
            }
        }
        // In this position, tapping either the icon or the header toggles the comment section with
        // animation.
        imvQuestionPopup.setOnClickListener {
            layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionComment).toggle(true)
        }

        layoutQuestion.findViewById<ConstraintLayout>(R.id.constraintLayoutHeader).setOnClickListener {
            layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionComment).toggle(true)
        }
        val constraint = ConstraintSet()
        constraint.clone(mainLayout)
        with(constraint) {
            // All constraints of the panel are cleared first, so none left by anchorToInfo
            // survive; there is no start constraint, so the panel hangs from its end side.
            clear(R.id.layoutQuestion)
            // ConstraintSet margins are in pixels, so 80, 48 and 16 are not scaled by density.
            connect(R.id.layoutQuestion, TOP, R.id.layoutHeader, TOP, 80)
            connect(R.id.layoutQuestion, END, R.id.layoutHeader, END, 48)
            connect(R.id.layoutQuestion, BOTTOM, PARENT_ID, BOTTOM, 16)
        }
        constraint.applyTo(mainLayout)

        val displayMetrics = layoutQuestion.context.resources.displayMetrics
        // 450 dp becomes pixels, e.g. 900 px at density 2.0.
        val width = (450 * displayMetrics.density).toInt()
        layoutQuestion.layoutParams.width = width
        // Set after applyTo, so these sizes are the ones that stay; a height of 0 lets the panel
        // stretch between its top and bottom constraints.
        layoutQuestion.layoutParams.height = 0
    }

    /**
     * Docks the panel between the info and comment areas at full width. The header then toggles
     * the section chosen by headerType (0 questionnaire, 1 poll) instead of the comment section,
     * and the arrow follows that section's expansion.
     */
    fun anchorToInfo(headerType: Int) {
        imvQuestionPopup.hide()
        layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionComment).expand(false)
        // 180 matches the fully expanded state that the expansion listeners below produce for a
        // fraction of 1.
        layoutQuestion.findViewById<ImageView>(R.id.imageViewArrow).rotation = 180F
        when (headerType) {
            0 -> {
                layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutPoll).collapse(false)
                layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionnaire).expand(false)
                layoutQuestion.findViewById<ConstraintLayout>(R.id.constraintLayoutHeader).setOnClickListener {
                    layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionnaire).toggle(true)
                }
                layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionnaire).setOnExpansionUpdateListener { expansionFraction, _ ->
                    layoutQuestion.findViewById<ImageView>(R.id.imageViewArrow).rotation = 180 * expansionFraction
                }
            }
            1 -> {
                layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutQuestionnaire).collapse(false)
                layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutPoll).expand(false)
                layoutQuestion.findViewById<ConstraintLayout>(R.id.constraintLayoutHeader).setOnClickListener {
                    layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutPoll).toggle(true)
                }
                layoutQuestion.findViewById<ExpandableLayout>(R.id.expandableLayoutPoll).setOnExpansionUpdateListener { expansionFraction, _ ->
                    layoutQuestion.findViewById<ImageView>(R.id.imageViewArrow).rotation = 180 * expansionFraction
                }
            }
        }
        // Unlike anchorToHeader nothing is cleared first; connecting each of the four sides
        // replaces any earlier connection on that side.
        val constraint = ConstraintSet()
        constraint.clone(mainLayout)
        with(constraint) {
            connect(R.id.layoutQuestion, START, R.id.layoutInfo, START, 0)
            connect(R.id.layoutQuestion, END, R.id.layoutInfo, END, 0)
            connect(R.id.layoutQuestion, TOP, R.id.layoutInfo, BOTTOM, 16)
            connect(R.id.layoutQuestion, BOTTOM, R.id.layoutComment, TOP, 16)
        }
        constraint.applyTo(mainLayout)

        // Width and height of 0 make the panel fill the span between layoutInfo's start and end
        // and between layoutInfo's bottom and layoutComment's top.
        layoutQuestion.layoutParams.width = 0
        layoutQuestion.layoutParams.height = 0
    }

    companion object
}
