/*
 * Builds the attachment section of a checklist screen, with labels taken from the DataManager
 * dictionary and tinted with its primary colour. The checklist's progress decides whether the
 * upload controls and an editable note appear, or whether a saved note is shown read-only instead.
 * All wiring runs once from init through setupViews: click listeners first, then view text and
 * colours, then handing the upload list, note views and click listener to the shared
 * AttachmentAdapter, and finally attaching that adapter to the nested list. Button taps go to
 * AttachmentActionListener, and a NoteTextWatcher keeps the character counter in step with the
 * note text.
 */
package app.checklist

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import attachment.AttachmentAdapter
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.extension.setGradientColorRes
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.kha.R
import java.util.Locale

/**
 * Every collaborator is a constructor value and setup runs from init, so one holder is tied to one
 * checklist and one adapter for its whole life.
 */
class AttachmentViewHolder(
    context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val checklist: CheckList,
    private val adapter: AttachmentAdapter,
    private val uploadListener: AttachmentActionListener,
    private val adapterClickListener: AttachmentAdapter.AttachmentListener,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each of the three buttons first hides the too-large warning before notifying the listener.
     * This keeps a stale warning from staying on screen after the user acts. The upload handler
     * also passes the warning view itself to onLimitWarningDismissed.
     */
    fun bindClickListeners() {
        itemView.findViewById<LinearLayout>(ViewIds.btnUpload).setOnClickListener {
            itemView.findViewById<TextViewCustom>(ViewIds.tvLimited).visibility = View.GONE
            uploadListener.onLimitWarningDismissed(itemView.findViewById<TextViewCustom>(ViewIds.tvLimited))
        }
        // Asking the parent not to intercept lets the note field scroll its own text inside a
        // scrolling list. Returning false leaves the EditText's normal touch handling, such as
        // focus and cursor placement, in place.
        itemView.findViewById<EditTextCustom>(ViewIds.edtNote).setOnTouchListener { view, event ->
            view.parent.requestDisallowInterceptTouchEvent(true); false
        }
        itemView.findViewById<ButtonCustom>(ViewIds.btnClear).setOnClickListener {
            itemView.findViewById<TextViewCustom>(ViewIds.tvLimited).visibility = View.GONE
            uploadListener.onClearAll()
        }
        itemView.findViewById<ButtonCustom>(ViewIds.btnSubmit).setOnClickListener {
            itemView.findViewById<TextViewCustom>(ViewIds.tvLimited).visibility = View.GONE
            // The note is read at tap time and passed as a plain String, which may be empty.
            uploadListener.onSubmitNote(itemView.findViewById<EditTextCustom>(ViewIds.edtNote).text.toString())
        }
    }

    fun populateViews() {
        // Every label is a dictionary lookup by key; the title is also uppercased with the
        // device's default locale.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("attachment").uppercase(Locale.getDefault())
        itemView.findViewById<LinearLayout>(ViewIds.btnUpload).setStrokeHex(2, dataManager.primaryColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvUpload).setTextColor(Color.parseColor(dataManager.primaryColor))
        itemView.findViewById<ImageView>(ViewIds.imgUpload).setImageTintHex(dataManager.primaryColor)
        // The size limit is a fixed "10 MB" literal, giving text such as "<label> : 10 MB".
        itemView.findViewById<TextViewCustom>(ViewIds.tvMaxFileSize).text = String.format("%s : %s", dataManager.getDict("maximum_upload_file_size"), "10 MB")
        itemView.findViewById<TextViewCustom>(ViewIds.tvNoteTitle).text = dataManager.getDict("note")
        itemView.findViewById<ButtonCustom>(ViewIds.btnClear).text = dataManager.getDict("clear_all")
        itemView.findViewById<ButtonCustom>(ViewIds.btnSubmit).text = dataManager.getDict("submit")
        // The counter starts at a literal 0 of 2000, and NoteTextWatcher rewrites it after each
        // edit.
        itemView.findViewById<TextViewCustom>(ViewIds.tvCharacterCount).text = String.format("%d/%s %s", 0, "2000", dataManager.getDict("character_limit"))
        itemView.findViewById<TextViewCustom>(ViewIds.tvLimited).text = dataManager.getDict("upload_file_is_too_large")
        itemView.findViewById<EditTextCustom>(ViewIds.edtNote).setStrokeRes(2, R.color.gray)
        itemView.findViewById<EditTextCustom>(ViewIds.edtNote).setGradientColorRes(R.color.white)
        itemView.findViewById<ButtonCustom>(ViewIds.btnClear).setStrokeRes(2, R.color.gray)
        itemView.findViewById<ButtonCustom>(ViewIds.btnClear).setGradientColorRes(R.color.white)
        // When uploads are closed, the upload button and info are hidden. The note block is then
        // hidden if there is no saved note; otherwise the saved note is shown as plain text, with
        // the editable field and counter hidden. When uploads are open, no visibility is changed
        // here, so the layout's own defaults apply.
        if (!canUpload()) {
            itemView.findViewById<LinearLayout>(ViewIds.btnUpload).setVisibility(View.GONE)
            itemView.findViewById<LinearLayout>(ViewIds.layoutUploadInfo).setVisibility(View.GONE)
            if (checklist.progress?.note.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutNote).setVisibility(View.GONE)
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutNote).setVisibility(View.VISIBLE)
                itemView.findViewById<EditTextCustom>(ViewIds.edtNote).setVisibility(View.GONE)
                itemView.findViewById<TextViewCustom>(ViewIds.tvCharacterCount).setVisibility(View.GONE)
                itemView.findViewById<TextViewCustom>(ViewIds.tvNote).setVisibility(View.VISIBLE)
                // progress is non-null here, because a null progress makes note null and takes the
                // branch above.
                itemView.findViewById<TextViewCustom>(ViewIds.tvNote).text = checklist.progress!!.note
            }
        }
        // A watcher is added on each call, so calling setupViews a second time would stack a
        // second counter watcher on the same field.
        itemView.findViewById<EditTextCustom>(ViewIds.edtNote).addTextChangedListener(NoteTextWatcher(itemView, this))
    }

    /**
     * Lets NoteTextWatcher reach the dictionary for the counter label.
     */
    fun getDataManager(): DataManager {
        return dataManager
    }

    /**
     * The constructor properties are already assigned when this block runs, so setupViews can use
     * dataManager, checklist and adapter.
     */
    init {
        setupViews()
    }

    fun setupViews() {
        bindClickListeners()
        populateViews()
        setupUpload()
        // setupUpload runs before setupRecyclerView so the adapter has its mode, data, note views
        // and listener before it is attached to the list.
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.rvAttachment).setLayoutManager(LinearLayoutManager(itemView.context))
        itemView.findViewById<RecyclerView>(ViewIds.rvAttachment).setAdapter(adapter)
        // With nested scrolling off, the inner list does not scroll by itself and the surrounding
        // scroll view handles scrolling.
        itemView.findViewById<RecyclerView>(ViewIds.rvAttachment).setNestedScrollingEnabled(false)
    }

    private fun setupUpload() {
        // Mode 1 while uploads are still accepted, 0 otherwise
        if (canUpload()) adapter.setUploadMode(itemView.context, dataManager, checklist.upload_list, 1)
        else adapter.setUploadMode(itemView.context, dataManager, checklist.upload_list, 0)
        adapter.setNoteViews(
            itemView.findViewById(ViewIds.layoutNote),
            itemView.findViewById(ViewIds.btnSubmit),
            itemView.findViewById(ViewIds.btnClear),
            itemView.findViewById(ViewIds.edtNote)
        )
        adapter.setListener(adapterClickListener)
    }

    // Uploads stay open while the attachment status (or the progress status, if there is none) is 0 or 21
    private fun canUpload(): Boolean {
        // Example: with no attachment status and a progress status of 21, this returns true; with
        // an attachment status of 30 it returns false even if progress status is 0. With no
        // progress at all, both values are null and the result is false.
        if (checklist.progress?.attach_file?.status == null) {
            return when (checklist.progress?.status) {
                0,
                21 -> true
                else -> false
            }
        } else {
            return when (checklist.progress?.attach_file?.status) {
                0,
                21 -> true
                else -> false
            }
        }
    }

    /**
     * onSubmitNote gets the raw field text, and onLimitWarningDismissed gets the warning view
     * after it has already been hidden.
     */
    interface AttachmentActionListener {
        fun onSubmitNote(note: String)
        fun onClearAll()
        fun onLimitWarningDismissed(view: TextView)
    }
}
