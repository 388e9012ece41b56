/*
 * Shows a request form as a flat list of rows: a header with the form description, plain title
 * rows, and question rows whose answer view depends on a numeric type code. Assigning rows
 * replaces the whole list and redraws it. getItemViewType maps the header and title to negative
 * codes and a question to its own type code. onCreateViewHolder then picks a holder per code, and
 * onBindViewHolder casts the holder by row kind, passing each question to
 * BaseQuestionViewHolder.bind.
 */
package app.welretro.form

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.WelreTroHeaderBinding
import app.ui.binding.WelreTroHeaderBinding2
import com.talsazo.hrd.data.model.ui.welretro.WelreTroFormModel
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.ui.main.content.main.welretro.form.WelreTroFormView
import com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder.ChoicePriceViewHolder
import com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder.ChoiceViewHolder
import com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder.ChoiceViewHolder2
import com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder.ChoiceViewHolder3
import com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder.DateAnswerViewHolder
import com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder.DateAnswerViewHolder2
import com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder.DateAnswerViewHolder3
import com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder.LearnerViewHolder
import com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder.LocationAnswerViewHolder
import com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder.NumberAnswerViewHolder
import com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder.TextAnswerViewHolder
import com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder.UploadFileViewHolder2
import com.talsazo.hrd.ui.main.content.main.welretro.form.adapter.viewholder.VatAnswerViewHolder

/**
 * The request form's question list: the form's description, then each question's title and its
 * answer row. Each question type has its own holder (the type codes of the request forms); they
 * share the bound question through [BaseQuestionViewHolder].
 */
class WelreTroAdapter(
    private val dict: Dictionary,
    private val pref: Preferences,
    private val listener: WelreTroFormView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The row kinds are sealed, so the when expressions over a row cover every kind without an
     * else branch.
     */
    sealed class Row {
        data class Header(val form: WelreTroFormModel) : Row()
        data class Title(val text: String) : Row()
        data class Question(val type: Int, val item: WelreTroQuestionModel) : Row()
    }

    /**
     * Every assignment calls notifyDataSetChanged, so all visible rows rebind, even when the new
     * list equals the old one.
     */
    var rows: List<Row> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * A question row. [bind] keeps the question, and the row writes the user's answer back into
     * [item], so the form reads the answers from its own question list.
     */
    abstract class BaseQuestionViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set by bind. A subclass that reads item before the first bind fails with
         * UninitializedPropertyAccessException.
         */
        lateinit var item: WelreTroQuestionModel

        /**
         * Open so each question holder can fill its own views. An override that skips super.bind
         * leaves item unset.
         */
        open fun bind(item: WelreTroQuestionModel) {
            this.item = item
        }
    }

    private class HeaderViewHolder(val binding: WelreTroHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    private class TitleViewHolder(val binding: WelreTroHeaderBinding2) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = rows.size

    /**
     * For example, a Row.Question with type 9 yields view type 9, which onCreateViewHolder maps to
     * DateAnswerViewHolder, while a Header yields -1.
     */
    override fun getItemViewType(position: Int) = when (val row = rows[position]) {
        is Row.Header -> HEADER
        is Row.Title -> TITLE
        is Row.Question -> row.type
    }

    /**
     * Any code not listed, such as 1 or 7, falls through to TextAnswerViewHolder. onBindViewHolder
     * casts every question holder to BaseQuestionViewHolder, so each holder made here for a
     * question code must extend it or binding throws ClassCastException. A Question whose type is
     * -1 or -2 would get a header or title holder and fail that cast.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        HEADER -> HeaderViewHolder(WelreTroHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        TITLE -> TitleViewHolder(WelreTroHeaderBinding2.inflate(LayoutInflater.from(parent.context), parent, false))
        2 -> ChoiceViewHolder3.create(dict, parent, pref)
        3 -> ChoiceViewHolder.create(parent, pref)
        6 -> NumberAnswerViewHolder.create(dict, parent)
        8 -> ChoiceViewHolder2.create(dict, parent)
        9 -> DateAnswerViewHolder.create(dict, parent)
        10 -> DateAnswerViewHolder2.create(dict, parent)
        20 -> UploadFileViewHolder2.create(dict, listener, parent, pref)
        30 -> LearnerViewHolder.create(dict, listener, parent, pref)
        31 -> LocationAnswerViewHolder.create(dict, parent, pref)
        32 -> ChoicePriceViewHolder.create(parent)
        33 -> DateAnswerViewHolder3.create(dict, true, listener, parent, pref)
        34 -> VatAnswerViewHolder.create(dict, parent, pref)
        else -> TextAnswerViewHolder.create(parent)
    }

    /**
     * The holder's class matches the row kind because both come from the same row through
     * getItemViewType, which the casts below rely on.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Header -> (holder as HeaderViewHolder).binding.apply {
                tvDescription.text = row.form.description
                tvDuplicate.isVisible = false
                cvImage.isVisible = false
                flImage.isVisible = false
                llImage.isVisible = false
                tvImage.isVisible = false
            }
            is Row.Title -> (holder as TitleViewHolder).binding.question.text = row.text
            is Row.Question -> (holder as BaseQuestionViewHolder).bind(row.item)
        }
    }

    companion object {
        /**
         * These are negative so they never collide with the question type codes mapped in
         * onCreateViewHolder, all of which are positive.
         */
        private const val HEADER = -1
        private const val TITLE = -2
    }
}
