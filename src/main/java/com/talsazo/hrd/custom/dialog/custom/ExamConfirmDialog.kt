/*
 * Shows a non-cancelable full-screen confirmation dialog that lists attachments sorted by id, with
 * cancel and submit buttons whose labels come from dataManager.getDict. The window and content
 * view are set up once in init. show then binds the texts, builds a fresh UploadAdapter from the
 * given list, wires the buttons, stores the listener and displays the dialog. The inflated view is
 * kept for the life of the instance, so every show call rebinds the same views. Cancel only
 * dismisses, while submit dismisses and then calls ClickListener.onSubmit.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.MaxHeightRecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.kha.R

class ExamConfirmDialog(private val context: Context, private val dataManager: DataManager) {
    /**
     * Declared above view and init because Kotlin runs property initializers and init blocks in
     * source order, so dialog and view both exist by the time setupWindow uses them.
     */
    private val dialog = Dialog(context)
    private val view =
        LayoutInflater.from(context).inflate(R.layout.dialog_exam_confirm, null, false)
    /**
     * Assigned by loadAttachments and read by setupRecyclerView, so loadAttachments must run first
     * or the lateinit access throws.
     */
    private lateinit var adapter: UploadAdapter
    /**
     * Set in show before dialog.show(), so the submit button, which can only be tapped once the
     * dialog is visible, finds it initialized.
     */
    private lateinit var clickListener:ClickListener

    init {
        setupWindow()
    }

    private fun loadAttachments(list :ArrayList<BaseAttachment>) {
        adapter = UploadAdapter()
        // sortedWith returns a new list in ascending id order and leaves the caller's list
        // untouched; ids 7, 3, 5 become 3, 5, 7. The sort is stable, so equal ids keep their input
        // order.
        adapter.setUploads(context, dataManager, list.sortedWith(AttachmentIdComparator()))
    }

    private fun onCancelClicked() {
        dialog.dismiss()
    }

    private fun onSubmitClicked() {
        // The dialog is dismissed before the callback, so the listener runs with the dialog
        // already closed.
        dialog.dismiss()
        clickListener.onSubmit()
    }

    fun setupWindow() {
        // requestFeature must be called before setContentView below, because Android throws once
        // content has been added.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Not cancelable, so the back key does not close it and, within this class, only the two
        // buttons dismiss it.
        dialog.setCancelable(false)
    }

    fun setupClickListeners() {
        view.findViewById<RelativeLayout>(ViewIds.btnCancel).setOnClickListener { onCancelClicked() }
        view.findViewById<RelativeLayout>(ViewIds.btnSubmit).setOnClickListener { onSubmitClicked() }
    }

    fun bindView(uploadList :ArrayList<BaseAttachment>) {
        view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager.getDict("submit")
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).text = dataManager.getDict("cancel")
        view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("confirm_submit_file")
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).setTextColorRes(R.color.gray)
        view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setTextColorHex(dataManager.primaryColor)
        // The shared dialog_exam_confirm layout's icon and detail text are hidden with GONE so
        // they take no space; ReserveConfirmDialog fills tvDetail instead.
        view.findViewById<ImageView>(ViewIds.ivIcon).visibility = View.GONE
        view.findViewById<TextViewCustom>(ViewIds.tvDetail).visibility = View.GONE
        // The adapter has to exist before setupRecyclerView attaches it.
        loadAttachments(uploadList)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        view.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerView).layoutManager =
            LinearLayoutManager(view.context)
        view.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    fun show(clickListener: ClickListener, uploadList: ArrayList<BaseAttachment>) {
        bindView(uploadList)
        setupClickListeners()
        setClickListener(clickListener)
        dialog.show()
    }

    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    interface ClickListener {
        fun onSubmit()
    }

    class UploadAdapter : RecyclerView.Adapter<UploadAdapter.UploadViewHolder>(){
        /**
         * setUploads keeps this in step with uploads. Because it starts at 0, a RecyclerView bound
         * before setUploads asks for no rows and never reads the uninitialized uploads.
         */
        private var itemCount: Int = 0
        private lateinit var uploads: List<BaseAttachment>

        fun setUploads(
            context: Context,
            dataManager: DataManager,
            uploadList: List<BaseAttachment>
        ) {
            setContext(context)
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException here.
            setActivity(context as Activity)
            uploads = uploadList
            itemCount = uploadList.size
        }

        fun setContext(context: Context) {
        }

        fun setActivity(activity: Activity) {
        }

        override fun getItemCount(): Int = itemCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadViewHolder =
            UploadViewHolder(parent.inflateLayout(R.layout.view_exam_warning_item))

        override fun onBindViewHolder(holder: UploadViewHolder, position: Int) {
            holder.bind(uploads[position])
        }

        class UploadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            fun bind(upload: BaseAttachment) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = upload.name
                itemView.findViewById<ImageView>(ViewIds.ivFile).setImageResource(SlotContentHelper.getContentIconRes(upload.code))
                // SRC_IN keeps the icon's shape (its alpha) but paints every visible pixel gray,
                // so each file icon shows in a single color.
                itemView.findViewById<ImageView>(ViewIds.ivFile).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), PorterDuff.Mode.SRC_IN)

            }

        }

    }

    class AttachmentIdComparator : Comparator<BaseAttachment> {
        /**
         * compareValues orders by id ascending and treats a null id as smaller than any non-null
         * one.
         */
        override fun compare(o1: BaseAttachment, o2: BaseAttachment): Int = compareValues(o1.id, o2.id)
    }
}
