/*
 * Shows the contents caught in a schedule conflict, lets the user pick one or more cancel reasons,
 * and hands the result to the host as a conflict log request. A parcelled ContentConflictResponse
 * comes in through the arguments. onViewCreated reads it, then bindViews fills the labels from
 * dictionary lookups, builds the reason checkboxes and wires the adapter to the RecyclerView. Each
 * checkbox change updates selectedIds, which also decides whether the enroll button is tinted and
 * clickable. The host activity must implement both MultiTypeItemClickListener and
 * ConflictLogCallback.
 */
package app.scheduleconflict.alert

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.EditTextCustom
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.schduleconflict.CancelContent
import com.talsazo.hrd.data.model.response.success.schduleconflict.ChoiceCancelContent
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictLogRequest
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setCheckBoxTintHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ContentConflictAdapter
import com.talsazo.hrd.util.ConflictLogCallback
import com.talsazo.hrd.util.FontLoader
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R
import java.util.Locale
import javax.inject.Inject

class ScheduleConflictCancelFragment : BaseMvpFragment() {

    @Inject
    lateinit var adapter: ContentConflictAdapter
    private lateinit var contentConflictResponse: ContentConflictResponse
    private lateinit var mDataManager: DataManager
    /**
     * Holds the ids of the checked reasons in check order; it is the only state that decides
     * whether the enroll button can submit.
     */
    private val selectedIds = ArrayList<Int>()
    private lateinit var onClassesCancel: ConflictLogCallback
    private lateinit var multiContentListener: MultiTypeItemClickListener

    companion object {
        /**
         * The bundle key must match the one readArguments reads, or that lookup returns null and
         * the !! throws.
         */
        fun newInstance(contentConflictResponse: ContentConflictResponse): ScheduleConflictCancelFragment {
            val fragment = ScheduleConflictCancelFragment()
            val bundle = Bundle()
            bundle.putParcelable("EXTRAS_CONFLICT_CONTENT", contentConflictResponse)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun clearViewCache() {
        viewCache200.clear()
    }
    override fun getLayoutId(): Int = R.layout.view_schdule_conflict_cancel_content

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw ClassCastException when the host activity lacks either interface.
        multiContentListener = context as MultiTypeItemClickListener
        onClassesCancel = context as ConflictLogCallback
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home item goes back, and the event still reaches super afterwards.
                hostActivity.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDataManager = dataManagerUtils.getDataManager()
        // readArguments must run before bindViews, because bindViews and every helper it calls
        // read the lateinit contentConflictResponse.
        readArguments()
        bindViews()
    }

    /**
     * The enroll button starts with the disabled tint and no click listener; only
     * onCancelReasonChecked can enable it.
     */
    fun bindViews() {
        (getCachedView(ViewIds.totalCountText) as TextViewCustom).text = String.format(
            "%s %s", mDataManager.getDict("total"),
            PluralFormatter.formatChoice(
                mDataManager.getDict("content_unit"),
                contentConflictResponse.total
            ).lowercase(Locale.getDefault())
        )

        (getCachedView(ViewIds.cancelQuestionText) as TextViewCustom).text = mDataManager.getDict("question_cancel_content")
        (getCachedView(ViewIds.requiredIndicator) as TextViewCustom).visibility = View.VISIBLE
        (getCachedView(ViewIds.selectMoreHintText) as TextViewCustom).text = String.format("(%s)", mDataManager.getDict("you_can_select_more_than_1"))
        (getCachedView(ViewIds.remarkLabel) as TextViewCustom).text = mDataManager.getDict("remark")
        (getCachedView(ViewIds.cancelButton) as TextViewCustom).apply {
            text = mDataManager.getDict("cancel")
            setOnClickListener{ onCancelClick(it) }
        }
        (getCachedView(ViewIds.enrollButton) as TextViewCustom).apply {
            text = mDataManager.getDict("enroll")
            setTextColorRes(this, R.color.white)
            setBackgroundResource(R.drawable.bg_red_red_8)
            setBackgroundTintHex(this, mDataManager.buttonDisableColor)
        }
        addCancelReasons()

        setupAdapter()
        setupRecyclerView()
    }

    /**
     * Reasons with is_display false get no checkbox. If the list is null or shows nothing,
     * selectedIds stays empty and enroll stays disabled.
     */
    fun addCancelReasons() {
        contentConflictResponse.cancelReasonList?.let { childList ->
            var isCheckedFirst = false
            for (content in childList) {
                if (content.is_display) {
                    val checkBox = CheckBox(context)
                    val title = mDataManager.getDict(content.name)
                    val id  = content.id
                    checkBox.setCheckBoxTintHex(mDataManager.primaryColor)
                    checkBox.text = title
                    // The reason id from the response is used as the view id and the tag, so two
                    // reasons with the same id give views with the same id.
                    checkBox.id = id
                    checkBox.tag = id
                    checkBox.typeface = FontLoader.getHeaderFont(requireContext())
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, requireContext().resources.getDimension(R.dimen.text_14))
                    // The listener is attached before the default check below, so that first check
                    // already records its id in selectedIds.
                    checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
                        onCancelReasonChecked(content,compoundButton, isChecked)
                    }
                    // The first displayed reason starts out selected
                    if (!isCheckedFirst) {
                        checkBox.isChecked = true
                        isCheckedFirst = true
                    }
                    (getCachedView(ViewIds.cancelReasonContainer) as LinearLayout).addView(checkBox)
                }
            }
        }
    }

    fun readArguments() {
        val body = arguments
        body?.let {
            // When arguments is null, nothing is assigned and bindViews later throws
            // UninitializedPropertyAccessException.
            contentConflictResponse = it.getParcelable("EXTRAS_CONFLICT_CONTENT")!!
        }
    }

    fun setupAdapter() {
        adapter.setData(hostActivity, mDataManager, contentConflictResponse.results, false, multiContentListener)
    }

    private fun onCancelClick(view: View?) {
        hostActivity.onBackPressed()
    }
    /**
     * Example: checking reasons 3 and then 5 gives [3, 5] and enables the button; unchecking 3
     * gives [5]; unchecking 5 empties the list, greys the button and removes its listener.
     */
    private fun onCancelReasonChecked(it: ChoiceCancelContent, compoundButton: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            selectedIds.add(it.id)
        } else {
            selectedIds.remove(it.id)
        }
        if (selectedIds.isEmpty()) {
            val enrollBtn = getCachedView(ViewIds.enrollButton) as TextViewCustom
            setBackgroundTintHex(enrollBtn, mDataManager.buttonDisableColor)
            enrollBtn.setOnClickListener(null)
        } else {
            val enrollBtn = getCachedView(ViewIds.enrollButton) as TextViewCustom
            setBackgroundTintHex(enrollBtn, mDataManager.primaryColor)
            enrollBtn.setOnClickListener{ submitCancelRequest(it) }
        }
    }

    fun setupRecyclerView() {
        (getCachedView(ViewIds.conflictList) as RecyclerView).layoutManager= LinearLayoutManager(hostActivity)
        (getCachedView(ViewIds.conflictList) as RecyclerView).adapter = adapter
    }

    /**
     * Every result in the response goes into the request, whichever reasons are picked; a null
     * content type code becomes an empty string and a null transaction_id becomes 0.
     */
    private fun submitCancelRequest(it: View) {
        val contentIds = ArrayList<CancelContent>()
        for (content in contentConflictResponse.results) {
            contentIds.add(CancelContent(content.id, content.content_type.code ?: "", content.transaction_id ?: 0))
        }
        // selectedIds and the remark text are read at click time, so the request shows the
        // checkboxes and the text as they stand at that moment.
        val request = ContentConflictLogRequest(contentIds, selectedIds, (getCachedView(ViewIds.remarkInput) as EditTextCustom).text.toString())
        onClassesCancel.onConflictLogged(request)
    }

    private val viewCache200: MutableMap<Int, View> = mutableMapOf()
    /**
     * Only found views are cached. The method returns null before the view exists or for an id not
     * in the layout, and callers that cast with as would then throw.
     */
    override fun getCachedView(id: Int): View? {
        var cached = viewCache200[id]
        if (cached == null) {
            cached = view?.findViewById(id)
            if (cached == null) {
                return null
            }
            viewCache200[id] = cached
        }
        return cached
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the view hierarchy that was just destroyed, so keeping them
        // would hand stale views to the next one.
        clearViewCache()
        // The checkboxes are rebuilt and the first one checked again on the next view creation, so
        // ids left here would be counted twice.
        selectedIds.clear()
    }
}
