/*
 * Shows a learner's profile details in a cancellable popup with a close icon. showLearner binds
 * the given Learner into labelled lines, sets the close handler and then shows the dialog. The
 * window is prepared once at construction. Missing organizational fields display as "-", a missing
 * email displays as empty text, and the code line is hidden when the learner has no code.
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
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.kha.R
import de.hdodenhof.circleimageview.CircleImageView

class LearnerDescriptionDialog(private val context: Context, mDataManager: DataManager) {

    private val dataManager = mDataManager
    private val dialog: Dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_learner_description_custom, null, false)


    init {
        // Window features must be requested before setContentView, so setupWindow runs once here.
        setupWindow()
    }

    fun setupWindow() {
        dialog.window!!.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        dialog.setContentView(view)
        // Cancellable, so a back press dismisses it as well as the close icon.
        dialog.setCancelable(true)
    }

    fun setupCloseButton() {
        val closeBtn = view.findViewById<ImageView>(ViewIds.imgClose)
        closeBtn.setOnClickListener { handleCloseClick(it) }
    }

    private fun handleCloseClick(view: View) {
        dialog.dismiss()
    }

    /**
     * Binding happens before show. The close listener is set on every call and replaces the
     * earlier one.
     */
    fun showLearner(mLearner: Learner) {
        bindLearner(mLearner)
        setupCloseButton()
        dialog.show()
    }


    private fun bindLearner(learner: Learner) {
        view.apply {
            // Each line reads "<label> : <value>"; for example, a null organization gives the
            // organization_unit text followed by " : -".
            findViewById<TextViewCustom>(ViewIds.tvOrganizationUnit).text =
                String.format("%s : %s",  dataManager.getDict("organization_unit"), learner.organization ?:"-")
            findViewById<TextViewCustom>(ViewIds.tvEvp).text =
                String.format("%s : %s", dataManager.getDict("evp"), learner.evp?:"-")
            findViewById<TextViewCustom>(ViewIds.tvJobBand).text =
                String.format("%s : %s",  dataManager.getDict("job_band"),learner.job_band ?:"-")
            findViewById<TextViewCustom>(ViewIds.tvDepartment).text =
                String.format("%s : %s", dataManager.getDict("department"), learner.department?:"-")
            findViewById<TextViewCustom>(ViewIds.tvBusiness).text =
                String.format("%s : %s", dataManager.getDict("bu"), learner.business ?:"-")
            findViewById<TextViewCustom>(ViewIds.tvCostCenter).text =
                String.format("%s : %s",dataManager.getDict("cost_center"), learner.cost_center ?:"-")

            // The name is the first and last name joined by a single space.
            findViewById<TextViewCustom>(ViewIds.tvName).text =
                String.format("%s %s", learner.first_name, learner.last_name)

            loadWithThumbFade(findViewById<CircleImageView>(ViewIds.imgProfile), learner.image)


            // The code line is only shown when the learner has a code
            if (learner.code == null) {
                // GONE also removes the line's space from the layout; VISIBLE below brings it back
                // if a later learner has a code.
                findViewById<TextViewCustom>(ViewIds.tvCode).visibility = View.GONE
            } else {
                findViewById<TextViewCustom>(ViewIds.tvCode).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvCode).text =
                    String.format("%s : %s",  dataManager.getDict("id"), learner.code)
            }

            // Email falls back to empty text, not to "-" as the fields above do.
            findViewById<TextViewCustom>(ViewIds.tvEmail).text = learner.email ?: ""

        }

    }
}
