/*
 * Shows one flash card's details in a bottom sheet. create() puts the card, the two quiz lists and
 * the DataManager into fields. onViewCreated then goes through showDefaultSide and setCardSide(0)
 * to bindCardInfo(true). That method fills the labels from the card and from dictionary strings,
 * and can open a quiz panel that swaps places with the info panel. Taps on tag chips come back to
 * onTagClick, which starts RelatedMaterialActivity for the tapped tag.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.extension.loadBitmapWithBlank
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.QuizChoiceAdapter
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.QuizUserListAdapter
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import logging.Logger

/**
 * Bottom sheet with a flash card's details, an optional quiz panel and tag links. It keeps its
 * data in fields, so it must be built through create(); a sheet the framework recreates is closed.
 */
class FlashCardInfoSheet : BottomSheetDialogFragment(), TagViewHelper.OnTagClickListener {

    private lateinit var mFlashCardResponse: UgcMainResponse
    private lateinit var mAnswerList: ArrayList<UgcMainResponse.QuizAnswer>
    private lateinit var mUserAnswerList: ArrayList<UgcMainResponse.UserAnswerQuiz>
    private lateinit var mDataManager: DataManager
    private var expanded = false
    /**
     * Passed as filterData in onTagClick; nothing in this class puts entries into it.
     */
    private var tagParams: HashMap<String, Any?> = hashMapOf()

    companion object Factory {

        // The lists are stored as references, so the caller's later changes to them show up the
        // next time bindCardInfo runs.
        fun create(mDataManager: DataManager, mFlashCardResponse: UgcMainResponse, expanded: Boolean, mAnswerList: ArrayList<UgcMainResponse.QuizAnswer>, mUserAnswerList: ArrayList<UgcMainResponse.UserAnswerQuiz>): FlashCardInfoSheet {
            val bottomSheet = FlashCardInfoSheet()

            bottomSheet.mFlashCardResponse = mFlashCardResponse
            bottomSheet.expanded = expanded
            bottomSheet.mAnswerList = mAnswerList
            bottomSheet.mUserAnswerList = mUserAnswerList
            bottomSheet.mDataManager = mDataManager

            // The bundle is set but left empty, so none of the sheet's data can be read back from
            // arguments.
            val args = Bundle()
            bottomSheet.arguments = args

            return bottomSheet
        }
    }

    override fun onStart() {
        super.onStart()

        // By onStart the dialog and its window exist, so both non-null assertions hold while the
        // sheet is shown.
        val view = this.getDialog()!!
        val bottomSheet = view.window!!
        bottomSheet.apply {
            val params = attributes
            // A dimAmount of 0 with FLAG_DIM_BEHIND still set leaves the content behind the sheet
            // undimmed.
            params.dimAmount = 0f
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            // The changed params are assigned back so that the window applies them.
            attributes = params
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogCustom
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated sheet has lost the card and lists create() gave it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.view_bottom_sheet_flash_card_information, container)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A recreated sheet, closed in onCreate, has no card to show.
        if (savedInstanceState == null) showDefaultSide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 0 selects the front; any other value binds the back.
     */
    fun setCardSide(currentSide: Int) {
        bindCardInfo(currentSide == 0)
    }

    /**
     * This rebinds every field on each call, so it needs a created view because requireView throws
     * otherwise. On the front, the arrow calls dismiss(); on the back, it returns to the front.
     */
    fun bindCardInfo(isFront: Boolean) {
        var dataManager = mDataManager

        val cardInfoLayout = requireView().findViewById<LinearLayout>(ViewIds.layoutCardInfo)
        cardInfoLayout.visibility = View.VISIBLE

        val quizLayout = requireView().findViewById<LinearLayout>(ViewIds.layoutQuiz)

        val arrowImage = requireView().findViewById<ImageView>(ViewIds.imgArrow)
        arrowImage.visibility = View.VISIBLE
        // The method can run again on the same view, so the old listener is cleared before the
        // chosen side sets its own.
        arrowImage.setOnClickListener(null)

        val quizArrowImage = requireView().findViewById<ImageView>(ViewIds.imgQuizBack)

        if (isFront) {
            arrowImage.setImageResource(R.drawable.ic_arrow_down)
            arrowImage.setOnClickListener { dismiss() }
        } else {
            arrowImage.setImageResource(R.drawable.ic_arrow_left_black)
            arrowImage.setOnClickListener { setCardSide(0) }
        }

        val cardInfoText = requireView().findViewById<TextViewCustom>(ViewIds.txtTitle)
        cardInfoText.text = dataManager.getDict("card_info")

        // init views
        val image = requireView().findViewById<ImageView>(ViewIds.imgContent)
        image.loadBitmapWithBlank(mFlashCardResponse.image)

        // bind data
        val title = requireView().findViewById<TextViewCustom>(ViewIds.txtContentName)
        title.text = mFlashCardResponse.name_content

        val view = requireView().findViewById<TextViewCustom>(ViewIds.txtViewCount)

        // A null count is shown as "0" rather than left blank.
        if (mFlashCardResponse.count_view != null)
        {
            view.text = mFlashCardResponse.count_view.toString()
        }
        else{
            view.text = "0"
        }



        val desc = requireView().findViewById<TextViewCustom>(ViewIds.txtDesc)
        desc.text = mFlashCardResponse.desc

        val provider = requireView().findViewById<TextViewCustom>(ViewIds.txtProvider)
        // If provider is null, the "-" fallback runs. If provider exists but its name is null, the
        // inner apply is skipped. The outer apply still returns the non-null provider, so the
        // fallback does not run and the text stays as it was.
        mFlashCardResponse.provider?.apply {

            this.name?.apply {
                provider.text = String.format("%s: %s", dataManager.getDict("content_provider"), this)
            }
        } ?: kotlin.run {
            provider.text = String.format("%s: %s", dataManager.getDict("content_provider"), "-")
        }

        val category = requireView().findViewById<TextViewCustom>(ViewIds.txtCategory)
        // Category follows the same null handling as provider: the "-" fallback runs only when the
        // category object itself is null.
        mFlashCardResponse.category?.apply {

            this.name?.apply {
                category.text = String.format("%s: %s", dataManager.getDict("category"), this)
            }
        } ?: kotlin.run {
            category.text = String.format("%s: %s", dataManager.getDict("category"), "-")
        }

        val instructor = requireView().findViewById<TextViewCustom>(ViewIds.txtInstructor)
        // Only the first entry of instructor_list is shown; any later instructors are ignored.
        if (!mFlashCardResponse.instructor_list.isNullOrEmpty()) {
            val instructorName = mFlashCardResponse.instructor_list?.get(0)

            instructor.text = String.format("%s: %s", dataManager.getDict("instructor"), instructorName?.name)
        } else {
            instructor.text = String.format("%s: %s", dataManager.getDict("instructor"), "-")
        }

        // The quiz link appears only when both lists have entries. When either is empty, nothing
        // here changes the link's visibility.
        if (mAnswerList.isNotEmpty() && mUserAnswerList.isNotEmpty()) {
            val quizLink = requireView().findViewById<TextViewCustom>(ViewIds.txtQuiz)
            quizLink.visibility = View.VISIBLE

            val quizLinkArrow = requireView().findViewById<ImageView>(ViewIds.imgQuizArrow)
            quizLinkArrow.visibility = View.VISIBLE

            // Each click creates both grid adapters again from the current lists, so the grids
            // always reflect those lists.
            quizLink.setOnClickListener {
                cardInfoText.text = dataManager.getDict("quiz")
                cardInfoLayout.visibility = View.GONE
                quizLayout.visibility = View.VISIBLE

                val choiceTitle = requireView().findViewById<TextViewCustom>(ViewIds.txtAnswerTitle)
                choiceTitle.text = dataManager.getDict("answer")

                val choiceList = requireView().findViewById<GridView>(ViewIds.gridAnswer)
                choiceList.adapter = QuizChoiceAdapter(requireContext(), mAnswerList)

                val quizAnswerList = requireView().findViewById<GridView>(ViewIds.gridUserAnswer)
                quizAnswerList.adapter = QuizUserListAdapter(requireContext(), mUserAnswerList)

                // The quiz back arrow takes the place of the main arrow while the quiz panel is
                // shown.
                quizArrowImage.visibility = View.VISIBLE
                arrowImage.visibility = View.GONE
                quizArrowImage.setImageResource(R.drawable.ic_arrow_left_black)
                // Going back restores the title and the info panel and hides this arrow; its
                // handler does not change the main arrow.
                quizArrowImage.setOnClickListener {
                    cardInfoText.text = dataManager.getDict("card_info")
                    cardInfoLayout.visibility = View.VISIBLE
                    quizLayout.visibility = View.GONE
                    quizArrowImage.visibility = View.GONE
                }
            }
        }


        val tagList = mFlashCardResponse.tag_list
        // With tags, the helper fills the flexbox and gets this sheet as its listener, so chip
        // taps reach onTagClick. With no tags, the whole tag section is hidden.
        if (!tagList.isNullOrEmpty()) {
            val tagView = requireView().findViewById<ConstraintLayout>(ViewIds.layoutTag)
            tagView.visibility = View.VISIBLE

            val tagFlexBoxView = requireView().findViewById<FlexboxLayout>(ViewIds.layoutItemTag)
            val tagHelper = TagViewHelper(requireContext())
            tagHelper.addTagContents(tagFlexBoxView, tagList, dataManager, this)
        } else
            requireView().findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.GONE
    }

    fun showDefaultSide() {
        setCardSide(0)
    }

    override fun onTagClick(tagItem: BaseTagType.TagContent) {
        Logger.log("dddd")

        // The cast throws if the sheet is detached, because activity is then null. A null record
        // or tag id is sent as 0.
        RelatedMaterialActivity.launcher.start(
                activity as Activity,
                mTitle = tagItem.name,
                type = "tag",
                mRecordId = mFlashCardResponse.id ?: 0,
                isVisionary = false,
                filterData = tagParams,
                tagId = tagItem.id ?: 0
        )
    }
}
