/*
 * Shows a schedule-conflict alert built from a ContentConflictResponse that travels in the
 * fragment arguments. newInstance stores the response as a parcelable, and onViewCreated reads it
 * back before any binding runs. renderContent then fills the warning banner, the optional card for
 * the new content, and a header with the list of conflicting items. Both the data manager and the
 * response must be set before rendering, because every bind step reads them. Item clicks go to the
 * host context, which onAttach captures as a MultiTypeItemClickListener and the list adapter
 * receives.
 */
package app.scheduleconflict.alert

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.schduleconflict.ContentConflictResponse
import com.talsazo.hrd.extension.loadWithBlank
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setStrokeHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.content.minor.scheduleconflict.ContentConflictAdapter
import com.talsazo.hrd.util.ColorShades
import com.talsazo.hrd.util.ContentTypeHelper
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.MultiTypeItemClickListener
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.view_schdule_conflict_alert.*

class ScheduleConflictAlertFragment : BaseMvpFragment() {

    private lateinit var dataManager: DataManager
    // Assigned only in readArguments, so reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var conflictResponse: ContentConflictResponse
    private lateinit var multiContentListener: MultiTypeItemClickListener
    // Must be assigned before renderContent runs, because bindHeader passes data to it and
    // attaches it to the list.
    lateinit var adapter: ContentConflictAdapter

    override fun getLayoutId(): Int = R.layout.view_schdule_conflict_alert

    companion object Factory {
        fun newInstance(contentConflictResponse: ContentConflictResponse): ScheduleConflictAlertFragment {
            val fragment = ScheduleConflictAlertFragment()
            val bundle = Bundle()
            // The key must match the one readArguments uses, or the response cannot be read back.
            bundle.putParcelable("EXTRAS_CONFLICT_CONTENT", contentConflictResponse)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement MultiTypeItemClickListener fails here with a
        // ClassCastException.
        multiContentListener = context as MultiTypeItemClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    // Event on back button
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            hostActivity.onBackPressed()
        }
        // The home item triggers back navigation but still returns the superclass result.
        return super.onOptionsItemSelected(item)
    }

    // On views ready
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before readArguments and renderContent, because every bind step looks up dictionary
        // text and colors through it.
        dataManager = dataManagerUtils.provideDataManager()
        readArguments()
        renderContent()
    }

    // Render view
    fun renderContent() {
        bindAlertBanner()
        bindContentCard()
        bindHeader()
    }

    // Alert Banner
    private fun bindAlertBanner() {
        // Alert background
        layoutAlert.setStrokeRes(
            width = 4,
            strokeColorRes = R.color.status_warning,
            fillColorHex = "#FFF8E6"
        )

        // The order decides the case. A response with both is_override and is_cancelable gets the
        // able-to-enroll texts, and one with neither flag gets the cannot-enroll texts.
        when {
            conflictResponse.is_override -> {
                txtAlertTitle.text = dataManager.getDict("waring_conflict_able_to_enroll_1")

                txtAlertDescription.text = dataManager.getDict("waring_conflict_able_to_enroll_2")
            }
            conflictResponse.is_cancelable -> {
                txtAlertTitle.text = dataManager.getDict("waring_conflict_not_able_to_enroll_1")

                txtAlertDescription.text = dataManager.getDict("waring_conflict_not_able_to_enroll_2")
            }
            else -> {
                txtAlertTitle.text = dataManager.getDict("waring_cannot_enroll_content_1")

                txtAlertDescription.text = dataManager.getDict("waring_cannot_enroll_content_2")
            }
        }
    }

    // Header
    private fun bindHeader() {
        // The dictionary string is formatted with total, so a format placeholder in that string is
        // filled with the conflict count.
        txtTotalConflict.text = dataManager.getDict("total_xx_schedule_conflict").format(conflictResponse.total)

        // Added content to adapter
        populateAdapter()

        // Render recycler
        setupRecyclerView()
    }

    // Content card
    private fun bindContentCard() {
        // The card depends only on is_cancelable. An overriding response without that flag hides
        // the card, even though its banner says enrolling is possible.
        if (conflictResponse.is_cancelable) {
            layoutNewContentCard.visibility = View.VISIBLE

            // Each timestamp is converted to a UTC date string first, then split into a short date
            // and an hour:minute part.
            val customStartDate = DateTimeHelper.toUtcDateString(conflictResponse.content.datetime_start)
            val customEndDate = DateTimeHelper.toUtcDateString(conflictResponse.content.datetime_end)

            val startDate = DateTimeHelper.formatDateShort(customStartDate)
            val startTime = DateTimeHelper.formatHourMinute(customStartDate)
            val endDate = DateTimeHelper.formatDateShort(customEndDate)
            val endTime = DateTimeHelper.formatHourMinute(customEndDate)

            // The card background is the primary color with alpha 25, so it is a faint tint of the
            // text color used below.
            layoutNewContentCard.setBackgroundColorHex(ColorShades.withAlpha(dataManager.primaryColor, 25))

            imgItem.loadWithBlank(conflictResponse.content.image)

            txtContentName.apply {
                text = conflictResponse.content.name
                setTextColorHex(dataManager.primaryColor)
            }

            // Content info
            txtContentCode.text = "%s: %s".format(dataManager.getDict("id"), conflictResponse.content.code)
            txtContentCode.also {
                // The public-request type is drawn in black. Every other type gets its type color,
                // and a null code is passed as an empty string.
                val contentColor = if (conflictResponse.content.content_type.code == "public_learning.publicrequest") {
                    dataManager.blackColor
                } else {
                    ContentTypeHelper.colorForContentType(dataManager, conflictResponse.content.content_type.code ?: "")
                }
                it.setTextColorHex(contentColor)
                it.setStrokeHex(2, contentColor)
            }

            // Set content date time
            txtContentDate.apply {
                // Start and end are placed on two lines, as "startDate, startTime" followed by "-
                // endDate, endTime".
                text = "%s, %s \n- %s, %s".format(startDate, startTime, endDate, endTime)
                setTextColorHex(dataManager.primaryColor)
            }
        } else {
            layoutNewContentCard.visibility = View.GONE
        }
    }

    private fun populateAdapter() {
        // The conflict list is always passed as editable from this screen.
        adapter.setData(
            context = hostActivity,
            mDataManager = dataManager,
            contentConflictList = conflictResponse.results,
            isEditable = true,
            multiContentListener = multiContentListener
        )
    }

    // Setup recycler view
    private fun setupRecyclerView() {
        rvConflictContent.also {
            it.layoutManager = LinearLayoutManager(hostActivity)
            it.adapter = adapter
        }
    }

    // Read argument from previous view
    fun readArguments() {
        arguments?.let { args ->
            val results = args.getParcelable<ContentConflictResponse>("EXTRAS_CONFLICT_CONTENT")
            // If arguments exist but hold nothing under the key, !! throws here. If arguments are
            // null, the field stays unset and rendering fails.
            conflictResponse = results!!
        }
    }
}
