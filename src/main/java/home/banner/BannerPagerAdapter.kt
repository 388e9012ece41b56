package home.banner

import com.talsazo.hrd.data.model.response.success.highlight.Highlight

/**
 * The home banner of a content provider's highlights. Its screen handles the taps on a highlight.
 */
class BannerPagerAdapter {

    interface BannerClickListener {
        fun onBannerClick(mHighlight: Highlight)
    }
}
