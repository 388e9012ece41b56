/*
 * Builds, at construction, a nested vertical list for one Obsaren record inside a row of an outer
 * RecyclerView. init fills an ObsarenAdapter with the record, the data manager and the optional
 * bitmap, and registers the certificate click listener. It then attaches the adapter to the child
 * RecyclerView, and no rebind method exists.
 */
package app.ui.holder

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.obsaren.adapter.ObsarenAdapter
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.viewholder.image.CertificateViewHolder

class ObsarenViewHolder(private val context: Context,
                               itemView: View,
                               private val mDataManager: DataManager,
                               private val mObsaren: Obsaren,
                               private val bitmap: Bitmap?,
                               private val clickListener: CertificateViewHolder.CertificateClickListener) : RecyclerView.ViewHolder(itemView) {

    private lateinit var adapter: ObsarenAdapter

    init {
        // Throws ClassCastException unless the context is an Activity.
        context as Activity
        setupAdapter()
        setupRecyclerView()
    }

    fun setupAdapter() {
        adapter = ObsarenAdapter().apply {
            // Inside apply, this is the adapter, so the label selects the holder's context. The
            // bitmap may be null and is passed on as is.
            bind(this@ObsarenViewHolder.context, mDataManager, mObsaren, bitmap)
            setClickListener(clickListener)
        }
    }
    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

}
