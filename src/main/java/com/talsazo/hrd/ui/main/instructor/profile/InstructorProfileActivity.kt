/*
 * Screen that shows one instructor's profile. It reads the instructor id from its launch intent,
 * colours and titles its views from the DataManager, then asks the presenter to load the profile
 * and renders the result. onCreate fixes the order: inject, attach the presenter, read extras, run
 * the three setup actions, then request the profile. onDestroy detaches the presenter again.
 * Loading and content states go through the EmptyView found by ViewIds.emptyView, while throwables
 * and error codes are passed to ServiceResult helpers.
 */
package com.talsazo.hrd.ui.main.instructor.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.ClickableLinkMovementMethod
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.santalu.emptyview.EmptyView
import instructor.InstructorProfilePresenter
import instructor.InstructorProfileView
import javax.inject.Inject
import timber.log.Timber

class InstructorProfileActivity : BaseMvpActivity(), InstructorProfileView {

    @Inject
    lateinit var presenter: InstructorProfilePresenter
    /**
     * Assigned only in onThirdAction, but read by onFirstAction, onSecondAction and
     * requestProfile, so reading this lateinit property before that assignment throws.
     */
    lateinit var dataManager: DataManager
    /**
     * Stays 0 when the intent has no extras or no EXTRAS_INSTRUCTOR_ID entry.
     */
    private var instructorId = 0

    override fun showLoading() {
        findViewById<EmptyView>(ViewIds.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(ViewIds.emptyView)?.showContent()
    }

    /**
     * Logs and toasts the message, then lets ServiceResult react to the throwable; a null message
     * is shown as the text "null".
     */
    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        this.showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun getLayoutResId(): Int = R.layout.activity_instructor_profile

    override fun onThirdAction(mDataManager: DataManager) {
        this.dataManager = mDataManager

        //toolbar
        findViewById<Toolbar>(ViewIds.toolBar).setBackgroundColorHex(mDataManager.headerBackgroundColor)

        //name
        findViewById<TextViewCustom>(ViewIds.tvName).setTextColorHex(mDataManager.blackColor)

        //position
        findViewById<TextViewCustom>(ViewIds.tvPosition).setTextColorHex(mDataManager.blackColor)

        //contact
        findViewById<TextViewCustom>(ViewIds.tvContact).setTextColorHex(mDataManager.blackColor)

        //profile title
        findViewById<TextViewCustom>(ViewIds.tvTitleProfile).setTextColorHex(mDataManager.blackColor)

        //profile content
        findViewById<TextViewCustom>(ViewIds.tvProfile).setTextColorHex(mDataManager.blackColor)
    }

    override fun onFirstAction() {
        // The toolbar is looked up inside the included toolbar view, and its title is a single
        // space.
        initToolbar(findViewById<View>(ViewIds.includeToolBar).findViewById<Toolbar>(ViewIds.toolBar), " ", dataManager)
    }

    override fun showProfile(mInstructorProfile: InstructorProfile) {

        //image
        findViewById<ImageView>(ViewIds.imgInstructor).loadWithBlankPlaceholder(mInstructorProfile.image)

        //instructor name
        findViewById<TextViewCustom>(ViewIds.tvName).text = mInstructorProfile.name

        //instructor position
        findViewById<TextViewCustom>(ViewIds.tvPosition).text = mInstructorProfile.position

        //instructor contact
        findViewById<TextViewCustom>(ViewIds.tvContact).text = mInstructorProfile.contact

        //instructor profile
        findViewById<TextViewCustom>(ViewIds.tvProfile).apply {
            this.text = mInstructorProfile.overview
            // Tapping a link in the overview text opens the tapped URL in WebviewActivity.
            this.movementMethod = object : ClickableLinkMovementMethod() {
                override fun onLinkClicked(url: String) {
                    WebviewActivity.start(this@InstructorProfileActivity, url)
                }
            }
        }
    }

    /**
     * Error-range codes from the presenter arrive here; the alert takes its DataManager from the
     * presenter rather than from this activity's field.
     */
    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, presenter.getDataManager())
    }

    /**
     * Called in this order because the activity's onFirstAction and onSecondAction read
     * dataManager, which only onThirdAction assigns.
     */
    fun loadData() {
        presenter.onThirdAction()
        presenter.onFirstAction()
        presenter.onSecondAction()
    }

    fun readIntentExtras() {
        intent.extras?.let { bundle ->
            instructorId = bundle.getInt("EXTRAS_INSTRUCTOR_ID")
        }
    }

    override fun onSecondAction() {
        findViewById<TextViewCustom>(ViewIds.tvTitleProfile).text = dataManager.getDict("profile")
    }

    fun requestProfile() {
        // The profile is requested only when NetworkHelper reports an available network; otherwise
        // nothing is requested here.
        if (NetworkHelper.instance.checkNetworkAvailable(this, true, dataManager))
            presenter.loadProfile(instructorId)
    }

    companion object Navigator {
        fun start(activity: Activity, instructorId: Int) {
            val intent = Intent(activity, InstructorProfileActivity::class.java).apply {
                // This key must match the one readIntentExtras reads, or the id falls back to 0.
                putExtra("EXTRAS_INSTRUCTOR_ID", instructorId)
            }
            activity.startActivity(intent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        activityComponent.inject(this)
        // The view is attached before any setup action or request runs, so presenter callbacks
        // have a view to reach.
        presenter.attachView(this)

        readIntentExtras()
        loadData()
        requestProfile()
    }


    //detech presenter when destroy
    override fun onDestroy() {
        super.onDestroy()
        // Detaching lets the presenter stop referring to this destroyed activity.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // The home button goes back, and the result of super is still returned for every item,
        // home included.
        return super.onOptionsItemSelected(item)
    }
}
