/*
 * Shows a user's competency details in a RecyclerView, with one CompetencyLevelView built in code
 * per row. onCreateViewHolder creates each row with the shared preferences and dictionary,
 * bindItem fills it, and list updates are diffed by item id.
 */
package app.ui.adapters

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.extension.GenericViewHolder
import com.talsazo.hrd.ui.main.idp.ui.goaldetail.view.CompetencyLevelView
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail

class CompetencyAdapter(
  private val pref: Preferences,
  private val dict: Dictionary
) : BaseDiffListAdapter<UserCompetencyDetail>(CompetencyDiffCallback()) {

  override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
    val view = holder.itemView as CompetencyLevelView
    // The view is built in code without layout params, so full width and content height are set on
    // each bind before the data.
    view.layoutParams = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.WRAP_CONTENT)

    // A null item at this position leaves the row's previous content in place.
    getItem(position)?.let {
      view.bind(it)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return GenericViewHolder<CompetencyLevelView>(
        CompetencyLevelView(parent.context, pref = pref, dict = dict)
    )
  }

  private class CompetencyDiffCallback : DiffUtil.ItemCallback<UserCompetencyDetail>() {

    override fun areItemsTheSame(
      oldItem: UserCompetencyDetail,
      newItem: UserCompetencyDetail
    ): Boolean {
      // Rows are matched across updates by id, so DiffUtil can move them rather than recreate
      // them.
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
      oldItem: UserCompetencyDetail,
      newItem: UserCompetencyDetail
    ): Boolean {
      return newItem.id == oldItem.id
    }
  }
}
