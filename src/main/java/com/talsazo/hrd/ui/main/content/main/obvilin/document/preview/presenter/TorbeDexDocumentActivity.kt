/*
 * Shows a PDF that is downloaded from a URL in the launching Intent, with a seek bar that moves
 * page by page. start puts the URL, name and download flag into extras. initListeners copies them
 * into TorbeDexViewModel, binds the title and download button, observes the MaterialViewModel
 * input stream and then asks for the download. A non-null stream goes to showPdf, whose load and
 * page-change callbacks keep the page text and seek bar in step, while moving the seek bar jumps
 * the viewer.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.document.preview.presenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.base.BaseActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.viewmodel.MaterialViewModel
import com.talsazo.kha.R
import app.ui.binding.PdfViewerBinding
import org.koin.android.ext.android.inject
import timber.log.Timber
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary
import java.io.InputStream

class TorbeDexDocumentActivity :
    BaseActivity<PdfViewerBinding>(R.layout.activity_material_preview_document),
    TorbeDexPresenter {

    /**
     * Must be assigned before initListeners runs: readIntentExtras writes into it, and the title,
     * the download button and the download request read from it.
     */
    lateinit var viewModel: TorbeDexViewModel

    private val stringProvider: Dictionary by inject()

    private val obviLinViewModel: MaterialViewModel by viewModel()

    override fun initViews() {
        binding.headerText.text = stringProvider.getString("done")
    }

    override fun initListeners() {
        lifecycle.addObserver(presenter)
        // Extras must be read first, because bindTitleAndDownloadButton and callDownloadPdf read
        // url, pdfName and allowDownload from viewModel.
        readIntentExtras()
        observeDownloadStream()
        bindTitleAndDownloadButton()
        setupListeners()
        obviLinViewModel.actions.callDownloadPdf(viewModel.url)
    }

    /**
     * Must be set before initListeners, which adds it as a lifecycle observer; the download button
     * later calls showPreview on it.
     */
    lateinit var presenter: TorbeDexView;

    private fun observeDownloadStream() {
        observeLiveData(
            obviLinViewModel.inputStream,
            ::handleDownload
        )
    }


    private fun handleDownload(stream: InputStream?) {
        if (stream == null) {
            return;
        }
        showPdf(stream)
    }

    private fun setupListeners() {
        binding.apply {
            headerText.setOnThrottledClickListener { finish() }
            thumbnailImage.setOnThrottledClickListener { presenter.showPreview() }
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // progress is a zero-based page index. fromUser is not checked, so progress set
                // from updatePageIndicator also reaches this callback.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    binding.pdfView.jumpTo(progress, true)
                }
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    Timber.d("")
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    Timber.d("")
                }
            })
        }
    }


    private fun readIntentExtras() {
        intent?.extras?.getString(EXTRA_URL)?.let { url ->
            viewModel.url = url
        }
        intent?.extras?.getString(EXTRA_PDF_NAME)?.let { url ->
            viewModel.pdfName = url
        }
        // getBoolean returns false when the key is absent, so allowDownload is overwritten
        // whenever extras exist; its default of true stays only when there are no extras.
        intent?.extras?.getBoolean(EXTRA_ALLOW_DOWN_LOAD)?.let { url ->
            viewModel.allowDownload = url
        }
    }

    companion object {

        private const val EXTRA_URL = "EXTRA_URL"
        private const val EXTRA_PDF_NAME = "EXTRA_PDF_NAME"
        private const val EXTRA_ALLOW_DOWN_LOAD = "EXTRA_ALLOW_DOWN_LOAD"

        fun start(context: Context, url: String, pdfName: String, allowDownLoad: Boolean = false) {
            context.startActivity(Intent(context, TorbeDexDocumentActivity::class.java)
                .apply {
                    Bundle().apply {
                        putString(EXTRA_URL, url)
                        putString(EXTRA_PDF_NAME, pdfName)
                        putBoolean(EXTRA_ALLOW_DOWN_LOAD, allowDownLoad)
                    }.also {
                        putExtras(it)
                    }
                })
        }
    }


    fun showPdf(byteStream: InputStream) {
        binding.controlsGroup?.visibility = View.VISIBLE
        binding.controlsBinding?.root?.visibility = View.GONE
        // Pages swipe horizontally and snap one at a time, starting at index 0.
        binding.pdfView
            .fromStream(byteStream)
            .enableSwipe(true)
            .swipeHorizontal(true)
            .defaultPage(0)
            .pageSnap(true)
            .autoSpacing(true)
            .pageFling(true)
            .onLoad { pageCount -> onDocumentLoaded(pageCount) }
            .onPageChange { pageIndex, pageCount ->
                updatePageIndicator(
                    pageIndex,
                    pageCount
                )
            }
            .load()

        binding.pdfView.setPageSnap(true)
    }

    private fun onDocumentLoaded(pageCount: Int) {
        binding.apply {
            currentPageText.text = "1/$pageCount"
            durationText.text = pageCount.toString()
            // The range 0..pageCount-1 makes progress equal to a page index: 10 pages give max 9
            // and the text 1/10.
            seekBar.max = (pageCount - 1)
        }
    }

    private fun updatePageIndicator(pageIndex: Int, pageCount: Int) {
        binding.apply {
            // pageIndex is zero-based: index 2 of 10 shows 3/10 and subtitle 3.
            currentPageText.text = "${pageIndex + 1}/$pageCount"
            subtitleText.text = (pageIndex + 1).toString()
            durationText.text = pageCount.toString()
            viewModel.onPageChanged(pageCount)
            seekBar.progress = pageIndex
        }
    }

    private fun bindTitleAndDownloadButton() {
        binding.totalPageText.text = viewModel.pdfName
        // Clicking the thumbnail runs presenter.showPreview, which downloads and saves the file,
        // so it is shown only when downloading is allowed.
        if (viewModel.allowDownload)
            binding.thumbnailImage.visibility = View.VISIBLE
        else
            binding.thumbnailImage.visibility = View.GONE
    }

}
