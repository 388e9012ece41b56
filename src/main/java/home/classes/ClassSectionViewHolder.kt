/*
 * Binds one class section of the home page. bind stores the section name and filter, and collapses
 * the row when the list is empty. Otherwise it fills the title and the see-more label and gives
 * the horizontal RecyclerView a fresh adapter over the list. The inner adapter passes this holder
 * to each card as its click listener, so a card tap ends in onClassClick, which opens the class
 * detail screen from the holder's activity.
 */
package home.classes

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.classes.ClassViewHolder
import app.ui.classes.InstructorClassViewHolder
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.util.ShareActionListener
import com.talsazo.kha.R
import java.util.Locale

/**
 * The home page's class section: a title, a horizontal row of class cards and "see more". An empty
 * list collapses the section. See more reports the section through onTitleChanged.
 */
class ClassSectionViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val clickListener: ShareActionListener
) : RecyclerView.ViewHolder(itemView), InstructorClassViewHolder.ClassClickListener {

    /**
     * The cast runs once, at construction. A Context that is not an Activity throws
     * ClassCastException here, before any bind.
     */
    private val activity = context as Activity
    /**
     * Both values are kept in fields because the see-more lambda reads them when it is tapped, not
     * when it is bound. They are updated even when the list is empty.
     */
    private var typeName = ""
    private var filter = ""

    fun bind(typeName: String, contentTypeCode: String, filter: String, classList: List<Classes>) {
        this.typeName = typeName
        this.filter = filter
        // Height 0 hides the row without changing its visibility. The title, label and inner list
        // keep whatever an earlier bind set.
        if (classList.isEmpty()) {
            itemView.layoutParams.height = 0
            return
        }
        // The height is restored on every non-empty bind because a recycled holder may still carry
        // the height 0 of an empty section.
        itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = typeName.uppercase(Locale.getDefault())
        itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text =
            dataManager.getDict(if (dataManager.dynamicCardIsEnable) "view_all" else "see_more")
        itemView.findViewById<LinearLayout>(ViewIds.layoutSeeMore).setOnClickListener {
            clickListener.onTitleChanged(this.typeName, this.filter)
        }
        val recyclerView = itemView.findViewById<RecyclerView>(ViewIds.rvItem)
        // A new layout manager and adapter are made on each bind, so the row shows exactly the
        // list passed in.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = CardAdapter(classList)
    }

    override fun onClassClick(classData: Classes) {
        ClassesDetailActivity.startWithFragment(activity, classData.id)
    }

    private inner class CardAdapter(private val classes: List<Classes>) : RecyclerView.Adapter<ClassViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassViewHolder =
            ClassViewHolder(parent.context, parent.inflateLayout(R.layout.view_card_class_full), dataManager)

        override fun onBindViewHolder(holder: ClassViewHolder, position: Int) {
            // this@ClassSectionViewHolder is the card's click listener, so a card tap arrives at
            // onClassClick above.
            holder.bindClass(classes[position], this@ClassSectionViewHolder)
        }

        override fun getItemCount(): Int = classes.size
    }
}
