/*
 * Builds a news item row around an image ViewPager, which has previous/next arrows and up to ten
 * thumbnail cards. Setup runs once, from the constructor, for the single NewsUpdate passed in. An
 * empty image list collapses the row to zero height. Otherwise the arrows are set, the adapter is
 * created and attached, and the click handlers are bound. Arrow taps, card taps and swipes all
 * change the pager's current item. The page-change listener then refreshes the arrows and the
 * highlighted thumbnail, using a 1-based slide number.
 */
package newsupdate.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.custom.view.WrapContentHeightViewPager
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.helper.AvatarStackHelper
import com.google.android.material.card.MaterialCardView

class NewsUpdateViewHolder(private val context: Context, itemView: View, private val mDataManager: DataManager, private val mNewsUpdate: NewsUpdate) : RecyclerView.ViewHolder(itemView) {

    private lateinit var adapter: NewsBannerAdapter

    /**
     * Setup happens at construction, not on bind, so this holder always shows the NewsUpdate it
     * was created with.
     */
    init {
        setupBanner()
    }


    /**
     * Shows both arrows first, then hides the one that would leave the range. For example, with 3
     * images and current item 2, 2 + 1 == 3 hides next. With a single image, both arrows are
     * hidden.
     */
    private fun updateArrows() {
        itemView.findViewById<ImageView>(ViewIds.prevArrow).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(ViewIds.nextArrow).visibility = View.VISIBLE
        if (itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem + 1 == mNewsUpdate.image_list.size) {
            itemView.findViewById<ImageView>(ViewIds.nextArrow).visibility = View.INVISIBLE
        }
        if (itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem == 0) {
            itemView.findViewById<ImageView>(ViewIds.prevArrow).visibility = View.INVISIBLE
        }
    }

    private fun bindClickListeners() {
        // Changing the current item also fires onPageSelected when the page actually changes,
        // which updates the arrows and the thumbnail highlight as well.
        itemView.findViewById<ImageView>(ViewIds.nextArrow).setOnClickListener {
            itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem =
                itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem + 1
            updateArrows()
        }

        itemView.findViewById<ImageView>(ViewIds.prevArrow).setOnClickListener {
            itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem =
                itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem - 1
            updateArrows()
        }

        // Each card maps to a 0-based pager index and a 1-based slide number: card N selects item
        // N - 1 and highlights slide N.
        itemView.findViewById<MaterialCardView>(ViewIds.layout1).setOnClickListener {
            itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem = 0
            highlightSlide(1)
        }

        itemView.findViewById<MaterialCardView>(ViewIds.layout2).setOnClickListener {
            itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem = 1
            highlightSlide(2)
        }
        itemView.findViewById<MaterialCardView>(ViewIds.layout3).setOnClickListener {
            itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem = 2
            highlightSlide(3)
        }
        itemView.findViewById<MaterialCardView>(ViewIds.layout4).setOnClickListener {
            itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem = 3
            highlightSlide(4)
        }
        itemView.findViewById<MaterialCardView>(ViewIds.layout5).setOnClickListener {
            itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem = 4
            highlightSlide(5)
        }
        itemView.findViewById<MaterialCardView>(ViewIds.layout6).setOnClickListener {
            itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem = 5
            highlightSlide(6)
        }
        itemView.findViewById<MaterialCardView>(ViewIds.layout7).setOnClickListener {
            itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem = 6
            highlightSlide(7)
        }
        itemView.findViewById<MaterialCardView>(ViewIds.layout8).setOnClickListener {
            itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem = 7
            highlightSlide(8)
        }
        itemView.findViewById<MaterialCardView>(ViewIds.layout9).setOnClickListener {
            itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem = 8
            highlightSlide(9)
        }
        itemView.findViewById<MaterialCardView>(ViewIds.layout10).setOnClickListener {
            itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).currentItem = 9
            highlightSlide(10)
        }
    }

    /**
     * The pager starts on item 0, so previous is always hidden here. Next is hidden only when
     * there is exactly one image.
     */
    private fun initArrowsAndSelection() {
        if (mNewsUpdate.image_list.size == 1) {
            itemView.findViewById<ImageView>(ViewIds.prevArrow).visibility = View.INVISIBLE
            itemView.findViewById<ImageView>(ViewIds.nextArrow).visibility = View.INVISIBLE
        } else {
            itemView.findViewById<ImageView>(ViewIds.prevArrow).visibility = View.INVISIBLE
            itemView.findViewById<ImageView>(ViewIds.nextArrow).visibility = View.VISIBLE
        }
        highlightSlide(1)
    }

    // The slide position handed to the helper is 1-based.
    private fun highlightSlide(position: Int) {
        // The context comes from the item view, not from the constructor's context.
        val context = itemView.context
        // Passes all ten image views, all ten cards, the image list and the 1-based slide position
        // to the helper in a single call.
        AvatarStackHelper.bindNewsImages(
            context,
            mDataManager,
            itemView.findViewById<ImageView>(ViewIds.img1),
            itemView.findViewById<ImageView>(ViewIds.img2),
            itemView.findViewById<ImageView>(ViewIds.img3),
            itemView.findViewById<ImageView>(ViewIds.img4),
            itemView.findViewById<ImageView>(ViewIds.img5),
            itemView.findViewById<ImageView>(ViewIds.img6),
            itemView.findViewById<ImageView>(ViewIds.img7),
            itemView.findViewById<ImageView>(ViewIds.img8),
            itemView.findViewById<ImageView>(ViewIds.img9),
            itemView.findViewById<ImageView>(ViewIds.img10),
            itemView.findViewById<MaterialCardView>(ViewIds.layout1),
            itemView.findViewById<MaterialCardView>(ViewIds.layout2),
            itemView.findViewById<MaterialCardView>(ViewIds.layout3),
            itemView.findViewById<MaterialCardView>(ViewIds.layout4),
            itemView.findViewById<MaterialCardView>(ViewIds.layout5),
            itemView.findViewById<MaterialCardView>(ViewIds.layout6),
            itemView.findViewById<MaterialCardView>(ViewIds.layout7),
            itemView.findViewById<MaterialCardView>(ViewIds.layout8),
            itemView.findViewById<MaterialCardView>(ViewIds.layout9),
            itemView.findViewById<MaterialCardView>(ViewIds.layout10),
            mNewsUpdate.image_list,
            position
        )
    }

    /**
     * Needs createAdapter to run first. Otherwise reading the lateinit adapter throws
     * UninitializedPropertyAccessException.
     */
    fun setupPager() {
        itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).adapter = adapter
        itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // ViewPager positions are 0-based, so swiping to item 2 highlights slide 3.
            override fun onPageSelected(position: Int) {

                updateArrows()
                highlightSlide(position + 1)
            }
        })
    }


    /**
     * An empty list skips every other step, so the adapter is never created and the pager is never
     * wired.
     */
    fun setupBanner() {
        if (mNewsUpdate.image_list.isEmpty()) {
            itemView.layoutParams.height = 0
        } else {
            // Order matters: the adapter must exist before setupPager attaches it.
            initArrowsAndSelection()
            createAdapter()
            setupPager()
            bindClickListeners()
        }
    }

    fun createAdapter() {
        adapter = NewsBannerAdapter(context, mNewsUpdate.image_list)
    }


}
