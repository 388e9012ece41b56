/*
 * Runs a camera QR scanner and turns each scan into a returned result, an in-app deep link or a
 * check-in request. Launch extras set the mode: in login mode the raw text goes straight back to
 * the caller, while in the other modes URLs are matched against the app's API host and routed, and
 * plain codes go to one of the presenter's check-in calls, chosen by which class and learning-path
 * ids were supplied. The presenter answers through the view callbacks, which open check-in or
 * session dialogs. Their dismiss and cancel callbacks either finish with a result or resume the
 * camera preview for another scan.
 */
package com.talsazo.hrd.ui.main.qrcode

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.DialogStyle
import com.talsazo.hrd.custom.dialog.StatusDialog
import com.talsazo.hrd.custom.dialog.custom.CheckInDialog
import com.talsazo.hrd.custom.dialog.custom.CheckInSessionDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.helper.DeepLinkRouter
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import com.google.zxing.Result
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_check_in_qr.*
import me.dm7.barcodescanner.zxing.ZXingScannerView
import timber.log.Timber

/**
 * Serves as the presenter's view, the scanner's result handler and the listener for both check-in
 * dialogs, so each of these callbacks lands back in this one instance.
 */
@SuppressLint("NewApi")
class QRCodeActivity : BaseMvpActivity(), QRCodeView, ZXingScannerView.ResultHandler, CheckInDialog.ClickListener, CheckInSessionDialog.SessionSelectionListener {
    @Inject
    lateinit var presenter: CheckInPresenter

    private lateinit var scannerView: ZXingScannerView

    /**
     * Assigned only through setDataManager, so that call must happen before any dialog, toolbar
     * setup or network check reads it.
     */
    private lateinit var dataManager: DataManager
    /**
     * Created in hideCheckInLoading, so showError() and showEmpty(), which show and dismiss it,
     * must not run before that.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Last decoded text, kept so the session dialog callback can send the same code again with the
     * chosen sessions.
     */
    private var scannedCode = ""
    /**
     * Zero means no class id was passed, because Bundle.getInt returns 0 for a missing key;
     * handleScannedCode then uses the generic check-in.
     */
    private var classesId: Int = 0
    /**
     * Either "qr_login" (request code 889), "qr_more" (890) or empty for any other code.
     */
    private var requestType: String = ""
    private var fromSchedule: Boolean = false
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    /**
     * Camera id given to startCamera; starts at 0 and toggleCamera flips it between 0 and 1.
     */
    private var cameraFacing = 0

    /**
     * Called by the session dialog with the chosen session ids; nothing is sent if the network
     * check fails.
     */
    override fun onSessionsSubmitted(sessionSelectedList: List<Int>) {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.checkInMultiple(scannedCode, sessionSelectedList)
        }
    }

    override fun onDismissedAfterFailure() {
        updateScanner(false)
    }

    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun onDismissedAfterSuccess() {
        // Outside "qr_more" mode a success ends the screen with RESULT_OK and requestCode 102; in
        // "qr_more" mode the preview resumes so another code can be scanned.
        if (requestType != "qr_more") {
            val returnIntent = Intent()
            returnIntent.putExtra("requestCode", 102)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        } else {
            updateScanner(false)
        }
    }

    override fun showCode(message: String) {
        CheckInDialog(this, dataManager).show(CheckInDialog.getCheckInFailedState(), message, this)
    }

    override fun onCancelled() {
        updateScanner(false)
    }

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        // Tints the toolbar as soon as the data manager arrives, using its header colour.
        setBackgroundColorHex(toolBar, mDataManager.headerBackgroundColor)
    }

    override fun showCheckInLoading() {
        setupToolbar(toolBar, "", dataManager,)
    }

    override fun hideCheckInLoading() {
        // Only builds the dialog here; showError() shows it and showEmpty() dismisses it.
        progressDialog = ProgressDialog(this)
    }

    override fun showError() {
        progressDialog.show()
    }

    override fun showEmpty() {
        progressDialog.dismiss()
    }

    override fun getLayoutResId() = R.layout.activity_check_in_qr

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because the presenter field is unset until then.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        initView()
    }

    fun initView() {
        presenter.showCheckInHistory()
        presenter.showScanner()
        presenter.showManualEntry()

        // The scanner view is created here rather than in onResume, because onResume and the
        // permission check both use it.
        scannerView = ZXingScannerView(this)
        scannerContainer.addView(scannerView)

        checkCameraPermission()

        switchCameraImage.setOnClickListener {
            toggleCamera()
        }

    }

    fun readIntentExtras() {
        // Missing extras leave every field at its default, which gives the generic check-in path
        // with an empty request type.
        intent.extras?.run {
            classesId = getInt("EXTRAS_CLASSES_ID")
            if (getInt("EXTRAS_REQUEST_CODE") == 889) {
                requestType = "qr_login"
            } else if (getInt("EXTRAS_REQUEST_CODE") == 890) {
                requestType = "qr_more"
            }
            fromSchedule = getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            learningPathId = getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
        }
    }

    override fun onResume() {
        super.onResume()
        scannerView.setResultHandler(this) // Register ourselves as a handler for scan results.
        scannerView.setSquareViewFinder(true)
        scannerView.setBorderColor(Color.WHITE)
        scannerView.setLaserEnabled(false)
        // Restarts with the last chosen camera, so a switch made with toggleCamera survives pause
        // and resume.
        scannerView.startCamera(cameraFacing) // Start camera on resume
    }

    override fun onPause() {
        super.onPause()
        updateScanner(true)
    }

    /**
     * true stops the camera completely; false calls resumeCameraPreview so the scanner handles the
     * next frame again after a result or a dialog.
     */
    private fun updateScanner(pauseCam: Boolean) {
        if (pauseCam) {
            scannerView.stopCamera() // Stop camera on pause
        } else {
            scannerView.resumeCameraPreview(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home triggers back navigation, and the item is still passed to super.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun showCheckIns(checkInList: List<CheckIn.CheckInList>?, type: String, message: String?) {
        // Holds when the list is null or empty: then a single status dialog is chosen by type,
        // e.g. "check_out_complete" shows the check-out state with the server message. An unknown
        // type falls back to the plain check-in state, and a non-empty list opens session
        // selection instead.
        if (checkInList?.isEmpty() != false) {
            when (type) {
                "already_check_in" -> {
                    CheckInDialog(this, dataManager).show(CheckInDialog.getAlreadyCheckInState(), clickListener = this)
                }
                "check_in_complete" -> {
                    CheckInDialog(this, dataManager).show(CheckInDialog.getCheckInState(), message ?: "", this)
                }
                "already_check_out" -> {
                    CheckInDialog(this, dataManager).show(CheckInDialog.getAlreadyCheckOutState(), clickListener = this)
                }
                "check_out_complete" -> {
                    CheckInDialog(this, dataManager).show(CheckInDialog.getCheckOutState(), message ?: "", this)
                }
                else -> {
                    CheckInDialog(this, dataManager).show(CheckInDialog.getCheckInState(), clickListener = this)
                }
            }
        } else {
            CheckInSessionDialog(this, dataManager, checkInList).show(this)
        }
    }

    override fun showProgress(code: Int) {
        ServiceResult.onAlertError(this, code, presenter.getDataManager())
    }

    fun handleScannedCode() {
        // check network connection
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            // Handle scanned Url
            if (scannedCode.startsWith("http", true)) {

                val apiUrl: String = if ("khaFlavor" == "talsazoLitePackageFlavor" || "khaFlavor" == "conicleLitePackage5Flavor") {
                    dataManager.getLitePackageDomain(getString(R.string.api_url))
                } else {
                    getString(R.string.api_url)
                }

                val data = Uri.parse(scannedCode)
                if (isAppUrl(data, Uri.parse(apiUrl.replace("api/", "")))) {
                    DeepLinkRouter(this).route(this, data)
                } else {
                    val dict = dataManager.getDict("invalid_qrcode")
                    val message = dataManager.getDict("invalid_qrcode_format")
                    // Rejected URLs show an alert whose dismiss resumes the scanner.
                    StatusDialog(DialogStyle.AlertStyle, dict, message) { updateScanner(false) }.show(supportFragmentManager, StatusDialog::class.simpleName)
                }
            } else {
                // Plain codes pick a presenter call: the learning-path check when opened from the
                // schedule with all three ids non-zero, the class check-in when only a class id is
                // set, and the generic check-in otherwise.
                if (classesId != 0) {
                    if (fromSchedule && learningPathId != 0 && learningPathSectionId != 0) {
                        presenter.checkLearningPathSection(learningPathId, learningPathSectionId, classesId, scannedCode)
                    } else {
                        presenter.checkClassesCheckIn(classesId, scannedCode)
                    }
                } else {
                    presenter.checkIn(scannedCode)
                }
            }
        }
    }

    /**
     * Accepts only http or https, the same host ignoring case, the same port (both -1 when
     * omitted) and a path starting with the base path ignoring case; an empty base path accepts
     * any path.
     */
    private fun isAppUrl(scanned: Uri, base: Uri): Boolean {
        val scheme = scanned.scheme ?: return false
        if (!scheme.equals("http", true) && !scheme.equals("https", true)) return false
        val host = base.host ?: return false
        if (!host.equals(scanned.host, true) || base.port != scanned.port) return false
        return scanned.path.orEmpty().startsWith(base.path.orEmpty(), true)
    }

    // Check if the CAMERA-related permissions have been granted
    fun checkCameraPermission() {
        if (PermissionHelper.needsCameraPermission(this)) {
            // The result comes back in onRequestPermissionsResult under request code 2.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), 2)
        } else {
            scannerView.startCamera(0)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 2) {
            // An empty result array, as when the request is interrupted, counts as a refusal and
            // closes the screen.
            val permission: Int? = grantResults.firstOrNull()
            when (permission) {
                PackageManager.PERMISSION_GRANTED -> {
                    scannerView.startCamera(0)
                }
                else -> {
                    finish()
                }
            }
        }
    }

    override fun handleResult(result: Result?) {
        result?.run {
            // Login mode skips network and URL handling and hands the raw text to the caller.
            scannedCode = result.text.toString()

            if (requestType == "qr_login") {
                val returnIntent = Intent()
                returnIntent.putExtra("qrcode", scannedCode)
                setResult(Activity.RESULT_OK, returnIntent)
                finish()
            } else {
                handleScannedCode()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun toggleCamera() {
        cameraFacing = if (cameraFacing == 0) 1 else 0
        // The camera is stopped before the other one is opened, since both cannot be started on
        // the same view.
        scannerView.stopCamera()
        scannerView.startCamera(cameraFacing)
    }

    companion object LAUNCHER {
        /**
         * The same request value is both put in the extras, where readIntentExtras maps it to a
         * mode, and used as the activity result request code.
         */
        fun start(activity: Activity, request: Int) {
            activity.startActivityForResult(Intent(activity, QRCodeActivity::class.java).apply {
                putExtra("EXTRAS_REQUEST_CODE", request)
            }, request)
        }
    }
}
