/*
 * Shows a set of tags in a flexbox in one of three modes picked by an intent extra: selectable
 * tags loaded through the presenter, read-only competencies that each open a dialog, or a
 * read-only list of tags passed in by the caller. The companion starters pack the extras, and
 * onCreate injects, attaches the presenter, reads the extras and only then builds the view,
 * because the mode and lists come from those extras. In select mode the presenter answers with
 * showTags, which stores the page and renders views whose clicks toggle membership in
 * selectedTags. Done returns selectedTags as the result, and the reset menu item clears everything
 * and reloads page 1.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.selecttag

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType.TagContent
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.dialog.CompetencyDialog
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_select_tag.*
import kotlinx.android.synthetic.main.view_tag_for_select.view.*
import logging.Logger
import org.koin.android.ext.android.getKoin
import app.config2.Preferences
import app.dictionary.Dictionary

class SelectTagActivity : BaseMvpActivity(), SelectTagView {
    companion object {
        private const val EXTRAS_SELECTED_TAG_LIST = "EXTRAS_SELECTED_TAG_LIST"
        private const val EXTRAS_COMPETENCY_LIST = "EXTRAS_COMPETENCY_LIST"
        private const val EXTRAS_SHOW_TAG_TYPE = "EXTRAS_SHOW_TAG_TYPE"
        private const val EXTRAS_TAG_COLOR = "EXTRAS_TAG_COLOR"
        private const val EXTRAS_IS_ALWAYS_SHOW_DONE_BTN = "EXTRAS_IS_ALWAYS_SHOW_DONE_BTN"

        private const val TYPE_SELECT_TAG = "TYPE_SELECT_TAG"
        private const val TYPE_COMPETENCY = "TYPE_COMPETENCY"
        private const val TYPE_JUST_SHOW_TAG = "TYPE_JUST_SHOW_TAG"

        /**
         * Launches select mode for a result with request code 18; the preselected tags become the
         * starting selection, and tagColor "COLOR_BLACK" switches the tag styling to black.
         */
        fun startSelectTags(activity: Activity, tagSelectedList: ArrayList<TagContent>, tagColor: String = "", isAlwaysShowDoneBtn: Boolean = false) {
            val intent = Intent(activity, SelectTagActivity::class.java)
            intent.putExtra(EXTRAS_SELECTED_TAG_LIST, tagSelectedList)
            intent.putExtra(EXTRAS_SHOW_TAG_TYPE, TYPE_SELECT_TAG)
            intent.putExtra(EXTRAS_TAG_COLOR, tagColor)
            intent.putExtra(EXTRAS_IS_ALWAYS_SHOW_DONE_BTN, isAlwaysShowDoneBtn)
            activity.startActivityForResult(intent, 18)
        }

        /**
         * Uses startActivity, so the caller gets no result back in this mode.
         */
        fun startCompetencies(activity: Activity, competencyList: ArrayList<NewCompetency>) {
            val intent = Intent(activity, SelectTagActivity::class.java)
            intent.putExtra(EXTRAS_COMPETENCY_LIST, competencyList)
            intent.putExtra(EXTRAS_SHOW_TAG_TYPE, TYPE_COMPETENCY)
            activity.startActivity(intent)
        }

        /**
         * Reuses the selected-tag extra key, so populateJustShowTags reads this list from
         * selectedTags.
         */
        fun startJustShowTags(activity: Activity, tagList: ArrayList<TagContent>) {
            val intent = Intent(activity, SelectTagActivity::class.java)
            intent.putExtra(EXTRAS_SELECTED_TAG_LIST, tagList)
            intent.putExtra(EXTRAS_SHOW_TAG_TYPE, TYPE_JUST_SHOW_TAG)
            activity.startActivityForResult(intent, 18)
        }
    }

    @Inject
    lateinit var presenter: TagSelectPresenter

    /**
     * Assigned in onCreate before setupView, and nearly every screen method reads it, so none of
     * them may run earlier.
     */
    private lateinit var dataManager: DataManager
    private var competencyDialog: CompetencyDialog? = null

    /**
     * Resolved through Koin on first use, which only happens when the competency dialog is built.
     */
    private val userService: Preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<Preferences>() }
    private val configService: Dictionary by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<Dictionary>() }

    /**
     * Holds the page delivered by showTags; selectedTags is both the incoming preselection and the
     * live selection returned on Done, matched through TagContent equality.
     */
    private var allTags = arrayListOf<TagContent>()

    private var selectedTags = arrayListOf<TagContent>()
    private var competencies = arrayListOf<NewCompetency>()

    /**
     * Stays true only when the intent has no extras at all; otherwise readExtras overwrites it,
     * and getBoolean yields false when the key is absent.
     */
    private var alwaysShowDone = true
    private var showTagType = ""
    private var tagColor = ""

    override fun getLayoutResId() = R.layout.activity_select_tag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        dataManager = dataManagerUtils.getDataManager()
        readExtras()
        setupView()
    }

    override fun setupView() {
        // Any type other than the two read-only ones, including an empty string from missing
        // extras, falls to the else branch and loads selectable tags.
        val title: String = when (showTagType) {
            TYPE_JUST_SHOW_TAG -> {
                populateJustShowTags()
                dataManager.getDict("tag")
            }
            TYPE_COMPETENCY -> {
                populateCompetencies()
                dataManager.getDict("competency")
            }
            else -> {
                loadTags()
                dataManager.getDict("see_more")
            }
        }

        setupToolbar(toolBar, title, dataManager)
        toolBar.setBackgroundColorHex(dataManager.getHeaderBackgroundColor())
        imgSearch.setImageFromResource(R.drawable.ic_v2_unable_file_result)
        imgSearch.setImageTintRes(R.color.gray_medium)
        txtNoResult.text = dataManager.getDict("no_results_suggest")
        // Only select mode labels the Done button.
        if (showTagType == TYPE_SELECT_TAG) {
            btnDone.text = dataManager.getDict("done")
        }
    }

    /**
     * When intent.extras is null every field keeps its default, which leads to select mode with an
     * empty selection.
     */
    fun readExtras() {
        intent.extras?.run {
            selectedTags = getParcelableArrayList(EXTRAS_SELECTED_TAG_LIST) ?: arrayListOf()
            competencies = getParcelableArrayList<NewCompetency>(EXTRAS_COMPETENCY_LIST) ?: arrayListOf()
            showTagType = getString(EXTRAS_SHOW_TAG_TYPE) ?: ""
            tagColor = getString(EXTRAS_TAG_COLOR) ?: ""
            alwaysShowDone = getBoolean(EXTRAS_IS_ALWAYS_SHOW_DONE_BTN)
        }
    }

    /**
     * The reset item exists only in select mode; it is item 0 of menu_text, and its title is
     * spanned over its full length with the header text color and the text_14 size.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (showTagType == TYPE_SELECT_TAG) {
            menuInflater.inflate(R.menu.menu_text, menu)
            val resetItem = menu?.getItem(0)
            val title: String = dataManager.getDict("reset")
            val s = SpannableString(title)
            val colorHeader: Int = Color.parseColor(dataManager.headerTextColor)
            s.setSpan(ForegroundColorSpan(colorHeader), 0, s.length, 0)
            val textSize: Int = resources.getDimensionPixelSize(R.dimen.text_14)
            s.setSpan(AbsoluteSizeSpan(textSize), 0, s.length, 0)
            resetItem?.setTitle(s)
        }
        // Returning true keeps the options menu enabled in every mode, even when nothing was
        // inflated.
        return true
    }

    /**
     * Requests page 1 only when the network check passes; otherwise nothing is loaded and the
     * current view state is left as it is.
     */
    override fun loadTags() {
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadPage(1)
        }
    }

    override fun showLoading() {
        emptyView.showLoading()
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    /**
     * Logs the message, shows it as a toast, then hands the throwable to ServiceResult for
     * app-level handling.
     */
    override fun showError(error: Throwable) {
        Logger.error("${error.message}")
        showShortToast("${error.message}")
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * An empty list only shows the empty layout and leaves allTags and the existing tag views
     * untouched; a non-empty list replaces allTags and appends one view per tag.
     */
    override fun showTags(tagList: ArrayList<TagContent>) {
        if (tagList.isEmpty()) {
            emptyLayout.isVisible = true
        } else {
            emptyLayout.isVisible = false
            llTag.isVisible = true
            updateDoneButton(true)
            allTags = tagList
            populateSelectableTags()
            updateSelectedCount()
        }
    }

    override fun showProgress(errorCode: Int) {
        ServiceResult.onAlertError(this, errorCode, dataManager)
    }

    private fun populateSelectableTags() {
        for (tag in allTags) {
            val tagView = LayoutInflater.from(this).inflate(R.layout.view_tag_for_select, null)

            tagView.tvTagName.text = tag.name
            if (tagColor == "COLOR_BLACK") {
                tagView.tvTagName.setTextColorRes(R.color.black)
            }
            // A tag passed in as preselected is drawn selected when an equal TagContent appears in
            // the loaded page.
            val isSelected = selectedTags.contains(tag)
            setTagSelected(tagView, isSelected)

            tagView.setOnClickListener { onTagClicked(tag, tagView, it) }

            flexboxLayout.addView(tagView)
        }
    }

    /**
     * Toggles the tag's membership and restyles only its own view, then refreshes the counter so
     * it matches selectedTags.size.
     */
    private fun onTagClicked(tag: TagContent, tagView: View, view: View) {
        if (selectedTags.contains(tag)) {
            selectedTags.remove(tag)
            setTagSelected(tagView, false)
        } else {
            selectedTags.add(tag)
            setTagSelected(tagView, true)
        }
        updateSelectedCount()
    }

    /**
     * With "COLOR_BLACK", an unselected tag clears its tint and mutates the background so the
     * 3-pixel black stroke changes only this view's drawable and not others sharing the same
     * resource; the cast expects bg_tag_unselected to be a GradientDrawable.
     */
    private fun setTagSelected(tagView: View, isSelected: Boolean) {
        if (isSelected) {
            tagView.tvTagName.setBackgroundResource(R.drawable.bg_tag_selected)
            tagView.tvTagName.setTextColorRes(R.color.white)
            if (tagColor == "COLOR_BLACK") {
                tagView.tvTagName.setBackgroundTintRes(R.color.black)
            }
        } else {
            tagView.tvTagName.setTextColorRes(R.color.color_palette_light_blue)
            tagView.tvTagName.setBackgroundResource(R.drawable.bg_tag_unselected)
            if (tagColor == "COLOR_BLACK") {
                tagView.tvTagName.backgroundTintList = null
                val drawable = tagView.tvTagName.background.mutate()

                (drawable as GradientDrawable).setStroke(3, ContextCompat.getColor(tagView.context, R.color.black))
            }
        }
    }

    /**
     * Builds "<total> N <selected>" from dictionary words, so with 3 tags chosen the middle value
     * is 3; it also re-enables Done after every change.
     */
    private fun updateSelectedCount() {
        val totalText = String.format("%s %s %s", dataManager.getDict("total"), selectedTags.size, dataManager.getDict("selected"))
        txtResultCount.text = totalText
        updateDoneButton(true)
    }

    /**
     * Done is active when the argument or alwaysShowDone is true; the disabled branch also drops
     * the click listener so taps do nothing.
     */
    private fun updateDoneButton(isEnabled: Boolean) {
        if (isEnabled || alwaysShowDone) {
            btnDone.setBackgroundTintHex(dataManager.getPrimaryColor())
            btnDone.setOnClickListener { onDoneClicked(it) }
        } else {
            btnDone.setBackgroundTintHex(dataManager.getButtonDisableColor())
            btnDone.setOnClickListener(null)
        }
    }


    /**
     * Sends the current selectedTags under "KEY_SELECTED_TAG_LIST" with RESULT_OK and closes the
     * screen.
     */
    private fun onDoneClicked(view: View) {
        val data = Intent()
        data.putExtra("KEY_SELECTED_TAG_LIST", selectedTags)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Detaches the presenter so later callbacks no longer reach this destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Home goes back without calling setResult, so a caller waiting for a result gets
     * RESULT_CANCELED; the call to super still runs for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.menu_text -> {
                // Views and both lists are cleared before reloading so showTags does not append
                // onto the old views, and the previous selection is dropped rather than restored.
                flexboxLayout.removeAllViews()
                selectedTags.clear()
                allTags.clear()
                loadTags()
            }
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Hides the counter, builds one dialog shared by all chips, and shows it for the tapped
     * competency through a throttled click; a null name is displayed as "-".
     */
    private fun populateCompetencies() {
        txtResultCount.isVisible = false
        competencyDialog = CompetencyDialog(this, userService, configService)
        for (item in competencies) {
            val tagView = LayoutInflater.from(this).inflate(R.layout.view_tag_for_select, null)

            tagView.tvTagName.text = item.detail.name ?: "-"
            tagView.tvTagName.setTextColorRes(R.color.secondary_neptune_500)
            tagView.tvTagName.setBackgroundTintRes(R.color.secondary_neptune_50)

            tagView.setOnThrottledClickListener {
                competencyDialog?.show(item)
            }
            flexboxLayout.addView(tagView)
        }
    }

    /**
     * Counts and draws the passed tags with the unselected style and no click listener, so the
     * list is read-only.
     */
    private fun populateJustShowTags() {
        txtResultCount.text = String.format("%s %s %s", dataManager.getDict("total"), selectedTags.size, dataManager.getDict("tag"))

        for (item in selectedTags) {
            val tagView = LayoutInflater.from(this).inflate(R.layout.view_tag_for_select, null)

            tagView.tvTagName.text = item.name
            tagView.tvTagName.setTextColorRes(R.color.color_palette_light_blue)
            tagView.tvTagName.setBackgroundResource(R.drawable.bg_tag_unselected)

            flexboxLayout.addView(tagView)
        }
    }
}
