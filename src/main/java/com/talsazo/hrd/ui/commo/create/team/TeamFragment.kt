/*
 * Drives a form for creating a team or editing an existing one. readIntentExtras fills the name
 * and description fields and the update flag from the activity intent, and it must run before the
 * toolbar picks its title. Every keystroke in either field re-runs setupConfirmButton, which
 * enables confirm only while the name is non-empty and sends the input to createTeam or updateTeam
 * on the view model. A non-null value on viewModel.team closes the screen, and when creating it
 * opens TeamDetailActivity first. Back presses over changed input go through warningDialog.
 */
package com.talsazo.hrd.ui.commo.create.team

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.ui.binding.TeamBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.formatNumber
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.core.utils.extension.setTextColorRes
import com.talsazo.hrd.data.model.request.om.TeamRequest
import com.talsazo.hrd.data.model.ui.CreateTeamModel
import com.talsazo.hrd.ui.commo.create.team.viewmodel.TeamCreateViewModel
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.hrd.ui.commo.team.TeamDetailActivity
import com.talsazo.kha.R
import app.config2.Preferences
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dictionary.Dictionary

class TeamFragment : BaseBindingFragment<TeamBinding>() {

    private val viewModel: TeamCreateViewModel by viewModel()
    private val themeManager by inject<Preferences>()

    /**
     * Holds the ID extra, and in update mode it is sent as userIds in the request. It is empty
     * when the extra is absent.
     */
    private var teamId = ""
    /**
     * The name and description as first loaded. In update mode the back press compares the fields
     * against these to decide whether the input changed.
     */
    private var teamName = ""
    private var teamDesc = ""
    private val translations by inject<Dictionary>()
    /**
     * Built on first show. Confirming finishes the activity without saving, so the form input is
     * discarded.
     */
    private val warningDialog by lazy {
        MessageDialog(
            titleText = translations.translate("chat_warning"),
            detail = translations.translate("directory_team_dialog_cancel_title"),
            cancelText = translations.translate("chat_cancel"),
            confirmText = translations.translate("chat_confirm"),
            confirmListener = {
                requireActivity().finish()
            }
        )
    }
    /**
     * False until readIntentExtras reads IS_UPDATE, so everything that branches on it must run
     * after that call.
     */
    private var isUpdate: Boolean = false


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): TeamBinding {
        return TeamBinding.inflate(inflater, container, false)
    }

    override fun getErrorSources(): List<BaseViewModel> = listOf(viewModel)

    override fun initViews() {
        super.initViews()
        // Runs first so isUpdate and the field texts exist before the title is chosen and the
        // watchers are attached. The setText calls here fire no watcher yet.
        readIntentExtras()
        setupToolbar()
        setupTextWatchers()
        // Sets the initial button state from the prefilled name.
        setupConfirmButton()
        setupBackPressed()
    }

    override fun observeErrors() {
        super.observeErrors()
        observeLiveData(viewModel.team, ::handleInsertTeams)
    }

    /**
     * A null model is ignored. On create the new id opens the detail screen; on update the
     * activity just closes.
     */
    private fun handleInsertTeams(model: CreateTeamModel?) {
        model?.let {
            if (!isUpdate) {
                TeamDetailActivity.LAUNCHER.start(
                    requireActivity(), it.id
                )
            }
            requireActivity().finish()
        }
    }

    private fun setupToolbar() = with(viewBinding) {
        layoutBar.btnLeft.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_chevron_left)
            setImageTintHex(themeManager.primaryColorHex())
            // Goes through the back dispatcher, so the callback from setupBackPressed decides
            // whether to warn.
            setOnDelayClickListener { (requireActivity()).onBackPressed() }

        }
        layoutBar.tvTitle.text = translations.translate(if(isUpdate)"directory_team_edit_title" else "directory_team_create_title")
        layoutBar.tvTitle.setTextColorHex(themeManager.primaryColorHex())
        setupConstraintToolbar(layoutBar.layoutContent)

    }

    private fun setupConfirmButton() = with(viewBinding) {
        btnConfirm.setText(translations.translate("chat_confirm"))
        // Only the name field gates the button, and the description may stay empty.
        if (layoutEdtPosition.editText?.text?.isNotEmpty() == true) {
            btnConfirm.setEnabled(true)
            btnConfirm.setBackgroundTintHex(themeManager.accentColorHex())
            btnConfirm.setTextColorRes(R.color.white)
            // Each call replaces the previous listener, so the branch taken on click matches the
            // text at the last change.
            btnConfirm.setOnDelayClickListener {
                if(isUpdate){
                    // Update sends teamId as userIds and no user id in the detail, while create
                    // passes themeManager.currentUserId() as the detail's third value.
                    viewModel.actions.updateTeam(TeamRequest(userIds = teamId, request =  TeamRequest.Detail(edtPosition.text.toString(), edtDescription.text.toString())))
                }else{
                    viewModel.actions.createTeam(
                        TeamRequest(request =  TeamRequest.Detail(
                            edtPosition.text.toString(), edtDescription.text.toString(), themeManager.currentUserId())
                    ))
                }
            }

        } else {
            btnConfirm.setEnabled(false)
            btnConfirm.setBackgroundTintRes(R.color.global_color_neutral_grey_200)
            btnConfirm.setTextColorRes(R.color.global_color_neutral_grey_600)
            // A no-op listener overwrites any enabled listener left from an earlier call.
            btnConfirm.setOnDelayClickListener {}
        }
        btnCancel.setText(translations.translate("cancel"))
        btnCancel.setOnDelayClickListener { (requireActivity()).onBackPressed() }
    }

    private fun setupTextWatchers() = with(viewBinding) {
        layoutEdtPosition.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Recomputes the button state on every change to the name.
                setupConfirmButton()
                // Refreshes the translated counter with the current length.
                tvCountPosition.text = String.format(
                    translations.translate("directory_team_create_name_limit"),
                    (s?.length ?: 0).formatNumber()
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        layoutEdtDescription.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Editing the description also re-runs the button setup, though only the name
                // decides its state.
                setupConfirmButton()
                // Shows the description length, for example 12 characters formatted into the
                // translated limit text.
                tvCountDescription.text = String.format(
                    translations.translate("directory_team_create_desc_limit"),
                    (s?.length ?: 0).formatNumber()
                )
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

    }

    // Asks for confirmation before leaving when the form holds unsaved input.
    private fun setupBackPressed() {
        // Registered against the activity's lifecycle, so the callback stays for as long as the
        // activity does.
        viewBinding.let { viewBinding ->
            requireActivity().onBackPressedDispatcher.addCallback(
                requireActivity(),
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (isUpdate) {
                            val des = viewBinding.layoutEdtDescription.editText?.text ?: ""
                            val pos = viewBinding.layoutEdtPosition.editText?.text ?: ""
                            // && binds tighter than ||, so the screen closes quietly when both
                            // fields are empty or when both equal the loaded values. For example,
                            // name Sales and an unchanged description exits, while Sales2 shows
                            // the dialog.
                            if (viewBinding.layoutEdtPosition.editText?.text.isNullOrEmpty() && viewBinding.layoutEdtDescription.editText?.text.isNullOrEmpty() || pos.toString() == teamName && des.toString() == teamDesc) {
                                // Disabling the callback before re-dispatching lets the back press
                                // fall to the default handling instead of re-entering this method.
                                isEnabled = false
                                activity?.onBackPressed()
                            } else {
                                warningDialog.show(parentFragmentManager, "WarningTeamDialog")
                            }
                        } else {
                            // In create mode any text in either field counts as unsaved input.
                            if (viewBinding.layoutEdtPosition.editText?.text.isNullOrEmpty() && viewBinding.layoutEdtDescription.editText?.text.isNullOrEmpty()) {
                                isEnabled = false
                                activity?.onBackPressed()
                            } else {
                                warningDialog.show(parentFragmentManager, "WarningTeamDialog")
                            }
                        }
                    }
                })
        }
    }

    private fun readIntentExtras() = with(viewBinding) {
        // Absent extras become empty strings, which in create mode leaves both fields blank.
        teamId = requireActivity().intent.getStringExtra("ID") ?: ""
        teamName = requireActivity().intent.getStringExtra("NAME") ?: ""
        teamDesc = requireActivity().intent.getStringExtra("DESC") ?: ""
        viewBinding.layoutEdtPosition.editText?.setText(teamName)
        viewBinding.layoutEdtDescription.editText?.setText(teamDesc)
        isUpdate = requireActivity().intent.getBooleanExtra("IS_UPDATE", false)
        // The counters are set by hand because the watchers are not attached yet when the fields
        // are filled.
        tvCountPosition.text = String.format(
            translations.translate("directory_team_create_name_limit"),
            teamName.length.formatNumber()
        )
        tvCountDescription.text = String.format(
            translations.translate("directory_team_create_desc_limit"),
            teamDesc.length.formatNumber()
        )
        tvName.text = translations.translate("directory_team_create_name_field")
        tvDescription.text = translations.translate("directory_team_create_desc_field")
        edtPosition.hint = translations.translate("directory_team_create_name_hint")
        edtDescription.hint = translations.translate("directory_team_create_desc_hint")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
