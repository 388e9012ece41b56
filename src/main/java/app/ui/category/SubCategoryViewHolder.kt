/*
 * Binds the subcategory row under a category: it shows a title, a count and a row of subcategory
 * tags, and it offers a see more or see less control when the tags do not all fit. bind stores the
 * first entry's child list and count, then computeVisibility measures the names against a text
 * limit, picks how many tags to show and calls updateHeader to redraw. onExpandToggle switches
 * between showing every tag and the collapsed count. Tag taps and expand changes are forwarded to
 * the listener that bind stored.
 */
package app.ui.category

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R

class SubCategoryViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
) : RecyclerView.ViewHolder(itemView), TagViewHelper.OnSubCategoryClickListener {

    /**
     * Filled by bind; computeVisibility, updateHeader and onExpandToggle all read it, so bind has
     * to run before any of them.
     */
    private lateinit var subcategories: ArrayList<com.talsazo.hrd.data.model.response.success.category.SubCategory>
    private lateinit var clickListener: OnSubcategoryListener
    private var categoryList: ArrayList<Category>? = null

    /**
     * Set only to 0 in this class, so tags are always drawn from the first subcategory.
     */
    private var startIndex = 0

    private var totalTextLength = 0
    private var shortCount = 0
    private var visibleCount = 0

    private val defaultVisibleCount = 5
    private var hasMore = false
    private var expanded = false
    private var subcategoryCount: Int = 0
    private var textLimit: Int = 0
    private var count: Int = 0

    interface OnSubcategoryListener {
        fun onExpandChanged(expanded: Boolean)
        fun onSubcategoryClick(name: String, categoryId: Int)
    }

    /**
     * Flips the expanded flag, reports the new state, updates the control's label and arrow, and
     * then clears and redraws the tags so the old set is not kept alongside the new one.
     */
    private fun onExpandToggle(root: View, view: View) {
        if (!expanded) {
            // Expand
            expanded = true
            startIndex = 0
            visibleCount = subcategoryCount
            clickListener.onExpandChanged(expanded)
            root.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("see_less")
            root.findViewById<ImageView>(ViewIds.ic_expand_tag).setImageFromResource(R.drawable.ic_arrow_up)
            root.findViewById<ImageView>(ViewIds.ic_expand_tag).setImageTintRes(R.color.gray)
            TagViewHelper(root.context).clearTags(root.findViewById(ViewIds.layoutItemTag))
            TagViewHelper(root.context).addSubCategoryTags(
                root.findViewById(ViewIds.layoutItemTag),
                subcategories,
                startIndex,
                visibleCount,
                count,
                dataManager,
                this
            )
        } else {
            // Collapse
            expanded = false
            startIndex = 0
            // recompute visibleCount based on the current subcategories
            visibleCount = if (totalTextLength > textLimit && subcategoryCount > 2) {
                // Uses the same rule as computeVisibility, applied to the stored totals, so
                // collapsing returns to the count shown after bind; the two copies must stay in
                // step.
                if (shortCount < 2) {
                    if (dataManager.subCategoryIsEnable) 1 else 3
                } else {
                    shortCount
                }
            } else {
                if (subcategoryCount > defaultVisibleCount) {
                    defaultVisibleCount
                } else {
                    subcategoryCount
                }
            }
            clickListener.onExpandChanged(expanded)

            root.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("see_more")
            root.findViewById<ImageView>(ViewIds.ic_expand_tag).setImageFromResource(R.drawable.ic_arrow_down)
            root.findViewById<ImageView>(ViewIds.ic_expand_tag).setImageTintRes(R.color.gray)
            TagViewHelper(root.context).clearTags(root.findViewById(ViewIds.layoutItemTag))
            TagViewHelper(root.context).addSubCategoryTags(
                root.findViewById(ViewIds.layoutItemTag),
                subcategories,
                startIndex,
                visibleCount,
                count,
                dataManager,
                this
            )
        }
    }

    override fun onSubCategorySelected(
        categoryName: String,
        categoryId: Int,
    ) {
        clickListener.onSubcategoryClick(categoryName, categoryId)
    }

    fun bind(
        mMainSubcategoryList: ArrayList<com.talsazo.hrd.data.model.response.success.category.SubCategory>,
        catList: ArrayList<Category>,
        isInitiallyExpanded: Boolean,
        clickListener: OnSubcategoryListener
    ) {
        // Only the first entry of the given list is used; an empty list gives no subcategories and
        // a count of 0.
        subcategories = mMainSubcategoryList.firstOrNull()?.child_list ?: ArrayList()
        count = mMainSubcategoryList.firstOrNull()?.count ?: 0
        subcategoryCount = subcategories.size
        // textLimit must be set before computeVisibility, which compares the name lengths against
        // it.
        textLimit = if (dataManager.subCategoryIsEnable) 40 else 80

        this.clickListener = clickListener

        categoryList = catList


        computeVisibility()
    }

    fun computeVisibility() {

        // With no subcategories the row gets zero margins and zero height, so it takes no space in
        // the list. Subcategories set the height back to wrap_content.
        if (subcategories.isEmpty()) {
            // The cast requires itemView to already carry RecyclerView layout params; otherwise it
            // throws.
            val layoutParams =
                itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(context, layoutParams, 0, 0, 0, 0, itemView)
            itemView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT

            // Compute total text length
            totalTextLength = 0
            shortCount = 0
            // shortCount counts the leading names whose running length stays under the limit;
            // because the running total never falls, no name after the first one that reaches the
            // limit is counted.
            subcategories.forEach {
                totalTextLength += it.name.length
                if (totalTextLength < textLimit) {
                    shortCount++
                }
            }

            // Example with textLimit 40 and name lengths 10, 15, 20, 5: the running totals are 10,
            // 25, 45 and 50, so shortCount is 2 and 2 tags are shown. With lengths 30, 20, 10,
            // shortCount is 1, so 1 tag is shown (3 when subCategoryIsEnable is false). Short
            // names show at most 5.
            visibleCount = if (totalTextLength > textLimit && subcategoryCount > 2) {
                if (shortCount < 2) {
                    if (dataManager.subCategoryIsEnable) 1 else 3
                } else {
                    shortCount
                }
            } else {
                if (subcategoryCount > defaultVisibleCount) {
                    defaultVisibleCount
                } else {
                    subcategoryCount
                }
            }

            // True whenever either collapsing rule can hide tags, which controls whether the see
            // more control appears.
            hasMore =
                totalTextLength > textLimit && subcategoryCount > 2 || subcategoryCount > defaultVisibleCount

            updateHeader()
        }
    }

    fun setupExpandListener() {
        itemView.findViewById<LinearLayout>(ViewIds.layoutExpandTag).setOnClickListener { view ->
            onExpandToggle(itemView, view)
        }
    }

    fun updateHeader() {
        // If categoryList is null or empty, the template puts the literal text null into the
        // title.
        val subCategoryTitle = if (dataManager.subCategoryIsEnable) {
            String.format(
                dataManager.getDict("subcategory_in_xx"),
                "${categoryList?.lastOrNull()?.name}"
            )
        } else {
            dataManager.getDict("subcategory")
        }

        itemView.findViewById<TextView>(ViewIds.tvSubcategoryTitle).text = subCategoryTitle

        itemView.findViewById<TextView>(ViewIds.tvSubcategoryCount).text =
            "${subcategories.size} ${
                PluralFormatter.pickChoice(
                    dataManager.getDict("subcategory_unit"),
                    subcategories.size
                )
            }"
        itemView.findViewById<LinearLayout>(ViewIds.layoutTag).visibility = View.VISIBLE

        // A new helper is created for each call; clearing first stops the tags from piling up when
        // the row is redrawn.
        TagViewHelper(itemView.context).clearTags(itemView.findViewById(ViewIds.layoutItemTag))
        TagViewHelper(itemView.context).addSubCategoryTags(
            itemView.findViewById(ViewIds.layoutItemTag),
            subcategories,
            startIndex,
            visibleCount,
            count,
            dataManager,
            this
        )

        // The click listener is set again on each redraw; when hasMore is false the control is
        // only hidden.
        if (hasMore) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutExpandTag).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text =
                dataManager.getDict("see_more")
            setupExpandListener()
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutExpandTag).visibility = View.GONE
        }
    }


}
