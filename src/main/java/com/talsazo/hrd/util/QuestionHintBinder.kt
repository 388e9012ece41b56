/*
 * Builds and updates the exam screen's views: question-type bullets, status texts and labels, the
 * submit-result area, the question text with its material thumbnails and buttons, and a hint area
 * that switches between text, image, button, audio and video. The hint methods share lateinit view
 * fields that only findViews assigns, looking them up in the Activity's current layout. findViews
 * also hides every hint view, so each bind method calls it first and then one show method decides
 * which hint views appear. The bind method fills them, and taps on question materials go to
 * QuestionListener.onStatusChanged with the slot id and material code.
 */
package com.talsazo.hrd.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talsazo.core.view.ButtonCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.PlayerController
import com.talsazo.hrd.base.QuestionListener
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setButtonBackgroundColorHex
import com.talsazo.hrd.extension.setGradientColorHex
import com.talsazo.hrd.extension.setGradientColorRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity
import com.talsazo.kha.R
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The constructor casts the given Context to Activity, so passing an application or service
 * context throws ClassCastException here. The binder keeps no per-question state apart from the
 * view references, so one instance can bind question after question.
 */
class QuestionHintBinder(context : Context, mDataManager: DataManager) {

    private val appContext: Context = context
    private val dataManager: DataManager = mDataManager
    /**
     * Used for findViewById in findViews and as the launching Activity for PhotoDisplayActivity.
     */
    private val activity: Activity = context as Activity
    /**
     * These references are assigned only in findViews; calling any show method or hideAllHints
     * before findViews throws UninitializedPropertyAccessException.
     */
    private lateinit var hintImage: ImageView
    private lateinit var hintText: TextView
    private lateinit var layoutHintMaterial: LinearLayout
    private lateinit var hintVdo: ConstraintLayout
    private lateinit var hintVdoPlayerView: PlayerView
    private lateinit var hintAudio: ConstraintLayout
    private lateinit var hintAudioPlayerView: PlayerView
    private lateinit var iconAudioHint: ImageView
    private lateinit var tvNameAudioHint: TextView
    private lateinit var layoutHintButton: LinearLayout
    private lateinit var iconBtnHint: ImageView
    private lateinit var tvNameBtnHint: TextView
    private lateinit var btnHint: Button
    private lateinit var btnSetSpeed: ImageView



    /**
     * Holds the text, a hex colour string and an enabled flag for the status button built by
     * createStatusLabel.
     */
    data class StatusLabel(
        @get:JvmName("labelValue") val label: String,
        @get:JvmName("colorValue") val color: String,
        private val enabled: Boolean
    ){
        fun getLabel(): String = label
        fun getColor(): String = color
        fun isEnabled(): Boolean = enabled

        /**
         * Replaces the data class's generated toString, printing the flag under the name isEnable.
         */
        override fun toString(): String = "Label(label=$label, color=$color, isEnable=$enabled)"
    }

    /**
     * Appends one bulleted TextView per entry, in list order, to the given layout without clearing
     * it first, so calling twice doubles the list. Codes 1, 2, 3, 4 and 6 map to dictionary keys;
     * any other code, such as 5, still adds a view but sets no text on it here.
     */
    fun addQuestionTypes(
        questionTypeList: List<Int>,
        layoutQuestionType: LinearLayout
    ){
        for (type in questionTypeList) {
            val textView = TextViewCustom(appContext)
            textView.setLayoutParams(
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            textView.setTextColorRes(R.color.black)
            // The dimension resource is read in pixels and converted with pxToDp; the
            // single-argument setTextSize treats that number as sp.
            textView.setTextSize(
                DisplayHelper(appContext).pxToDp(
                    appContext.resources.getDimension(R.dimen.text_14).toInt()
                ).toFloat()
            )
            // The helper receives the params object just assigned to the view, so the view must
            // have its layoutParams set before this call.
            DisplayUtil.setMarginsDp(appContext, textView.layoutParams, 0, 0, 0, 8, textView)

            when (type) {
                1 -> "• %s".format(dataManager.getDict("multiple_choice")).apply { textView.text = this  }
                2 -> "• %s".format(dataManager.getDict("matching")).apply { textView.text = this  }
                3 -> "• %s".format(dataManager.getDict("fill_in_number")).apply { textView.text = this  }
                4 -> "• %s".format(dataManager.getDict("fill_in_description")).apply { textView.text = this  }
                6 -> "• %s".format(dataManager.getDict("fill_in_answer")).apply { textView.text = this  }
            }

            layoutQuestionType.addView(textView)
        }
    }

    /**
     * Sets the status text and its gradient colour from DataManager for codes 30, -3, -5, -2 and
     * 22; code 300 uses a colour resource and white text instead. Any other code, for example 21
     * or 0, leaves the TextView exactly as it was, which matters when a view is reused.
     */
    fun setStatusText(tvStatus: TextView, status: Int) {
        when (status) {
            30 -> {
                tvStatus.text = dataManager.getDict("pass") // completed
                tvStatus.setGradientColorHex(dataManager.progressCompletedColor)
            }
            -3 -> {
                tvStatus.text = dataManager.getDict("rejected")
                tvStatus.setGradientColorHex(dataManager.progressRejectedColor)
            }
            -5 -> {
                tvStatus.text = dataManager.getDict("failed")
                tvStatus.setGradientColorHex(dataManager.progressFailedColor)
            }
            -2 -> {
                tvStatus.text = dataManager.getDict("expired")
                tvStatus.setGradientColorHex(dataManager.progressExpiredColor)
            }
            22 -> {
                tvStatus.text = dataManager.getDict("verifying")
                tvStatus.setGradientColorHex(dataManager.progressVerifyingColor)
            }
            300 -> {
                tvStatus.text = dataManager.getDict("submitted") // submitted
                tvStatus.setGradientColorRes(R.color.text_50)
                tvStatus.setTextColorRes(R.color.white)
            }
        }
    }

    /**
     * Chooses between showing the result and showing the score announcement date. Status 22 always
     * shows the result. Otherwise, when the announcement is active, the result is shown; when it
     * is inactive but has a datetime, only the date is shown. When it is inactive with no
     * datetime, the last branch shows the result. Example: status 30, is_active false, datetime
     * set gives a visible announcement line and a hidden result layout. When the status is not 22,
     * content_period_announcement and its is_active must be non-null, or the !! operators throw.
     */
    fun bindSubmitResult(mSubmit: Exam.Progress.Submit,
                         layoutResult: LinearLayout,
                         tvResult: TextView,
                         tvScoreAnnouncement: TextView,
                         tvStatus: TextView) {
        if (mSubmit.status == 22) {
            layoutResult.visibility = View.VISIBLE
            tvScoreAnnouncement.visibility = View.GONE
            tvResult.text = String.format("%s : ", dataManager.getDict("result"))
            setStatusText(tvStatus, mSubmit.status)
        }else if (mSubmit.content_period_announcement!!.is_active!! || mSubmit.content_period_announcement!!.datetime_active != null) {
            // Converted before the inner check but read only in the inactive branch below.
            val scoreAnnounceDatetime = DateUtil.toUtcDateString(mSubmit.content_period_announcement!!.datetime_active)
            if (!mSubmit.content_period_announcement!!.is_active!!) {
                // announcement date not reached yet: show the date instead of the result
                layoutResult.visibility = View.GONE
                tvScoreAnnouncement.visibility = View.VISIBLE
                tvScoreAnnouncement.text =
                    "%s : %s".format(
                        dataManager.getDict("score_announcement"),
                        DateUtil.formatDateShort(scoreAnnounceDatetime)
                    )
            } else {
                layoutResult.visibility = View.VISIBLE
                tvScoreAnnouncement.visibility = View.GONE
                tvResult.text = String.format("%s : ", dataManager.getDict("result"))
                setStatusText(tvStatus, mSubmit.status)
            }
        } else {
            layoutResult.visibility = View.VISIBLE
            tvScoreAnnouncement.visibility = View.GONE
            tvResult.text = String.format("%s : ", dataManager.getDict("result"))
            setStatusText(tvStatus, mSubmit.status)
        }
    }

    /**
     * Shows the hint text, if any, above a button row with the web link icon and the material's
     * name. The tap runs the given callback. The hint and its material must be non-null, because
     * the material name is read with !!.
     */
    fun bindWeblinkHint(hint: Section.Question.Hint?,
                        click: () -> Unit){
        findViews()
        showButtonHint()
        hint?.text?.let {
            hintText.visibility = View.VISIBLE
            hintText.text = it
        }
        iconBtnHint.setImageResource(R.drawable.ic_v2_weblinks)
        tvNameBtnHint.text = hint?.material!!.name
        btnHint.text = dataManager.getDict("open_link")
        btnHint.setOnClickListener { v -> onHintLinkClick(click, v) }
    }

    /**
     * Shows only the plain text area, filled with the given string.
     */
    fun showHintText(mHintText : String){
        findViews()
        showTextHint()
        hintText.text = mHintText
    }

    /**
     * Leaves the text area and the button row visible and hides the image, material container,
     * video and audio views.
     */
    fun showButtonHint(){
        hintText.visibility = View.VISIBLE
        hintImage.visibility = View.GONE
        layoutHintMaterial.visibility = View.GONE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.VISIBLE
    }

    /**
     * Shows the text and image areas and loads the material URL into the image, even when that URL
     * is null. Tapping the image opens PhotoDisplayActivity, with an empty string used when the
     * hint has no URL.
     */
    fun bindImageHint(hint: Section.Question.Hint?) {
        findViews()
        showTextAndImageHint()
        hint?.text?.let  {
            hintText.visibility = View.VISIBLE
            hintText.text = it
        }
        hintImage.loadCropped(hint?.material?.url)
        hintImage.setOnClickListener {v ->
            onHintImageClick(hint, v)
        }
    }

    private fun onHintImageClick(hint: Section.Question.Hint?, view: View) {
        val url = hint?.material?.url ?: ""
        PhotoDisplayActivity.start(activity, url)
    }

    /**
     * Same layout as bindWeblinkHint but with the document icon and button text. Here a missing
     * material or name falls back to an empty name instead of throwing.
     */
    fun bindDocumentHint(hint: Section.Question.Hint?,
                         click: () -> Unit
    ) {
        findViews()
        showButtonHint()
        hint?.text?.let {
            hintText.visibility = View.VISIBLE
            hintText.text = it
        }
        iconBtnHint.setImageResource(R.drawable.ic_v3_content_document)
        tvNameBtnHint.text = hint?.material?.name ?: ""
        btnHint.setText(dataManager.getDict("open_document"))
        btnHint.setOnClickListener { v -> invokeClick(click, v) }
    }



    /**
     * Any materialType other than "video.video" takes the audio path. Both paths play
     * mExamSlot.content.url, not the hint's own material, and that URL must be non-null. The video
     * path hides the audio name and icon, plays in the video PlayerView and sets a 16:9 ratio on
     * its container. The audio path shows the content name and passes the content image to the
     * player. The hint text appears only when showText is true and the text is non-null; otherwise
     * it stays hidden by findViews and the show method.
     */
    fun bindHintMedia(
        materialType: String,
        mExamSlot: ExamSlot,
        exoPlayer: PlayerController,
        hint: Section.Question.Hint?,
        showText: Boolean
    ) {

        findViews()

        val isVideo = materialType == "video.video"
        if (isVideo) {
            showVideoHint()
            iconAudioHint.visibility = View.GONE
            tvNameAudioHint.visibility = View.GONE
            exoPlayer.initPlayer(activity, dataManager.primaryColor, hintVdoPlayerView, true, false, null, 1)
            exoPlayer.playMedia(mExamSlot.content.url!!, false)
            exoPlayer.setAspectRatio(hintVdo, 16, 9)
        } else {
            showMaterialHint()
            iconAudioHint.visibility = View.VISIBLE
            tvNameAudioHint.visibility = View.VISIBLE
            // Tints the audio icon with a fixed colour, replacing its drawable colours through
            // SRC_IN.
            iconAudioHint.setColorFilter(-0x1000000, PorterDuff.Mode.SRC_IN)
            tvNameAudioHint.text = mExamSlot.content.name
            exoPlayer.initPlayer(activity, dataManager.primaryColor, hintAudioPlayerView, false, false, mExamSlot.content.image, 1)
            exoPlayer.playMedia(mExamSlot.content.url!!, false)
        }



        if (showText) {
            hint?.text?.let { // if question has hint text
                hintText.visibility = View.VISIBLE
                hintText.text = it
            }
        }
    }

    /**
     * Maps a progress status to the button label. Only status 21, and status 0 with isAvailable
     * true, produce an enabled label. For status 0, an attempt of 1 or less reads start_testing
     * and a higher attempt reads retest. Example: attempt 2, available, gives retest in the
     * primary colour, enabled. Any status not listed, including 300, becomes a disabled submitted
     * label in black. Rejected uses you_were_rejected and the disabled button colour, unlike
     * setStatusText.
     */
    fun createStatusLabel(attempt: Int, status: Int, isAvailable: Boolean) : StatusLabel {
        return when (status) {
            30  -> StatusLabel(dataManager.getDict("pass"), dataManager.progressCompletedColor, false) // completed
            22 -> StatusLabel(dataManager.getDict("verifying"), dataManager.progressVerifyingColor, false) // verifying
            -2   -> StatusLabel(dataManager.getDict("expired"), dataManager.progressExpiredColor, false) // expired
            -3  -> StatusLabel(dataManager.getDict("you_were_rejected"), dataManager.buttonDisableColor, false) // rejected
            -5    -> StatusLabel(dataManager.getDict("failed"), dataManager.progressFailedColor, false) // failed
            21  -> StatusLabel(dataManager.getDict("continue_testing"), dataManager.primaryColor, true) // progress
            0 -> {
                // first attempt starts, later attempts retest; disabled when not available
                if (!isAvailable) {
                    if (attempt <= 1) StatusLabel(dataManager.getDict("start_testing"), dataManager.buttonDisableColor, false)
                    else StatusLabel(dataManager.getDict("retest"), dataManager.buttonDisableColor, false)
                } else {
                    if (attempt <= 1) StatusLabel(dataManager.getDict("start_testing"), dataManager.primaryColor, true)
                    else StatusLabel(dataManager.getDict("retest"), dataManager.primaryColor, true)
                }
            }
            else -> StatusLabel(dataManager.getDict("submitted"), dataManager.blackColor, false) // submitted
        }
    }

    /**
     * Shows the material container with the audio player inside it and hides the rest.
     */
    fun showMaterialHint(){
        hintText.visibility = View.GONE
        hintImage.visibility = View.GONE
        layoutHintMaterial.visibility = View.VISIBLE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.VISIBLE
        layoutHintButton.visibility = View.GONE
    }

    /**
     * The material container ends up visible, because its later assignment wins, along with the
     * video container; text, image, audio and button views end up hidden.
     */
    fun showVideoHint(){
        hintText.visibility = View.GONE
        hintImage.visibility = View.GONE
        layoutHintMaterial.visibility = View.GONE
        layoutHintMaterial.visibility = View.VISIBLE
        hintVdo.visibility = View.VISIBLE
        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.GONE
    }

    fun showTextHint(){
        hintText.visibility = View.VISIBLE
        hintImage.visibility = View.GONE
        layoutHintMaterial.visibility = View.GONE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.GONE
    }

    /**
     * Shows the text and image together and hides the player and button areas.
     */
    fun showTextAndImageHint(){
        hintText.visibility = View.VISIBLE
        hintImage.visibility = View.VISIBLE
        layoutHintMaterial.visibility = View.GONE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.GONE
    }

    /**
     * Called at the end of findViews, so every bind starts from a state where all hint views are
     * hidden.
     */
    fun hideAllHints(){
        hintText.visibility = View.GONE
        hintImage.visibility = View.GONE
        layoutHintMaterial.visibility = View.GONE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.GONE
    }

    /**
     * Looks the views up again on every call against the Activity's current content view, so it
     * also picks up views from a layout set later. The layout must contain every listed id. The
     * hint button colour is reapplied on each call.
     */
    fun findViews() {
        activity.apply {
            hintImage = findViewById(R.id.hintImage)
            hintText = findViewById(R.id.hintText)
            layoutHintMaterial = findViewById(R.id.layoutHintMaterial)
            hintVdo = findViewById(R.id.constraintVdo)
            hintVdoPlayerView = findViewById(R.id.playerView)
            hintAudio = findViewById(R.id.constraintAudio)
            hintAudioPlayerView = findViewById(R.id.playerViewAudio)
            iconAudioHint = findViewById(R.id.iconAudioHint)
            tvNameAudioHint = findViewById(R.id.tvNameAudioHint)
            layoutHintButton = findViewById(R.id.layoutHintButton)
            iconBtnHint = findViewById(R.id.iconBtnHint)
            tvNameBtnHint = findViewById(R.id.tvNameBtnHint)
            btnHint = findViewById(R.id.btnHint)
            btnSetSpeed = findViewById(R.id.btnSetSpeed)

            btnHint.setButtonBackgroundColorHex(dataManager.primaryColor)

            hideAllHints()
        }
    }

    /**
     * Shows or hides the regrade banner, writes "number : description" with the number coloured,
     * then adds one view per material. A null banner layout is skipped. Materials are appended
     * without clearing the layout, and the layout is never hidden here, so calling this again on
     * the same layout keeps the earlier children and visibility.
     */
    fun bindQuestion(tvQuestion: TextView,
                     layoutQuestionMaterial: LinearLayout,
                     layout: LinearLayout?,
                     mQuestion: Section.Question,
                     questionListener: QuestionListener){

        if(mQuestion.is_regrade == true){
            layout?.visibility = View.VISIBLE
            val regradeView = layout?.findViewById<TextViewCustom>(R.id.tvRegraded)
            regradeView?.text = dataManager.getDict("warning_regrade_question")
        }else{
            layout?.visibility = View.GONE
        }

        String.format("%d : %s", mQuestion.number, mQuestion.desc).let {
            // SPANNABLE makes the TextView store its text as a Spannable, which the cast below
            // relies on.
            tvQuestion.setText(it, TextView.BufferType.SPANNABLE)
        }

        // colour the question number in the primary colour
        val str = tvQuestion.text as Spannable
        // The span covers every character of the formatted number. For number 12
        // the text is "12 : desc" and the span covers indexes 0 to 2.
        val numOfDigit = String.format("%d", mQuestion.number).length

        // Color.parseColor throws IllegalArgumentException when primaryColor is not a parseable
        // colour string.
        str.setSpan(
            ForegroundColorSpan(Color.parseColor(dataManager.primaryColor)),
            0,
            numOfDigit,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (mQuestion.material_list.isNotEmpty()) {
            for (content in mQuestion.material_list) {
                val image = ImageView(appContext)
                // When code is null, content_type must be non-null or the !! throws. The same
                // fallback is repeated in the when below, so the added view and the reported type
                // always agree.
                val type = content.code ?: content.content_type!!.code
                val slotId = content.slot_id

                image.adjustViewBounds = true
                // Both an image and a button are built for every material, but only the one
                // matching the code is added; a code outside the four cases adds nothing.
                var params = LinearLayout.LayoutParams(
                    appContext.resources.getDimension(R.dimen.width_16_9_x20).toInt(),
                    appContext.resources.getDimension(R.dimen.height_16_9_x20).toInt()
                )
                DisplayUtil.setMarginsDp(appContext, params, 16, 0, 16, 8, image)
                image.layoutParams = params

                val button = ButtonCustom(appContext)
                button.setTextColor(Color.WHITE)
                button.setButtonBackgroundColorHex(dataManager.primaryColor)

                // The params variable is reassigned only after the image already holds its own
                // params object, so the button's size does not affect the image.
                params = LinearLayout.LayoutParams(
                    appContext.resources.getDimension(R.dimen.width_16_9_x10).toInt(),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                DisplayUtil.setMarginsDp(appContext, params, 16, 0, 16, 8, button)
                button.layoutParams = params

                when (content.code ?: content.content_type!!.code) {
                    "material.image" -> {
                        // The URL may be null when loaded, but a tap requires it to be non-null
                        // because of the !! inside the click handler.
                        val url = content.url
                        image.loadWithBlank(url)
                        image.setOnClickListener { v ->
                            PhotoDisplayActivity.start(activity, url!!)
                        }
                        layoutQuestionMaterial.addView(image)
                    }
                    "video.video", "audio.audio" -> {
                        // Audio and video materials share one placeholder thumbnail; playback is
                        // left to the listener, which gets the slot id and code.
                        image.setImageResource(R.drawable.thumb_material_question)
                        image.setOnClickListener { v ->
                            onMediaClick(questionListener, slotId, type, v)
                        }
                        layoutQuestionMaterial.addView(image)
                    }
                    "material.weblink" -> {
                        button.setText(dataManager.getDict("open_link"))
                        button.setOnClickListener { v ->
                            onLinkClick(questionListener, slotId, type, v)
                        }
                        layoutQuestionMaterial.addView(button)
                    }
                    "material.pdf"   -> {
                        button.setText(dataManager.getDict("open_document"))
                        button.setOnClickListener { v ->
                            onDocumentClick(questionListener, slotId, type, v)
                        }
                        layoutQuestionMaterial.addView(button)
                    }
                }

            }
            layoutQuestionMaterial.visibility = View.VISIBLE
        }
    }

    /**
     * The three material handlers behave the same way, so the listener can tell the kinds apart
     * only by the code. Both slotId and materialType must be non-null when tapped; the view is
     * ignored.
     */
    private fun onMediaClick(questionListener: QuestionListener,
                             slotId : Int?,
                             materialType : String?,
                             view: View?){
        questionListener.onStatusChanged(slotId!!, materialType!!)
    }

    private fun onLinkClick(questionListener: QuestionListener,
                             slotId : Int?,
                             materialType : String?,
                             view: View?){
        questionListener.onStatusChanged(slotId!!, materialType!!)
    }

    private fun onDocumentClick(questionListener: QuestionListener,
                            slotId : Int?,
                            materialType : String?,
                            view: View?){
        questionListener.onStatusChanged(slotId!!, materialType!!)
    }

    /**
     * Both wrappers drop the view and run the callback supplied by the bind method.
     */
    private fun onHintLinkClick(click: () -> Unit, view: View?) { click() }

    private fun invokeClick(click: () -> Unit, view: View?) { click() }

}
