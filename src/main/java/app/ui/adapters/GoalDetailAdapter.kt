/*
 * Lists the actions of a development-plan goal, each row a GoalActionViewHolder that shows its
 * number and forwards content clicks to onViewContentClick. One expanded flag is shared by all
 * rows and read at bind time, and updates are diffed by item id.
 */
package app.ui.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.idp.IDPActionDetail
import app.idp.IDPActionDetailContent
import com.talsazo.core.base.BaseDiffListAdapter
import com.talsazo.hrd.ui.main.idp.ui.goaldetail.view.GoalActionViewHolder

class GoalDetailAdapter(
    private val pref: Preferences,
    private val dict: Dictionary,
    private val onViewContentClick: (IDPActionDetailContent?) -> Unit
) : BaseDiffListAdapter<IDPActionDetail>(GoalDetailDiffCallback()) {

  /**
   * Applies to every row alike; there is no per-item expanded state.
   */
  private var expanded = false

  override fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
    // A holder of any other type is left unbound.
    when (holder) {
      is GoalActionViewHolder -> {
        getItem(position)?.let {
          // position + 1 gives a one-based number, so the first action shows 1.
          holder.bindAction(it, expanded, position + 1)
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return GoalActionViewHolder.create(
        parent,
        pref,
        dict,
        onViewContentClick
    )
  }

  /**
   * Only stores the flag, so rows already on screen change only when they are bound again.
   */
  fun setExpanded(expanded: Boolean) {
    this.expanded = expanded
  }

  private class GoalDetailDiffCallback : DiffUtil.ItemCallback<IDPActionDetail>() {

    override fun areItemsTheSame(oldItem: IDPActionDetail, newItem: IDPActionDetail): Boolean {
      // Items are paired across list updates by id.
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: IDPActionDetail, newItem: IDPActionDetail): Boolean {
      return newItem.id == oldItem.id
    }
  }
}
