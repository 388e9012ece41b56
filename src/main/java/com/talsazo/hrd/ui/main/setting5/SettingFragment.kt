/*
 * Builds the settings list and handles logout. onResume fills a ConcatAdapter with section
 * headers, language and account rows, and a logout row, all with text from the Dictionary. Tapping
 * logout asks the shared presenter to log out. The result comes back through longFlow, watched in
 * observeErrors. That observer wipes the stored credentials, picks a login screen from the saved
 * layout type, and finishes the host activity with a result code.
 */
package com.talsazo.hrd.ui.main.setting5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import app.ui.binding.SettingFragmentBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.core.utils.extension.restartApp
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.ui.main.setting5.adapter.MenuAdapter
import com.talsazo.hrd.ui.main.setting5.adapter.SettingItem
import com.talsazo.hrd.ui.main.setting5.adapter.TitleAdapter
import com.talsazo.kha.R
import com.google.firebase.messaging.FirebaseMessaging
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.config2.Preferences
import app.spacer.SpacerAdapter
import app.dictionary.Dictionary
import java.util.UUID

class SettingFragment :
    BaseBindingFragment<SettingFragmentBinding>() {
    /**
     * Koin's sharedViewModel scopes this presenter to the host activity. So isEnabled and the
     * logout result come from state shared with the activity's other screens.
     */
    private val settingViewModel: BaseSettingPresenter by sharedViewModel()
    private val appSettings: Preferences by inject()
    private val localizer: Dictionary by inject()

    private val generalHeaderAdapter: TitleAdapter by lazy { TitleAdapter() }
    private val languageAdapter: MenuAdapter by lazy {
        MenuAdapter {
            navigateWithAction(R.id.action_settingFragment_to_languageFragment)
        }
    }

    private val accountHeaderAdapter: TitleAdapter by lazy { TitleAdapter() }
    private val accountAdapter: MenuAdapter by lazy {
        MenuAdapter {
            navigateWithAction(R.id.action_settingFragment_to_accountFragment)
        }
    }
    /**
     * This row only starts the logout. The real sign-out work runs in the longFlow observer in
     * observeErrors, once the presenter reports a result.
     */
    private val logoutAdapter: MenuAdapter by lazy {
        MenuAdapter {
            settingViewModel.callback.logoutAuth()
        }
    }
    /**
     * The constructor order here sets the order on screen: general header, language row, spacer,
     * account header, account row, logout row. A new section needs its adapter placed here.
     */
    private val concatAdapter: ConcatAdapter by lazy {
        ConcatAdapter(
            generalHeaderAdapter,
            languageAdapter,
            SpacerAdapter(R.dimen.margin_24),
            accountHeaderAdapter,
            accountAdapter,
            logoutAdapter
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SettingFragmentBinding =
        SettingFragmentBinding.inflate(inflater, container, false)

    /**
     * The lists are rebuilt on every resume. Coming back from the language screen therefore shows
     * the new language badge without extra wiring.
     */
    override fun onResume() {
        super.onResume()

        setupToolbarAndSections()
        populateSubmenus()

        viewBinding.settingList.adapter = concatAdapter

        // Open the language screen right away when the shared view model asks for it
        if (settingViewModel.isEnabled) {
            navigateWithAction(R.id.action_settingFragment_to_languageFragment)
        }
    }

    private fun setupToolbarAndSections() {
        viewBinding.apply {
            setupToolbarWithIcons(header, titleText, localizer.getString("settings"), listOf(
                backButton
            ))
            backButton.setOnClickListener { requireActivity().onBackPressed() }
            generalHeaderAdapter.submitList(listOf(SettingItem.Title(localizer.getString("general"))))
            accountHeaderAdapter.submitList(listOf(SettingItem.Title(localizer.getString("account"))))
        }
    }

    /**
     * Each call makes new random ids. Items from one resume never share an id with items from an
     * earlier resume.
     */
    private fun populateSubmenus() {
        viewBinding.apply {
            val langItem =
                SettingItem.Menu(
                    id = UUID.randomUUID().toString(),
                    title = localizer.getString("submenu_language"),
                    icon = R.drawable.ic_setting_language,
                    isShowArrow = true,
                    badge = appSettings.getLanguage().uppercase()
                )
            languageAdapter.submitList(listOf(langItem))

            val accountItem =
                SettingItem.Menu(
                    id = UUID.randomUUID().toString(),
                    title = localizer.getString("submenu_account_setting"),
                    icon = R.drawable.ic_setting_account,
                    isShowArrow = true
                )
            accountAdapter.submitList(listOf(accountItem))

            val logoutItem =
                SettingItem.Menu(
                    id = UUID.randomUUID().toString(),
                    title = localizer.getString("submenu_logout"),
                    icon = R.drawable.ic_setting_logout,
                    isShowArrow = false
                )
            logoutAdapter.submitList(listOf(logoutItem))
        }
    }

    /**
     * No view model is passed to the base error handling. The only thing watched is the logout
     * result below.
     */
    override fun getErrorSources(): List<BaseViewModel> =
        emptyList()

    override fun observeErrors() {
        super.observeErrors()

        // A null emission is ignored. Only a non-null result starts the sign-out sequence.
        observeLiveData(settingViewModel.longFlow) { result ->
            result?.let {
                // The push token, login flag, auth token and refresh token are all cleared before
                // a login screen is picked. Whichever screen opens then starts from a signed-out
                // state.
                FirebaseMessaging.getInstance().deleteToken()
                appSettings.setLoggedIn(false)
                appSettings.setAuthToken("")
                appSettings.setRefreshToken("")

                val loginType = appSettings.getLoginLayout()
                // Only the layout values "0" and "1" lead anywhere. Any other value opens no login
                // screen and skips finishLogout, so the activity stays open.
                if (loginType == "0") {
                    openLogin()
                } else if (loginType == "1") {
                    openNewLogin()
                }
            }
        }
    }

    private fun openLogin() {
        finishLogout {
            LoginActivity.launch(requireActivity())
        }
    }

    private fun openNewLogin() {
        finishLogout {
            NewLoginActivity.launch(requireActivity())
        }
    }

    private fun finishLogout(openLoginScreen: () -> Unit) {
        // Lite package flavors restart the app instead of opening a login screen
        if ("khaFlavor" != "talsazoLitePackageFlavor" && "khaFlavor" != "conicleLitePackage5Flavor") {
            openLoginScreen()
        } else {
            appSettings.clearSession()
            activity?.restartApp()
        }
        // Both branches fall through to here. The host activity always finishes with RESULT_OK,
        // with RESULT_CONFIG set to 3 for its caller.
        requireActivity().apply {
            val intent =
                Intent().apply {
                    putExtra("RESULT_CONFIG", 3)
                }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
