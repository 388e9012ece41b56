/*
 * Shows the preview items in a ViewPager2 using the PreviewModel found in the host activity's
 * intent. The adapter is told which page is selected each time the page changes. The download
 * button takes the adapter's selected content, works out a file name and enqueues it with
 * DownloadHelper. Below API 33 it first requests storage permissions. Pausing the fragment pauses
 * whichever holder the adapter reports as playing.
 */
package com.talsazo.hrd.ui.commo.preview

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.viewpager2.widget.ViewPager2
import app.dictionary.Dictionary
import app.preview.PreviewAdapter
import app.ui.binding.FragmentPreviewBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.openAppSettings
import com.talsazo.core.utils.extension.requestPermissions
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.showSnackbar
import com.talsazo.hrd.data.model.ui.PreviewModel
import com.talsazo.hrd.util.PermissionHelper
import org.koin.android.ext.android.inject
import util.download.DownloadHelper

class PreviewFragment: BaseBindingFragment<FragmentPreviewBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentPreviewBinding {
        return FragmentPreviewBinding.inflate(inflater, container, false)
    }

    override fun getErrorSources(): List<BaseViewModel> {
        return listOf()
    }

    /**
     * The Koin delegate resolves the dictionary on first use, which here is only inside the
     * permission-denied snackbar.
     */
    private val languageManager: Dictionary by inject()

    private val previewAdapter: PreviewAdapter by lazy {
        PreviewAdapter()
    }

    override fun initViews() {
        super.initViews()

        bindClickListeners()
        setupPager()
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when the fragment leaves the foreground. If no holder is playing, the
        // safe call does nothing.
        previewAdapter.playingHolder?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun bindClickListeners() {
        with(viewBinding.toolbarBinding) {
            setOnDelayClickListener(btnClose) {
                requireActivity().finish()
            }
            setOnDelayClickListener(btnDownload) {
                val activity = requireActivity()

                // Both the direct path and the permission-granted path share this lambda. If the
                // adapter has no selected content, the lambda does nothing.
                val onAllow: () -> Unit = {

                    previewAdapter.selectedContent?.let { content ->
                        val url = content.url
                        // When there is no file name, it is built from the current milliseconds
                        // and the text after the key's last dot. For example, at time 123 the key
                        // "docs/report.pdf" gives "123.pdf". A key with no dot contributes the
                        // whole key.
                        val fileName = if (content.fileName.isNullOrEmpty())
                            "${System.currentTimeMillis()}.${content.key?.substringAfterLast(".")}"
                        else content.fileName

                        // Without a URL there is nothing to enqueue, so the user gets a snackbar
                        // instead.
                        if (url != null) {
                            DownloadHelper.enqueueDownload(requireActivity(), url.toUri(),
                                fileName
                            )
                        } else {
                            activity.showSnackbar("Download failed.", -1)
                        }
                    }
                }

                // On TIRAMISU (API 33) and above, the download starts without asking for storage
                // permissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    onAllow.invoke()
                } else {
                    // If the user refuses, a snackbar with translated text offers a shortcut to
                    // the app settings screen.
                    activity.requestPermissions(
                        permissions = PermissionHelper.getStoragePermissionList().toList(),
                        allow = onAllow,
                        deny = {
                            activity.showSnackbar(
                                message = languageManager.translate("android_deny_permission_storage_msg"),
                                actionText = languageManager.translate("android_setting_msg"),
                                action = {  activity.openAppSettings() }
                            )
                        }
                    )
                }
            }
        }
    }

    private fun setupPager() {
        with(viewBinding) {
            // Reads the model that PreviewActivity.start stored under "VALUE".
            val value = requireActivity().intent.getParcelableExtra<PreviewModel>("VALUE")

            previewPager.adapter = previewAdapter
            // Keeps the adapter's selectedPosition in step with the visible page.
            previewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    previewAdapter.selectedPosition = position
                }
            })
            // If the extra is missing, the pager keeps an empty adapter.
            value?.let {
                previewAdapter.addAll(it.content)
                // The items must be added first so the target position exists. Passing false jumps
                // straight to the page without a scroll animation.
                previewPager.setCurrentItem(it.position, false)
            }
        }
    }
}
