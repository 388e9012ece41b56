/*
 * Shows a full-screen, cancellable dialog describing one SchedulePath of a LearningPath: its name,
 * sort number, description and, when the learning path's type is not 0, a start-to-end date line.
 * The Dialog and its inflated view are created once and configured from init. Each show call
 * rebinds the given path, wires the close button and displays the dialog, so one instance can be
 * shown for different paths. Every bindData run decides anew from the path's data whether the
 * description block, date and divider are visible.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

/**
 * hideExtras is nullable; only true hides the extra rows, while false or null leaves them
 * untouched.
 */
class SectionDescriptionDialog(
    private val context: Context,
    private val dataManager: DataManager,
    mConfig: BaseThemeConfig.Config,
    private val learningPath: LearningPath,
    private val hideExtras: Boolean? = false
) {

    private val dialog = Dialog(context)
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_section_description, null, false)

    /**
     * Runs after the dialog and rootView initializers above it, so setupWindow can set rootView as
     * content.
     */
    init {
        setupWindow()
    }

    private fun dismissOnClick(view: View) {
        dialog.dismiss()
    }

    private fun bindData(path: SchedulePath) {
        // Hides the sort row, name, divider and date layout; the divider's visibility is set again
        // below, so the later branches decide its final state.
        if (hideExtras == true) {
            rootView.findViewById<LinearLayout>(ViewIds.layoutSortSection).visibility = View.GONE
            rootView.findViewById<TextViewCustom>(ViewIds.tvName).visibility = View.GONE
            rootView.findViewById<View>(ViewIds.line).visibility = View.GONE
            rootView.findViewById<View>(ViewIds.line).visibility = View.GONE
            rootView.findViewById<LinearLayout>(ViewIds.layoutDate).visibility = View.GONE
        }

        rootView.findViewById<TextViewCustom>(ViewIds.tvName).text = path.name
        rootView.findViewById<TextViewCustom>(ViewIds.tvSort).text = path.sort.toString()

        rootView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("description")
        rootView.findViewById<TextViewCustom>(ViewIds.tvDescription).text = path.desc

        // The block is set back to VISIBLE in the other branch because the same rootView is reused
        // across show calls.
        if (path.desc.isEmpty()) {
            rootView.findViewById<LinearLayout>(ViewIds.layoutDescription).visibility = View.GONE
        } else {
            rootView.findViewById<LinearLayout>(ViewIds.layoutDescription).visibility = View.VISIBLE
        }

        // Type 0 hides the date layout and makes the divider INVISIBLE, which keeps its space in
        // the layout, unlike GONE.
        if (learningPath.type_learning_path == 0) {
            rootView.findViewById<LinearLayout>(ViewIds.layoutDate).visibility = View.GONE
            rootView.findViewById<View>(ViewIds.line).visibility = View.INVISIBLE
        } else {
            val dateTimeStart = DateTimeHelper.toUtcDateString(path.datetime_start)
            val dateTimeEnd = DateTimeHelper.toUtcDateString(path.datetime_end)

            // The date is hidden only when both converted strings are empty; if just one is empty,
            // formatDateRange still receives that empty string.
            if (dateTimeStart.isEmpty() && dateTimeEnd.isEmpty()) {
                rootView.findViewById<TextViewCustom>(ViewIds.tvDate).visibility = View.GONE
                rootView.findViewById<View>(ViewIds.line).visibility = View.INVISIBLE
            } else {
                rootView.findViewById<TextViewCustom>(ViewIds.tvDate).text = DateTimeHelper.formatDateRange(
                    dateTimeStart,
                    dateTimeEnd
                )
                rootView.findViewById<TextViewCustom>(ViewIds.tvDate).visibility = View.VISIBLE
                rootView.findViewById<View>(ViewIds.line).visibility = View.VISIBLE
            }
        }
    }

    fun setupWindow() {
        // requestFeature must run before setContentView, which is why this is called from init
        // before anything is shown.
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
     * Called on every show; the new listener replaces the previous one.
     */
    fun setupCloseButton() {
        rootView.findViewById<ImageView>(ViewIds.btnClose).setOnClickListener { dismissOnClick(it) }
    }

    /**
     * Binding happens before show, so the dialog never appears with data left from an earlier
     * path.
     */
    fun show(mSchedulePath: SchedulePath) {
        bindData(mSchedulePath)
        setupCloseButton()

        dialog.show()
    }
}
