/*
 * Feeds a list of Category items into a RecyclerView as half-width category cards, one card per
 * item. A parent calls setData and setClickListener before the list is bound. onBindViewHolder
 * then takes each item by position, binds it through CategoryViewHolder with the shared listener,
 * and sets its margins.
 */
package category

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R

class CategoryAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    //region Property
    private lateinit var dataManager: DataManager

    private lateinit var categoryList: List<Category>

    private lateinit var clickListener: CategoryViewHolder.CategoryClickListener

    //endregion

    //region RecyclerView Method
    override fun getItemCount(): Int {
        // Returns the count stored by setData, not the list size read live, so the count stays 0
        // until setData runs.
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Every view type gets the same half card layout, and viewType is not read.
        val view = parent.inflateLayout(R.layout.view_card_category_half)
        return CategoryViewHolder(
            parent.context,
            view,
            dataManager
        )
    }

    override fun onBindViewHolder(holder:androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // Only CategoryViewHolder instances are bound. categoryList, clickListener and context are
        // lateinit, so binding before setData and setClickListener throws
        // UninitializedPropertyAccessException.
        if (holder is CategoryViewHolder) {
            val category = categoryList[position]
            holder.bind(category, clickListener)

            val layoutParams = holder.itemView.layoutParams as androidx.recyclerview.widget.RecyclerView.LayoutParams
            DisplayUtil.setItemMargins(context, layoutParams, holder.itemView, position)
        }
    }

    fun setData(context:Context, dataManager: DataManager, itemList: List<Category>) {
        this.context = context
        // The cast throws ClassCastException unless context is an Activity.
        this.setActivity(context as Activity)
        this.dataManager = dataManager
        categoryList = itemList
        itemCount = itemList.size
    }
    //endregion

    //region Custom
    lateinit var context: Context

    fun setClickListener(clickListener: CategoryViewHolder.CategoryClickListener) {
        this.clickListener = clickListener
    }

    private var itemCount = 0

    fun setActivity(mActivity: Activity) {
        // The activity is not kept by the adapter
    }

    //endregion
}
