/*
 * Shows a non-cancelable full-screen confirmation for reserving a class. The title is the class
 * name, the detail text comes from dataManager, and the sessions to enroll are listed one per row.
 * The dialog reuses the dialog_exam_confirm layout and so shares ExamConfirmDialog's button and
 * text ids. show binds the texts, builds a new SessionAdapter from the list and attaches it, wires
 * the buttons, stores the listener and then displays the dialog. Cancel only dismisses, while
 * confirm dismisses and then calls ClickListener.onConfirm.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.MaxHeightRecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class ReserveConfirmDialog(private val context: Context, private val dataManager: DataManager) {
    private val dialog = Dialog(context)
    private val view =
        LayoutInflater.from(context).inflate(R.layout.dialog_exam_confirm, null, false)
    private lateinit var adapter: SessionAdapter
    private lateinit var clickListener:ClickListener

    init {
        setupWindow()
    }

    private fun setupSessions(list :ArrayList<String>) {
        // A fresh adapter is made on every bind and attached afterwards in setupRecyclerView, so
        // no change notification is needed.
        adapter = SessionAdapter()
        adapter.setSessions(context, dataManager, list)
    }

    private fun onCloseClicked() {
        dialog.dismiss()
    }

    private fun onConfirmClicked() {
        // The dialog is dismissed first, so onConfirm runs with it already closed.
        dialog.dismiss()
        clickListener.onConfirm()
    }

    fun setupWindow() {
        // requestFeature must precede setContentView below, because Android throws once content
        // has been added.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Not cancelable, so the back key is ignored and the cancel or confirm button has to close
        // it.
        dialog.setCancelable(false)
    }

    fun setupClickListeners() {
        view.findViewById<RelativeLayout>(ViewIds.btnCancel).setOnClickListener { onCloseClicked() }
        view.findViewById<RelativeLayout>(ViewIds.btnSubmit).setOnClickListener { onConfirmClicked() }
    }

    fun bindView(className : String, enrollSessionList :ArrayList<String>) {
        view.findViewById<TextViewCustom>(ViewIds.tvSubmit).text = dataManager.getDict("confirm")
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).text = dataManager.getDict("cancel")
        view.findViewById<TextViewCustom>(ViewIds.tvDetail).text = dataManager.getDict("confirm_reserve")
        // The title shows the given class name as it is, not a dictionary lookup.
        view.findViewById<TextViewCustom>(ViewIds.tvTitle).text = className
        view.findViewById<TextViewCustom>(ViewIds.tvCancel).setTextColorRes(R.color.gray)
        view.findViewById<TextViewCustom>(ViewIds.tvSubmit).setTextColorHex(dataManager.primaryColor)
        setupSessions(enrollSessionList)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        view.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerView).layoutManager =
            LinearLayoutManager(view.context)
        view.findViewById<MaxHeightRecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    fun show(className: String,enrollSessionList :ArrayList<String>,clickListener: ClickListener) {
        bindView(className,enrollSessionList)
        setupClickListeners()
        setClickListener(clickListener)
        dialog.show()
    }

    fun setClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    interface ClickListener {
        fun onConfirm()
    }

    class SessionAdapter: RecyclerView.Adapter<SessionAdapter.SessionViewHolder>() {
        /**
         * Starts as an empty list, so getItemCount returns 0 until setSessions runs.
         */
        private var sessions = arrayListOf<String>()

        fun setSessions(
            context: Context,
            dataManager: DataManager,
            enrollSessionList: ArrayList<String>
        ) {
            setContext(context)
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException.
            setActivity(context as Activity)
            // This keeps a reference to the caller's list rather than a copy.
            sessions = enrollSessionList
        }
        fun setContext(context: Context) {
        }

        fun setActivity(activity: Activity) {
        }

        override fun getItemCount(): Int = sessions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder =
            SessionViewHolder(parent.inflateLayout(R.layout.view_enroll_session_item))

        override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
            holder.bindSession(sessions[position])
        }

        class SessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            fun bindSession(sessionName: String) {
                // Each row gets a dash prefix; a session named "Morning" shows as "- Morning".
                itemView.findViewById<TextViewCustom>(ViewIds.tvSession).text= String.format("- %s",sessionName)
            }

        }

    }
}
