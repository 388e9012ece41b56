/*
 * Shows a list of learners in a RecyclerView. setItems copies the given list into the adapter's
 * own list and redraws every row. Each row holder fills its views from one Learner and wires the
 * delete icon to the listener.
 */
package learner

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.kha.R

/**
 * The learners picked on a request form (the learner field): photo, name, code and e-mail; the
 * delete icon hands the learner to [LearnerFieldAdapterListener.onLearnerSelected], which confirms
 * and removes it.
 */
class LearnerListAdapter(
    private val listener: LearnerFieldAdapterListener,
) : RecyclerView.Adapter<LearnerListAdapter.LearnerItemHolder>() {

    private val learners = ArrayList<Learner>()

    /**
     * The adapter keeps its own copy, so later changes to the caller's list only show after
     * another setItems call.
     */
    fun setItems(items: List<Learner>) {
        learners.clear()
        learners.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = learners.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnerItemHolder =
        LearnerItemHolder(parent.inflateLayout(R.layout.vh_learning_request_learner_item))

    override fun onBindViewHolder(holder: LearnerItemHolder, position: Int) = holder.bind(learners[position])

    inner class LearnerItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(learner: Learner) {
            // Null name parts are dropped before joining: first name Ana with a null last name
            // gives Ana, and both null give an empty name.
            itemView.findViewById<TextView>(ViewIds.tvName)?.text =
                listOfNotNull(learner.first_name, learner.last_name).joinToString(" ")
            // Every view is looked up with ?., so a layout that lacks one of these ids simply
            // skips that field instead of throwing.
            itemView.findViewById<TextView>(ViewIds.tvCode)?.text = learner.code
            itemView.findViewById<TextView>(ViewIds.tvEmail)?.text = learner.email
            itemView.findViewById<ImageView>(ViewIds.imgProfile)?.loadWithBlank(learner.image)
            // The lambda captures the learner bound here. When the holder is recycled, the next
            // bind replaces it, so a tap always reports the row's current learner.
            itemView.findViewById<View>(ViewIds.ivDeleteLearner)?.setOnClickListener { listener.onLearnerSelected(learner) }
        }
    }

    interface LearnerFieldAdapterListener {
        fun onLearnerSelected(learner: Learner)
    }
}
