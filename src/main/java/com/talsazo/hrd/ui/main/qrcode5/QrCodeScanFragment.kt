/*
 * Reads QR codes from the back camera or from a gallery image and sends each decoded text either
 * to an in-app deep link or to a check-in request on the shared view model. The camera is released
 * as soon as a code is handled. It is restarted only by a dialog's confirm or cancel callback, by
 * the camera permission grant, or by onResume after a pause. Check-in outcomes come back through
 * the view model's LiveData, observed in observeErrors, and each one opens a result, late-comment,
 * session-choice or error dialog. Gallery images are downscaled to at most 720 px on the long side
 * before ZXing decodes them.
 */
package com.talsazo.hrd.ui.main.qrcode5

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ScanMode
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.model.ContentType
import com.talsazo.core.utils.extension.launchFilePicker
import com.talsazo.core.utils.extension.observeCustomLiveData
import com.talsazo.core.utils.extension.openAppSettings
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.showSnackbar
import com.talsazo.hrd.custom.dialog.DialogStyle
import com.talsazo.hrd.custom.dialog.StatusDialog
import com.talsazo.hrd.custom.dialog.custom.CheckInSessionDialog
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.helper.DeepLinkRouter
import com.talsazo.hrd.ui.main.qrcode5.dialog.LateCommentDialog
import com.talsazo.hrd.ui.main.qrcode5.dialog.QrCodeResultDialog
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Reader
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import app.ui.binding.ScanQrCodeBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.config2.Preferences
import app.dictionary.Dictionary
import java.net.HttpURLConnection
import kotlin.math.max

class QrCodeScanFragment : BaseBindingFragment<ScanQrCodeBinding>() {

    private val stringProvider: Dictionary by inject()
    private val userSession: Preferences by inject()

    /**
     * Set in onPause so that onResume restarts the preview only after a real pause; on the first
     * resume the preview is started instead by the camera permission's allow callback.
     */
    private var resumeScanPending = false

    /**
     * Scoped to the host activity, so this fragment and the activity's other fragments share the
     * same check-in state, including the code used for multi-session check-in.
     */
    private val viewModel: QrCheckInBaseViewModel by sharedViewModel()

    /**
     * Lazy so that requireContext runs only once the fragment is attached; the same instance is
     * shown and dismissed by handleProgress.
     */
    private val loadingDialog by lazy { ProgressDialog(requireContext()) }
    private val dataManager: DataManager by inject()

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment reaches the started state.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPickImageResult(it)
    }

    /**
     * When the network check fails, nothing else runs here, and scanning is neither stopped nor
     * restarted by this lambda.
     */
    private val onCodeScanned: (String) -> Unit = { sequence ->
        if (NetworkHelper.checkNetworkAvailable(requireActivity(), true, dataManager)) {
            // Releases the camera first so no second code is decoded while this one is handled;
            // each branch below leads to a callback that restarts it.
            applyScanning(stop = true)
            // The prefix check ignores case, so text starting with "HTTPS" counts as a link, and
            // any other text is treated as a check-in code.
            if (sequence.startsWith("http", true)) {
                if (
                    sequence.startsWith(
                        // Lite package flavors resolve the API domain through the data manager
                        if (
                            "khaFlavor" == "talsazoLitePackageFlavor" || "khaFlavor" == "conicleLitePackage5Flavor"
                        ) {
                            // Every "api/" segment is removed from the chosen base URL, so the
                            // prefix is the host root and links to any page on the API's host
                            // match.
                            dataManager.getLitePackageDomain(getString(R.string.api_url))
                        } else {
                            getString(R.string.api_url)
                        }.replace("api/", ""),
                        ignoreCase = true
                    )
                ) {
                    // Only links on the API host are routed in-app; the scanner stays released
                    // while the router handles the link.
                    DeepLinkRouter(requireContext()).route(
                        requireActivity(),
                        Uri.parse(sequence)
                    )
                } else {
                    // A link to any other host is rejected, and closing the alert restarts the
                    // preview.
                    StatusDialog(
                        style = DialogStyle.AlertStyle,
                        title = stringProvider.translate("invalid_qrcode"),
                        message = stringProvider.translate("invalid_qrcode_format"),
                        onButtonClick = { applyScanning(stop = false) },
                    ).show(parentFragmentManager, StatusDialog::class.simpleName)
                }
            } else {
                // The outcome arrives asynchronously through checkInResult, errorMessage,
                // errorCode or failure, which are observed in observeErrors.
                viewModel.callback.checkIn(code = sequence)
            }
        }
    }

    /**
     * Listener for the session dialog. Submitting sends the chosen session ids together with the
     * view model's stored code; cancelling restarts the preview.
     */
    private val sessionSelectListener by lazy {
        object : CheckInSessionDialog.SessionSelectionListener {
            override fun onSessionsSubmitted(sessionSelectedList: List<Int>) {
                if (NetworkHelper.checkNetworkAvailable(requireActivity(), true, dataManager)) {
                    viewModel.callback.checkInMultiple(code = viewModel.code, sessionSelectedList)
                }
            }

            override fun onCancelled() {
                applyScanning(stop = false)
            }
        }
    }

    /**
     * Lazy because binding.scanner exists only after the view is created; it is first touched in
     * startScanner, which runs from initViews.
     */
    private val codeScanner: CodeScanner by lazy {
        CodeScanner(requireContext(), binding.scanner)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScanQrCodeBinding {
        return ScanQrCodeBinding.inflate(inflater, container, false)
    }

    /**
     * Releases the camera before the superclass pause, so the device is freed even when another
     * screen such as the image picker takes over.
     */
    override fun onPause() {
        applyScanning(true)
        super.onPause()
        resumeScanPending = true
    }

    override fun onResume() {
        super.onResume()
        if (resumeScanPending) {
            resumeScanPending = false
            applyScanning(false)
        }
    }

    override fun getErrorSources(): List<BaseViewModel> = emptyList()

    /**
     * Order matters: the scanner is configured before the permission request, whose allow callback
     * starts the preview.
     */
    override fun initViews() {
        super.initViews()
        startScanner()
        bindLabels()
        setupCloseButton()
    }

    /**
     * Each LiveData of the shared view model is routed to a dialog handler; loading toggles the
     * progress dialog.
     */
    override fun observeErrors() {
        super.observeErrors()
        viewModel.apply {
            observeCustomLiveData(checkInResult, ::handleLateStatus)
            observeCustomLiveData(errorMessage, ::handleFail)
            observeCustomLiveData(errorCode, ::handleRequestNotSuccess)
            observeCustomLiveData(loading, ::handleProgress)
            observeCustomLiveData(failure, ::handleErrors)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A cancelled picker or a result without a URI does nothing; onResume restarts the preview in
     * that case.
     */
    private fun onPickImageResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri ->
                val bitmap = try {
                    loadBitmapFromUri(uri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // A failed image load (null bitmap) and an image with no readable QR code both end
                // up as an empty string, so both show the same alert.
                val sequence = bitmap?.let { decodeQrCode(it) } ?: ""

                if (sequence.isEmpty()) {
                    StatusDialog(
                        style = DialogStyle.AlertStyle,
                        title = stringProvider.translate("invalid_qrcode_format"),
                        onButtonClick = { applyScanning(stop = false) },
                    ).show(parentFragmentManager, StatusDialog::class.simpleName)
                } else onCodeScanned(sequence)
            }
        }
    }

    /**
     * Copies the ARGB pixels row by row (stride equals the width) into a luminance source,
     * binarizes it and decodes it as a QR code. For example, 720x540 gives 388,800 ints. Returns
     * null when no code is found or when checksum or format checks fail.
     */
    private fun decodeQrCode(bitmap: Bitmap): String? {
        val intArray = IntArray(bitmap.width * bitmap.height)

        bitmap.getPixels(intArray, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

        val source = RGBLuminanceSource(bitmap.width, bitmap.height, intArray)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
        val reader: Reader = QRCodeReader()
        try {
            val result = reader.decode(binaryBitmap)
            return result.text
        } catch (infe: NotFoundException) {
            infe.printStackTrace()
        } catch (ce: ChecksumException) {
            ce.printStackTrace()
        } catch (fe: FormatException) {
            fe.printStackTrace()
        }
        return null
    }

    /**
     * Scales the image so its long side is at most 720 px. For example, 4000x3000 gives a ratio of
     * 720/4000 = 0.18, so the result is 720x540. Images already within 720 px keep their size.
     */
    private fun loadBitmapFromUri(uri: Uri): Bitmap {
        val maxSize = 720
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(requireContext().contentResolver, uri)
            ImageDecoder.decodeBitmap(source) { decoder, info, _ ->
                val ratio =
                    if (info.size.width <= maxSize && info.size.height <= maxSize) 1.0 else
                        maxSize / max(info.size.width, info.size.height).toDouble()
                // A mutable result keeps the decoder from returning a hardware bitmap, whose
                // pixels getPixels in decodeQrCode could not read.
                decoder.isMutableRequired = true
                decoder.setTargetSize((info.size.width * ratio).toInt(), (info.size.height * ratio).toInt())
            }
        } else {
            // Before API 28, the full image is decoded and then scaled without filtering. A null
            // descriptor or failed decode makes the trailing !! throw, and onPickImageResult
            // catches that.
            requireActivity().contentResolver.openFileDescriptor(uri, "r")?.use {
                BitmapFactory.decodeFileDescriptor(it.fileDescriptor)
            }?.let { b ->
                val ratio =
                    if (b.width <= maxSize && b.height <= maxSize) 1.0 else
                        maxSize / max(b.width, b.height).toDouble()
                Bitmap.createScaledBitmap(b, (b.width * ratio).toInt(), (b.height * ratio).toInt(), false)
            }
        }!!
    }

    /**
     * A null throwable is ignored; otherwise the exception message is shown, and the button
     * restarts the preview.
     */
    private fun handleErrors(e: Throwable?) {
        if (e != null) {
            StatusDialog(
                style = DialogStyle.AlertStyle,
                title = stringProvider.translate("invalid_qrcode"),
                message = e.message.toString(),
                onButtonClick = { applyScanning(stop = false) },
            ).show(parentFragmentManager, StatusDialog::class.simpleName)
        }
    }

    /**
     * A null message is shown as an empty body; confirming restarts the preview.
     */
    private fun handleFail(message: String?) {
        QrCodeResultDialog(
            message = message ?: "",
            style = DialogStyle.AlertStyle,
            title = stringProvider.translate("check_in_failed"),
            onConfirm = { applyScanning(stop = false) },
        ).show(parentFragmentManager, QrCodeResultDialog::class.simpleName)
    }

    /**
     * The pair holds (sessions, status, third value) and a late flag; a null flag counts as not
     * late. A late check-in first asks for a comment, sends it with the ids of the returned
     * sessions, and only on success shows the normal status.
     */
    private fun handleLateStatus(checkInResult: Pair<Triple<List<CheckIn.CheckInList>?, String, String?>?, Boolean?>?) {
        val isLate = checkInResult?.second ?: false
        if (isLate) {
            LateCommentDialog(
                cancelAction = { applyScanning(stop = false) },
                confirmAction = { comment ->
                    viewModel.callback.submitLateDetail(
                        checkInIdList = checkInResult?.first?.first?.map { it.id },
                        detail = comment,
                        onSuccess = { showCheckInStatus(result = checkInResult?.first) },
                    )
                },
            ).show(parentFragmentManager, null)
        } else {
            showCheckInStatus(result = checkInResult?.first)
        }
    }

    private fun handleProgress(loading: Boolean?) {
        if (loading == true) loadingDialog.show() else loadingDialog.dismiss()
    }

    /**
     * A null code is ignored. A 404 means the scanned code is invalid, and closing the alert
     * restarts the preview. Any other code goes to the shared alert handler, which this code does
     * not chain to a restart.
     */
    private fun handleRequestNotSuccess(code: Int?) {
        code?.let {
            if (HttpURLConnection.HTTP_NOT_FOUND == code) {
                StatusDialog(
                    style = DialogStyle.AlertStyle,
                    title = stringProvider.translate("invalid_qrcode"),
                    message = stringProvider.translate("cannot_open_qrcode"),
                    onButtonClick = { applyScanning(stop = false) },
                ).show(parentFragmentManager, StatusDialog::class.simpleName)
            } else {
                ServiceResult.onAlertError(requireActivity(), it, dataManager)
            }
        }
    }

    /**
     * A null result shows nothing. An empty or null session list shows a status dialog, while a
     * non-empty list asks the user to pick sessions, and that choice leads to checkInMultiple.
     */
    private fun showCheckInStatus(result: Triple<List<CheckIn.CheckInList>?, String, String?>?) {
        if (result != null) {
            val (sessions, status, userName) = result
            if (sessions.isNullOrEmpty()) {
                // After a completed result, scanning continues only if the stored preference
                // allows it; otherwise the hosting activity closes.
                val dismissAction: () -> Unit = {
                    if (userSession.canContinueScanning()) {
                        applyScanning(stop = false)
                    } else {
                        activity?.finish()
                    }
                }

                // The status string picks the dialog texts, and the third triple value is shown as
                // the timestamp. An unrecognized status gets the same texts as
                // "check_in_complete".
                when (status) {
                    "already_check_in" -> {
                        QrCodeResultDialog(
                            style = DialogStyle.SuccessStyle,
                            message = stringProvider.translate("scan_qr_success"),
                            title = stringProvider.translate("already_check_in"),
                            timestamp = userName,
                            onConfirm = dismissAction,
                        ).show(parentFragmentManager, QrCodeResultDialog::class.simpleName)
                    }

                    "check_in_complete" -> {
                        QrCodeResultDialog(
                            style = DialogStyle.SuccessStyle,
                            message = stringProvider.translate("check_in_success"),
                            title = stringProvider.translate("check_in_complete"),
                            timestamp = userName,
                            onConfirm = dismissAction,
                        ).show(parentFragmentManager, QrCodeResultDialog::class.simpleName)
                    }

                    "already_check_out" -> {
                        QrCodeResultDialog(
                            style = DialogStyle.SuccessStyle,
                            message = stringProvider.translate("scan_qr_success"),
                            title = stringProvider.translate("already_check_out"),
                            timestamp = userName,
                            onConfirm = dismissAction,
                        ).show(parentFragmentManager, QrCodeResultDialog::class.simpleName)
                    }

                    "check_out_complete" -> {
                        QrCodeResultDialog(
                            style = DialogStyle.SuccessStyle,
                            message = stringProvider.translate("check_out_success"),
                            title = stringProvider.translate("check_out_complete"),
                            timestamp = userName,
                            onConfirm = dismissAction,
                        ).show(parentFragmentManager, QrCodeResultDialog::class.simpleName)
                    }

                    else -> {
                        QrCodeResultDialog(
                            style = DialogStyle.SuccessStyle,
                            message = stringProvider.translate("check_in_success"),
                            title = stringProvider.translate("check_in_complete"),
                            timestamp = userName,
                            onConfirm = dismissAction,
                        ).show(parentFragmentManager, QrCodeResultDialog::class.simpleName)
                    }
                }
            } else {
                CheckInSessionDialog(requireContext(), dataManager, sessions).show(sessionSelectListener)
            }
        }
    }

    /**
     * The preview starts only when the camera is granted. On denial, the scanner stays stopped and
     * a snackbar offers to open the app settings.
     */
    private fun requestCameraPermission() {
        requireActivity().apply {
            requestPermissions(
                listOf("android.permission.CAMERA"),
                allow = {
                    applyScanning(stop = false)
                },
                deny = {
                    showSnackbar(
                        message = stringProvider.translate("android_deny_permission_camera_msg"),
                        actionText = stringProvider.translate("android_setting_msg"),
                        action = { openAppSettings() },
                    )
                }
            )
        }
    }

    /**
     * The storage permissions come from PermissionHelper, and the picker offers only JPEG and PNG
     * images.
     */
    private fun pickImage() {
        requireActivity().apply {
            requestPermissions(
                permissions = PermissionHelper.getReadStoragePermissions().toList(),
                allow = {
                    pickImageLauncher.launchFilePicker(
                        "Select Picture",
                        ContentType.IMAGE.value,
                        mimeTypes = listOf(ContentType.JPEG.value, ContentType.PNG.value)
                    )
                },
                deny = {
                    showSnackbar(
                        message = stringProvider.translate("needs_photos_access"),
                        actionText = stringProvider.translate("android_setting_msg"),
                        action = { openAppSettings() }
                    )
                }
            )
        }
    }

    /**
     * Both directions go through this method, so releasing and restarting the camera stays
     * consistent across dialogs, lifecycle and permissions.
     */
    private fun applyScanning(stop: Boolean) {
        if (stop) {
            codeScanner.releaseResources()
        } else {
            codeScanner.startPreview()
        }
    }

    /**
     * Binds the gallery button to the image-pick flow with the delayed click listener.
     */
    private fun setupCloseButton() {
        binding.btnGallery.setOnDelayClickListener {
            pickImage()
        }
    }

    private fun startScanner() {
        (binding)
        codeScanner.apply {
            camera = CodeScanner.CAMERA_BACK
            formats = listOf(BarcodeFormat.QR_CODE)
            autoFocusMode = AutoFocusMode.CONTINUOUS
            // SINGLE mode hands one decoded code to the callback per preview run, and the preview
            // is restarted through applyScanning.
            scanMode = ScanMode.SINGLE
            isAutoFocusEnabled = true
            isFlashEnabled = false
            // Decoding runs off the main thread, so the result is handed back to the UI thread
            decodeCallback = DecodeCallback {
                requireActivity().runOnUiThread {
                    // Null text becomes an empty string, which does not start with "http" and so
                    // is sent as a check-in code.
                    onCodeScanned(it.text ?: "")
                }
            }
        }
        requestCameraPermission()
    }

    private fun bindLabels() {
        binding.apply {
            tvHint.text = stringProvider.translate("place_qrcode_in_the_middle")
            tvGallery.text = stringProvider.translate("select_from_gallery")
        }
    }

}
