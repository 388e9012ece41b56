/*
 * Shows one section of a form whose sections are separate fragments sharing one activity-scoped
 * WelreTroFormViewModel. observeErrors asks for section args.sectionNumber once, showSection turns
 * it into header, title and question rows, and Next checks that every required question has an
 * answer before submitting. All section fragments observe the same LiveData, so each value is
 * paired with a section number and only the matching fragment reacts; nextSection also moves a
 * fragment only after it has submitted. Learner and upload questions open pickers through
 * activity-result launchers, and each result becomes the answer of the question noted when the
 * picker opened.
 */
package com.talsazo.hrd.ui.main.content.main.welretro.form

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.DialogWelreTroWarningBinding
import app.ui.binding.FragmentWelreTroFormBinding
import app.welretro.form.WelreTroAdapter
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.copyUriToFile
import com.talsazo.core.utils.extension.getDisplayName
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.model.response.success.account.OmProfile
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroQuestionResponse
import com.talsazo.hrd.data.model.response.success.welretro.WelreTroSectionResponse
import com.talsazo.hrd.data.model.ui.welretro.WelreTroChoiceModel
import com.talsazo.hrd.data.model.ui.welretro.WelreTroFormModel
import com.talsazo.hrd.data.model.ui.welretro.WelreTroQuestionModel
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.ui.main.content.main.welretro.form.addlearner.WelreTroAddLearnerActivity
import com.talsazo.hrd.ui.main.content.main.welretro.form.dialog.ConfirmDialog
import com.talsazo.hrd.ui.main.content.main.welretro.form.dialog.ProfileDialog
import com.talsazo.hrd.ui.main.content.main.welretro.form.dialog.SkipWarningDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * One section of the learning-request form in WelreTroFormActivity's navHost: the form's
 * description, the section's questions and the next button, which sends the section's answers
 * and opens the section the answer names (toWelreTroFormFragment), or ends the form after the last.
 */
class WelreTroFormFragment : BaseBindingFragment<FragmentWelreTroFormBinding>(), WelreTroFormView {

    private val dict by inject<Dictionary>()
    private val pref by inject<Preferences>()

    /** The activity's view model (made with the form's ids), shared by every section. */
    private val viewModel by sharedViewModel<WelreTroFormViewModel>()

    private val args by lazy { WelreTroFormFragmentArgs.fromBundle(arguments ?: Bundle()) }

    /**
     * Built on first use with this fragment as its WelreTroFormView, so the rows' buttons call
     * back into the methods below.
     */
    private val adapter by lazy { WelreTroAdapter(dict, pref, this) }

    /** The section's questions as the server gave them, with the answers the rows write. */
    private var questions = listOf<Pair<WelreTroQuestionResponse, WelreTroQuestionModel>>()

    /** Set when this section's answers were sent, so only its own answer moves the form on. */
    private var isSubmitted = false

    /** The learner question whose picker is open. */
    private var learnerQuestion: WelreTroQuestionModel? = null

    private val learnerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val question = learnerQuestion ?: return@registerForActivityResult
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val picked = result.data?.getSerializableExtra(WelreTroAddLearnerActivity.EXTRA_RESULT) as? List<OmProfile>
            ?: return@registerForActivityResult
        // The existing answer keeps only its OmProfile items, and picked profiles whose id is
        // already there are skipped: current ids [3, 5] and picked [5, 8] give [3, 5, 8].
        val current = (question.answer as? List<*>)?.filterIsInstance<OmProfile>().orEmpty()
        question.answer = current + picked.filter { new -> current.none { it.id == new.id } }
        // Redraws every row so the learner row shows the new list.
        adapter.notifyDataSetChanged()
    }

    /** The upload question whose file picker is open. */
    private var uploadQuestion: WelreTroQuestionModel? = null

    private val fileLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val context = context ?: return@registerForActivityResult
        // A null uri, as after a cancelled pick, or a null copy ends here with no upload.
        val file = uri?.copyUriToFile(context, true) ?: return@registerForActivityResult
        // The display name is used when there is one, else the copied file's name; the stored file
        // comes back later through uploadedFile.
        viewModel.uploadFile(file, uri.getDisplayName(context) ?: file.name, context.contentResolver.getType(uri))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentWelreTroFormBinding.inflate(inflater, container, false)

    /** The activity shows the view model's errors. */
    override fun getErrorSources(): List<BaseViewModel>? = null

    override fun initViews() {
        binding.recyclerView.adapter = adapter
        binding.btnNext.text = dict["next"]
        binding.btnNext.setBackgroundTintHex(pref.getThemeColor())
        binding.btnNext.setOnThrottledClickListener { submit() }
    }

    override fun observeErrors() {
        super.observeErrors()
        // The shared LiveData may hold another section's value, or deliver this one again; the
        // number check and questions.isEmpty() keep rows from being rebuilt over answers already
        // typed.
        observe(viewLifecycleOwner, viewModel.section) { (number, section) -> if (number == args.sectionNumber && questions.isEmpty()) showSection(section) }
        // isSubmitted keeps a value left in nextSection from moving a fragment that has not
        // submitted, such as one returned to with Back.
        observe(viewLifecycleOwner, viewModel.nextSection) { (number, next) -> if (number == args.sectionNumber && isSubmitted) moveOn(next) }
        // An uploaded file becomes an answer only while an upload pick is pending, and clearing
        // uploadQuestion makes a repeated delivery do nothing.
        observe(viewLifecycleOwner, viewModel.uploadedFile) { uploaded ->
            uploadQuestion?.let { it.answer = uploaded; uploadQuestion = null; adapter.notifyDataSetChanged() }
        }
        // Loads only the first time; a view rebuilt while questions are held keeps them and the
        // adapter's rows.
        if (questions.isEmpty()) viewModel.loadSection(args.sectionNumber)
    }

    private fun showSection(section: WelreTroSectionResponse) {
        val form = WelreTroFormModel.from(section.form)
        // Each server question is paired with a model seeded from its answer, and the rows edit
        // the model.
        questions = section.questionList.orEmpty().map { it to it.toModel() }
        val rows = arrayListOf<WelreTroAdapter.Row>()
        if (form.description.isNotBlank()) rows.add(WelreTroAdapter.Row.Header(form))
        section.name?.takeIf { it.isNotBlank() }?.let { rows.add(WelreTroAdapter.Row.Title(it)) }
        questions.forEachIndexed { index, (question, model) ->
            rows.add(WelreTroAdapter.Row.Title("${question.questionNumber ?: (index + 1)}. ${question.name.orEmpty()}"))
            // A missing question type becomes 0.
            rows.add(WelreTroAdapter.Row.Question(question.type ?: 0, model))
        }
        adapter.rows = rows
        // Opened at a question (questionNumber): the list starts at its title.
        rows.indexOfFirst { it is WelreTroAdapter.Row.Title && it.text.startsWith("${args.questionNumber}. ") }
            .takeIf { args.questionNumber > 0 && it >= 0 }?.let { binding.recyclerView.scrollToPosition(it) }
    }

    /** Sends the answers, once every question that is not optional has one; else names the ones left. */
    private fun submit() {
        // A question counts as missing when it is not optional and its answer is null, blank text
        // or an empty collection, numbered the same way as its title.
        val unanswered = questions.withIndex().filter { (_, pair) -> !pair.second.isOptional && pair.second.answer.isEmptyAnswer() }
            .map { (index, pair) -> pair.first.questionNumber ?: (index + 1) }
        if (unanswered.isNotEmpty()) {
            // Nothing is sent while any required question is missing.
            SkipWarningDialog(unanswered).show(childFragmentManager, null)
            return
        }
        val answers = HashMap<String, Any?>()
        // Keyed by the question's key, else its id as text; optional questions are sent as they
        // stand, null included.
        questions.forEach { (question, model) -> answers[question.key ?: question.id.toString()] = model.answer }
        // Set before the call so the reply arriving through nextSection is accepted by this
        // fragment.
        isSubmitted = true
        viewModel.submitSection(args.sectionNumber, answers)
    }

    private fun moveOn(nextSectionNumber: Int?) {
        // Cleared first so the same nextSection value cannot move this fragment twice.
        isSubmitted = false
        if (nextSectionNumber != null) {
            // Each following section opens as a new fragment on the navigation back stack.
            findNavController().navigate(WelreTroFormFragmentDirections.toWelreTroFormFragment(sectionNumber = nextSectionNumber))
        } else {
            // With no next section the form is done: the activity reports RESULT_OK and closes.
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    override fun navigateBack() {
        // The upload row's button: the file picked is stored, then it is the question's answer.
        uploadQuestion = questions.firstOrNull { it.first.type == UPLOAD }?.second
        // The picker accepts any MIME type.
        fileLauncher.launch("*/*")
    }

    override fun showRequestStatus(recommendedDays: Int) {
        // The recommend_request_xx_days text is filled in with the day count by String.format.
        ConfirmDialog(
            binding = DialogWelreTroWarningBinding.inflate(layoutInflater),
            title = dict["warning"],
            description = String.format(dict["recommend_request_xx_days"], recommendedDays),
            rightButtonText = dict["ok"],
        ).show()
    }

    override fun showSelectedLearners(selectedIds: List<Int>, maxSelect: Int?) {
        // Only the first learner-type question of the section receives the picked learners.
        learnerQuestion = questions.firstOrNull { it.first.type == LEARNER }?.second
        // The form type id comes from the activity's intent, -1 when absent; a null maxSelect is
        // passed as 0.
        WelreTroAddLearnerActivity.start(
            requireActivity(),
            requireActivity().intent.getIntExtra("REQUEST_FORM_TYPE_ID", -1),
            learnerLauncher,
            maxSelect ?: 0,
            selectedIds.toMutableList()
        )
    }

    override fun checkLearnerAvailability(profile: OmProfile, onRemove: (Int) -> Unit) {
        // The learner's name joins first and last name, skipping nulls; removal runs only when the
        // profile has an id.
        ConfirmDialog(
            binding = DialogWelreTroWarningBinding.inflate(layoutInflater),
            title = dict["delete_learner"],
            description = listOfNotNull(profile.firstName, profile.lastName).joinToString(" "),
            leftButtonText = dict["cancel"],
            rightButtonText = dict["delete"],
            rightButtonAction = { profile.id?.let(onRemove) },
        ).show()
    }

    override fun showLearnerProfile(profile: OmProfile) {
        ProfileDialog(profile).show(childFragmentManager, null)
    }

    /**
     * Null, blank text or an empty collection counts as empty; any other value, such as 0, counts
     * as an answer.
     */
    private fun Any?.isEmptyAnswer() = this == null || (this is String && isBlank()) || (this is Collection<*> && isEmpty())

    /**
     * Missing flags default to editable, not optional and a maxSelect of 0.
     */
    private fun WelreTroQuestionResponse.toModel() = WelreTroQuestionModel(
        answer = answer,
        choice = choiceList.orEmpty().map { WelreTroChoiceModel.from(it) },
        maxSelect = maxSelect ?: 0,
        key = key,
        isEditable = isEditable ?: true,
        isOptional = isOptional ?: false,
    )

    /**
     * Question types that navigateBack and showSelectedLearners use to find the question a picker
     * fills.
     */
    companion object {
        /** The question type of the learners a request is for. */
        private const val LEARNER = 30

        /** The question type answered with an uploaded file. */
        private const val UPLOAD = 20
    }
}
