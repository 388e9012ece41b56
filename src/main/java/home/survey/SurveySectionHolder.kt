/*
 * Binds one home section that shows a title, an optional "see more" button and a horizontal list
 * of survey cards. bind stores the section data and calls refresh. refresh collapses the row when
 * the list is empty. Otherwise it sets the title, styles and wires the see-more button, builds a
 * new SurveyCardAdapter and attaches it to a horizontal RecyclerView. The holder is also the card
 * click listener and opens the survey detail screen, while see-more clicks go to the
 * ShareActionListener.
 */
package home.survey

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.hrd.util.ShareActionListener
import com.talsazo.kha.R
import java.util.Locale

class SurveySectionHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager, private val clickListener: ShareActionListener
) : RecyclerView.ViewHolder(itemView), SurveyCardAdapter.OnSurveyClickListener {

    /**
     * Set in bind. Calling refresh before bind throws UninitializedPropertyAccessException.
     */
    private lateinit var surveys: List<Survey>

    private lateinit var adapter: SurveyCardAdapter
    /**
     * Cast when the holder is built, so the context must be an Activity.
     */
    private val activity: Activity = context as Activity
    private var typeName: String = ""
    private var hideMore: Boolean = false
    private var filter: String = ""


    /**
     * Opens the detail screen with the survey id and the fixed "survey.survey" string.
     */
    override fun onSurveyClick(mSurveyDetail: Survey) {
        SurveyDetailActivity.startSurveyContent(activity, mSurveyDetail.id, "survey.survey")
    }

    fun bind(
        typeName: String, mSurveyDetailList: List<Survey>, filter: String = "", hideMore: Boolean = false
    ) {
        this.typeName = typeName
        this.surveys = mSurveyDetailList
        this.hideMore = hideMore
        this.filter = filter

        refresh()
    }

    fun refresh() {
        // An empty section gets zero margins and zero height, so it takes no space in the parent
        // list.
        if (surveys.isEmpty()) {
            // set this layout to include margin 0 & margin 0
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            DisplayUtil.setMarginsDp(context, params, 0, 0, 0, 0, itemView)

            // set height to 0
            itemView.layoutParams.height = 0
        } else {
            // Restores the normal height, because this holder may be reused after an empty section
            // set it to 0.
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            // setup title
            setupTitle()

            // see more style
            setupSeeMoreStyle()

            // setup click "see more"
            setupSeeMoreClick()

            // apply your adapter
            setupAdapter()

            // recycler view
            setupRecyclerView()
        }
    }

    /**
     * Every refresh creates a new adapter, so each bind rebuilds all the cards. setup runs before
     * the listener is attached.
     */
    fun setupAdapter() {
        adapter = SurveyCardAdapter()
        adapter.setup(context, dataManager, surveys)
        adapter.setClickListener(this)
    }

    fun setupSeeMoreClick() {
        itemView.findViewById<LinearLayout>(ViewIds.btnMore).setOnClickListener { view: View? -> onViewAllClick(view) }
    }

    /**
     * The layout manager is also replaced on every refresh.
     */
    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(ViewIds.rcv_article).layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(ViewIds.rcv_article).adapter = adapter
    }

    /**
     * The button label follows the same dynamicCardIsEnable flag that the adapter uses to choose
     * the plain card layout.
     */
    fun setupTitle() {
        // see more | anchor
        if (hideMore) run {
            itemView.findViewById<LinearLayout>(ViewIds.btnMore).visibility = View.GONE
        }
        else {
            itemView.findViewById<LinearLayout>(ViewIds.btnMore).visibility = View.VISIBLE
            if (dataManager.dynamicCardIsEnable) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("view_all")
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).text = dataManager.getDict("see_more")
            }
        }

        // title
        itemView.findViewById<TextViewCustom>(ViewIds.lblTitle).text = typeName.uppercase(Locale.getDefault())
    }

    /**
     * With dynamic cards the text is gray and the icon is left as it is. Otherwise both take the
     * notification color, and parseColor throws if that color string is invalid.
     */
    fun setupSeeMoreStyle() {
        if (dataManager.dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorRes(R.color.gray)

        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSeeMore).setTextColorHex(dataManager.notificationColor)
            itemView.findViewById<ImageView>(ViewIds.ic_more)
                .setColorFilter(Color.parseColor(dataManager.notificationColor))
        }
    }

    /**
     * Reports the section's typeName and filter to the listener.
     */
    private fun onViewAllClick(view: View?) {
        clickListener.onFileSelected(typeName, filter)
    }

}
