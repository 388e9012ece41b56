/*
 * Binds one fill-in-the-answer exam question into a RecyclerView row: bindQuestion stores the
 * question, hands prompt, material and hint to QuestionHintBinder, rebuilds one row per choice,
 * attaches a text watcher, then fills the answer field. Every edit is reported through
 * updateAnswerListener keyed by the question id as a string. The formAnswer map, supplied by the
 * caller, overrides the question's stored answer when it holds an entry for that id. Because the
 * watcher is attached before bindAnswer runs, the setText calls there also go through the watcher,
 * reporting the value again and marking the question as changed.
 */
package app.exam.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.KeyValueCallback
import com.talsazo.hrd.base.StatusCallback
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.QuestionHintBinder
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray

/**
 * view holder
 */
class FillInAnswerViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val formAnswer: HashMap<String, Any>,
    val updateAnswerListener: KeyValueCallback,
    private val questionListener: StatusCallback
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast runs at construction, so the context passed in must be an Activity or a
     * ClassCastException is thrown; it is used to start PhotoDisplayActivity.
     */
    private var activity: Activity = context as Activity
    /**
     * Set by bindQuestion; the text watcher reads this property when text changes, so it always
     * reports against the most recently bound question.
     */
    lateinit var mQuestion: Section.Question
    /**
     * Keeps the watcher added by the last bind so a recycled holder can remove it first; without
     * that each rebind would stack another watcher and report every edit once per earlier bind.
     */
    private var answerWatcher: TextWatcher? = null
    fun bindQuestion(mQuestion: Section.Question) {
        // Stored first because addChoiceViews, setupListeners and bindAnswer all read mQuestion.
        this.mQuestion = mQuestion
        QuestionHintBinder(context, dataManager)
            .bindQuestion(
                itemView.findViewById(ViewIds.tvQuestion),
                itemView.findViewById(ViewIds.layoutQuestionMaterial),
                itemView.findViewById(ViewIds.layoutQuestionHint),
                mQuestion, questionListener
            )
        addChoiceViews()
        setupListeners()
        bindAnswer()
    }

    /**
     * add view
     */
    private fun addChoiceViews() {
        // choice_list is untyped; round-trip it through JSON to get typed choices
        val choices: List<Section.Question.Choice?> = if (mQuestion.choice_list == null) listOf() else Gson().fromJson(
            JSONArray(Gson().toJson(mQuestion.choice_list ?: "[]")).toString(),
            object : TypeToken<List<Section.Question.Choice?>?>() {}.type
        )
        (itemView.findViewById<View>(ViewIds.layoutChoice) as LinearLayout).removeAllViews()
        // The choice container is emptied just above so a recycled row does not keep the previous
        // question's choices; each choice then gets one inflated row appended in list order.
        for (i in choices.indices) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.view_exam_fill_in_answer, null
            )
            // A null entry in the choice list throws here because of the non-null assertion.
            val desc = choices[i]!!.desc
            // Falls back from the choice's own type to its material content type code, then to
            // "text"; for example a choice with no type whose material code is "material.image" is
            // shown as an image.
            val type =
                choices[i]!!.type ?: choices[i]!!.material?.content_type?.code ?: "text"

            // view
            val tvAnswerTitle = view.findViewById<TextViewCustom>(R.id.tvName)
            val imgAnswer = view.findViewById<ImageView>(R.id.imgAnswer)
            val iconBtnAnswer = view.findViewById<ImageView>(R.id.iconBtnAnswer)
            val tvBtnAnswer = view.findViewById<TextViewCustom>(R.id.tvNameBtnAnswer)

            // Color.parseColor throws IllegalArgumentException if primaryColor is not a colour
            // string it can parse.
            iconBtnAnswer.setColorFilter(
                Color.parseColor(dataManager.primaryColor),
                PorterDuff.Mode.SRC_IN
            )

            tvBtnAnswer.setTextColorHex(dataManager.primaryColor)

            tvBtnAnswer.setText(choices[i]!!.material?.name)

            // The title is only made visible and filled when the description is non-empty;
            // otherwise it keeps the layout's own visibility.
            if (desc.isNotEmpty()) {
                tvAnswerTitle.visibility = View.VISIBLE
                tvAnswerTitle.text = desc
            }

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            var url: String? = null
            // Only "material.image" gets extra handling; every other type shows just the title and
            // the material button.
            when (type) {
                "material.image" -> {

                    url = choices[i]!!.material?.url
                    imgAnswer.visibility = View.VISIBLE
                    imgAnswer.loadCropped(url)
                    // The click hands the captured url to onImageClick, which requires it to be
                    // non-null.
                    imgAnswer.setOnClickListener { v ->
                        onImageClick(
                            url,
                            v
                        )
                    }

                    // With a description present, a parameter set sized from the 16:9 dimension
                    // resources is passed with the image to DisplayUtil.setMarginsDp.
                    if (desc.isNotEmpty()) {
                        val imageParam = LinearLayout.LayoutParams(
                            context.resources
                                .getDimension(R.dimen.width_16_9_x10)
                                .toInt(),
                            context.resources
                                .getDimension(R.dimen.height_16_9_x10)
                                .toInt()
                        )
                        DisplayUtil.setMarginsDp(context, imageParam, 0, 8, 0, 0, imgAnswer)
                    }
                }
            }
            val mParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Each choice row gets its margins through DisplayUtil.setMarginsDp before being added
            // to the container.
            DisplayUtil.setMarginsDp(context, mParams, 0, 0, 0, 16, view)
            val linearLayout =
                itemView.findViewById<View>(ViewIds.layoutChoice) as LinearLayout
            linearLayout.addView(view)
        }
    }

    private fun onImageClick(url: String?, v: View) {
        // Opens the full-size image viewer; a null url throws at the non-null assertion.
        PhotoDisplayActivity.start(activity, url!!)
    }

    /**
     * when click to edittext
     *
     * @param v
     */
    private fun onAnswerFocusClick(view: View, v: View) {
        // Tapping anywhere in the answer layout moves focus to the answer field and then opens the
        // keyboard, so the whole area acts like the field itself.
        view.findViewById<EditTextCustom>(ViewIds.edtAnswer)
            .requestFocus()
        KeyboardUtils.showKeyboard(view.context)
    }

    fun setupListeners() {
        val textChange = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Any change, including text set in code by bindAnswer, flips is_change, so later
                // binds of the same question skip re-applying its stored answer.
                mQuestion.is_change = true
                val value = editable.toString()
                // Both branches report the current text; an empty field is still reported, with an
                // empty string as the value.
                if (value.isEmpty()) {
                    updateAnswerListener.onValueChanged(
                        mQuestion.id.toString(),
                        ""
                    )
                } else {
                    updateAnswerListener.onValueChanged(mQuestion.id.toString(), value)
                }
            }
        }
        val edtAnswer = itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer)
        // Removes the watcher from the previous bind before adding the new one, so only one
        // watcher is active per field.
        answerWatcher?.let { edtAnswer.removeTextChangedListener(it) }
        edtAnswer.addTextChangedListener(textChange)
        answerWatcher = textChange
        itemView.findViewById<RelativeLayout>(ViewIds.layoutAnswer).setOnClickListener { v ->
            onAnswerFocusClick(
                itemView,
                v
            )
        }
    }

    fun bindAnswer() {
        itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer)
            .hint = String.format("%s...", dataManager.getDict("your_answer"))
        itemView.findViewById<TextViewCustom>(ViewIds.tvAnswerLabel)
            .text = dataManager.getDict("answer")
        // once that user is not modify before
        if (mQuestion.is_change == false) {
            if (mQuestion.answer != null) {
                // answer is stringified as it stands, so any non-null value is shown through its
                // toString form.
                val answer = mQuestion.answer.toString()
                if (answer.isNotEmpty()) {
                    itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer)
                        .setText(answer)
                    updateAnswerListener.onValueChanged(mQuestion.id.toString(), answer)
                }
            }
        }
        // HashMap keys are unique, so at most one entry matches this id; it runs last, so a
        // locally entered answer replaces the stored one shown above.
        for ((key, value) in formAnswer.filter { (key) -> key == mQuestion.id.toString() }) {
            itemView.findViewById<EditTextCustom>(ViewIds.edtAnswer).setText(
                value.toString()
            )
        }
    }
}
