/*
 * Shows a searchable, paged list of certificates and lets the user add a new one from an image or
 * a URL. The fragment hands loading to an MVP presenter and renders results in the view callbacks,
 * reading from CertificatePagerPresenter. Submitting a search, clearing the search, pulling to
 * refresh and a successful add result all call presenter.stop(), while paging calls
 * presenter.start(). Adding runs through a dialog. The dialog's image branch checks storage
 * permission, picks an image, crops it and opens the upload screen. The URL branch opens a URL
 * screen. Both screens are started with request code 999.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.talsazo.core.utils.extension.openAppSettings
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.utils.extension.showSnackbar
import com.talsazo.hrd.base.BaseBindingFragment
import com.talsazo.hrd.custom.dialog.custom.AddObsaRenDialog
import com.talsazo.hrd.custom.dialog.custom.NameObsaRenDialog
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.AddObsaRenUploadFileActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.AddObsaRenUrlActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.detail.ObsaRenDetailActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.adapter.ObsaRenAdapter
import com.talsazo.hrd.ui.main.webview.WebviewActivity
import com.talsazo.hrd.util.KeyboardUtil
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import app.ui.binding.ListFragmentBinding
import model.CertificateItem
import certificate.EventViewModel
import org.koin.android.ext.android.inject
import app.dictionary.Dictionary

class ObsaRenFragment :
    BaseBindingFragment<ListFragmentBinding>(R.layout.fragment_e_certificate_external),
    ObsaRenExternalView {

    lateinit var presenter: ObsaRenExternalMvpPresenter
    lateinit var obsaRenViewModel: CertificatePagerPresenter
    /**
     * This comes from the activity's ViewModelProvider, so other fragments of the same activity
     * share it. It is assigned in initListeners, so showLoading must not run before that.
     */
    private lateinit var eventViewModel: EventViewModel
    private val dictionary by inject<Dictionary>()
    /**
     * This is lazy because requireContext only works once the fragment is attached.
     */
    private val nameObsaRenDialog by lazy {
        NameObsaRenDialog(requireContext())
    }
    /**
     * This is assigned in initListeners after the tvEmpty click listener is set. The listener only
     * reads it when tapped.
     */
    lateinit var dialogAddObsaRen:AddObsaRenDialog

    private val obsaRenAdapter by lazy {
        ObsaRenAdapter()
    }

    /**
     * Both launchers are registered as property initializers, because registerForActivityResult
     * must be called before the fragment is started.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // The !! throws if a RESULT_OK result carries no data Uri.
            val uri = result.data?.data!!
            // Reads the file path of the picked image before it is cropped.
            val cursor =
                requireContext().contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
            // When the query returns no cursor, each call here is skipped and onFilePicked
            // receives an empty string.
            cursor?.moveToFirst()
            val name = cursor?.getColumnIndex(arrayOf(MediaStore.Images.Media.DATA)[0])
            obsaRenViewModel.onFilePicked(cursor?.getString(name?:0) ?: "")
            cursor?.close()
            // Cropping starts from the original uri, whether or not a path was found.
            cropLauncher.launch(
                options(uri) {
                    setGuidelines(CropImageView.Guidelines.ON)
                }
            )
        }
    }

    /**
     * Only a successful crop continues to the upload screen. A cancelled or failed crop does
     * nothing.
     */
    private val cropLauncher = registerForActivityResult(
        CropImageContract(),
    ) { result ->
        if (result.isSuccessful) {
            openUploadFile(result.uriContent)
        }
    }

    override fun initListeners() {
        // presenter and obsaRenViewModel are lateinit and must be assigned before
        // initListeners runs.
        lifecycle.addObserver(presenter)
        binding.setPresenter(obsaRenViewModel)
        setupRecycler()
        setupSearch()
        // applyStroke draws a 2-unit gray68 stroke on the view.
        binding.searchEditText.applyStroke()
        binding.tvEmpty.applyStroke()

        eventViewModel = ViewModelProvider(requireActivity()).get(EventViewModel::class.java)

        dialogAddObsaRen = AddObsaRenDialog(requireContext(),dictionary)

        // reload runs last, so the binding, adapter, eventViewModel and dialog are all ready for
        // any callback.
        presenter.reload()
    }

    override fun initObservers() {

    }

    /**
     * This renders the current certificates and stops the refresh spinner. A non-empty list is
     * scrolled to the top, shown and refilled, and its categoryId is published to eventViewModel.
     * An empty list is made invisible and the empty layout is shown instead.
     */
    override fun showLoading() {
        binding.refreshLayout.isRefreshing = false
        if (obsaRenViewModel.certificates.isNotEmpty()) {
            binding.recyclerList.scrollToPosition(0)
            binding.recyclerList.isVisible = true
            binding.layoutToolbar.root.isVisible = false
            eventViewModel.updateCategoryId(obsaRenViewModel.categoryId)
            obsaRenAdapter.updateItems(obsaRenViewModel.certificates)
            obsaRenAdapter.notifyDataSetChanged()
        } else {
            binding.recyclerList.isInvisible = true
            binding.layoutToolbar.root.isVisible = true
        }
    }

    override fun hideLoading() {
        // Only the adapter's loading state is touched here; list contents are replaced in
        // showLoading.
        obsaRenAdapter.finishLoading()
    }

    override fun showEmptyState() {
        // Only the text is set; the empty layout's visibility is handled by showLoading.
        binding.layoutToolbar.noContentText.text = obsaRenViewModel.emptyMessage
    }

    private fun setupSearch() {
        // Only the search IME action stores the query and reloads. Returning false leaves the key
        // to the default editor handling.
        binding.searchEditText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                obsaRenViewModel.searchQuery = binding.searchEditText.text.toString()
                KeyboardUtil.hideKeyboard(binding.searchEditText)
                presenter.stop()
            }
            false
        }
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The clear icon is visible only while the field holds text.
                if (s.toString().isNotEmpty()) {
                    binding.imgSearch.isVisible = true
                } else {
                    binding.imgSearch.isVisible = false
                }
            }
        })
        binding.tvEmpty.setOnThrottledClickListener {
            showAddObsaRenDialog()
        }
        binding.imgSearch.setOnThrottledClickListener {
            // setText("") also fires afterTextChanged, which hides the clear icon. The stored
            // query is reset before stop so the reload uses an empty query.
            binding.searchEditText.setText("")
            obsaRenViewModel.searchQuery = ""
            presenter.stop()
        }

        binding.refreshLayout.setOnRefreshListener {
            // The spinner is turned off again in showLoading.
            binding.refreshLayout.isRefreshing = true
            presenter.stop()
        }
    }

    private fun setupRecycler() {

        binding.recyclerList.adapter = obsaRenAdapter

        // Paging calls start, while every reset path in this class calls stop.
        obsaRenAdapter.loadMoreListener = {
            presenter.start()
        }

        // The see-detail click is passed to presenter.addCertificate with the tapped item.
        obsaRenAdapter.setClickSeeDetailListener {
            presenter.addCertificate(it)
        }

        obsaRenAdapter.setItemClickListener {
            // The dialog shows the item's name, or an empty message when the name is null.
            nameObsaRenDialog.showDialog(
                headerText = obsaRenViewModel.dialogTitle,
                closeText = obsaRenViewModel.dialogSubtitle,
                message = it.name.orEmpty()
            )
        }

    }

    override fun showCertificate(certificate: CertificateItem) {
        ObsaRenDetailActivity.start(requireActivity(), certificate)
    }

    override fun showCertificateDetail(item: CertificateItem) {
        // This does nothing when the fragment is not attached. A null url or name is passed as an
        // empty string.
        activity?.let { WebviewActivity.start(it, item.url.orEmpty(), titleName = item.name.orEmpty()) }
    }

    private fun openAddObsaRenUrl(){
        // Both add screens use request code 999, so onActivityResult handles either one the same
        // way.
        startActivityForResult(
            AddObsaRenUrlActivity.createIntent(requireContext()),
            999
        )
    }

    private fun openUploadFile(uri: Uri?) {
        startActivityForResult(
            AddObsaRenUploadFileActivity.newIntent(requireContext(), uri),
            999
        )
    }

    private fun View.applyStroke() {
        setStrokeRes(2, R.color.gray68)
    }

    private fun showAddObsaRenDialog(){
        dialogAddObsaRen.showDialog({pickImage()},{openAddObsaRenUrl()})
    }

    /**
     * The storage permissions from PermissionHelper are requested. Allow opens the gallery picker
     * through pickImageLauncher. Deny shows a snackbar whose action opens the app settings, with
     * both texts taken from the dictionary.
     */
    private fun pickImage(){

        requireActivity().apply {
            requestPermissions(
                PermissionHelper.getStoragePermissions().toList(),
                allow = {
                    val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    pickImageLauncher.launch(intent)
                },
                deny = {
                    showSnackbar(dictionary.getText("android_deny_permission_storage_msg"), actionText = dictionary.getText(
                        "android_setting_msg")) {
                        openAppSettings()
                    }
                }
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results and other request codes are ignored.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            presenter.stop()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 5 is handled, and only the first grant result is checked.
        if (requestCode == 5 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

            val chooserIntent = Intent.createChooser(photoPickerIntent, "Select image")

            startActivityForResult(chooserIntent, 7)
        }
    }


    companion object {
        /**
         * The fragment is created without arguments, so presenter and obsaRenViewModel still have
         * to be assigned before initListeners runs.
         */
        fun newInstance(): ObsaRenFragment {
            return ObsaRenFragment()
        }
    }
}
