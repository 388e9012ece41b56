/*
 * Binds one Category to a card, showing its name, its image and a pluralised content count. Taps
 * on the card go to a CategoryClickListener supplied by the adapter.
 */
package category

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.helper.PluralFormatter

class CategoryViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    fun bind(mCategory: Category, clickListener: CategoryClickListener) {
        itemView.findViewById<TextViewCustom>(ViewIds.hrdImgCategory).text = mCategory.name
        itemView.findViewById<ImageView>(ViewIds.imgProfile).loadWithBlank(mCategory.image)
        // The count is wrapped in parentheses around whatever PluralFormatter.formatChoice builds
        // from the content_unit dictionary entry and mCategory.count.
        itemView.findViewById<TextViewCustom>(ViewIds.hrdTvContentQuan).text =
                String.format("(%s)",
                    PluralFormatter.formatChoice(
                            dataManager.getDict("content_unit"),
                        mCategory.count)
                )
        // Each bind sets a new click lambda, replacing the one from the holder's previous item, so
        // a recycled card reports its current category.
        itemView.setOnClickListener {
            invokeCategoryClick(clickListener, mCategory, it)
        }
    }

    private fun invokeCategoryClick(clickListener: CategoryClickListener, mCategory: Category, view: View) {
        clickListener.onCategoryClick(mCategory)
    }


    //region Interface
    interface CategoryClickListener{
        fun onCategoryClick(category: Category)
    }
    //endregion

}
