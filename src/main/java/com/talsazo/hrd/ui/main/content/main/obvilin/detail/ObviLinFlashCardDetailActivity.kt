/*
 * Edits one card of a flash card by turning its saved components into sticker views inside a frame
 * over the card, then turning those views back into components on save. loadData fetches the shape
 * and sticker catalogs, then the card's components, removes earlier sticker views and calls
 * initViews, which places each component from percentages of the card size. saveCards walks the
 * frame's children by contentDescription, converts pixels back to percentages, adds the quiz built
 * from formAnswers and quizLayout, and sends the result through presenter.updateComponent. Picking
 * media goes through onActivityResult, the presenter's upload calls and showUploadProgress, which
 * share selectedFile, uploadUrl, uploadKey and isVideo across those callbacks.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.utils.extension.createChipText
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.currentMonth
import com.talsazo.core.utils.extension.currentYear
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.WarningDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.FlashCardComponentRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.QuizLayout
import com.talsazo.hrd.data.model.response.success.flashcard.ShapeList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.setBackgroundColorRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.stickerview.ImageSticker
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.stickerview.TextSticker
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.stickerview.VideoSticker
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.QuizOptionViewHolder
import com.talsazo.hrd.util.FileUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.kha.R
import com.talsazo.storage.model.ACL
import com.talsazo.storage.model.request.UploadUrlRequest
import com.talsazo.storage.model.response.UploadUrlResponse
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.flashcard.tools.EditToolsSheet
import app.flashcard.tools.ColorPickerAdapter
import keyboard.KeyboardObserver
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * Screen for one card. It acts as the upload view for the presenter, the listener for the
 * edit-tools sheet (text, shape, media, background, quiz toggle) and the listener for quiz option
 * rows, so most of its public methods are callbacks driven from those three places.
 */
class ObviLinFlashCardDetailActivity : BaseMvpActivity(), UploadView, EditToolsSheet.Listener,
    QuizOptionViewHolder.QuizClickListener {

    /**
     * Filled by activityComponent().inject in onCreate, which must run before attachView and
     * before any presenter call.
     */
    @Inject lateinit var presenter: ObviLinFlashCardPresenter
    @Inject lateinit var adapter: FlashCardAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Assigned in onCreate. It supplies the dictionary strings for dialogs and labels, the primary
     * color for the menu chip, and is handed to the sheet, the adapter and the network check.
     */
    private lateinit var dataManager: DataManager

    /**
     * Holds this activity and is set in onCreate. The keyboard helpers and KeyboardObserver
     * receive it instead of the implicit receiver.
     */
    private lateinit var activity: Activity

    /*response*/
    private var stickerList: BaseResponseList? = null
    /**
     * Raw catalog responses kept from loadShapeList; the typed copies that the edit sheet actually
     * receives are shapeItems and stickerItems.
     */
    private var shapeList: BaseResponseList? = null
    /**
     * Set only inside the loadFlashCardComponent callback, right before initViews. initViews reads
     * it straight away, so initViews cannot run before that first callback or the lateinit access
     * throws.
     */
    private lateinit var flashCardComponent: UgcMainResponse.FlashCardComponentResponse
    /**
     * Read from the EXTRAS_CARD_FLASH_CARD parcelable in readIntentExtras. It feeds the card name,
     * the toolbar title and RequestApprovalActivity.
     */
    internal lateinit var flashCardMain: UgcMainResponse

    private var materialId: Int = 0
    private var learningPathType: Int = 0
    /**
     * Read from the EXTRAS_MRESULT extra and passed as the card identifier to
     * loadFlashCardComponent, updateComponent and deleteCards. Inside onActivityResult a parameter
     * with the same name shadows it, so that method uses the parameter instead.
     */
    private var resultCode: Int = 0

    /**
     * The parent flash card identifier, sent with every presenter call that loads, creates,
     * deletes or updates cards.
     */
    internal var flashCardId: Int = 0

    /**
     * Counters raised in showUploadProgress each time an image or video sticker is added; nothing
     * in this class lowers them.
     */
    private var imageCount: Int = 0
    private var videoCount: Int = 0

    /**
     * From EXTRAS_IS_FROM_HOME and passed on to RequestApprovalActivity unchanged.
     */
    private var fromHome: Boolean = false

    /**
     * True while the card carries a quiz box. It decides whether saveCards appends a questionnaire
     * component, whether the keyboard opens the text tools, and what the edit-tools sheet is told.
     */
    private var hasQuestionnaire: Boolean = false

    /**
     * Last pointer position in screen coordinates, updated on ACTION_DOWN and each ACTION_MOVE so
     * every move applies only the delta since the previous event; it stays -1 until the first
     * touch.
     */
    private var lastRawX: Float = -1f
    private var lastRawY: Float = -1f
    /**
     * Last y given to the dragged question box. saveCards reads the box's y directly instead of
     * this field.
     */
    private var dragY: Float = 0f

    /**
     * Becomes true after setupStickerGrid has built the color grid, so the adapter is created once
     * however often tab 2 is selected.
     */
    private var gridLoaded: Boolean = false

    /**
     * cardCount is the number of cards in the flash card and cardPosition the zero-based index of
     * this one. The header shows cardPosition + 1 over cardCount, and cardPosition + 1 is sent as
     * the card order.
     */
    internal var cardCount: Int = 0
    private var cardPosition: Int = 0

    /*constant*/
    private val textWidthPercent: Float = 78.1994f
    /**
     * Sizes for a newly added text box, as percentages of the card. With a 1080 px wide card the
     * text box becomes 844 px wide (78.1994 × 1080 = 84455 after rounding, then integer division
     * by 100).
     */
    private val textHeightPercent: Float = 20.80497f
    /**
     * This is an Int, so the width of a new sticker is computed in whole pixels: a 1080 px card
     * gives 30 × 1080 / 100 = 324 px.
     */
    private val stickerWidthPercent: Int = 30
    private val stickerHeightPercent: Float = 20.10296f

    /**
     * The picked media file. onActivityResult sets it, showUploadResult uploads it and
     * showUploadProgress decodes it for image sizing.
     */
    private var selectedFile: File? = null
    /**
     * Built by showUploadResult by joining the response url and the key with nothing between them.
     * showUploadProgress loads it into the new sticker view.
     */
    private var uploadUrl: String? = null
    /**
     * Storage path generated in onActivityResult and sent in the upload request. Image stickers
     * store it as their image_key tag, so saveCards saves this key, not the full url.
     */
    private var uploadKey: String? = null

    /**
     * Set true just before a video upload request so the next showUploadProgress takes the video
     * branch; that branch resets it to false.
     */
    private var isVideo: Boolean = false
    /**
     * Pixel size of the picked video, read from MediaPlayer, and used to size the video sticker at
     * half that size.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    /*sticker*/
    private var shapeItems: ArrayList<ShapeList> = ArrayList()
    /**
     * Typed catalog lists filled by loadData and handed to the edit-tools sheet. They are cleared
     * before each fill, so reloading never duplicates entries.
     */
    private var stickerItems: ArrayList<ShapeList> = ArrayList()

    /*save*/
    private var components: ArrayList<UgcMainResponse.FlashCardComponent> = ArrayList()
    /**
     * Both lists are rebuilt from scratch at the start of every saveCards call, so they only ever
     * hold the latest snapshot of the card.
     */
    private var quizAnswers: ArrayList<UgcMainResponse.QuizAnswer> = ArrayList()
    /**
     * Quiz state keyed by row: keys 0 to 3 hold option texts and key 99 holds the index of the
     * correct option as a string. The quiz callbacks replace this map with the adapter's own map.
     */
    private var formAnswers: HashMap<Int, String> = HashMap()
    /**
     * Mirrors formAnswers into option1 to option4, answer, show and description. saveCards uses
     * the option fields to decide which answers to emit.
     */
    private var quizLayout: QuizLayout = QuizLayout()

    /**
     * Sent with every save. It stays white unless the loaded card has a color or
     * onBackgroundSelected replaces it.
     */
    private var backgroundColor = UgcMainResponse.BackgroundColor("white", "#FFFFFF")
    /**
     * Reused list holding exactly the current card's id when the delete button is pressed.
     */
    private var selectedIds: ArrayList<Int> = ArrayList()
    /**
     * The list most recently set as a text view's style tag, either by toggleTextStyle or by
     * onTextSelected for a new text box.
     */
    private var textStyles = ArrayList<String>()
    /**
     * Filled only by setCardList, which clears it first.
     */
    internal var cardIds = ArrayList<UgcMainResponse.FlashResponseCardIdResponse>()

    /* drags the question box vertically */
    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = View.OnTouchListener { view, motionEvent ->
        when (motionEvent.action) {
            // Only the y coordinate follows the finger, so the question box slides vertically. For
            // example, pressing at rawY 500 and moving to 530 shifts a box at y 100 to y 130.
            MotionEvent.ACTION_DOWN -> {
                lastRawX = motionEvent.rawX
                lastRawY = motionEvent.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = motionEvent.rawX - lastRawX
                val dy = motionEvent.rawY - lastRawY
                dragY = view.y + dy
                view.y = dragY
                lastRawX = motionEvent.rawX
                lastRawY = motionEvent.rawY
            }
        }
        // Returning true claims every touch event, so the box keeps receiving the rest of the
        // gesture after ACTION_DOWN.
        true
    }

    /**
     * Launches this screen with everything readIntentExtras reads back.
     */
    companion object Launcher {
        fun start(
            activity: Activity,
            flashCardId: Int,
            resultCode: Int,
            cardSize: Int,
            cardPosition: Int,
            mFlashCardMain: UgcMainResponse,
            isFromHome: Boolean = false
        ) {
            val intent = Intent(activity, ObviLinFlashCardDetailActivity::class.java)
            intent.putExtra("EXTRAS_FLASH_CARD_ID", flashCardId)
            intent.putExtra("EXTRAS_MRESULT", resultCode)
            intent.putExtra("EXTRAS_CARD_SIZE", cardSize)
            intent.putExtra("EXTRAS_CARD_POSITION", cardPosition)
            // The whole flash card travels as a parcelable extra, and readIntentExtras casts it
            // back to UgcMainResponse.
            intent.putExtra("EXTRAS_CARD_FLASH_CARD", mFlashCardMain)
            intent.putExtra("EXTRAS_IS_FROM_HOME", isFromHome)
            // Request code 999 is the one the 999 branch of onActivityResult handles: RESULT_OK
            // reloads the data and RESULT_CANCELED closes this screen as well.
            activity.startActivityForResult(intent, 999)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_learning_material_flash_card

    /**
     * Injection must come before attachView, and attachView before loadData, because loadData
     * calls the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent().inject(this)
        activity = this
        presenter.attachView(this)

        dataManager = getDataManagerUtils().dataManager()

        // Both branches read the extras and load the card. A restored instance also applies the
        // saved bundle, while a fresh one calls presenter.closeView first.
        if (savedInstanceState != null) {
            readIntentExtras()
            restoreState(savedInstanceState)
            loadData()
        } else {
            readIntentExtras()
            presenter.closeView()
            loadData()
        }
    }

    /**
     * Loading, progress and error callbacks from the presenter are empty here, so a failed request
     * shows nothing on this screen.
     */
    override fun hideLoading() {}

    override fun showLoading() {}

    override fun hideUploadProgress() {}

    override fun showError(error: Throwable) {}

    /**
     * Runs after every component load. It wires the card header and buttons, applies the
     * background, and rebuilds one view per component, each positioned from percentages of the
     * card's current measured size.
     */
    @SuppressLint("ResourceType")
    fun initViews() {
        findViewById<TextViewCustom>(ViewIds.txtFlashCardName).text = flashCardMain.name_content ?: ""
        findViewById<TextViewCustom>(ViewIds.txtCardNumber).text =
            String.format("%s/%s", cardPosition + 1, cardCount)

        // The add button appears only on the last card, and delete is shown everywhere except a
        // single-card set. For example, position 2 of 3 shows "3/3" with both buttons, while a
        // single card shows "1/1" with delete hidden.
        if (cardPosition + 1 == cardCount) {
            findViewById<ImageView>(ViewIds.imgDeleteCard).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.imgAddCard).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(ViewIds.imgDeleteCard).visibility = View.VISIBLE
        }

        if (cardCount == 1) {
            findViewById<ImageView>(ViewIds.imgDeleteCard).visibility = View.GONE
        }

        findViewById<ImageView>(ViewIds.imgAddCard).setOnClickListener {
            // a flash card holds at most 24 cards
            if (cardCount >= 24) {
                // Reaching the limit shows a warning and creates nothing.
                WarningDialog2(this, dataManager).show(1, dataManager.getDict("warning_maximum_card"))
            } else {
                // The current card is saved before a card is created at the next position, so
                // edits are not lost when the handler moves on.
                saveCards()
                presenter.createCard(flashCardId, cardPosition + 1, MainLoadHandler(this))
            }
        }

        // Deletes only the card on screen, identified by resultCode.
        findViewById<ImageView>(ViewIds.imgDeleteCard).setOnClickListener {
            selectedIds.clear()
            selectedIds.add(resultCode)
            presenter.deleteCards(flashCardId, selectedIds, FirstCardNavigator(this))
        }

        // saveCards already sends its own update request. This listener then sends a second
        // request with the same components, whose callback is a ComponentListNavigator.
        findViewById<ImageView>(ViewIds.imgSaveCard).setOnClickListener {
            saveCards()

            val req = FlashCardComponentRequest(UgcMainResponse.FlashCardData(components, backgroundColor), null, cardPosition + 1)

            presenter.updateComponent(flashCardId, resultCode, req, ComponentListNavigator(this))
        }

        // Passing true makes the update callback in saveCards open the approval screen and finish
        // this one.
        findViewById<ImageView>(ViewIds.imgConfirmCard).setOnClickListener {
            saveCards(true)
        }

        setupTabs()

        // Each time the keyboard appears, the text tools open unless a quiz is present, the
        // buttons are synced to the focused text sticker, the style and color panels close and tab
        // 0 is selected. The cast assumes any focused child of the frame is a TextSticker.
        KeyboardObserver.observe(activity) { keyboardVisible ->
            if (keyboardVisible) {
                if (hasQuestionnaire) {
                    findViewById<LinearLayout>(ViewIds.layoutTextTools).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(ViewIds.layoutTextTools).visibility = View.VISIBLE

                    if (findViewById<FrameLayout>(ViewIds.frameLayoutt).focusedChild != null) {
                        val textView = findViewById<FrameLayout>(ViewIds.frameLayoutt).focusedChild as TextSticker
                        updateStyleButtons(textView)
                        updateAlignmentButtons(textView)
                    }
                }
                findViewById<LinearLayout>(ViewIds.layoutTextStyle).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.layoutTextColor).visibility = View.GONE
                findViewById<TabLayout>(ViewIds.tabTextTools).getTabAt(0)?.select()
            }
        }

        // Hides the text toolbar and the keyboard together.
        findViewById<ImageView>(ViewIds.imgCloseTextTools).setOnClickListener {
            findViewById<LinearLayout>(ViewIds.layoutTextTools).visibility = View.GONE
            hideKeyboard(activity)
        }

        // The sheet is created with the current catalogs and quiz flag, and reports back through
        // the Listener methods of this activity.
        findViewById<LinearLayout>(ViewIds.layoutEditTools).setOnClickListener {
            val bottomSheetFragment = EditToolsSheet.create(dataManager, shapeItems, stickerItems, hasQuestionnaire, this)
            bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
        }

        // Closing the quiz box only hides it and clears the flags. formAnswers keeps its values,
        // but saveCards skips the questionnaire while hasQuestionnaire is false.
        findViewById<ImageView>(ViewIds.imgCloseQuestion).setOnClickListener {
            findViewById<LinearLayout>(ViewIds.layoutQuestion).visibility = View.GONE
            quizLayout.show = false
            hasQuestionnaire = false
        }

        // A missing or empty color code tints the card white and keeps the default
        // backgroundColor.
        if (flashCardComponent.data.bg_color?.cl_code.isNullOrEmpty()) {
            findViewById<RelativeLayout>(ViewIds.layoutCard)?.setBackgroundTintHex("#FFFFFF")
        } else {
            // Codes without a hash get one added for the tint, so "FF0000" is applied as
            // "#FF0000". backgroundColor still stores the code exactly as it was received.
            if (flashCardComponent.data.bg_color?.cl_code?.contains("#") == false) {
                findViewById<RelativeLayout>(ViewIds.layoutCard)?.setBackgroundTintHex("#${flashCardComponent.data.bg_color?.cl_code}")
            } else {
                findViewById<RelativeLayout>(ViewIds.layoutCard)?.setBackgroundTintHex("${flashCardComponent.data.bg_color?.cl_code}")
            }
            backgroundColor = UgcMainResponse.BackgroundColor(flashCardComponent.data.bg_color?.code ?: "white", flashCardComponent.data.bg_color?.cl_code ?: "#FFFFFF")
        }

        // Saved components hold their center and size as percentages of the card. Each branch
        // turns the center into a top-left pixel position: on a 1000 px card, position_x 50 and
        // width 20 give a 200 px view at x = 500 − 100 = 400.
        flashCardComponent.data.component?.forEach { item ->
            when (item.type) {
                "sticker" -> {
                    val width100_ = (findViewById<RelativeLayout>(ViewIds.layoutCard).width * item.width / 100)
                    val height100_ = (findViewById<RelativeLayout>(ViewIds.layoutCard).height * item.height / 100)
                    val x01_ = ((item.position_x / 100) * findViewById<RelativeLayout>(ViewIds.layoutCard).width) - ((item.width / 100) * findViewById<RelativeLayout>(ViewIds.layoutCard).width / 2)
                    val y01_ = ((item.position_y / 100)  * findViewById<RelativeLayout>(ViewIds.layoutCard).height) - ((item.height / 100)  * findViewById<RelativeLayout>(ViewIds.layoutCard).height / 2)

                    val srContentView_ = ImageSticker(this).apply {
                        setImageFitCenter(item.src)
                        setTag(R.string.sticker_key, item.src)
                        contentDescription = "sticker"
                        x = x01_
                        y = y01_
                        rotation = item.rotation
                        setTag(R.string.view_scale, item.scale.toFloat())
                        // View ids are layoutCard's child count plus a per-type offset (11 for
                        // text, 201 for stickers, 401 for shapes, 4001 for video, 30001 for
                        // images). saveCards finds each view again through its own id.
                        id = this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).childCount + 200 + 1
                        val layoutParams = RelativeLayout.LayoutParams(width100_.roundToInt(), height100_.roundToInt())
                        setLayoutParams(layoutParams)
                        this@ObviLinFlashCardDetailActivity.findViewById<FrameLayout>(ViewIds.frameLayoutt).addView(this, layoutParams)
                    }
                }
                "questionnaire" -> {
                    // A card with a questionnaire sets the flag, fills the label and text, and
                    // shows the box above the other views.
                    hasQuestionnaire = true
                    findViewById<TextViewCustom>(ViewIds.txtQuestionLabel).text = String.format("%s: ", dataManager.getDict("question"))

                    findViewById<LinearLayout>(ViewIds.layoutQuestion).visibility = View.VISIBLE
                    findViewById<LinearLayout>(ViewIds.layoutQuestion).bringToFront()

                    // An empty question text falls back to the dictionary prompt, which then
                    // becomes the saved description unless the user edits it.
                    if (item.detail.value.isNullOrEmpty()) {
                        findViewById<EditTextCustom>(ViewIds.edtQuestion).setText(dataManager.getDict("write_your_question"))
                    } else {
                        findViewById<EditTextCustom>(ViewIds.edtQuestion).setText("${item.detail.value}")
                    }

                    // Choices are copied into formAnswers by index, and the one marked as the
                    // answer is recorded under key 99. For example, choices A, B (correct), C give
                    // {0: A, 1: B, 2: C, 99: "1"}.
                    item.detail.choice?.forEachIndexed { index, it ->
                        formAnswers[index] = it.value
                        if (it.is_answer) {
                            quizLayout.answer = index.toString()
                            formAnswers[99] = index.toString()
                        }
                    }

                    // Missing choices leave the later option fields null, and saveCards skips
                    // options that are null or empty.
                    quizLayout.option1 = formAnswers[0]
                    quizLayout.option2 = formAnswers[1]
                    quizLayout.option3 = formAnswers[2]
                    quizLayout.option4 = formAnswers[3]

                    // The adapter gets one row more than there are choices; with three choices it
                    // shows four rows.
                    refreshAdapter((item.detail.choice?.size ?: 0) + 1)
                    setupRecycler()

                    // Posting waits for the box to be measured, so its height is known when it is
                    // centered on position_y. The top is clamped at 0: a box 400 px high centered
                    // at 150 px would start at −50, so it is placed at 0.
                    findViewById<LinearLayout>(ViewIds.layoutQuestion).post {
                        val positionY_ = item.position_y / 100 * findViewById<RelativeLayout>(ViewIds.layoutCard).height
                        val top_ = positionY_ - findViewById<LinearLayout>(ViewIds.layoutQuestion).height / 2

                        if (top_ < 0f) {
                            findViewById<LinearLayout>(ViewIds.layoutQuestion).y = 0f
                        } else {
                            findViewById<LinearLayout>(ViewIds.layoutQuestion).y = top_
                        }
                    }

                    findViewById<LinearLayout>(ViewIds.layoutQuestion).setOnTouchListener(touchListener)

                }
                "text" -> {
                    // Text boxes use the same centering math as stickers, and their text size is
                    // set from the saved scale.
                    val width1_ = findViewById<RelativeLayout>(ViewIds.layoutCard).width * item.width / 100
                    val height1_ = findViewById<RelativeLayout>(ViewIds.layoutCard).height * item.height / 100

                    val x1_ = ((item.position_x / 100) * findViewById<RelativeLayout>(ViewIds.layoutCard).width) - ((item.width / 100) * findViewById<RelativeLayout>(ViewIds.layoutCard).width / 2)
                    val y1_ = ((item.position_y / 100) * findViewById<RelativeLayout>(ViewIds.layoutCard).height) - ((item.height / 100) * findViewById<RelativeLayout>(ViewIds.layoutCard).height / 2)

                    val srContentView_ = TextSticker(this).apply {
                        text = item.text
                        setTextColorExt(item.text_color)
                        contentDescription = "text"
                        id = this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).childCount + 10 + 1

                        x = x1_
                        y = y1_
                        setupView()
                        rotation = item.rotation
                        // The saved scale is applied directly as the text size here; saveCards
                        // divides the text size by a density-dependent constant when writing it
                        // back.
                        textSize = item.scale.toFloat()
                        setTag(R.string.text_color, item.text_color)
                        setTag(R.string.text_style, item.text_style)
                        setTag(R.string.text_alignment, item.text_alignment)
                        setAlignmentTextExt(item.text_alignment)
                        setStyleTextExt(item.text_style ?: ArrayList())
                        setTag(R.string.view_scale, item.scale.toFloat())

                        val layoutParams = RelativeLayout.LayoutParams(width1_.roundToInt(), height1_.roundToInt())
                        setLayoutParams(layoutParams)
                        this@ObviLinFlashCardDetailActivity.findViewById<FrameLayout>(ViewIds.frameLayoutt).addView(this, layoutParams)
                    }
                }
                "image" -> {
                    // Images are measured against frameLayoutt rather than layoutCard. The image
                    // branch of saveCards uses the same frame, so the two stay consistent.
                    val x2_ = ((item.position_x / 100) * findViewById<FrameLayout>(ViewIds.frameLayoutt).width) - ((item.width / 100) * findViewById<FrameLayout>(ViewIds.frameLayoutt).width / 2)
                    val y2_ = ((item.position_y / 100) * findViewById<FrameLayout>(ViewIds.frameLayoutt).height) - ((item.height / 100) * findViewById<FrameLayout>(ViewIds.frameLayoutt).height / 2)
                    val width2_ = findViewById<FrameLayout>(ViewIds.frameLayoutt).width * item.width / 100
                    val height2_ = findViewById<FrameLayout>(ViewIds.frameLayoutt).height * item.height / 100

                    val ssrContentView_ = ImageSticker(this).apply {
                        setImageFitCenter(item.src)
                        setTag(R.string.image_key, item.src)
                        contentDescription = "image"
                        x = x2_
                        y = y2_
                        rotation = item.rotation
                        setTag(R.string.view_scale, item.scale.toFloat())
                        id = this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).childCount + 30000 + 1
                        val layoutParams = RelativeLayout.LayoutParams(width2_.roundToInt(), height2_.roundToInt())
                        setLayoutParams(layoutParams)
                        this@ObviLinFlashCardDetailActivity.findViewById<FrameLayout>(ViewIds.frameLayoutt).addView(this, layoutParams)
                    }
                }
                "shape" -> {
                    // Shapes take their source from the shape_key tag set below, which saveCards
                    // reads back.
                    val width3_ = (findViewById<RelativeLayout>(ViewIds.layoutCard).width * item.width / 100)
                    val height3_ = (findViewById<RelativeLayout>(ViewIds.layoutCard).height * item.height / 100)
                    val x3_ = ((item.position_x / 100)  * findViewById<RelativeLayout>(ViewIds.layoutCard).width) - ((item.width / 100)* findViewById<RelativeLayout>(ViewIds.layoutCard).width / 2)
                    val y3_ = ((item.position_y / 100)  * findViewById<RelativeLayout>(ViewIds.layoutCard).height) - ((item.height / 100)  * findViewById<RelativeLayout>(ViewIds.layoutCard).height / 2)

                    val srContentView2_ = ImageSticker(this).apply {
                        setImageFitCenter(item.src)
                        setTag(R.string.shape_key, item.src)
                        contentDescription = "shape"
                        x = x3_
                        y = y3_
                        id = this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).childCount + 400 + 1
                        setTag(R.string.view_scale, item.scale.toFloat())
                        val layoutParams = RelativeLayout.LayoutParams(width3_.roundToInt(), height3_.roundToInt())
                        setLayoutParams(layoutParams)
                        rotation = item.rotation
                        this@ObviLinFlashCardDetailActivity.findViewById<FrameLayout>(ViewIds.frameLayoutt).addView(this, layoutParams)
                    }
                }
                "video" -> {
                    // Video views keep their source in the video_key tag, which saveCards saves as
                    // the component source.
                    val width4_ = (findViewById<RelativeLayout>(ViewIds.layoutCard).width * item.width / 100)
                    val height4_ = (findViewById<RelativeLayout>(ViewIds.layoutCard).height * item.height / 100)
                    val x4_ = ((item.position_x / 100)  * findViewById<RelativeLayout>(ViewIds.layoutCard).width) - ((item.width / 100) * findViewById<RelativeLayout>(ViewIds.layoutCard).width / 2)
                    val y4_ = ((item.position_y / 100) * findViewById<RelativeLayout>(ViewIds.layoutCard).height) - ((item.height / 100) * findViewById<RelativeLayout>(ViewIds.layoutCard).height / 2)

                    val srContentView_ = VideoSticker(this).apply {
                        setVideoPath(item.src)
                        contentDescription = "video"
                        id = this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).childCount + 4000 + 1
                        x = x4_
                        y = y4_
                        rotation = item.rotation
                        setTag(R.string.view_scale, item.scale.toFloat())
                        setTag(R.string.video_key, item.src)
                        val layoutParams = RelativeLayout.LayoutParams(width4_.roundToInt(), height4_.roundToInt())
                        setLayoutParams(layoutParams)
                        this@ObviLinFlashCardDetailActivity.findViewById<FrameLayout>(ViewIds.frameLayoutt).addView(this, layoutParams)
                    }
                }
            }
        }
    }

    /**
     * Hands the adapter the shared formAnswers map, the row count and this activity as the
     * listener, so edits in the rows come back through the quiz callbacks.
     */
    fun refreshAdapter(choiceSize: Int) {
        adapter.setData(this@ObviLinFlashCardDetailActivity, dataManager, choiceSize, formAnswers, this)
    }

    /**
     * Creates a new layout manager and reattaches the adapter on every call, which rebinds all
     * rows after the row count changes.
     */
    fun setupRecycler() {
        layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.recyclerQuestionOption).layoutManager = layoutManager
        findViewById<RecyclerView>(ViewIds.recyclerQuestionOption).adapter = adapter
    }

    /**
     * Builds the text color grid and shows the color panel. Clicking a color applies it to the
     * focused text sticker and shows the selection mark only on the clicked cell.
     */
    fun setupStickerGrid() {
        findViewById<GridView>(ViewIds.gridTextColor).adapter = ColorPickerAdapter(this)

        findViewById<GridView>(ViewIds.gridTextColor).setOnItemClickListener { parent, view, position, id ->
            val item = parent.getItemAtPosition(position)
            setTextColor(item.toString())

            val count = parent.count

            // Walks the grid's children by position to show the indicator on the clicked cell and
            // hide it on every other cell.
            for (i in 0 until count) {
                val gridChild = parent.getChildAt(i)
                if (i == position) {
                    gridChild.findViewById<ImageView>(ViewIds.selectedIndicator).visibility = View.VISIBLE
                } else {
                    gridChild.findViewById<ImageView>(ViewIds.selectedIndicator).visibility = View.INVISIBLE
                }
            }
        }

        findViewById<LinearLayout>(ViewIds.layoutTextColor).visibility = View.VISIBLE
        gridLoaded = true
    }

    /**
     * Uses the flash card name as the toolbar title, or an empty title when there is none.
     */
    fun initToolbar() {
        setupToolbar(findViewById<Toolbar>(ViewIds.toolBar), flashCardMain.name_content ?: "", dataManager)
    }


    /***************************
     * component style         *
     ***************************/

    fun setupTabs() {
        // Tab 0 brings up the keyboard for typing, tab 1 opens the style and alignment panel, and
        // tab 2 opens the color grid. The listeners for the style buttons are attached again each
        // time tab 1 is selected.
        findViewById<TabLayout>(ViewIds.tabTextTools).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                when (tab.position) {
                    0 -> {
                        showKeyboard(activity)
                        findViewById<LinearLayout>(ViewIds.layoutTextStyle).visibility = View.GONE
                        findViewById<LinearLayout>(ViewIds.layoutTextColor).visibility = View.GONE
                        findViewById<GridView>(ViewIds.gridTextColor).visibility = View.GONE
                    }
                    1 -> {
                        hideKeyboard(activity)
                        findViewById<LinearLayout>(ViewIds.layoutTextStyle).visibility = View.VISIBLE
                        findViewById<GridView>(ViewIds.gridTextColor).visibility = View.GONE
                        findViewById<LinearLayout>(ViewIds.layoutTextColor).visibility = View.GONE

                        findViewById<LinearLayout>(ViewIds.layoutBold).setOnClickListener {
                            setBoldStyle()
                        }

                        findViewById<LinearLayout>(ViewIds.layoutItalic).setOnClickListener {
                            setItalicStyle()
                        }

                        findViewById<LinearLayout>(ViewIds.layoutUnderline).setOnClickListener {
                            setUnderlineStyle()
                        }

                        findViewById<ImageView>(ViewIds.imgAlignLeft).setOnClickListener {
                            setLeftAlign()
                        }

                        findViewById<ImageView>(ViewIds.imgAlignCenter).setOnClickListener {
                            setCenterAlign()
                        }

                        findViewById<ImageView>(ViewIds.imgAlignRight).setOnClickListener {
                            setRightAlign()
                        }

                        findViewById<ImageView>(ViewIds.imgAlignJustify).setOnClickListener {
                            setJustifyAlign()
                        }
                    }
                    2 -> {
                        hideKeyboard(activity)
                        findViewById<LinearLayout>(ViewIds.layoutTextStyle).visibility = View.GONE
                        findViewById<GridView>(ViewIds.gridTextColor).visibility = View.VISIBLE
                        findViewById<LinearLayout>(ViewIds.layoutTextColor).visibility = View.VISIBLE
                        // The grid adapter is built only on the first visit to this tab.
                        if (!isGridLoaded()) {
                            setupStickerGrid()
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}

            // Each button maps to a fixed style or alignment string, which is stored in the view's
            // tags and later saved.
            private fun setBoldStyle() = toggleTextStyle("bold")
            private fun setItalicStyle() = toggleTextStyle("italic")
            private fun setUnderlineStyle() = toggleTextStyle("underline")

            private fun setLeftAlign() = setTextAlignment("left")
            private fun setCenterAlign() = setTextAlignment("center")
            private fun setRightAlign() = setTextAlignment("right")
            private fun setJustifyAlign() = setTextAlignment("justify")
        })
    }

    /**
     * This copies the focused view's style tag into textStyles, toggles within it and sets that
     * list instance as the focused view's style tag. saveCards later reads the tag.
     */
    fun toggleTextStyle(style: String) {
        val etContentView = findViewById<FrameLayout>(ViewIds.frameLayoutt).focusedChild as TextSticker
        // Toggling works on a copy, so a list shared with another view is not changed. For
        // example, a tag of ["bold"] toggled with "italic" becomes ["bold", "italic"], and
        // toggling "bold" again leaves ["italic"].
        textStyles = ArrayList((etContentView.getTag(R.string.text_style) as? ArrayList<String>) ?: ArrayList())
        if (style in textStyles) {
            textStyles.remove(style)
        } else {
            textStyles.add(style)
        }
        etContentView.setTag(R.string.text_style, textStyles)
        etContentView.setStyleTextExt(textStyles)
        updateStyleButtons(etContentView)
    }

    /**
     * Button highlights come from the focused EditTextCustom's typeface and paint flags, not from
     * the style tag. A gray_light background marks an active style and white marks an inactive
     * one; the cast expects the sticker's focused child to be an EditTextCustom.
     */
    @SuppressLint("SwitchIntDef")
    fun updateStyleButtons(view: TextSticker) {
        val textStyle = view.getTag(R.string.text_style) as ArrayList<String>

        val etContent = view.focusedChild as EditTextCustom
        val etTextStyle = etContent.typeface.style
        val etPaint = etContent.paintFlags

        when (etTextStyle) {
            android.graphics.Typeface.BOLD -> {
                setTint(ViewIds.imgBold, R.color.gray_light)
                setTint(ViewIds.imgItalize, R.color.white)
            }
            android.graphics.Typeface.ITALIC -> {
                setTint(ViewIds.imgItalize, R.color.gray_light)
                setTint(ViewIds.imgBold, R.color.white)
            }
            android.graphics.Typeface.BOLD_ITALIC -> {
                setTint(ViewIds.imgItalize, R.color.gray_light)
                setTint(ViewIds.imgBold, R.color.gray_light)
            }
            else ->  {
                setTint(ViewIds.imgItalize, R.color.white)
                setTint(ViewIds.imgBold, R.color.white)
            }
        }

        // Underline is a paint flag rather than a typeface style, so it is checked separately from
        // bold and italic.
        if ((etPaint and Paint.UNDERLINE_TEXT_FLAG) != 0) {
            setTint(ViewIds.imgUnderline, R.color.gray_light)
        } else {
            setTint(ViewIds.imgUnderline, R.color.white)
        }
    }

    /**
     * Sets the button's background color from a color resource, which is how the active and
     * inactive states are shown.
     */
    private fun setTint(id: Int, color: Int) {
        findViewById<ImageView>(id).setBackgroundColorRes(color)
    }

    /**
     * The alignment string goes both into the tag that saveCards reads and onto the view, then the
     * buttons are refreshed from the resulting gravity.
     */
    fun setTextAlignment(alignment: String) {
        val etContentView = findViewById<FrameLayout>(ViewIds.frameLayoutt).focusedChild as TextSticker

        etContentView.setTag(R.string.text_alignment, alignment)
        etContentView.setAlignmentTextExt(alignment)
        updateAlignmentButtons(etContentView)
    }

    /**
     * Matches the edit text's gravity, with or without TOP, to one of the four buttons. Any other
     * gravity leaves all four buttons as they were.
     */
    @SuppressLint("SwitchIntDef")
    fun updateAlignmentButtons(view: TextSticker) {
        val textStyle = view.getTag(R.string.text_style) as ArrayList<String>

        val etAlignment = (view.focusedChild as EditTextCustom)

        when (etAlignment.gravity) {
            Gravity.CENTER, Gravity.TOP or Gravity.CENTER_HORIZONTAL -> {
                findViewById<ImageView>(ViewIds.imgAlignLeft).setBackgroundResource(R.color.white)
                findViewById<ImageView>(ViewIds.imgAlignCenter).setBackgroundResource(R.color.gray_light)
                findViewById<ImageView>(ViewIds.imgAlignRight).setBackgroundResource(R.color.white)
                findViewById<ImageView>(ViewIds.imgAlignJustify).setBackgroundResource(R.color.white)
            }
            Gravity.TOP or Gravity.FILL_HORIZONTAL, Gravity.FILL -> {
                findViewById<ImageView>(ViewIds.imgAlignLeft).setBackgroundResource(R.color.white)
                findViewById<ImageView>(ViewIds.imgAlignCenter).setBackgroundResource(R.color.white)
                findViewById<ImageView>(ViewIds.imgAlignRight).setBackgroundResource(R.color.white)
                findViewById<ImageView>(ViewIds.imgAlignJustify).setBackgroundResource(R.color.gray_light)
            }
            Gravity.START, Gravity.START or Gravity.TOP -> {
                findViewById<ImageView>(ViewIds.imgAlignLeft).setBackgroundResource(R.color.gray_light)
                findViewById<ImageView>(ViewIds.imgAlignCenter).setBackgroundResource(R.color.white)
                findViewById<ImageView>(ViewIds.imgAlignRight).setBackgroundResource(R.color.white)
                findViewById<ImageView>(ViewIds.imgAlignJustify).setBackgroundResource(R.color.white)
            }
            Gravity.END, Gravity.END or Gravity.TOP -> {
                findViewById<ImageView>(ViewIds.imgAlignLeft).setBackgroundResource(R.color.white)
                findViewById<ImageView>(ViewIds.imgAlignCenter).setBackgroundResource(R.color.white)
                findViewById<ImageView>(ViewIds.imgAlignRight).setBackgroundResource(R.color.gray_light)
                findViewById<ImageView>(ViewIds.imgAlignJustify).setBackgroundResource(R.color.white)
            }
            else -> {}
        }
    }

    /**
     * Adds an empty text box centered on the card, black and center-aligned, with no styles and
     * scale 1.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTextSelected() {
        textStyles = ArrayList()

        val etContentView = TextSticker(this).apply {
            text = "type text here"
            contentDescription = "text"
            id = this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).childCount + 10 + 1
            setTag(R.string.text_color, "#000000")
            setTag(R.string.text_style, textStyles)
            setTag(R.string.text_alignment, "center")
            setTag(R.string.view_scale, 1.0f)
            textSize = 1.0f
            setupView()

            // On a 1080 × 1920 card this yields a 844 × 399 box placed at x ≈ 117.7, which is the
            // card's center minus half of the unrounded width.
            val layoutParams = RelativeLayout.LayoutParams(((textWidthPercent * this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).width).roundToInt()) / 100, (textHeightPercent * this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).height).roundToInt() / 100)
            x = (this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).width / 2).toFloat() - (( textWidthPercent / 100) * this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).width / 2)
            y = (this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).height / 2) - ((textHeightPercent / 100) * this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).height / 2)
            setLayoutParams(layoutParams)
        }
        // The new view shares the textStyles list instance as its style tag, so a later toggle
        // replaces that tag with a copy.
        etContentView.setStyleTextExt(textStyles)
        findViewById<FrameLayout>(ViewIds.frameLayoutt).addView(etContentView)
    }

    /**
     * graphicType 98 creates a shape and any other value creates a sticker. Here shapes take ids
     * from 201 and stickers from 401, and the graphic url is stored under the matching key tag.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onShapeSelected(graphic: String, graphicType: Int) {
        val type = if (graphicType == 98) "shape" else "sticker"

        val newView = ImageSticker(this).apply {
            setImageFitCenter(graphic)
            contentDescription = type
            if (type == "shape") {
                id = this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).childCount + 200 + 1
                setTag(R.string.shape_key, graphic)
            } else {
                id = this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).childCount + 400 + 1
                setTag(R.string.sticker_key, graphic)
            }
            setTag(R.string.view_scale, 1.0f)
            // Sticker width is computed in whole pixels and height as a rounded float. On a 1080 ×
            // 1920 card that is 324 × 386, centered at x = 540 − 162 = 378.
            val layoutParams = RelativeLayout.LayoutParams(((stickerWidthPercent * this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).width / 100).toFloat().roundToInt()), (stickerHeightPercent * this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).height / 100).roundToInt())
            x = (this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).width / 2).toFloat() - (( stickerWidthPercent * this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).width / 100) / 2)
            y = (this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).height / 2) - ((stickerHeightPercent / 100) * this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).height / 2)
            setLayoutParams(layoutParams)
        }
        findViewById<FrameLayout>(ViewIds.frameLayoutt).addView(newView)
    }

    /**
     * Without storage permission the call only requests it, and only on API 23 or later; the
     * request code 5 is answered in onRequestPermissionsResult. With permission, it opens a
     * chooser limited to image and video MIME types.
     */
    override fun onMediaSelected() {
        if (!PermissionHelper.isStorageGranted(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(PermissionHelper.getStoragePermissions(), 5)
            }
        } else {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            startActivityForResult(Intent.createChooser(intent, "Select Media"), 7)
        }
    }

    /**
     * Despite its name, this adds the uploaded media to the card on the main thread, once the
     * upload url has been set. Video is shown at half its pixel size and images at half their
     * decoded bitmap size, centered on the card.
     */
    override fun showUploadProgress() {
        CoroutineScope(Dispatchers.Main).launch {
            if (isVideo) {
                videoCount++

                val srContentView_ = VideoSticker(this@ObviLinFlashCardDetailActivity).apply {
                    setVideoPath(uploadUrl ?: "")
                    contentDescription = "video"
                    id = this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).childCount + 4000 + 1
                    setTag(R.string.video_key, uploadUrl ?: "")
                    setTag(R.string.view_scale, 1.0f)
                    // A 1280 × 720 video becomes a 640 × 360 view, offset by a quarter of each
                    // dimension from the card center.
                    val layoutParams = RelativeLayout.LayoutParams(videoWidth / 2, videoHeight / 2)
                    x = ((this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).width / 2) - (videoWidth / 4)).toFloat()
                    y = ((this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).height / 2) - (videoHeight / 4)).toFloat()
                    setLayoutParams(layoutParams)
                    this@ObviLinFlashCardDetailActivity.findViewById<FrameLayout>(ViewIds.frameLayoutt).addView(this)
                }

                isVideo = false
            } else {
                // The local file is decoded only to learn the image size; the view itself loads
                // the remote uploadUrl.
                val bitmap = BitmapFactory.decodeFile(selectedFile?.absolutePath)
                val bos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos)

                imageCount++

                val ssrContentView_ = ImageSticker(this@ObviLinFlashCardDetailActivity).apply {
                    setImageFitCenter(uploadUrl ?: "")
                    contentDescription = "image"
                    id = this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).childCount + 30000 + 1
                    // The image_key tag gets the storage key rather than the url, and that key is
                    // what saveCards sends as the image source.
                    setTag(R.string.image_key, uploadKey)
                    setTag(R.string.view_scale, 1.0f)
                    // An 800 × 600 bitmap on a 1000 px wide card gives a 400 × 300 view at x = 500
                    // − 200 = 300.
                    x = ((this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).width / 2) - (bitmap.width / 4)).toFloat()
                    y = ((this@ObviLinFlashCardDetailActivity.findViewById<RelativeLayout>(ViewIds.layoutCard).height / 2) - (bitmap.height / 4)).toFloat()
                    setLayoutParams(RelativeLayout.LayoutParams(bitmap.width / 2, bitmap.height / 2))
                    this@ObviLinFlashCardDetailActivity.findViewById<FrameLayout>(ViewIds.frameLayoutt).addView(this)
                }
            }
        }
    }

    /**
     * Does nothing without a network connection. Otherwise it loads the catalogs first and the
     * card's components second, because initViews and the edit sheet need both.
     */
    fun loadData() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadShapeList { mShape, mSticker ->
                shapeList = mShape
                stickerList = mSticker

                val shapeGson = Gson()
                val shapeType = object : TypeToken<ArrayList<ShapeList>>() {}.type
                val shapeJson = JSONArray(mShape.results).toString()
                // Results go through JSONArray and then into Gson to become typed ShapeList items.
                // The lists are cleared first, so each loadData call replaces their contents.
                shapeItems.clear()
                shapeItems.addAll(shapeGson.fromJson<ArrayList<ShapeList>>(shapeJson, shapeType))

                val stickerGson = Gson()
                val stickerType = object : TypeToken<ArrayList<ShapeList>>() {}.type
                val stickerJson = JSONArray(mSticker.results).toString()
                stickerItems.clear()
                stickerItems.addAll(stickerGson.fromJson<ArrayList<ShapeList>>(stickerJson, stickerType))

                // Earlier sticker views are removed before initViews rebuilds them, so a reload
                // after returning from another card does not duplicate them. The question box is
                // not in that set and stays in place.
                presenter.loadFlashCardComponent(flashCardId, resultCode) { componentResponse ->
                    flashCardComponent = componentResponse
                    findViewById<FrameLayout>(ViewIds.frameLayoutt).let { frame ->
                        frame.children.filter { it.contentDescription?.toString() in setOf("text", "shape", "sticker", "image", "video") }
                            .toList().forEach { frame.removeView(it) }
                    }
                    initViews()
                }
            }
        }
    }

    /**
     * The adapter's map replaces the local one, and option1 to option4 are refreshed from keys 0
     * to 3.
     */
    override fun onAnswerChanged(formQuestion: HashMap<Int, String>) {
        formAnswers = formQuestion

        quizLayout.option1 = formAnswers[0]
        quizLayout.option2 = formAnswers[1]
        quizLayout.option3 = formAnswers[2]
        quizLayout.option4 = formAnswers[3]
    }

    /**
     * The correct answer is taken from key 99, then the rows are rebound so the check marks match.
     */
    override fun onCheckSelected(formQuestion: HashMap<Int, String>, optionCount: Int, answerIndex: Int) {
        formAnswers = formQuestion
        quizLayout.answer = formAnswers[99]

        refreshAdapter(optionCount)

        setupRecycler()
    }

    /**
     * Updates the options like onAnswerChanged, and also rebinds the rows because the option count
     * may have changed.
     */
    override fun onQuestionChanged(formQuestion: HashMap<Int, String>, optionCount: Int) {
        formAnswers = formQuestion

        quizLayout.option1 = formAnswers[0]
        quizLayout.option2 = formAnswers[1]
        quizLayout.option3 = formAnswers[2]
        quizLayout.option4 = formAnswers[3]

        refreshAdapter(optionCount)

        setupRecycler()
    }

    override fun onQuizToggled(enabled: Boolean) {
        hasQuestionnaire = enabled

        // Turning the quiz off hides the box and clears formAnswers. The option fields in
        // quizLayout keep their old values, but saveCards skips the quiz while hasQuestionnaire is
        // false.
        if (!enabled) {
            findViewById<LinearLayout>(ViewIds.layoutQuestion).visibility = View.GONE
            quizLayout.show = false
            formAnswers.clear()
        } else {
            findViewById<LinearLayout>(ViewIds.layoutQuestion).visibility = View.VISIBLE
            findViewById<TextViewCustom>(ViewIds.txtQuestionLabel).text = String.format("%s: ", dataManager.getDict("question"))
            findViewById<EditTextCustom>(ViewIds.edtQuestion).setText(dataManager.getDict("write_your_question"))

            quizLayout.show = true

            // A new quiz starts with two placeholder options and the first one marked correct,
            // shown as three rows (two options plus one extra, as in initViews).
            formAnswers.put(0, "Option 1")
            formAnswers.put(1, "Option 2")
            formAnswers.put(99, "0")

            quizLayout.option1 = formAnswers[0]
            quizLayout.option2 = formAnswers[1]
            quizLayout.answer = formAnswers[99]

            findViewById<LinearLayout>(ViewIds.layoutQuestion).bringToFront()

            refreshAdapter(3)

            setupRecycler()
            findViewById<LinearLayout>(ViewIds.layoutQuestion).setOnTouchListener(touchListener)
        }
    }

    /**
     * Starts the upload of the picked file with the signed response, then records the public url
     * as the response url followed by the key.
     */
    override fun showUploadResult(uploadUrlResponse: UploadUrlResponse) {
        val file = selectedFile
        if (file != null) {
            presenter.uploadImage(file, uploadUrlResponse)
        }

        uploadUrl = "${uploadUrlResponse.url}${uploadUrlResponse.fields.key}"
    }

    /**
     * Picked colors are stored with the code "color" and the hex string exactly as given.
     */
    override fun onBackgroundSelected(color: String) {
        findViewById<RelativeLayout>(ViewIds.layoutCard).setBackgroundTintHex(color)
        backgroundColor = UgcMainResponse.BackgroundColor("color", color)
    }

    /**
     * Only confirm == true leads to the approval screen; false and null just save.
     */
    fun saveCards(confirm: Boolean? = false) {
        components.clear()
        quizAnswers.clear()

        // The description is taken from the question field on every save, whether or not a quiz is
        // shown.
        quizLayout.description = findViewById<EditTextCustom>(ViewIds.edtQuestion).text.toString()

        findViewById<FrameLayout>(ViewIds.frameLayoutt).children.forEach { item ->
            if (item.tag != null) {
                if (item.contentDescription == "text") {
                    val cardHeight_ = item.parent.let { (it as View).height }
                    val cardWidth_ = item.parent.let { (it as View).width }

                    val stickerHeight_ = item.height

                    // text scale is stored relative to the base text size of the screen density
                    val viewScale_ = if (resources.displayMetrics.densityDpi == 420) {
                        (item.findViewById<TextSticker>(item.id)).textSize / 27
                    } else {
                        (item.findViewById<TextSticker>(item.id)).textSize / 36
                    }

                    // The view's center becomes a percentage of the card: x 400 with width 200 on
                    // a 1000 px card gives (400 + 100) / 1000 × 100 = 50, the inverse of the
                    // placement in initViews.
                    val position_x_ = ((item.x + (item.width / 2)) / findViewById<RelativeLayout>(ViewIds.layoutCard).width) * 100
                    val position_y_ = ((item.y + (item.height / 2)) / findViewById<RelativeLayout>(ViewIds.layoutCard).height) * 100

                    val rotation_ = item.rotation

                    val width_ = (item.width.toFloat() / findViewById<RelativeLayout>(ViewIds.layoutCard).width) * 100
                    val height_ = (item.height.toFloat() / findViewById<RelativeLayout>(ViewIds.layoutCard).height) * 100

                    // item.findViewById(item.id) returns the item itself, because
                    // View.findViewById matches the view's own id before searching children.
                    val textValue = (item.findViewById<TextSticker>(item.id)).text.toString()
                    // The style tag must be an ArrayList<String>; every text view created in this
                    // class sets one.
                    val textStyle = (item.findViewById<TextSticker>(item.id)).getTag(R.string.text_style) as ArrayList<String>
                    val textColor = (item.findViewById<TextSticker>(item.id)).getTag(R.string.text_color).toString()
                    val textAlign = (item.findViewById<TextSticker>(item.id)).getTag(R.string.text_alignment).toString()

                    val detail = UgcMainResponse.QuizChoice(null, null, null)

                    val component_ = UgcMainResponse.FlashCardComponent(position_x_, position_y_, viewScale_, rotation_, 0, "text", width_, height_, "", textValue, textStyle, textColor, textAlign, "", detail)

                    components.add(component_)
                    return@forEach
                }
                else if (item.contentDescription == "shape") {
                    // Here x stays a 0–1 fraction and is multiplied by 100 when the component is
                    // built, which gives the same percentage as the text branch.
                    val position_x_ = ((item.x + (item.width / 2)) / findViewById<RelativeLayout>(ViewIds.layoutCard).width)
                    val position_y_ = ((item.y + (item.height / 2)) / findViewById<RelativeLayout>(ViewIds.layoutCard).height) * 100
                    val viewScale_ = (item.findViewById<ImageSticker>(item.id)).getTag(R.string.view_scale) as Float
                    val rotation_ = item.rotation

                    val width_ = (item.width.toFloat() / findViewById<RelativeLayout>(ViewIds.layoutCard).width) * 100
                    val height_ = (item.height.toFloat() / findViewById<RelativeLayout>(ViewIds.layoutCard).height) * 100

                    val shapeUrl_ = (item.findViewById<ImageSticker>(item.id)).getTag(R.string.shape_key).toString()

                    val textAlignment = ""
                    val textStyle = ArrayList<String>()
                    val textColor = ""
                    val textAlign = ""

                    val detail = UgcMainResponse.QuizChoice(null, null, null)

                    // Non-text components send empty text fields and an empty detail; only the
                    // source url, geometry and scale are meaningful.
                    val component_ = UgcMainResponse.FlashCardComponent(position_x_ * 100, position_y_, viewScale_, rotation_, 0, "shape", width_, height_, shapeUrl_, textAlignment, textStyle, textColor, textAlign, "", detail)

                    components.add(component_)
                    return@forEach
                }
                else if (item.contentDescription == "sticker") {
                    val position_x_ = ((item.x + (item.width / 2)) / findViewById<RelativeLayout>(ViewIds.layoutCard).width)
                    val position_y_ = ((item.y + (item.height / 2)) / findViewById<RelativeLayout>(ViewIds.layoutCard).height) * 100
                    val viewScale_ = (item.findViewById<ImageSticker>(item.id)).getTag(R.string.view_scale) as Float
                    val rotation_ = item.rotation

                    val width_ = (item.width.toFloat() / findViewById<RelativeLayout>(ViewIds.layoutCard).width) * 100
                    val height_ = (item.height.toFloat() / findViewById<RelativeLayout>(ViewIds.layoutCard).height) * 100

                    val stickerUrl_ = (item.findViewById<ImageSticker>(item.id)).getTag(R.string.sticker_key).toString()

                    val textAlignment = ""
                    val textStyle = ArrayList<String>()
                    val textColor = ""
                    val textAlign = ""

                    val detail = UgcMainResponse.QuizChoice(null, null, null)

                    val component_ = UgcMainResponse.FlashCardComponent(position_x_ * 100, position_y_, viewScale_, rotation_, 0, "sticker", width_, height_, stickerUrl_, textAlignment, textStyle, textColor, textAlign, "", detail)

                    components.add(component_)
                    return@forEach
                }
                else if (item.contentDescription == "image") {
                    // Images use the frame's size, matching how initViews placed them.
                    val position_x_ = ((item.x + (item.width / 2)) / findViewById<FrameLayout>(ViewIds.frameLayoutt).width)
                    val position_y_ = ((item.y + (item.height / 2)) / findViewById<FrameLayout>(ViewIds.frameLayoutt).height) * 100
                    val viewScale_ = (item.findViewById<ImageSticker>(item.id)).getTag(R.string.view_scale) as Float
                    val rotation_ = item.rotation

                    val width_ = (item.width.toFloat() / findViewById<FrameLayout>(ViewIds.frameLayoutt).width) * 100
                    val height_ = (item.height.toFloat() / findViewById<FrameLayout>(ViewIds.frameLayoutt).height) * 100

                    val imageUrl_ = (item.findViewById<ImageSticker>(item.id)).getTag(R.string.image_key).toString()

                    val textAlignment = ""
                    val textStyle = ArrayList<String>()
                    val textColor = ""
                    val textAlign = ""

                    val detail = UgcMainResponse.QuizChoice(null, null, null)

                    val component_ = UgcMainResponse.FlashCardComponent(position_x_ * 100, position_y_, viewScale_, rotation_, 0, "image", width_, height_, imageUrl_, textAlignment, textStyle, textColor, textAlign, "", detail)

                    components.add(component_)
                    return@forEach
                }
                else if (item.contentDescription == "video") {
                    // The video source saved is the video_key tag, which is the full upload url
                    // set in showUploadProgress.
                    val position_x_ = ((item.x + (item.width / 2)) / findViewById<RelativeLayout>(ViewIds.layoutCard).width)
                    val position_y_ = ((item.y + (item.height / 2)) / findViewById<RelativeLayout>(ViewIds.layoutCard).height) * 100
                    val viewScale_ = (item.findViewById<VideoSticker>(item.id)).getTag(R.string.view_scale) as Float
                    val rotation_ = item.rotation

                    val width_ = (item.width.toFloat() / findViewById<RelativeLayout>(ViewIds.layoutCard).width) * 100
                    val height_ = (item.height.toFloat() / findViewById<RelativeLayout>(ViewIds.layoutCard).height) * 100

                    val videoUrl_ = (item.findViewById<VideoSticker>(item.id)).getTag(R.string.video_key).toString()

                    val textAlignment = ""
                    val textStyle = ArrayList<String>()
                    val textColor = ""
                    val textAlign = ""

                    val detail = UgcMainResponse.QuizChoice(null, null, null)

                    val component_ = UgcMainResponse.FlashCardComponent(position_x_ * 100, position_y_, viewScale_, rotation_, 0, "video", width_, height_, videoUrl_, textAlignment, textStyle, textColor, textAlign, "", detail)

                    components.add(component_)
                    return@forEach
                }
            }
        }



        // Option 1 is added whenever it is non-null, and options 2 to 4 only when non-empty. Each
        // is marked correct by comparing its index with key 99: {0: A, 1: B, 99: "1"} yields ("1",
        // A, false) and ("2", B, true).
        if (hasQuestionnaire) {
            if (quizLayout.option1 != null) {
                quizAnswers.add(UgcMainResponse.QuizAnswer("1", formAnswers[0].toString(), formAnswers[99] == "0", 0.0f))
            }
            if (!quizLayout.option2.isNullOrEmpty()) {
                quizAnswers.add(UgcMainResponse.QuizAnswer("2", formAnswers[1].toString(), formAnswers[99] == "1", 0.0f))
            }
            if (!quizLayout.option3.isNullOrEmpty()) {
                quizAnswers.add(UgcMainResponse.QuizAnswer("3", formAnswers[2].toString(), formAnswers[99] == "2", 0.0f))
            }
            if (!quizLayout.option4.isNullOrEmpty()) {
                quizAnswers.add(UgcMainResponse.QuizAnswer("4", formAnswers[3].toString(), formAnswers[99] == "3", 0.0f))
            }

            // The box's vertical center is saved as a percentage of the card height, so y 300 with
            // height 400 on a 1500 px card gives 500 / 1500 × 100 ≈ 33.3.
            val y_ = (findViewById<LinearLayout>(ViewIds.layoutQuestion).y
                + (findViewById<LinearLayout>(ViewIds.layoutQuestion).height / 2))
            val position_y_ = (y_ / findViewById<RelativeLayout>(ViewIds.layoutCard).height) * 100

            val emptyAttachments = ArrayList<String>()
            val detail = UgcMainResponse.QuizChoice(quizAnswers, quizLayout.description, null)

            // The questionnaire is always saved centered horizontally at 50 with scale 1, no
            // rotation and a fixed size; only its vertical position follows the drag.
            val component_ = UgcMainResponse.FlashCardComponent(50f, position_y_, 1f, 0f, 0, "questionnaire",
                89.84127f, 47.438732f, "", "", emptyAttachments, "", "", "", detail)

            components.add(component_)
        }

        // The card's order is sent as cardPosition + 1, so the first card is 1.
        val req = FlashCardComponentRequest(UgcMainResponse.FlashCardData(components, backgroundColor), null, cardPosition + 1)

        // The request is sent asynchronously; only a confirmed save navigates to the approval
        // screen and finishes once the update returns.
        presenter.updateComponent(flashCardId, resultCode, req) {
            if (confirm == true) {
                RequestApprovalActivity.start(
                    this@ObviLinFlashCardDetailActivity, flashCardMain, "flashcard.flashcard", fromHome
                )
                finish()
            }
        }
    }

    /**
     * Shows the same invalid-type warning whatever errorCode is.
     */
    fun onInvalidFileType(errorCode: Int) {
        WarningDialog2(this, dataManager).show(1, dataManager.getDict("upload_invalid_file_type"))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a granted storage request with code 5 reopens the media chooser; a denial does
        // nothing.
        if (requestCode == 5 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            startActivityForResult(Intent.createChooser(intent, "Select Media"), 7)
        }
    }

    /**
     * Of all the keys read here, only materialId and learningPathType are assigned. It runs after
     * readIntentExtras, so the saved material id replaces the one from the intent, while
     * onSaveInstanceState writes only STATE_MATERIAL_ID.
     */
    private fun restoreState(bundle: Bundle) {
        materialId = bundle.getInt("STATE_MATERIAL_ID")
        bundle.getInt("EXTRAS_LEARNINGPATH_ID")
        bundle.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
        bundle.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
        bundle.getParcelableArrayList<Parcelable>("EXTRAS_SCHEDULE_PATH_LIST")
        learningPathType = bundle.getInt("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
        bundle.getInt("STATE_COURSE_ID")
        bundle.getInt("STATE_SLOT_ID")
        bundle.getInt("STATE_ONBOARD_ID")
        bundle.getInt("STATE_ONBOARD_SECTION_ID")
    }

    /**
     * Copies the launch extras into fields. If the intent has no extras nothing is set, and
     * flashCardMain stays uninitialized.
     */
    fun readIntentExtras() {
        intent.extras?.let { extras ->
            materialId = extras.getInt("EXTRAS_MATERIAL_ID")
            extras.getInt("EXTRAS_LEARNINGPATH_ID")
            extras.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            extras.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            extras.getParcelableArrayList<Parcelable>("EXTRAS_SCHEDULE_PATH_LIST")
            learningPathType =
                extras.getInt("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            // When EXTRAS_MATERIAL_ID is absent or 0, the string extra content_id is parsed with
            // toInt, which throws NumberFormatException for a non-numeric value.
            if (materialId == 0)
                materialId = extras.getString("content_id")?.toInt() ?: 0
            extras.getInt("EXTRAS_COURSE_ID")
            extras.getInt("EXTRAS_SLOT_ID")
            extras.getInt("EXTRAS_ONBOARD_ID")
            extras.getInt("EXTRAS_ONBOARD_SECTION_ID")
            extras.getInt("EXTRAS_LEARNINGPATH_ID")
            extras.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            // Reading without a default here replaces the earlier value, so a missing extra leaves
            // learningPathType at 0.
            learningPathType = extras.getInt("EXTRAS_LEARNINGPATH_TYPE")
            cardCount = extras.getInt("EXTRAS_CARD_SIZE")
            cardPosition =extras.getInt("EXTRAS_CARD_POSITION")
            extras.getParcelableArrayList<Parcelable>("EXTRAS_CARD_FLASH_CARD")
            flashCardId = extras.getInt("EXTRAS_FLASH_CARD_ID")
            resultCode = extras.getInt("EXTRAS_MRESULT")

            // The launcher must supply EXTRAS_CARD_FLASH_CARD as a UgcMainResponse; if it is
            // missing, the cast of null to the non-null type throws.
            flashCardMain = extras.getParcelable<Parcelable>("EXTRAS_CARD_FLASH_CARD") as UgcMainResponse

            fromHome = extras.getBoolean("EXTRAS_IS_FROM_HOME")
        }
    }

    /**
     * Lets the tab listener ask whether the color grid has already been built.
     */
    fun isGridLoaded(): Boolean = gridLoaded

    /**
     * Only the material id survives a recreation; everything else is read again from the intent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("STATE_MATERIAL_ID", materialId)
    }

    /**
     * Both home and the post menu item save before leaving. Posting also opens the approval screen
     * and finishes; the asynchronous update callback does not navigate because confirm is false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                super.onOptionsItemSelected(item)
            }
            R.id.menu_text -> {
                saveCards()
                RequestApprovalActivity.start(this@ObviLinFlashCardDetailActivity,
                    flashCardMain, "flashcard.flashcard", fromHome)
                finish()
                super.onOptionsItemSelected(item)
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    /**
     * Code 777 closes with RESULT_OK, 7 handles a picked media file, and 999 handles a return from
     * another card screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        when (requestCode) {
            777 -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            7 -> {
                val cr = contentResolver
                val mimeTypeMap = MimeTypeMap.getSingleton()

                intent?.data?.let { uri ->
                    val mime = cr.getType(uri)
                    // The extension is derived from the content resolver's MIME type and appears
                    // only in the invalid-type warnings.
                    val fileExtension = mimeTypeMap.getExtensionFromMimeType(mime)

                    if (resultCode == Activity.RESULT_OK) {
                        val uriPath = uri.toString()

                        // Images and videos are told apart by substrings of the URI string, not by
                        // the MIME type; for example a URI path under images/media matches
                        // "image".
                        if (uriPath.contains("image") || uriPath.contains("img") || uriPath.contains("jpg") || uriPath.contains("jpeg") || uriPath.contains("png")) {
                            var stickerCount = 0

                            findViewById<FrameLayout>(ViewIds.frameLayoutt).let { view ->
                                view.children.forEach {
                                    if (it.contentDescription == "image") stickerCount++
                                }
                            }

                            // Up to 20 images are allowed per card: with 20 already in the frame,
                            // picking another shows a warning instead.
                            if (stickerCount > 19) {
                                WarningDialog2(this, dataManager).show(1, dataManager.getDict("warning_upload_card"))
                            } else {
                                selectedFile = File(FileUtils.getPath(this, intent!!.data!!))
                                // The size is truncated to whole megabytes, so 9.9 MB counts as 9
                                // and is accepted, while 10.5 MB counts as 10 and is rejected.
                                val fileSizeInMB = selectedFile!!.length() / 1024 / 1024
                                if (fileSizeInMB < 10) {
                                    if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
                                        // The key combines the current year and month, a random
                                        // UUID and the MIME subtype as extension, so "image/png"
                                        // ends in ".png".
                                        uploadKey = "learn/flash_card/${currentYear()}/${currentMonth()}/${UUID.randomUUID()}.${FileUtils.getMimeTypeFromFile(selectedFile!!).split("/").last()}"
                                        val uploadRequest = UploadUrlRequest(
                                            acl = ACL.Public.value, contentType = FileUtils.getMimeTypeFromFile(selectedFile!!),
                                            filePath = uploadKey
                                        )
                                        presenter.getUploadImage(uploadRequest)
                                    }
                                } else {
                                    WarningDialog2(this, dataManager).show(
                                        1,
                                        dataManager.getDict("warning_upload_size")
                                    )
                                }
                            }
                        } else if (uriPath.contains("video") || uriPath.contains("mp4")) {
                            var stickerCount = 0

                            findViewById<FrameLayout>(ViewIds.frameLayoutt).let { view ->
                                view.children.forEach {
                                    if (it.contentDescription == "video") stickerCount++
                                }
                            }

                            // A card accepts only one video; any existing video view blocks the
                            // pick.
                            if (stickerCount > 0) {
                                WarningDialog2(this, dataManager).show(1, dataManager.getDict("warning_upload_video_card"))
                            } else {
                                val path = FileUtils.getPath(this, intent!!.data!!)
                                val file = File(path)
                                // The upload uses a copy of the content URI, while the MIME type
                                // and duration come from the resolved path.
                                selectedFile = intent.data.copyUriToFile(this)

                                val mediaPlayer = MediaPlayer.create(this, Uri.parse(path))
                                // Duration is truncated to whole seconds, so anything under 61 s
                                // passes: 60.9 s counts as 60 and is accepted.
                                val duration = mediaPlayer.duration / 1000

                                videoWidth = mediaPlayer.videoWidth
                                videoHeight = mediaPlayer.videoHeight

                                // The player is only needed for duration and size, so it is
                                // released straight after reading them.
                                mediaPlayer.reset()
                                mediaPlayer.release()

                                if (duration < 61) {
                                    if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
                                        // Set before requesting the upload url so
                                        // showUploadProgress creates a video sticker.
                                        isVideo = true
                                        uploadKey = "learn/flash_card/${currentYear()}/${currentMonth()}/${UUID.randomUUID()}.${FileUtils.getMimeTypeFromFile(file).split("/").last()}"

                                        val uploadRequest = UploadUrlRequest(
                                            acl = ACL.Public.value, contentType = FileUtils.getMimeTypeFromFile(file),
                                            filePath = uploadKey
                                        )
                                        presenter.getUploadImage(uploadRequest)
                                    }
                                } else {
                                    WarningDialog2(this, dataManager).show(
                                        1,
                                        dataManager.getDict("warning_upload_length")
                                    )
                                }
                            }
                        } else {
                            WarningDialog2(this, dataManager).show(
                                1,
                                String.format("%s %s ",
                                    dataManager.getDict("upload_invalid_file_type"),
                                    ".$fileExtension"
                                )
                            )
                        }
                    } else {
                        // A cancelled or failed pick that still returns a URI shows the
                        // invalid-type warning too.
                        WarningDialog2(this, dataManager).show(
                            1,
                            String.format("%s %s ",
                                dataManager.getDict("upload_invalid_file_type"),
                                ".$fileExtension"
                            )
                        )
                    }
                }
            }
            // A successful return reloads this card. A cancelled one marks the result OK and
            // closes this screen.
            999 -> {
                when (resultCode) {
                    RESULT_OK -> {
                        loadData()
                    }
                    RESULT_CANCELED -> {
                        setResult(RESULT_OK)
                        // super.onBackPressed skips this class's override, so this path does not
                        // save the card before finishing.
                        super.onBackPressed()
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Replaces cardIds with the results, converted through JSONArray and then Gson into typed
     * entries.
     */
    fun setCardList(mCardlistResponse: UgcMainResponse.FlashCardList) {
        cardIds.clear()
        val gson = Gson()
        val type = object : TypeToken<ArrayList<UgcMainResponse.FlashResponseCardIdResponse>>() {}.type
        val jsonString = JSONArray(mCardlistResponse.results).toString()
        cardIds.addAll(gson.fromJson<ArrayList<UgcMainResponse.FlashResponseCardIdResponse>>(jsonString, type))
    }

    /**
     * Applies the color to the focused text sticker and stores it in the text_color tag that
     * saveCards reads; the cast expects a TextSticker to have focus.
     */
    fun setTextColor(color: String) {
        val etContentView = findViewById<FrameLayout>(ViewIds.frameLayoutt).focusedChild as TextSticker
        etContentView.setTextColorExt(color)
        etContentView.setTag(R.string.text_color, color)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_text, menu)
        // The first menu item's title becomes a chip drawn in the primary color with the
        // dictionary text for posting.
        menu?.getItem(0)?.title = createChipText(dataManager.primaryColor, dataManager.getDict("post"))
        return true
    }

    /**
     * The save request is sent before the screen closes with RESULT_OK, which makes a caller using
     * request code 999 reload its data.
     */
    override fun onBackPressed() {
        saveCards()
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * If nothing has focus, a new unattached View is used as the target, and the request may then
     * have no effect.
     */
    fun showKeyboard(activity: Activity) {
        val inputManager = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val v = activity.currentFocus ?: View(activity)
        inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Uses the window token of the focused view, or of an unattached fallback view when nothing
     * has focus.
     */
    fun hideKeyboard(activity: Activity) {
        val inputManager = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val v = activity.currentFocus ?: View(activity)
        inputManager.hideSoftInputFromWindow(v.windowToken, 0)
    }
}
