/*
 * Supplies a fixed palette of hex color strings to a grid, one cell per entry. Each cell is
 * inflated fresh, tinted with its color, and shows its selection indicator only at position 0.
 * getItem hands back the hex string itself, which the tools sheet forwards as the chosen
 * background.
 */
package app.flashcard.tools

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.kha.R

class ColorPickerAdapter(context: Context): BaseAdapter() {

    /**
     * Twenty-eight entries in grid order; getCount, getItem and getView all index straight into
     * this list.
     */
    private val colors = listOf(
        "#FFFFFF",
        "#000000",
        "#525252",
        "#C6C6C6",
        "#F4F4F4", // 5 col

        "#191970",
        "#1F75FE",
        "#E3F2FF",
        "#422E89",
        "#902DF5", // 10

        "#CCCCFF",
        "#00563B",
        "#009E60",
        "#98FB98",
        "#008080", // 15

        "#5FC9C9",
        "#B5E6EA",
        "#660033",
        "#E50042",
        "#FFB3B3", // 20

        "#FF8578",
        "#FF0712",
        "#AA0008",
        "#FF5800",
        "#FFB400", //25

        "#FFFF99",
        "#FFFFE0",
        "#754A1B"
    )

    override fun getCount(): Int {
        return colors.size
    }

    override fun getItem(position: Int): Any {
        return colors[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * convertView is never reused, so every call inflates a new cell with no parent.
     */
    @SuppressLint("ViewHolder", "InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val mInflater =
            parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        var controlView = mInflater.inflate(R.layout.vh_color_picker_item, null)
        setImageTintHex(controlView.findViewById(ViewIds.imgColor), colors[position])
        // The indicator is decided by position alone, so the first entry starts marked and
        // selections made elsewhere are not stored here.
        if (position == 0) {
            controlView.findViewById<ImageView>(ViewIds.selectedIndicator).visibility = View.VISIBLE
        } else {
            controlView.findViewById<ImageView>(ViewIds.selectedIndicator).visibility = View.INVISIBLE
        }
        return controlView
    }


}
