/*
 * Acts on a content item's enroll condition as soon as the handler is constructed. There is no
 * public method, so creating the object is the call. The init block checks is_dependency first and
 * opens the prerequisite screen when it is set. Otherwise it switches on the case number to show
 * an equivalent-content dialog, a waiting dialog, or an approval-flow screen, or to notify
 * resultListener. The context must be an Activity, and a FragmentActivity for the dialog paths,
 * because the helpers cast it. Confirming the equivalent dialog forwards option 1 to callback.
 */
package com.talsazo.hrd.helper

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.EquivalentDialog
import com.talsazo.hrd.custom.dialog.custom.WaitingDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.success.equivalent.EquivalentResponse
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.util.DismissCallback

class EnrollConditionHandler(
    private val context: Context,
    private val mDataManager: DataManager,
    private val name: String,
    private val contentId: Int,
    private val contentType: String,
    private val enrollCondition: BaseEnrollCondition?,
    private val prerequisiteId: Int = 0,
    private val prerequisiteCount: Int = 0,
    private val ownerId: Int = 0,
    private val userId: Int,
    private val schedulePathList: ArrayList<SchedulePath> = arrayListOf(),
    private val equivalentResponse: EquivalentResponse? = null,
    private val resultListener : DismissCallback? = null,
    private val callback: ConfirmDialog2.ConfirmListener? = null
) {
    init {
        // A dependency takes priority over the case number, so the case is ignored whenever
        // prerequisites apply.
        if (enrollCondition?.is_dependency!!)
            openPrerequisite()
        else {
            // Case 101 and any unlisted case both show the equivalent dialog. Case 2 launches
            // nothing and only calls resultListener.onDismiss().
            when (enrollCondition.case) {
                101 -> showCustomDialog()
                2 -> {resultListener?.onDismiss()}
                // Cases 3, 19 and 20 open ApproveFlowActivity with modes 0, 1 and 2 when a request
                // id exists. Without an id they show WaitingDialog2 codes 2, 5 and 4 respectively.
                3 -> handleApproveFlowDefault(enrollCondition.content_request_id)
                4 -> showWaitingNumber()
                6 -> showEnrollStatusDialog()
                19 -> openApproveFlowOne(enrollCondition.content_request_id)
                20 ->  openApproveFlowTwo(enrollCondition.content_request_id)
                else -> showCustomDialog()
            }
        }
    }

    private fun showCustomDialog(){
        EquivalentDialog(name,contentType, equivalentResponse, onConfirm = {
            callback?.onOption(1)
        }).show((context as FragmentActivity).supportFragmentManager, EquivalentDialog::class.java.name)
    }

    private fun openPrerequisite() {
        // A prerequisiteId of 0 is the default meaning none was supplied. The screen is then
        // looked up from the content id and type alone, and counts, owner, user and schedule paths
        // are not passed.
        if (prerequisiteId != 0) {
            PrerequisiteActivity.launch(
                context as Activity,
                prerequisiteId,
                prerequisiteCount,
                contentId,
                0,
                ownerId,
                contentType,
                userId,
                schedulePathList
            )
        } else {
            PrerequisiteActivity.launchContent(
                context as Activity, contentId,contentType
            )
        }
    }

    private fun showEnrollStatusDialog(){
        // Waiting dialog code 3 covers case 6. Codes 1 through 5 are shared with the other case
        // handlers in this class.
        WaitingDialog2(context, mDataManager).show(3)
    }

    private fun handleApproveFlowDefault(id: Int?){
        if (id == null){
            WaitingDialog2(context, mDataManager).show(2)
        }else{
            ApproveFlowActivity.start(context as Activity,id,0)
        }
    }

    private fun showWaitingNumber(){
        // A null waiting_no is shown as 0.
        WaitingDialog2(context, mDataManager).show(1, this.enrollCondition!!.waiting_no ?: 0)
    }

    private fun openApproveFlowOne(id: Int?){
        if (id == null){
            WaitingDialog2(context, mDataManager).show(5)
        }else{
            ApproveFlowActivity.start(context as Activity,id,1)
        }
    }

    private fun openApproveFlowTwo(id: Int?){
        if (id == null){
            WaitingDialog2(context, mDataManager).show(4)
        }else{
            ApproveFlowActivity.start(context as Activity,id,2)
        }
    }
}
