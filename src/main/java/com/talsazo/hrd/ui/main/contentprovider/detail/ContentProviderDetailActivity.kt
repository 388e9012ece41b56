/*
 * Shows one content provider's detail screen, made of a header plus a four-page pager with tabs.
 * onCreate attaches the presenter, reads the provider id from the intent, asks the presenter to
 * open the screen, and then requests the detail if the network is available. The presenter answers
 * through the view callbacks: openContentProvider stores the data manager and colours the toolbar
 * and tabs, and showContentTypes builds the pager and tabs. dataManager is assigned only in
 * openContentProvider, so requestData, setupToolbar, showTitle, showProgress and setupPager need
 * that callback to have run first. Backing out always sets RESULT_OK for the activity that started
 * this one.
 */
package com.talsazo.hrd.ui.main.contentprovider.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.base.ContentPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadResourceId
import com.talsazo.hrd.extension.loadWithBlankPlaceholder
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayout
import com.santalu.emptyview.EmptyView
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject
import home.contentprovider.ContentProviderAboutFragment
import app.contentprovider.ContentProviderDetailPresenter
import app.contentprovider.ContentProviderDetailView
import app.contentprovider.LearningCenterFragment
import app.content.home.ContentListFragment
import timber.log.Timber

class ContentProviderDetailActivity : BaseMvpActivity(), ContentProviderDetailView,
        ContentListFragment.ContentListListener {

    companion object {
        /**
         * This key is shared by start, which writes the provider id, and readIntentExtras, which
         * reads it back.
         */
        private val providerIdExtraKey = "EXTRAS_PROVIDER_ID"

        fun getProviderIdExtraKey(): String = providerIdExtraKey

        /**
         * Opens the screen for a result with request code 999. The caller receives RESULT_OK when
         * the user leaves through onBackPressed.
         */
        fun start(activity: Activity, contentProviderId: Int) {
            val intent = Intent(activity, ContentProviderDetailActivity::class.java)
            intent.putExtra(getProviderIdExtraKey(), contentProviderId)
            activity.startActivityForResult(intent, 999)
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_content_provider_detail
    }

    @Inject
    lateinit var presenter: ContentProviderDetailPresenter

    private lateinit var adapter: ContentPagerAdapter

    private lateinit var dataManager: DataManager
    private lateinit var contentTypeList: ArrayList<BaseContentType>
    /**
     * These two fragments stay null until setupPager runs, and the listener callbacks that use
     * them do nothing before then.
     */
    private var learningCenterFragment: LearningCenterFragment? = null
    private var instructorListFragment: InstructorListFragment? = null

    /**
     * This stays 0 when the intent has no extras, and Bundle.getInt also returns 0 when the key is
     * missing.
     */
    private var providerId: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before attachView because presenter is a lateinit field filled in
        // by the component.
        activityComponent.inject(this)
        presenter.attachView(this)


        // providerId must be read before requestData, which sends it to the presenter.
        readIntentExtras()

        loadData()
        requestData()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button goes through onBackPressed, so it also sets RESULT_OK. The call then
            // still falls through to super.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Moves the pager to index 2, which holds the all_instructors page in setupPager's order.
     * Nothing happens before that fragment exists.
     */
    override fun onBackRequested() {
        instructorListFragment?.run {
            findViewById<ViewPager>(ViewIds.viewPager).setCurrentItem(2, true)
        }
    }

    override fun hideLoading() {
        findViewById<EmptyView>(ViewIds.emptyView)?.showContent()
    }

    override fun showContentProvider(contentProvider: ContentProvider) {
        findViewById<CircleImageView>(ViewIds.imgContentProvider).loadWithBlankPlaceholder(contentProvider.image)
        findViewById<ImageView>(ViewIds.imgProfile).loadResourceId(R.drawable.bg_content_provider_header)
        findViewById<TextViewCustom>(ViewIds.tvContentProviderName).text = contentProvider.name
        findViewById<TextViewCustom>(ViewIds.tvContentProviderName).setTextColorHex(dataManager.getPrimaryColor())
    }

    override fun showLoading() {
        findViewById<EmptyView>(ViewIds.emptyView)?.showLoading()
    }

    override fun showError(error: Throwable) {
        Timber.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * Moves the pager to index 1, the learning center page. selectTabByCode is then called on that
     * fragment, which is the receiver of run.
     */
    override fun onContentTypeSelected(contentCode: String) {
        learningCenterFragment?.run {
            findViewById<ViewPager>(ViewIds.viewPager).setCurrentItem(1, true)
            selectTabByCode(contentCode)
        }
    }

    /**
     * This is the only place dataManager is assigned. Its primary colour marks both the selected
     * tab indicator and the selected tab text, and its black colour is used for unselected tab
     * text.
     */
    override fun openContentProvider(dataManager: DataManager) {
        this.dataManager = dataManager
        findViewById<Toolbar>(ViewIds.toolBar).setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
        findViewById<TabLayout>(ViewIds.tabLayout).run {
            setSelectedTabIndicatorColor(Color.parseColor(dataManager.getPrimaryColor()))
            setTabTextColors(
                Color.parseColor(dataManager.getBlackColor()),
                Color.parseColor(dataManager.getPrimaryColor())
            )
        }
    }

    override fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolBar)
        // Passes an empty string, so the visible title comes from showTitle's tvTitle instead.
        initToolbar(toolbar, "", dataManager)
    }

    fun loadData() {
        // All three presenter requests are made in this order. The screen relies on
        // openContentProvider storing dataManager before requestData reads it.
        presenter.openContentProvider()
        presenter.navigateToHome()
        presenter.showLoginScreen()
    }

    fun readIntentExtras() {
        intent.extras?.run {
            providerId = getInt(getProviderIdExtraKey())
        }
    }

    override fun showTitle() {
        findViewById<TextView>(ViewIds.tvTitle).text = dataManager.getDict("content_provider")
    }

    fun requestData() {
        // When the network check fails, no detail is requested and the pager is never built.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadContentProviderDetail(providerId)
        }
    }

    /**
     * Must run after setupPager, because setupWithViewPager takes its tabs from the adapter
     * already set on the pager.
     */
    fun setupTabs() {
        val tabs = findViewById<TabLayout>(ViewIds.tabLayout)
        tabs.setupWithViewPager(findViewById<ViewPager>(ViewIds.viewPager))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Switches the pager to the page of the selected tab
            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<ViewPager>(ViewIds.viewPager)?.let {
                    it.currentItem = tab.getPosition()
                }
            }
        })
    }

    /**
     * requestCode is passed straight to ServiceResult.onAlertError along with the data manager.
     */
    override fun showProgress(requestCode: Int) {
        ServiceResult.onAlertError(this, requestCode, dataManager)
    }

    override fun showContentTypes(contentTypeList: List<BaseContentType>) {
        // Keeps only the types whose count is above zero. For example, counts 3, 0 and 1 leave two
        // types, and that shorter list is what the fragments receive.
        val filteredList = ArrayList<BaseContentType>()
        for (type in contentTypeList) {
            if (type.count!! > 0) {
                filteredList.add(type)
            }
        }

        this@ContentProviderDetailActivity.contentTypeList = filteredList
        setupPager()
        setupTabs()
    }


    /**
     * Builds a new adapter on every call, with pages in this order: home at 0, learning center at
     * 1, all instructors at 2 and about at 3. The indexes in onContentTypeSelected and
     * onBackRequested depend on this order.
     */
    fun setupPager() {
        val fragmentManager: FragmentManager = supportFragmentManager
        adapter = ContentPagerAdapter(fragmentManager)
        learningCenterFragment = LearningCenterFragment.newInstance(providerId, contentTypeList)
        instructorListFragment = InstructorListFragment
            .newInstanceWithType(providerId, "provider.provider", false)

        val home = ContentListFragment.newInstance(providerId, contentTypeList)

        adapter.addFragment(home, dataManager.getDict("home"))
        adapter.addFragment(learningCenterFragment!!, dataManager.getDict("learning_center"))
        adapter.addFragment(instructorListFragment!!, dataManager.getDict("all_instructors"))
        adapter.addFragment(
            ContentProviderAboutFragment.newInstance(
                providerId,
                "contentprovider"
            ), dataManager.getDict("about")
        )
        findViewById<ViewPager>(ViewIds.viewPager).adapter = adapter
    }

    override fun onBackPressed() {

        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}
