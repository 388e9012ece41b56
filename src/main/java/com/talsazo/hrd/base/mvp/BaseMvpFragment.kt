/*
 * Gives each fragment a dependency component that survives configuration changes and supplies
 * shared toolbar and bottom-bar setup for the screens built on it. onCreate reads the fragment's
 * id from saved state, or takes a new one, and uses it as the key into a process-wide
 * componentCache. A fresh per-instance fragmentComponent is built on top of the cached entry.
 * onDestroy drops the entry only when the host is not changing configuration, and
 * onSaveInstanceState writes the id back. The layout is inflated once per instance, and views are
 * looked up through viewCache until the view is destroyed. fragmentComponent is lateinit, so it
 * can only be read after onCreate.
 */
package com.talsazo.hrd.base.mvp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.checklist.ChecklistViewHolder
import app.config2.Preferences
import injection.ConfigPersistentComponent
import injection.FragmentComponent
import app.injection.HrdComponent
import com.talsazo.core.utils.extension.CustomColorToolbarConfigs
import com.talsazo.core.utils.extension.NameToolbarConfigs
import com.talsazo.core.utils.extension.ToolBarConfigs
import com.talsazo.core.utils.extension.applyToolbarTheme
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.di.module.FragmentModule
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.main.qrcode5.QrCodeActivity
import com.talsazo.hrd.util.DataManagerHolder
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.EnrollmentStatusHelper
import com.talsazo.hrd.util.NullSafe
import com.talsazo.hrd.util.SlotContentHelper
import download.ActivityCallbacks
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import androidx.collection.LongSparseArray
import timber.log.Timber

/**
 * Abstract base Fragment. It handles creation of Dagger components.
 * This also handles Toolbar initialization.
 */
abstract class BaseMvpFragment : Fragment(){

    /**
     * Callback interface that activities containing this fragment may implement.
     */
    interface FragmentCallback {
        /**
         * onAttach stores the host as callback when the host implements this interface, and
         * otherwise leaves callback null.
         */
        fun onAttachFragment(fragment: Fragment)
    }

    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException. The getter is renamed so that it does not clash with
     * the explicit getFragmentComponent().
     */
    @get:JvmName("fragmentComponentProperty")
    lateinit var fragmentComponent: FragmentComponent
        private set
    /**
     * This is the key into componentCache. It is written to the saved state so that a recreated
     * instance finds the same entry.
     */
    private var fragmentId: Long = 0
    protected var callback: FragmentCallback?=null
        private set
    /**
     * Holds the inflated layout so that later onCreateView calls return the same view instead of
     * inflating again.
     */
    private var rootView: View?= null
    /**
     * The setter is renamed so that it does not clash on the JVM with the explicit
     * setHasBottom(Boolean).
     */
    @set:JvmName("setHasBottomProperty")
    protected var hasBottom:Boolean = false
    protected fun hasBottom(): Boolean = hasBottom
    protected fun setHasBottom(value: Boolean) { hasBottom = value }
    /**
     * It is lateinit and is not assigned anywhere in this class, so reading it before it is set
     * throws UninitializedPropertyAccessException.
     */
    @get:JvmName("dataManagerUtilsProperty")
    lateinit var dataManagerUtils: DataManagerHolder
    fun getDataManagerUtils(): DataManagerHolder = dataManagerUtils
    abstract fun getLayoutId():Int

    /** Returns the [FragmentComponent].  */
    fun fragmentComponent(): FragmentComponent = fragmentComponent
    fun getFragmentComponent(): FragmentComponent = fragmentComponent

    /**
     * Reads three header colors from mDataManager and applies them with the default title
     * alignment. The title view comes from getCachedView, so it is null until the fragment's view
     * exists.
     */
    protected fun setupToolbar(toolBar:Toolbar,titleName:String,mDataManager: DataManager){
        val mActivity = hostActivity as AppCompatActivity

        val tvBackButton = getCachedView(ViewIds.toolbarTitleView) as TextViewCustom?

        val headerBg = mDataManager.headerBackgroundColor
        val headerFg = mDataManager.headerTextColor
        val headerTitleColor = mDataManager.headerTitleTextColor

        val toolbarDesign = ToolBarConfigs(
            nameToolbarConfigs = NameToolbarConfigs(titleName),
            colorConfig = CustomColorToolbarConfigs(bgColor = headerBg, titleViewColor = headerTitleColor, headerColor = headerFg)
        )

        mActivity.applyToolbarTheme(toolBar, tvBackButton, toolBarConfigs = toolbarDesign)
    }
    /**
     * Same as setupToolbar, except that a copy of the config with isTitleCenter set is applied.
     */
    protected fun setupToolbarCentered(toolBar:Toolbar,titleName:String,mDataManager: DataManager){
        val mActivity = hostActivity as AppCompatActivity

        val tvBackButton = getCachedView(ViewIds.toolbarTitleView) as TextViewCustom?

        val headerBg = mDataManager.headerBackgroundColor
        val headerFg = mDataManager.headerTextColor
        val headerTitleColor = mDataManager.headerTitleTextColor

        val toolbarDesign = ToolBarConfigs(
            nameToolbarConfigs = NameToolbarConfigs(titleName),
            colorConfig = CustomColorToolbarConfigs(bgColor = headerBg, titleViewColor = headerTitleColor, headerColor = headerFg)
        )

        mActivity.applyToolbarTheme(toolBar, tvBackButton, toolBarConfigs = toolbarDesign.copy(isTitleCenter = true))
    }

    /**
     * Uses the default color config and passes pref on, so the colors come through the preferences
     * path rather than from DataManager. The title is always centered.
     */
    protected fun setupToolbarWithPref(toolBar:Toolbar,titleName:String,pref:Preferences,titleView:AppCompatTextView){
        val mActivity = hostActivity as AppCompatActivity


        val toolbarDesign = ToolBarConfigs(
            nameToolbarConfigs = NameToolbarConfigs(titleName),
            colorConfig = CustomColorToolbarConfigs()
        )

        mActivity.applyToolbarTheme(toolBar, titleView, preferences = pref, toolBarConfigs = toolbarDesign.copy(isTitleCenter = true))
    }

    /**
     * Goes through hostActivity, so calling this while detached throws instead of showing nothing.
     */
    protected fun showToast(message:String){
        Toast.makeText(hostActivity,message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Each read calls requireActivity(), which throws IllegalStateException when the fragment is
     * not attached. The JvmName keeps the getter apart from getHostActivity().
     */
    @get:JvmName("hostActivityProperty")
    val hostActivity: androidx.fragment.app.FragmentActivity
        get() = requireActivity()
    // The other names the screens read the host activity by.
    fun hostActivity(): androidx.fragment.app.FragmentActivity = hostActivity
    fun getHostActivity(): androidx.fragment.app.FragmentActivity = hostActivity
    @get:JvmName("baseActivityProperty")
    val baseActivity: androidx.fragment.app.FragmentActivity get() = hostActivity
    fun getBaseActivity(): androidx.fragment.app.FragmentActivity = hostActivity
    /** The host activity as the screens read it for their context; throws like requireActivity() when detached. */
    val fragmentContext: androidx.fragment.app.FragmentActivity get() = requireActivity()




    /**
     * callback is kept only when the host implements FragmentCallback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentCallback) {
            callback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts the fragment into options-menu callbacks from its host.
        setHasOptionsMenu(true)

        // The id is read back from the saved state, so a fragment recreated after a configuration
        // change keeps its id and finds the same componentCache entry. A fresh fragment takes the
        // next value of the process-wide counter, which starts at the wall-clock time of its first
        // use, so ids saved by an earlier process stay below the ones handed out now.
        fragmentId = savedInstanceState?.getLong(KEY_FRAGMENT_ID) ?: nextFragmentId.getAndIncrement()

        // If a fragment recreated after rotation restores, for example, id 42, it finds the
        // component cached under 42. A new id misses, and a new component is built and stored.
        var subcomponent = componentCache.get(fragmentId)
        if (subcomponent == null) {
            Timber.i("Creating new ConfigPersistentComponent id=%d", fragmentId)
            subcomponent = HrdComponent.builder()
                .appComponent(BaseApplication[requireContext()].component)
                .build()
            componentCache.put(fragmentId, subcomponent)
        } else {
            Timber.i("Reusing ConfigPersistentComponent id=%d", fragmentId)
        }
        // The nested component is rebuilt on every onCreate, even when the parent is reused, so
        // that FragmentModule binds the current instance rather than a destroyed one.
        fragmentComponent = subcomponent!!.createNestedSubcomponent(FragmentModule(this))



    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        if (rootView == null) {
            rootView = inflater.inflate(
                getLayoutId(),
                container,
                false
            )
        }
        return rootView
    }

    override fun onDestroy() {
        // During rotation the entry is kept for the recreated instance. Any other destroy removes
        // it so the cache does not keep it after the fragment is gone.
        if (!hostActivity.isChangingConfigurations) {
            Timber.i("Clearing ConfigPersistentComponent id=%d", fragmentId)
            componentCache.remove(fragmentId)
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads this back to recover the same componentCache key.
        outState.putLong(KEY_FRAGMENT_ID, fragmentId)
    }



    protected fun setupEnrollBottom(
        tvNameBottom: TextView,
        btnBottom: Button,
        mActivity: Activity,
        mDataManager: DataManager,
        clickListener: ChecklistViewHolder.ChecklistActionListener
    ) {

        // The !! throws NullPointerException when the activity has no enroll_condition. The label
        // is the dictionary text for its code, and the tint is its color.
        val enrollCondition = mActivity.enroll_condition!!


        btnBottom.text = mDataManager.getDict(enrollCondition.code)

        setBackgroundTintHex( btnBottom,enrollCondition.color)

        tvNameBottom.text = mActivity.name


        // enroll_condition is read again when the button is clicked, so a missing checklist_id at
        // that moment makes the click do nothing.
        btnBottom.setOnClickListener {
            mActivity.enroll_condition!!.checklist_id?.let {
                clickListener.onChecklistClick(it)
            }

        }


    }

    protected fun setupCheckInBottom(
        layoutBottom: LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        mClasses: Classes,
        mDataManager: DataManager,

        fullSyllabus:Boolean,
        onboardId:Int,
        onboardSectionId:Int
    ) {


        // The label is set only when both transaction and progress are present, and missing counts
        // become 0. For example, 3 and 10 give "<you_have_checkedin> 3 <out_of> 10".
        mClasses.transaction?.progress?.let {
            val checkedIn = it.user_check_in ?: 0
            val totalEvents = it.count_check_in ?: 0

            val tvUserCheckIn = String.format(
                "%s %d %s %d",
                mDataManager.getDict("you_have_checkedin"),
                checkedIn,
                mDataManager.getDict("out_of"),
                totalEvents
            )
            tvNameBottom.text = tvUserCheckIn
        }


        // With an open transaction and fullSyllabus, check-in is allowed or the button falls back
        // to the enroll condition. Without fullSyllabus, the class's own end time and the check-in
        // permission decide the state. A closed transaction always falls back to the enroll
        // condition.
        if (EnrollmentStatusHelper.isTransactionOpen(mClasses.transaction)) {
            btnBottom.text = mDataManager.getDict("check_in")
            if (fullSyllabus){
                if (mClasses.is_allow_check_in == true){
                    btnBottom.setEnabled(true)

                    setBackgroundTintHex(btnBottom,mDataManager.buttonCheckInColor)
                }else{
                    // An absent condition code is looked up as an empty key. An absent color falls
                    // back to the disable color, and the button is enabled only when is_clickable
                    // is true.
                    btnBottom.text = mDataManager.getDict(mClasses.enroll_condition?.code?:"")

                    val color = mClasses.enroll_condition?.color ?:mDataManager.buttonDisableColor
                    setBackgroundTintHex( btnBottom,color)

                    if (mClasses.enroll_condition?.is_clickable == true) {
                        btnBottom.setEnabled(true)
                    } else {
                        btnBottom.setEnabled(false)
                    }

                }
            }else{
                // The expired_on label uses the transaction's end time, while the expiry check
                // below uses the class's datetime_end. The label survives unless the last else
                // branch replaces it.
                if(mClasses.enroll_condition?.code == "expired_on")
                {
                    val expiredDateString = DateTimeHelper.toUtcDateString(mClasses.transaction?.datetime_end)
                    val expiredDateTitle = mDataManager.getDict(mClasses.enroll_condition!!.code!!)
                        .uppercase(Locale.getDefault())
                    val expiredDateFormatted = DateTimeHelper.formatDateTimeComma(expiredDateString)
                        .uppercase(Locale.getDefault())
                    btnBottom.text = String.format("%s %s", expiredDateTitle, expiredDateFormatted)
                }

                // An expired class disables the button even when is_allow_check_in is true.
                if ( DateTimeHelper.isExpired(mClasses.datetime_end)) {

                    btnBottom.setEnabled(false)

                    setBackgroundTintHex(btnBottom,mDataManager.buttonDisableColor)

                }else if (mClasses.is_allow_check_in == true){
                    btnBottom.setEnabled(true)

                    setBackgroundTintHex(btnBottom,mDataManager.buttonCheckInColor)
                }else{
                    btnBottom.text = mDataManager.getDict(mClasses.enroll_condition?.code?:"")

                    btnBottom.setEnabled(false)

                    setBackgroundTintHex(btnBottom,mDataManager.buttonDisableColor)

                }
            }

        }else{
            // Same fallback as the fullSyllabus branch, used whenever the transaction is not open.
            btnBottom.text = mDataManager.getDict(mClasses.enroll_condition?.code?:"")

            val color = mClasses.enroll_condition?.color ?:mDataManager.buttonDisableColor
            setBackgroundTintHex( btnBottom,color)

            if (mClasses.enroll_condition?.is_clickable == true) {
                btnBottom.setEnabled(true)
            } else {
                btnBottom.setEnabled(false)
            }

        }

        // The listener is attached in every branch. A disabled button does not deliver clicks to
        // it, so the enabled state set above decides whether the QR screen can open.
        btnBottom.setOnClickListener(View.OnClickListener {

            QrCodeActivity.startForResult(
                hostActivity,
                0,
                2,
                mClasses.id,
                fullSyllabus,
                onboardId,
                onboardSectionId
            )

        })


    }

    protected fun setupCourseBottom(
        tvNameBottom: TextView,
        btnBottom: Button,
        mCourse: Course,
        mDataManager: DataManager,
        onboardId:Int,
        onboardSectionId:Int,
        learningPathId:Int,
        learningPathSectionId:Int,
        learningPathType:Int,
        listener: ActivityCallbacks
    ) {

        // The !! throws when the course has no enroll_condition. The label, tint and name are set
        // the same way as in setupEnrollBottom.
        val enrollCondition        = mCourse.enroll_condition!!

        btnBottom.text = mDataManager.getDict(enrollCondition.code)

        setBackgroundTintHex( btnBottom,enrollCondition.color)

        tvNameBottom.text = mCourse.name




        // The slot is opened only when both ids are non-null and a matching section and slot are
        // found. section_list!! throws if the ids are set but the list is null.
        btnBottom.setOnClickListener { view ->
            NullSafe.ifBothNotNull(mCourse.enroll_condition!!.section_id,mCourse.enroll_condition!!.slot_id)
            { id, idSlot ->

                val material = mCourse.section_list!!.firstOrNull { it.id == id }
                val slot = material?.slot_list?.firstOrNull { it.id == idSlot }

                NullSafe.ifBothNotNull(material, slot) { mMaterialwithSlot, mCourseSlot ->
                    SlotContentHelper.openCourseSlot(
                        hostActivity,
                        mCourse,
                        mMaterialwithSlot,
                        mCourseSlot,
                        onboardId,
                        onboardSectionId,
                        learningPathId,
                        learningPathSectionId,
                        learningPathType,
                        "course.course", listener
                    )
                }

            }







        }


    }


    // Views looked up by id, kept until the view is destroyed.
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Open so that subclasses holding extra view references can clear them too.
     */
    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A hit returns the cached view. A miss searches the current view and caches only non-null
     * results, so a missing id is searched again on each call. The method returns null when no
     * view exists.
     */
    open fun getCachedView(viewId: Int): View? {
        var v = viewCache[viewId]
        if (v == null) {
            if (view != null) {
                v = requireView().findViewById(viewId)
                if (v != null) {
                    viewCache[viewId] = v
                    return v
                }
            }
        }
        return v
    }

    /**
     * Clearing the cache means lookups after the next onCreateView search the view that is then in
     * place.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        private const val KEY_FRAGMENT_ID = "KEY_FRAGMENT_ID"
        /**
         * Shared by every instance in the process and touched from lifecycle callbacks. An entry
         * lives from the first onCreate for an id until a non-rotation onDestroy.
         */
        private val componentCache: LongSparseArray<ConfigPersistentComponent> = LongSparseArray()
        /**
         * Seeded once with the wall-clock time when the class is initialized, then incremented by
         * one for each new fragment.
         */
        private val nextFragmentId = AtomicLong(System.currentTimeMillis())
    }





}
