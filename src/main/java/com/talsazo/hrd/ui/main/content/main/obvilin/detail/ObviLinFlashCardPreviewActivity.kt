/*
 * Shows a flash card set as a swipeable pager of card fragments and stamps the learner's progress
 * each time a page is shown. onCreate injects the presenter, reads the launch extras into ids,
 * then fetches the set and its card list. The parsed cards and set response feed showEmptyState,
 * which builds the adapter, progress bar, buttons and page listener. Each page selection updates
 * the counter, isQuizPage and currentCardId, then calls reportProgress, which picks a stamp
 * endpoint from the course and learning-path ids. When a course stamp returns status 30 for the
 * last slot of the last section, navigationState becomes stateDone and a confirm dialog lets
 * onConfirm leave the screen.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.talsazo.hrd.base.DetailPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import di.DialogUtil
import kotlinx.android.synthetic.main.view_vp_toolbar_flashcard.*
import org.json.JSONArray
import java.util.ArrayList
import javax.inject.Inject

/**
 * Serves as the presenter's view, as the submit listener handed to every FlashCardCardFragment,
 * and as the listener of the completion ConfirmDialog.
 */
class ObviLinFlashCardPreviewActivity :BaseMvpActivity(),
    ObviLinDataView, FlashCardCardFragment.FlashCardClickListener, ConfirmDialog.ConfirmListener {
    @Inject
    lateinit var presenter: FlashCardPresenter
    private lateinit var mDataManager: DataManager
    private lateinit var mCardlistResponse : UgcMainResponse.FlashCardList
    /**
     * Assigned only inside presenter callbacks, so reading it before the set fetch returns, as in
     * clearData or showEmptyState, throws UninitializedPropertyAccessException.
     */
    private lateinit var mFlashCardResponse : UgcMainResponse
    private lateinit var mBaseResponseList : BaseResponseList
    private var requestPage: Int = 0
    /**
     * Copied from the card list's total in parseCardList, or 0 when the response has none.
     */
    private var totalCount: Int = 0
    override fun getLayoutResId(): Int =
        R.layout.view_vp_toolbar_flashcard
    private var isQuizPage: Boolean = false
    /**
     * Id of the card now on screen, or 0 when that card or its id is missing; it is the card id
     * sent when answers are fetched.
     */
    private var currentCardId: Int = 0
    /**
     * Comes from the materialId extra, or from the "content_id" string extra when that is 0.
     */
    private var flashCardId: Int = 0
    /**
     * These view callbacks are empty, so loading, error and progress calls from the presenter
     * change nothing on screen.
     */
    override fun showLoading() {}
    override fun hideLoading() {}
    override fun onDialogCancel() {}
    override fun showError(error: Throwable) {}
    override fun showProgress(progress: Int) {}
    private var courseId: Int = 0
    private var courseSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0
    private var slotId: Int = 0
    /**
     * When true, the show-answers button stays hidden and each card fragment is told it is a
     * preview.
     */
    private var isPreview: Boolean = false
    /**
     * Sections with their slot_list, searched by reportProgress to tell whether the current slot
     * is the last one of the course.
     */
    private var courseSection: ArrayList<Material>? = null
    private var isLastMaterialFinished = false
    /**
     * Elements are nullable, but showEmptyState forces each one with !!, so a null entry there
     * throws.
     */
    private var cards : ArrayList<UgcMainResponse.FlashResponseCardIdResponse?> = ArrayList()
    private var quizAnswers : ArrayList<UgcMainResponse.QuizAnswer>  = arrayListOf()
    private var userAnswers : ArrayList<UgcMainResponse.UserAnswerQuiz> = arrayListOf()
    private var quizPositions = ArrayList<Int>()
    private var offscreenPageLimit = 6
    /**
     * Fragments whose card was answered; a page counts as a quiz page only if its fragment is in
     * this list.
     */
    private var quizFragments = ArrayList<Fragment>()
    /**
     * One-based page shown; 0, the value when the extra is absent, makes showEmptyState open the
     * first card.
     */
    private var currentPage : Int = 1
    /**
     * Value navigationState must hold for onConfirm to close the screen.
     */
    val stateDone = 2

    // 1 until the last slot of the last course section has been stamped, then stateDone
    private var navigationState = 1

    /**
     * Keys for the launch extras, shared by the start helpers and readIntentExtras.
     */
    companion object Companion {
        const val isFromSchedule = "EXTRAS_IS_FROM_SCHEDULE"
        const val pathList = "EXTRAS_SCHEDULE_PATH_LIST"
        const val pageSize = "EXTRAS_PAGE_SIZE"
        const val flashCardId = "EXTRAS_FLASH_CARD_ID"
        const val materialId = "EXTRAS_MATERIAL_ID"
        const val courseId = "EXTRAS_COURSE_ID"
        const val classId = "EXTRAS_CLASS_ID"
        const val courseSectionId = "EXTRAS_COURSE_SECTION_ID"
        const val slotId = "EXTRAS_SLOT_ID"
        const val onboardId = "EXTRAS_ONBOARD_ID"
        const val onboardSectionId = "EXTRAS_ONBOARD_SECTION_ID"
        const val learningPathId = "EXTRAS_LEARNINGPATH_ID"
        const val learningPathSectionId = "EXTRAS_LEARNINGPATH_SECTION_ID"
        const val learningPathType = "EXTRAS_LEARNINGPATH_TYPE"
        const val isPreviewMaterial = "EXTRAS_IS_PREVIEW"
        const val currentPage = "EXTRAS_CURRENT_PAGE"
        const val courseSection = "EXTRAS_COURSE_SECTION"

        /**
         * Starts with request code 999, so the caller receives the RESULT_OK set in onBackPressed;
         * no course id is sent, so progress is stamped as a learning path or plain flash card.
         */
        fun startWithSlot(activity: Activity, materialId: Int, slotId : Int = 0, classId: Int = 0) {
            val intent = Intent(activity, ObviLinFlashCardPreviewActivity::class.java)
            intent.putExtra(Companion.materialId, materialId)
            intent.putExtra(Companion.classId, classId)
            intent.putExtra(Companion.slotId, slotId)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Uses startActivity, so no result goes back, and the preview flag hides the show-answers
         * button.
         */
        fun startPreview(activity: Activity, materialId: Int, isPreview: Boolean) {
            val intent = Intent(activity, ObviLinFlashCardPreviewActivity::class.java)
            intent.putExtra(Companion.materialId, materialId)
            intent.putExtra(Companion.isPreviewMaterial, isPreview)
            activity.startActivity(intent)
        }

        /**
         * Passes every course and learning-path id that reportProgress needs to choose its
         * endpoint; courseSection must hold the course's sections for the completion dialog to
         * appear.
         */
        fun startWithPath(activity: Activity, materialId: Int, courseId: Int, courseSectionId: Int,
                          slotId: Int, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int,
                          learningPathType: Int, currentPage: Int = 1, courseSection : ArrayList<Material>? = null) {
            val intent = Intent(activity, ObviLinFlashCardPreviewActivity::class.java)
            intent.putExtra(Companion.materialId, materialId)
            intent.putExtra(Companion.courseId, courseId)
            intent.putExtra(Companion.courseSectionId, courseSectionId)
            intent.putExtra(Companion.slotId, slotId)
            intent.putExtra(Companion.onboardId, onboardId)
            intent.putExtra(Companion.onboardSectionId, onboardSectionId)
            intent.putExtra(Companion.learningPathId, learningPathId)
            intent.putExtra(Companion.learningPathSectionId, learningPathSectionId)
            intent.putExtra(Companion.learningPathType, learningPathType)
            intent.putExtra(Companion.currentPage, currentPage)
            intent.putExtra(Companion.courseSection, courseSection)
            activity.startActivityForResult(intent, 999)
        }
    }

    /**
     * Pauses media of the card at the position; it has no bounds check, so callers keep position
     * inside the adapter.
     */
    private fun showFragment(adapter: DetailPagerAdapter, position: Int) {
        val fragment = adapter.getItem(position)
        if (fragment is FlashCardCardFragment) {
            fragment.pauseMedia()
        }
    }

    /**
     * Resumes media of the card at the position and ignores positions outside the adapter.
     */
    private fun hideFragment(adapter: DetailPagerAdapter, position: Int) {
        if (position < 0 || position >= adapter.count) return
        val fragment = adapter.getItem(position)
        if (fragment is FlashCardCardFragment) {
            fragment.resumeMedia()
        }
    }

    /**
     * Builds the whole pager UI, so cards and mFlashCardResponse must already be filled.
     */
    override fun showEmptyState() {
        val adapter = DetailPagerAdapter(supportFragmentManager)
        var i = 1
        // Sets the pager's own limit; the activity's offscreenPageLimit field is not applied here.
        viewPager.offscreenPageLimit = 0
        for (item in cards) {
            // Cards are numbered from 1, so the fragment for cards[0] gets 1.
            adapter.addFragment(FlashCardCardFragment.newInstance(flashCardId, item!!, i, isPreview, this) )
            i = i + 1
        }
        progressBar.segmentSelectedStrokeColor = Color.parseColor(mDataManager.getPrimaryColor())
        progressBar.segmentSelectedBackgroundColor = Color.parseColor(mDataManager.getPrimaryColor())
        progressBar.segmentStrokeColor = ContextCompat.getColor(this, R.color.gray_light)
        viewPager.adapter = adapter
        // With currentPage 0 the first card is shown and reported as page 1; otherwise the saved
        // page is restored.
        if (currentPage == 0) {
            currentCardId = cards.getOrNull(0)?.id ?: 0
            viewPager.currentItem = 0
            hideFragment(adapter, 0)
            if (viewPager.childCount > 1) {
                showFragment(adapter, 1)
            }
            reportProgress(1)
            pager_count_textview.text = String.format("%s/%s", 1, cards.size)
        } else {
            // The jump is posted 100 ms later; with currentPage 3 the pager moves to index 2 while
            // the label already reads 3/N and progress is stamped for page 3.
            viewPager.postDelayed(Runnable { viewPager.currentItem = currentPage - 1 }, 100)

            hideFragment(adapter, currentPage - 1)
            currentCardId = cards.getOrNull(currentPage - 1)?.id ?: 0
            reportProgress(currentPage)
            pager_count_textview.text = String.format("%s/%s", currentPage, cards.size)
        }
        DialogUtil.setupViewPager(viewPager)
        progressBar.setSegmentCount(cards.size)
        // The segment bar is zero-based, so currentPage 3 selects segment 2 and 0 selects segment
        // 0.
        if (currentPage == 0) {
            progressBar.position = currentPage
            progressBar.refresh()
        } else {
            progressBar.position = currentPage - 1
            progressBar.refresh()
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {}

            // The current card's media is resumed and its neighbours are paused; position 0 is
            // checked first so a one-card set never reaches the last-card branch.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    viewPager.currentItem = position
                    if (viewPager.childCount > 1) {
                        showFragment(adapter, position + 1)
                    }
                    hideFragment(adapter, position)
                } else if (position + 1 == cards.size) {
                    showFragment(adapter, position - 1)
                    hideFragment(adapter, position)
                } else if (position > 0) {
                    showFragment(adapter, position + 1)
                    showFragment(adapter, position - 1)
                    hideFragment(adapter, position)
                }

                // Page numbers are one-based: selecting index 4 shows "5/N" and stamps page 5.
                currentPage = position + 1
                pager_count_textview.text = String.format("%s/%s", currentPage, cards.size)
                isQuizPage = quizFragments.contains(adapter.getItem(position))
                currentCardId = cards[position]?.id ?: 0
                reportProgress(position + 1)
                progressBar.position = position
                progressBar.refresh()
            }

        })
        back_button.setOnClickListener {
            // Neither button moves past the first or last card.
            if (viewPager.currentItem > 0) {
                val current = viewPager.currentItem - 1
                viewPager.currentItem = current
            }
        }
        next_button.setOnClickListener {
            if (viewPager.currentItem + 1 != cards.size) {
                val current = viewPager.currentItem + 1
                viewPager.currentItem = current
            }
        }
        content_title_textview.text = mFlashCardResponse.name_content
        created_by_textview.text = String.format("%s %s", mDataManager.getDict("by"), mFlashCardResponse.created_by?.name)
        // Answers are fetched for the card on screen when tapped, and isQuizPage at that moment
        // tells the sheet whether to show quiz results.
        if (!isPreview) {
            c_show_answers.visibility = View.VISIBLE
            c_show_answers.setOnClickListener {
                presenter.fetchAnswerQuizzes(flashCardId, currentCardId) {
                    mBaseResponseList = it
                    parseAnswers(mBaseResponseList)
                    val flashCardInfoSheet = FlashCardInfoSheet.Factory.create(mDataManager, mFlashCardResponse,
                        isQuizPage, quizAnswers, userAnswers)
                    flashCardInfoSheet.show(supportFragmentManager, flashCardInfoSheet.tag)
                }
            }
        }
    }

    /**
     * Asks the presenter for its retry, empty and loading states in that order once the card list
     * is parsed.
     */
    fun loadProgressData() {
        presenter.showRetryState()
        presenter.showEmptyState()
        presenter.showLoadingState()
    }

    /**
     * Takes a one-based page; a course with a learning path wins over a course alone, then a
     * learning path alone, then the plain flash card stamp. With courseId 5 and learningPathId 0,
     * stampCourseFlashCard is called.
     */
    fun reportProgress(position: Int) {
        if (courseId != 0 && learningPathId != 0) {
            presenter.stampLearningPathCourse(learningPathId, learningPathSectionId, learningPathType, courseId, slotId,
                flashCardId, 10, "app", position) {}
        } else if (courseId != 0) {
            presenter.stampCourseFlashCard(courseId, slotId, 10,
                "app", position) {
                // Only status 30 is checked for completion; any other status leaves
                // navigationState unchanged.
                if (it.status == 30) {
                    if (courseSectionId != 0 && slotId != 0) {
                        // Returns from the callback when the section id is not in courseSection.
                        val sectionIndex = courseSection?.indices?.find { index -> courseSection!![index].id == courseSectionId } ?: return@stampCourseFlashCard
                        val slotIndex = courseSection!![sectionIndex!!].slot_list.indices.find { i -> courseSection!![sectionIndex].slot_list[i].id == slotId }
                        // True only when the slot is the last of its section, for example index 2
                        // in a three-slot list.
                        if (slotIndex != null && slotIndex + 1 == courseSection!![sectionIndex].slot_list.size) {
                            if (sectionIndex + 1 == courseSection!!.size) {
                                setNavigationState(stateDone)
                                // The flag keeps the congratulations dialog from reopening on
                                // later stamps.
                                if (!isLastMaterialFinishedState()) {
                                    setLastMaterialFinished(true)
                                    val dialog = ConfirmDialog(this, mDataManager)
                                    dialog.show(mDataManager.getDict("congratulations"),
                                        mDataManager.getDict("you_have_finished_last_material"),
                                        mDataManager.getDict("back_to_curriculum"),
                                        mDataManager.getDict("cancel"), this, null, false)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (learningPathId != 0) {
                presenter.stampLearningPathFlashCard(learningPathId, learningPathSectionId, learningPathType, flashCardId, 10,
                    "app", position) {}
            } else {
                presenter.stampFlashCard("flashcard.flashcard", flashCardId, 10, 1, 1, 1, 1, "app", position) {}
            }
        }
    }

    /**
     * Does nothing when the activity was started without extras, leaving every id at 0.
     */
    fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            val pageSize = extras.getInt(Companion.pageSize);
            flashCardId = extras.getInt(Companion.flashCardId)
            // This read replaces the value taken from the flashCardId key, so materialId decides
            // the id.
            flashCardId = extras.getInt(Companion.materialId)
            learningPathId = extras.getInt(Companion.learningPathId)
            learningPathSectionId = extras.getInt(Companion.learningPathSectionId)
            val isFromSchedule = extras.getBoolean(Companion.isFromSchedule, false)
            val pathList = extras.getParcelableArrayList<Material>(Companion.pathList) ?: ArrayList()
            learningPathType = extras.getInt(Companion.learningPathType, learningPathType)
            if (flashCardId == 0) {
                val contentId = extras.getString("content_id")
                // A non-numeric content_id makes toInt throw NumberFormatException.
                flashCardId = contentId?.toInt() ?: 0
            }
            courseId = extras.getInt(Companion.courseId)
            val classId = extras.getInt(Companion.classId)
            courseSectionId = extras.getInt(Companion.courseSectionId)
            slotId = extras.getInt(Companion.slotId)
            val onboardId = extras.getInt(Companion.onboardId)
            val onBoardSectionId = extras.getInt(Companion.onboardSectionId)
            learningPathId = extras.getInt(Companion.learningPathId)
            learningPathSectionId = extras.getInt(Companion.learningPathSectionId)
            isPreview = extras.getBoolean(Companion.isPreviewMaterial)
            currentPage = extras.getInt(Companion.currentPage)
            courseSection = extras.getParcelableArrayList(Companion.courseSection) ?: ArrayList<Material>()
        }
    }

    fun isLastMaterialFinishedState(): Boolean {
        return isLastMaterialFinished
    }

    /**
     * Fetches only when the network check passes; both branches fetch the set first and the card
     * list inside its callback, so mFlashCardResponse is set before the cards are parsed.
     */
    fun loadFlashCards() {
        if (NetworkHelper.checkNetworkAvailable(this, true, mDataManager)) {
            if (isPreview) {
                presenter.fetchFlashCardUgc(flashCardId) {
                    mFlashCardResponse = it
                    // Uses the totalCount held at this moment, before the card list has been
                    // parsed.
                    requestPage = totalCount + 1
                    presenter.fetchCardList(flashCardId) {
                        parseCardList(it)
                        loadProgressData()
                    }
                }
            } else {
                presenter.fetchFlashCardUgc(flashCardId) { flashCardUgcResponse ->
                    mFlashCardResponse = flashCardUgcResponse
                    requestPage = totalCount + 1
                    presenter.fetchCardList(flashCardId) {mCardlistResponse ->
                        parseCardList(mCardlistResponse)
                        loadProgressData()
                    }
                }
            }
        }
    }

    fun setLastMaterialFinished(isLast: Boolean) {
        this.isLastMaterialFinished = isLast
    }

    fun setNavigationState(state: Int) {
        this.navigationState = state
    }


    /**
     * Both lists are emptied first, so each call holds only the latest answers; a null choice list
     * becomes an empty one.
     */
    fun parseAnswers(mBaseResponseList: BaseResponseList) {
        quizAnswers.clear()
        userAnswers.clear()
        val answerList: List<Any> = mBaseResponseList.choice ?: ArrayList()
        val gson = Gson()
        // Each untyped list is written to JSON text with JSONArray and read back by Gson into the
        // typed model class.
        val listAnswerLists =
            gson.fromJson<List<UgcMainResponse.QuizAnswer>>(JSONArray(answerList).toString(), object : TypeToken<ArrayList<UgcMainResponse.QuizAnswer>>() {}.type)
        quizAnswers.addAll(listAnswerLists)
        val answerData: List<Any>? = mBaseResponseList.results
        val listAnswerList =
            gson.fromJson<List<UgcMainResponse.UserAnswerQuiz>>(JSONArray(answerData).toString(), object : TypeToken<ArrayList<UgcMainResponse.UserAnswerQuiz>>() {}.type)
        userAnswers.addAll(listAnswerList)
    }


    /**
     * Replaces cards with the new page of results, so a second call does not duplicate cards.
     */
    fun parseCardList(mCardlistResponse: UgcMainResponse.FlashCardList) {
        this.mCardlistResponse = mCardlistResponse
        cards.clear()
        val dataList: List<Any>? = mCardlistResponse.results
        val gson = Gson()
        val listRecentLists =
            gson.fromJson<List<UgcMainResponse.FlashResponseCardIdResponse>>(JSONArray(dataList).toString(), object : TypeToken<ArrayList<UgcMainResponse.FlashResponseCardIdResponse>>() {}.type)
        cards.addAll(listRecentLists)
        totalCount = this.mCardlistResponse.total ?: 0
    }

    /**
     * Colors the toolbar from the header color of the manager passed in, not from mDataManager.
     */
    override fun setDataManager(mDataManager: DataManager) {
        setBackgroundColorHex(toolBar, mDataManager.headerBackgroundColor);
    }

    /**
     * Needs mFlashCardResponse, so it fails if called before the set fetch returns.
     */
    override fun clearData() {
        setupToolbar(toolBar, mFlashCardResponse.name_content ?: "", mDataManager)
        setBackgroundColorHex(toolBar, mDataManager.getPrimaryColor())
    }

    /**
     * Leaves only after the last material is finished and only in a course; otherwise the dialog
     * closes and the screen stays.
     */
    override fun onConfirm(textHeader: String) {
        if (navigationState == stateDone) {
            if (courseId != 0) {
                onBackPressed()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * RESULT_OK is set before finishing so callers started with request code 999 receive it.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
        finish()
    }

    /**
     * Injection and attachView come before any presenter use, and mDataManager is set before
     * loadFlashCards, which needs it for the network check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        mDataManager = dataManagerUtils.getDataManager()
        readIntentExtras()
        loadFlashCards()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only answered cards are recorded; the fragment is later matched by identity when a page is
     * selected to set isQuizPage.
     */
    override fun onFlashCardSubmit(componentResponse: UgcMainResponse.FlashCardComponentResponse, showQuiz : Fragment, isResponded: Boolean, position: Int) {
        if (isResponded) {
            quizFragments.add(showQuiz)
            quizPositions.add(position)
        }
    }
}
