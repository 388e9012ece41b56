/*
 * Supplies one ViewPager page for each image entry in the list. Each page is inflated from a
 * layout, and its ImageView shows the entry's image. Tapping a page opens a ZoomImageDialog with
 * that same image. The inflated view is itself the key object: it is added to the container on
 * creation, removed on destroy and matched by equality.
 */
package newsupdate.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.dialog.custom.ZoomImageDialog
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.kha.R

class NewsBannerAdapter(private val context: Context, private val mNewsUpdateImageList: List<NewsUpdate.Image>) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return mNewsUpdateImageList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The null root means the view is not attached on inflation, so it must be added to the
        // container by hand below.
        val view = View.inflate(context, R.layout.vh_news_update_banner_item, null)
        val imageView = view.findViewById<ImageView>(ViewIds.imgBanner)
        imageView.loadWithBlank(mNewsUpdateImageList[position].image)

        // The listener captures this page's position, so it always zooms the image the page was
        // built for.
        view.setOnClickListener {
            val zoomImageDialog = ZoomImageDialog(context)
            zoomImageDialog.show(mNewsUpdateImageList[position].image)
        }
        container.addView(view)

        return view

    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
