/*
 * Shows a user's library profile: a header with name, photo, points and competency link, above a
 * tabbed pager of content lists. newInstance packs the profile, the team-dashboard flag and a
 * point count into arguments, which onCreate reads after injection. onViewCreated attaches the
 * presenter, requests library detail, gamification, settings and profile edit, then either loads
 * content or rebuilds the tabs from stored content types. The ProfileView overrides fill the
 * views, and most of them read the lateinit dataManager, so setDataManager must run before them.
 * isTeamDashboard switches nearly every view between another user's profile and the signed-in
 * user's own library.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.profile

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.base.ContentPagerAdapter
import com.talsazo.hrd.base.mvp.BaseMvpFragment
import com.talsazo.hrd.custom.dialog.custom.PlaylistOptionsDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.learningplaylist.PlaylistContentSetting
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.loadWithThumbFade
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.content.minor.learninghistory.LearningHistoryExportActivity
import com.talsazo.hrd.ui.main.content.minor.myprofile.profilewebview.MyProfileWebViewActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.createplaylist.CreatePlaylistActivity
import com.talsazo.hrd.ui.main.content.minor.playlist.list.PlaylistListFragment
import com.talsazo.hrd.ui.main.content.minor.playlist.list.PlaylistListListener
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.CompetencyProfileActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.MyLibraryDashboardFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryFragment
import com.talsazo.hrd.util.MediaFileUtils
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import kotlinx.android.synthetic.main.fragment_mylibrary.*
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Passes itself to each PlaylistListFragment tab as its listener and to PlaylistOptionsDialog as
 * the click listener for the new-playlist menu.
 */
class MyLibraryProfileFragment : BaseMvpFragment(), ProfileView, PlaylistListListener, PlaylistOptionsDialog.ItemClickListener {

    @Inject
    lateinit var presenter: MyLibraryProfilePresenter

    /**
     * Assigned only in setDataManager; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    /**
     * Assigned only in readArguments, so a fragment created without an arguments bundle throws on
     * the first read.
     */
    private lateinit var mProfile: Profile
    private lateinit var adapter: ContentPagerAdapter
    /**
     * Assigned only in showContentTypes; onViewCreated reads it only after hasBottom() reports
     * that this has happened.
     */
    private lateinit var mBaseContentType: List<BaseContentType>
    /**
     * Holds the camera output location created in the no-argument showError.
     */
    private lateinit var outputFileUri: Uri
    private var isTeamDashboard = false
    /**
     * Starts as the argument value and is replaced whenever showContentTypes delivers a new count.
     */
    private var gamiPoint = 0
    /**
     * Last value given to setRefreshing; the page-change listener consults it before showing the
     * add-playlist button.
     */
    private var playlistFabVisible = true
    /**
     * Replaced by showError(String); onMenuItemClicked uses it to choose the playlist type passed
     * to CreatePlaylistActivity.
     */
    private var currentTab: String = "MY_PLAYLIST"

    companion object {
        private const val ARGS_PROFILE = "ARGS_PROFILE"
        private const val ARGS_IS_TEAM_DASHBOARD = "ARGS_IS_TEAM_DASHBOARD"
        private const val ARGS_GAMI_POINT = "ARGS_GAMI_POINT"

        /**
         * Defaults give the signed-in user's own library with zero points; only the profile is
         * required.
         */
        fun newInstance(
            mProfile: Profile,
            isTeamDashboard: Boolean = false,
            gamiPoint: Int = 0
        ): MyLibraryProfileFragment {
            val fragment = MyLibraryProfileFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARGS_PROFILE, mProfile)
            bundle.putBoolean(ARGS_IS_TEAM_DASHBOARD, isTeamDashboard)
            bundle.putInt(ARGS_GAMI_POINT, gamiPoint)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException if any of these colour strings cannot be
     * parsed.
     */
    override fun setDataManager(mDataManager: DataManager) {
        this.dataManager = mDataManager
        toolBar.setBackgroundColorHex(mDataManager.headerBackgroundColor)
        BtnAddNewPlaylistBottomMain.setBackgroundTintHex(dataManager.primaryColor)
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(mDataManager.primaryColor))
        tabLayout.setTabTextColors(Color.parseColor(mDataManager.blackColor), Color.parseColor(mDataManager.primaryColor))
    }

    override fun getLayoutId() = R.layout.fragment_mylibrary

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before readArguments and before onViewCreated touches presenter.
        fragmentComponent.inject(this)
        readArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with detachView in onDestroyView, so each new view re-attaches before any
        // presenter request.
        presenter.attachView(this)
        loadData()
        // showContentTypes calls setHasBottom(true), so once content types have arrived, a
        // recreated view does not run the network check and load again; it rebuilds the tabs
        // from the stored content types instead.
        if (!hasBottom()) checkPermissionsAndLoad() else showContentTypes(mBaseContentType, gamiPoint)
    }

    fun loadData() {
        presenter.openLibraryDetail()
        presenter.openGamification()
        presenter.openSettings()
        presenter.openProfileEdit()
    }

    fun readArguments() {
        arguments?.let {
            // The !! throws NullPointerException when the bundle has no profile.
            mProfile = it.getParcelable(ARGS_PROFILE)!!
            isTeamDashboard = it.getBoolean(ARGS_IS_TEAM_DASHBOARD)
            gamiPoint = it.getInt(ARGS_GAMI_POINT)
        }
    }

    /**
     * Only network availability is checked. When it fails, nothing loads. Team dashboards build
     * tabs at once without content types, while own libraries wait for the presenter.
     * onActivityResult also re-enters here.
     */
    fun checkPermissionsAndLoad() {
        if (NetworkHelper.checkNetworkAvailable(hostActivity, true, dataManager)) {
            if (isTeamDashboard) {
                rvEmpty.visibility = View.GONE
                populateAdapter()
                setupViewPager()
            } else {
                presenter.loadData()
            }
        }
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    /**
     * Builds a new adapter on each call. Own-library example: types video(count 3),
     * learning_path.learningpath(count 2), article(count 0) give tabs e_certification,
     * learning_playlist, video, pathway; the article type is skipped.
     */
    fun populateAdapter() {
        adapter = ContentPagerAdapter(childFragmentManager)
        if (isTeamDashboard) {
            if (dataManager.enableUserDashboard) {
                adapter.addFragment(
                    MyLibraryDashboardFragment.newInstance(mProfile, true),
                    dataManager.getDict("dashboard")
                )
            } else if (dataManager.learningPlaylistIsEnable) {
                // With no dashboard tab, the playlist tab is the first page and onPageSelected has
                // not fired yet, so the add button is shown here directly.
                layoutFabAddPlaylist.visibility = View.VISIBLE
            }
            if (dataManager.learningPlaylistIsEnable) {
                adapter.addFragment(
                    PlaylistListFragment.createForOwner(mProfile.id, true, this),
                    dataManager.getDict("learning_playlist")
                )
            }
        } else {
            adapter.addFragment(ObsaRenFragment.create(), dataManager.getDict("e_certification"))
            if (dataManager.learningPlaylistIsEnable) {
                adapter.addFragment(
                    PlaylistListFragment.createForOwner(mProfile.id, false, this),
                    dataManager.getDict("learning_playlist")
                )
            }
            // One tab per content type that has at least one item
            mBaseContentType.filter { it.count!! > 0 }.map { type ->
                if (type.code == "learning_history.learninghistory") {
                    adapter.addFragment(LearningHistoryFragment.newInstance(), dataManager.getDict(type.code))
                } else {
                    adapter.addFragment(
                        MyLibraryContentFragment.newInstance(type.id, type.code!!),
                        dataManager.getDict(if (type.code == "learning_path.learningpath") "pathway" else type.code)
                    )
                }
            }
        }
    }

    /**
     * Tab titles come from the adapter's pages, so populateAdapter must run first.
     */
    fun setupViewPager() {
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.visibility = View.VISIBLE

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The add-playlist button appears only on a playlist page, and only while
            // setRefreshing last passed true.
            override fun onPageSelected(position: Int) {
                val blnChecked = adapter.getItem(position) is PlaylistListFragment
                if (blnChecked) {
                    if (playlistFabVisible) {
                        layoutFabAddPlaylist.visibility = View.VISIBLE
                    } else {
                        layoutFabAddPlaylist.visibility = View.GONE
                    }
                } else {
                    layoutFabAddPlaylist.visibility = View.GONE
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    /**
     * setHasBottom(true) marks content types as received, which onViewCreated checks when the view
     * is recreated.
     */
    override fun showContentTypes(mBaseContentType: List<BaseContentType>, gamiPoint: Int) {
        setHasBottom(true)
        this.mBaseContentType = mBaseContentType
        this.gamiPoint = gamiPoint

       // A team dashboard builds its tabs from dataManager flags, so an empty type list still
       // yields a pager there.
       if (this.mBaseContentType.isEmpty() && !isTeamDashboard){
            showNoContentMessage()
        } else {
            rvEmpty.setVisibility(View.GONE)
            populateAdapter()
            setupViewPager()
        }

        // Locale.US grouping gives a fixed format, for example 12345 becomes "12,345" whatever the
        // device locale.
        var formatGamiPoint = NumberFormat.getNumberInstance(Locale.US).format(gamiPoint).toString()
        tvPointValue.text = formatGamiPoint

        // Picks the point-unit wording that fits the count from the dictionary entry.
        tvPoint.text = PluralFormatter.pickChoice(
            dataManager.getDict("point_unit"),
            gamiPoint
        )
    }

    /**
     * Does nothing here except record the tab name.
     */
    override fun showError(currentTab: String) {
        this.currentTab = currentTab
    }

    /**
     * Shows the raw message first, then lets ServiceResult apply its handling to the same
     * throwable.
     */
    override fun showError(error: Throwable) {
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    /**
     * Team view reads the passed profile, with nulls turned into empty strings, so a missing first
     * name and last name "X" show " X". Own view reads names from dataManager.
     */
    override fun showProfile() {
        if (isTeamDashboard) {
            //MyLibraryTeam
            tvProfileName.text = String.format("%s %s",
                mProfile.first_name ?: "",
                mProfile.last_name ?:"")
            textViewMyAttribute.visibility = View.GONE

            if (mProfile.position_name != null) {
                tvProfilePosition.text = mProfile.position_name
                tvProfilePosition.visibility = View.VISIBLE
            } else {
                tvProfilePosition.visibility = View.GONE
            }
        } else {
            //MyLibraryProfile
            tvProfileName.text = String.format("%s %s",
                dataManager.firstName,
                dataManager.lastName)
            textViewMyAttribute.visibility = View.VISIBLE

            viewProfile.text = dataManager.getDict("view_profile")
            viewProfile.setOnClickListener { MyProfileWebViewActivity.open(hostActivity) }
        }

        // Image source follows the same split as the name.
        imgProfile.loadWithThumbFade(
            if (isTeamDashboard) mProfile.image_url
            else dataManager.imageProfile
        )

        // Learning history, game info and competency are only set up when learning history or gamification is enabled
        if (dataManager.learningHistoryIsEnabled || dataManager.gamificationIsEnable) {

            // The export entry is shown only for the user's own library.
            if (dataManager.learningHistoryIsEnabled && !isTeamDashboard){
                metaContainer.setVisibility(View.VISIBLE)
                metaContainer.setOnClickListener { LearningHistoryExportActivity.start(hostActivity) }
            } else {
                metaContainer.setVisibility(View.GONE)
            }

            //Game Info
            if (dataManager.gamificationIsEnable) {
                btnPoint.visibility = View.VISIBLE
                btnPoint.setStrokeRes(
                    width = 2,
                    strokeColorRes = R.color.gray,
                    fillColorRes = R.color.background
                )

                // Uses the current gamiPoint, which is still the argument value if content types
                // have not arrived; showContentTypes rewrites both texts later.
                var formatGamiPoint = NumberFormat.getNumberInstance(Locale.US).format(gamiPoint).toString()
                tvPointValue.text = formatGamiPoint

                tvPoint.text = PluralFormatter.pickChoice(
                    dataManager.getDict("point_unit"),
                    gamiPoint
                )
            } else {
                btnPoint.visibility = View.GONE
            }

            //Competency View
            if (dataManager.competencyValue != "disable") {
                llViewComp.visibility = View.VISIBLE
                llViewComp.setOnClickListener {
                    val activity = context as Activity
                    // null means the competency screen is opened for the signed-in user rather
                    // than for the viewed profile.
                    val profileToPass = if (isTeamDashboard) mProfile else null
                    CompetencyProfileActivity.start(activity, profileToPass)
                }
            } else {
                llViewComp.visibility = View.GONE
            }
        }

    }


    /**
     * The throttled listener stops rapid taps from opening several dialogs.
     */
    override fun setupViews() {
        rvEmpty.text = dataManager.getDict("no_contents")
        tvLabelNewPlaylist.text = dataManager.getDict("new_playlist")
        BtnAddNewPlaylistBottomMain.setOnThrottledClickListener {
            PlaylistOptionsDialog(
                context = hostActivity,
                dataManager = dataManager,
                clickListener = this,
                menuList = PlaylistOptionsDialog.createMenuItems
            ).show()
        }
    }

    override fun initToolbar() {
        if (isTeamDashboard) {
            toolBar.visibility = View.GONE
        } else {
            setupToolbar(toolBar, dataManager.getDict("my_library"), dataManager)
        }
    }

    /**
     * true shows the button only if the current page is a playlist tab, while false hides it on
     * every page. Reading adapter before populateAdapter has run throws.
     */
    override fun setRefreshing(refreshing: Boolean) {
        playlistFabVisible = refreshing
        if (refreshing) {
            val currentFragment = adapter.getItem(viewPager.currentItem)
            if (currentFragment is PlaylistListFragment) {
                layoutFabAddPlaylist.visibility = View.VISIBLE
            }
        } else layoutFabAddPlaylist.visibility = View.GONE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, and a denial does nothing.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            when(requestCode) {
                // Code 5 opens an image picker whose result returns under request code 7.
                2 -> presenter.openContentList()
                5 -> startActivityForResult(Intent.createChooser(
                                            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                            "Select image"
                                            ), 7)
            }

    }

    /**
     * Creates an output Uri and passes it to the camera intent as EXTRA_OUTPUT, then starts the
     * camera with request code 6.
     */
    override fun showError() {
        // Determine Uri of camera image to save
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        outputFileUri = MediaFileUtils.getOutputMediaUri(hostActivity, 1)
        outputFileUri.path

        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)


        startActivityForResult(cameraIntent, 6)
    }

    /**
     * Only request 999 with RESULT_OK is handled; it reruns the network check and load.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            checkPermissionsAndLoad()
        }
    }

    private fun showNoContentMessage() {
        rvEmpty.setVisibility(View.VISIBLE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * Duplicating is chosen by the menu item name. Team dashboards and the MY_PLAYLIST tab pass
     * type 0, and other tabs pass 99. The setting and position arguments are not read.
     */
    override fun onMenuItemClicked(itemClickedName: String, setting: PlaylistContentSetting?, position: Int) {
        val isCopy = itemClickedName == "duplicate_playlist"
        val objTypeValue = if (isTeamDashboard || currentTab == "MY_PLAYLIST") {
            0
        } else {
            99
        }

        CreatePlaylistActivity.startNewPlaylist(
            activity = hostActivity,
            ownerPlaylistId = mProfile.id,
            playlisType = objTypeValue,
            isDuplicate = isCopy,
            isTeamDashboard = isTeamDashboard,
            isFromAddContent = false
        )
    }
}
