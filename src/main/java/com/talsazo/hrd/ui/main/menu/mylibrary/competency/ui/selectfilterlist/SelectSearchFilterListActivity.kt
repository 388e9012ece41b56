/*
 * Lets the user pick one item from a list of ItemListDetail entries passed in through an Intent
 * and returns the choice to the caller as a result. The companion builds the launch Intent;
 * readExtras copies its list into the shared SearchFilterViewModel, and setupViews and
 * setupRecyclerView then build the toolbar, search box and list. Typing in the search box hands
 * the query to the view model's presenter. Each value posted to filterListLiveData is rendered by
 * handleFilterList. Tapping an item sets RESULT_OK with the title and the chosen item, then
 * finishes.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectfilterlist

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.ActivitySelectSearchFilterListBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import viewmodel.SearchFilterViewModel
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.kha.R
import itemlist.ItemListAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Timer
import java.util.TimerTask

class SelectSearchFilterListActivity : BaseActivity<ActivitySelectSearchFilterListBinding>() {

    companion object {
        /**
         * The list is stored as an extra, so ItemListDetail must be Parcelable; readExtras reads
         * it back with getParcelableArrayList.
         */
        fun newIntent(
            activity: Activity,
            title: String,
            itemListDetailList: ArrayList<ItemListDetail>
        ): Intent {
            return Intent(activity, SelectSearchFilterListActivity::class.java).apply {
                putExtra(EXTRAS_TITLE, title)
                putExtra(EXTRAS_FILTER_LIST, itemListDetailList)
            }
        }
        private const val EXTRAS_TITLE = "EXTRAS_TITLE"
        private const val EXTRAS_FILTER_LIST = "EXTRAS_FILTER_LIST"
    }

    /**
     * Holds the pending delayed search. Each keystroke replaces it, so at most one search is
     * waiting at a time.
     */
    private var timer: Timer? = null

    private val preferences by inject<Preferences>()
    private val translations by inject<Dictionary>()
    /**
     * Lazy, so it is first built in setupRecyclerView, after readExtras has set titleText. It
     * receives the title value current at that moment.
     */
    private val itemAdapter by lazy { ItemListAdapter(translations,titleText){
       val intent = Intent().apply {
           putExtra("title", titleText)
           putExtra("filterDetailSelect", it)
       }
        setResult(Activity.RESULT_OK, intent)
        finish()
    } }
    private val searchFilterViewModel by viewModel<SearchFilterViewModel>()
    private var titleText =""

    override fun createBinding() = ActivitySelectSearchFilterListBinding.inflate(layoutInflater)
    override fun getObservables() = listOf(searchFilterViewModel)

    /**
     * The order matters: readExtras must set titleText before setupViews builds the title and
     * before the adapter is first created.
     */
    override fun initDialogProgress() {
        super.initDialogProgress()
        readExtras()
        setupViews()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.rvFilterItem.layoutManager = LinearLayoutManager(this)
        itemAdapter.items = searchFilterViewModel.filterList
        binding.rvFilterItem.adapter = itemAdapter
        binding.progressBar.visibility = View.GONE
    }

    private fun readExtras(){
        intent.extras?.let{
            titleText = it.getString(EXTRAS_TITLE,"")
            // The view model can outlive a recreated activity, so the list is filled only while it
            // is still empty; otherwise every restart would append a second copy.
            if (searchFilterViewModel.filterList.isEmpty()) {
                // A missing extra falls back to an empty list, which handleFilterList later shows
                // as the no-content view.
                searchFilterViewModel.filterList.addAll(it.getParcelableArrayList(EXTRAS_FILTER_LIST)?: ArrayList())
                (searchFilterViewModel.filterListLiveData.value)?.addAll(searchFilterViewModel.filterList)
            }
        }
    }

    /**
     * A null or empty list hides the RecyclerView and shows the no-content layout; any other list
     * reverses that. The progress bar is hidden in both cases.
     */
    private fun handleFilterList(filterListLiveData: ArrayList<ItemListDetail>?) {
        itemAdapter.items = filterListLiveData
        itemAdapter.notifyDataSetChanged()
        binding.progressBar.visibility = View.GONE
        if (filterListLiveData.isNullOrEmpty()) {
            binding.layoutNoContent.visibility = View.VISIBLE
            binding.rvFilterItem.visibility = View.GONE
            // For the query abc this shows the translated "_for" text followed by “abc” in curly
            // quotes. With an empty query only the no-results message appears.
            if (!binding.searchView.query.isNullOrEmpty()) {
                binding.tvKeyword.visibility = View.VISIBLE
                binding.tvKeyword.text =
                    translations.translate("_for") + " " + "“" + binding.searchView.query + "”"
            }
            else{
                binding.tvKeyword.visibility = View.GONE
            }
        } else {
            binding.layoutNoContent.visibility = View.GONE
            binding.rvFilterItem.visibility = View.VISIBLE
        }
    }

    private fun setupViews() {
        binding.run {
            // The key "edit_target" gets a composed title: the target translation is placed into
            // the edit_xx format. Any other key is translated directly.
            val title = if(titleText == "edit_target")String.format(
                translations.translate("edit_xx"),
                translations.translate("target")

            ) else translations.translate(titleText)
            setToolBar(
                toolBar = includeToolBar.toolBar,
                title = title,
                underLineView = includeToolBar.tvTitle
            )
            icIconNoResult.setImageResource(R.drawable.ic_v2_search)
            tvNoContent.text = translations.translate("no_results_suggest")
            searchView.apply {
                // Walk the SearchView's internal layout down to its text field
                val searchTextView =
                    searchView.getChildAt(0) as LinearLayout
                val searchPlate =
                    searchTextView.getChildAt(2) as LinearLayout
                val searchText =
                    searchPlate.getChildAt(1) as LinearLayout
                val editTextIcon = searchText.getChildAt(0) as AutoCompleteTextView
                // The dimension comes back in pixels and is converted with pxToDp before being
                // assigned. TextView.textSize interprets that number as sp.
                val pxSearchIcon = resources.getDimension(R.dimen.text_16)
                editTextIcon.textSize = DisplayHelper(this@SelectSearchFilterListActivity).pxToDp(pxSearchIcon.toInt()).toFloat()
                binding.searchView.queryHint = translations.translate("search")
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(newText: String?): Boolean {
                        // Shows the loading state at once, while the search itself waits for the
                        // delay.
                        binding.progressBar.visibility = View.VISIBLE
                        binding.rvFilterItem.visibility = View.GONE
                        binding.layoutNoContent.visibility = View.GONE
                        // Debounce: only search once typing pauses for 200 ms
                        timer?.cancel()
                        timer = Timer()
                        // TimerTask runs on a background thread, so the search is posted back to
                        // the UI thread.
                        timer?.schedule(object : TimerTask() {
                            override fun run() {
                                runOnUiThread {
                                    searchFilterViewModel.presenter.search(newText)
                                }
                            }
                        }, 200)
                        return true
                    }
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        binding.progressBar.visibility = View.VISIBLE
                        binding.rvFilterItem.visibility = View.GONE
                        searchFilterViewModel.presenter.search(query)
                        // Returning false lets SearchView also perform its default submit
                        // handling.
                        return false
                    }
                })
            }
        }
    }

    override fun observeErrors() {
        super.observeErrors()
        // Every value posted to filterListLiveData, including the results of each search, is
        // rendered through handleFilterList.
        observeLiveData(searchFilterViewModel.filterListLiveData,::handleFilterList)

    }

    override fun onDestroy() {
        // Cancels any pending delayed search so that it cannot run against a destroyed activity.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }
}
