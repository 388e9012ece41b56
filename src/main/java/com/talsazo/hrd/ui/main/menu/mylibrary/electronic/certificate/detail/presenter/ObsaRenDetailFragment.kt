/*
 * Shows one certificate's detail screen and saves its image to the device gallery. The certificate
 * arrives as a Parcelable extra on the host activity's intent. initViews reads it into the view
 * model and binds that view model to the layout. onDataReady then fills the view model's texts
 * from Dictionary and its colour hex strings from Preferences, and tints the header and action
 * button. Tapping the action button saves at once if storage access is already held; otherwise it
 * asks for access and saves from the permission result.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.detail.presenter

import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.base.BaseBindingFragment
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import app.config2.Preferences
import app.ui.binding.CertificateDetailBinding
import app.dictionary.Dictionary
import model.CertificateItem
import org.koin.android.ext.android.inject

class ObsaRenDetailFragment :
    BaseBindingFragment<CertificateDetailBinding>(R.layout.fragment_e_certificate_detail) {

    /**
     * It is not assigned in this class, so it must be set before initViews or onDataReady run,
     * because reading an unset lateinit property throws.
     */
    lateinit var viewModel: ObsaRenDetailViewModel
    private val preferences: Preferences by inject()
    private val strings: Dictionary by inject()

    private fun bindToolbarClicks() {
        binding.headerBinding.icon.setOnThrottledClickListener {
            requireActivity().onBackPressed()
        }
        binding.actionButton.setOnThrottledClickListener {
            requestStoragePermission()
        }
    }

    private fun readCertificateExtra() {
        val certificate =
            requireActivity().intent.getParcelableExtra<CertificateItem>("EXTRA_E_CERTIFICATE")

        // With no extra, the view model keeps its empty default item; assigning one notifies all
        // bindings through the certificate setter.
        if (certificate != null) {
            viewModel.certificate = certificate
        }
    }

    private fun requestStoragePermission() {
        if (!PermissionHelper.isStorageGranted(requireActivity())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PermissionHelper.getStoragePermissionList().toTypedArray(), MY_PERMISSIONS_REQUEST)
            }
        } else {
            saveCertificateImage()
        }
    }

    /**
     * Despite their names, these view model fields hold colour hex strings: subtitle is the
     * toolbar text colour, imageUrl is the toolbar colour and dateText is the button colour.
     */
    private fun bindCertificateViews() {
        binding.headerBinding.icon.setImageTintHex(viewModel.subtitle)
        binding.headerBinding.label.setTextColorHex(viewModel.subtitle)
        binding.headerBinding.label.text = viewModel.title
        binding.headerBinding.root.setBackgroundColorHex(viewModel.imageUrl)
        binding.actionButton.setBackgroundTintHex(viewModel.dateText)
    }

    override fun onDataReady() {
        viewModel.title = strings.getString("e_certification")
        // Two dictionary entries are joined by a single space, so the values "A" and "B" give "A
        // B".
        viewModel.content = "${strings.getString("content")} ${strings.getString("name")}"
        viewModel.description = strings.getString("description")
        viewModel.downloadLabel = strings.getString("download")
        viewModel.imageUrl = preferences.toolbarColor()
        viewModel.subtitle = preferences.toolbarTextColor()
        viewModel.dateText = preferences.buttonColor()
        // Notifying once, after every field is set, lets the bindings refresh with the complete
        // set of values.
        viewModel.notifyAllChanged()
        bindCertificateViews()
    }

    override fun initViews() {
        readCertificateExtra()
        bindToolbarClicks()
        binding.setPresenter(viewModel)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled request gives an empty result array, and a denial gives a non-granted first
        // entry; in both cases the image is not saved.
        if (grantResults.isNotEmpty() && requestCode == MY_PERMISSIONS_REQUEST && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveCertificateImage()
        }
    }

    /**
     * Only a BitmapDrawable image is saved; with any other drawable, or none, nothing is saved.
     */
    fun saveCertificateImage() {
        val bitmap = (binding.iconImage.drawable as? BitmapDrawable)?.bitmap ?: return
        MediaFileUtils.saveBitmapToGallery(
            requireContext(),
            bitmap
        )
    }

    companion object {
        /**
         * Ties the request made in requestStoragePermission to the check in
         * onRequestPermissionsResult.
         */
        private const val MY_PERMISSIONS_REQUEST = 5
    }

}
