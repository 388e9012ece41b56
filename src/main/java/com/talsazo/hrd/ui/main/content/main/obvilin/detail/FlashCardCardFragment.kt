/*
 * Shows one card of a flash card set and lets the user answer its quiz. Arguments give the card,
 * its set id, a stat count and a preview flag, and onCreateView reads them before onViewCreated
 * calls loadFlashCard, which needs them. The presenter fetches the card's components, and
 * renderComponents turns each one into a child view placed by percentage coordinates inside the
 * media frame, or fills the questionnaire panel whose choices come from QuizChoiceAdapter. Picking
 * a choice sends the answer and reloads the card, while confirming one only rebinds the list
 * locally. The host is told after each render and drives video playback through pauseMedia and
 * resumeMedia.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.loadCropped
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.QuizChoiceViewHolder
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import javax.inject.Inject
import android.widget.VideoView
import kotlin.math.roundToInt

/**
 * The view callbacks for loading, errors, empty state and progress are left empty, so none of
 * those states shows anything on this card.
 */
class FlashCardCardFragment : BaseMvpFragment(), ObviLinDataView, QuizChoiceViewHolder.QuizClickListener {

    override fun setDataManager(dataManager: DataManager) {
    }

    override fun showLoading() {
    }

    override fun showError(error: Throwable) {
    }

    override fun clearData() {
    }

    override fun hideLoading() {
    }

    override fun showEmptyState() {
    }

    override fun showProgress(errorCode: Int) {
    }

    /**
     * Set once a questionnaire component is rendered and not reset here, so it stays true through
     * later re-renders of the same card.
     */
    private var isQuestionnaireShown = false
    /**
     * Set by newInstance, or by onAttach when the host implements the interface; renderComponents
     * calls it every time, so it must be set before the first render.
     */
    private lateinit var clickListener: FlashCardClickListener
    private lateinit var mFlashCardComponent: UgcMainResponse.FlashResponseCardIdResponse
    private lateinit var mComponentResponse: UgcMainResponse.FlashCardComponentResponse
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Changed only by setUserVisibleHint; it is read when a video view is created, to decide
     * whether that video starts playing.
     */
    private var isVisibleToUser: Boolean = false

    private var isPreview: Boolean = false
    private var isAnswered: Boolean = false

    /**
     * A value of 1 makes videos start on render even when the visibility hint is false.
     */
    private var statCount = 0
    private var flashCardId: Int = 0

    /**
     * Kept so that rebinding the choice list after a confirmation still has the answer and the
     * questionnaire data from the last render.
     */
    private var selectedAnswer: UgcMainResponse.QuizAnswer? = null
    private var quizChoice: UgcMainResponse.QuizChoice? = null

    companion object {

        /**
         * The listener cannot go into the Bundle, so it is set on the instance directly; the
         * argument keys must match the ones readArguments uses.
         */
        fun newInstance(flashCardId: Int, mComponent: UgcMainResponse.FlashResponseCardIdResponse, statCount: Int, isPreview: Boolean, clickListener: FlashCardClickListener): FlashCardCardFragment {
            val fragment = FlashCardCardFragment()
            fragment.clickListener = clickListener
            val args = Bundle()
            args.putParcelable("ARGUMENT_CONTENT", mComponent)
            args.putInt("ARG_FLASHCARDID", flashCardId)
            args.putInt("STAT_COUNT", statCount)
            args.putBoolean("ARG_IS_PREVIEW", isPreview)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var presenter: FlashCardPresenter

    @Inject
    lateinit var adapter: QuizChoiceAdapter

    lateinit var mDataManager: DataManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment restored from saved state did not come through newInstance; its host is the
        // listener.
        if (!::clickListener.isInitialized && context is FlashCardClickListener) {
            clickListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)

        mDataManager = dataManagerUtils.getDataManager()

        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Injection runs again here before the presenter gets this view, and the arguments are
        // read now so that loadFlashCard in onViewCreated can use flashCardId and the card.
        fragmentComponent.inject(this)
        presenter.attachView(this)

        mDataManager = dataManagerUtils.getDataManager()
        readArguments()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Components are fetched and rendered each time the view is created.
        loadFlashCard()
    }

    /**
     * The hint is stored only while the fragment is visible, and the stored value equals the hint.
     * Storing it starts and stops nothing; it only affects videos created by a later render.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisible) {
            if (!isVisibleToUser) {
                this.isVisibleToUser = false
            } else if (isVisibleToUser) {
                this.isVisibleToUser = true
            }
        }
    }

    private fun restoreState(savedInstanceState: Bundle) {

    }

    /**
     * Called when a video finishes, so every video loops by restarting the same VideoView; the
     * MediaPlayer argument is not used.
     */
    private fun replayVideo(videoView: VideoView, player: MediaPlayer) {
        videoView.start()
    }

    /**
     * position_y is a percentage of the content height, and the panel is centred on that point.
     * Example: height 800 and position_y 50 give top 400; a panel 200 tall gets y 300. With
     * position_y 5 the result is -60, which is clamped to 0; only the top edge is clamped.
     */
    private fun positionQuestionnaire(component: UgcMainResponse.FlashCardComponent, fragment: FlashCardCardFragment) {
        val body = requireView().findViewById<RelativeLayout>(R.id.fl_content)
        val bodyHeight = body.height
        val top = (component.position_y / 100) * bodyHeight

        val view = fragment.requireView().findViewById<LinearLayout>(R.id.ll_questionnaire)
        val viewHeight = view.height

        val newTop = top - (viewHeight / 2)
        if (newTop < 0) {
            view.y = 0F
        } else {
            view.y = newTop
        }
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline and drops the fraction. Example: 14 dp at 480
     * dpi is 14 × 3 = 42 px.
     */
    private fun dpToPx(dp: Float, context: Context): Int {
        val density = context.resources.displayMetrics.densityDpi.toFloat()
        return (dp * (density / DisplayMetrics.DENSITY_DEFAULT)).toInt()
    }

    /**
     * Hides and pauses every VideoView in the media frame; if the fragment has no view, the loop
     * runs over nothing.
     */
    private fun pauseVideos() {
        val fl_media = view?.findViewById<FrameLayout>(R.id.fl_media)
        for (view in fl_media?.children.orEmpty()) {
            if (view is VideoView) {
                view.visibility = View.GONE
                view.pause()
            }
        }
    }

    /**
     * Shows and starts every VideoView in the media frame without checking the visibility flag.
     */
    private fun resumeVideos() {
        val fl_media = view?.findViewById<FrameLayout>(R.id.fl_media)
        for (view in fl_media?.children.orEmpty()) {
            if (view is VideoView) {
                view.visibility = View.VISIBLE
                view.start()
            }
        }
    }

    /**
     * Needs mComponentResponse to be set, so it runs from the fetch callback in loadFlashCard.
     * Sizes and positions use the frames' measured sizes at call time, so a frame that is not yet
     * laid out gives zero sizes.
     */
    fun renderComponents() {

        // A null or empty colour code falls back to white, and a code without a leading "#" gets
        // one, so "FF0000" becomes "#FF0000".
        if (mComponentResponse.data.bg_color?.cl_code.isNullOrEmpty()) {
            view?.findViewById<RelativeLayout>(R.id.fl_content)?.setBackgroundTintHex(String.format("%s", "#FFFFFF"))
        } else {
            if (mComponentResponse.data.bg_color?.cl_code?.startsWith("#") == false) {
                view?.findViewById<RelativeLayout>(R.id.fl_content)?.setBackgroundTintHex(String.format("#%s", mComponentResponse.data.bg_color?.cl_code))
            } else {
                view?.findViewById<RelativeLayout>(R.id.fl_content)?.setBackgroundTintHex(String.format("%s", mComponentResponse.data.bg_color?.cl_code))
            }
        }

        // Views added by an earlier render are removed first.
        view?.findViewById<FrameLayout>(R.id.fl_media)?.let { media ->
            media.children.filter { child -> child.contentDescription?.toString() in listOf("image", "shape", "sticker", "text", "video") }.toList().forEach { child ->
                (child as? VideoView)?.stopPlayback()
                media.removeView(child)
            }
        }

        // Component types not listed below are skipped. A null component list draws nothing, but
        // the listener is still called at the end.
        mComponentResponse.data.component?.forEach {
            when (it.type) {
                "image" -> {

                    val fl_media = requireView().findViewById<FrameLayout>(R.id.fl_media)

                    // Width, height and position are percentages of the media frame, and the
                    // position is the component's centre. Example: frame width 1000, width 40 and
                    // position_x 50 give a width of 400 and a left of 500 − 200 = 300.
                    val mediaWidth = it.width / 100 * (fl_media?.width ?: 0)
                    val mediaHeight = it.height / 100 * (fl_media?.height ?: 0)

                    val mediaLeft = (it.position_x / 100 * (fl_media?.width ?: 0)) - (it.width / 100 * (fl_media?.width
                            ?: 0)) / 2
                    val mediaTop = (it.position_y / 100 * (fl_media?.height ?: 0)) - (it.height / 100 * (fl_media?.height
                            ?: 0)) / 2

                    val imageView = ImageView(fragmentContext)
                    imageView.loadCropped(it.src)
                    // The id is the child count before adding plus 21, so with three children
                    // already present the new view gets id 24.
                    imageView.id = fl_media?.childCount?.plus(20)?.plus(1) ?: 20 + 1
                    imageView.tag = mFlashCardComponent.image
                    imageView.rotation = it.rotation
                    imageView.x = mediaLeft
                    imageView.y = mediaTop
                    imageView.contentDescription = "image"

                    val params = RelativeLayout.LayoutParams(mediaWidth.roundToInt(), mediaHeight.roundToInt())
                    imageView.layoutParams = params

                    fl_media?.addView(imageView, params)

                }
                "shape" -> {
                    val imageView = ImageView(fragmentContext)

                    val fl_media = requireView().findViewById<FrameLayout>(R.id.fl_media)

                    // Same arithmetic as the image case, with the multiplication in a different
                    // order, so the size and position match an image with the same values.
                    val mediaWidth = (fl_media?.width ?: 0) * it.width / 100
                    val mediaHeight = (fl_media?.height ?: 0) * it.height / 100

                    val mediaLeft = (it.position_x / 100 * (fl_media?.width ?: 0)) - (it.width / 100 * (fl_media?.width
                            ?: 0)) / 2
                    val mediaTop = (it.position_y / 100 * (fl_media?.height ?: 0)) - (it.height / 100 * (fl_media?.height
                            ?: 0)) / 2

                    imageView.loadCropped(it.src)
                    imageView.id = fl_media?.childCount?.plus(20)?.plus(1) ?: 20 + 1
                    imageView.tag = mFlashCardComponent.image
                    imageView.rotation = it.rotation
                    imageView.x = mediaLeft
                    imageView.y = mediaTop
                    imageView.contentDescription = "shape"

                    val params = RelativeLayout.LayoutParams(mediaWidth.roundToInt(), mediaHeight.roundToInt())
                    imageView.layoutParams = params

                    fl_media?.addView(imageView, params)

                }
                "sticker" -> {
                    val imageView = ImageView(fragmentContext)

                    val fl_media = requireView().findViewById<FrameLayout>(R.id.fl_media)

                    val mediaWidth = (fl_media?.width ?: 0) * it.width / 100
                    val mediaHeight = (fl_media?.height ?: 0) * it.height / 100

                    val mediaLeft = (it.position_x / 100 * (fl_media?.width ?: 0)) - (it.width / 100 * (fl_media?.width
                            ?: 0)) / 2
                    val mediaTop = (it.position_y / 100 * (fl_media?.height ?: 0)) - (it.height / 100 * (fl_media?.height
                            ?: 0)) / 2

                    imageView.loadCropped(it.src)
                    imageView.id = fl_media?.childCount?.plus(20)?.plus(1) ?: 20 + 1
                    imageView.tag = mFlashCardComponent.image
                    imageView.rotation = it.rotation
                    imageView.x = mediaLeft
                    imageView.y = mediaTop
                    imageView.contentDescription = "sticker"

                    // One pixel is added to each dimension before rounding, so a sticker is a
                    // pixel larger than an image with the same percentages.
                    val params = RelativeLayout.LayoutParams((mediaWidth + 1).roundToInt(), (mediaHeight + 1).roundToInt())
                    imageView.layoutParams = params

                    fl_media?.addView(imageView, params)

                }
                "text" -> {
                    val fl_media = requireView().findViewById<FrameLayout>(R.id.fl_media)
                    val fl_content = requireView().findViewById<RelativeLayout>(R.id.fl_content)

                    // The size comes from the media frame, but the left and top come from the
                    // content layout's size.
                    val mediaWidth = it.width / 100 * (fl_media?.width ?: 0)
                    val mediaHeight = it.height / 100 * (fl_media?.height ?: 0)

                    val mediaLeft = (it.position_x / 100 * (fl_content?.width ?: 0)) - (it.width / 100 * (fl_content?.width
                            ?: 0)) / 2
                    val mediaTop = (it.position_y / 100 * (fl_content?.height ?: 0)) - (it.height / 100 * (fl_content?.height
                            ?: 0)) / 2

                    val textView = TextViewCustom(fragmentContext)
                    textView.setTypeface(textView.typeface, Typeface.NORMAL)
                    // Text size is the component scale times 44 dp, so a scale of 0.5 gives 22 dp.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.scale * 44)
                    textView.text = it.text

                    // The colour gets the same "#" prefix rule as the background.
                    if (!it.text_color.startsWith("#")) {
                        textView.setTextColorHex(String.format("#%s", it.text_color))
                    } else {
                        textView.setTextColorHex(String.format("%s", it.text_color))
                    }

                    textView.contentDescription = "text"
                    textView.rotation = it.rotation
                    textView.x = mediaLeft
                    textView.y = mediaTop
                    textView.setLineSpacing(0f, .9f)

                    // Styles are matched by substring, so a style string holding both "bold" and
                    // "italic" gives BOLD_ITALIC. Underline is checked on its own and can combine
                    // with either.
                    if (it.text_style?.contains("bold") == true &&
                            it.text_style?.contains("italic") == true) {
                        textView.setTypeface(textView.typeface, Typeface.BOLD_ITALIC)
                    } else if (it.text_style?.contains("bold") == true) {
                        textView.setTypeface(textView.typeface, Typeface.BOLD)
                    } else if (it.text_style?.contains("italic") == true) {
                        textView.setTypeface(textView.typeface, Typeface.ITALIC)
                    }

                    if (it.text_style?.contains("underline") == true) {
                        textView.setPaintFlags(textView.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
                    }

                    // Alignments other than these four keep the view's default gravity.
                    when (it.text_alignment) {
                        "center" -> {
                            textView.setGravity(Gravity.CENTER)
                        }
                        "justify" -> {
                            textView.setGravity(Gravity.FILL)
                        }
                        "left" -> {
                            textView.setGravity(Gravity.START)
                        }
                        "right" -> {
                            textView.setGravity(Gravity.END)
                        }
                        else -> {
                        }
                    }

                    val params = RelativeLayout.LayoutParams(mediaWidth.roundToInt(), mediaHeight.roundToInt())

                    // Half of 14 dp in pixels. At 480 dpi that is 42 / 2 = 21, so unrotated
                    // left-aligned text gets 42 px margins on its left and top.
                    val paddingDp = dpToPx(14F, fragmentContext) / 2

                    // Left-aligned text that is rotated is centred and gets no margin; every other
                    // case has zero margins.
                    if (it.text_alignment == "left" && it.rotation == 0F) {
                        params.setMargins(paddingDp + paddingDp, paddingDp + paddingDp, 0, 0)
                    } else if (it.text_alignment == "left" && it.rotation != 0F) {
                        textView.setGravity(Gravity.CENTER)
                    } else {
                        params.setMargins(0, 0, 0, 0)
                    }

                    textView.layoutParams = params
                    fl_media?.addView(textView, params)

                }
                "video" -> {
                    val fl_media = requireView().findViewById<FrameLayout>(R.id.fl_media)

                    val mediaWidth = (fl_media?.width ?: 0) * it.width / 100
                    val mediaHeight = (fl_media?.height ?: 0) * it.height / 100

                    val mediaLeft = (it.position_x / 100 * (fl_media?.width ?: 0)) - (it.width / 100 * (fl_media?.width
                            ?: 0)) / 2
                    val mediaTop = (it.position_y / 100 * (fl_media?.height ?: 0)) - (it.height / 100 * (fl_media?.height
                            ?: 0)) / 2

                    val videoView = VideoView(fragmentContext)

                    videoView.setVideoPath(it.src)
                    // Video ids are the child count before adding plus 41, not plus 21 as for
                    // images.
                    videoView.id = fl_media?.childCount?.plus(40)?.plus(1) ?: 40 + 1
                    videoView.rotation = it.rotation
                    videoView.x = mediaLeft
                    videoView.y = mediaTop
                    videoView.contentDescription = "video"

                    val params = RelativeLayout.LayoutParams(mediaWidth.roundToInt(), mediaHeight.roundToInt())
                    videoView.layoutParams = params

                    fl_media?.addView(videoView, params)

                    // Autoplay happens only if the fragment was marked visible before this render,
                    // or if statCount is 1; otherwise resumeMedia has to start the video.
                    if (isVisibleToUser || statCount == 1) {
                        videoView.start()
                    }

                    videoView.setOnCompletionListener { replayVideo(videoView, it) }
                }
                "questionnaire" -> {
                    val questionLayout = requireView().findViewById<LinearLayout>(R.id.ll_questionnaire)
                    questionLayout?.visibility = View.VISIBLE
                    questionLayout?.bringToFront()
                    requireView().findViewById<TextViewCustom>(R.id.text_question_header)?.text = mDataManager.getDict("question")
                    requireView().findViewById<TextViewCustom>(R.id.text_question_body)?.text = it.detail?.value
                    requireView().findViewById<ImageView>(R.id.btn_dismiss)?.visibility = View.GONE
                    isQuestionnaireShown = true
                    quizChoice = it.detail

                    adapter.bindQuizChoices(requireContext(), mDataManager, it.detail, isPreview, isAnswered, selectedAnswer, this)

                    setupRecyclerView()

                    // Posted so that the position is worked out after layout, when the panel's and
                    // the content's heights are measured.
                    questionLayout?.post(Runnable { positionQuestionnaire(it, this) })
                }
            }
        }

        // Called at the end of every render, including re-renders after an answer, with the
        // response's own id.
        clickListener.onFlashCardSubmit(mComponentResponse, this, isQuestionnaireShown, mComponentResponse.id)

    }

    /**
     * Each call makes a new LinearLayoutManager and attaches the adapter again, so the list shows
     * the adapter's latest binding.
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(fragmentContext)
        requireView().findViewById<RecyclerView>(R.id.rv_choices)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_choices)?.adapter = adapter
    }

    /**
     * Nothing is fetched if the network check fails. A card without an id is requested as 0, and
     * the callback stores the response before rendering it.
     */
    fun loadFlashCard() {
        if (NetworkHelper.checkNetworkAvailable(fragmentContext, true, mDataManager))
            presenter.fetchFlashCardComponent(flashCardId, mFlashCardComponent.id ?: 0, { data ->
                mComponentResponse = data
                renderComponents()
            })
    }

    override fun getLayoutId(): Int = R.layout.view_flash_card_card

    /**
     * The card argument is required, and a missing card throws at the !!. If there are no
     * arguments at all, the card field stays unset and loadFlashCard fails when it reads it.
     */
    fun readArguments() {
        val args = arguments
        if (args != null) {
            mFlashCardComponent = args.getParcelable<UgcMainResponse.FlashResponseCardIdResponse>("ARGUMENT_CONTENT")!!
            flashCardId = args.getInt("ARG_FLASHCARDID")
            statCount = args.getInt("STAT_COUNT")
            isPreview = args.getBoolean("ARG_IS_PREVIEW")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Entry points for the host, for example when this card leaves or comes back to the screen.
     */
    fun pauseMedia() {
        pauseVideos()
    }

    fun resumeMedia() {
        resumeVideos()
    }

    /**
     * Only local state changes here: the choice is marked answered and the list is rebound, with
     * no request sent. quizChoice must already be set by a rendered questionnaire, or the !!
     * throws.
     */
    override fun onChoiceConfirmed(previewAnswer: UgcMainResponse.QuizAnswer) {
        isAnswered = true
        selectedAnswer = previewAnswer
        adapter.bindQuizChoices(requireContext(), mDataManager, quizChoice!!, isPreview, isAnswered, previewAnswer, this)
        setupRecyclerView()
    }

    /**
     * The answer is sent with the user id, the answer id as text, two empty strings and the answer
     * value. On success the card is fetched and rendered again if the network is available, so the
     * list then reflects the server's data.
     */
    override fun onChoiceSelected(mAnswer: UgcMainResponse.QuizAnswer) {
        val quizAnswerBody = UgcMainResponse.QuizAnswerBody(mDataManager.userId, mAnswer.id.toString(), "", "", mAnswer.value)
        presenter.answerQuiz(flashCardId, mFlashCardComponent.id ?: 0, quizAnswerBody, {
            if (NetworkHelper.checkNetworkAvailable(fragmentContext, true, mDataManager))
                loadFlashCard()
        })
    }

    /**
     * Implemented by whoever creates or hosts the card; it receives each rendered response
     * together with whether a questionnaire is showing.
     */
    interface FlashCardClickListener {
        fun onFlashCardSubmit(componentResponse: UgcMainResponse.FlashCardComponentResponse, fragment: Fragment, isQuestionnaireShown: Boolean, componentId: Int)
    }

}
