/*
 * Lets the user pick one check-in session from a list in a full-screen dialog and reports the
 * choice, or a cancel, to a SessionSelectionListener. On each show, bindViews sets the texts,
 * builds a new SessionAdapter and wires the buttons, so the selection starts empty every time. The
 * adapter keeps the chosen ids in selectedIds and redraws every row after each tap. Each bind also
 * recolours the shared submit label, which shows whether confirming is possible. The dialog can't
 * be cancelled, so only the cancel and submit buttons close it.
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
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.custom.view.MaxHeightRecyclerView
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.extension.inflateLayout
import com.talsazo.hrd.extension.setCheckBoxTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.kha.R

class CheckInSessionDialog(
    private val context: Context,
    private val dataManager: DataManager,
    private val checkInList: List<CheckIn.CheckInList>
) {
    private val dialog: Dialog = Dialog(context)
    private lateinit var adapter: SessionAdapter

    private var listener: SessionSelectionListener? = null
    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_check_in_sessionlist, null, false)

    interface SessionSelectionListener {
        fun onSessionsSubmitted(sessions: List<Int>)
        fun onCancelled()
    }

    init {
        configureWindow()
    }

    private fun setupAdapter() {
        adapter = SessionAdapter()
        adapter.initData(context, dataManager, checkInList,rootView.findViewById(R.id.tvSubmit))
    }

    private fun setupRecyclerView() {
        rootView.findViewById<MaxHeightRecyclerView>(R.id.rvItem).layoutManager =
            LinearLayoutManager(rootView.context)
        rootView.findViewById<MaxHeightRecyclerView>(R.id.rvItem).adapter = adapter
    }

    fun configureWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        // With cancelable set to false, the back key does nothing, and onCancelled is reached only
        // through the cancel button.
        dialog.setCancelable(false)
    }


    /**
     * Runs on every show and builds a new adapter each time, so any earlier selection is thrown
     * away.
     */
    fun bindViews() {
        rootView.findViewById<TextViewCustom>(R.id.tvCancel).text = dataManager.getDict("cancel")
        rootView.findViewById<TextViewCustom>(R.id.tvSubmit).text = dataManager.getDict("confirm")
        rootView.findViewById<TextViewCustom>(R.id.tvTitle).text =
            dataManager.getDict("select_session_checkin")

        setupAdapter()
        setupRecyclerView()
        rootView.findViewById<RelativeLayout>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
            listener?.onCancelled()
        }
        rootView.findViewById<RelativeLayout>(R.id.btnSubmit).setOnClickListener {
            // A tap on submit with nothing selected is ignored and the dialog stays open.
            // Otherwise the listener gets the adapter's own selectedIds list, not a copy.
            if (adapter.selectedIds.isNotEmpty()) {
                dialog.dismiss()
                listener?.onSessionsSubmitted(adapter.selectedIds)
            }
        }
    }

    fun setListener(listener: SessionSelectionListener?) {
        this.listener = listener
    }

    /**
     * bindViews runs before the listener is stored; this is fine because the listener is read only
     * inside the click handlers, which run after the dialog is shown.
     */
    fun show(listener: SessionSelectionListener?) {
        bindViews()
        setListener(listener)
        dialog.show()
    }

    class SessionAdapter : RecyclerView.Adapter<SessionAdapter.SessionViewHolder>() {
        private lateinit var mCheckInList: List<CheckIn.CheckInList>
        private lateinit var mDataManager: DataManager
        private lateinit var tvSubmit: TextView
        /**
         * Holds session ids, not list positions. The click handler keeps it at no more than one
         * entry.
         */
        val selectedIds = arrayListOf<Int>()

        override fun onBindViewHolder(holder: SessionViewHolder, position: Int) {
            holder.bindItem(mCheckInList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SessionViewHolder {
            return SessionViewHolder(parent.inflateLayout(R.layout.dialog_check_in_sessionlist_item))
        }

        fun initData(
            context: Context,
            dataManager: DataManager,
            checkInList: List<CheckIn.CheckInList>,
            tvSubmit: TextView
        ) {
            setContext(context)
            // The context must be an Activity, or the cast throws ClassCastException.
            setActivity(context as Activity)
            this.mDataManager = dataManager
            this.mCheckInList = checkInList
            this.tvSubmit = tvSubmit
        }

        override fun getItemCount(): Int {
            return mCheckInList.size
        }

        fun setContext(context: Context) {

        }

        fun setActivity(activity: Activity) {

        }

        open inner class SessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bindItem(mCheckIn: CheckIn.CheckInList) {
                itemView.findViewById<TextViewCustom>(R.id.tvItemName).text = mCheckIn.session_name
                // The checkbox itself takes no clicks, so every tap goes to the row's click
                // listener, and the checkbox only reflects selectedIds.
                itemView.findViewById<CheckBox>(R.id.checkBox).isClickable = false
                itemView.findViewById<CheckBox>(R.id.checkBox)
                    .setCheckBoxTintHex(mDataManager.getPrimaryColor())
                itemView.findViewById<CheckBox>(R.id.checkBox).isChecked =
                    selectedIds.contains(mCheckIn.id)
                // Every bound row resets the submit label's colour; with an empty session list
                // nothing is bound, and the label keeps its colour from the layout.
                updateSubmitState()
                // Only one session can be selected at a time
                itemView.setOnClickListener {
                    // Tapping the selected session clears the selection. Tapping any other session
                    // replaces it, so the list ends with zero ids or one.
                    if (selectedIds.contains(mCheckIn.id))
                        selectedIds.remove(mCheckIn.id)
                    else if (selectedIds.isEmpty())
                        selectedIds.add(mCheckIn.id)
                    else {
                        selectedIds.clear()
                        selectedIds.add(mCheckIn.id)
                    }
                    // Rebinding every row refreshes all the checkboxes and the submit colour after
                    // a change.
                    notifyDataSetChanged()
                }
            }

            fun updateSubmitState() {
                if (selectedIds.isNotEmpty())
                    tvSubmit.setTextColorHex(mDataManager.getPrimaryColor())
                else
                    tvSubmit.setTextColorRes(R.color.gray)
            }
        }
    }
}
