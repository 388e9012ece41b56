/*
 * Shows a bottom sheet listing menu items, each labelled through the dictionary, and reports the
 * tapped item's raw name back through onItemSelected. The window is set up once at construction.
 * The rows are rebuilt from menuItemList on every show call, so changes to that list take effect
 * at the next show.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.kha.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.dictionary.Dictionary

/**
 * menuItemList is read only when show runs, and onItemSelected receives Item.name as given rather
 * than the translated label.
 */
class BottomSheetMenuDialog(
    private val context: Context,
    private val dict: Dictionary,
    private val menuItemList: ArrayList<Item>,
    val onItemSelected: (String) -> Unit,
) {
    val dialog = BottomSheetDialog(context, R.style.BottomSheetDialogCustom)

    private val view: View = LayoutInflater.from(context).inflate(R.layout.view_dailog_bottom_sheet_item_list, null)

    init {
        // Configures the window once; show only rebuilds the rows.
        setupWindow()
    }

    private fun setupWindow() = with(dialog) {
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
        window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        setContentView(view)
        setCancelable(true)
    }

    private fun populateItems() {
        // Clearing first keeps a second show from appending a duplicate set of rows.
        view.findViewById<LinearLayout>(ViewIds.itemListLayout).removeAllViews()
        menuItemList.forEachIndexed { index, menuItem ->
            view.findViewById<LinearLayout>(ViewIds.itemListLayout).addView(createItemView(menuItem, index == menuItemList.lastIndex))
        }
    }

    /**
     * Builds one row. The name key is translated for display, and an icon of 0 hides the image.
     * When isLastItem is true the row hides its divider, so the list has no trailing separator;
     * with three items, only the row at index 2 loses it.
     */
    private fun createItemView(menuItem: Item, isLastItem: Boolean): View {
        val itemView = LayoutInflater.from(context).inflate(R.layout.vh_item_list_minimal, null, false)
        itemView.findViewById<TextViewCustom>(ViewIds.itemNameTextView).setText(dict.get(menuItem.name))

        if (menuItem.icon != 0) {
            itemView.findViewById<ImageView>(ViewIds.imgItemList).setImageFromResource(menuItem.icon)
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgItemList).visibility = View.GONE
        }

        if (isLastItem) {
            itemView.findViewById<View>(ViewIds.itemDividerView).visibility = View.GONE
        }

        // The callback runs before dismiss, so the caller gets the selection while the sheet is
        // still open.
        itemView.setOnThrottledClickListener {
            onItemSelected.invoke(menuItem.name)
            dialog.dismiss()
        }

        return itemView
    }

    fun show() {
        populateItems()
        dialog.show()
    }

    /**
     * icon is a drawable resource id, and 0 means no icon.
     */
    data class Item(
        val name: String,
        val icon: Int,
    )
}
