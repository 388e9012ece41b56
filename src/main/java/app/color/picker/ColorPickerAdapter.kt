package app.color.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.ui.ColorModel
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.kha.R

/**
 * Horizontal colour list of the article editor toolbar. A tap hands the colour's hex code to
 * onColorClick.
 */
class ColorPickerAdapter(private val onColorClick: (String) -> Unit) :
    RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder>() {

    private val items = ArrayList<ColorModel>()

    fun setItems(colors: List<ColorModel>) {
        items.clear()
        items.addAll(colors)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder =
        ColorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vh_color_picker_item, parent, false))

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val color = items[position].clCode
        setImageTintHex(holder.itemView.findViewById<ImageView>(ViewIds.imgColor), color)
        holder.itemView.findViewById<ImageView>(ViewIds.selectedIndicator).visibility = View.INVISIBLE
        holder.itemView.setOnClickListener { onColorClick(color) }
    }

    override fun getItemCount(): Int = items.size

    class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
