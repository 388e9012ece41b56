/*
 * Shows the user's QR card and saves it to the gallery as a JPEG. Profile details come from
 * Preferences, and labels come from Dictionary. The activity-scoped QrCheckInBaseViewModel drives
 * two flows. Each popupText value is encoded into the QR image. Each timestamp value asks for
 * storage permission, renders the download layout to a bitmap and writes it through MediaStore on
 * Android Q and above, or straight into the public Pictures folder below Q. The pager and tabs
 * below the card show scan pages, and the activity's MODE extra decides whether the tabs and which
 * toolbar title appear.
 */
package com.talsazo.hrd.ui.main.qrcode5

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.drawToBitmap
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.loadUrl
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.openAppSettings
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.showSnackbar
import com.talsazo.hrd.extension.show
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.FragmentQrCodeBinding
import encoder.QrEncoder
import java.io.File
import java.io.FileOutputStream
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.config2.Preferences
import app.dictionary.Dictionary

class QrCodeFragment : BaseBindingFragment<FragmentQrCodeBinding>() {
    private val qrInfo: Preferences by inject()
    private val stringProvider: Dictionary by inject()
    /**
     * sharedViewModel scopes this instance to the host activity, so other fragments there can push
     * popupText and timestamp values seen here.
     */
    private val viewModel: QrCheckInBaseViewModel by sharedViewModel()

    /**
     * Each read builds a new adapter bound to the child fragment manager and the view lifecycle,
     * so it may only be read after the view exists; setupViewPager reads it once.
     */
    private val adapter: QrCodePagerAdapter
        get() = QrCodePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentQrCodeBinding = FragmentQrCodeBinding.inflate(inflater, container, false)


    /**
     * The pager adapter must be set before setupTabs, because TabLayoutMediator.attach fails when
     * the ViewPager2 has no adapter.
     */
    override fun initViews() {
        super.initViews()
        setupToolbar()
        setupViewPager()
        setupTabs()
        bindQrInfo()
    }

    override fun observeErrors() {
        super.observeErrors()
        viewModel.apply {
            observeLiveData(popupText, ::handleQrCode)
            // Every new timestamp triggers a save, so each emission writes one more image file.
            observeLiveData(timestamp, ::capture)
        }
    }

    override fun getErrorSources(): List<BaseViewModel> = listOf()


    /**
     * A null timestamp is ignored; a non-null one is passed to saveQrImage and only used to build
     * the file name.
     */
    private fun capture(time: Long?) {
        time?.run(saveQrImage)
    }

    private val saveQrImage = { time: Long ->
        val activity = requireActivity()
        activity.requestPermissions(
            PermissionHelper.getStoragePermissionList().toList(),
            {
                // drawToBitmap needs layoutDownload to be laid out already, or it throws.
                val bitmap = getViewBinding().layoutDownload.drawToBitmap()
                // Q and above take the MediaStore path; older versions write to the file system
                // directly with the storage permission just granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveToMediaStore(time, bitmap)
                } else {
                    saveToExternalStorage(time, bitmap)
                }
                activity.showSnackbar(stringProvider.get("download_complete"), Snackbar.LENGTH_SHORT)
            }, {
                // On denial no file is written; the snackbar's action sends the user to the app's
                // system settings to grant access by hand.
                activity.showSnackbar(
                    stringProvider.get("needs_photos_access"),
                    actionText = stringProvider.get("android_setting_msg"),
                    action = {
                        activity.openAppSettings()
                    })
            }
        )
    }

    /**
     * A null text leaves the current image; otherwise the text is encoded into a 1024-pixel bitmap
     * and shown in imgQrcode.
     */
    private fun handleQrCode(popupText: String?) {
        popupText?.run {
            getViewBinding().imgQrcode.setImageBitmap(
                QrEncoder(this, "TEXT_TYPE", 1024).getBitmap(0)
            )
        }
    }

    /**
     * The name comes from the timestamp, so time 123 gives "IMG_123.jpg" under Pictures; the same
     * timestamp twice gives the same display name.
     */
    private fun saveToMediaStore(time: Long, bitmap: Bitmap) {
        ("IMG_${time}.jpg").also { imgName ->
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, imgName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    // Keep the entry pending until the image has been written
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
            }
            requireActivity().run {
                val resolver = contentResolver
                // insert can return null; then no stream is opened, nothing is compressed and the
                // update below is skipped.
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

                uri?.run {
                    resolver.openOutputStream(this)
                }.also {
                    // use closes the stream after compress, so the bytes are flushed before
                    // IS_PENDING is cleared.
                    it?.use {
                        bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            it
                        )
                    }
                }

                // Clearing first means the update below changes only IS_PENDING and leaves the
                // name, type and path set at insert untouched.
                values.clear()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.IS_PENDING, 0)
                }
                uri?.run {
                    // Setting IS_PENDING to 0 makes the finished image visible to other apps.
                    resolver.update(this, values, null, null)
                }
            }
        }
    }


    /**
     * Used only below Q, where the public Pictures directory can be written by path.
     */
    private fun saveToExternalStorage(time: Long, bitmap: Bitmap) {
        ("IMG_${time}.jpg").also { imgName ->

            val file = FileOutputStream(
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    imgName
                )
            )
            // Quality 100 keeps JPEG loss lowest; use closes the stream even if compress throws.
            file.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, file) }
        }
    }
    private fun bindQrInfo() {
        getViewBinding().run {
            imgLogo.loadUrl(qrInfo.getLogoUrl())
            layoutLogo.setBackgroundTintHex(qrInfo.getThemeColor())
            // First and last names are joined with one space, so "Ana" and "Lee" show as "Ana
            // Lee".
            val name = qrInfo.getFirstName() + " " + qrInfo.getLastName()
            tvName.text = name
            tvPosition.text = qrInfo.getPosition()
        }
    }

    private fun setupTabs() {
        getViewBinding().run {
           // List order must match pager positions, because bindTabItem picks entry idx for the
           // tab at pager position idx.
           val tabIndicator = listOf(stringProvider.get("my_qr") to R.drawable.ic_profile5_qr,
               stringProvider.get("scan") to R.drawable.ic_home5_scan)

            tlQrCode.run {
                // The tab strip is shown only when MODE is 1, and a missing extra counts as 1.
                visibility = if(requireActivity().intent.getIntExtra("MODE", 1) == 1) View.VISIBLE else View.GONE
                // The theme color must be a string Color.parseColor accepts, such as "#RRGGBB", or
                // this throws IllegalArgumentException.
                setSelectedTabIndicatorColor(Color.parseColor(qrInfo.getThemeColor()))
                addOnTabSelectedListener(
                    object : TabLayout.OnTabSelectedListener {
                        // SRC_ATOP recolors only the icon's opaque pixels: white while selected,
                        // neutral grey once unselected.
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            ).also { textColor ->
                                tab.getIcon()?.setColorFilter(
                                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                        textColor,
                                        BlendModeCompat.SRC_ATOP
                                    )
                                )
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.global_color_neutral_grey_500
                            ).also { textColor ->
                                tab.getIcon()?.setColorFilter(
                                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                        textColor,
                                        BlendModeCompat.SRC_ATOP
                                    )
                                )
                            }
                        }

                        override fun onTabReselected(tab: TabLayout.Tab) {}
                    }
                )
            }
            // The mediator makes one tab per adapter item and fills each from tabIndicator.
            TabLayoutMediator(tlQrCode, vpQrCode) { tab: TabLayout.Tab, idx: Int ->
                bindTabItem(tabIndicator, this@QrCodeFragment, tab, idx)
            }.attach()
            // Restores the section index kept in the shared view model.
            tlQrCode.selectTab(tlQrCode.getTabAt(viewModel.sectionIndex))
        }
    }

    private fun bindTabItem(
        tabList: List<Pair<String,Int>>,
        fragment: QrCodeFragment,
        tab: TabLayout.Tab,
        idx: Int
    ) {
        tab.setText(tabList[idx].first)
        tab.setIcon(ContextCompat.getDrawable(fragment.requireContext(), tabList[idx].second))
    }

    private fun setupViewPager() {
        getViewBinding().run {
            vpQrCode.adapter = adapter
            // Swiping is off, so pages change only through tab taps or code.
            vpQrCode.isUserInputEnabled = false
        }

    }

    private fun setupToolbar() {
        getViewBinding().run {

            // MODE 2 gives the scanning title; any other value, including a missing extra, gives
            // the QR code title.
            val title = if(requireActivity().intent.getIntExtra("MODE", 1) == 2)
                stringProvider.get("scan_qr_code")
            else
                stringProvider.get("qr_code")

            with(toolBar) {
                setupActionBar(requireActivity(),
                    {
                        // The lambda configures the toolbar's leading image as a back chevron that
                        // runs the activity's back handling.
                        setImageResource(R.drawable.ic_chevron_left)
                        setOnDelayClickListener {
                            requireActivity().onBackPressed()
                        }
                        show()
                    },
                    textTitle = title,
                    pref = qrInfo)
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
