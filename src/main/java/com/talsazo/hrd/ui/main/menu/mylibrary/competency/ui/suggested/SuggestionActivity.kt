/*
 * Shows a paged list of content suggested for one competency, using the id and name passed in by
 * launch. The BaseActivity overrides set up the toolbar and list, subscribe to the view model's
 * paged stream, and start the fetch with the stored user id. Each PagingData emission goes to the
 * adapter. A load-state listener switches the progress bar and the empty-state layout. Tapping an
 * item opens that content through ContentUtils.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.suggested

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setBackgroundColorHex
import com.talsazo.core.utils.extension.setStatusBarStyle
import com.talsazo.hrd.data.model.ui.suggested.SuggestedModel
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.suggested.adapter.SuggestedAdapter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.suggested.viewmodel.SuggestedCompetencyViewModel
import com.talsazo.hrd.util.ColorShade
import com.talsazo.hrd.util.ColorShades
import com.talsazo.kha.R
import app.config2.Preferences
import app.config2.SemanticColor
import app.ui.binding.SuggestionActivityBinding
import app.dictionary.Dictionary
import kotlinx.coroutines.launch
import navigation.Facade
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SuggestionActivity : BaseActivity<SuggestionActivityBinding>() {
  private val themeConfig by inject<Preferences>()

  private val stringResolver by inject<Dictionary>()


  /**
   * If the extra is missing this becomes 0, and that 0 is still passed to the fetch.
   */
  private val peopleCapId by lazy {
    intent.extras?.getInt(EXTRA_PEOPLE_CAP_ID) ?: 0
  }

  private val competencyName by lazy {
    intent.extras?.getString(EXTRA_NAME) ?: ""
  }


  private val viewModel by viewModel<SuggestedCompetencyViewModel>()

  private val navigator by inject<Facade>()

  /**
   * Lazy, so it is built on first use in setupRecyclerView. On a tap, a null contentId becomes 0
   * and a null contentType becomes an empty string before the call.
   */
  private val adapter by lazy {
    SuggestedAdapter {
      ContentUtils.openContent(
        appFacade = navigator,
        activity = this,
        isFinish = false,
        externalContentTypeCode =  it.contentType.orEmpty(),
        externalContentId = it.contentId ?: 0
      )
    }
  }



  companion object{
    private const val EXTRA_PEOPLE_CAP_ID = "EXTRA_PEOPLE_CAP_ID"
    private const val EXTRA_NAME = "EXTRA_NAME"

    /**
     * Writes the two extras that peopleCapId and competencyName read back.
     */
    fun launch(
      activity: Activity,
      peopleCapId: Int,
      competencyName: String
    ) {
      Intent(activity, SuggestionActivity::class.java).apply {
        putExtra(EXTRA_PEOPLE_CAP_ID,peopleCapId)
        putExtra(EXTRA_NAME, competencyName)
        activity.startActivity(this)
      }
    }
  }

  override fun createBinding() = SuggestionActivityBinding.inflate(layoutInflater)

  override fun getObservables() = listOf(viewModel)

  //Init views
  override fun initDialogProgress() {
    // The list and its load-state listener are set up here, before any page is submitted.
    super.initDialogProgress()
    setupToolbar()
    setupRecyclerView()
  }
  override fun observeErrors() {
    super.observeErrors()
    // The subscription is made before the fetch call below, so pages from that fetch reach
    // handleSuggested.
    observeLiveData(viewModel.suggestedPage){
      handleSuggested(it)
    }

    viewModel.callbacks.fetchSuggestedContent(themeConfig.getUserId(),peopleCapId)
  }


  /**
   * Functions
   * */
  //Submit paging data to SuggestedAdapter
  private fun handleSuggested(data: PagingData<SuggestedModel>?) {
    // submitData suspends until the next submission, so it runs in lifecycleScope, which cancels
    // it when the activity is destroyed. A null page is ignored.
    lifecycleScope.launch {
      data?.let {
        adapter.submitData(it)
      }
    }
  }
  //Set <Pagination>SuggestedAdapter -> RecyclerView
  private fun setupRecyclerView(){
    binding.suggestionList.let{
      it.adapter = adapter.apply {
        // Runs on every load-state change. The empty state shows only when the source refresh has
        // finished, append has reached the end, and the adapter holds no items, for example a
        // first page with zero rows and no next page. Every other state hides it.
        addLoadStateListener { loadState ->
          //Show refresh loading
          binding.progressBar.visibility = if (loadState.refresh is LoadState.Loading) View.VISIBLE else View.GONE
          //Handle empty state
          if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached && adapter.itemCount < 1) {
            binding.noContentLayout.visibility = View.VISIBLE
            binding.iconNoResult.setImageResource(R.drawable.ic_blank_calendar)
            binding.noContentText.text = stringResolver.getString("no_results_found")
            binding.descriptionText.text = stringResolver.getString("no_matching_content_found")
          } else {
            binding.noContentLayout.visibility = View.GONE
          }
        }
      }
    }
    binding.suggestionList.adapter = adapter
  }
  //Set Toolbar
  private fun setupToolbar(){
    binding.apply {
      //toolbar
      toolbar.title = competencyName


      titleText.text = stringResolver.getString("content_suggestion")
      // The title label uses shade 900 of the theme's grey semantic color.
      titleText.setTextColorHex(
        ColorShades.getShadedHex(
          baseHex = themeConfig.getSemanticColor(
            SemanticColor.GREY
          ), shade = ColorShade.SHADE_900
        )
      )

      //toolbar = backButton
      toolbar.setNavigationIconTint(Color.parseColor(themeConfig.getOnPrimaryColor()))
      //toolbar = topbar
      toolbar.setBackgroundColorHex(themeConfig.getPrimaryColor())

      // Color.parseColor throws IllegalArgumentException if a stored color string cannot be
      // parsed, so the on-primary value must be a valid color string.
      toolbar.setTitleTextColor(Color.parseColor(themeConfig.getOnPrimaryColor()))
      this@SuggestionActivity.setStatusBarStyle(themeConfig.getPrimaryColor())
      //toolbar = navigation onclick
      toolbar.setNavigationOnClickListener { onNavigationClick(it) }


    }
  }
  /**
   * On Listener Method
   * */
  //onNavigationClick
  private fun onNavigationClick(view: View) {
    // Back navigation only closes this screen.
    finish()
  }
}
