/*
 * Adapter for a RecyclerView that shows a list of classes, with an optional first row showing a
 * total. A null entry in the list becomes a loading row. Any other entry becomes a content card.
 * Call init before the adapter is attached, because every count and type lookup reads its fields.
 * Call setListeners before content rows are created or bound.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.base.LoadingViewHolder
import com.talsazo.hrd.base.TotalViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R
import app.ui.classes.InstructorClassViewHolder
import app.ui.classes.PlaylistClassViewHolder

class ClassesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	lateinit var context: Context
	lateinit var activity: Activity
	private lateinit var mDataManager: DataManager
	private lateinit var mClassesList: ArrayList<Classes?>
	private lateinit var clickListener: InstructorClassViewHolder.ClassClickListener
	private lateinit var multiContentListener: MultiTypeItemClickListener
	/**
	 * The number shown by the total row. It is only used when withHeader is true.
	 */
	private var totalValue = 0
	/**
	 * When true, position 0 is the total row, and each list index is position minus one.
	 */
	private var withHeader = false
	private var source: String? = null

	companion object {

		private const val TYPE_TOTAL = 0
		private const val TYPE_CONTENT = 1
		private const val TYPE_LOADING = 2
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is TotalViewHolder -> holder.bind(totalValue, "event_type_event")
			is InstructorClassViewHolder -> {
				// with a header the first position is the total, so items are shifted by one
				val classes = if (withHeader) mClassesList[position - 1] else mClassesList[position]
				// The !! holds because getItemViewType gives null entries the loading type, so
				// content holders never receive them.
				holder.bindClass(classes!!, clickListener)
			}

			is PlaylistClassViewHolder -> {
				val classes = if (withHeader) mClassesList[position - 1] else mClassesList[position]
				holder.bindClass(classes!!)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			TYPE_TOTAL -> TotalViewHolder(parent.context, parent.inflateLayout(R.layout.view_total), mDataManager)
			TYPE_CONTENT -> {
				// This flag is read each time a content holder is created, so which card layout is
				// used can differ between holders.
				if (mDataManager.dynamicCardIsEnable) {
					PlaylistClassViewHolder(
						parent.context, parent.inflateLayout(R.layout.vh_card_new_list_full), mDataManager, source, contentActions = multiContentListener
					)
				}
				else {
					InstructorClassViewHolder(parent.context, parent.inflateLayout(R.layout.view_card_class_full), mDataManager)
				}
			}
			else -> {
				LoadingViewHolder(parent.inflateLayout(R.layout.view_loading_item))
			}
		}
	}

	/**
	 * This only signals an insertion at position; the list must already hold the new entry there.
	 */
	fun scrollToPosition(position: Int) = notifyItemInserted(position)

	fun setClassesList(mClassesList: ArrayList<Classes?>) {
		this.mClassesList = mClassesList
		// This rebinds every row, header included.
		notifyDataSetChanged()
	}

	fun init(
		context: Context,
		mDataManager: DataManager,
		mClassesList: ArrayList<Classes?>,
		total: Int,
		withHeader: Boolean,
		source:String?
	) {
		this.context = context
		// The cast throws ClassCastException unless context is an Activity.
		this.activity = context as Activity
		this.mDataManager = mDataManager
		this.mClassesList = mClassesList
		this.totalValue = total
		this.withHeader = withHeader
		this.source = source
	}

	fun setListeners(clickListener: InstructorClassViewHolder.ClassClickListener, multiContentListener: MultiTypeItemClickListener) {
		this.clickListener = clickListener
		this.multiContentListener = multiContentListener
	}

	override fun getItemCount(): Int {
		// Example: three entries with a header gives four rows.
		return if (withHeader) mClassesList.size + 1 else mClassesList.size
	}

	override fun getItemViewType(position: Int): Int {
		return if (withHeader) {
			// Example: with a header, position 2 reads mClassesList[1]; if that entry is null, the
			// row is a loading row.
			if (position == 0)
				TYPE_TOTAL
			else if (mClassesList[position - 1] == null)
				TYPE_LOADING
			else
				TYPE_CONTENT
		} else {
			if (mClassesList[position] == null)
				TYPE_LOADING
			else
				TYPE_CONTENT
		}
	}
}
