/*
 * Binds lists of people or news images onto a fixed set of views the caller passes in, and decides
 * which slots to show and what to load. The two avatar methods first hide every slot, then show up
 * to four avatars in list order; for five or more entries they add an "N+" count over the fourth
 * slot. The instructor variant also darkens that slot and hides its whole row when the list is
 * empty. The news method shows one card per image, up to ten, and gives the card picked by a
 * 1-based highlight index a wider stroke. Nothing is stored between calls, so each call works only
 * from its arguments and from whatever state the views already hold, which is why each method
 * starts by resetting visibility.
 */
package com.talsazo.hrd.helper

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.learningplaylist.CollaborateGroupList
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.kha.R
import com.google.android.material.card.MaterialCardView

object AvatarStackHelper {

    /**
     * Shows the first avatar slot and passes the possibly null URL to the loadWithThumbFade
     * extension. The view is made visible before loading because both bind methods start every
     * slot as GONE.
     */
    private fun showAvatar(view: ImageView, url: String?) {
        view.visibility = View.VISIBLE
        view.loadWithThumbFade(url)
    }

    /**
     * Same steps as showAvatar, called only for the second slot.
     */
    private fun showAvatarSecond(view: ImageView, url: String?) {
        view.visibility = View.VISIBLE
        view.loadWithThumbFade(url)
    }

    /**
     * Same steps as showAvatar, called only for the third slot.
     */
    private fun showAvatarThird(view: ImageView, url: String?) {
        view.visibility = View.VISIBLE
        view.loadWithThumbFade(url)
    }

    /**
     * Makes the fourth slot's RelativeLayout container visible, not the ImageView itself, so the
     * image shows only if the ImageView inside is already visible; neither bind method changes
     * img4's own visibility.
     */
    private fun showOverflowAvatar(view: ImageView, layout: RelativeLayout, url: String?) {

        layout.visibility = View.VISIBLE
        view.loadWithThumbFade(url)
    }

    /**
     * Turns the fourth slot into an overflow marker by darkening its already loaded image and
     * showing the count of entries not pictured; bindInstructorStack calls it right after
     * showOverflowAvatar on the same view.
     */
    private fun showOverflowCount(context: Context, view: ImageView, url: String?, countView: TextView, count: Int) {

        // MULTIPLY with a translucent black makes the avatar darker so the count text stays
        // readable on top; the filter stays on the view until bindInstructorStack clears it at the
        // start of the next bind.
        view.setColorFilter(
            ContextCompat.getColor(context, R.color.black_transparent),
            PorterDuff.Mode.MULTIPLY
        )

        countView.visibility = View.VISIBLE
        // Count plus a plus sign, for example 3 becomes "3+".
        countView.text = String.format("%d+", count)
    }


    /**
     * INVISIBLE rather than GONE, so the stack keeps its space in the parent layout while showing
     * nothing.
     */
    private fun hideLayout(layout: LinearLayout) {
        layout.visibility = View.INVISIBLE
    }

    /**
     * Fills the instructor avatar row with up to three avatars in list order and the fourth
     * instructor's image in the overflow slot. For five or more instructors it also darkens the
     * fourth slot and shows the remaining count. Context is used only to resolve the darkening
     * color. The list is read by index, so its order decides which faces appear.
     */
    fun bindInstructorStack(
        context: Context,
        layoutImageStack: LinearLayout,
        img1: ImageView,
        img2: ImageView,
        img3: ImageView,
        img4: ImageView,
        layoutImageStack4: RelativeLayout,
        tvSize: TextView,
        mInstructorList: List<Instructor>,

    ) {
        val size = mInstructorList.size
         // Resets every slot before choosing any, so a view bound earlier to a longer list does
         // not keep extra avatars or the count. The row itself is made visible again because an
         // earlier empty list may have hidden it.
         layoutImageStack.visibility = View.VISIBLE
         img1.visibility = View.GONE
         img2.visibility = View.GONE
         img3.visibility = View.GONE
         layoutImageStack4.visibility = View.GONE
         tvSize.visibility = View.GONE
         // Removes the darkening that a previous five-or-more bind left on the fourth image;
         // without it, a list of exactly four would show a dim fourth avatar with no count.
         img4.clearColorFilter()

        // Branches on the exact size: each branch shows slots 1..n for n up to four, and the else
        // branch covers every size of five or more, since a List size is never negative.
        when (size) {
            0 -> {
                // An empty list hides the whole row while keeping its space, instead of only
                // leaving every slot hidden as bindCollaborators does.
                hideLayout(layoutImageStack)
            }
            1 -> {
                showAvatar(img1, mInstructorList[0].image)
            }
            2 -> {
                showAvatar(img1, mInstructorList[0].image)
                showAvatarSecond(img2, mInstructorList[1].image)
            }
            3 -> {
                showAvatar(img1, mInstructorList[0].image)
                showAvatarSecond(img2, mInstructorList[1].image)
                showAvatarThird(img3, mInstructorList[2].image)
            }
            4 -> {
                // Exactly four: all four faces show and tvSize stays GONE, so no count appears.
                showAvatar(img1, mInstructorList[0].image)
                showAvatarSecond(img2, mInstructorList[1].image)
                showAvatarThird(img3, mInstructorList[2].image)
                showOverflowAvatar(img4, layoutImageStack4, mInstructorList[3].image)
            }
            else -> {
                // Five or more: the first four are pictured as in the four case, then the count
                // overlays the fourth slot.
                showAvatar(img1, mInstructorList[0].image)
                showAvatarSecond(img2, mInstructorList[1].image)
                showAvatarThird(img3, mInstructorList[2].image)
                showOverflowAvatar(img4, layoutImageStack4, mInstructorList[3].image)
                // The count is size - 4, the entries with no picture at all; for 7 instructors it
                // shows "3+" over the fourth avatar, which stays pictured underneath.
                showOverflowCount(context, img4, mInstructorList[3].image, tvSize, size - 4)
            }
        }
    }

    /**
     * Applies the same slot rules as bindInstructorStack to collaborator accounts, with three
     * differences: no container row is touched, an empty list only leaves every slot hidden, and
     * the overflow count is shown without darkening the fourth image. Each image comes from the
     * entry's nested account.
     */
    fun bindCollaborators(
        img1: ImageView,
        img2: ImageView,
        img3: ImageView,
        img4: ImageView,
        layoutImageStack4: RelativeLayout,
        tvAmount:TextView,
        collaborateList: List<CollaborateGroupList>,
    ) {
        val size = collaborateList.size
        // Resets all slots to GONE so a view bound earlier to a longer list shows no stale
        // avatars; img4's color filter is not touched here.
        img1.visibility = View.GONE
        img2.visibility = View.GONE
        img3.visibility = View.GONE
        layoutImageStack4.visibility = View.GONE
        tvAmount.visibility = View.GONE

        when (size) {
            // Nothing to show; every slot stays GONE from the reset above.
            0 -> {
            }
            1 -> {
                showAvatar(img1, collaborateList[0].account.image)
            }
            2 -> {
                showAvatar(img1, collaborateList[0].account.image)
                showAvatarSecond(img2, collaborateList[1].account.image)
            }
            3 -> {
                showAvatar(img1, collaborateList[0].account.image)
                showAvatarSecond(img2, collaborateList[1].account.image)
                showAvatarThird(img3, collaborateList[2].account.image)
            }
            4 -> {
                showAvatar(img1, collaborateList[0].account.image)
                showAvatarSecond(img2, collaborateList[1].account.image)
                showAvatarThird(img3, collaborateList[2].account.image)
                showOverflowAvatar(img4, layoutImageStack4, collaborateList[3].account.image)
            }
            else -> {
                // Five or more collaborators: four are pictured, plus a count of the rest.
                showAvatar(img1, collaborateList[0].account.image)
                showAvatarSecond(img2, collaborateList[1].account.image)
                showAvatarThird(img3, collaborateList[2].account.image)
                showOverflowAvatar(img4, layoutImageStack4, collaborateList[3].account.image)
                tvAmount.visibility = View.VISIBLE
                // Count of collaborators without a picture; for example, 6 collaborators gives
                // "2+".
                tvAmount.text = String.format("%d+", size - 4)
            }
        }
    }

    /**
     * Shows up to ten news images in ten fixed cards and marks one of them with a stroke. For a
     * list of n images, cards 1..n become visible in order. The card whose 1-based position equals
     * highlightIndex gets the wider stroke. Cards beyond the list stay invisible, so they keep
     * their space in the layout.
     */
    fun bindNewsImages(
        context: Context,
        mDataManager: DataManager,
        img1: ImageView,
        img2: ImageView,
        img3: ImageView,
        img4: ImageView,
        img5: ImageView,
        img6: ImageView,
        img7: ImageView,
        img8: ImageView,
        img9: ImageView,
        img10: ImageView,
        layout1: MaterialCardView,
        layout2: MaterialCardView,
        layout3: MaterialCardView,
        layout4: MaterialCardView,
        layout5: MaterialCardView,
        layout6: MaterialCardView,
        layout7: MaterialCardView,
        layout8: MaterialCardView,
        layout9: MaterialCardView,
        layout10: MaterialCardView,
        mImageList: List<NewsUpdate.Image>,
        highlightIndex: Int,
    ) {

        val size = mImageList.size

        // Starts every card INVISIBLE; the size branch below shows only the cards that have an
        // image, and INVISIBLE keeps each hidden card's space.
        layout1.visibility = View.INVISIBLE
        layout2.visibility = View.INVISIBLE
        layout3.visibility = View.INVISIBLE
        layout4.visibility = View.INVISIBLE
        layout5.visibility = View.INVISIBLE
        layout6.visibility = View.INVISIBLE
        layout7.visibility = View.INVISIBLE
        layout8.visibility = View.INVISIBLE
        layout9.visibility = View.INVISIBLE
        layout10.visibility = View.INVISIBLE

        // Every card gets the same primaryColor stroke color, so only strokeWidth below sets the
        // highlighted card apart. Color.parseColor throws IllegalArgumentException if primaryColor
        // is not a color string it accepts, which would abort the whole bind before any image
        // loads.
        layout1.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout2.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout3.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout4.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout5.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout6.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout7.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout8.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout9.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout10.strokeColor = Color.parseColor(mDataManager.primaryColor)


        // Matches sizes 1 to 10 only. A list of 0 images, or of more than 10, matches no branch,
        // so every card stays invisible and nothing loads. Hidden cards keep whatever image an
        // earlier bind loaded into them.
        when (size) {
            1 -> {

                // Within each branch, images load before their cards are shown; these cards use
                // loadWithBlank rather than the loadWithThumbFade used by the avatar slots.
                img1.loadWithBlank(mImageList[0].image)
                layout1.visibility = View.VISIBLE

            }
            2 -> {
                img1.loadWithBlank(mImageList[0].image)
                img2.loadWithBlank(mImageList[1].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
            }
            3 -> {

                img1.loadWithBlank(mImageList[0].image)
                img2.loadWithBlank(mImageList[1].image)
                img3.loadWithBlank(mImageList[2].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
            }
            4 -> {

                img1.loadWithBlank(mImageList[0].image)
                img2.loadWithBlank(mImageList[1].image)
                img3.loadWithBlank(mImageList[2].image)
                img4.loadWithBlank(mImageList[3].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
            }
            5 -> {

                img1.loadWithBlank(mImageList[0].image)
                img2.loadWithBlank(mImageList[1].image)
                img3.loadWithBlank(mImageList[2].image)
                img4.loadWithBlank(mImageList[3].image)
                img5.loadWithBlank(mImageList[4].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
                layout5.visibility = View.VISIBLE
            }
            6 -> {

                img1.loadWithBlank(mImageList[0].image)
                img2.loadWithBlank(mImageList[1].image)
                img3.loadWithBlank(mImageList[2].image)
                img4.loadWithBlank(mImageList[3].image)
                img5.loadWithBlank(mImageList[4].image)
                img6.loadWithBlank(mImageList[5].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
                layout5.visibility = View.VISIBLE
                layout6.visibility = View.VISIBLE
            }
            7 -> {

                img1.loadWithBlank(mImageList[0].image)
                img2.loadWithBlank(mImageList[1].image)
                img3.loadWithBlank(mImageList[2].image)
                img4.loadWithBlank(mImageList[3].image)
                img5.loadWithBlank(mImageList[4].image)
                img6.loadWithBlank(mImageList[5].image)
                img7.loadWithBlank(mImageList[6].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
                layout5.visibility = View.VISIBLE
                layout6.visibility = View.VISIBLE
                layout7.visibility = View.VISIBLE
            }
            8 -> {

                img1.loadWithBlank(mImageList[0].image)
                img2.loadWithBlank(mImageList[1].image)
                img3.loadWithBlank(mImageList[2].image)
                img4.loadWithBlank(mImageList[3].image)
                img5.loadWithBlank(mImageList[4].image)
                img6.loadWithBlank(mImageList[5].image)
                img7.loadWithBlank(mImageList[6].image)
                img8.loadWithBlank(mImageList[7].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
                layout5.visibility = View.VISIBLE
                layout6.visibility = View.VISIBLE
                layout7.visibility = View.VISIBLE
                layout8.visibility = View.VISIBLE
            }
            9 -> {

                img1.loadWithBlank(mImageList[0].image)
                img2.loadWithBlank(mImageList[1].image)
                img3.loadWithBlank(mImageList[2].image)
                img4.loadWithBlank(mImageList[3].image)
                img5.loadWithBlank(mImageList[4].image)
                img6.loadWithBlank(mImageList[5].image)
                img7.loadWithBlank(mImageList[6].image)
                img8.loadWithBlank(mImageList[7].image)
                img9.loadWithBlank(mImageList[8].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
                layout5.visibility = View.VISIBLE
                layout6.visibility = View.VISIBLE
                layout7.visibility = View.VISIBLE
                layout8.visibility = View.VISIBLE
                layout9.visibility = View.VISIBLE
            }
            10 -> {

                img1.loadWithBlank(mImageList[0].image)
                img2.loadWithBlank(mImageList[1].image)
                img3.loadWithBlank(mImageList[2].image)
                img4.loadWithBlank(mImageList[3].image)
                img5.loadWithBlank(mImageList[4].image)
                img6.loadWithBlank(mImageList[5].image)
                img7.loadWithBlank(mImageList[6].image)
                img8.loadWithBlank(mImageList[7].image)
                img9.loadWithBlank(mImageList[8].image)
                img10.loadWithBlank(mImageList[9].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
                layout5.visibility = View.VISIBLE
                layout6.visibility = View.VISIBLE
                layout7.visibility = View.VISIBLE
                layout8.visibility = View.VISIBLE
                layout9.visibility = View.VISIBLE
                layout10.visibility = View.VISIBLE
            }
        }

        // Two pixel widths from DisplayHelper: 2 dp for the highlighted card and the conversion of
        // 0 dp for all others.
        val selectedWidth = DisplayHelper(context).dpToPx(2)
        val normalWidth = DisplayHelper(context).dpToPx(0)

        // highlightIndex is 1-based: 3 gives card 3 the 2 dp stroke and sets every other card to
        // the normal width. Any other value, such as 0 or 11, hits the empty else branch and
        // leaves all ten stroke widths as they were. The stroke is applied even to cards the size
        // branch left invisible, for example index 5 with three images.
        when (highlightIndex) {
            1 -> {
                layout1.strokeWidth = selectedWidth
                layout2.strokeWidth = normalWidth
                layout3.strokeWidth = normalWidth
                layout4.strokeWidth = normalWidth
                layout5.strokeWidth = normalWidth
                layout6.strokeWidth = normalWidth
                layout7.strokeWidth = normalWidth
                layout8.strokeWidth = normalWidth
                layout9.strokeWidth = normalWidth
                layout10.strokeWidth = normalWidth
            }
            2 -> {
                layout1.strokeWidth = normalWidth
                layout2.strokeWidth = selectedWidth
                layout3.strokeWidth = normalWidth
                layout4.strokeWidth = normalWidth
                layout5.strokeWidth = normalWidth
                layout6.strokeWidth = normalWidth
                layout7.strokeWidth = normalWidth
                layout8.strokeWidth = normalWidth
                layout9.strokeWidth = normalWidth
                layout10.strokeWidth = normalWidth
            }
            3 -> {
                layout1.strokeWidth = normalWidth
                layout2.strokeWidth = normalWidth
                layout3.strokeWidth = selectedWidth
                layout4.strokeWidth = normalWidth
                layout5.strokeWidth = normalWidth
                layout6.strokeWidth = normalWidth
                layout7.strokeWidth = normalWidth
                layout8.strokeWidth = normalWidth
                layout9.strokeWidth = normalWidth
                layout10.strokeWidth = normalWidth
            }
            4 -> {
                layout1.strokeWidth = normalWidth
                layout2.strokeWidth = normalWidth
                layout3.strokeWidth = normalWidth
                layout4.strokeWidth = selectedWidth
                layout5.strokeWidth = normalWidth
                layout6.strokeWidth = normalWidth
                layout7.strokeWidth = normalWidth
                layout8.strokeWidth = normalWidth
                layout9.strokeWidth = normalWidth
                layout10.strokeWidth = normalWidth
            }
            5 -> {
                layout1.strokeWidth = normalWidth
                layout2.strokeWidth = normalWidth
                layout3.strokeWidth = normalWidth
                layout4.strokeWidth = normalWidth
                layout5.strokeWidth = selectedWidth
                layout6.strokeWidth = normalWidth
                layout7.strokeWidth = normalWidth
                layout8.strokeWidth = normalWidth
                layout9.strokeWidth = normalWidth
                layout10.strokeWidth = normalWidth
            }
            6 -> {
                layout1.strokeWidth = normalWidth
                layout2.strokeWidth = normalWidth
                layout3.strokeWidth = normalWidth
                layout4.strokeWidth = normalWidth
                layout5.strokeWidth = normalWidth
                layout6.strokeWidth = selectedWidth
                layout7.strokeWidth = normalWidth
                layout8.strokeWidth = normalWidth
                layout9.strokeWidth = normalWidth
                layout10.strokeWidth = normalWidth
            }
            7 -> {
                layout1.strokeWidth = normalWidth
                layout2.strokeWidth = normalWidth
                layout3.strokeWidth = normalWidth
                layout4.strokeWidth = normalWidth
                layout5.strokeWidth = normalWidth
                layout6.strokeWidth = normalWidth
                layout7.strokeWidth = selectedWidth
                layout8.strokeWidth = normalWidth
                layout9.strokeWidth = normalWidth
                layout10.strokeWidth = normalWidth
            }
            8 -> {
                layout1.strokeWidth = normalWidth
                layout2.strokeWidth = normalWidth
                layout3.strokeWidth = normalWidth
                layout4.strokeWidth = normalWidth
                layout5.strokeWidth = normalWidth
                layout6.strokeWidth = normalWidth
                layout7.strokeWidth = normalWidth
                layout8.strokeWidth = selectedWidth
                layout9.strokeWidth = normalWidth
                layout10.strokeWidth = normalWidth
            }
            9 -> {
                layout1.strokeWidth = normalWidth
                layout2.strokeWidth = normalWidth
                layout3.strokeWidth = normalWidth
                layout4.strokeWidth = normalWidth
                layout5.strokeWidth = normalWidth
                layout6.strokeWidth = normalWidth
                layout7.strokeWidth = normalWidth
                layout8.strokeWidth = normalWidth
                layout9.strokeWidth = selectedWidth
                layout10.strokeWidth = normalWidth
            }
            10 -> {
                layout1.strokeWidth = normalWidth
                layout2.strokeWidth = normalWidth
                layout3.strokeWidth = normalWidth
                layout4.strokeWidth = normalWidth
                layout5.strokeWidth = normalWidth
                layout6.strokeWidth = normalWidth
                layout7.strokeWidth = normalWidth
                layout8.strokeWidth = normalWidth
                layout9.strokeWidth = normalWidth
                layout10.strokeWidth = selectedWidth
            }
            else -> {

            }
        }
    }


}
