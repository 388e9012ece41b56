/*
 * Shows a searchable, paged list of learners for a request form type, lets the user tick learners,
 * and returns the ticked ones to the caller. The caller opens it through start with a form type
 * id, a maximum and a list of ids, and reads EXTRA_RESULT back through its result launcher. Search
 * text goes to the view model, whose page stream feeds the adapter, while the adapter's check
 * callback updates selectedLearners and then the add button. The button works only for one to
 * maximum picks, and a result is set only when the picked ids differ from those passed in.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form.addlearner

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.hideKeyboard
import com.talsazo.core.utils.extension.textInputChangesFlow
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.content.main.welretro.form.addlearner.viewmodel.AddLearnerViewModel
import com.talsazo.kha.R
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.AddLearnerBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.config2.Preferences
import app.dictionary.Dictionary

/**
 * Add learner
 */
class WelreTroAddLearnerActivity : BaseActivity<AddLearnerBinding>() {

    private val appSettings: Preferences by inject()
    private val localizer: Dictionary by inject()

    private val viewModel: AddLearnerViewModel by viewModel()
    /**
     * Last query sent to the view model; an empty string means the unfiltered list was requested.
     */
    private var searchText = ""
    /**
     * Learners ticked in this screen; it starts empty and is not filled from
     * selectedLearnerCounts.
     */
    private val selectedLearners = arrayListOf<OmProfile>()
    /**
     * Falls back to -1 when the intent or the extra is missing.
     */
    private val requestFormTypeId: Int by lazy { intent?.getIntExtra(EXTRA_REQUEST_FORM_TYPE_ID, -1) ?: -1 }
    /**
     * With the -1 fallback no selection count can satisfy the check in updateSubmitButton, so the
     * button stays disabled.
     */
    private val maxSelectedLearners: Int by lazy { intent?.getIntExtra(EXTRA_MAX_SELECTED_LEARNER, -1) ?: -1 }
    private val selectedLearnerCounts: List<Int> by lazy { intent?.getIntArrayExtra(EXTRA_SELECTED_LEARNER_COUNT)?.toList() ?: mutableListOf() }
    /**
     * Created on first use and given its own mutable copy of the ids passed in, so changes inside
     * the adapter do not alter selectedLearnerCounts.
     */
    private val adapter: LearnerSelectAdapter by lazy {
        LearnerSelectAdapter(
            appSettings,
            selectedLearnerCounts.toMutableList()
        ) { learner, isChecked ->
            if (!isChecked) {
                // Matched by id rather than by reference, so a learner object re-created by a page
                // reload still removes the stored entry.
                val index = selectedLearners.indexOfFirst { it.id == learner.id }
                if (index != -1) selectedLearners.removeAt(index)
            } else {
                selectedLearners.add(learner)
            }
            updateSubmitButton()
        }
    }

    override fun createBinding(): AddLearnerBinding = AddLearnerBinding.inflate(layoutInflater)

    override fun getObservables(): List<BaseViewModel> = listOf(viewModel)

    /**
     * Views and search are wired after the base setup has run.
     */
    override fun initDialogProgress() {
        super.initDialogProgress()

        setupViews()
        setupSearch()
    }

    override fun observeErrors() {
        super.observeErrors()
        // submitData is a suspend function, so each new page stream is handed to the adapter
        // inside a coroutine on the lifecycle scope.
        observe(viewModel.learnerPages) {
            lifecycleScope.launch {
                it?.let {
                    adapter.submitData(it)
                }
            }
        }
    }

    private fun setupViews() {
        setToolBar(
            binding.toolbar.toolBar,
            localizer.translate("add_learner")
        )

        binding.nameIdEmail.text = "${localizer.translate("name")}/${localizer.translate("id")}/${localizer.translate("email")}"
        binding.searchInput.hint = "${localizer.translate("search")} ${localizer.translate("name")} / ${localizer.translate("user_id")}"

        binding.learnerList.adapter = adapter.apply {
            // A refresh is reported finished once its page is shown: with items it scrolls back to the top, and either way it hides the loading view
            lifecycleScope.launch {
                // Only the refresh state is watched, and distinctUntilChanged lets each refresh
                // trigger once when it turns NotLoading, so loading further pages does not jump
                // back to the top.
                loadStateFlow
                    .map { it.refresh }
                    .distinctUntilChanged()
                    .filter { it is LoadState.NotLoading }
                    .collectLatest {
                        if (itemCount > 0) retryAction()
                        else binding.loadingView.showContent()
                    }
            }
        }
        updateSubmitButton()
    }

    // Unregisters itself from page updates, scrolls back to the top and hides the loading view
    private var retryAction: () -> Unit = {
        loadLearnerPages()
        binding.learnerList.scrollToPosition(0)
        binding.loadingView.showContent()
    }

    private fun loadLearnerPages() {
        adapter.removeOnPagesUpdatedListener(retryAction)
    }

    private fun setupSearch() {
        // An empty query always reloads the unfiltered list, while a non-empty one reloads from
        // page 1 only when it differs from searchText; for example "ann" followed by "ann " trims
        // to the same text and sends nothing.
        val search: (String) -> Unit = { query ->
            if (query.isNotEmpty()) {
                if (query != searchText) {
                    searchText = query
                    binding.loadingView.showLoading()
                    viewModel.searchLearners(requestFormTypeId, 1, searchText)
                }
            } else {
                searchText = ""
                binding.loadingView.showLoading()
                viewModel.searchLearners(requestFormTypeId, 1, null)
            }
        }
        // Tapping the clear icon empties the field, which the text flow turns into an empty query
        // and an unfiltered reload.
        binding.searchLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        binding.searchLayout.setEndIconDrawable(R.drawable.ic_v2_close)
        // Typing "abc" within one second produces a single search for "abc".
        binding.searchInput.textInputChangesFlow()
            .debounce(1000L)
            .onEach { search.invoke(it.toString().trim()) }
            .launchIn(lifecycleScope)
        // The keyboard search action skips the one-second wait; if the debounced text later
        // arrives unchanged, the searchText check stops a second request.
        binding.searchLayout.editText?.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard()
                search.invoke(textView.text.toString().trim())
                true
            } else false
        }
    }

    /**
     * Recomputes the label count and the enabled look each time a learner is ticked or unticked.
     */
    private fun updateSubmitButton() = binding.addButton.apply {
        text = "${localizer.translate("add_learner")} (${selectedLearners.count()})"
        // For example, with a maximum of 3, picks of 1 to 3 enable the button, while 0 or 4
        // disable it.
        if (selectedLearners.isNotEmpty() && selectedLearners.count() <= maxSelectedLearners) {
            setTextColorRes(R.color.white)
            setBackgroundTintHex(appSettings.getThemeColor())
            setOnClickListener {
                // Ids are sorted and then compared, so passing [7, 2] and picking [2, 7] finishes
                // without setting a result; learners with a null id are left out of the
                // comparison.
                if (selectedLearnerCounts.sorted() != selectedLearners.mapNotNull { it.id }.sorted()) {
                    setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, selectedLearners))
                }
                finish()
            }
        } else {
            setTextColorRes(R.color.global_color_neutral_grey_500)
            setBackgroundTintRes(R.color.global_color_neutral_grey_400)
            // Removing the listener makes the grey button inert instead of only looking disabled.
            setOnClickListener(null)
        }
    }

    companion object {

        /**
         * Public so that the caller can read the picked learners from the returned intent.
         */
        const val EXTRA_RESULT = "EXTRA_RESULT"
        private const val EXTRA_REQUEST_FORM_TYPE_ID = "EXTRA_REQUEST_FORM_TYPE_ID"
        private const val EXTRA_SELECTED_LEARNER_COUNT = "EXTRA_SELECTED_LEARNER_COUNT"
        private const val EXTRA_MAX_SELECTED_LEARNER = "EXTRA_MAX_SELECTED_LEARNER"

        fun start(
            activity: Activity,
            requestFormTypeId: Int,
            activityResultLauncher: ActivityResultLauncher<Intent>,
            maxSelectedLearner: Int,
            selectedLearnerCount: MutableList<Int>
        ) {
            val intent = Intent(activity, WelreTroAddLearnerActivity::class.java)
                .putExtra(EXTRA_REQUEST_FORM_TYPE_ID, requestFormTypeId)
                .putExtra(EXTRA_MAX_SELECTED_LEARNER, maxSelectedLearner)
                .putExtra(EXTRA_SELECTED_LEARNER_COUNT, selectedLearnerCount.toIntArray())
            // Launched through the caller's launcher, so the result comes back to the callback
            // that the caller registered.
            activityResultLauncher.launch(intent)
        }
    }
}
