/*
 * Binds the search bar of a category screen. The search text opens SearchSuggestionActivity for
 * the category with the current filterData. The filter icon opens NewFilterActivity for a result
 * with the filter lists and a copy of filterData. Both handlers cast the item view's context to
 * Activity, so the holder needs an Activity context.
 */
package app.search.category

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity

class CategoryViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bind(
        mCategory: Category,
        mFilterList: ArrayList<Filter>,
        mFilterContentTypeList: ArrayList<BaseContentType>,
        filterData: HashMap<String, Any>
    ) {
        itemView.findViewById<TextViewCustom>(R.id.tv_search).text = dataManager.getDict("search")
        itemView.findViewById<TextViewCustom>(R.id.tv_search).setOnClickListener {
            // Passes the fixed value 2, the category id and the live filterData map.
            SearchSuggestionActivity.startSearch(
                itemView.context as Activity,
                2,
                mCategory.id,
                filterData
            )
        }

        itemView.findViewById<ImageView>(R.id.img_filter).setOnClickListener {
            NewFilterActivity.startForResultFromActivity(
                4,
                itemView.context as Activity,
                mFilterList,
                HashMap<String, Any?>(filterData),
                mFilterContentTypeList
            )
        }

    }
}
