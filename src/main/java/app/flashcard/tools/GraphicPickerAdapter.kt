/*
 * Presents ShapeList entries in a grid by their image field. Each cell is inflated fresh and
 * filled through loadWithBlank with the entry's image, which may be null, and getItem returns that
 * same image value.
 */
package app.flashcard.tools

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.flashcard.ShapeList
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.kha.R

class GraphicPickerAdapter(
    context: Context,
    tab: Int,
    imgList: ArrayList<ShapeList>
): BaseAdapter() {

    /**
     * Holds the caller's list, not a copy, so changes to that list affect this adapter.
     */
    private val items = imgList

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Returns null when the entry's image is null.
     */
    override fun getItem(position: Int): String? {
        return items[position]?.image ?: null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val mInflater =
            parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // A new cell is inflated on every call with no parent, and convertView is ignored.
        val controlView = mInflater.inflate(R.layout.vh_graphic_picker_item, null)
        loadWithBlank(controlView.findViewById(ViewIds.imgGraphic), items[position]?.image)
        return controlView
    }

}
