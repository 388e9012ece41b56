/*
 * Supplies the shared base for the app's screens: onCreate inflates the subclass layout, builds or
 * reuses a dependency-injection component keyed by a per-screen id, injects fields, and hooks each
 * listed view model's error stream to one HTTP error handler. A static cache holds each
 * config-persistent component from the first onCreate until an onDestroy that is not a
 * configuration change. The id travels through the saved-instance bundle, so a recreated activity
 * finds its component again. The protected helpers style toolbars from the header colors
 * DataManager supplies and wire bottom action bars. A bar's visibility follows the item's enroll
 * condition, and its button opens a dialog or a detail, checklist or QR screen. Subclasses call
 * these helpers after onCreate, because the toolbar helpers look up title views in the inflated
 * layout.
 */
package com.talsazo.hrd.base.mvp

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setStatusBarStyle
import com.talsazo.core.utils.network.NoConnectivityException
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.di.module.ActivityModule
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.ScaleHolder
import com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.qrcode5.QrCodeActivity
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.DataManagerHolder
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.NullSafe
import com.talsazo.hrd.util.SlotContentHelper
import com.talsazo.hrd.util.WindowSecureHelper
import com.talsazo.kha.R
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.collection.LongSparseArray as ComponentCache
import app.config2.Preferences
import app.injection.ActivitySubcomponent
import app.injection.HrdComponent
import app.injection.SubcomponentFactory
import com.talsazo.hrd.util.ColorShade
import app.theme.ErrorHandler
import app.theme.LocaleContextWrapper
import app.theme.ShadeGenerator
import download.ActivityCallbacks
import app.dictionary.Dictionary
import logging.Logger
import org.koin.android.ext.android.inject
import retrofit2.HttpException
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject

/**
 * Subclasses provide the layout through getLayoutResId and may list view models in
 * getSubscriptions; onCreate sets up everything else.
 */
abstract class BaseMvpActivity : AppCompatActivity() {

    /**
     * The JvmName rename stops the property's generated getter from clashing on the JVM with the
     * explicit getDataManagerUtils below. Both return the same field, which
     * activityComponent.inject sets in onCreate; reading it earlier throws.
     */
    @get:JvmName("dataManagerUtilsProperty")
    @Inject lateinit var dataManagerUtils: DataManagerHolder
    fun getDataManagerUtils(): DataManagerHolder = dataManagerUtils

    /**
     * Injected in onCreate and used right after to apply the window secure flag, so injection must
     * come before that call.
     */
    @Inject
    lateinit var capture: WindowSecureHelper
    /**
     * Resolved lazily through Koin. attachBaseContext reads the language from it before onCreate
     * runs, and onCreate reads the primary color for the status bar.
     */
    private val localeProvider: Preferences by inject()
    /**
     * Dictionary passed to ContentUtils when formatDetailsTitle builds schedule titles.
     */
    private val themeProvider: Dictionary by inject()
    /**
     * Receives the status code of each HTTP error routed through handleError.
     */
    private val httpErrorHandler: ErrorHandler by inject()

    protected var toolbarEnabled = true

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    protected lateinit var mFirebaseAnalytics: FirebaseAnalytics

    /**
     * Key into the companion's component cache. It is restored from the saved bundle on recreation
     * and otherwise taken fresh from NEXT_ID.
     */
    private var activityId: Long = 0

    /**
     * Same JvmName reasoning as dataManagerUtils: the explicit getActivityComponent must not
     * collide with the property getter. Only this class sets it, once per onCreate.
     */
    @get:JvmName("activityComponentProperty")
    lateinit var activityComponent: ActivitySubcomponent
        private set

    protected var checkInAllowed = false


    /**
     * Layout that onCreate inflates before any injection happens.
     */
    abstract fun getLayoutResId(): Int

    /**
     * Override to return the view models whose error stream subscribeAll should observe; the
     * default empty list observes nothing.
     */
    open fun getSubscriptions(): List<BaseViewModel> = listOf()


    fun getActivityComponent(): ActivitySubcomponent {
        return activityComponent
    }
    fun activityComponent(): ActivitySubcomponent = activityComponent

    /** The view with this id in the activity's layout, or null; screens that keep a view cache override it. */
    open fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Makes the toolbar the support action bar, paints it with the header background color and
     * sets a back arrow tinted with the header text color as the home indicator. It hides the
     * built-in title in favour of the layout's tvTitle view when that view exists. The color
     * strings go through Color.parseColor, which throws IllegalArgumentException on a malformed
     * value.
     */
    protected fun setToolBarHome(
        toolBar: Toolbar,
        titleName: String,
        dataManager: DataManager,
        center: Boolean? = null
    ) {
        setSupportActionBar(toolBar)
        toolBar.setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
        val upArrow: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_left, null)
        val icon = DrawableCompat.wrap(upArrow!!)
        DrawableCompat.setTint(icon, Color.parseColor(dataManager.getHeaderTextColor()))
        // setSupportActionBar must run first; otherwise supportActionBar is still null and this
        // line throws.
        supportActionBar!!.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(icon)
            actionBar.setDisplayShowTitleEnabled(false)
        }

        // check if toolbar should show title
        val title = this.findViewById<TextViewCustom>(R.id.tvTitle)
        if (title != null) {
            title.visibility = View.VISIBLE
            title.text = titleName
            // Only an explicit true centers the title; null and false leave the gravity the layout
            // gave it.
            if (center == true) title.gravity = Gravity.CENTER
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,title.resources.getDimension(R.dimen.text_22))
            title.setTextColorHex(dataManager.getHeaderTitleTextColor())
        }



        // The status bar is styled from the same header background color as the toolbar.
        ColorShades.applyStatusBarStyle(this, dataManager.getHeaderBackgroundColor())
    }

    /**
     * Same styling as setToolBarHome without the centering option. It also clears the toolbar's
     * scroll flags, so the toolbar stays pinned instead of scrolling away with the content.
     */
    protected fun setupToolbarNoScroll(
        toolBar: Toolbar,
        titleName: String,
        dataManager: DataManager
    ) {
        toolBar.setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
        setSupportActionBar(toolBar)
        val upArrow: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_left, null)
        val icon = DrawableCompat.wrap(upArrow!!)
        DrawableCompat.setTint(icon, Color.parseColor(dataManager.getHeaderTextColor()))
        supportActionBar!!.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(icon)
            actionBar.setDisplayShowTitleEnabled(false)
        }
        // check if toolbar should show title
        val title = this.findViewById<TextViewCustom>(R.id.tvTitle)
        if (title != null) {
            title.visibility = View.VISIBLE
            title.text = titleName
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,title.resources.getDimension(R.dimen.text_22))
            title.setTextColorHex(dataManager.getHeaderTitleTextColor())
        }
        // The cast requires the toolbar's layout params to be AppBarLayout ones, i.e. the toolbar
        // sits directly in an AppBarLayout; any other parent makes it throw ClassCastException.
        val param = toolBar.layoutParams as AppBarLayout.LayoutParams
        param.scrollFlags = 0
        ColorShades.applyStatusBarStyle(this, dataManager.getHeaderBackgroundColor())
    }

    /**
     * Switches the toolbar from the single-title container to the two-title container and fills
     * its centre and end titles. Both containers are looked up without a null check, so the layout
     * must contain toolbar_title_view and toolbar_title_view_2.
     */
    protected fun setupHeaderTitles(
        toolBar: Toolbar,
        titleName: String,
        endTitle: String?,
        dataManager: DataManager
    ) {
        setSupportActionBar(toolBar)
        toolBar.setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
        val upArrow: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_left, null)
        val icon = DrawableCompat.wrap(upArrow!!)
        DrawableCompat.setTint(icon, Color.parseColor(dataManager.getHeaderTextColor()))
        supportActionBar!!.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(icon)
            actionBar.setDisplayShowTitleEnabled(false)
        }
        this.findViewById<ConstraintLayout>(R.id.toolbar_title_view_2).visibility = View.VISIBLE
        this.findViewById<LinearLayoutCompat>(R.id.toolbar_title_view).visibility = View.GONE

        this.findViewById<TextViewCustom>(R.id.tvCenterTitle)?.let {
            it.text = titleName
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                it.resources.getDimension(R.dimen.text_22)
            )
            it.setTextColorHex(dataManager.getHeaderTitleTextColor())
        }

        this.findViewById<TextViewCustom>(R.id.tvEndTitle)?.let {
            // endTitle may be null, which leaves the end title empty.
            it.text = endTitle
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                it.resources.getDimension(R.dimen.text_22)
            )
            it.setTextColorHex(dataManager.getHeaderTitleTextColor())
        }

        ColorShades.applyStatusBarStyle(this, dataManager.getHeaderBackgroundColor())
    }

    /**
     * Shows a short-duration toast; showToast below forwards here.
     */
    protected fun showShortToast(
        message: String
    ) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    // The names most screens call the two helpers above by.
    protected fun setupToolbar(toolbar: Toolbar, title: String, dataManager: DataManager, center: Boolean? = null) =
        setToolBarHome(toolbar, title, dataManager, center)
    protected fun initToolbar(toolbar: Toolbar, title: String, dataManager: DataManager, center: Boolean? = null) =
        setToolBarHome(toolbar, title, dataManager, center)
    protected fun setSingleTitleToolbarTransparent(toolbar: Toolbar, title: String, dataManager: DataManager) =
        setToolBarHome(toolbar, title, dataManager)
    open fun showToast(message: String) = showShortToast(message)

    /**
     * Wraps the base context with the saved language before the activity uses any resources, so
     * this screen's string lookups follow that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrapWithLanguage(newBase, localeProvider.getLanguage()))
    }

    /**
     * After the default back handling, supportFinishAfterTransition lets a shared-element return
     * transition play when one is set.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        supportFinishAfterTransition()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())

        // A recreated activity gets back the id it saved, while a new one takes the next value of
        // the process-wide counter. For example, the first fresh screen gets 0 and the second gets
        // 1.
        activityId = savedInstanceState?.getLong(KEY_ACTIVITY_ID) ?: NEXT_ID.getAndIncrement()

        // The config-persistent component survives configuration changes under the same id
        val configPersistentComponent: SubcomponentFactory
        // On rotation the old instance is destroyed with isChangingConfigurations true, so its
        // entry stays. The new instance, carrying the same id, lands in the else branch and reuses
        // it.
        if (componentCache[activityId] == null) {
            Logger.debug("Creating new ConfigPersistentComponent id=%d", activityId)

            configPersistentComponent = HrdComponent
                .builder()
                .appComponent(BaseApplication[this].component)
                    .build()
            componentCache.put(activityId, configPersistentComponent)
        } else {
            Logger.debug("Reusing ConfigPersistentComponent id=%d",
                activityId)
            configPersistentComponent = componentCache[activityId]!!
        }

        // The activity subcomponent is rebuilt on every onCreate because ActivityModule holds this
        // instance; only the parent component is shared across recreation.
        activityComponent = configPersistentComponent.createActivitySubcomponent(ActivityModule(this))
        // inject fills the @Inject fields, so capture and dataManagerUtils are usable only from
        // here on.
        activityComponent?.inject(this)
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        capture.applySecureFlag(window)

        registerHelper()
        // subscribeAll is open, so a subclass that overrides it must call super, as @CallSuper
        // demands, or its view-model errors go unhandled.
        subscribeAll()
        // Styles the status bar with the 500 shade of the primary color from preferences. The
        // toolbar helpers, if called afterwards, pass the header color to
        // ColorShades.applyStatusBarStyle.
        setStatusBarStyle(
            with(ShadeGenerator) {
                localeProvider.getPrimaryColor().shadeHex(
                ColorShade.SHADE_500)
            }
        )
    }

    override fun onDestroy() {
        // Only a real finish drops the cached component; a configuration change keeps it for the
        // recreated instance.
        if (!isChangingConfigurations) {
            Logger.debug("Clearing ConfigPersistentComponent id=%d", activityId)
            componentCache.remove(activityId)
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the id so the recreated instance can find its cached component in onCreate.
        outState.putLong(KEY_ACTIVITY_ID, activityId)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"
        /**
         * Shared by every screen in the process; getAndIncrement gives each new screen a distinct
         * id, even across threads.
         */
        private val NEXT_ID = AtomicLong(0)
        /**
         * Static map from activity id to its config-persistent component. It outlives single
         * instances, and entries are removed only in onDestroy.
         */
        private val componentCache = ComponentCache<SubcomponentFactory>()
    }

    protected fun registerHelper() {
        val deviceDisplay = DisplayHelper(this)
        // Records the device screen width in ScaleHolder, which holds it for the whole process.
        ScaleHolder.setScale(deviceDisplay.getScreenWidth())
    }

    @CallSuper
    open fun subscribeAll() {
        // Routes each listed view model's error stream to handleError, once per onCreate.
        getSubscriptions()?.let {  viewModels ->
            viewModels.forEach {
                observe(it.error, ::handleError)
            }
        }
    }

    /**
     * Maps both Retrofit HttpException types to their HTTP status code, and a
     * NoConnectivityException to 999, before handing them to httpErrorHandler. A null or any other
     * throwable is ignored.
     */
    private fun handleError(throwable: Throwable?) {
        if (throwable != null) {
            when (throwable) {
                is HttpException -> {
                    httpErrorHandler.handleHttpError(this, throwable.code())
                }
                is com.jakewharton.retrofit2.adapter.rxjava2.HttpException -> {
                    httpErrorHandler.handleHttpError(this, throwable.code())
                }
                is NoConnectivityException -> {
                    httpErrorHandler.handleHttpError(this, 999)
                }

            }
        }
    }

    /**
     * Fills a bottom bar with the course name and an enroll button whose label is the dictionary
     * text for the enroll condition's code and whose tint is that condition's color. The bar shows
     * only while EnrollmentStatusHelper judges the condition enrollable. A tap opens a confirm
     * dialog with the course name that reports to clickListener. enroll_condition must be
     * non-null, or the first access throws.
     */
    protected fun setupCourseBottom(
        layoutBottom: LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        course: Course,
        dataManager: DataManager,
        clickListener: ConfirmDialog2.ConfirmListener
    ) {
        tvNameBottom.text = course.name
        // After the non-null assertion, the smart cast lets the next line read color without
        // another check.
        btnBottom.text = dataManager.getDict(course.enroll_condition!!.code)
        btnBottom.setBackgroundTintHex(course.enroll_condition.color)

        if (EnrollmentStatusHelper.isEnrollable(course.enroll_condition)) {
            layoutBottom.visibility = View.VISIBLE
        }
        else {
            layoutBottom.visibility = View.GONE
        }
        btnBottom.setOnClickListener {
            showCourseDialog(this, dataManager, course, clickListener, it)
        }
    }

    /**
     * Same label, tint and visibility rules as the course bar. A tap, instead of opening a dialog,
     * jumps to the slot that the enroll condition points at inside the learning path.
     */
    protected fun setupLearningPathBottom(
        layoutBottom: LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        learningPath: LearningPath,
        dataManager: DataManager
    ) {
        btnBottom.text = dataManager.getDict(learningPath.enroll_condition!!.code)
        btnBottom.setBackgroundTintHex(learningPath.enroll_condition.color)
        tvNameBottom.text = learningPath.name

        if (EnrollmentStatusHelper.isEnrollable(learningPath.enroll_condition)) {
            layoutBottom.visibility = View.VISIBLE
        }
        else {
            layoutBottom.visibility = View.GONE
        }
        btnBottom.setOnClickListener {
            // Nothing happens unless both section_id and slot_id are set. The section is then
            // found by id in section_list, which must be non-null, and the slot by id inside that
            // section.
            NullSafe.ifBothNotNull(learningPath.enroll_condition?.section_id, learningPath.enroll_condition?.slot_id) { sectionId, slotId ->
                val section = learningPath.section_list!!.asSequence().firstOrNull { it.id == sectionId }
                val mSlot = section?.slot_list?.asSequence()?.firstOrNull { it.id == slotId }
                // Dispatches on the slot content's type code: "course.course" opens the course
                // detail for this learning-path section, and "exam.exam" opens the exam detail
                // with the learning path's type. Any other code does nothing. The content and its
                // type code are asserted non-null.
                NullSafe.ifBothNotNull(section, mSlot) { secNotNull, slotNotNull ->
                    when (mSlot?.content!!.content_type!!.code!!) {
                        "course.course" -> {
                            CourseDetailActivity.launchSchedule(this, slotNotNull.content!!.id, 0, 0, learningPath.id, secNotNull.id)
                        }
                        "exam.exam" -> {
                            ExamDetailActivity.startForSchedule(this, 0, 0, learningPath.id, secNotNull.id, slotId, learningPath.type_learning_path, 0, 0, slotNotNull.content!!.id, "learning_path.learningpath")
                        }
                    }
                }
            }
        }
    }

    /**
     * Shares the label, tint and visibility rules of setupCourseBottom. A tap finds the section
     * and slot named by the enroll condition, as in setupLearningPathBottom, and passes them with
     * the onboarding and learning-path ids to SlotContentHelper.openCourseSlot under the
     * "course.course" type.
     */
    protected fun setupCourseEnrollBottom(
        layoutBottom: LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        course: Course,
        dataManager: DataManager,
        onboardId: Int,
        onboardSectionId: Int,
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathType: Int,
        listener: ActivityCallbacks
    ) {
        btnBottom.text = dataManager.getDict(course.enroll_condition!!.code)
        btnBottom.setBackgroundTintHex(course.enroll_condition.color)
        tvNameBottom.text = course.name

        if (EnrollmentStatusHelper.isEnrollable(course.enroll_condition)) {
            layoutBottom.visibility = View.VISIBLE
        }
        else {
            layoutBottom.visibility = View.GONE
        }
        btnBottom.setOnClickListener {
            NullSafe.ifBothNotNull(course.enroll_condition?.section_id, course.enroll_condition?.slot_id) { sectionId, slotId ->
                val section = course.section_list!!.asSequence().firstOrNull { it.id == sectionId }
                val slot = section?.slot_list?.asSequence()?.firstOrNull { it.id == slotId }
                NullSafe.ifBothNotNull(section, slot) { secNotNull, slotNotNull ->
                    SlotContentHelper.openCourseSlot(
                        this, course,
                        secNotNull, slotNotNull,
                        onboardId, onboardSectionId,
                        learningPathId, learningPathSectionId, learningPathType,
                        "course.course", listener
                    )
                }
            }
        }
    }

    /**
     * Opens a confirm dialog titled with the activity's name, whose result goes to clickListener.
     */
    private fun showActivityDialog(
        activity: BaseMvpActivity,
        dataManager: DataManager,
        e: Activity,
        clickListener: ConfirmDialog2.ConfirmListener,
        view: View?
    ) {
        ConfirmDialog2(activity, dataManager, e.name)
            .show(1, clickListener)
    }

    private fun showCourseDialog(
        activity: BaseMvpActivity,
        dataManager: DataManager,
        e: Course,
        clickListener: ConfirmDialog2.ConfirmListener,
        view: View?
    ) {
        // name is asserted non-null here, whereas showClassDialog falls back to an empty title.
        ConfirmDialog2(activity, dataManager, e.name!!)
            .show(1, clickListener)
    }

    /**
     * Activity variant of setupCourseBottom: same label, tint and visibility rules, and a tap
     * opens the confirm dialog through showActivityDialog.
     */
    protected fun setupActivityBottom(
        layoutBottom: LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        myActivity: Activity,
        dataManager: DataManager,
        clickListener: ConfirmDialog2.ConfirmListener) {

        tvNameBottom.text = myActivity.name
        btnBottom.text = dataManager.getDict(myActivity.enroll_condition!!.code)
        btnBottom.setBackgroundTintHex(myActivity.enroll_condition.color)

        if (EnrollmentStatusHelper.isEnrollable(myActivity.enroll_condition)) {
            layoutBottom.visibility = View.VISIBLE
        }
        else {
            layoutBottom.visibility = View.GONE
        }

        btnBottom.setOnClickListener {
            showActivityDialog(this, dataManager, myActivity, clickListener, it)
        }
    }


    /**
     * Bottom bar for a checklist activity, styled by the same enroll-condition rules. A tap opens
     * the checklist detail, passing the onboarding and learning-path context along, but only when
     * the enroll condition carries a checklist_id.
     */
    protected fun setupChecklistBottom(
        layoutBottom: LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        myActivity: Activity,
        dataManager: DataManager,
        onboardId: Int,
        onboardSectionId: Int,
        lpId: Int,
        lpSectionId: Int,
        lpType: Int,
        lpSlotId: Int,
        activityId: Int,
        refId: Int
    ) {

        btnBottom.text = dataManager.getDict(myActivity.enroll_condition!!.code)
        btnBottom.setBackgroundTintHex(myActivity.enroll_condition.color)
        tvNameBottom.text = myActivity.name

        if (EnrollmentStatusHelper.isEnrollable(myActivity.enroll_condition)) {
            layoutBottom.visibility = View.VISIBLE
        }
        else {
            layoutBottom.visibility = View.GONE
        }

        btnBottom.setOnClickListener {
            myActivity.enroll_condition?.checklist_id?.let { checklistId ->
                // No course here: course ids 0; the learning-path slot is the slot.
                CheckListDetailActivity.start(
                    this, myActivity, checklistId.toInt(),
                    myActivity.id, 0, 0, lpSlotId, onboardId, onboardSectionId,
                    lpId, lpSectionId, lpType
                )
            }
        }
    }

    /**
     * Class variant of the bottom bar: a null class name becomes an empty string, and a tap opens
     * showClassDialog.
     */
    protected fun setupClassBottom(
        layoutBottom: LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        classes: Classes,
        dataManager: DataManager,
        clickListener: ConfirmDialog2.ConfirmListener
    ) {

        tvNameBottom.text = classes.name ?: ""
        btnBottom.text = dataManager.getDict(classes.enroll_condition!!.code)
        btnBottom.setBackgroundTintHex(classes.enroll_condition.color)

        if (EnrollmentStatusHelper.isEnrollable(classes.enroll_condition)) {
            layoutBottom.visibility = View.VISIBLE
        }
        else {
            layoutBottom.visibility = View.GONE
        }

        btnBottom.setOnClickListener {
            showClassDialog(this, dataManager, classes, clickListener, it)
        }
    }

    /**
     * Check-in bar for a class. The label shows the user's progress, and the button always reads
     * the dictionary's check_in text, tinted with the check-in color. A tap opens the QR code
     * screen for this class.
     */
    protected fun setupClassCheckInBottom(
        layoutBottom: LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        classes: Classes,
        dataManager: DataManager,
        onboardId: Boolean,
        onboardSectionId: Int,
        lpId: Int
    ) {
        // When transaction or progress is null, the name text is left as it was; a missing count
        // inside progress counts as 0. For example, user_check_in 2 and count_check_in 5 give the
        // you_have_checkedin text, then 2, the out_of text, then 5.
        classes.transaction?.progress?.let { progress ->

            val checkedIn = progress.user_check_in?.toInt() ?: 0
            val total = progress.count_check_in?.toInt() ?: 0

            tvNameBottom.text = String.format(
                "%s %d %s %d",
                dataManager.getDict("you_have_checkedin"),
                checkedIn,
                dataManager.getDict("out_of"),
                total
            )
        }
        btnBottom.text = dataManager.getDict("check_in")
        btnBottom.setBackgroundTintHex(dataManager.getButtonCheckInColor())

        // The bar is visible only when the condition is enrollable, DateTimeHelper.isExpired
        // reports the class end time as not passed, and is_allow_check_in is exactly true; null
        // counts as not allowed. enroll_condition must be non-null.
        if (EnrollmentStatusHelper.isEnrollable(classes.enroll_condition!!)) {
            layoutBottom.visibility = View.VISIBLE

            if (DateTimeHelper.isExpired(classes.datetime_end)) {
                layoutBottom.visibility = View.GONE
            } else {
                if (classes.is_allow_check_in == true) layoutBottom.visibility =
                    View.VISIBLE
                else layoutBottom.visibility = View.GONE
            }
        }
        else {
            layoutBottom.visibility = View.GONE
        }
        btnBottom.setOnClickListener {
            openQrCode(this, classes, onboardId, onboardSectionId, lpId, it)
        }
    }

    private fun openQrCode(
        baseMvpActivity: BaseMvpActivity,
        classes: Classes,
        onboardId: Boolean,
        onboardSectionId: Int,
        lpId: Int,
        view: View?) {

        // Starts the QR code screen with this class's id and the onboarding and learning-path
        // context.
        QrCodeActivity.startForResult(baseMvpActivity, 0, 2, classes.id, onboardId, onboardSectionId, lpId)
    }

    private fun showClassDialog(
        activity: BaseMvpActivity,
        dataManager: DataManager,
        e: Classes,
        clickListener: ConfirmDialog2.ConfirmListener,
        view: View?
    ) {
        ConfirmDialog2(activity, dataManager, e.name ?: "")
            .show(1, clickListener)
    }

    /**
     * Builds the schedule title by translating the content type through ContentUtils with the
     * dictionary and appending " details". For example, a type that translates to Course yields
     * "Course details".
     */
    private fun formatDetailsTitle(
        s: String
    ): String {

        val translated: String = ContentUtils.translateContentType(themeProvider, s)
        return String.format("%s details", translated)
    }

    /**
     * Styles a schedule screen's custom toolbar: title, back button, and previous/next controls
     * with a page counter, all tinted from the header colors. The paging controls are shown only
     * when there is more than one page.
     */
    protected fun setupScheduleToolbar(
        toolBar: Toolbar,
        titleName: String,
        dataManager: DataManager,
        tvTitleSchedule: TextViewCustom,
        btnBackSchedule: ImageView,
        btnPrevious: ImageView,
        btnNext: ImageView,
        tvPage: TextViewCustom,
        page: Int,
        pageCount: Int,
        allday: Boolean
    ) {
        setSupportActionBar(toolBar)

        val isVisible = pageCount > 1
        btnPrevious.visibility = if (isVisible) View.VISIBLE else View.GONE
        btnNext.visibility = if (isVisible) View.VISIBLE else View.GONE
        tvPage.visibility = if (isVisible) View.VISIBLE else View.GONE

        // The custom back button goes through onBackPressed, so it gets the same
        // finish-after-transition handling as the system back key.
        btnBackSchedule.setOnClickListener(this::onNavigateBack)

        toolBar.setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
        // All-day entries keep the raw title; the others get the translated "details" title from
        // formatDetailsTitle.
        tvTitleSchedule.text = if (allday) titleName else formatDetailsTitle(titleName)
        tvTitleSchedule.setTextColorHex(dataManager.getHeaderTitleTextColor())

        val color = dataManager.getHeaderTextColor()

        btnPrevious.setImageTintHex(color)
        btnNext.setImageTintHex(color)
        tvPage.setTextColorHex(color)
        btnBackSchedule.setImageTintHex(color)

        // Shows the counter as page over total, e.g. 2 / 5.
        tvPage.text = String.format(
            "%d / %d", page, pageCount
        )

        // Hides, while keeping its space, the control that cannot move further: on page 1 of 3 the
        // previous button, and on page 3 of 3 the next button. Page 1 is checked first, so when
        // page and pageCount are both 1, only the previous button is touched.
        if (page == 1) btnPrevious.visibility =
            View.INVISIBLE else if (page == pageCount) {
            btnNext.visibility = View.INVISIBLE
        }
    }

    private fun onNavigateBack(view: View?) {
        onBackPressed()
    }
}
