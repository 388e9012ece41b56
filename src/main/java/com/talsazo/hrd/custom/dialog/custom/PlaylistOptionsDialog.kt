/*
 * Builds a bottom-sheet menu with one row per key in menuList. Each row is labelled with the key's
 * DataManager translation and gets an icon chosen from the key. show() inflates the rows into the
 * shared content view and opens the sheet. Tapping a row sends the raw key, plus the
 * contentSetting and itemIndex given at construction, to the ItemClickListener, then dismisses the
 * sheet. The companion lists are preset key groups a caller can pass as menuList.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.kha.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class PlaylistOptionsDialog(
    private val context: Context,
    private val dataManager: DataManager,
    val clickListener: ItemClickListener,
    private val menuList: ArrayList<String>,
    val contentSetting: PlaylistContentSetting? = null,
    val itemIndex: Int = 0
) {

    /**
     * Built from the dictionary at construction. A menu entry equal to this formatted text gets
     * the delete icon in createItemView, just like the plain delete-style keys.
     */
    private val deleteLabel: String = String.format(dataManager.getDict("delete_xx"), dataManager.getDict("playlist"))

    companion object {
        val coverMenuItems = arrayListOf("upload_cover", "mixed")
        val createMenuItems = arrayListOf("create_new_playlist", "duplicate_playlist")
    }

    val bottomSheet: BottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialogCustom)
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.view_dailog_bottom_sheet_item_list, null)

    interface ItemClickListener {
        fun onMenuItemClicked(itemName: String, contentSetting: PlaylistContentSetting?, index: Int)
    }

    init {
        setupWindow()
    }

    private fun setupWindow() {
        // The transparent window background leaves only the inflated layout visible.
        // setCancelable(true) lets a back press or an outside tap close the sheet without any
        // listener call.
        bottomSheet.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        bottomSheet.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bottomSheet.setContentView(contentView)
        bottomSheet.setCancelable(true)
    }

    /**
     * The first matching when branch sets the icon. Keys with no branch keep resId 0, so their
     * image view is hidden. For example, "duplicate_playlist" as the last item gets the duplicate
     * icon and no divider.
     */
    private fun createItemView(itemName: String, isLast: Boolean): View {
        // 0 means the item has no icon
        var resId = 0
        val view = LayoutInflater.from(context).inflate(R.layout.vh_item_list_minimal, null, false)
        view.findViewById<TextViewCustom>(ViewIds.tvItemList).text = dataManager.getDict(itemName)

        when (itemName) {
            "upload_cover" -> resId = R.drawable.ic_v2_export_report
            "mixed" -> resId = R.drawable.ic_image
            "change_to_unremovable", "manage_playlist" -> resId = R.drawable.ic_v2_edit
            "remove_from_playlist", deleteLabel, "remove_recommend", "cancel_unremovable" -> resId = R.drawable.ic_v2_delete
            "recommend" -> resId = R.drawable.ic_new_star
            in arrayOf("add_to_playlist", "add_content", "ask_to_add_content", "create_new_playlist") ->
                resId = R.drawable.ic_v2_add
            "duplicate_playlist" -> resId = R.drawable.ic_v2_duplicate
            "setting_playlist" -> resId = R.drawable.ic_v2_settings
            "change_to_public_type" -> resId = R.drawable.ic_v2_change
        }

        // The last item shows no divider
        if (isLast) view.findViewById<View>(ViewIds.dividerItemList).visibility = View.GONE

        if (resId != 0) {
            view.findViewById<ImageView>(ViewIds.imgItemList).setImageFromResource(resId)
        } else {
            view.findViewById<ImageView>(ViewIds.imgItemList).visibility = View.GONE
        }

        // Every row reports the same contentSetting and itemIndex; only itemName tells the rows
        // apart. The listener is called before the sheet is dismissed.
        view.setOnThrottledClickListener {
            clickListener.onMenuItemClicked(itemName, contentSetting, itemIndex)
            bottomSheet.dismiss()
        }

        return view
    }
    private fun addItems() {
        val layout = contentView
        // Rows are appended to layoutItemList in menuList order, and only the row at lastIndex
        // loses its divider. An empty list adds no rows.
        menuList.forEachIndexed { index, itemName ->
            val isLast = index == menuList.lastIndex
            layout.findViewById<LinearLayout>(ViewIds.layoutItemList).addView(createItemView(itemName, isLast))
        }
    }

    fun show() {
        addItems()
        bottomSheet.show()
    }

}
