/*
 * Shows a Thai/English language picker and, when a language other than the stored one is tapped,
 * passes its code to `presenter.callback.updateLanguage`. Each `NewDictResponse` emitted on
 * `presenter.dictFlow` is saved to preferences, and then the host activity is relaunched. The
 * presenter comes from Koin's `sharedViewModel`, so it is the host activity's instance, and both
 * sides read and write `isEnabled`. Every `onResume` rebuilds the toolbar, the menu list and the
 * RecyclerView adapter.
 */
package com.talsazo.hrd.ui.main.setting5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.SettingFragmentBinding
import com.talsazo.core.base.BaseBindingFragment
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.observeLiveData
import com.talsazo.hrd.data.model.response.success.dict.NewDictResponse
import com.talsazo.hrd.ui.main.setting5.adapter.MenuAdapter
import com.talsazo.hrd.ui.main.setting5.adapter.SettingItem
import com.talsazo.kha.R
import com.google.gson.Gson
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LanguageFragment : BaseBindingFragment<SettingFragmentBinding>() {

    private val presenter: BaseSettingPresenter by sharedViewModel()
    private val preferences: Preferences by inject()
    private val dictionary: Dictionary by inject()

    private val languageMenuAdapter: MenuAdapter by lazy {
        // The lambda refers to `languageMenuAdapter` itself, which works only because it runs on a
        // click, after the lazy initializer has returned. Rows are reselected by matching title:
        // with current "th" and a tap on English, Thai becomes unselected, English selected, and
        // `updateLanguage("en")` is sent.
        MenuAdapter { menuItem ->
            if (menuItem.id != preferences.currentLanguage) {
                languageMenuAdapter.currentList.forEachIndexed { index, item ->
                    item.isSelected = menuItem.title == item.title
                    // Every row is notified, because `isSelected` is changed in place on the items
                    // the list already holds.
                    languageMenuAdapter.notifyItemChanged(index)
                }
                presenter.callback.updateLanguage(menuItem.id)
            }
        }
    }

    private val listAdapter by lazy { ConcatAdapter(languageMenuAdapter) }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SettingFragmentBinding {
        return SettingFragmentBinding.inflate(inflater, container, false)
    }


    override fun onResume() {
        super.onResume()
        setupToolbar()
        setupMenu()
        setupRecyclerView()
        presenter.run {
            // Resets the flag the host activity set from its `IS_CHANGE_LANGUAGE` extra once this
            // screen resumes.
            if (isEnabled) {
                isEnabled = false
            }
        }
    }

    override fun getErrorSources(): List<BaseViewModel> =
        emptyList()

    // Stores the new language and dictionary, then restarts the activity so they take effect.
    private fun handleLanguage(languageResponse: NewDictResponse?){
        // A null emission is ignored, leaving preferences and the activity untouched.
        languageResponse?.let {
            preferences.currentLanguage = languageResponse.currentLanguage
            val jsonDict = Gson().toJson(languageResponse.dict)
            preferences.saveDict(jsonDict)

            val jsonLanguageList = Gson().toJson(languageResponse.languageList)
            preferences.saveLanguageList(jsonLanguageList)

            val currentActivity = requireActivity()
            val intent = currentActivity.intent
            // The relaunch reuses the current intent, now carrying `IS_CHANGE_LANGUAGE=true`.
            intent.putExtra("IS_CHANGE_LANGUAGE", true)
            currentActivity.startActivity(intent)

            val resultIntent = Intent().apply {
                putExtra("RESULT_CONFIG", 1)
            }
            // The caller receives `RESULT_OK` with `RESULT_CONFIG=1`, and
            // `overridePendingTransition(0, 0)` suppresses the closing animation so the relaunch
            // looks like an in-place reload.
            currentActivity.setResult(Activity.RESULT_OK, resultIntent)
            currentActivity.finish()
            currentActivity.overridePendingTransition(0, 0)
        }
    }

    private fun setupMenu() {
        val newList = listOf(
            SettingItem.Menu(
                "th", dictionary.get("thai"),
                R.drawable.ic_setting_th,
                false,
                isSelected = preferences.currentLanguage == "th"
            ),
            SettingItem.Menu(
                "en", dictionary.get("english"),
                R.drawable.ic_setting_en,
                false,
                isSelected = preferences.currentLanguage == "en"
            )
        )
        languageMenuAdapter.submitList(newList)
    }

    private fun setupRecyclerView() {
        viewBinding.settingList.adapter = listAdapter
    }

    private fun setupToolbar() = viewBinding.run {
        setupToolbarWithIcons(
            toolBar = header,
            titleView = titleText,
            titleName = dictionary.get("language"),
            iconList = listOf(backButton)
        )
        backButton.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onBackClick(view: View) {
        requireActivity().onBackPressed()
    }
    override fun observeErrors() {
        super.observeErrors()
        // `handleLanguage` runs for each value that `dictFlow` emits while this fragment observes
        // it.
        observeLiveData(this, presenter.dictFlow,::handleLanguage)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
