/*
 * Shows the detail screen for one external training request as tabs, using the request id passed
 * in the intent extra to build the view model. Each time the view model's combined list is
 * emitted, updateTab adds or removes fragment pages in a fixed order. The pager adapter and the
 * tab mediator both read the shared pages list, so every change to that list is paired with an
 * adapter notification. Errors stop loading and show a toast, and each value of the submit flow is
 * passed to handleLoading.
 */
package com.talsazo.hrd.ui.main.content.main.externaltraining.detail

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.ExternalTrainingDetailBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.hrd.extension.resolveColor
import com.talsazo.hrd.extension.resolveColorStateList
import com.talsazo.hrd.ui.main.content.main.externaltraining.approvalresult.ApprovalResultFragment
import com.talsazo.hrd.ui.main.content.main.externaltraining.form.ExternalTrainingRequestFormFragment2
import com.talsazo.hrd.ui.main.content.main.externaltraining.information.ExternalTrainingInformationFragment
import com.talsazo.hrd.ui.main.content.main.externaltraining.learningresult.LearningResultFragment
import com.talsazo.hrd.ui.main.content.main.externaltraining.survey.ExternalTrainingSurveyFragment
import com.talsazo.kha.R
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ExternalTrainingDetailActivity : BaseActivity<ExternalTrainingDetailBinding>() {
    init {
        // The OK result is set when the activity is constructed, so a caller that opened it
        // through start gets RESULT_OK for request code 999 on a normal exit.
        setResult(Activity.RESULT_OK)
    }

    override fun createBinding(): ExternalTrainingDetailBinding {
        return ExternalTrainingDetailBinding.inflate(layoutInflater)
    }

    override fun getObservables(): List<ExternalTrainingDetailViewModel> {
        return listOf(
            viewModel
        )
    }

    private val adapter by lazy { PagerAdapter() }
    private val dictionary by inject<Dictionary>()
    /**
     * The extra key is the class's simple name, matching start. A missing intent or extra gives
     * -1, which is passed to the view model as is.
     */
    private val requestId by lazy {
        intent?.getIntExtra(
            ExternalTrainingDetailActivity::class.simpleName,
            -1
        ) ?: -1
    }
    private val preferences by inject<Preferences>()
    /**
     * Live pages in tab order, shared by the adapter, the tab titles and updateTab.
     */
    private val pages = ArrayList<BaseBindingFragment<out ViewBinding>>()

    override fun initDialogProgress() {
        super.initDialogProgress()
        // The adapter must be set before tabMediator.attach(), because TabLayoutMediator throws if
        // the ViewPager2 has no adapter when attached.
        binding.viewPager.adapter = adapter
        binding.tabLayout.tabRippleColor = resolveColorStateList(preferences.themeColor())
        binding.tabLayout.setSelectedTabIndicatorColor(resolveColor(preferences.themeColor()))
        binding.tabLayout.setTabTextColors(
            resolveColor(R.color.real_black),
            resolveColor(preferences.themeColor())
        )
        tabMediator.attach()
        binding.actionBarView.setupActionBar(
            activity = this,
            textTitle = dictionary["external_training"],
            pref = preferences
        )
    }

    override fun observeErrors() {
        // Each collector runs in lifecycleScope until the activity is destroyed.
        lifecycleScope.launch {
            viewModel.errorFlow.asSharedFlow().collectLatest(::showError)
        }
        lifecycleScope.launch {
            viewModel.submitSuccessFlow.collectLatest(::handleLoading)
        }
        lifecycleScope.launch {
            viewModel.combinedListFlow.collectLatest(::updateTab)
        }
    }

    private fun showError(e: Throwable) {
        handleLoading(false)
        Toast.makeText(
            this,
            e.message,
            Toast.LENGTH_LONG
        ).show()
    }

    private val tabMediator by lazy {
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = when (pages.getOrNull(position)) {
                is ApprovalResultFragment -> dictionary["approval_result"]
                is LearningResultFragment -> dictionary["learning_result"]
                is ExternalTrainingRequestFormFragment2 -> dictionary["request_form"]
                is ExternalTrainingInformationFragment -> dictionary["information"]
                else -> dictionary["survey"]
            }
        }
    }

    private val viewModel by viewModel<ExternalTrainingDetailViewModel> {
        parametersOf(requestId)
    }

    // Shows a page for each non-null entry of the list and removes pages whose entry is gone
    private fun updateTab(list: List<Any?>) {
        // New candidates are created on every call, and a candidate's index here is the index read
        // from the view model's list. Candidates whose page already exists are discarded.
        listOf<BaseBindingFragment<out ViewBinding>>(
            ExternalTrainingInformationFragment.newInstance(),
            ExternalTrainingRequestFormFragment2.create(),
            ApprovalResultFragment.create(),
            LearningResultFragment.newInstance(),
            ExternalTrainingSurveyFragment.newInstance()
        ).forEachIndexed { index, newFragment ->
            val fragmentCurrentIndex = pages.indexOfFirst {
                it::class == newFragment::class
            }
            val item = list.getOrNull(index)
            // A page is added only if it is missing and every earlier page is present (pages.size
            // == index), which keeps the fixed order. For example, with [a, null, c], information
            // is added at index 0, and at index 2 pages.size is 1, not 2, so approval result is
            // not added.
            if (item != null && fragmentCurrentIndex == -1 && pages.size == index) {
                pages.add(newFragment)
                adapter.notifyItemInserted(pages.size - 1)
            } else if (item == null && fragmentCurrentIndex != -1) {
                // Removal uses the page's current position, not index, because earlier removals
                // shift positions.
                pages.removeAt(fragmentCurrentIndex)
                adapter.notifyItemRemoved(fragmentCurrentIndex)
            }
        }
    }

    private inner class PagerAdapter :
        FragmentStateAdapter(supportFragmentManager, lifecycle) {
        override fun getItemCount() = pages.size
        /**
         * Ids come from the class name hash, so each fragment class keeps one stable id.
         * containsItem uses the same hash, so FragmentStateAdapter can drop the state of removed
         * pages.
         */
        override fun getItemId(position: Int) = pages[position]::class.java.name.hashCode().toLong()
        override fun containsItem(itemId: Long) =
            pages.any { it::class.java.name.hashCode().toLong() == itemId }
        override fun createFragment(position: Int): BaseBindingFragment<out ViewBinding> {
            // This returns the stored instance, so the object in pages is the one shown.
            return pages[position]
        }

    }

    companion object {
        fun start(
            activity: Activity,
            requestId: Int
        ) {
            activity.startActivityForResult(
                Intent(activity, ExternalTrainingDetailActivity::class.java)
                    .putExtra(ExternalTrainingDetailActivity::class.simpleName, requestId)
                , 999
            )
        }
    }
}
