/*
 * Presents a screen of competency selectors whose mode is set by the title extra. As a filter form
 * it returns the chosen CompetencyFilterSelected with RESULT_OK. With "select_new_target" it
 * gathers a competency and a target level and submits them, and with "edit_target" it changes the
 * target level of an existing competency; a save reported through the userDetail or result
 * LiveData finishes with result code 999. Each selector opens a picker through the one
 * filterLauncher, and onFilterResult routes the pick back by the picker's "title" extra. Picks are
 * held in filterSelected, addRequest or targetLevelRequest, depending on the mode.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectbox

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.SelectTypeFilterBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.content.ContentUtils
import com.talsazo.core.utils.extension.createChipText
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.extension.observe
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setStrokeRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.AddNewCompetencyDetailRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.AddNewCompetencyRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.CompetencyFilterSelected
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.EditCompetencyTargetLevelRequest
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.UserCompetencyDetail
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectbox.viewmodel.CompetencySelectBoxViewModel
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectfilterlist.SelectSearchFilterCheckBoxListActivity
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectfilterlist.SelectSearchFilterListActivity
import com.talsazo.hrd.util.CompetencyEntityType
import com.talsazo.kha.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectBoxActivity : BaseActivity<SelectTypeFilterBinding>() {

    companion object {
        /**
         * Builds the launch intent. The extra keys here must match the ones readIntentExtras reads
         * back. The title doubles as the mode switch ("edit_target", "select_new_target", "filter"
         * or any other filter title), and only the entity types in filterTypeList get their
         * section shown and loaded.
         */
        fun createIntent(
            activity: Activity,
            title: String,
            confirmText: String,
            showReset: Boolean,
            userId: Int,
            filterTypeList: ArrayList<CompetencyEntityType>,
            filterSelected: CompetencyFilterSelected? = null,
            filterCompetencySelected: UserCompetencyDetail? = null

            ): Intent {
            // The filter and competency extras may be null; readIntentExtras then falls back to an
            // empty CompetencyFilterSelected and leaves competencyToEdit null.
            val intent = Intent(activity, SelectBoxActivity::class.java)
            intent.putExtra("EXTRAS_TITLE", title)
            intent.putExtra("EXTRAS_CONFIRM_TEXT", confirmText)
            intent.putExtra("EXTRAS_IS_SHOW_RESET", showReset)
            intent.putExtra("EXTRAS_TYPE_LIST", filterTypeList)
            intent.putExtra("EXTRAS_FILTER_SELECTED", filterSelected)
            intent.putExtra("EXTRAS_COMPETENCY_EDIT", filterCompetencySelected)
            intent.putExtra("EXTRAS_USER_ID", userId)
            return intent
        }
    }

    private val appConfig: Preferences by inject()
    private val strings: Dictionary by inject()
    private val viewModel: CompetencySelectBoxViewModel by viewModel()

    /**
     * Filled by readIntentExtras; until then these hold empty defaults that setupViews would treat
     * as a plain filter screen with no confirm text.
     */
    private var userId = 0
    private var title = ""
    private var confirmText = ""
    private var showReset = false
    /**
     * Filter state that is edited in place by onFilterResult and the date handlers, returned whole
     * on confirm, and replaced by a fresh empty instance on reset.
     */
    private var filterSelected = CompetencyFilterSelected(ItemListDetail())
    private val filterTypeList = ArrayList<CompetencyEntityType>()
    /**
     * Set only when an existing competency is passed in. In edit mode its name is shown read-only,
     * and its competency id is used to ask for proficiency levels.
     */
    private var competencyToEdit: UserCompetencyDetail? = null
    /**
     * Stays null unless competencyToEdit was supplied; the edit-mode done button sends nothing
     * while it is null.
     */
    private var targetLevelRequest : EditCompetencyTargetLevelRequest? = null
    /**
     * Holds the competency id and target level for a new target; 0 in either field means "not
     * chosen yet", which keeps the done button disabled.
     */
    private var addRequest: AddNewCompetencyDetailRequest = AddNewCompetencyDetailRequest(0, 0)

    override fun createBinding(): SelectTypeFilterBinding {
        return SelectTypeFilterBinding.inflate(layoutInflater)
    }

    override fun getObservables(): List<BaseViewModel> {
        return listOf(viewModel)
    }

    /**
     * Reads the extras before building the views, because setupViews branches on title and shows
     * values from filterSelected and competencyToEdit.
     */
    override fun initDialogProgress() {
        super.initDialogProgress()
        readIntentExtras()
        setupViews()
    }

    /**
     * Sets labels, current values, styling and click handlers for every selector. Visibility is
     * set here only for the edit-target fields; the other sections are shown by observeErrors
     * according to filterTypeList.
     */
    private fun setupViews() {
        // 🔥 PENYESUAIAN TITLE TOOLBAR
        val displayTitle =
            if (title == "edit_target") {
                val proficiency =
                    strings.translate("target")

                // In edit mode the toolbar title becomes the translated "edit_xx" pattern filled
                // with the translated word "target"; in every other mode the title key is
                // translated directly.
                String.format(
                    strings.translate("edit_xx"),
                    proficiency
                )
            } else {
                strings.translate(title)
            }

        setToolBar(
            binding.toolBarInclude.toolBar,
            displayTitle,
            underLineView = binding.toolBarInclude.tvTitle
        )

        // ================= COMPETENCY =================
        binding.competencyLayout.nameText.text =
            strings.translate("competency")

        // In edit mode the competency cannot be changed, so the field is drawn greyed and gets no
        // click listener. It shows the edited competency's name, or the "select competency" prompt
        // if that name is null.
        if (title == "edit_target") {

            binding.competencyLayout.root.visibility = View.VISIBLE

            binding.competencyLayout.tvSelectFilter.apply {
                setTextColorRes(R.color.global_color_neutral_grey_500)
                setStrokeRes(
                    width = 3,
                    strokeColorRes = R.color.gray,
                    fillColorRes = R.color.global_color_neutral_grey_200
                )
            }

            binding.competencyLayout.tvSelectFilter.text =
                strings.translate(
                    competencyToEdit?.competency?.name
                        ?: String.format(
                            strings.translate("select_xx"),
                            strings.translate("competency").lowercase()
                        )
                )

        } else {

            // In other modes the competency picker is fed from typeItems; if that list has not
            // arrived yet, the picker opens with an empty list.
            binding.competencyLayout.tvSelectFilter.apply {
                setStrokeRes(
                    width = 3,
                    strokeColorRes = R.color.gray,
                    fillColorRes = R.color.white
                )
            }

            binding.competencyLayout.tvSelectFilter.text =
                String.format(
                    strings.translate("select_xx"),
                    strings.translate("competency").lowercase()
                )

            binding.competencyLayout.tvSelectFilter.setOnThrottledClickListener {
                filterLauncher.launch(
                    SelectSearchFilterListActivity.newIntent(
                        this,
                        "competency",
                        (viewModel.typeItems.value ?: arrayListOf())
                    )
                )
            }
        }

        // ================= CONTENT TYPE =================
        binding.contentTypeListLayout.nameText.text =
            strings.translate("content_type")

        // A null contentType means no content-type filter, so the label falls back to
        // "select_all", passed through normalizeContentType before translation.
        binding.contentTypeListLayout.tvSelectFilter.text =
            strings.translate(
                ContentUtils.normalizeContentType(
                    filterSelected.contentType ?: "select_all"
                )
            )

        binding.contentTypeListLayout.tvSelectFilter.apply {
            setStrokeRes(
                width = 3,
                strokeColorRes = R.color.gray,
                fillColorRes = R.color.white
            )

            setOnThrottledClickListener {
                filterLauncher.launch(
                    SelectSearchFilterListActivity.newIntent(
                        this@SelectBoxActivity,
                        "content_type",
                        (viewModel.roleItems.value ?: arrayListOf())
                    )
                )
            }
        }

        // ================= PROFICIENCY =================
        binding.proficiencyLevelLayout.nameText.text =
            strings.translate("proficiency_level")

        // Each filter label shows the stored selection's name, or "select_all" when nothing is
        // selected.
        binding.proficiencyLevelLayout.tvSelectFilter.text =
            strings.translate(
                filterSelected.proficiencyLevel?.name ?: "select_all"
            )

        binding.proficiencyLevelLayout.tvSelectFilter.apply {
            setTextColorRes(R.color.black)
            setStrokeRes(
                width = 3,
                strokeColorRes = R.color.gray,
                fillColorRes = R.color.white
            )

            setOnThrottledClickListener {
                filterLauncher.launch(
                    SelectSearchFilterListActivity.newIntent(
                        this@SelectBoxActivity,
                        "proficiency_level",
                        (viewModel.proficiencyItems.value ?: arrayListOf())
                    )
                )
            }
        }

        // ================= TARGET PROFICIENCY =================
        binding.targetProficiencyLayout.nameText.text =
            strings.translate("target_proficiency_level")

        // The target-level field is active at once only in edit mode. Its picks come back under
        // the "edit_target" title, so they update targetLevelRequest and leave addRequest
        // untouched.
        if (title == "edit_target") {


            binding.targetProficiencyLayout.root.visibility = View.VISIBLE

            // A missing target level gives an empty key to translate instead of a prompt.
            binding.targetProficiencyLayout.tvSelectFilter.text =
                strings.translate(competencyToEdit?.targetProficiencyLevel?.name ?: "")

            binding.targetProficiencyLayout.tvSelectFilter.apply {
                setTextColorRes(R.color.black)
                setStrokeRes(
                    width = 3,
                    strokeColorRes = R.color.gray,
                    fillColorRes = R.color.white
                )
                setOnThrottledClickListener {
                    filterLauncher.launch(
                        SelectSearchFilterListActivity.newIntent(
                            this@SelectBoxActivity,
                            "edit_target",
                            (viewModel.proficiencyItems.value ?: arrayListOf())
                        )
                    )
                }
            }
        } else {
            // Outside edit mode the field shows a prompt and stays disabled until a competency has
            // been chosen; bindTargetProficiencyField decides this from addRequest.competencyId.
            binding.targetProficiencyLayout.tvSelectFilter.text =
                String.format(
                    strings.translate("select_xx"),
                    strings.translate("target_proficiency_level").lowercase()
                )
            bindTargetProficiencyField()
        }

        // ================= GROUP =================
        binding.competencyGroupLayout.nameText.text =
            strings.translate("competency_group")

        // Competency group is the only multi-select: its picker gets the current group so it can
        // preselect it, and it returns a list of ids as well as one item.
        binding.competencyGroupLayout.tvSelectFilter.text =
            strings.translate(
                filterSelected.competencyGroup?.name ?: "select_all"
            )

        binding.competencyGroupLayout.tvSelectFilter.apply {
            setStrokeRes(
                width = 3,
                strokeColorRes = R.color.gray,
                fillColorRes = R.color.white
            )

            // The picker receives categoryItems, which handleCompetencyGroupFilterList has already
            // prefixed with a "select_all" entry.
            setOnThrottledClickListener {
                filterLauncher.launch(
                    SelectSearchFilterCheckBoxListActivity.createIntent(
                        this@SelectBoxActivity,
                        "competency_group",
                        (viewModel.categoryItems.value ?: arrayListOf()),
                        filterSelected.competencyGroup
                    )
                )
            }
        }

        // ================= TYPE =================
        binding.competencyTypeLayout.nameText.text =
            strings.translate("competency_type")

        // The competency type picker is fed from levelItems, which handleCompetencyTypeFilterList
        // prefixes with a "select_all" entry.
        binding.competencyTypeLayout.tvSelectFilter.text =
            strings.translate(
                filterSelected.competencyType?.name ?: "select_all"
            )

        binding.competencyTypeLayout.tvSelectFilter.apply {
            setStrokeRes(
                width = 3,
                strokeColorRes = R.color.gray,
                fillColorRes = R.color.white
            )

            setOnThrottledClickListener {
                filterLauncher.launch(
                    SelectSearchFilterListActivity.newIntent(
                        this@SelectBoxActivity,
                        "competency_type",
                        (viewModel.levelItems.value ?: arrayListOf())
                    )
                )
            }
        }

        // ================= BUTTON =================
        binding.btnDone.text =
            strings.translate(confirmText)

        // The title picks the done-button behaviour. A new target submits addRequest, an edit
        // submits targetLevelRequest, and every other title returns the filter to the caller.
        when {
            // Starts disabled, because addRequest is still (0, 0); onFilterResult and the list
            // observers call updateDoneButton again as choices arrive.
            title == "select_new_target" -> {
                updateDoneButton()
            }
            // Shows the progress dialog and sends the edit. The screen closes only when
            // handleUpdateSuccess or handleNewCompetencyDetail observes a result.
            title == "edit_target" -> {
                binding.btnDone.apply {
                    setTextColorRes(R.color.white)
                    setBackgroundTintHex(appConfig.getPrimaryColor())
                    setOnThrottledClickListener {
                        dialogProgress.show()
                        targetLevelRequest?.let { viewModel.inputs.editTargetLevel(it) }
                    }
                }
            }
            else -> {
                // Filter mode returns the whole filterSelected under "filterCompetencySelected",
                // with the title so the caller can tell which screen answered.
                binding.btnDone.apply {
                    setTextColorRes(R.color.white)
                    setBackgroundTintHex(appConfig.getPrimaryColor())
                    setOnThrottledClickListener {
                        val intent = Intent()
                        intent.putExtra("title", title)
                        intent.putExtra("filterCompetencySelected", filterSelected)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Copies the launch extras into fields. If the intent has no extras at all, every field keeps
     * its default.
     */
    private fun readIntentExtras() {
        intent.extras?.apply {
            title = getString("EXTRAS_TITLE").orEmpty()
            // Falls back to the stored user id only when the extra is absent; createIntent always
            // sets it.
            userId = getInt("EXTRAS_USER_ID", appConfig.getUserId())
            confirmText = getString("EXTRAS_CONFIRM_TEXT").orEmpty()
            showReset = getBoolean("EXTRAS_IS_SHOW_RESET")
            filterSelected = getParcelable("EXTRAS_FILTER_SELECTED")
                ?: CompetencyFilterSelected(ItemListDetail())

            // Appends to the existing list instead of replacing it. A missing list adds nothing,
            // and then observeErrors shows no sections.
            filterTypeList.addAll(
                getParcelableArrayList("EXTRAS_TYPE_LIST") ?: arrayListOf()
            )
            // Builds the edit request from the competency being edited. For example, an entry with
            // id 5, competency id 12 and target level 3 gives
            // EditCompetencyTargetLevelRequest(userId, 5, TargetLevel(3, 12)). Missing parts
            // become 0.
            competencyToEdit = getParcelable("EXTRAS_COMPETENCY_EDIT")
            competencyToEdit?.let {
                    val request = EditCompetencyTargetLevelRequest.TargetLevel(
                        it?.targetProficiencyLevel?.level ?: 0,
                        it?.competency?.id ?: 0
                    )
                targetLevelRequest = EditCompetencyTargetLevelRequest(userId,it?.id ?: 0,request)
            }
        }
    }

    /**
     * Registers the list and result observers, then shows and loads each section named in
     * filterTypeList. filterTypeList is filled by readIntentExtras, so an empty list shows no
     * sections and starts no loads.
     */
    override fun observeErrors() {
        super.observeErrors()
        viewModel.apply {
            observe(categoryItems, ::handleCompetencyGroupFilterList)
            observe(levelItems, ::handleCompetencyTypeFilterList)
            observe(typeItems, ::handleCompetencyList)
            observe(proficiencyItems, ::handleProficiencyTargetLeveList)
            observe(userDetail, ::handleNewCompetencyDetail)
            observe(result, ::handleUpdateSuccess)
            observe(roleItems, ::handleFilterContentTypeList)
        }
        // Each shown section starts in its loading state. The matching handler below switches it
        // to content once its LiveData delivers.
        filterTypeList.forEach {
            when (it) {
                CompetencyEntityType.COMPETENCY_GROUP -> {
                    binding.competencyGroupLayout.root.visibility = View.VISIBLE
                    binding.competencyGroupLayout.emptyView.showLoading()
                    viewModel.inputs.resetSelection()
                }
                CompetencyEntityType.COMPETENCY_TYPE -> {
                    binding.competencyTypeLayout.root.visibility = View.VISIBLE
                    binding.competencyTypeLayout.emptyView.showLoading()
                    viewModel.inputs.loadItems()
                }
                // Choosing a competency also needs a target level, so this type reveals both
                // fields and requests the competency list for userId.
                CompetencyEntityType.COMPETENCY -> {
                    binding.competencyLayout.root.visibility = View.VISIBLE
                    binding.competencyLayout.emptyView.showLoading()
                    binding.targetProficiencyLayout.root.visibility = View.VISIBLE
                    binding.targetProficiencyLayout.emptyView.showLoading()
                    viewModel.inputs.selectItem(userId)
                }
                // Proficiency levels are requested for the edited competency's id, or 0 when there
                // is none, the same call used after a new competency is picked.
                CompetencyEntityType.PROFICIENCY_LEVEL -> {
                    binding.proficiencyLevelLayout.root.visibility = View.VISIBLE
                    binding.proficiencyLevelLayout.emptyView.showLoading()
                    viewModel.inputs.deleteItem(competencyToEdit?.competency?.id ?: 0)
                }
                CompetencyEntityType.CONTENT_TYPE ->{
                    binding.contentTypeListLayout.root.visibility = View.VISIBLE
                    binding.contentTypeListLayout.emptyView.showLoading()
                    viewModel.inputs.clearSelection()
                }
                // The date range is not loaded from the view model; setupDateFields only shows and
                // wires the two fields.
                CompetencyEntityType.START_DATE_END_DATE ->{
                    setupDateFields()
                }
                // Edit mode requests the proficiency levels of the competency being edited, so the
                // target picker has options.
                CompetencyEntityType.EDIT_TARGET -> {
                    viewModel.inputs.deleteItem(competencyToEdit?.competency?.id ?: 0)
                }
                else -> {}
            }
        }
    }

    /**
     * Prepends a "select_all" entry with a null id to the LiveData's own list in place, so [A, B]
     * becomes [select_all, A, B] for the picker. The items argument itself is not read.
     */
    private fun handleCompetencyGroupFilterList(items: ArrayList<ItemListDetail>) {
        viewModel.categoryItems.value?.add(0, ItemListDetail(null, "select_all"))
        binding.competencyGroupLayout.emptyView.showContent()
    }

    private fun handleCompetencyTypeFilterList(items: ArrayList<ItemListDetail>) {
        viewModel.levelItems.value?.add(0, ItemListDetail(null, "select_all"))
        binding.competencyTypeLayout.emptyView.showContent()
    }

    /**
     * A fresh competency list resets the chosen target level to 0, which disables the done button.
     * It then returns the target field as styled by bindTargetProficiencyField.
     */
    private fun handleCompetencyList(items: ArrayList<ItemListDetail>): TextViewCustom {
        binding.competencyLayout.emptyView.showContent()
        binding.targetProficiencyLayout.emptyView.showContent()
        addRequest.targetProficiencyLevel = 0
        updateDoneButton()
       return bindTargetProficiencyField()
    }

    /**
     * Nothing happens in edit mode. In "filter" mode the list gets a leading "select_all" entry
     * for the proficiency filter. In any other mode the new levels enable the target field and
     * recheck the done button.
     */
    private fun handleProficiencyTargetLeveList(items: ArrayList<ItemListDetail>) {
        if (title != "edit_target") {
            if (title == "filter") {
                viewModel.proficiencyItems.value?.add(0, ItemListDetail(null, "select_all"))
                binding.proficiencyLevelLayout.emptyView.showContent()
            } else {
                updateDoneButton()
                bindTargetProficiencyField()
            }
        }
    }

    /**
     * A returned competency detail counts as a successful save. The screen closes with result code
     * 999 and does not read the detail.
     */
    private fun handleNewCompetencyDetail(items: UserCompetencyDetail) {
        dialogProgress.hide()
        setResult(999)
        finish()
    }

    /**
     * Same exit as a new competency: hide the progress dialog and finish with result code 999.
     */
    private fun handleUpdateSuccess(unit: Unit) {
        dialogProgress.hide()
        setResult(999)
        finish()
    }

    /**
     * Adds the same leading "select_all" entry to the content-type list before the section shows
     * its content.
     */
    private fun handleFilterContentTypeList(items: ArrayList<ItemListDetail>) {
        viewModel.roleItems.value?.add(0, ItemListDetail(null, "select_all"))
        binding.contentTypeListLayout.emptyView.showContent()
    }

    /**
     * Handles every picker result. The returned "title" names the field that was picked for. A
     * cancelled picker, or one with no title, changes nothing, and a missing item falls back to
     * "select_all" or a prompt.
     */
    private fun onFilterResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val filterItem: ItemListDetail? =
                result.data?.getParcelableExtra("filterDetailSelect")

            val title = result.data?.getStringExtra("title") ?: return

            // The label for filter fields. A null pick shows "select_all", otherwise the picked
            // item's name.
            val selectAllDefault = filterItem?.name ?: "select_all"

            when (title) {
                "competency" -> {
                    addRequest.competencyId = filterItem?.id ?: 0
                    addRequest.targetProficiencyLevel = 0
                    // A null pick or an id of 0 leaves the labels and the level list as they were,
                    // but addRequest is already reset to (0, 0).
                    if (addRequest.competencyId != 0) {
                        binding.competencyLayout.tvSelectFilter.text = strings.translate(
                            filterItem?.name ?: String.format(
                                strings.translate("select_xx"),
                                strings.translate("competency").lowercase()
                            )
                        )
                        binding.targetProficiencyLayout.tvSelectFilter.text = strings.translate(
                            String.format(
                                strings.translate("select_xx"),
                                strings.translate("target_proficiency_level").lowercase()
                            )
                        )
                        // Empties the current level list before asking for the new competency's
                        // levels. Until proficiencyItems is refilled, the target picker opens
                        // empty.
                        viewModel.proficiencyItems.value?.clear()
                        viewModel.inputs.deleteItem(addRequest.competencyId)
                    }
                }
                "competency_group" -> {
                    filterSelected.competencyGroup = filterItem

                    // The multi-select picker's id list replaces the stored one. An empty or
                    // missing list clears it, meaning no group filter.
                    val selectedIds =
                        result.data?.getIntegerArrayListExtra("selectedFilterIdList")

                    if (!selectedIds.isNullOrEmpty()) {
                        filterSelected.competencyGroupIdList = selectedIds
                    } else {
                        filterSelected.competencyGroupIdList?.clear()
                    }

                    binding.competencyGroupLayout.tvSelectFilter.text =
                        strings.translate(selectAllDefault)
                }
                "competency_type" -> {
                    filterSelected.competencyType = filterItem
                    binding.competencyTypeLayout.tvSelectFilter.text =
                        strings.translate(selectAllDefault)
                }
                "proficiency_level" -> {
                    filterSelected.proficiencyLevel = filterItem
                    binding.proficiencyLevelLayout.tvSelectFilter.text =
                        strings.translate(selectAllDefault)
                }
                "target_proficiency_level" -> {
                    // A new target level of 0, from a null pick, keeps the done button disabled.
                    // In edit mode this branch is not reached, because that picker returns
                    // "edit_target".
                    addRequest.targetProficiencyLevel = filterItem?.level ?: 0
                    binding.targetProficiencyLayout.tvSelectFilter.text =
                        strings.translate(
                            filterItem?.name
                                ?: String.format(
                                    strings.translate("select_xx"),
                                    strings.translate("target_proficiency_level").lowercase()
                                )
                        )
                    if (this.title != "edit_target")
                    {
                        updateDoneButton()
                    }
                }
                "edit_target" -> {
                    // Edit-mode picks go into targetLevelRequest, replacing its TargetLevel with
                    // the picked level and the edited competency's id. If no request exists, only
                    // the label changes.
                    binding.targetProficiencyLayout.tvSelectFilter.text =
                        filterItem?.name
                        targetLevelRequest?.targetLevelRequest = EditCompetencyTargetLevelRequest.TargetLevel(
                            filterItem?.level ?: 0,
                            competencyToEdit?.competency?.id ?: 0
                        )
                }
                "content_type" -> {
                    // "select_all" is stored as null, so a returned filter carries no content-type
                    // constraint.
                    filterSelected.contentType =
                        if (filterItem?.name == "select_all") {
                            null
                        } else {
                            filterItem?.name
                        }
                    binding.contentTypeListLayout.tvSelectFilter.text =
                        strings.translate(
                            ContentUtils.normalizeContentType(selectAllDefault)
                        )
                }
            }
        }
    }

    /**
     * Enables submission only when both a competency id and a target level are non-zero. For
     * example, (12, 0) shows the grey style and removes the click listener, while (12, 3) sends
     * AddNewCompetencyRequest(userId, addRequest).
     */
    private fun updateDoneButton() {
        if (addRequest.competencyId != 0 && addRequest.targetProficiencyLevel != 0) {
            binding.btnDone.apply {
                setTextColorRes(R.color.white)
                setBackgroundTintHex(appConfig.getPrimaryColor())
                setOnThrottledClickListener {
                    dialogProgress.show()
                    viewModel.inputs.addCompetency(
                        AddNewCompetencyRequest(userId, addRequest)
                    )
                }
            }
        } else {
            binding.btnDone.apply {
                setTextColorRes(R.color.global_color_neutral_grey_500)
                setBackgroundTintRes(R.color.global_color_neutral_grey_200)
                setOnClickListener(null)
            }
        }
    }

    /**
     * Enables the target-level picker once a competency id is set, otherwise greys it out and
     * removes its listener. It returns the field view, which handleCompetencyList passes back.
     */
    private fun bindTargetProficiencyField(): TextViewCustom {
        return if (addRequest.competencyId != 0){
                binding.targetProficiencyLayout.tvSelectFilter.apply {
                setTextColorRes(R.color.black)
                setStrokeRes(
                    width = 3,
                    strokeColorRes = R.color.gray,
                    fillColorRes = R.color.white
                )
                setOnThrottledClickListener {
                    filterLauncher.launch(
                        SelectSearchFilterListActivity.newIntent(
                            this@SelectBoxActivity,
                            "target_proficiency_level",
                            (viewModel.proficiencyItems.value ?: arrayListOf())
                        )
                    )
                }
            }
        } else {
            binding.targetProficiencyLayout.tvSelectFilter.apply {
                setTextColorRes(R.color.global_color_neutral_grey_500)
                setStrokeRes(
                    width = 3,
                    strokeColorRes = R.color.gray,
                    fillColorRes = R.color.global_color_neutral_grey_200
                )
                setOnClickListener(null)
            }
        }
    }

    /**
     * Shows the date range fields with any dates already in filterSelected. Both pickers open on
     * today's date, read once when this runs.
     */
    private fun setupDateFields() {
        binding.layoutCustomPeriod.visibility = View.VISIBLE
        binding.startDateTitleText.text = strings.translate("start_date")
        binding.endDateTitleText.text = strings.translate("end_date")
        binding.startDateText.apply {
            hint = strings.translate("start_date")
            setStrokeRes(
                width = 3,
                strokeColorRes = R.color.gray,
                fillColorRes = R.color.white
            )
            if (filterSelected.dateStart != null) {
                text = filterSelected.dateStart
            }
        }
        binding.endDateText.apply {
            hint = strings.translate("end_date")
            setStrokeRes(
                width = 3,
                strokeColorRes = R.color.gray,
                fillColorRes = R.color.white
            )
            if (filterSelected.dateEnd != null) {
                text = filterSelected.dateEnd
            }
        }

        // The same Calendar becomes the start picker's maximum, so a start date can never be later
        // than the moment this ran.
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        binding.startDateText.setOnClickListener {
            showStartDatePicker(year, month, day, c)
        }
        binding.endDateText.setOnClickListener {
            showEndDatePicker(year, month, day)
        }
    }

    /**
     * Limits the start date to between one year before now and the setup-time maximum.
     */
    private fun showStartDatePicker(year: Int, month: Int, day: Int, calendar: Calendar) {
        DatePickerDialog(this, { view, yearSelected, monthSelected, daySelected ->
            onStartDateSet(view, yearSelected, monthSelected, daySelected)
        }, year, month, day).apply {
            datePicker.maxDate = calendar.timeInMillis
            val c = Calendar.getInstance()
            c.add(Calendar.YEAR, -1)
            datePicker.minDate = c.timeInMillis
            show()
        }
    }

    /**
     * Writes the picked date as yyyy-MM-dd. DatePicker months are 0-based, so month 0 and day 5
     * become "-01-05", and month 10 and day 23 become "-11-23".
     */
    private fun onStartDateSet(view: DatePicker?, yearSelected: Int, monthSelected: Int, daySelected: Int) {
        val dayOfMonths = if (daySelected <= 9) "0$daySelected" else daySelected
        val text = "$yearSelected-${if (monthSelected < 9) "0${monthSelected + 1}" else monthSelected + 1}-$dayOfMonths"
        binding.startDateText.text = text
        filterSelected.dateStart = text

        // If an end date exists and is now earlier than the new start, the end field is blanked so
        // the two cannot stay out of order.
        val inputSdf = SimpleDateFormat("yyyy-MM-dd")
        if (binding.endDateText.text.isNotEmpty()) {
            val startDate = inputSdf.parse(text)
            val endDate = inputSdf.parse(binding.endDateText.text.toString())

            if (startDate > endDate) {
                binding.endDateText.text = ""
            }
        }
    }

    /**
     * The end date can be no earlier than the chosen start date and no later than now. With no
     * start date chosen, only the upper bound applies.
     */
    private fun showEndDatePicker(year: Int, month: Int, day: Int) {
        DatePickerDialog(this, { view, yearSelected, monthSelected, daySelected ->
            onEndDateSet(view, yearSelected, monthSelected, daySelected)
        }, year, month, day
        ).apply {
            if (binding.startDateText.text.isNotEmpty()) {
                val inputSdf = SimpleDateFormat("yyyy-MM-dd")
                val date: Date = inputSdf.parse(binding.startDateText.text.toString())
                datePicker.minDate = date.time
            }
            datePicker.maxDate = System.currentTimeMillis()
            show()
        }
    }

    /**
     * Uses the same zero-padded yyyy-MM-dd format as the start date, so both strings parse with
     * the same pattern.
     */
    private fun onEndDateSet(view: DatePicker, yearSelected: Int, monthSelected: Int, daySelected: Int) {
        val dayOfMonths = if (daySelected <= 9) "0$daySelected" else daySelected
        val text = "$yearSelected-${if (monthSelected < 9) "0${monthSelected + 1}" else monthSelected + 1}-$dayOfMonths"
        binding.endDateText.text = text
        filterSelected.dateEnd = text
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed, before it starts. Every selector shares this launcher, and onFilterResult tells
     * them apart by the returned title.
     */
    private val filterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onFilterResult(result)
    }

    //================================================
    // MENU
    //================================================

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The reset item is added only when the caller asked for it. Its title is drawn as a chip
        // in the primary colour.
        if (showReset) {
            menuInflater.inflate(R.menu.menu_text, menu)
            val resetItem = menu?.getItem(0)
            resetItem?.title = createChipText(appConfig.getPrimaryColor(), strings.translate("reset"))
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Reset replaces filterSelected with an empty instance and sets the filter labels back to
        // "select_all", clearing both date fields. addRequest and targetLevelRequest are left as
        // they are.
        if (item.itemId == R.id.menu_text) {
            filterSelected = CompetencyFilterSelected(ItemListDetail())
            binding.competencyGroupLayout.tvSelectFilter.text = strings.translate("select_all")
            binding.competencyTypeLayout.tvSelectFilter.text = strings.translate("select_all")
            binding.startDateText.text = null
            binding.endDateText.text = null
            binding.contentTypeListLayout.tvSelectFilter.text = strings.translate("select_all")
            binding.proficiencyLevelLayout.tvSelectFilter.text = strings.translate("select_all")
        }
        return super.onOptionsItemSelected(item)
    }
}
