/*
 * Shows a learning path's schedule as a nested list inside a card whose header, subheader and
 * action button are hidden. From the init block, the holder hands its materials, slot list,
 * schedule paths, indices and click listener to a ZalvaNexAdapter2. It then attaches that adapter
 * to the card's RecyclerView.
 */
package zalvanex

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.ui.main.content.minor.zalvanex.ZalvaNexAdapter2
import java.util.ArrayList

class ZalvaNexViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val learningPath: LearningPath,
    private val materials: ArrayList<Material>,
    private val slotList: ArrayList<SchedulePath>,
    private val schedulePaths: ArrayList<SchedulePath>,
    private val firstIndex: Int,
    private val secondIndex: Int,
    private val thirdIndex: Int = 0,
    private val clickListener: ZalvaNexAdapter2.OnScheduleClickListener
) :
    RecyclerView.ViewHolder(itemView) {

    private lateinit var adapter: ZalvaNexAdapter2

    /**
     * createAdapter must come before setupRecyclerView, which reads the lateinit adapter.
     */
    fun setupViews() {
        hideHeaderViews()
        onLayoutRefresh()
        createAdapter()
        setupRecyclerView()
    }

    fun onLayoutRefresh(){
    }


    fun createAdapter() {
        adapter = ZalvaNexAdapter2()
        // The indices go in as firstIndex, thirdIndex, secondIndex, and thirdIndex is 0 unless the
        // caller passes one.
        adapter.setData(
            context, dataManager, learningPath, materials, slotList, schedulePaths, firstIndex, thirdIndex, secondIndex
        )
        adapter.setOnScheduleClickListener(clickListener)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        // With nested scrolling off, the inner list does not take the scroll gesture, so an
        // enclosing scrolling parent scrolls it along with the rest of the page.
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).isNestedScrollingEnabled = false
    }

    fun hideHeaderViews() {
        itemView.findViewById<TextViewCustom>(ViewIds.headerText).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.subheaderText).visibility = View.GONE
        itemView.findViewById<ButtonCustom>(ViewIds.actionButton).visibility = View.GONE
        // Zero padding lets the inner list span the content layout's full width once the header
        // views are gone.
        itemView.findViewById<LinearLayout>(ViewIds.contentLayout).setPadding(0,0,0,0)
    }

    init {
        // The context is expected to be an Activity
        val activity = context as Activity
        setupViews()
    }

}
