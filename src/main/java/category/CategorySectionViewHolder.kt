/*
 * Shows one titled, horizontally scrolling row of category cards with a header and a see-more
 * control. bind stores the section's name, items and header flag. refresh then either collapses
 * the row or sets up the header, its styling and click, a fresh CategoryAdapter and the horizontal
 * list. Card taps come back through onCategoryClick, which opens the category detail screen, and
 * header taps go to the HomeSeeMoreClickListener.
 */
package category

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.HomeSeeMoreClickListener
import com.talsazo.kha.R
import java.util.Locale

class CategorySectionViewHolder (
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val listener: HomeSeeMoreClickListener
) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView),
        CategoryViewHolder.CategoryClickListener  {

    //region Property
    private lateinit var categoryList: List<Category>

    /**
     * Cast once at construction, so the holder must be created with an Activity context or it
     * throws ClassCastException.
     */
    private val activity = context as Activity

    private var isHeaderHidden = false

    private var typeName = ""

    private var titleText = ""

    private lateinit var adapter: CategoryAdapter
    //endregion
    override fun onCategoryClick(category: Category) {
        NewCategoryDetailActivity.start(activity, category.id)
    }

    fun bind(typeName: String, categoryList: List<Category>,
             isHeaderHidden: Boolean = false) {
        this.typeName = typeName
        this.categoryList = categoryList
        this.isHeaderHidden = isHeaderHidden
        // refresh reads the fields assigned just above, so they must be set first.
        refresh()
    }

    fun refresh() {
        if (categoryList.isEmpty()) {
            // Collapse the section when there is nothing to show
            val layoutParams = itemView.layoutParams as androidx.recyclerview.widget.RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(context,layoutParams, 0, 0, 0, 0, itemView)
            // A zero height with zero margins hides the row without removing it from the parent
            // list.
            itemView.layoutParams.height = 0
        } else {
            // Holders are recycled, so a holder collapsed for an empty list must get its
            // wrap-content height back when it is reused for a non-empty one.
            itemView.layoutParams.height = androidx.recyclerview.widget.RecyclerView.LayoutParams.WRAP_CONTENT
            bindTitle()
            styleSeeMore()
            setupSeeMoreClick()
            setupAdapter()
            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        // A new adapter is built on each refresh, so rebinding replaces the old item list rather
        // than changing it in place.
        adapter = CategoryAdapter()
        adapter.setData(context,dataManager, categoryList)
        adapter.setClickListener(this)
    }

    fun setupSeeMoreClick() {
        itemView.findViewById<LinearLayout>(ViewIds.hrdLlCategoryHead).setOnClickListener(this::onSeeMoreClick)
    }

    private fun onSeeMoreClick(view: View) {
        // Hands the section name and titleText to the parent listener; the clicked view is not
        // used.
        listener.onMessageSent(typeName, titleText)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.hrdRvCategory).layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(itemView.context, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(ViewIds.hrdRvCategory).adapter = adapter
    }


    fun bindTitle() {
        if (isHeaderHidden) {
            itemView.findViewById<LinearLayout>(ViewIds.hrdLlCategoryHead).visibility = View.GONE
        } else {
            if (dataManager.dynamicCardIsEnable) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("view_all")
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("see_more")
            }
        }

        // The title is set whether or not the header is hidden. The default locale decides the
        // case mapping, so a name such as "Design" shows as "DESIGN".
        itemView.findViewById<TextViewCustom>(ViewIds.hrdTvCategoryHeadTitle).text =
            typeName.uppercase(Locale.getDefault())
    }

    fun styleSeeMore() {
        if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorHex(
                dataManager.notificationColor
            )
            // Color.parseColor throws IllegalArgumentException if notificationColor is not a
            // colour string it can parse, such as one in #RRGGBB form.
            itemView.findViewById<ImageView>(ViewIds.mhImgSeeMore).setColorFilter(
                Color.parseColor(
                    dataManager.notificationColor
                )
            )
        }
    }
}
