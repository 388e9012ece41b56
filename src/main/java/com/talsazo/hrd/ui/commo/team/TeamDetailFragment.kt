/*
 * Shows one team's detail screen: its name, its description, a paged member list and a paged
 * contact-person list, with menus to leave the team, remove members and set or clear contact
 * persons. The team id comes from the activity intent. loadMembers sends requests through
 * TeamViewModel.teamListener, and the results come back as LiveData that the handle functions turn
 * into toolbar text, description text and adapter data. Status LiveData from the view model either
 * reload one list or close the activity after leaving. Opening an edit screen sets pendingReload,
 * so onStart reloads all of it when the user comes back.
 */
package com.talsazo.hrd.ui.commo.team

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.utils.extension.setOnDelayClickListener
import com.talsazo.core.utils.extension.setTextColorHex
import com.talsazo.hrd.data.model.request.om.MemberRequest
import com.talsazo.hrd.data.model.request.om.TeamMemberRequest
import com.talsazo.hrd.data.model.ui.CreateTeamModel
import com.talsazo.hrd.data.model.ui.MemberModel
import com.talsazo.hrd.data.model.ui.PersonModel
import com.talsazo.hrd.data.model.ui.SelectorModel
import com.talsazo.hrd.ui.commo.chat.ChatActivity
import com.talsazo.hrd.ui.commo.create.members.TeamMemberActivity
import com.talsazo.hrd.ui.commo.create.team.TeamActivity
import com.talsazo.hrd.ui.commo.dialog.MessageDialog
import com.talsazo.hrd.ui.commo.dialog.SelectorDialog
import com.talsazo.hrd.ui.commo.team.adapter.MemberListAdapter
import com.talsazo.hrd.ui.commo.team.viewmodel.TeamViewModel
import com.talsazo.kha.R
import com.talsazo.socket.model.message.MessageGroupType
import app.ui.binding.TeamDetailFragmentBinding
import app.config2.Preferences
import app.dictionary.Dictionary
import spans.CustomTypefaceSpan
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Both adapters are lazy and built from accountInfo and translator, so they are first created in
 * setupLists, after injection.
 */
class TeamDetailFragment : BaseBindingFragment<TeamDetailFragmentBinding>() {

	/**
	 * Read from the intent extra "ID" in initViews. While it is null, loadMembers, the reload
	 * handlers and the add-members button do nothing.
	 */
	private var teamId: String? = null
	private var teamName: String? = null
	private var teamDesc: String? = null
	/**
	 * When true, the next deleteStatus emission finishes the activity instead of reloading the
	 * list. Only the leave-team confirm sets it to true; the remove confirms set it to false.
	 */
	private var editing = false
	/**
	 * Recomputed from CreateTeamModel.isMember on every team result. It hides the edit buttons and
	 * is passed to both adapters' setEditMode.
	 */
	private var notMember = true
	/**
	 * Set just before another screen is launched to edit the team or its members, and cleared in
	 * onStart after the reload.
	 */
	private var pendingReload = false

	private val accountInfo: Preferences by inject()
	private val translator: Dictionary by inject()
	private val viewModel: TeamViewModel by viewModel()

	/**
	 * Adapter for all team members. Its more-menu offers "add contact" only when the member is not
	 * already a contact and contact persons are enabled for the account. It then adds either
	 * "leave" for the signed-in account or "remove" for anyone else, so the menu has one or two
	 * entries.
	 */
	private val memberAdapter: MemberListAdapter by lazy {
		MemberListAdapter(
			currentAccountId = accountInfo.accountId,
			showMoreButton = false,
				onMoreClick = { member ->
					val list = ArrayList<SelectorModel>()
					if (!member.isContactPerson && accountInfo.isContactPersonEnabled) {
						list.add(
							SelectorModel(
								icon = R.drawable.ic_contact_person,
								title = translator.translate("directory_team_members_menu_add_contact"),
								value = SELECTOR_VALUE_ADD_CONTACT,
								iconColor = R.color.global_color_neutral_grey_600
							)
						)
					}
					if (member.accountId == accountInfo.accountId) {
						list.add(
							SelectorModel(
								icon = R.drawable.ic_leave,
								title = translator.translate("directory_team_members_menu_leave"),
								value = SELECTOR_VALUE_LEAVE_TEAM,
								iconColor = R.color.global_color_neutral_grey_600
							)
						)
					} else {
						list.add(
							SelectorModel(
								icon = R.drawable.ic_bin,
								title = translator.translate("directory_team_members_menu_remove_member"),
								value = SELECTOR_VALUE_REMOVE_MEMBER,
								iconColor = R.color.global_color_neutral_grey_600
							)
						)
					}

					SelectorDialog.FACTORY.create(list){

						// The branches match the file-level SELECTOR_VALUE constants, so each
						// option's value must stay distinct.
						when(it.value){
							SELECTOR_VALUE_LEAVE_TEAM -> {
								// With one loaded item, the signed-in user is taken to be the last
								// member, so the wording that also mentions removing the team is
								// used.
								val leaveMessage = if(memberAdapter.itemCount == 1){
									String.format(
										translator.translate("directory_team_dialog_leave_detail_and_remove_team"),
										teamName.toString()
									)
								} else {
									String.format(
										translator.translate("directory_team_dialog_leave_detail"),
										teamName.toString()
									)
								}
								// The confirm sets editing before the request, so the resulting
								// deleteStatus emission closes the screen rather than refreshing
								// the list.
								MessageDialog(
									titleText = translator.translate("directory_team_dialog_leave_title"),
									detail = leaveMessage,
									cancelText = translator.translate("chat_cancel"),
									confirmText = translator.translate("chat_confirm"),
									confirmListener = {
										editing = true
										viewModel.teamListener.onAddMember(
											TeamMemberRequest(
												teamId = teamId?.toIntOrNull(),
												memberId = member.id
											)
										)
									}
								).show(parentFragmentManager, MessageDialog::class.java.name)

							}

							SELECTOR_VALUE_REMOVE_MEMBER -> {
								// For a contact person, the name fills the format argument and
								// also replaces a literal "{1}" placeholder in the translated
								// text.
								val removeMessage = if (member.isContactPerson) {
									String.format(
										translator.translate("directory_team_dialog_remove_detail_with_contact"),
										member.name
									).replace( "{1}", member.name)
								} else {
									String.format(
										translator.translate("directory_team_dialog_remove_detail"),
										member.name
									)
								}

								MessageDialog(
									titleText = translator.translate("directory_team_dialog_remove_title"),
									detail = removeMessage,
									cancelText = translator.translate("chat_cancel"),
									confirmText = translator.translate("chat_confirm"),
									confirmListener = {
										editing = false
										viewModel.teamListener.onAddMember(
											TeamMemberRequest(
												teamId = teamId?.toIntOrNull(),
												memberId = member.id
											)
										)

									}
								).show(parentFragmentManager, MessageDialog::class.java.name)
							}

							// The row is marked and redrawn locally before the request is sent.
							// The requestStatus reply then refetches the contact list through
							// handleUpdateContactPerson.
							SELECTOR_VALUE_ADD_CONTACT -> {
								member.isContactPerson = true
								memberAdapter.updateMember(member)
								viewModel.teamListener.onRemoveMember(
									TeamMemberRequest(
										teamId = teamId?.toIntOrNull(),
                                        memberId = member.id,
                                        contactPerson = TeamMemberRequest.ContactPerson(true)
									)
								)
							}
						}
					}.show(childFragmentManager, SelectorDialog::class.java.name)


				},
			)
		}




	/**
	 * Adapter for the contact-person list. It shows the more button and offers a message action.
	 * Removing a contact also clears the flag on the same member object and redraws that row in
	 * memberAdapter, so both lists agree before the server reply.
	 */
	private val contactAdapter: MemberListAdapter by lazy {
		MemberListAdapter(
			currentAccountId = accountInfo.accountId,
			showMoreButton = true,
			onMessageClick = {
				ChatActivity.navigator.launchPersonChat(
					activity = requireActivity(),
					type = MessageGroupType.Person.value,
					canBack = false,
					model = PersonModel(
						id = it.accountId,
						name = it.name,
						image = it.image,
						key = it.key,
						position = it.positionName,
						email = it.email,
						null,
						null,
					)
				)
				requireActivity().finish()
			},
			onMoreClick = { member ->

				SelectorDialog.FACTORY.create(
					listOf(
						SelectorModel(
							icon = R.drawable.ic_bin,
							title = translator.translate("directory_team_members_menu_remove_contact"),
							value = SELECTOR_VALUE_REMOVE_CONTACT,
							iconColor = R.color.global_color_neutral_grey_600
						)
					)){
					when(it.value) {
						SELECTOR_VALUE_REMOVE_CONTACT -> {
							MessageDialog(
								titleText = translator.translate("directory_team_dialog_contact_title"),
								detail = String.format(
									translator.translate("directory_team_dialog_contact_detail"),
									member.name
								),
								cancelText = translator.translate("chat_cancel"),
								confirmText = translator.translate("chat_confirm"),
								confirmListener = {
									editing = false
									member.isContactPerson = false
									memberAdapter.updateMember(member)
									viewModel.teamListener.onRemoveMember(
										TeamMemberRequest(
											teamId = teamId?.toIntOrNull(),
                                            memberId = member.id,
                                            contactPerson = TeamMemberRequest.ContactPerson(false)
										)
									)
								}
							).show(
								parentFragmentManager,
								MessageDialog::class.java.name
							)
						}
					}
				}.show(childFragmentManager, SelectorDialog::class.java.name)

			}
		)
	}

	override fun createBinding(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): TeamDetailFragmentBinding =
		TeamDetailFragmentBinding.inflate(inflater, container, false)

	/**
	 * Reloads after returning from TeamActivity or TeamMemberActivity, because those screens may
	 * have changed the name, description or members.
	 */
	override fun onStart() {
		super.onStart()
		if (pendingReload) {
			loadMembers()
			pendingReload = false
		}
	}

	override fun getErrorSources(): List<BaseViewModel> = listOf(viewModel)

	override fun initViews() {

		// Read before the other setup calls, all of which depend on teamId through loadMembers or
		// the click handlers.
		teamId = requireActivity().intent.getStringExtra("ID")

		super.initViews()
		setupToolbar()
		setupTexts()
		setupLists()
		setupButtons()
	}


	override fun observeErrors() {
		super.observeErrors()

		// Observers are attached first, and then the initial requests go out. createTeamResult
		// fills the header, the two PagingData streams feed the adapters, and the two status
		// streams trigger reloads.
		viewModel.apply {
			observeLiveData(createTeamResult, ::handleDescTeam)
			observeLiveData(teamMemberList, ::handleMember)
			observeLiveData(memberList, ::handleContact)
			observeLiveData(deleteStatus, ::handleUpdateData)
			observeLiveData(requestStatus, ::handleUpdateContactPerson)

			loadMembers()
		}
	}

	/**
	 * Sends three requests for the current id: onSearch, then the full member list, then the same
	 * list filtered to contact persons. Each reply arrives through the LiveData observed in
	 * observeErrors.
	 */
	private fun loadMembers() = teamId?.let {
		viewModel.teamListener.onSearch(
			it)

		viewModel.teamListener.onInviteMember(
			MemberRequest(teamId = it)
		)

		viewModel.teamListener.onInviteMember(
			MemberRequest(
				teamId = it,
				isContactPerson = true
			)
		)
	}

	/**
	 * submitData suspends while the adapter consumes the stream, so it runs in a coroutine on
	 * lifecycleScope. A null value is ignored.
	 */
	private fun handleContact(list: PagingData<MemberModel>?) = lifecycleScope.launch {
		list?.let {
			contactAdapter.submitData(pagingData = it)
		}
	}

	private fun handleMember(list: PagingData<MemberModel>?) = lifecycleScope.launch {
		list?.let {
			memberAdapter.submitData(pagingData = it)
		}
	}
	/**
	 * Null names and descriptions are stored as empty strings, so the edit screen gets text rather
	 * than null. An empty description shows the "no description" layout.
	 */
	private fun handleDescTeam(createTeamModel: CreateTeamModel?) = createTeamModel?.let {
		with(viewBinding) {
			teamName = it.name ?: ""
			teamDesc = it.desc ?: ""

			layoutBar.apply {
				tvTitle.text = it.name
			}
			if (it.desc.isNullOrEmpty()) {
				layoutDescNotFound.visibility = View.VISIBLE
				tvDesc.text = ""
			} else {
				layoutDescNotFound.visibility = View.GONE
				val desc = teamDesc ?: ""
				// Long text is cut and given a see-more link. For example, a 620-character
				// description keeps characters 0 to 499, and the translated see-more text follows
				// them.
				if (desc.length > 500){
					val textDesc = StringBuilder(desc)
						.replace(500, desc.length, translator.translate("directory_team_detail_desc_see_more"))
					val spannableString = SpannableString(textDesc)
					// Tapping the styled tail opens the description screen with the full, uncut
					// text.
					val clickableSpan = object : ClickableSpan(){
						override fun onClick(view: View) {
							navigateWithAction(R.id.action_teamDetailFragment_to_descFragment, bundleOf(
								"desc" to desc
							))
						}

						override fun updateDrawState(ds: TextPaint) {
							super.updateDrawState(ds)
							// Removes the default link underline, so the tail is shown only in the
							// bold font.
							ds.isUnderlineText = false
						}
					}

					val typeface = ResourcesCompat.getFont(requireContext(), R.font.db_heavent_rounded_bold)
					// The bold font and the click span cover the same range, running from offset
					// 503 to the end of the built text.
					spannableString.setSpan(CustomTypefaceSpan(typeface), 503, textDesc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

					spannableString.setSpan(clickableSpan, 503, textDesc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

					tvDesc.apply {
						text = spannableString
						// LinkMovementMethod is needed for the ClickableSpan to receive taps. The
						// transparent highlight hides the tap highlight.
						movementMethod = LinkMovementMethod.getInstance();
						highlightColor = Color.TRANSPARENT
					}

				} else {
					tvDesc.text = desc
				}
			}
            updateMemberState(it)
		}
    }

    private fun TeamDetailFragmentBinding.updateMemberState(team: CreateTeamModel) {
        notMember = !team.isMember
        btnAddDesc.visibility = if(notMember) View.GONE else View.VISIBLE
        btnAddMemBers.visibility = if(notMember) View.GONE else View.VISIBLE
        // INVISIBLE rather than GONE keeps the button's space, so the toolbar title does not move
        // when membership changes.
        layoutBar.btnRight.visibility = if(notMember) View.INVISIBLE else View.VISIBLE
        contactAdapter.setEditMode(notMember)
        memberAdapter.setEditMode(notMember)
    }


	/**
	 * Runs on each requestStatus emission and refetches only the contact-person list.
	 */
	private fun handleUpdateContactPerson(isChange: Unit?) = isChange?.let {
		teamId?.let {
			viewModel.teamListener.onInviteMember(
				MemberRequest(
					teamId = it,
                    isContactPerson = true
                )
			)
		}
	}

	/**
	 * Runs on each deleteStatus emission. After a leave it closes the screen; otherwise a non-null
	 * value refetches only the full member list.
	 */
	private fun handleUpdateData(isChange: Unit?) = when {
		editing -> requireActivity().finish()
		isChange != null -> {
			teamId?.let {
				viewModel.teamListener.onInviteMember(
					MemberRequest(teamId = it)
				)
			}
		}

		else -> {}
	}

	private fun setupToolbar() = with(viewBinding.layoutBar) {

		btnLeft.apply {
			visibility = View.VISIBLE
			setImageResource(R.drawable.ic_chevron_left)
			setImageTintHex(accountInfo.themeColor)

			setOnDelayClickListener {
				requireActivity().onBackPressed()
			}
		}

		btnRight.apply {
			setImageResource(R.drawable.ic_team_detail_edit)
			setImageTintHex(accountInfo.themeColor)
			setOnDelayClickListener {
				// Set before launching, so the team result reloads in onStart once the editor
				// closes.
				pendingReload = true
				TeamActivity.start(
					activity = requireActivity(),
					id = teamId,
					name = teamName,
					desc = teamDesc,
					isUpdate = true
				)
			}
		}

		tvTitle.setTextColorHex(accountInfo.themeColor)
		setupConstraintToolbar(layoutContent)
	}



	private fun setupTexts() = with(viewBinding) {
		tvDescTitle.text = translator.translate("directory_team_detail_desc")
		tvContactPerson.text = translator.translate("directory_team_detail_contact_person")
		tvNoDescTitle.text = translator.translate("directory_team_detail_desc_empty_title")
		tvNoDescDetail.text = translator.translate("directory_team_detail_desc_empty_body")
		btnAddDesc.text = translator.translate("directory_team_detail_desc_create_button")
		tvNoContractPerson.text = translator.translate("directory_team_detail_contact_person_empty")
		tvMemBers.text = translator.translate("directory_team_detail_team_members")
		tvMembersTitle.text = translator.translate("directory_team_detail_members")
		// The contact-person section is shown only when contact persons are enabled for the
		// account.
		layoutContactPerson.visibility = if (accountInfo.isContactPersonEnabled) View.VISIBLE
		else View.GONE
	}

	private fun setupLists() = with(viewBinding) {

		rvMembers.apply {
			val membersAdapter = memberAdapter
			// After a refresh finishes, the count comes from the first loaded item's
			// countAllMember, not from itemCount. For example, a count of 3 gives "3 " plus plural
			// form 1, and a count of 1 or a null count gives plural form 0.
			membersAdapter.addLoadStateListener {
				// An empty result shows "0" with plural form 0.
				if (it.source.refresh is LoadState.NotLoading && membersAdapter.itemCount < 1) {
					tvCountMembers.text = "0 ${translator.translatePlural("chat_member_unit", 0)}"
				} else if (it.source.refresh is LoadState.NotLoading) {
					val member = memberAdapter.snapshot().items.first()
					val membersCount: Int = member.countAllMember ?: 0
					tvCountMembers.text = if (membersCount > 1) "$membersCount ${
						translator.translatePlural("chat_member_unit", 1)
					}" else "$membersCount ${
						translator.translatePlural(
							"chat_member_unit", 0
						)
					}"
				}
			}
			adapter = membersAdapter
		}
		rvContact.apply {
			val contactAdapter = contactAdapter
			// After each finished refresh, either the empty-state layout or the list is shown,
			// never both.
			contactAdapter.addLoadStateListener {
				if (it.source.refresh is LoadState.NotLoading && contactAdapter.itemCount < 1) {
					layoutContactPersonEmpty.visibility = View.VISIBLE
					rvContact.visibility = View.GONE
				} else if (it.source.refresh is LoadState.NotLoading) {
					layoutContactPersonEmpty.visibility = View.GONE
					rvContact.visibility = View.VISIBLE
				}
			}
			adapter = contactAdapter
		}
	}

	private fun setupButtons() = with(viewBinding) {
		btnAddDesc.apply {
			setTextColorHex(accountInfo.primaryColor)
			// The primary color string is parsed by Color.parseColor for the icon tint. The text
			// color comes from the same setting.
			iconTint = ColorStateList.valueOf(Color.parseColor(accountInfo.primaryColor))
			strokeColor =
				ColorStateList.valueOf(ContextCompat.getColor(
                requireContext(),
                R.color.primary_talsazoRed_200
            ))
			setOnDelayClickListener {
				pendingReload = true
				TeamActivity.start(
					activity = requireActivity(),
					id = teamId,
					name = teamName,
					desc = teamDesc,
					isUpdate = true
				)
			}
		}
		btnAddMemBers.apply {
			setTextColorHex(accountInfo.primaryColor)
			iconTint = ColorStateList.valueOf(Color.parseColor(accountInfo.primaryColor))
			strokeColor =
				ColorStateList.valueOf(ContextCompat.getColor(
                requireContext(),
                R.color.primary_talsazoRed_200
            ))
			// Marks a reload first, so members added on the next screen appear when this fragment
			// starts again.
			setOnDelayClickListener {
				pendingReload = true
				teamId?.let { TeamMemberActivity.start(requireActivity(), it) }
			}
		}
	}


}

/**
 * Values carried by SelectorModel and matched in the menus' when blocks.
 */
private const val SELECTOR_VALUE_ADD_CONTACT = 1
private const val SELECTOR_VALUE_REMOVE_CONTACT = 2
private const val SELECTOR_VALUE_REMOVE_MEMBER = 3
private const val SELECTOR_VALUE_LEAVE_TEAM = 4
