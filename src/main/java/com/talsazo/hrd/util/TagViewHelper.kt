/*
 * Builds rows of tag chips inside a FlexboxLayout. Each add method inflates a tag layout per item,
 * sets its text and colours from DataManager's primaryColor and getDict lookups, and attaches a
 * click handler that reports to a caller-supplied listener or lambda before appending the view.
 * Several handlers clear the whole container before calling back, so the receiver is expected to
 * rebuild the row. No state is kept between calls; the constructor's context is used for inflation
 * and, in addExamTags, is passed to DisplayUtil.setMarginsDp.
 */
package com.talsazo.hrd.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setStrokeHexWithFill
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R
import com.google.android.flexbox.FlexboxLayout
import logging.Logger

/**
 * Every add method appends after whatever views the layout already holds, so callers clear it
 * first when they want a fresh row.
 */
class TagViewHelper(private val context: Context) {

    /**
     * Adds an optional leading "all" chip, then one chip per index in the half-open range start
     * until end; for example start=0, end=3 draws tagList[0..2]. An end past tagList.size throws
     * IndexOutOfBoundsException.
     */
    fun addSubCategoryTags(
        flexboxLayout: FlexboxLayout,
        tagList: ArrayList<SubCategory>,
        start: Int,
        end: Int,
        count: Int,
        mDataManager: DataManager,
        clickListener: OnSubCategoryClickListener
    ) {

        // Show all button
        val DEFAULT_SELECTED_COLOR: Int? = R.color.white
        // The "all" chip exists only when sub-categories are enabled, shows the caller's count
        // (for example "all (12)" with the dictionary word), and gets no click listener.
        if (mDataManager.subCategoryIsEnable) {
            val view = LayoutInflater.from(context).inflate(R.layout.view_tag, null)
            val tagView = view.findViewById<TextViewCustom>(ViewIds.tvTagName)
            tagView.visibility = View.VISIBLE
            tagView.setBackgroundTintHex(mDataManager.primaryColor)
            tagView.setTextColorRes(R.color.white)
            tagView.text = if (mDataManager.subCategoryIsEnable) {
                "${mDataManager.getDict("all")} ($count)"
            } else {
                mDataManager.getDict("all")
            }
            flexboxLayout.addView(view)
        }

        for (i in start until end) {
            val view = LayoutInflater.from(context).inflate(R.layout.view_tag, null)
            val tagView = view.findViewById<TextView>(R.id.tvTagName)
            tagView.visibility = View.VISIBLE

            // Enabled chips are outlined and lettered in the primary colour; otherwise black. In
            // both cases the stroke width is 2 and the fill is R.color.white.
            if (mDataManager.subCategoryIsEnable) {
                tagView.setStrokeHexWithFill(2, mDataManager.primaryColor, DEFAULT_SELECTED_COLOR)
                tagView.setTextColorHex(mDataManager.primaryColor)
            } else {
                tagView.setStrokeRes(2, R.color.black, DEFAULT_SELECTED_COLOR)
                tagView.setTextColorRes(R.color.black)
            }

            // Enabled chips append the entry's own count, for example "Name (5)".
            tagView.text = if (mDataManager.subCategoryIsEnable) {
                "${tagList[i].name} (${tagList[i].count})"
            } else {
                tagList[i].name
            }

            // The lambda captures i, so each chip reports its own entry. The container, including
            // the "all" chip, is emptied before the callback, so the listener must redraw.
            tagView.setOnClickListener {
                flexboxLayout.removeAllViews()
                clickListener.onSubCategorySelected(
                    tagList[i].name,
                    tagList[i].id
                )
            }

            flexboxLayout.addView(view)
        }
    }

    /**
     * Indexing starts at 1, so categoryList[0] never gets a chip, and count acts as an exclusive
     * end. For count=4, chips are made for indices 1, 2 and 3, the separator is hidden on 1 and
     * shown on 2 and 3, and only chip 3 shows the button. count of 1 or less adds nothing.
     */
    fun addCategoryTags(
        flexboxLayout: FlexboxLayout,
        categoryList: ArrayList<Category>,
        count: Int,
        mDataManager: DataManager,
        clickListener: OnCategoryClickListener
    ) {
        for (i in 1 until count) {
            val view = LayoutInflater.from(context).inflate(R.layout.view_tag, null)
            val tagView = view.findViewById<LinearLayout>(ViewIds.layoutCategory)
            tagView.visibility = View.VISIBLE

            tagView.setBackgroundTintHex(mDataManager.primaryColor)

            val categoryName = view.findViewById<TextViewCustom>(ViewIds.tvCategoryName)
            categoryName.visibility = View.VISIBLE
            categoryName.text = categoryList[i].name

            // separator is shown before every item except the first
            view.findViewById<TextViewCustom>(ViewIds.tvSeparator).visibility =
                if (i > 1) View.VISIBLE else View.GONE

            // only the last item gets a clickable button
            val categoryButton = view.findViewById<ImageView>(ViewIds.ivCategoryButton)
            // The button is shown only when i+1 equals count, that is, on the final chip.
            if ((i + 1) != count) {
                categoryButton.visibility = View.GONE
            } else {
                categoryButton.visibility = View.VISIBLE
                // Tapping clears the row and hands back the full list, not just the shown entries.
                categoryButton.setOnClickListener {
                    flexboxLayout.removeAllViews()
                    clickListener.onCategoriesSelected(categoryList)
                }
            }

            flexboxLayout.addView(view)
        }
    }

    /**
     * A null list adds nothing. Each chip gets fixed blue text, a size taken from R.dimen.text_16
     * and a tinted background built by ColorPalette.withAlpha.
     */
    fun addTagContents(
        flexboxLayout: FlexboxLayout,
        list: List<BaseTagType.TagContent>?,
        mDataManager: DataManager,
        tagClickListener: OnTagClickListener
    ) {
        list?.forEach { tag ->
            val view = LayoutInflater.from(context).inflate(R.layout.view_tag_new, null)
            view.findViewById<TextViewCustom>(ViewIds.tvTagName).text = tag.name

            // style tag
            view.findViewById<TextViewCustom>(ViewIds.tvTagName).setTextColorHex("#2196F3")
            // getDimension already returns pixels, so the unit is PX to avoid scaling the value a
            // second time.
            view.findViewById<TextViewCustom>(ViewIds.tvTagName).setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                view.resources.getDimension(R.dimen.text_16)
            )
            view.findViewById<TextViewCustom>(ViewIds.tvTagName).setBackgroundTintHex(
                ColorPalette.withAlpha("#BBDEFB", 30)
            )

            // New wrap-content params are passed with the view to DisplayUtil.setMarginsDp, and
            // only one of the four margin arguments is nonzero (4).
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            DisplayUtil.setMarginsDp(
                view.context,
                params,
                0,
                0,
                0,
                4,
                view
            )

            // The tag is logged before the listener runs.
            view.setOnClickListener {
                Logger.log("--------------------------/api/tagclick" + tag)
                tagClickListener.onTagClick(tag)
            }

            flexboxLayout.addView(view)
        }
    }

    /**
     * Display-only chips for indices start until end, with no click handling; end must not exceed
     * tagList.size.
     */
    fun addTagTypes(
        flexboxLayout: FlexboxLayout,
        tagList: List<BaseTagType.TagContent>,
        start: Int,
        end: Int,
        mDataManager: DataManager
    ) {
        for (i in start until end) {
            val view = LayoutInflater.from(context).inflate(R.layout.view_tag_type, null)
            val item = view.findViewById<TextViewCustom>(ViewIds.tvTagType)
            item.text = tagList[i].name
            item.setBackgroundResource(R.drawable.bg_white_stroke_gray_rad_3)
            flexboxLayout.addView(view)
        }
    }

    /**
     * Draws chips for indices start until end, then always appends one more view_tag instance used
     * as the see-more toggle.
     */
    fun addExamTags(
        flexboxLayout: FlexboxLayout,
        tagList: List<Exam.Tag>,
        start: Int,
        end: Int,
        mDataManager: DataManager,
        showSeeMore: Boolean,
        isExpanded: Boolean,
        seeMoreListener: OnSeeMoreListener
    ) {
        // add tags
        for (i in start until end) {
            val view = LayoutInflater.from(context).inflate(R.layout.view_tag, null)
            val tagName = view.findViewById<TextView>(R.id.tvTagName)
            tagName.visibility = View.VISIBLE
            // The cast requires tvTagName's background in view_tag to be a GradientDrawable, and
            // Color.parseColor throws IllegalArgumentException if primaryColor is not a parsable
            // colour string.
            val drawableTagName = tagName.background as GradientDrawable
            drawableTagName.setColor(Color.parseColor(mDataManager.primaryColor))

            // The cast requires tvTagName's parent to be a LinearLayout.
            val params = tagName.layoutParams as LinearLayout.LayoutParams
            DisplayUtil.setMarginsDp(context, params, 0, 0, 8, 8, tagName)

            tagName.text = tagList[i].name
            tagName.setTextColor(Color.WHITE)

            flexboxLayout.addView(view)
       }

        // add see more tag
        val view = LayoutInflater.from(context).inflate(R.layout.view_tag, null)
        val tagSeeMore = view.findViewById<TextView>(R.id.tvSeeMore)

        // Visibility is set only when showSeeMore is true; otherwise the layout's own default
        // applies.
        if (showSeeMore) {
            tagSeeMore.visibility = View.VISIBLE
        }

        tagSeeMore.setTextColorHex(mDataManager.primaryColor)
        // Collapsed shows "+ " with the see_more text and calls expand(); expanded shows "- " with
        // see_less and calls collapse(). The caller redraws with the flipped flag.
        if (!isExpanded) {
            tagSeeMore.text = String.format("+ %s", mDataManager.getDict("see_more"))
            tagSeeMore.setOnClickListener { seeMoreListener.expand() }
        } else {
            tagSeeMore.text = String.format("- %s", mDataManager.getDict("see_less"))
            tagSeeMore.setOnClickListener { seeMoreListener.collapse() }
        }

        flexboxLayout.addView(view)
    }

    fun addLearningTags(
        flexboxLayout: FlexboxLayout,
        list: ArrayList<ObviLin.TagContent>?,
        mDataManager: DataManager,
        tagClickListener: OnLearningTagClickListener
    ) {
        // A null list adds nothing; chips keep the layout's default styling.
        list?.forEach { tag ->
            val view = LayoutInflater.from(context).inflate(R.layout.view_tag_new, null)
            view.findViewById<TextViewCustom>(ViewIds.tvTagName).text = tag.name

            view.setOnClickListener {
                tagClickListener.onLearningTagClick(tag)
            }

            flexboxLayout.addView(view)
        }
    }

    // Generic selectable tags
    fun addSelectableTags(
        flexboxLayout: FlexboxLayout,
        tagList: ArrayList<BaseTagType.TagContent>,
        onItemSelected: (BaseTagType.TagContent) -> Unit
    ) {
        // Each chip passes its own item to the lambda; no selection state is kept here.
        for (item in tagList) {
            val view = LayoutInflater.from(context).inflate(R.layout.view_tag_new, null)
            view.findViewById<TextViewCustom>(ViewIds.tvTagName).text = item.name

            view.setOnClickListener {
                onItemSelected(item)
            }

            flexboxLayout.addView(view)
        }
    }

    /**
     * Removes every child view from the layout.
     */
    fun clearTags(flexboxLayout: FlexboxLayout) {
        flexboxLayout.removeAllViews()
    }

    /**
     * Removes every child view, just as clearTags does.
     */
    fun resetTags(flexboxLayout: FlexboxLayout) {
        flexboxLayout.removeAllViews()
    }

    // Listener interfaces
    interface OnSubCategoryClickListener {
        /**
         * Receives the name and id of the tapped sub-category after the row has been cleared.
         */
        fun onSubCategorySelected(categoryName: String, categoryId: Int)
    }

    interface OnCategoryClickListener {
        /**
         * Receives the whole category list after the row has been cleared.
         */
        fun onCategoriesSelected(categories: ArrayList<Category>)
    }

    /**
     * expand is called from the collapsed state and collapse from the expanded state.
     */
    interface OnSeeMoreListener {
        fun expand()
        fun collapse()
    }

    interface OnLearningTagClickListener {
        /**
         * Receives the tapped learning tag; the row is not cleared first.
         */
        fun onLearningTagClick(tag: ObviLin.TagContent)
    }

    interface OnTagClickListener {
        /**
         * Receives the tapped tag after it has been logged.
         */
        fun onTagClick(tag: BaseTagType.TagContent)
    }
}
