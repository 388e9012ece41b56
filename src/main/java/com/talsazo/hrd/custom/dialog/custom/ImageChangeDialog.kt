/*
 * Shows a full-screen, cancellable dialog where the user picks a profile avatar from a two-column
 * grid or taps a trailing cell to add an image. showDialog stores the avatar list, fills the
 * localized texts from DataManager, then builds an ImageAdapter and attaches it with a
 * GridLayoutManager. updateBitmap rebuilds the adapter around a new Bitmap over the same list. The
 * adapter flips is_selected on the shared Avatar.Image objects as the user taps, and its save
 * button passes the last selected item to ImageChangeListener along with the Dialog.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Avatar
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.loadResourceWithThumb
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Owns one Dialog and one inflated root view for its whole life; each showDialog or updateBitmap
 * call replaces the adapter and layout manager but reuses both of these.
 */
class ImageChangeDialog(
    private val context: Context,
    private val dataManager: DataManager,
    private val clickListener: ImageChangeListener
) {

    private val dialog = Dialog(context)

    init {
        // A second dialog instance is created but never used
        Dialog(context)
    }

    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_change_profile_image, null, false)

    /**
     * Replaced by showDialog; its elements are the objects whose is_selected flags the adapter
     * mutates, so selections carry over into updateBitmap.
     */
    private var imageList = arrayListOf<Avatar.Image>()

    /**
     * Both are lateinit: setupRecyclerView reads adapter, so setupAdapter must run first or an
     * UninitializedPropertyAccessException is thrown.
     */
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: ImageAdapter

    /**
     * Kotlin runs property initializers and init blocks in source order, so dialog and rootView
     * already exist when setupWindow calls setContentView.
     */
    init {
        setupWindow()
    }

    /**
     * requestFeature has to come before setContentView, since Android rejects feature requests
     * once content is added; the window is asserted non-null with !!.
     */
    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        dialog.setCancelable(true)
    }

    /**
     * Creates a fresh two-column manager on every call and replaces whatever manager and adapter
     * an earlier call attached.
     */
    fun setupRecyclerView() {
        layoutManager = GridLayoutManager(rootView.context, 2)

        rootView.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            // Inside apply the bare names refer to the RecyclerView's own properties, so the
            // dialog's fields are reached through this@ImageChangeDialog.
            layoutManager = this@ImageChangeDialog.layoutManager
            adapter = this@ImageChangeDialog.adapter
        }
    }

    private fun bindViews() {
        rootView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("change_profile_image")

        // Joins two dictionary strings with one space, e.g. "Please select" and "profile image"
        // give "Please select profile image".
        rootView.findViewById<TextViewCustom>(ViewIds.tvSubTitle).text = "%s %s".format(
            dataManager.getDict("please_select"),
            dataManager.getDict("profile_image")
        )

        rootView.findViewById<TextViewCustom>(ViewIds.btnCancel).apply {
            text = dataManager.getDict("cancel")
            setOnClickListener { dismissOnCancel(it) }
        }

        rootView.findViewById<TextViewCustom>(ViewIds.tvSave).text = dataManager.getDict("save")
        // This only dismisses; the listener call for saving is bound to btnSave in
        // ImageAdapter.setup.
        rootView.findViewById<LinearLayout>(ViewIds.layoutContainer).setOnClickListener { dismissOnSave(it) }
    }

    private fun dismissOnCancel(view: View) {
        dialog.dismiss()
    }

    private fun dismissOnSave(view: View) {
        dialog.dismiss()
    }

    /**
     * Builds a new adapter on each call. The null default makes setup drop entries without an
     * image, while a non-null bitmap marks null-id entries as the selected bitmap entry.
     */
    fun setupAdapter(bitmap: Bitmap? = null) {
        adapter = ImageAdapter()
        adapter.setup(
            context,
            dataManager,
            imageList,
            bitmap,
            dialog,
            rootView.findViewById(ViewIds.btnSave),
            clickListener
        )
    }

    /**
     * bindViews only sets texts and listeners, setupAdapter must precede setupRecyclerView, and
     * show comes last so the grid is filled when it appears.
     */
    fun showDialog(imageList: ArrayList<Avatar.Image>) {
        this.imageList = imageList

        bindViews()
        setupAdapter()
        setupRecyclerView()

        dialog.show()
    }

    /**
     * Uses the list from the last showDialog; before any showDialog it is the empty initial list,
     * so the grid holds only the add cell (itemCount 1).
     */
    fun updateBitmap(bmImageProfile: Bitmap) {
        setupAdapter(bmImageProfile)
        setupRecyclerView()
    }

    /**
     * Lists the items followed by exactly one add cell, which always takes the last position.
     */
    class ImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        companion object {
            private const val VH_ITEM = 0
            private const val VH_ADD = 1
        }

        lateinit var context: Context
        lateinit var activity: Activity

        private lateinit var dataManager: DataManager
        private var bitmap: Bitmap? = null

        /**
         * Set once in setup to items.size plus one and returned by getItemCount.
         */
        private var itemCount = 0
        private var items = arrayListOf<Avatar.Image>()

        private lateinit var dialog: Dialog

        private lateinit var clickListener: ImageChangeListener

        fun setup(
            context: Context,
            mDataManager: DataManager,
            itemList: ArrayList<Avatar.Image>,
            bitmap: Bitmap?,
            dialog: Dialog,
            btnSave: LinearLayout,
            clickListener: ImageChangeListener
        ) {
            this.context = context
            // The context must be an Activity; the cast throws ClassCastException otherwise.
            this.activity = context as Activity

            this.dataManager = mDataManager
            this.items = itemList
            this.bitmap = bitmap
            this.dialog = dialog
            this.clickListener = clickListener

            // With a bitmap, every entry with a null id is marked selected and flagged as the
            // bitmap entry, every other entry is deselected, and nothing is removed.
            if (bitmap != null) {
                items.forEach {
                    if (it.id == null) {
                        it.is_selected = true
                        it.isBitmap = true
                    } else {
                        it.is_selected = false
                    }
                }
            } else {
                // Without a bitmap, entries whose image is null are left out of a new list; the
                // kept elements are still the caller's objects.
                items = items.filter { it.image != null } as ArrayList<Avatar.Image>
            }

            // One extra slot for the "add image" cell
            itemCount = items.size + 1

            // Rebound on every setup, so a save reads the items of the newest adapter.
            btnSave.setOnClickListener { onSaveClick(this, dialog, it) }
        }

        /**
         * Example: 3 items give itemCount 4; positions 0 to 2 return VH_ITEM and position 3
         * returns VH_ADD.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position + 1 != itemCount) {
                VH_ITEM
            } else {
                VH_ADD
            }
        }

        override fun getItemCount(): Int {
            return itemCount
        }

        /**
         * Both view types inflate the same layout and differ only in how bind fills it.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VH_ITEM) {
                ImageViewHolder(parent.inflateLayout(R.layout.vh_my_profile_image_change))
            } else {
                AddViewHolder(parent.inflateLayout(R.layout.vh_my_profile_image_change))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // An ImageViewHolder only ever gets a position below items.size, because the add cell
            // takes the last index.
            if (holder is ImageViewHolder) {
                holder.bind(items[position])
            } else if (holder is AddViewHolder) {
                holder.bind()
            }
        }

        private fun onSaveClick(adapter: ImageAdapter, dialog: Dialog, view: View) {
            // When several items are selected the last one wins; with none selected the tap is
            // ignored.
            val selectedItem = adapter.items.lastOrNull { it.is_selected } ?: return

            adapter.clickListener.onImageSelected(dialog, selectedItem)
        }

        inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(item: Avatar.Image) {
                // Bitmap entries show the adapter's bitmap instead of loading item.image.
                if (item.isBitmap) {
                    itemView.findViewById<CircleImageView>(ViewIds.imgProfile)
                        .setImageBitmap(bitmap)
                } else {
                    itemView.findViewById<CircleImageView>(ViewIds.imgProfile)
                        .loadWithThumbFade(item.image)
                }

                if (item.is_selected) {
                    itemView.findViewById<ImageView>(ViewIds.iconCheck).visibility = View.VISIBLE

                    // Color.parseColor throws IllegalArgumentException for a primaryColor string
                    // it cannot parse.
                    itemView.findViewById<CircleImageView>(ViewIds.imgProfile)
                        .borderColor = Color.parseColor(dataManager.primaryColor)
                    itemView.findViewById<ImageView>(ViewIds.iconCheck)
                        .setBackgroundTintHex(dataManager.primaryColor)
                } else {
                    itemView.findViewById<ImageView>(ViewIds.iconCheck).visibility = View.GONE

                    itemView.findViewById<CircleImageView>(ViewIds.imgProfile).borderColor =
                        Color.WHITE
                }

                // Rebound on each bind so a recycled holder acts on the item it currently shows.
                itemView.setOnClickListener { onItemClick(item, this@ImageAdapter, it) }
            }

            /**
             * Tapping an already selected item does nothing, so a selection can't be cleared by
             * tapping. Otherwise the item is selected and every item with a different id is
             * deselected, while items sharing its id keep their flags; notifyDataSetChanged then
             * redraws every cell.
             */
            private fun onItemClick(item: Avatar.Image, adapter: ImageAdapter, view: View) {
                if (!item.is_selected) {
                    item.is_selected = !item.is_selected

                    val filteredSelectedImages = adapter.items.filter { i -> i.id != item.id }
                    filteredSelectedImages.forEach { c -> c.is_selected = false }

                    adapter.notifyDataSetChanged()
                }
            }
        }

        inner class AddViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind() {
                itemView.findViewById<CircleImageView>(ViewIds.imgProfile)
                    .loadResourceWithThumb(R.drawable.ic_upload_image)

                itemView.setOnClickListener { onAddClick(this@ImageAdapter, it) }
            }

            /**
             * Passes the dialog stored in setup, which is the one held by ImageChangeDialog.
             */
            private fun onAddClick(adapter: ImageAdapter, view: View) {
                adapter.clickListener.onAddImage(adapter.dialog)
            }
        }
    }

    /**
     * Both callbacks receive the Dialog, so the implementer can dismiss it; neither the dialog nor
     * the adapter dismisses it on these paths.
     */
    interface ImageChangeListener {
        fun onAddImage(dialog: Dialog)
        fun onImageSelected(dialog: Dialog, item: Avatar.Image)
    }
}
