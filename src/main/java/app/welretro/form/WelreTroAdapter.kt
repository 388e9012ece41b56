package app.welretro.form

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel

/**
 * The request form's question list. Each question type has its own holder; they share the bound
 * question through [BaseQuestionViewHolder].
 */
class WelreTroAdapter {

    /**
     * A question row. [bind] keeps the question, and the row writes the user's answer back into
     * [item], so the form reads the answers from its own question list.
     */
    abstract class BaseQuestionViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        lateinit var item: WelreTroQuestionModel

        open fun bind(item: WelreTroQuestionModel) {
            this.item = item
        }
    }
}
