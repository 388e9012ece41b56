/*
 * Shows a form whose sections are pages of a pager, collects the answers and submits them through
 * a presenter call chosen by content type. onCreate reads the intent extras and asks the presenter
 * to load the form for that content type. showForms then stores the FormList and seeds formAnswers
 * with a null entry for every question. It builds one GarlaZoFragment per section, each sharing
 * that same map, and fragments write into it through putAnswer. currentPage tracks the visible
 * section: stepping back and forward moves the pager, and refreshAnswers locks or unlocks Next. On
 * the last section the non-null answers are submitted, and the result callbacks open a detail
 * screen and finish this one.
 */
package com.talsazo.hrd.ui.main.content.minor.form.enroll

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.hrd.base.DetailPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.pathway.detail.PathwayDetailActivity
import com.talsazo.hrd.ui.main.content.minor.form.enroll.list.GarlaZoFragment
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import app.garlazo.GarlaZoView
import app.garlazo.FormPresenter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_enroll_form.*
import logging.Logger

class GarlaZoActivity : BaseMvpActivity(), GarlaZoView, GarlaZoFragment.AnswerUpdater,
    GarlaZoFragment.UploadStatusListener {

  @Inject
  lateinit var presenter: FormPresenter

  private lateinit var progressDialog: ProgressDialog

  /**
   * Bundle.getInt yields 0 for an absent extra, so a missing id loads with id 0.
   */
  private var contentId : Int = 0
  private var transactionId : Int = 0

  /**
   * Read only by the learning-path submit, where it is sent as id.
   */
  private var learningPathType : Int = 0

  /**
   * A value of 1 selects the internal video load and submit calls, and any other value selects the
   * external ones. It is 0 when the extra is absent, although start passes 1 by default.
   */
  private var obviLinCode : Int = 0

  /**
   * Assigned only in showForms. Methods that read it must not run before that, and they also
   * require section_list to be non-null.
   */
  private lateinit var formList: FormList
  lateinit var adapter: DetailPagerAdapter

  /**
   * Zero-based index of the visible section, kept equal to the pager's currentItem by the
   * navigation methods.
   */
  private var currentPage = 0

  private lateinit var dataManager: DataManager

  /**
   * Keyed by question id as a string, with null meaning unanswered. The same map instance is
   * handed to every fragment, so their writes land here.
   */
  private var formAnswers = HashMap<String, Any?>()

  /**
   * Empty when the extra is absent, and then no load or submit branch matches.
   */
  private var contentType =""

  override fun getLayoutResId(): Int =
    R.layout.activity_enroll_form

  /**
   * Injection must run before attachView. Extras must be read before loadContent, because
   * contentType and obviLinCode choose the load call.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activityComponent.inject(this)
    presenter.attachView(this)
    readIntentExtras()
    setupToolbar()

    loadContent()
  }

  /**
   * Nothing is requested when the network check fails, and an unmatched contentType requests
   * nothing.
   */
  fun loadContent(){
    if(NetworkHelper.checkNetworkAvailable(this, true, dataManager)){
      when(contentType){
        "material.pdf" -> presenter.loadDocumentList(
          abilityId = transactionId,
          id = contentId
        )
        "material.article" -> presenter.loadArticleList(
          abilityId = transactionId,
          id = contentId
        )
        "event.event" -> presenter.loadCoursesList(
          abilityId = transactionId,
          id = contentId
        )
        "audio.audio" -> presenter.loadAudioList(
          abilityId = transactionId,
          id = contentId
        )
        "video.video" -> {
          // Same rule as on submit: 1 means internal video and any other value means external.
          if(obviLinCode == 1)
            presenter.loadVideoList(
              abilityId = transactionId,
              id = contentId
            )
          else
            presenter.loadExternalVideoList(
              abilityId = transactionId,
              id = contentId
            )
        }
        "course.course" -> presenter.loadCourseList(
            abilityId = transactionId,
            id = contentId
        )
        "flashcard.flashcard" -> presenter.loadFlashCardList(
            abilityId = transactionId,
            id = contentId
        )
        "learning_path.learningpath" -> presenter.loadLearningPathList(
          abilityId = transactionId,
          id = contentId
        )
        "activity.activity" -> presenter.loadActivityList(
            abilityId = transactionId,
            id = contentId
        )
      }
    }
  }

  fun readIntentExtras() {
    // With no extras at all, every field keeps its default: 0, or an empty contentType.
    intent.extras?.apply {
      contentId = getInt("EXTRAS_CONTENT_ID")
      transactionId = getInt("EXTRAS_TRANSACTION_ID")
      contentType = getString("EXTRAS_CONTENT_TYPE").orEmpty()
      learningPathType = getInt("EXTRAS_LEARNINGPATH_TYPE")
      obviLinCode = getInt("EXTRAS_LEARNING_MATERIAL_CODE")
    }
  }

  /**
   * dataManager is lateinit, and setupToolbar, the label setters and bindSecondaryButton all read
   * it, so this must have run first. Color.parseColor throws on a colour string it cannot parse.
   */
  override fun setDataManager(dataManager: DataManager) {
    this.dataManager = dataManager
    toolBar.setBackgroundColorHex(this.dataManager.headerBackgroundColor)
    btnBack.apply {
      strokeColor =
          ColorStateList.valueOf(Color.parseColor(this@GarlaZoActivity.dataManager.primaryColor))
      strokeWidth = context.resources.getDimensionPixelSize(R.dimen.margin_1)
      setTextColorHex(this@GarlaZoActivity.dataManager.primaryColor)

    }
    btnNext.apply {
      setBackgroundTintHex(this@GarlaZoActivity.dataManager.primaryColor)
    }
  }

  fun setupToolbar() {
    presenter.showFormData()
    presenter.showRetry()
    presenter.showOffline()
    // The toolbar title is the dictionary entry for "form".
    setupToolbar(toolBar, dataManager.getDict("form"), dataManager)
  }

  /**
   * Steps back one section. The lock check uses currentPage - 1, the target index, before the
   * decrement. From index 2, Back stays unlocked and the page becomes 1. From index 1, Back is
   * locked, the page becomes 0 and Back is hidden.
   */
  override fun showEmptyState() {
    if (currentPage - 1 == 0) {
      presenter.lockButton(btnBack)
    } else {
      presenter.unlockButton(btnBack)
    }

    currentPage--
    activity_enroll_form_container.currentItem = currentPage

    if (activity_enroll_form_container.currentItem == 0) {
      btnBack.visibility = View.INVISIBLE
    }

    // Leaving a page always means leaving any last-page label, so Next returns to the plain "next
    // >" text.
    btnNext.text = "${dataManager.getDict("next")} >"
    // The label is 1-based: index 0 of 4 sections reads "page 1/4".
    activity_enroll_form_page.text = String.format("%s %d/%d", dataManager.getDict("page"),activity_enroll_form_container.currentItem + 1, formList.section_list!!.size)

    // Runs after currentPage changes because it judges the section now at currentPage.
    refreshAnswers()
  }

  /**
   * Advances one section, or submits on the last one. With 3 sections, a click at index 1 moves to
   * 2, shows "page 3/3" and relabels Next to confirm. The next click, at index 2 == 3 - 1,
   * submits.
   */
  override fun hideEmptyState() {
    if (currentPage == formList.section_list!!.size - 1) {
      // Each submit sends formList.id as abilityId, or 0 when it is null, whereas loading sent
      // transactionId.
      if(NetworkHelper.checkNetworkAvailable(this, true, dataManager)){
        // An unmatched contentType submits nothing. A video with obviLinCode 1 uses the
        // internal-video call and any other code uses the external one. Only the pathway call also
        // passes learningPathType.
        when (contentType) {
          "material.pdf" -> presenter.submitDocumentForm(
              abilityId = formList.id ?: 0,
              id = contentId,
              formData = answeredForm()
          )
          "material.article" -> presenter.submitArticleForm(
              abilityId = formList.id ?: 0,
              id = contentId,
              formData = answeredForm()
          )
          "event.event" -> presenter.submitClassesForm(
              abilityId = formList.id ?: 0,
              id = contentId,
              formData = answeredForm()
          )
          "audio.audio" -> presenter.submitAudioForm(
              abilityId = formList.id ?: 0,
              id = contentId,
              formData = answeredForm()
          )
          "video.video" -> {
            if (obviLinCode == 1)
              presenter.submitVideoForm(
                abilityId = formList.id ?: 0,
                id = contentId,
                formData = answeredForm()
              )
            else
              presenter.submitExternalVideoForm(
                abilityId = formList.id ?: 0,
                id = contentId,
                formData = answeredForm()
              )
          }
          "course.course" -> presenter.submitCourseForm(
            abilityId = formList.id ?: 0,
            id = contentId,
            formData = answeredForm()
          )
          "flashcard.flashcard" -> presenter.submitFlashCardForm(
            abilityId = formList.id ?: 0,
            id = contentId,
            formData = answeredForm()
          )
          "learning_path.learningpath" -> presenter.submitFormData(
            abilityId = formList.id ?: 0,
            learningPathId = contentId,
            formData = answeredForm(),
            id = learningPathType
          )
          "activity.activity" -> presenter.submitActivityForm(
              abilityId = formList.id ?: 0,
              id = contentId,
              formData = answeredForm()
          )
        }
      }
    } else {
      currentPage++

      activity_enroll_form_container.currentItem = currentPage

      // After a forward step there is always a section behind, so Back is unlocked.
      presenter.unlockButton(btnBack)
      refreshAnswers()

      if (activity_enroll_form_container.currentItem != 0) {
        btnBack.visibility = View.VISIBLE
      }
      activity_enroll_form_page.text = String.format("%s %d/%d", dataManager.getDict("page"), activity_enroll_form_container.currentItem + 1, formList.section_list!!.size)

      if (currentPage == formList.section_list!!.size - 1) {
        btnNext.text = dataManager.getDict("confirm")
      }
    }
  }

  /**
   * Sets the first-page state. A single section gets the "submit" label, since its first page is
   * also its last. Back starts hidden, and the buttons route clicks to presenter.showEmptyState
   * and presenter.showErrorState.
   */
  override fun refresh() {
    if (formList.section_list!!.size == 1) {
      btnNext.text = dataManager.getDict("submit")
      activity_enroll_form_page.text = String.format("%s %d/%d", dataManager.getDict("page"), 1, formList.section_list!!.size)
    } else {
      activity_enroll_form_page.text = String.format("%s %d/%d", dataManager.getDict("page"), 1, formList.section_list!!.size)
    }
    btnBack.visibility = View.INVISIBLE
    btnBack.setOnClickListener {
      presenter.showEmptyState()
    }
    btnNext.setOnClickListener {
      presenter.showErrorState()
    }
  }

  /**
   * Overwrites any earlier value for the key, so passing null marks the question unanswered again.
   * Every entry is logged after each change.
   */
  override fun putAnswer(
    key: String,
    value: Any?
  ) {
        formAnswers[key] = value
        formAnswers.keys.forEach {
            Logger.log("$it ${formAnswers[it]}")
        }
  }

  /**
   * Example: required questions 5 and 7, with "5" answered and "7" still null, keep Next locked.
   * Optional questions never block Next, and a section with no questions keeps it locked.
   */
  override fun refreshAnswers() {
    // Next is enabled only when the current page has questions and every required one is answered
    val questionList = formList
        .section_list!![currentPage]
        .question_list.orEmpty()
    val answers = formAnswers.isNotEmpty() && questionList.isNotEmpty() && questionList
        .all {
            // Question entries are assumed non-null.
            if (!it!!.is_optional) {
                formAnswers[it.id.toString()] != null
            } else {
                true
            }
        }
    if (answers) {
      presenter.unlockButton(btnNext)
    } else if (!answers) {
      presenter.lockButton(btnNext)
    }
  }

  override fun lockNextButton() {
    presenter.lockButton(btnNext)
  }

  /**
   * formList is assigned first because initFormAnswers, buildPages and setupPager all read it. The
   * map is seeded before the fragments receive it.
   */
  override fun showForms(formList: FormList) {
    this.formList = formList
    activity_enroll_file_title.setText(formList.name)

    presenter.showContent()
    initFormAnswers()
    buildPages()
    setupPager()
  }

  /**
   * Opens the class detail screen for contentId and closes the form.
   */
  override fun showConfirmDialog() {
      ClassesDetailActivity.startWithFragment(this, contentId)
      finish()
  }

  /**
   * Opens the pathway detail screen for contentId and closes the form.
   */
  override fun dismissDialog() {
    PathwayDetailActivity.navigateToPathwayDetailActivity(this, contentId)
    finish()
  }

  /**
   * Every question id across all sections gets a null entry, and any earlier value is reset. Ids
   * repeated across sections share one entry.
   */
  fun initFormAnswers() {
    formList.section_list!!.forEachIndexed { index, _ ->
      formList.section_list!![index].question_list.orEmpty().forEach {
        formAnswers[it!!.id.toString()] = null
      }
    }
  }

  /** The answers to send: questions still unanswered (null) are left out of the body. */
  private fun answeredForm(): HashMap<String, Any> =
    HashMap<String, Any>().apply { formAnswers.forEach { (key, value) -> if (value != null) put(key, value) } }

  /**
   * Adds one fragment per section, in section order. Each fragment gets formList.desc (empty when
   * null) and the shared formAnswers map.
   */
  fun buildPages() {
    adapter = DetailPagerAdapter(supportFragmentManager)
    formList.section_list!!.forEachIndexed { index, _ ->
      adapter.addFragment(
        fragment = GarlaZoFragment.FACTORY.newInstance(formList.section_list!![index], formList.desc.orEmpty(), formAnswers)
      )
    }
  }

  /**
   * Swiping is off, so pages change only through the buttons, which keep currentPage in step. The
   * offscreen limit equal to the section count keeps every page's fragment alive while others are
   * shown.
   */
  fun setupPager() {
    activity_enroll_form_container.setPagingEnabled(false)
    activity_enroll_form_container.offscreenPageLimit = formList.section_list!!.size
    activity_enroll_form_container.adapter = adapter
  }

  /**
   * Disables the button and greys its background.
   */
  override fun bindPrimaryButton(button: Button) {
    button.isEnabled = false
    button.background.setColorFilter(ContextCompat.getColor(this, R.color.gray), PorterDuff.Mode.SRC_IN)
  }

  /**
   * Enables the button and tints its background with the primary colour.
   */
  override fun bindSecondaryButton(button: Button) {
    button.isEnabled = true
    button
      .background
      .setColorFilter(Color.parseColor(dataManager.primaryColor), PorterDuff.Mode.SRC_IN)
  }

  /**
   * progressDialog is created only here, so showSubmitting and clearError need this to have run
   * first.
   */
  override fun showRetry() {
    progressDialog = ProgressDialog(this)
  }

  override fun setNavigationButtonTexts() {
    btnBack.apply {
      text = "< ${dataManager.getDict("back")}"
    }
    btnNext.apply {
      text = "${dataManager.getDict("next")} >"
    }
  }

  /**
   * Reports RESULT_OK to the caller that started this form for result.
   */
  override fun onBackPressed() {
    val intent = Intent().apply {
      putExtra("requestCode", 100)
    }
    setResult(Activity.RESULT_OK)
    super.onBackPressed()
  }

  /**
   * Opens the activity detail screen for contentId and closes the form.
   */
  override fun showSubmitSuccess() {
    ActivityDetailActivity.startById(this, contentId)
    finish()
  }

  /**
   * Article content goes to the article detail screen. Every other type goes to the detail screen
   * that receives contentType and 1.
   */
  override fun showSubmitFailure() {
    finish()
    if (contentType == "material.article") {
      ObviLinArticleDetailActivity.launchFrom(this, contentId)
      finish()
    } else {
      ObviLinDetailActivity.newInstance(
        this,
        contentId,
        contentType,
        1
      )
      finish()
    }
  }

  override fun showCourseCompleted() {
    CourseDetailActivity.launch(this, contentId)
    finish()
  }

  /**
   * Switches the content container to its loading view, and hideLoading switches it back to
   * content.
   */
  override fun showLoading() {
    activity_enroll_content.apply {
        showLoading()
    }
  }

  override fun hideLoading() {
    activity_enroll_content.apply {
        showContent()
    }
  }

  /**
   * A missing message is shown as the text "null", because toString is called on the nullable
   * message. The throwable is then passed to ServiceResult.
   */
  override fun showError(error: Throwable) {
    Logger.log(error.message.toString())
    showToast(error.message.toString())
    ServiceResult.onThrowableException(this, error)
  }

  override fun showSubmitting() {
    progressDialog.show()
  }

  /**
   * Passes the status code and dataManager to ServiceResult.onAlertError.
   */
  override fun showProgress(statusCode: Int) {
     ServiceResult.onAlertError(this, statusCode, dataManager)
  }

  override fun clearError() {
    progressDialog.dismiss()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val id: Int = item.itemId
    // The toolbar home arrow goes through onBackPressed, so it returns the same result as the back
    // key.
    if (id == android.R.id.home) {
      onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Detaches the view so the presenter no longer calls back into this finished activity.
    presenter.detachView()
  }

  companion object launcher {
    /**
     * Writes the five extras under the same keys readIntentExtras reads. pathwayType arrives there
     * as learningPathType.
     */
    fun start(
      activity: Activity,
      contentId: Int,
      transactionId: Int,
      pathwayType: Int,
      contentType: String,
      obviLinCode: Int = 1
    ) {
      // Request code 999 identifies this form's result to the calling activity. The default
      // obviLinCode of 1 selects the internal-video calls.
      Intent(activity, GarlaZoActivity::class.java).apply {
        putExtra("EXTRAS_CONTENT_ID", contentId)
        putExtra("EXTRAS_TRANSACTION_ID", transactionId)
        putExtra("EXTRAS_CONTENT_TYPE", contentType)
        putExtra("EXTRAS_LEARNINGPATH_TYPE", pathwayType)
        putExtra("EXTRAS_LEARNING_MATERIAL_CODE", obviLinCode)
      }.also {
        activity.startActivityForResult(it, 999)
      }
    }
  }
}
