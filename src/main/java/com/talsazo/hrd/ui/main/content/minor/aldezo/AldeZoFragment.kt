/*
 * Shows one section of a Likert survey in a RecyclerView, picking the section by the "section"
 * navigation argument. The view model is obtained with Koin's sharedViewModel, so it is shared
 * with the host activity. Its sections stream is observed and passed through mapItems, which trims
 * the list before handing it to the adapter. When a question is answered, the adapter calls back
 * into this fragment, and the answer goes to the view model together with the same section index.
 */
package com.talsazo.hrd.ui.main.content.minor.aldezo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.config2.Preferences
import app.dictionary.Dictionary
import app.survey.likert.AldeZoQuestion
import app.survey.likert.AldeZoSection
import app.ui.binding.FragmentAldeZoBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.ui.main.content.minor.aldezo.viewmodel.AldeZoViewModel
import aldezo.LikertAdapter
import aldezo.SurveyItem
import aldezo.SurveyListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AldeZoFragment : BaseBindingFragment<FragmentAldeZoBinding>(), SurveyListener {

    private val adapter: LikertAdapter by lazy {
        LikertAdapter(repository, this, cache).apply {
            // PREVENT stops the RecyclerView from restoring saved scroll state into this adapter
            // until the policy changes.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        }
    }

    private val navArgs by navArgs<AldeZoFragmentArgs>()

    private val repository: Dictionary by inject()

    private val cache: Preferences by inject()

    /**
     * Read once and then fixed for this fragment instance; it is 0 when no argument was passed.
     */
    private val sectionIndex: Int by lazy { navArgs.section }

    private val viewModel: AldeZoViewModel by sharedViewModel()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragmentAldeZoBinding.inflate(inflater, container, false)

    /**
     * Tags the answer with this fragment's section index so the shared view model knows which
     * section it belongs to.
     */
    override fun onQuestionAnswered(question: AldeZoQuestion) =
        viewModel.submitAnswer(question, sectionIndex)

    override fun getErrorSources(): List<BaseViewModel> = emptyList()

    override fun initViews() {
        with(viewBinding.recyclerView) {
            // Without an animator, the list changes from submitList are applied without item
            // animations.
            itemAnimator = null
            adapter = this@AldeZoFragment.adapter
        }
    }

    override fun observeErrors() = with(viewModel) {
        observe(sections, ::mapItems)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Shows the selected section followed by its questions, or all items when that section is missing.
    private fun mapItems(items: List<SurveyItem>?) {
        if (items != null) {
            // Only AldeZoSection items are counted, so sectionIndex 1 on [S0, q, S1, q] selects
            // S1.
            val sections = items.filterIsInstance<AldeZoSection>()
            val section = sections.getOrNull(sectionIndex)
            if (section != null) {
                // The list puts the section header first, then its questions, for example [S1,
                // S1q1, S1q2].
                val sectionItems = mutableListOf<SurveyItem>(section)
                    .apply { addAll(section.question) }
                adapter.submitList(sectionItems)
                return
            }
        }
        // A null emission clears the list rather than keeping stale rows.
        adapter.submitList(items ?: emptyList())
    }
}
