/*
 * Shows one provider's content as swipeable pages, one list fragment per known content-type code,
 * under a row of custom tabs that show a localized name, an item count and an icon. onViewCreated
 * reads the arguments and then calls updateContentView. That method either shows an empty message
 * or builds the pager first and the tabs second; the tabs come second because setupWithViewPager
 * makes its tabs from the adapter's pages. addedContentTypes links pages and tabs, and its indices
 * are used for styling each tab and for selectTabByCode. The selected tab uses the primary color
 * and the others use gray.
 */
package app.contentprovider

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.base.ContentPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassListFragment
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment
import com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragment
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.view_viewpager_learning_center.*
import java.util.ArrayList

class LearningCenterFragment : BaseMvpFragment() {

    /**
     * Set in onCreate and read by nearly every later step, for dictionary texts and for the
     * primary color, so it must be assigned before onViewCreated runs.
     */
    private lateinit var mDataManager: DataManager

    /**
     * Holds 0 until readArguments runs, then is handed to every child list fragment as its first
     * argument.
     */
    private var providerId: Int = 0
    /**
     * Filled only by readArguments, so the fragment needs an arguments bundle, as newInstance
     * provides. updateContentView reads it before any page exists.
     */
    private lateinit var mBaseContentTypeList: ArrayList<BaseContentType>

    // Content types that actually got a page, in tab order
    private val addedContentTypes = arrayListOf<BaseContentType>()

    companion object {
        // Stores both values under the same keys that readArguments reads back.
        // putParcelableArrayList requires BaseContentType to be Parcelable.
        fun newInstance(providerId: Int, mBaseContentTypeList: ArrayList<BaseContentType>) =
            LearningCenterFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARGS_PROVIDER_ID", providerId)
                    putParcelableArrayList("ARGS_CONTENT_LIST", mBaseContentTypeList)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the data manager is fetched on the next line.
        fragmentComponent.inject(this)
        mDataManager = dataManagerUtils.getDataManager()
    }

    /**
     * The layout supplies the viewPager, tabLayout and tvEmptyMsg views that the synthetic import
     * exposes.
     */
    override fun getLayoutId(): Int = R.layout.view_viewpager_learning_center

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // readArguments must come before refreshContent, because updateContentView reads
        // mBaseContentTypeList and would otherwise find it uninitialized.
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        refreshContent()
    }

    /**
     * Rebuilds the pager and tabs from the current list. It touches views, so it needs the view to
     * exist.
     */
    fun refreshContent() {
        updateContentView()
    }

    /**
     * Builds a fresh adapter with one page per recognized code, in list order. Example: for the
     * codes [course.course, x.y, exam.exam], the course list is page 0 and the exam list is page
     * 1, and addedContentTypes ends up as [course, exam]. x.y gets neither a page nor a tab. Each
     * branch passes providerId, the type's id, its external_code and the same "contentprovider"
     * type string. The page title comes from the dictionary entry keyed by the raw code.
     */
    fun setupViewPager() {
        val adapter = ContentPagerAdapter(childFragmentManager)
        // Cleared so that the indices restart at 0 and stay aligned with the new adapter's pages.
        addedContentTypes.clear()
        mBaseContentTypeList.forEach { contentType ->
            when (contentType.code) {
                "event.event" -> {
                    addedContentTypes.add(contentType)
                    // Inside any branch the code already equals a non-null string literal, so
                    // code!! cannot throw here.
                    adapter.addFragment(
                        ClassListFragment.newInstance(
                            providerId,
                            contentType.id,
                            contentType.external_code,
                            "contentprovider"
                        ),
                        mDataManager.getDict(contentType.code!!)
                    )
                }
                "course.course" -> {
                    addedContentTypes.add(contentType)
                    adapter.addFragment(
                        CourseListFragment.newInstance(
                            providerId,
                            contentType.id,
                            contentType.external_code,
                            "contentprovider"
                        ),
                        mDataManager.getDict(contentType.code!!)
                    )
                }

                "learning_content.learningcontent" -> {
                    addedContentTypes.add(contentType)
                    // This factory is called with named arguments, and providerId goes in as
                    // contentId.
                    adapter.addFragment(
                        ObviLinListFragment.newInstanceByContent(
                            contentId = providerId,
                            contentTypeId = contentType.id,
                            contentType = contentType.external_code,
                            type = "contentprovider"
                        ),
                        mDataManager.getDict(contentType.code!!)
                    )
                }

                "exam.exam" -> {
                    addedContentTypes.add(contentType)
                    adapter.addFragment(
                        ExamListFragment.newInstance(
                            providerId,
                            contentType.id,
                            contentType.external_code,
                            "contentprovider"
                        ),
                        mDataManager.getDict(contentType.code!!)
                    )
                }
                "live.live" -> {
                    addedContentTypes.add(contentType)
                    adapter.addFragment(
                        LiveListFragment.newInstance(
                            providerId,
                            contentType.id,
                            contentType.external_code,
                            "contentprovider"
                        ),
                        mDataManager.getDict(contentType.code!!)
                    )
                }

                "public_learning.solvofen" -> {
                    addedContentTypes.add(contentType)
                    adapter.addFragment(
                        SolvoFenListFragment.newInstance(
                            providerId,
                            contentType.id,
                            contentType.external_code,
                            "contentprovider"
                        ),
                        mDataManager.getDict(contentType.code!!)
                    )
                }

                "learning_path.learningpath" -> {
                    addedContentTypes.add(contentType)
                    // Unlike the other pages, this factory takes two extra boolean arguments, both
                    // passed as false.
                    adapter.addFragment(
                        LearningPathListFragment.newInstanceWithContent(
                            providerId,
                            contentType.id,
                            contentType.external_code,
                            "contentprovider",
                            false,
                            false
                        ),
                        mDataManager.getDict(contentType.code!!)
                    )
                }

                "activity.activity" -> {
                    addedContentTypes.add(contentType)
                    adapter.addFragment(
                        ActivityListFragment.newInstance(
                            providerId,
                            contentType.id,
                            contentType.external_code,
                            "contentprovider"
                        ),
                        mDataManager.getDict(contentType.code!!)
                    )
                }

                "survey.survey" -> {
                    addedContentTypes.add(contentType)
                    adapter.addFragment(
                        SurveyListFragment.newInstance(
                            providerId,
                            contentType.id,
                            contentType.external_code,
                            "contentprovider"
                        ),
                        mDataManager.getDict(contentType.code!!)
                    )
                }
            }
        }
        // The adapter is attached only after all pages are added, so the pager sees the full page
        // count at once.
        viewPager.adapter = adapter
    }

    /**
     * Selects the tab whose entry in addedContentTypes has the given code. If no entry matches,
     * nothing happens. If several match, each one is selected in turn and the last one stays
     * selected. Before setupTabLayout has run, getTabAt returns null and the call does nothing. A
     * successful select fires the listener, which moves the pager and recolors the tabs.
     */
    fun selectTabByCode(contentCode: String) {
        addedContentTypes.forEachIndexed { index, baseContentType ->
            if (baseContentType.code == contentCode) {
                tabLayout.getTabAt(index)?.select()
            }
        }
    }

    fun readArguments() {
        arguments?.let {
            // getInt returns 0 when the key is absent.
            providerId = it.getInt("ARGS_PROVIDER_ID")
            // A missing list becomes an empty one, which leads updateContentView to show the empty
            // message.
            mBaseContentTypeList = it.getParcelableArrayList("ARGS_CONTENT_LIST") ?: arrayListOf<BaseContentType>()
        }

    }

    fun updateContentView() {
        // The check looks at the raw list, not at addedContentTypes. A list holding only
        // unrecognized codes is not empty, so it takes the else branch and builds a pager with no
        // pages.
        if (mBaseContentTypeList.isEmpty()) {
            // In the empty case no adapter is set; the tabs and pager are hidden and only the
            // dictionary's "no_contents" text is shown.
            tvEmptyMsg.text = mDataManager.getDict("no_contents")
            tabLayout.visibility = View.GONE
            viewPager.visibility = View.GONE
        } else {
            // setupTabLayout depends on setupViewPager having filled the adapter and
            // addedContentTypes, so this order must hold.
            setupViewPager()
            setupTabLayout()
        }
    }

    fun setupTabLayout() {
        // A zero-height indicator hides the stock underline, because selection is shown through
        // text and background colors instead.
        tabLayout.setSelectedTabIndicatorHeight(0)
        // This creates one tab per page, titled with the page titles. The custom views set below
        // replace how those tabs look.
        tabLayout.setupWithViewPager(viewPager)
        // The tab strip gets a fixed height of 100dp, converted to pixels for the current screen
        // density.
        tabLayout.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayHelper(hostActivity).dpToPx(100)
            )

        // The index here equals the tab index, because addedContentTypes was filled in page order.
        addedContentTypes.forEachIndexed { index, contentType ->
            val customTabView = (LayoutInflater.from(hostActivity).inflate(R.layout.tablayout_custom, null) as LinearLayout)
                .apply {
                    with(findViewById<TextViewCustom>(R.id.tvCount)) {
                        // The count text is built from the dictionary's "items" template and this
                        // content type's count.
                        text = PluralFormatter.formatChoice(
                            mDataManager.getDict("items"),
                            contentType.count
                        )
                    }

                    // Learning paths take their tab label from the "pathway" dictionary key. Every
                    // other code is its own key, and the page title above always uses the raw
                    // code.
                    val contentTypeCode = if (contentType.code == "learning_path.learningpath") {
                        "pathway"
                    } else {
                        contentType.code!!

                    }
                    with(findViewById<TextViewCustom>(R.id.tab_tv)) {
                        text = mDataManager.getDict(contentTypeCode)
                    }

                    // Each recognized code gets its own icon, a white color filter and a gray
                    // background tint. Every entry in addedContentTypes matches one of these
                    // branches, so every tab gets a custom view.
                    when (contentType.code) {
                        "event.event" -> {
                            with(findViewById<ImageView>(R.id.iv_tablelayout_custom)) {
                                setImageResource(R.drawable.ic_v3_content_class)
                                setColorFilter(Color.WHITE)
                            }
                            with(findViewById<FrameLayout>(R.id.tab_bg)) {
                                setBackgroundTintRes(R.color.gray_medium)
                            }
                            tabLayout.getTabAt(index)?.customView = this
                        }
                        "course.course" -> {
                            with(findViewById<ImageView>(R.id.iv_tablelayout_custom)) {
                                setImageResource(R.drawable.ic_v3_content_course)
                                setColorFilter(Color.WHITE)
                            }
                            with(findViewById<FrameLayout>(R.id.tab_bg)) {
                                setBackgroundTintRes(R.color.gray_medium)
                            }
                            tabLayout.getTabAt(index)?.customView = this
                        }
                        "public_learning.solvofen" -> {
                            with(findViewById<ImageView>(R.id.iv_tablelayout_custom)) {
                                setImageResource(R.drawable.ic_v2_public_learning)
                                // setPadding takes pixels, so these icons are inset by 4px, not
                                // 4dp.
                                setPadding(4, 4, 4, 4)
                                setColorFilter(Color.WHITE)
                            }
                            with(findViewById<FrameLayout>(R.id.tab_bg)) {
                                setBackgroundTintRes(R.color.gray_medium)
                            }
                            tabLayout.getTabAt(index)?.customView = this
                        }
                        "live.live" -> {
                            with(findViewById<ImageView>(R.id.iv_tablelayout_custom)) {
                                setImageResource(R.drawable.ic_new_live)
                                setColorFilter(Color.WHITE)
                            }
                            with(findViewById<FrameLayout>(R.id.tab_bg)) {
                                setBackgroundTintRes(R.color.gray_medium)
                            }
                            tabLayout.getTabAt(index)?.customView = this
                        }


                        "learning_content.learningcontent" -> {
                            with(findViewById<ImageView>(R.id.iv_tablelayout_custom)) {
                                setImageResource(R.drawable.ic_v2_learning_material)
                                setColorFilter(Color.WHITE)
                            }
                            with(findViewById<FrameLayout>(R.id.tab_bg)) {
                                setBackgroundTintRes(R.color.gray_medium)
                            }
                            tabLayout.getTabAt(index)?.customView = this
                        }
                        "learning_path.learningpath" -> {
                            with(findViewById<ImageView>(R.id.iv_tablelayout_custom)) {
                                setImageResource(R.drawable.ic_v3_content_pathway)
                                setColorFilter(Color.WHITE)
                                setPadding(4, 4, 4, 4)
                            }
                            with(findViewById<FrameLayout>(R.id.tab_bg)) {
                                setBackgroundTintRes(R.color.gray_medium)
                            }
                            tabLayout.getTabAt(index)?.customView = this
                        }
                        "activity.activity" -> {
                            with(findViewById<ImageView>(R.id.iv_tablelayout_custom)) {
                                setImageResource(R.drawable.ic_v3_content_activity)
                                setColorFilter(Color.WHITE)
                            }
                            with(findViewById<FrameLayout>(R.id.tab_bg)) {
                                setBackgroundTintRes(R.color.gray_medium)
                            }
                            tabLayout.getTabAt(index)?.customView = this
                        }

                        "survey.survey" -> {
                            with(findViewById<ImageView>(R.id.iv_tablelayout_custom)) {
                                setImageResource(R.drawable.ic_v3_content_survey)
                                setColorFilter(Color.WHITE)
                                setPadding(4, 4, 4, 4)
                            }
                            with(findViewById<FrameLayout>(R.id.tab_bg)) {
                                setBackgroundTintRes(R.color.gray_medium)
                            }
                            tabLayout.getTabAt(index)?.customView = this
                        }

                        "exam.exam" -> {
                            with(findViewById<ImageView>(R.id.iv_tablelayout_custom)) {
                                setImageResource(R.drawable.ic_v3_content_test)
                                setColorFilter(Color.WHITE)
                            }
                            with(findViewById<FrameLayout>(R.id.tab_bg)) {
                                setBackgroundTintRes(R.color.gray_medium)
                            }
                            tabLayout.getTabAt(index)?.customView = this
                        }

                    }

                    // The first tab starts out selected, so it gets the primary color
                    if (index == 0) {
                        with(findViewById<TextViewCustom>(R.id.tab_tv)) {
                            setTextColorHex(mDataManager.getPrimaryColor())
                        }
                        with(findViewById<TextViewCustom>(R.id.tvCount)) {
                            setTextColorHex(mDataManager.getPrimaryColor())
                        }
                        with(findViewById<FrameLayout>(R.id.tab_bg)) {
                            setBackgroundTintHex(mDataManager.getPrimaryColor())
                        }

                    }
                }
        }


        // Selection styling is kept symmetric: a selected tab gets the primary color on its label,
        // count and background, and an unselected one goes back to gray.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The pager is moved to the tapped tab's position. This also covers selections
                // made through selectTabByCode.
                viewPager.currentItem = tab.position
                // A tab without a custom view is skipped, so no lookup runs on a null view.
                tab.customView?.let {
                    with(it.findViewById<TextViewCustom>(R.id.tab_tv)) {
                        setTextColorHex(mDataManager.getPrimaryColor())
                    }
                    with(it.findViewById<TextViewCustom>(R.id.tvCount)) {
                        setTextColorHex(mDataManager.getPrimaryColor())
                    }
                    with(it.findViewById<FrameLayout>(R.id.tab_bg)) {
                        setBackgroundTintHex(mDataManager.getPrimaryColor())
                    }
                }
            }

            // Tapping the current tab again changes nothing, because it already carries the
            // selected colors.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // The tab is nullable in this callback, so both the tab and its custom view are
                // null-checked before recoloring.
                tab?.customView?.let {
                    with(it.findViewById<TextViewCustom>(R.id.tab_tv)) {
                        setTextColorRes(R.color.gray_medium)
                    }
                    with(it.findViewById<TextViewCustom>(R.id.tvCount)) {
                        setTextColorRes(R.color.gray_medium)
                    }
                    with(it.findViewById<FrameLayout>(R.id.tab_bg)) {
                        setBackgroundTintRes(R.color.gray_medium)
                    }
                }
            }
        })

    }
}
