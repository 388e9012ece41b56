/*
 * Binds one main category row: it shows the category's name and header image, fills the tag
 * container with the given category list, and scrolls that container's scroll view towards its end
 * once laid out. Tag taps come back through onCategoriesSelected, which passes them to the
 * listener stored by bind, so bind must run first.
 */
package app.ui.category

import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout

class MainCategoryViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val mainCategory: Category
) : RecyclerView.ViewHolder(itemView), TagViewHelper.OnCategoryClickListener {

    private var catCount: Int = 0

    /**
     * Assigned only in bind; a tag callback that arrives before bind reads an uninitialized
     * lateinit and throws.
     */
    private lateinit var clickListener: OnCategoryClickListener

    interface OnCategoryClickListener {
        fun onCategoriesReady(categories: ArrayList<Category>)
    }

    /**
     * HorizontalScrollView clamps scrollTo to its scroll range, so using the container's right
     * edge as the x offset brings the last tags into view.
     */
    private fun scrollToTag(root: View) {
        val horizontalScrollView = root.findViewById<HorizontalScrollView>(ViewIds.horizontalScrollTag)
        horizontalScrollView.scrollTo(
            root.findViewById<FlexboxLayout>(ViewIds.layoutItemTag).right,
            root.findViewById<FlexboxLayout>(ViewIds.layoutItemTag).top
        )
    }

    override fun onCategoriesSelected(catList: ArrayList<Category>) {
        // Reverses the list in place, so the caller's list is changed too and the listener
        // receives the reversed order.
        catList.reverse()
        clickListener.onCategoriesReady(catList)
    }

    fun bind(
        catList: ArrayList<Category>,
        clickListener: OnCategoryClickListener
    ) {
        this.clickListener = clickListener

        itemView.findViewById<TextViewCustom>(ViewIds.tvCategoryName).text = mainCategory.name

        val imgHeader = itemView.findViewById<ImageView>(ViewIds.img_header)
        imgHeader.loadWithBlank(mainCategory.image)

        // With an empty list, no tags are added and the tag area's visibility is left as it was.
        if (catList.isNotEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutTag).visibility = View.VISIBLE
            catCount = catList.size
            TagViewHelper(itemView.context).addCategoryTags(
                itemView.findViewById(ViewIds.layoutItemTag),
                catList,
                catCount,
                dataManager,
                this
            )
        }


        val horizontalScrollView = itemView.findViewById<HorizontalScrollView>(ViewIds.horizontalScrollTag)
        // Posting runs the scroll after the pending layout pass, when the container's right edge
        // has been measured.
        horizontalScrollView.post {
            scrollToTag(itemView)
        }
    }
}
