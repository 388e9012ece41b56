/*
 * Renders one tile of a RecyclerView list of flash cards: either a dashed add tile or a card whose
 * background colour, text, image, sticker, shape, video and questionnaire components are rebuilt
 * from a component response. bindCards waits until the item view has been laid out, then hands its
 * measured size to bindCardContent, which turns each component's percentage size and centre point
 * into pixel sizes and offsets inside the component layer. Selection comes from the caller's list
 * of adapter positions, read both on a full bind and in updateButtonState, which refreshes borders
 * and click handlers without rebuilding components. Every click is reported through
 * AddCardClickListener.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.FlashCard
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.kha.R

/**
 * Holds one card tile. In add mode it shows the dashed add tile. Otherwise it draws the card
 * components for the response id and reflects whether its current adapter position is in the
 * selection.
 */
class FlashCardViewHolder(
    context: Context,
    activity: Activity,
    itemView: View,
    mDataManager: DataManager,
    private val isAddMode: Boolean, // ตัวแปรตรวจสอบโหมด
    private val canAddCard: Boolean, // แสดงปุ่มเพิ่มการ์ดได้หรือไม่
    cardId: Int,
    private var position: Int, // ให้เก็บค่า position
    private val index: Int, // position at creation; a recycled holder reads bindingAdapterPosition
    private val addCardClickListener: AddCardClickListener // ตัวจัดการการคลิก
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set to the constructor's position on each bindCards and updateButtonState call, and
     * incremented by the add tile listener that updateButtonState installs.
     */
    private var clickCount = 0
    /**
     * Scales by densityDpi / 160, the dp-to-pixel ratio, and truncates toward zero: at 480 dpi, 15
     * dp gives 15 * 3 = 45 px, while at 420 dpi it gives 39.375, stored as 39.
     */
    private fun dpToPx(dp: Float, context: Context): Int {
        return (dp * (context.resources.displayMetrics.densityDpi / 160f)).toInt()
    }
    
    // Interface สำหรับการคลิก
    interface AddCardClickListener {
        /**
         * Implementations receive the adapter position at click time first, then the stored
         * position.
         */
        fun onCardClick(position: Int,clickCound: Int) // callback เมื่อการ์ดถูกคลิก
        /**
         * Called only from the add tile's text view, through onAddButtonClick after a full bind or
         * onAddCountClick after updateButtonState.
         */
        fun onAddClick() // callback เมื่อปุ่มบวกถูกคลิก
    }

    /**
     * Entry point for a full bind; of its parameters only componentList, cardSelect and response
     * reach the drawing code.
     */
    @SuppressLint("RestrictedApi")
    fun bindCards(
        mFlashCard: java.util.ArrayList<FlashCard>,
        response: UgcMainResponse.FlashResponseCardIdResponse?,
        cardSelect: java.util.ArrayList<Int>, //การ์ดสำหรับ select
        componentList: ArrayList<UgcMainResponse.FlashCardComponentResponse>,
        isEmpty: Int
    ) {
        clickCount = position
        var parentWidth = 0
        var parentHeight = 0
        // Posting defers the work until after the next layout pass, so measuredWidth and
        // measuredHeight hold real pixel sizes rather than 0, which would collapse every component
        // to zero size at offset 0. The size read is the whole item view's, not the component
        // layer's, and the locals are filled inside the posted block, so bindCardContent only ever
        // sees the measured values.
        itemView.findViewById<FrameLayout>(ViewIds.layoutComponents).post {
            parentWidth = itemView.measuredWidth
            parentHeight = itemView.measuredHeight
            bindCardContent(parentWidth, parentHeight, componentList, itemView, cardSelect, response)
        }
    }

    /**
     * Builds the whole tile from the measured size. Card mode paints the selection border, the
     * background tint and every component; add mode shows or hides the add tile depending on how
     * many entries componentList holds.
     */
    @SuppressLint("SetTextI18n", "RestrictedApi")
    private fun bindCardContent(
        parentWidth: Int,
        parentHeight: Int,
        componentList: ArrayList<UgcMainResponse.FlashCardComponentResponse>,
        itemView: View,
        cardSelect: java.util.ArrayList<Int>, //การ์ดสำหรับ select
        response: UgcMainResponse.FlashResponseCardIdResponse?
    ) {
        // Card mode; the else branch at the bottom handles the add tile.
        if (!isAddMode) {
            // cardSelect holds adapter positions, so the check uses bindingAdapterPosition rather
            // than the stored position, which can be stale on a recycled holder.
            if (cardSelect.contains(bindingAdapterPosition)) {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardRoot).setBackgroundResource(R.drawable.bg_stroke_red_4)
            } else {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardRoot).setBackgroundResource(R.drawable.stroke_gray_rad_4)
            }
            // Placeholder handler; the listener set on the same view near the end of this branch
            // replaces it, because a View keeps only one OnClickListener.
            itemView.findViewById<RelativeLayout>(ViewIds.layoutCard).setOnClickListener {
                onCardSelectClick(it)
            }

            // Picks the first component response whose id equals the card response id; when
            // response is null the id compared against is 0, and when nothing matches data is
            // null, so the tint is skipped and the component layer is only cleared.
            val data = componentList.filter { it.id == (response?.id ?: 0) }.firstOrNull()

            //พื้นหลังของการ์ดหลัก
            if(!data?.data?.bg_color?.cl_code.isNullOrBlank()){
                // The colour code may arrive with or without a leading "#": "#FF0000" is passed as
                // is, while "FF0000" becomes "#FF0000" before tinting.
                if (data?.data?.bg_color?.cl_code?.startsWith("#") == true) {
                     itemView.findViewById<RelativeLayout>(ViewIds.layoutCard).setBackgroundTintHex(data.data.bg_color.cl_code)
                }else{
                    itemView.findViewById<RelativeLayout>(ViewIds.layoutCard).setBackgroundTintHex("#"+data?.data?.bg_color?.cl_code)
                }
            }

            // The layer is cleared and the questionnaire hidden before this card's components are
            // added, so a rebound holder keeps none of its earlier card's.
            val mData = data?.data?.component ?: emptyList()
            itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionnaire).visibility = View.GONE
            if (mData.isNotEmpty()) {
                (itemView.findViewById<FrameLayout>(ViewIds.layoutComponents)).removeAllViews()
                for (components in mData) {
                    when (components.type) {
                        "text" -> {
                            // Width and height are percentages of the measured tile: with a 400 px
                            // wide tile, width 50 gives a 200 px wide view.
                            val componentWidth = parentWidth * components.width / 100
                            val componentHeight = parentHeight * components.height / 100

                            // position_x and position_y mark the component's centre as a
                            // percentage, so half the component size is subtracted to get the
                            // top-left corner: tile 400 px wide, position_x 50, width 50 gives 0.5
                            // * 400 - (0.5 * 400) / 2 = 200 - 100 = 100 px.
                            val mPositionX = ((components.position_x / 100) * parentWidth) - (((components.width / 100) * parentWidth) / 2)
                            val mPositionY = ((components.position_y / 100) * parentHeight) - (((components.height / 100) * parentHeight) / 2)

                            // Base size 20 times the component's scale, so scale 1.5 gives 30; the
                            // unit is dip, so the size does not follow the user's font-scale
                            // setting.
                            val fontSize = 20f * components.scale
                            val textView = TextViewCustom(itemView.context).apply {
                                setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize)
                                setTypeface(typeface, Typeface.NORMAL)
                                // Ids are the layer's child count at creation plus 1 for text,
                                // plus 21 for image-like views and plus 41 for video views, so the
                                // fifth view added as text gets 5.
                                id = itemView.findViewById<FrameLayout>(ViewIds.layoutComponents).childCount + 1
                                this.text = components.text
                                this.setTextColorHex(components.text_color)
                                isSingleLine = false // เปิดการขึ้นบรรทัดใหม่อัตโนมัติ
                                contentDescription = "text"
                                rotation = components.rotation
                                setLineSpacing(0f, 1.5f)
                                x = mPositionX
                                y = mPositionY
                            }

                            //setfont
                            textView.setTypeface(Typeface.DEFAULT)

                              // เช็ค text_style ว่ามี "bold" / "italic" อยู่หรือไม่
                            if (components.text_style?.contains("bold") == true && components.text_style?.contains("italic") == true) {
                                // Both words present wins over either alone; a style containing
                                // only "underline" keeps the plain default typeface.
                                textView.setTypeface(textView.getTypeface(), Typeface.BOLD_ITALIC)
                            } else if (components.text_style?.contains("bold") == true) {
                                textView.setTypeface(textView.getTypeface(), Typeface.BOLD)
                            }else if (components.text_style?.contains("italic") == true) {
                                textView.setTypeface(textView.getTypeface(), Typeface.ITALIC)
                            }

                            // Underline is checked on its own, so it combines with any bold or
                            // italic result above.
                            if (components.text_style?.contains("underline") == true) {
                                textView.setPaintFlags(textView.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
                            }

                            when (components.text_alignment) {

                                "left" -> {

                                    // Left alignment starts at the edge only for text longer than
                                    // 14 characters; shorter text such as "Hello" (5) is centred.
                                    // Any other alignment value leaves the gravity at the view's
                                    // default.
                                    if (textView.length() >14){
                                        textView.setGravity(Gravity.START)
                                    }else{
                                        textView.setGravity(Gravity.CENTER)
                                    }

                                }
                                "center" -> textView.setGravity(Gravity.CENTER)
                                "right" -> textView.setGravity(Gravity.END)
                                "justify" -> textView.setGravity(Gravity.FILL)
                            }

                            // กำหนดระยะขอบ (margins)
                            val marginInDp = 15f  // ค่าที่ต้องการ เป็น dp
                            // Half of 15 dp in whole pixels: at 480 dpi dpToPx gives 45, and
                            // integer division makes it 22.
                            val marginInPixels = dpToPx(marginInDp, itemView.context) / 2
                            // กำหนดระยะขอบ (margins)
                            val mLayoutParams = RelativeLayout.LayoutParams(
                                Math.round(componentWidth),
                                Math.round(componentHeight)
                            )
                            // Starting margins, which the branch below either doubles or keeps.
                            mLayoutParams.setMargins(
                                marginInPixels,
                                marginInPixels,
                                0,
                                0
                            )

                            // Unrotated left-aligned text gets twice the half margin, 44 px at 480
                            // dpi; rotated left-aligned text keeps the single margin; every other
                            // alignment gets no margin.
                            if(components.text_alignment == "left" && components.rotation == 0f){
                                // กำหนดระยะขอบ (margins) เป็นสองเท่า
                                val doubleMargin = marginInPixels + marginInPixels
                                mLayoutParams.setMargins(
                                    doubleMargin,
                                    doubleMargin,
                                    0,
                                    0
                                )
                            }else if(components.text_alignment == "left" && components.rotation != 0f){
                                // Rotated left-aligned text is centred no matter how long it is,
                                // overriding the gravity picked above.
                                textView.setGravity(Gravity.CENTER)
                            }else{
                                mLayoutParams.setMargins(
                                    0,
                                    0,
                                    0,
                                    0
                                )
                            }
                            // Placement comes from x and y set above; the size comes from these
                            // params.
                            textView.layoutParams = mLayoutParams
                            (itemView.findViewById<FrameLayout>(ViewIds.layoutComponents)).addView(
                                textView,
                                mLayoutParams
                            )
                        }

                        "image", "sticker", "shape" -> {

                            // Same percentage size and centre-to-corner conversion as for text.
                            val componentWidth = parentWidth * components.width / 100
                            val componentHeight = parentHeight * components.height / 100

                            val mPositionX = ((components.position_x / 100) * parentWidth) - (((components.width / 100) * parentWidth) / 2)
                            val mPositionY = ((components.position_y / 100) * parentHeight) - (((components.height / 100) * parentHeight) / 2)

                            val imageView = ImageView(itemView.context).apply {
                                // The image is loaded from src before the view joins the layer.
                                loadWithBlank(this, components.src)
                                // src is stored in the tag as well as passed to the loader.
                                id = itemView.findViewById<FrameLayout>(ViewIds.layoutComponents).childCount + 20 + 1
                                contentDescription = components.type
                                tag = components.src
                                rotation = components.rotation
                                x = mPositionX
                                y = mPositionY
                            }

                            val mLayoutParams = RelativeLayout.LayoutParams(Math.round(componentWidth),Math.round(componentHeight))
                            imageView.layoutParams = mLayoutParams
                            (itemView.findViewById<FrameLayout>(ViewIds.layoutComponents))
                                .addView(imageView, mLayoutParams)

                        }

                        "questionnaire" -> {

                            // The questionnaire uses the fixed views of the layout rather than
                            // views added to the component layer, and is raised above the
                            // components.
                            itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionnaire).visibility= View.VISIBLE
                            itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionnaire).bringToFront()

                            // The question text comes from detail.value; the question image is
                            // hidden for every questionnaire.
                            itemView.findViewById<TextViewCustom>(ViewIds.textQuestion).setText(components.detail.value)

                            itemView.findViewById<ImageView>(ViewIds.imageQuestion).visibility = View.GONE

                            // Entries 0 to 3 fill choice rows 1 to 4. Anything past index 3 is
                            // not shown.
                            components.detail.choice?.forEachIndexed { index, it ->
                                when (index + 1) {
                                    // Choice rows are only made visible here; no step in this
                                    // method hides them again.
                                    1 -> itemView.findViewById<ConstraintLayout>(ViewIds.layoutChoice1).visibility = View.VISIBLE
                                    2 -> itemView.findViewById<ConstraintLayout>(ViewIds.layoutChoice2).visibility = View.VISIBLE
                                    3 -> itemView.findViewById<ConstraintLayout>(ViewIds.layoutChoice3).visibility = View.VISIBLE
                                    4 -> itemView.findViewById<ConstraintLayout>(ViewIds.layoutChoice4).visibility = View.VISIBLE
                                }
                                // Each shown choice gets its text; a choice flagged is_answer also
                                // gets a green check icon on a white circle and a green tint on
                                // both its text and its row.
                                when (index + 1) {
                                    1 -> {
                                        itemView.findViewById<TextViewCustom>(ViewIds.textChoice1).visibility= View.VISIBLE
                                        itemView.findViewById<TextViewCustom>(ViewIds.textChoice1).setText(it.value)
                                        // Only the answer choice is restyled; other choices keep
                                        // whatever check image and tint the row already has.
                                        if (it.is_answer) {
                                            itemView.findViewById<ImageView>(ViewIds.imageChoiceCheck1).setImageResource(R.drawable.ic_check_green_old)
                                            itemView.findViewById<ImageView>(ViewIds.imageChoiceCheck1).setBackgroundResource(R.drawable.circle_white)
                                            itemView.findViewById<TextViewCustom>(ViewIds.textChoice1).backgroundTintList =
                                                ColorStateList.valueOf(Color.parseColor("#17CC8D"))
                                            itemView.findViewById<ConstraintLayout>(ViewIds.layoutChoice1).backgroundTintList =
                                                ColorStateList.valueOf(Color.parseColor("#17CC8D"))
                                        }
                                    }
                                    2 -> {
                                        itemView.findViewById<TextViewCustom>(ViewIds.textChoice2).visibility= View.VISIBLE
                                        itemView.findViewById<TextViewCustom>(ViewIds.textChoice2).setText(it.value)
                                        if (it.is_answer) {
                                            itemView.findViewById<ImageView>(ViewIds.imageChoiceCheck2).setImageResource(R.drawable.ic_check_green_old)
                                            itemView.findViewById<ImageView>(ViewIds.imageChoiceCheck2).setBackgroundResource(R.drawable.circle_white)
                                            itemView.findViewById<TextViewCustom>(ViewIds.textChoice2).backgroundTintList =
                                                ColorStateList.valueOf(Color.parseColor("#17CC8D"))
                                            itemView.findViewById<ConstraintLayout>(ViewIds.layoutChoice2).backgroundTintList =
                                                ColorStateList.valueOf(Color.parseColor("#17CC8D"))
                                        }
                                    }
                                    3 ->{
                                        itemView.findViewById<TextViewCustom>(ViewIds.textChoice3).visibility= View.VISIBLE
                                        itemView.findViewById<TextViewCustom>(ViewIds.textChoice3).setText(it.value)
                                        if (it.is_answer) {
                                            itemView.findViewById<ImageView>(ViewIds.imageChoiceCheck3).setImageResource(R.drawable.ic_check_green_old)
                                            itemView.findViewById<ImageView>(ViewIds.imageChoiceCheck3).setBackgroundResource(R.drawable.circle_white)
                                            itemView.findViewById<TextViewCustom>(ViewIds.textChoice3).backgroundTintList =
                                                ColorStateList.valueOf(Color.parseColor("#17CC8D"))
                                            itemView.findViewById<ConstraintLayout>(ViewIds.layoutChoice3).backgroundTintList =
                                                ColorStateList.valueOf(Color.parseColor("#17CC8D"))
                                        }
                                    }
                                    4 ->{
                                        itemView.findViewById<TextViewCustom>(ViewIds.textChoice4).visibility= View.VISIBLE
                                        itemView.findViewById<TextViewCustom>(ViewIds.textChoice4).setText(it.value)
                                        if (it.is_answer) {
                                            itemView.findViewById<ImageView>(ViewIds.imageChoiceCheck4).setImageResource(R.drawable.ic_check_green_old)
                                            itemView.findViewById<ImageView>(ViewIds.imageChoiceCheck4).setBackgroundResource(R.drawable.circle_white)
                                            itemView.findViewById<TextViewCustom>(ViewIds.textChoice4).backgroundTintList =
                                                ColorStateList.valueOf(Color.parseColor("#17CC8D"))
                                            itemView.findViewById<ConstraintLayout>(ViewIds.layoutChoice4).backgroundTintList =
                                                ColorStateList.valueOf(Color.parseColor("#17CC8D"))
                                        }
                                    }

                                }
                            }

                            // Posted so the questionnaire and card heights are measured after
                            // being shown, before the vertical position is worked out.
                            itemView.findViewById<LinearLayout>(ViewIds.layoutQuestionnaire).post {
                                alignOverlayPosition(components, itemView)
                            }
                        }

                        "video" -> {

                            // Video components use the same sizing and positioning as images.
                            val componentWidth = parentWidth * components.width / 100
                            val componentHeight = parentHeight * components.height / 100

                            val mPositionX = ((components.position_x / 100) * parentWidth) - (((components.width / 100) * parentWidth) / 2)
                            val mPositionY = ((components.position_y / 100) * parentHeight) - (((components.height / 100) * parentHeight) / 2)

                            val imageView = ImageView(itemView.context).apply {
                                // Only a plain ImageView is created and filled by Glide from src;
                                // no playback is set up here.
                                id = itemView.findViewById<FrameLayout>(ViewIds.layoutComponents).childCount + 40 + 1
                                contentDescription = components.type
                                tag = components.src
                                rotation = components.rotation
                                x = mPositionX
                                y = mPositionY
                            }
                            val mLayoutParams = RelativeLayout.LayoutParams(Math.round(componentWidth),Math.round(componentHeight))
                            // Glide ties the request to the item view's context.
                            Glide.with(itemView.context).load(components.src).into(imageView)
                            imageView.layoutParams = mLayoutParams
                            (itemView.findViewById<FrameLayout>(ViewIds.layoutComponents))
                                .addView(imageView, mLayoutParams)
                        }
                        else -> {
                        }
                    }
                }
            } else {
                (itemView.findViewById<FrameLayout>(ViewIds.layoutComponents)).removeAllViews()
            }

            // Second selection check, this time painting the inner card; the earlier one painted
            // the root.
            if (cardSelect.contains(bindingAdapterPosition)) {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutCard)
                    .setBackgroundResource(R.drawable.bg_stroke_red_3)
            } else {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutCard)
                    .setBackgroundResource(R.drawable.bg_gray_stroke_gray_rad_8)
            }

            // Final handler for the card; a tap reports the adapter position read at click time
            // and the stored position.
            itemView.findViewById<RelativeLayout>(ViewIds.layoutCard).setOnClickListener {
                onCardLayoutClick(it)
            }
        }else{

            // Add mode hides the whole tile once componentList has 24 or more entries: 23 still
            // shows the add tile, 24 hides it along with its text.
            if (componentList.size >= 24) {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardRoot).visibility= View.GONE
                itemView.findViewById<TextViewCustom>(ViewIds.textAddCard).visibility = View.GONE
            } else {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardRoot).visibility= View.VISIBLE
                // The dashed border marks the add tile; its text is the only view given an add
                // handler here.
                itemView.findViewById<RelativeLayout>(ViewIds.layoutCard).setBackgroundResource(R.drawable.stroke_black_dot_rad_3)
                itemView.findViewById<TextViewCustom>(ViewIds.textAddCard).visibility= View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.textAddCard).setOnClickListener {
                    onAddButtonClick(it)
                }
            }
        }
    }

    /**
     * Moves the questionnaire so its centre sits at position_y percent of the card's height,
     * clamped at the top.
     */
    private fun alignOverlayPosition(components:UgcMainResponse.FlashCardComponent, root:View) {
        // Example: card 600 px high and position_y 10 gives 60 px; with a questionnaire 200 px
        // high, desiredY is 60 - 100 = -40, so y becomes 0.
        val yInParent = components.position_y / 100 * root.findViewById<RelativeLayout>(ViewIds.layoutCard).height
        // Integer height, so the halving below drops any odd pixel.
        val questionSize = root.findViewById<LinearLayout>(ViewIds.layoutQuestionnaire).height

        // Only the top is clamped; a large position_y can push the questionnaire past the card's
        // bottom edge.
        val desiredY = yInParent - questionSize / 2
        if (desiredY < 0f){
            root.findViewById<LinearLayout>(ViewIds.layoutQuestionnaire).y = 0f
        }else{
            root.findViewById<LinearLayout>(ViewIds.layoutQuestionnaire).y = desiredY
        }
    }

    // Handlers for click events
    private fun onCardLayoutClick(view: View) {
        // The card's index is read from the adapter at click time. position is the value given to
        // the constructor.
        addCardClickListener.onCardClick(bindingAdapterPosition, position) // ใช้ position ของ ViewHolder
    }
    // Handlers for click events
    private fun onAddButtonClick(view: View) {
        // The add handler after a full bind does not change clickCount.
        addCardClickListener.onAddClick()
    }
    /**
     * Used by the placeholder listener that a full bind later replaces.
     */
    private fun onCardSelectClick(view: View) {
        addCardClickListener.onCardClick(bindingAdapterPosition,position) // ใช้ position ของ ViewHolder
    }

    // Handlers for click events
    private fun onAddCountClick(view: View) {
        // Only the add tile listener installed by updateButtonState raises the count; the next
        // bind or update sets it back to position.
        clickCount++
        addCardClickListener.onAddClick()
    }
    /**
     * Handler installed by updateButtonState on the inner card.
     */
    private fun onCardRootClick(view: View) {
        addCardClickListener.onCardClick(bindingAdapterPosition,position)
    }

    /**
     * Refreshes selection and the add tile without rebuilding components, so it can be called
     * after the selection list changes. In add mode it uses canAddCard instead of the 24-entry
     * limit used by a full bind; in card mode it repaints only the root border.
     */
    fun updateButtonState(cardSelect: java.util.ArrayList<Int>) {
        clickCount = position

        // When canAddCard is false only the root is hidden; the add text's visibility is left as
        // it was.
        if (isAddMode) {
            if (canAddCard) {
                itemView.findViewById<RelativeLayout>(ViewIds.layoutCard)
                    .setBackgroundResource(R.drawable.stroke_black_dot_rad_3)
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardRoot).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.textAddCard).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.textAddCard).setOnClickListener { onAddCountClick(it) }
            } else {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardRoot).visibility = View.GONE
            }
        }else{
            // Like the full bind, the selection check uses bindingAdapterPosition, because
            // cardSelect holds adapter positions.
            if (cardSelect.contains(bindingAdapterPosition)) {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardRoot).setBackgroundResource(R.drawable.bg_stroke_red_4)
            } else {
                itemView.findViewById<ConstraintLayout>(ViewIds.layoutCardRoot).setBackgroundResource(R.drawable.stroke_gray_rad_4)
            }
            itemView.findViewById<RelativeLayout>(ViewIds.layoutCard).setOnClickListener {
                onCardRootClick(it)
            }
        }
    }
}
