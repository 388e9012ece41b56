/*
 * Shows one article-type learning item, loaded through the injected presenter in whatever context
 * the launching intent describes: standalone, class slot, course section, onboarding, learning
 * path or playlist. onCreate reads the extras (or only the saved material id), may run an identity
 * check for course slots, and then loadData picks one presenter call. The presenter answers
 * through showPreview, which either redirects elsewhere (form scoring, auto-enrolment) or calls
 * render. render stamps progress and lays out the toolbar, enrolment bar and header, then
 * setupList passes everything to the adapter. The companion launchers all start this screen with
 * request code 999, which onActivityResult matches.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.custom.dialog.custom.ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.custom.dialog.custom.TextSizeDialog
import com.talsazo.hrd.custom.dialog.custom.WaitingDialog
import com.talsazo.hrd.custom.dialog.custom.WaitingDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.ContentTypeLite
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialDetailFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder.MaterialEnrollViewHolder
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity
import com.talsazo.hrd.ui.main.content.minor.form.enroll.GarlaZoActivity
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.ui.main.content.minor.playlist.addtoplaylist.SelectPlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.tabbar.PlaylistTabBar
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.hrd.util.PlaylistActionHelper
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_learning_material_article_detail.*
import app.learning.adapter.LearningContentViewHolder
import logging.Logger
import navigation.ActivityHost

/**
 * Implements many listener interfaces so that dialogs, view holders, the adapter, helpers and the
 * playlist tab bar can call back into this one activity; several of these callbacks only log.
 */
class ObviLinArticleDetailActivity : BaseMvpActivity(), ObviLinPreviewView, TagViewHelper.OnLearningTagClickListener, MultiTypeItemClickListener, ConfirmDialog2.ConfirmListener, ReviewDialog.ReviewClickListener, MaterialDetailFragment.ReviewListener, LearningContentViewHolder.OnFilterClickListener,
        MaterialEnrollViewHolder.ClickListener, TextSizeDialog.TextSizeClickListener, ObviLinListFragment.TagClickListener, ActivityHost, IdentificationHelper.IdentificationListener, PlaylistActionHelper.AddToPlaylistListener, ConfirmDialog.ConfirmListener {

	@Inject
	lateinit var presenter: ObviLinDetailPresenter2

	@Inject
	lateinit var adapter: ObviLinAdapter

	/**
	 * Set in onCreate from dataManagerUtils and replaceable through setDataManager; dialogs, the
	 * network check and every getDict lookup read it, so it must be set before loadData runs.
	 */
	private lateinit var dataManager: DataManager
	/**
	 * Assigned only in showPreview; render, enroll, updateScore, openAfterFinish and
	 * onCreateOptionsMenu read it, and Kotlin throws UninitializedPropertyAccessException if one
	 * of them runs before the first preview arrives.
	 */
	private lateinit var obviLin: ObviLin
	private var loadingDialog: ProgressDialog? = null

	// Criteria Dependency Data
	private var materialList: ArrayList<ObviLin> = arrayListOf()
	/**
	 * Stored by showPreview and passed unchanged into the adapter on every setupList;
	 * onReviewSubmit replaces responseList with the presenter's answer before re-rendering.
	 */
	private var criteria: Criteria? = null
	private var responseList: BaseResponseList? = null

	/**
	 * For these ids, 0 means the context is absent; loadData, checkIdentification, sendProgress,
	 * submitCompletion and openAfterFinish choose their branch by which ones are non-zero.
	 */
	private var materialId: Int = 0
	private var courseId = 0
	private var courseSectionId = 0
	/**
	 * Holds the EXTRAS_ONBOARD_ID extra; a non-zero value selects the onboarding variants of
	 * loading and stamping and skips the identity check.
	 */
	private var onEnrollConfirm = 0
	private var onboardSectionId = 0
	private var learningPathId = 0
	private var learningPathSectionId = 0
	private var learningPathType = 0
	private var classId = 0
	/**
	 * Ordered slot list used by updateSchedule and the slot navigation callbacks, which read
	 * entries at the computed index and at index - 2.
	 */
	private var schedulePathList = arrayListOf<SchedulePath>()
	private var slotId = 0
	/**
	 * Current article font size handed to the adapter; onSizeSelected changes it by deltas and
	 * clamps the result.
	 */
	private var textSize = 16
	/**
	 * Comes from the extras but is also forced to true by loadData's course branch; it then hides
	 * the add-to-playlist buttons, shows the schedule toolbar and sends learning-path stamps.
	 */
	private var isFromSchedule = false
	private var playlistId = 0
	private var playlistContentId = 0
	private var competencies: ArrayList<NewCompetency>? = null
	private var relatedParams = HashMap<String, Any?>()
	private var courseSection: ArrayList<Material>? = null
	/**
	 * submitCompletion sets navigationMode to modeBackLimit when the last slot of the last course
	 * section is done; onConfirm only goes back while in that mode.
	 */
	val modeBackLimit = 2
	var navigationMode = 1
	/**
	 * Makes the completion dialog in submitCompletion appear at most once per activity instance,
	 * even though render can run again after a review.
	 */
	var finished = false
	/**
	 * Set to this in render; before that the schedule buttons' listeners do nothing because the
	 * safe call skips them.
	 */
	private var navigationListener: ActivityHost? = null
	/**
	 * Built when the activity object is created and given this activity as its
	 * IdentificationListener.
	 */
	private val identificationHelper = IdentificationHelper(this)

	override fun getLayoutResId(): Int = R.layout.activity_learning_material_article_detail

	/**
	 * Injection and attachView must come before any presenter call. A recreated activity only
	 * restores the material id and goes straight to loadData; a fresh start reads the extras and
	 * goes through checkIdentification.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		activityComponent.inject(this)
		presenter.attachView(this)
		dataManager = dataManagerUtils.getDataManager()
		initLoading()

		// Only materialId survives recreation, so every other context id stays 0 and
		// isFromSchedule stays false; loadData then calls loadArticleDetail(materialId) and no
		// identity check is made.
		if (savedInstanceState != null) {
			restoreState(savedInstanceState)
			loadData()
		} else {
			// On API 26 and above, other material screens are closed first.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				DisplayHelper(this).closeMaterialActivities()
			}
			readExtras()
			checkIdentification()
		}
	}

	override fun showEmptyState() {
		emptyView?.showLoading()
	}

	override fun setDataManager(dataManager: DataManager) {
		this.dataManager = dataManager
		//Setup top bar
		toolBar.setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
	}

	fun initLoading() {
		loadingDialog = ProgressDialog(this)
	}

	override fun hideLoading() {
		loadingDialog?.dismiss()
	}

	override fun showLoading() {
		loadingDialog?.show()
	}

	/**
	 * text_size is a delta added to the current size, not an absolute size. Totals below 10 become
	 * 8 and totals above 32 become 32; e.g. 16 + 20 = 36 gives 32, and 11 - 2 = 9 gives 8.
	 * setupList then rebuilds the adapter with the new size.
	 */
	override fun onSizeSelected(text_size: Int) {
		this.textSize += text_size
		if (this.textSize < 10) {
			this.textSize = 8
		} else if (this.textSize > 32) {
			this.textSize = 32
		}
		setupList()
	}

	/**
	 * Entry point for loaded data: it stores the item and its criteria data, then redirects to
	 * form scoring, auto-enrols and relaunches, or renders in place.
	 */
	override fun showPreview(material: ObviLin, slots: ArrayList<ObviLin>?, criteria: Criteria?, responses: BaseResponseList?, competencies: ArrayList<NewCompetency>?) {
		this.obviLin = material

		//Criteria Data
		this.criteria = criteria
		responseList = responses
		this.competencies = competencies
		// A null or empty slot list leaves the previous materialList as it was.
		if (slots != null && slots.isNotEmpty()) {
			materialList = slots
		}

		// For transaction status 3 the screen finishes and updateScore opens the form screen;
		// transaction.form must be non-null here, since the !! throws otherwise.
		if (material.transaction?.status == 3) {

			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				DisplayHelper(this).closeMaterialActivities()
			}
			finish()
			this.updateScore(material.id, material.transaction?.form?.id!!)
		} else if (!material.enrollment_required && material.transaction == null) {
			this.presenter.enrollArticle(material.id, {
				this.finish()
				this.openAfterFinish(material.id)
			})
		} else {
			render()
		}
	}

	/**
	 * Logs the message, shows it as a toast and lets ServiceResult react to the throwable; a null
	 * message appears as the text "null".
	 */
	override fun showError(error: Throwable) {
		Logger.error(error.message.toString())
		showToast(error.message.toString())
		ServiceResult.onThrowableException(this, error)
	}

	override fun onTagBack() {
		this.supportFragmentManager.popBackStack()
	}

	override fun onAddToPlaylistClicked(materialId: Int, contentDefId: Int, playlistContentId: Int) = SelectPlaylistActivity.start(this, materialId, contentDefId)

	override fun onMultiTypeItemClicked(materialId: Int, tagItem: ContentTypeLite, isOfficial: Boolean, position: Int) {
		ContentTypeHelper.openContentDetail(this, false, tagItem.code, materialId, isOfficial, position)
	}

	fun onRetry() {}

	override fun onConfirm(textHeader: String) {
		if (this.navigationMode == this.modeBackLimit && this.courseId != 0) {
			this.onBackPressed()
		}
	}

	/**
	 * position is the schedule index from updateSchedule, and the next slot is read at that same
	 * index: index 3 opens schedulePathList[3]. The slot there must be non-null because of the !!.
	 */
	override fun onNextSlot(position: Int) {
		val slot = schedulePathList[position].slot!!
		SlotContentHelper.openLearningPathSlot(this, slot, schedulePathList[position].materialId, learningPathId, learningPathType, schedulePathList, "NEXT_ANIM")
	}

	/**
	 * Reads two entries below position: index 3 opens schedulePathList[1], so position must be at
	 * least 2 and that slot non-null.
	 */
	override fun onPreviousSlot(position: Int) {
		val slot = schedulePathList[position - 2].slot!!
		SlotContentHelper.openLearningPathSlot(this, slot, schedulePathList[position - 2].materialId, learningPathId, learningPathType, schedulePathList, "BACK_ANIM")
	}

	/**
	 * Opens related materials in "tag" mode, with the tag name as the search text and the current
	 * article id; a missing tag id is sent as 0.
	 */
	override fun onLearningTagClick(tagItem: ObviLin.TagContent) {
		val search = tagItem.name
		val materialId = obviLin.id
		val tagId: Int? = tagItem.id
		RelatedMaterialActivity.start(this, search, "tag", materialId, false, relatedParams, tagId
		  ?: 0)
	}

	override fun showProgressInfo(progress: BaseProgress) {}

	/**
	 * Closes other material screens on API 26 and above, finishes, and opens the form screen with
	 * the learning-path type and the article's content type code, which must be non-null.
	 */
	override fun updateScore(contentId: Int, formId: Int) {

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			DisplayHelper(this).closeMaterialActivities()
		}
		this.finish()
		GarlaZoActivity.start(this@ObviLinArticleDetailActivity, contentId, formId, this.learningPathType, this.obviLin.content_type?.code!!)
	}

	override fun showProgress(errorCode: Int) = ServiceResult.onAlertError(this, errorCode, this.dataManager)

	/**
	 * In a playlist outside a learning path, the header title and shared view are swapped for a
	 * playlist tab bar started at the current playlist content. Loading always follows.
	 */
	override fun onIdentityVerified() {
		if (this.playlistId != 0 && this.learningPathId == 0) {
			this.layoutBottomBar.visibility = View.VISIBLE
			this.tvHeaderTitle.visibility = View.GONE
			this.sharedView.visibility = View.GONE

			val v = this.view_bottom_playlist_navigation
			PlaylistTabBar(v, this.dataManager, this, lifecycle).start(this.playlistId, this.playlistContentId)
		}
		this.loadData()
	}

	override fun showTitle(detail: String) {
		WaitingDialog(this, dataManager).show(1, detail)
	}

	/**
	 * A null form id shows a waiting dialog; otherwise the approval flow opens at level 0. The
	 * secondary and tertiary variants below use level 1 and 2 and their own dialog codes.
	 */
	fun openPrimaryApproval(formId: Int?) {
		if (formId == null) {
			WaitingDialog2(this, dataManager).show(2)
		} else {
			ApproveFlowActivity.start(this, formId, 0)
		}
	}

	fun showWaitingList() {
		val waitingNo = obviLin.enroll_condition?.waiting_no ?: 0
		WaitingDialog2(this, dataManager).show(1, waitingNo)
	}

	fun openSecondaryApproval(formId: Int?) {
		if (formId == null) {
			WaitingDialog2(this, dataManager).show(5)
		} else {
			ApproveFlowActivity.start(this, formId, 1)
		}
	}

	fun openTertiaryApproval(formId: Int?) {
		if (formId == null) {
			WaitingDialog2(this, dataManager).show(4)
		} else {
			ApproveFlowActivity.start(this, formId, 2)
		}
	}

	fun openEnrollCheck() {
		WaitingDialog2(this, dataManager).show(3)
	}

	/**
	 * Inside a learning path the prerequisite screen gets the course id and "course.course" when
	 * in a course, otherwise the article id and "material.article", plus the slot context; outside
	 * one only the article is passed.
	 */
	fun openPrerequisite() {
		if (learningPathId != 0) {
			val contentId = if (courseId != 0) courseId else obviLin.id
			PrerequisiteActivity.launch(this, learningPathId, learningPathSectionId, contentId, learningPathType = learningPathType, contentType = if (courseId != 0) "course.course" else "material.article", slotId = slotId, schedulePathList = schedulePathList)
		} else {
			PrerequisiteActivity.launchContent(this, obviLin.id, "material.article")
		}
	}

	override fun onMaterialClick() {
		enroll()
	}

	/**
	 * The schedule toolbar replaces the normal one when isFromSchedule is set. Its index is the
	 * indexSlot of the first schedule entry whose slot content code matches this article's code,
	 * or 0 if none matches.
	 */
	fun updateSchedule() {
		if (this.isFromSchedule) {
			layoutBottomBar.visibility = View.VISIBLE
			tvHeaderTitle.visibility = View.GONE
			viewSchedule.findViewById<Toolbar>(R.id.layoutTopSchedule).visibility = View.VISIBLE
			toolBar.visibility = View.GONE
			val index = schedulePathList.firstOrNull { it.slot?.content?.code == obviLin.code }?.indexSlot
					?: 0
			this.setupScheduleToolbar(viewSchedule.findViewById(R.id.layoutTopSchedule), this.obviLin.content_type?.external_code ?: "", this.dataManager, viewSchedule.findViewById(R.id.tvTitleSchedule), viewSchedule.findViewById(R.id.btnBackSchedule), viewSchedule.findViewById(R.id.btnPrevious), viewSchedule.findViewById(R.id.btnNext), viewSchedule.findViewById(R.id.tvPage), index, this.schedulePathList.size, false)

			// Slots of external content without permission cannot be navigated to
			if (index < schedulePathList.size && schedulePathList[index].slot?.content?.content_type?.code_sub == "course.coniclex" && schedulePathList[index].slot?.content?.has_permission == false) {
				viewSchedule.findViewById<ImageView>(R.id.btnNext).setBackgroundColorHex(dataManager.getButtonDisableColor())
				viewSchedule.findViewById<ImageView>(R.id.btnNext).isClickable = false

			}
			// index > 1 keeps index - 2 in range; at index 0 or 1 the previous button is not
			// checked.
			if (index > 1 && schedulePathList[index - 2].slot?.content?.content_type?.code_sub == "course.coniclex" && schedulePathList[index - 2].slot?.content?.has_permission == false) {
				viewSchedule.findViewById<ImageView>(R.id.btnPrevious).setBackgroundColorHex(dataManager.getButtonDisableColor())
				viewSchedule.findViewById<ImageView>(R.id.btnPrevious).isClickable = false
			}

			// setOnClickListener makes the view clickable again, so the permission check is
			// repeated inside the listener and a blocked slot only logs. The captured index is the
			// value computed above.
			viewSchedule.findViewById<ImageView>(R.id.btnNext).setOnClickListener {
				if (schedulePathList[index].slot?.content?.content_type?.code_sub == "course.coniclex" && schedulePathList[index].slot?.content?.has_permission == false) {
					Logger.debug("-")
				} else {
					navigationListener?.onNextSlot(index)
				}
			}
			viewSchedule.findViewById<ImageView>(R.id.btnPrevious).setOnClickListener {
				if (schedulePathList[index - 2].slot?.content?.content_type?.code_sub == "course.coniclex" && schedulePathList[index - 2].slot?.content?.has_permission == false) {
					Logger.debug("-")
				} else {
					navigationListener?.onPreviousSlot(index)

				}
			}
		} else {
			this.setupToolbar(this.toolBar, "", this.dataManager)
		}
	}

	/**
	 * An identity check runs only for a course slot (course, section and slot ids all set) outside
	 * onboarding and learning paths; every other context goes straight to onIdentityVerified,
	 * which loads the data.
	 */
	fun checkIdentification() {
		if (this.courseId != 0 && this.courseSectionId != 0 && this.slotId != 0 && this.onEnrollConfirm == 0 && this.learningPathId == 0) {
			identificationHelper.checkIdentification(this.courseId, this.courseSectionId, this.slotId, this.dataManager, lifecycle, this)

		} else {
			this.onIdentityVerified()
		}

	}

	/**
	 * enroll_condition must be non-null. Dependencies go to the prerequisite screen first;
	 * otherwise the case value picks a flow, cases 10 and 12 show a confirm dialog with this
	 * activity as listener, and any case not listed does nothing.
	 */
	fun enroll() {
		if (obviLin.enroll_condition!!.is_dependency) {
			openPrerequisite()
		} else {
			when (obviLin.enroll_condition!!.case) {
				3 -> openPrimaryApproval(obviLin.enroll_condition!!.content_request_id)
				4 -> showWaitingList()
				6 -> openEnrollCheck()
				10, 12 -> ConfirmDialog2(this, dataManager, obviLin.name_content!!).show(1, this)
				19 -> openSecondaryApproval(obviLin.enroll_condition!!.content_request_id)
				20 -> openTertiaryApproval(obviLin.enroll_condition!!.content_request_id)
			}
		}
	}

	/**
	 * Nothing loads without network. The order of checks sets the priority: onboarding, then
	 * learning path with course, then learning path with class, then course, then class, then
	 * standalone or learning-path section.
	 */
	fun loadData() {
		if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
			if (this.onEnrollConfirm != 0) {
				presenter.loadOnboardSectionCourseArticle(onEnrollConfirm, onboardSectionId, courseId, courseSectionId, materialId)
			} else {
				if (this.learningPathId != 0 && this.courseId != 0) {
					presenter.loadLearningPathCourseSectionArticle(learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, materialId)
				} else if (this.learningPathId != 0 && this.classId != 0) {
					presenter.loadLearningPathScheduleClassArticle(this.learningPathId, this.learningPathSectionId, this.classId, this.slotId, materialId)
				} else {
					// A plain course context also switches isFromSchedule on, which changes the
					// toolbar, hides the playlist buttons and routes sendProgress to the
					// learning-path stamp.
					if (this.courseId != 0) {
						this.isFromSchedule = true
						presenter.loadCourseSectionArticle(courseId, courseSectionId, materialId)

					} else {
						if (classId != 0) {
							presenter.loadClassArticleDetail(classId, slotId, materialId)
						} else {
							// Only reached with no course, class or onboarding id; a schedule flag
							// from the extras then selects the learning-path section request.
							if (!isFromSchedule) {
								presenter.loadArticleDetail(materialId)
							} else {
								presenter.loadLearningPathSectionArticle(materialId, learningPathId, learningPathSectionId, learningPathType)
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Only the material id is saved and restored; see onSaveInstanceState.
	 */
	private fun restoreState(bundle: Bundle) {
		materialId = bundle.getInt("STATE_MATERIAL_ID")
	}

	/**
	 * Missing int extras read as 0 and missing lists as empty lists. If no material id is given,
	 * the string extra "content_id" is used, and a non-numeric value makes toInt throw.
	 */
	fun readExtras() {
		intent?.extras?.also {
			materialId = it.getInt("EXTRAS_MATERIAL_ID")
			learningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID")
			learningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
			isFromSchedule = it.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
			schedulePathList = it.getParcelableArrayList("EXTRAS_SCHEDULE_PATH_LIST")
					?: arrayListOf()
			learningPathType = it.getInt("EXTRAS_LEARNINGPATH_TYPE", learningPathType)

			if (materialId == 0) {
				materialId = it.getString("content_id")?.toInt() ?: 0
			}

			courseId = it.getInt("EXTRAS_COURSE_ID")
			classId = it.getInt("EXTRAS_CLASS_ID")
			courseSectionId = it.getInt("EXTRAS_COURSE_SECTION_ID")
			slotId = it.getInt("EXTRAS_SLOT_ID")
			onEnrollConfirm = it.getInt("EXTRAS_ONBOARD_ID")
			onboardSectionId = it.getInt("EXTRAS_ONBOARD_SECTION_ID")
			learningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID")
			learningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
			playlistId = it.getInt("EXTRAS_PLAYLIST_ID", 0)
			playlistContentId = it.getInt("EXTRAS_PLAYLIST_CONTENT_ID", 0)
			courseSection = it.getParcelableArrayList("EXTRAS_COURSE_SECTION")
					?: arrayListOf()
		}
	}

	/**
	 * Relaunches this screen in the same context: playlist first, then learning path (using the
	 * stored materialId), otherwise standalone with the given id. This screen then finishes.
	 */
	fun openAfterFinish(materialId: Int) {
			if (this.playlistId != 0) {
				Launcher.launchFromPlaylist(this, this.obviLin.id, this.playlistId, this.playlistContentId)
			} else if (this.learningPathId != 0) {
				Launcher.launchFromSchedule(this, this.materialId, this.learningPathId, this.learningPathSectionId, this.learningPathType, this.isFromSchedule, this.schedulePathList)
			} else {
				Launcher.launchFrom(this, materialId)
			}
			this.finish()
	}

	/**
	 * Called from render and onSizeSelected; each call hands all current data, including textSize,
	 * to the adapter and sets a new layout manager. It hides the cover web view, the content
	 * header and the shared view every time, so these end hidden whatever render chose before.
	 */
	private fun setupList() {
		this.recyclerView.visibility = View.VISIBLE
		this.coverWebView.visibility = View.GONE
		this.layoutContentHeader.visibility = View.GONE
		this.adapter.setData(this, this.dataManager, this.obviLin, null, this.materialList, criteria, responseList, this.textSize, isFromSchedule, this.onEnrollConfirm, competencies)
		this.adapter.setListeners(this, this, this, this, this)
		this.recyclerView.layoutManager = LinearLayoutManager(this)
		this.recyclerView.adapter = this.adapter
		this.sharedView.visibility = View.GONE
	}

	/**
	 * Records that the article was opened. The same fixed stamp arguments are sent on every path;
	 * only the endpoint changes with the onboarding and schedule contexts.
	 */
	private fun sendProgress() {
		if (!this.isFromSchedule) {
			if (this.onEnrollConfirm != 0) {
				presenter.postOnboardArticleSlotStamp(onEnrollConfirm, onboardSectionId, courseId, courseSectionId, obviLin.id, 10, 1, 1, 1, 1, "app", 0)
			} else {
				presenter.postArticleSlotStamp(obviLin.content_type?.code, obviLin.id, 10, 1, 1, 1, 1, "app", 0)
			}
		} else {
			presenter.postLearningPathArticleSlotStamp(learningPathId, learningPathSectionId, learningPathType, obviLin.content_type?.code, obviLin.id, 10, 1, 1, 1, 1, "app", 0)
		}
	}

	/**
	 * Marks the slot complete with action 10, percent 100 and page 1. Only the plain course
	 * request has a callback here; onboarding and learning-path contexts use their own requests.
	 */
	private fun submitCompletion() {
		val params = HashMap<String, Any>()
		params["action"] = 10
		params["percent"] = 100
		params["current_page"] = 1
		if (this.onEnrollConfirm == 0 && this.learningPathId == 0) {
			presenter.loadCourseSlotStamp(courseId, slotId, params) { baseProgress ->
				if (courseId != 0) {
					// On status 30 the current section and slot are looked up in courseSection.
					// With 3 sections, section index 2 and slot index 4 of 5 is the final slot, so
					// navigationMode becomes modeBackLimit and the congratulation dialog opens
					// once. A courseSectionId not found in courseSection makes the sectionIndex!!
					// throw.
					if (baseProgress.status == 30 && courseSectionId != 0 && slotId != 0) {
						val sectionIndex = courseSection?.indices?.firstOrNull { courseSection!![it].id == courseSectionId }
						val slotIndex = courseSection!![sectionIndex!!].slot_list.indices.firstOrNull { courseSection!![sectionIndex].slot_list[it].id == slotId }
						// The last slot of the last section has been completed
						if (slotIndex != null && slotIndex + 1 == courseSection!![sectionIndex].slot_list.size) {
							if (sectionIndex + 1 == courseSection!!.size) {
								navigationMode = modeBackLimit
								if (!finished) {
									finished = true
									ConfirmDialog(this, dataManager).show(dataManager.getDict("congratulations"), dataManager.getDict("you_have_finished_last_material"), dataManager.getDict("back_to_curriculum"), dataManager.getDict("cancel"), this, isCancelable = false)
								}
							}
						}
					}
				}
			}
		} else if (this.onEnrollConfirm != 0) {
			presenter.loadOnboardSectionCourseSlotStamp(onEnrollConfirm, onboardSectionId, courseId, slotId, params)
		} else {
			presenter.loadSectionCourseSlotStamp(learningPathId, learningPathSectionId, learningPathType, courseId, slotId, params)
		}
	}

	/**
	 * Builds the whole screen from obviLin. It sets navigationListener before updateSchedule so
	 * that the schedule buttons work.
	 */
	fun render() {
		this.presenter.syncDataManager()
		this.presenter.dismissView()
		this.navigationListener = this

		// Progress is stamped only for a non-dependency item outside a class: a slot context
		// submits completion, otherwise an open stamp may be sent.
		if (obviLin.enroll_condition != null && !obviLin.enroll_condition!!.is_dependency && this.classId == 0) {
			if (this.slotId != 0) {
				this.submitCompletion()
			} else {
				// With progress null, both comparisons are true and the inner check sends a stamp;
				// progress with status_label "not_start" or status 0 takes the else branch and
				// also sends. Only progress that has already started sends nothing.
				if (this.obviLin.transaction?.progress?.status_label != "not_start" && this.obviLin.transaction?.progress?.status != 0) {
					if (this.obviLin.transaction?.progress == null) {
						this.sendProgress()
					}
				} else {
					this.sendProgress()
				}
			}
		}
		this.updateSchedule()

		this.btnAddToPlaylist.visibility = if (this.isFromSchedule) View.GONE else View.VISIBLE

		// An item with progress, not expired and not a dependency shows the playlist bar instead
		// of the enrolment bar.
		if (this.obviLin.transaction?.progress != null && obviLin.enroll_condition?.code != "expired_on" && obviLin.enroll_condition?.is_dependency != true) {
			this.layoutEnrolled.visibility = View.GONE
			this.layoutBottomBar.visibility = View.VISIBLE
			this.btnAddToPlaylists.text = this.dataManager.getDict("add_to_playlist")
			this.btnAddToPlaylists.setOnDelayClickListener {
				this.onAddToPlaylist(obviLin.content_type?.id
				  ?: 0, this.obviLin.id)
			}
		} else {
			this.layoutEnrolled.visibility = View.VISIBLE
			this.layoutBottomBar.visibility = View.VISIBLE
			this.tvHeaderTitle.visibility = View.GONE

			// The enrolment text is the dictionary entry for the condition code; for an
			// unscheduled "expired_on" code it also gets the transaction's end date in short form.
			if (obviLin.enroll_condition?.is_schedule == false) {
				tvEnroll.text = this.dataManager.getDict(obviLin.enroll_condition?.code
				  ?: "")

				if (obviLin.enroll_condition?.code == "expired_on") {
					val expireDate = DateTimeHelper.toUtcDateString(this.obviLin.transaction?.datetime_end)
					this.tvEnroll.text = String.format("%s %s", this.dataManager.getDict("expired_on"), DateTimeHelper.formatDateShort(expireDate))
				}
			} else {
				this.tvEnroll.text = this.dataManager.getDict(obviLin.enroll_condition?.code
				  ?: "")
			}

			// The enrolment period's start and end must both be non-null once the helper reports
			// scheduled enrolment as available, because of the !! operators.
			if (EnrollmentStatusHelper.isScheduledEnrollmentAvailable(obviLin.content_period_enroll, obviLin.enroll_condition)) {
				tvDescriptionEnroll.visibility = View.VISIBLE
				tvDescriptionEnroll.text = "${dataManager.getDict("open_to_enroll")}: ${DateTimeHelper.formatDateRange(obviLin.content_period_enroll?.datetime_start!!, obviLin.content_period_enroll!!.datetime_end!!)}"
			}

			if (this.obviLin.transaction?.progress_snap?.status != null) {
				this.layoutEnrolled.visibility = View.VISIBLE
			}

			// Dependencies show the waiting icon and grey text; clickability is still decided
			// below from is_clickable.
			if (obviLin.enroll_condition?.is_dependency == true) {
				this.layoutEnrolled.visibility = View.VISIBLE

				imageViewEnrollDetailWaiting.visibility = View.VISIBLE
				tvEnroll.text = this.dataManager.getDict(this.obviLin.enroll_condition?.code
				  ?: "")
				this.tvEnroll.setTextColorRes(R.color.gray_medium)
			}
		}

		// The header and cover image are shown only for a transaction that is not expired;
		// setupList, called next, sets the header to GONE again.
		if (this.obviLin.transaction == null) {
			this.layoutContentHeader.visibility = View.GONE
		} else {
			if (obviLin.enroll_condition?.code == "expired_on") {
				layoutContentHeader.visibility = View.GONE
			} else {
				this.layoutContentHeader.visibility = View.VISIBLE
				img_cover.loadWithBlank(this.obviLin.image)
			}
		}

		this.setupList()

		this.obviLin.enroll_condition?.also {
			this.btnEnroll.setBackgroundTintHex(it.color)
		}

		// Only a clickable condition gets an enrol listener; otherwise the button has grey text
		// and does nothing on tap.
		if (this.obviLin.enroll_condition?.is_clickable == true) {
			this.tvEnroll.setTextColorRes(R.color.white)
			this.btnEnroll.setOnClickListener { this.enroll() }
		} else {
			this.tvEnroll.setTextColorRes(R.color.color_grey_text)
		}

		this.btnAddToPlaylist.setOnClickListener {
			this.onAddToPlaylist(obviLin.content_type?.id
			  ?: 0, this.obviLin.id)
		}
		// Reads the enrolment bar visibility set above, so it must stay after those branches.
		this.btnAddToPlaylists.visibility = if (this.isFromSchedule || this.layoutEnrolled.visibility == View.VISIBLE) View.GONE else View.VISIBLE
	}

	/**
	 * Only option 1 acts: it enrols the article when the network is available and, on success,
	 * relaunches the screen through openAfterFinish.
	 */
	override fun onOption(item: Int) {
		if (item == 1) {
			if (NetworkHelper.checkNetworkAvailable(this, true, this.dataManager)) {
				this.presenter.enrollArticle(materialId, {
					this.openAfterFinish(obviLin.id)
				})
			}
		}
	}

	override fun onDialogCancel() {
		Logger.debug("NOP")
	}

	override fun onFilterClick() {
		Logger.debug("NOP")
	}

	/**
	 * On success the dialog is dismissed, the returned response list replaces the stored one and
	 * the whole screen renders again.
	 */
	override fun onReviewSubmit(currentDialog: Dialog, reviewText: String, ratingValue: Int, isAnonymous: Boolean) {
		presenter.postArticleReview(materialId, reviewText, ratingValue, isAnonymous, {
			currentDialog.dismiss()
			responseList = it
			render()
		})
	}

	/**
	 * The first menu item is hidden until the item has progress. Each icon is mutated before
	 * tinting so the header colour does not carry over to other users of the same drawable.
	 */
	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_text_size, menu)

		if (this.obviLin.transaction?.progress == null) {
			menu.getItem(0).setVisible(false)
		}

		val menuSize = menu.size()
		for (i in 0 until menuSize) {
			val drawable = menu.getItem(i).icon
			drawable?.mutate()
			drawable?.setColorFilter(Color.parseColor(dataManager.getHeaderTextColor()), PorterDuff.Mode.SRC_ATOP)
		}
		return true
	}

	/**
	 * Both handled items still fall through to the superclass call, whose result is returned.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> this.onBackPressed()
			R.id.text_size -> TextSizeDialog(this, dataManager).show(textSize, this)
		}

		return super.onOptionsItemSelected(item)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putInt("STATE_MATERIAL_ID", materialId)
	}

	/**
	 * Always reports RESULT_OK, so a caller launched with code 999 from this class reloads its
	 * data in onActivityResult.
	 */
	override fun onBackPressed() {
		setResult(Activity.RESULT_OK)
		super.onBackPressed()
	}

	/**
	 * Requests with code 999 come from the launchers below. RESULT_OK reloads; otherwise a
	 * finished identity photo either updates the helper's status or, when the verify-step flag is
	 * false, leaves for the main screen; any other result repeats the identity check.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		val onIdenPhotoFinish = data?.getBooleanExtra("onIdenPhotoFinish", false)
		val newIdenStatus = data?.getParcelableExtra<IdentifyStatus>("newIdenStatus")
		val belongIn = data?.getIntExtra("belongIn", 0)
		// A missing data intent or a missing extra both count as true.
		val EXTRAS_IS_VERIFY_STEP_ID = data?.getBooleanExtra("EXTRAS_IS_VERIFY_STEP_ID", true) ?: true

		if (requestCode == 999) {
			if (resultCode == Activity.RESULT_OK) {
				loadData()
			} else {
				Logger.debug("-------------------------- onActivityResult Article REQUEST_REFLESH")
				if (onIdenPhotoFinish == true) {
					if (EXTRAS_IS_VERIFY_STEP_ID) {
						Logger.debug("-------------------------- onActivityResult Article REQUEST_REFLESH  onIdenPhotoFinish")
						newIdenStatus?.also { identificationHelper.updateIdentifyStatus(it) }
					} else {
						this.finish()
						MainActivity.startMain(this, true)
					}
				} else {
					checkIdentification()
				}
			}
		}
	}

	fun hideEmptyLoading() {
		emptyView?.showContent()
	}

	/**
	 * Each launcher builds an intent with only the extras of its context, leaving the rest at 0 or
	 * empty when readExtras runs, and starts it with request code 999.
	 */
	companion object Launcher {
		fun launch(activity: Activity, materialId: Int, classId: Int, slotId: Int, learningPathId: Int, learningPathSectionId: Int) {
			val intent = Intent(activity, ObviLinArticleDetailActivity::class.java).apply {
				this.putExtra("EXTRAS_MATERIAL_ID", materialId)
				this.putExtra("EXTRAS_CLASS_ID", classId)
				this.putExtra("EXTRAS_SLOT_ID", slotId)
				this.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
				this.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
			}
			activity.startActivityForResult(intent, 999)
		}

		fun launchFromSchedule(activity: Activity, materialId: Int, learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, isFromSchedule: Boolean, schedulePathList: ArrayList<SchedulePath>) {
			val intent = Intent(activity, ObviLinArticleDetailActivity::class.java).apply {
				this.putExtra("EXTRAS_MATERIAL_ID", materialId)
				this.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
				this.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
				this.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
				this.putExtra("EXTRAS_SCHEDULE_PATH_LIST", schedulePathList)
				this.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
			}
			activity.startActivityForResult(intent, 999)
		}

		/**
		 * A given fragment starts the activity so that the result goes to that fragment rather
		 * than to the activity.
		 */
		fun launchFrom(activity: Activity, materialId: Int, fra: Fragment? = null) {
			val intent = Intent(activity, ObviLinArticleDetailActivity::class.java).apply {
				this.putExtra("EXTRAS_MATERIAL_ID", materialId)
			}
			if (fra != null) fra.startActivityForResult(intent, 999)
			else activity.startActivityForResult(intent, 999)
		}

		fun launchFromPlaylist(activity: Activity, materialId: Int, playlistId: Int, playlistContentId: Int) {
			val intent = Intent(activity, ObviLinArticleDetailActivity::class.java).apply {
				this.putExtra("EXTRAS_MATERIAL_ID", materialId)
				this.putExtra("EXTRAS_PLAYLIST_ID", playlistId)
				this.putExtra("EXTRAS_PLAYLIST_CONTENT_ID", playlistContentId)
			}
			activity.startActivityForResult(intent, 999)
			// Also marks the calling activity's result as RESULT_OK.
			activity.setResult(Activity.RESULT_OK)
		}

		/**
		 * The full course context, including the section list submitCompletion uses to detect the
		 * last slot.
		 */
		fun launchForCourse(activity: Activity, materialId: Int, courseId: Int, courseSectionId: Int, slotId: Int, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, courseSection: ArrayList<Material>) {
			val intent = Intent(activity, ObviLinArticleDetailActivity::class.java).apply {
				this.putExtra("EXTRAS_MATERIAL_ID", materialId)
				this.putExtra("EXTRAS_COURSE_ID", courseId)
				this.putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)
				this.putExtra("EXTRAS_SLOT_ID", slotId)
				this.putExtra("EXTRAS_ONBOARD_ID", onboardId)
				this.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
				this.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
				this.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
				this.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
				this.putExtra("EXTRAS_COURSE_SECTION", courseSection)
			}
			activity.startActivityForResult(intent, 999)
		}
	}
}
