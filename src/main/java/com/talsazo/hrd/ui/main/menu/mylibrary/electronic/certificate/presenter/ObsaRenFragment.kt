/*
 * Runs a two-tab certificate screen where a ViewPager2 and two header layouts (layoutBody for page
 * 0, layoutTop for page 1) stay in sync both ways. A header click restyles both headers and moves
 * the pager, and a swipe performs the matching header click. Certificate counts come from the
 * presenter through showCertificates and showEmptyState, and from an activity-scoped
 * EventViewModel. All of them are written into ObsaRenViewModel, whose setters refresh the
 * binding. The presenter and viewModel must be assigned before initViews runs.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.config2.Preferences
import app.dictionary.Dictionary
import app.mylibrary.tabs.MyLibraryPagerAdapter
import app.ui.binding.CertificateBinding
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.base.BaseBindingFragment
import com.talsazo.hrd.extension.setGradientStroke
import com.talsazo.hrd.extension.setImageTintHex
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import certificatemodel.CertificateResponse
import certificate.EventViewModel
import org.koin.android.ext.android.inject

class ObsaRenFragment : BaseBindingFragment<CertificateBinding>(R.layout.fragment_e_certificate),
    ObsaRenView {

    private val dataSource: Preferences by inject()
    private val stringProvider: Dictionary by inject()

    private var viewCache = mutableMapOf<Int, View>()

    /**
     * Lateinit and assigned from outside, so any access before assignment (initViews, onResume,
     * the click handlers) throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ObsaRenViewModel
    lateinit var viewPagerAdapter: MyLibraryPagerAdapter

    private lateinit var eventViewModel: EventViewModel

    lateinit var presenter: ObsaRenListPresenter

    /**
     * Each handler puts the clicked header into the tinted state and the other into gray, then
     * selects its page. The pager callback then clicks the same header again; that second pass
     * repeats the same styling, and its setCurrentItem targets the page that is already current,
     * which ends the loop.
     */
    private fun setupTopicLayouts() {
        binding.certificateView.run {
            layoutBody.setOnThrottledClickListener {
                activateBackground(layoutBody)
                deactivateBackground(layoutTop)
                colorActiveText(tvSubtitle)
                colorInactiveText(tvTitle)
                tintActiveIcon(imgClose)
                tintActiveIcon(imgStatus)
                tintInactiveIcon(imgMore)
                tintInactiveIcon(imgShare)
                imgAvatar.visibility = View.VISIBLE
                imgBack.visibility = View.GONE
                binding.pager.setCurrentItem(0)
            }

            layoutTop.setOnThrottledClickListener {
                activateBackground(layoutTop)
                deactivateBackground(layoutBody)
                colorActiveText(tvTitle)
                colorInactiveText(tvSubtitle)
                tintActiveIcon(imgMore)
                tintActiveIcon(imgShare)
                tintInactiveIcon(imgClose)
                tintInactiveIcon(imgStatus)
                imgAvatar.visibility = View.GONE
                imgBack.visibility = View.VISIBLE
                binding.pager.setCurrentItem(1)
            }
        }
    }

    /**
     * Used as a LiveData observer, so each emitted value replaces the label wholesale and the
     * setter refreshes the binding.
     */
    private fun forwardExternalCount(value: String) {
        viewModel.externalCount = value
    }

    private fun forwardInternalCount(value: String) {
        viewModel.internalCount = value
    }

    private fun setupViewPager() {
        viewPagerAdapter = MyLibraryPagerAdapter(childFragmentManager, lifecycle)
        binding.pager.run {
            adapter = viewPagerAdapter
            // Swipes reach the headers only through this callback; without it the header styling
            // would lag behind the visible page.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Position 0 maps to layoutBody and any other position maps to layoutTop.
                    if (position == 0)
                        binding.certificateView.layoutBody.performClick()
                    else
                        binding.certificateView.layoutTop.performClick()
                }
            })
        }
    }

    /**
     * Active styling reads viewModel.tintColor, so it depends on onDataReady having set the theme
     * colour first.
     */
    private fun tintActiveIcon(view: ImageView) = view.setImageTintHex(viewModel.tintColor)

    private fun tintInactiveIcon(view: ImageView) = view.setImageTintRes(R.color.gray_A9A9A9)

    private fun colorActiveText(view: TextView) = view.setTextColorHex(viewModel.tintColor)

    private fun colorInactiveText(view: TextView) = view.setTextColorRes(R.color.gray_A9A9A9)

    /**
     * Draws a 2-unit stroke in the tint and fills with the same tint passed through
     * ColorShades.withAlpha at 10, giving a faint background of the active colour.
     */
    private fun activateBackground(view: View) =
        view.setGradientStroke(
            width = 2,
            color = viewModel.tintColor,
            colorHex = ColorShades.withAlpha(viewModel.tintColor, 10),
        )

    private fun deactivateBackground(view: View) =
        view.setStrokeRes(
            width = 2,
            strokeColorRes = R.color.gray_A9A9A9,
            fillColorHex = ColorShades.withAlpha("#A9A9A9", 10),
        )

    /**
     * For internalCount 5 and externalCount 3, the labels become "5 " plus the e_certification
     * text, and "3 " plus the upload text, a space, then the e_certification text.
     */
    override fun showCertificates(results: CertificateResponse) {
        viewModel.apply {
            internalCount = "${results.internalCount} ${stringProvider.getString("e_certification")}"
            externalCount = "%s %s %s".format(
                results.externalCount,
                stringProvider.getString("upload"),
                stringProvider.getString("e_certification")
            )
            notifyAllChanged()
        }
    }

    /**
     * The tint must be stored before the click, because the click handler reads it to colour the
     * selected header.
     */
    override fun onDataReady() {
        viewModel.tintColor = dataSource.themeColor
        binding.certificateView.layoutBody.performClick()
    }

    override fun initViews() {

        lifecycle.addObserver(presenter)
        binding.setPresenter(viewModel)

        setupViewPager()
        setupTopicLayouts()

        // Scoped to the activity, so these counts are shared with anything else in the same
        // activity. Observing with this ties the subscriptions to the fragment's lifecycle.
        eventViewModel = ViewModelProvider(requireActivity())[EventViewModel::class.java]
        eventViewModel.externalCount.observe(this, ::forwardExternalCount)
        eventViewModel.internalCount.observe(this, ::forwardInternalCount)
    }

    override fun onResume() {
        super.onResume()
        // The flag lives in the view model, so refresh runs once for each view-model instance
        // rather than on every resume.
        if (!viewModel.loaded) {
            viewModel.loaded = true
            presenter.refresh()
        }
    }

    /**
     * Shows zero in both labels using the same formats as showCertificates; the count setters
     * already trigger the binding refresh.
     */
    override fun showEmptyState() {
        viewModel.apply {
            internalCount = "0 ${stringProvider.getString("e_certification")}"
            externalCount = "%s %s %s".format(
                "0",
                stringProvider.getString("upload"),
                stringProvider.getString("e_certification")
            )
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Drops cached View references once the view hierarchy is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {

        fun create(): ObsaRenFragment {
            return ObsaRenFragment()
        }
    }
}
