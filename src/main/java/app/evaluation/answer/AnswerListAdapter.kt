/*
 * Shows a list of evaluation answers in a RecyclerView, with one row layout per answer kind.
 * getItemViewType takes each item's order.typeId, onCreateViewHolder turns that id back into an
 * AnswerType and builds the matching view holder, and onBindViewHolder casts the item to the
 * answer class that holder expects. Every holder gets the same readOnly flag and listener, so all
 * rows share one mode and one listener; dict and pref go only to the kinds that take them. List
 * updates are diffed through DiffCallback, which leaves both decisions to AbstractResultHandler's
 * own members.
 */
package app.evaluation.answer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.answer.AbstractResultHandler
import app.answer.AttachmentAnswer
import app.answer.CheckBoxAnswer
import app.answer.DropdownAnswer
import app.answer.RadioAnswer
import app.answer.RatingAnswer
import app.answer.TextAreaAnswer
import app.answer.TextFieldAnswer
import app.answer.TextNumberAnswer
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder.AttachmentViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder.CheckboxViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder.DropdownViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder.NumberViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder.RadioViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder.RatingViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder.TextAreaViewHolder
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.detail.evaluation.evaluationform.adapter.answer.viewholder.TextFieldViewHolder
import app.dictionary.Dictionary
import app.config2.Preferences

/**
 * readOnly and listener reach all eight holder kinds; dict goes only to the attachment, dropdown,
 * text area, text field and number holders, and pref only to the checkbox, radio and rating
 * holders.
 */
class AnswerListAdapter(
    private val dict: Dictionary,
    private val readOnly: Boolean,
    private val listener: AnswerActionListener,
    private val pref: Preferences
) : BaseDiffListAdapter<AbstractResultHandler>(DiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null item returns before any bind, so the recycled holder keeps showing whatever it
        // bound last.
        val item = getItem(position) ?: return
        // Each holder is given the answer class it was built for; if the item is of another class,
        // a newly constructed empty answer of the right class is bound instead, so a row whose
        // typeId disagrees with its item's class shows blank instead of failing the cast. A holder
        // of any class not listed here is left unbound.
        when (holder) {
            is AttachmentViewHolder -> holder.bind(item as? AttachmentAnswer ?: AttachmentAnswer())
            is CheckboxViewHolder -> holder.bind(item as? CheckBoxAnswer ?: CheckBoxAnswer())
            is DropdownViewHolder -> holder.bind(item as? DropdownAnswer ?: DropdownAnswer())
            is RadioViewHolder -> holder.bind(item as? RadioAnswer ?: RadioAnswer())
            is RatingViewHolder -> holder.bind(item as? RatingAnswer ?: RatingAnswer())
            is TextAreaViewHolder -> holder.bind(item as? TextAreaAnswer ?: TextAreaAnswer())
            is TextFieldViewHolder -> holder.bind(item as? TextFieldAnswer ?: TextFieldAnswer())
            is NumberViewHolder -> holder.bind(item as? TextNumberAnswer ?: TextNumberAnswer())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the typeId returned by getItemViewType; for example an item whose order has
        // typeId 5 gives RatingType and so a RatingViewHolder. Only InformationType has no branch,
        // so an item of that kind reaches the IllegalStateException below.
        return when (AnswerType.Factory.fromId(viewType)) {
            AnswerType.AttachmentType.instance -> AttachmentViewHolder.create(
                dict = dict,
                readOnly = readOnly,
                listener = listener,
                parent = parent
            )
            AnswerType.CheckboxType.instance -> CheckboxViewHolder.create(
                readOnly = readOnly,
                listener = listener,
                parent = parent,
                pref = pref
            )
            AnswerType.DropdownType.instance -> DropdownViewHolder.create(
                dict = dict,
                readOnly = readOnly,
                listener = listener,
                parent = parent
            )
            AnswerType.RadioButtonType.instance -> RadioViewHolder.create(
                readOnly = readOnly,
                listener = listener,
                parent = parent,
                pref = pref
            )
            AnswerType.RatingType.instance -> RatingViewHolder.create(
                readOnly = readOnly,
                listener = listener,
                parent = parent,
                pref = pref
            )
            AnswerType.TextAreaType.instance -> TextAreaViewHolder.create(
                dict = dict,
                readOnly = readOnly,
                listener = listener,
                parent = parent
            )
            AnswerType.TextFieldType.instance -> TextFieldViewHolder.create(
                dict = dict,
                readOnly = readOnly,
                listener = listener,
                parent = parent
            )
            // Besides id 8, this branch also serves every id fromId does not recognise, since
            // fromId falls back to NumberType.
            AnswerType.NumberType.instance -> NumberViewHolder.create(
                dict = dict,
                readOnly = readOnly,
                listener = listener,
                parent = parent
            )
            else -> throw IllegalStateException()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The returned id must be one that onCreateViewHolder can build, and RecyclerView reuses
        // holders only between rows with equal view types.
        return getItem(position).order.typeId
    }

    /**
     * DiffUtil calls areItemsTheSame to pair old and new rows, and calls areContentsTheSame only
     * for pairs that passed it; answers are compared solely through AbstractResultHandler's
     * contains and remove.
     */
    private class DiffCallback : DiffUtil.ItemCallback<AbstractResultHandler>() {
        override fun areContentsTheSame(
            oldItem: AbstractResultHandler,
            newItem: AbstractResultHandler
        ): Boolean {
            // A false result makes the list adapter rebind that row through onBindViewHolder.
            return oldItem.contains(newItem)
        }

        override fun areItemsTheSame(
            oldItem: AbstractResultHandler,
            newItem: AbstractResultHandler
        ): Boolean {
            return oldItem.remove(newItem)
        }
    }
}
