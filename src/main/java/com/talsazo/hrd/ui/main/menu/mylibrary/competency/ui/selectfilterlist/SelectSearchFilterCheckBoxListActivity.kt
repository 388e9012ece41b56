/*
 * Shows a searchable list of filter items, each optionally holding subgroup children, as
 * checkboxes, and returns the chosen item and its ids to the caller. Arguments from createIntent
 * are read first, then the views are set up, and the rows are built after a 200 ms delay. Every
 * checkbox goes into checkBoxList, and each top-level row is recorded in mainItemList together
 * with its child rows. Clicks keep a single selection in selectedDetail and rebuild
 * selectedIdList. filterItems hides or shows the recorded rows, and Apply sends title,
 * selectedDetail and selectedIdList back with RESULT_OK.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.selectfilterlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import app.config2.Preferences
import app.dictionary.Dictionary
import app.ui.binding.SelectSearchCheckboxFilterlistBinding
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import com.talsazo.core.utils.extension.createChipText
import com.talsazo.core.utils.extension.setBackgroundTintHex
import com.talsazo.core.utils.extension.setBackgroundTintRes
import com.talsazo.core.utils.extension.setImageTintHex
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.kha.R
import java.util.Timer
import java.util.TimerTask
import net.cachapa.expandablelayout.ExpandableLayout
import org.koin.android.ext.android.inject

class SelectSearchFilterCheckBoxListActivity : BaseActivity<SelectSearchCheckboxFilterlistBinding>() {

    override fun createBinding() = SelectSearchCheckboxFilterlistBinding.inflate(layoutInflater)
    override fun getObservables(): List<BaseViewModel> = emptyList()

    private val config: Preferences by inject()
    private val strings: Dictionary by inject()

    /**
     * Translation key shown in the toolbar; it also decides whether the reset menu appears and is
     * echoed back in the result.
     */
    private var title = ""
    private val itemDetailList = ArrayList<ItemListDetail>()
    /**
     * Every main and child checkbox in build order, used to clear other selections and to find the
     * id 0 box on reset.
     */
    private val checkBoxList = ArrayList<CheckBox>()
    /**
     * One entry per top-level row, used by filterItems and by a main checkbox click to reach that
     * row's children.
     */
    private val mainItemList = ArrayList<CheckBoxMainAndChild>()
    /**
     * Ids returned on Apply; each click clears and rebuilds it, so it only holds the latest
     * selection.
     */
    private var selectedIdList = ArrayList<Int>()
    /**
     * Becomes an item with id 0 when no selection was passed in; an id of 0 keeps Apply enabled
     * even with an empty id list.
     */
    private var selectedDetail: ItemListDetail? = null
    private var searchTimer: Timer? = null

    /**
     * Arguments must be read before initViews, because the toolbar title and the later row
     * building depend on them.
     */
    override fun initDialogProgress() {
        super.initDialogProgress()
        readArguments()
        initViews()
        postDelay()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        binding.searchView.clearFocus()
    }

    override fun onDestroy() {
        searchTimer?.cancel()
        searchTimer = null
        super.onDestroy()
    }

    private fun initViews() {
        setToolBar(binding.includeToolBar.toolbar, strings.translate(title), underLineView = binding.includeToolBar.tvTitle)
        binding.icIconNoResult.setImageResource(R.drawable.ic_v2_search)
        binding.tvNoContent.text = strings.translate("no_results_suggest")
        binding.line.visibility = View.VISIBLE
        binding.layoutBottom.visibility = View.VISIBLE
        binding.tvBottom.text = strings.translate("apply")
        binding.tvBottom.setBackgroundTintHex(config.primaryColor)
        binding.tvBottom.setOnClickListener {
            // On an ArrayList<Int>, remove(0) removes the value 0 rather than index 0, so an id 0
            // entry is not returned.
            selectedIdList.remove(0)
            val i = Intent()
            i.putExtra("title", title)
            i.putExtra("filterDetailSelect", selectedDetail)
            i.putExtra("selectedFilterIdList", selectedIdList)
            setResult(RESULT_OK, i)
            finish()
        }

        // Reach the SearchView's inner text field to adjust its text size
        val ll = binding.searchView.getChildAt(0) as LinearLayout
        val ll2 = ll.getChildAt(2) as LinearLayout
        val ll3 = ll2.getChildAt(1) as LinearLayout
        val autoComplete = ll3.getChildAt(0) as AutoCompleteTextView
        // The dimension comes back in pixels and is converted with pxToDp before being assigned as
        // a text size.
        autoComplete.textSize = DisplayHelper(this).pxToDp(resources.getDimension(R.dimen.text_16).toInt()).toFloat()

        binding.searchView.queryHint = strings.translate("search")
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                binding.progressBar.visibility = View.VISIBLE
                binding.scrollView.visibility = View.GONE
                postSearch(s)
                // Returning false leaves the submit to the SearchView's default handling after the
                // search has already been posted.
                return false
            }

            override fun onQueryTextChange(s: String?): Boolean {
                binding.progressBar.visibility = View.VISIBLE
                binding.scrollView.visibility = View.GONE
                binding.layoutNoContent.visibility = View.GONE
                // Debounce: only search once typing pauses
                searchTimer?.cancel()
                // Each keystroke cancels the pending Timer, so only the last query within 200 ms
                // reaches postSearch.
                searchTimer = Timer().apply {
                    schedule(object : TimerTask() {
                        override fun run() {
                            // TimerTask runs on the Timer's background thread, so filtering is
                            // moved back to the UI thread.
                            runOnUiThread { postSearch(s) }
                        }
                    }, 200L)
                }
                return true
            }
        })
    }

    /**
     * Builds one child row under a parent's ExpandableLayout and passes the checkbox, its row and
     * its initial checked state to block, which adds the row to the parent.
     */
    private fun addChildCheckBox(detail: ItemListDetail?, mainCheckBox: CheckBox, layoutChild: ExpandableLayout, block: (CheckBox, View, Boolean) -> Unit) {
        val view = LayoutInflater.from(this@SelectSearchFilterCheckBoxListActivity).inflate(R.layout.view_child_list_select, null)
        showOwnCheckBox(view)
        val btnArrow = view.findViewById<ImageView>(R.id.imgToggleChild)
        btnArrow.visibility = View.INVISIBLE

        view.findViewById<TextViewCustom>(R.id.tv_title).text = strings.translate(detail?.name.orEmpty())

        val checkBox = view.findViewById<CheckBox>(R.id.checkBoxChildList)
        // A null id becomes 0, so a child without an id is the box the reset action checks.
        checkBox.id = detail?.id ?: 0
        checkBox.tag = detail
        checkBox.buttonTintList = createCheckTint(checkBox.context)
        checkBox.isChecked = selectedDetail?.id == detail?.id
        val isCheck = checkBox.isChecked
        checkBoxList.add(checkBox)
        // A child that matches the incoming selection opens its parent and ticks the parent box,
        // so the selection is visible on entry.
        if (checkBox.isChecked) {
            layoutChild.isExpanded = true
            mainCheckBox.isChecked = true
            detail?.id?.let { selectedIdList.add(it) }
        }
        checkBox.setOnClickListener {
            selectedIdList.clear()
            if (checkBox.isChecked) {
                selectedDetail = detail
                // Unchecks every other ticked box, siblings and other parents included, before the
                // parent is ticked again on the next step.
                val ids = ArrayList<CheckBox>().apply {
                    checkBoxList.forEach { cb ->
                        if (cb.isChecked && cb.id != selectedDetail?.id) add(cb)
                    }
                }
                ids.forEach { cb -> cb.isChecked = false }
                // The parent stays ticked while the child is selected, yet only the child's id
                // ends up in selectedIdList.
                mainCheckBox.isChecked = true
                detail?.id?.let { selectedIdList.add(it) }
            } else {
                selectedDetail = null
                checkBoxList.forEach { cb -> cb.isChecked = false }
            }
            updateApplyButton()
        }
        // isCheck is the state set before the click listener exists, so the caller can tell that
        // this child was preselected.
        block(checkBox, view, isCheck)
    }

    /** The shared row shows another screen's checkbox (cb) by default; this screen joins checkBoxChildList. */
    private fun showOwnCheckBox(row: View) {
        row.findViewById<View>(R.id.cb).visibility = View.GONE
        row.findViewById<View>(R.id.checkBoxChildList).visibility = View.VISIBLE
    }

    /**
     * Builds a top-level row, adds its children through addChildCheckBox, sets the row's own
     * checkbox and registers the row in mainItemList; a null detail yields an empty row that is
     * not registered.
     */
    private fun createItemView(detail: ItemListDetail?): View {
        val view = LayoutInflater.from(
            this@SelectSearchFilterCheckBoxListActivity
        ).inflate(R.layout.view_child_list_select, null)
        showOwnCheckBox(view)
        if (detail == null) return view

        val listChild = ArrayList<CheckBoxAndLayout>()

        // Set by the block when any child was preselected, so the parent box shows as ticked even
        // though the parent itself was not selected.
        var isChildResumeCheck = false
        if (detail.subgroupList.isEmpty()) {
            view.findViewById<ImageView>(R.id.imgToggleChild).visibility = View.INVISIBLE
        } else {
            view.findViewById<ImageView>(R.id.imgToggleChild).apply {
                visibility = View.VISIBLE
                setImageTintHex(config.primaryColor)
                setOnClickListener { view.findViewById<ExpandableLayout>(R.id.expandableLayoutChildList).isExpanded = true }
            }
            // The arrow turns with the expansion, from 0 degrees when collapsed to 90 when fully
            // open.
            view.findViewById<ExpandableLayout>(R.id.expandableLayoutChildList).setOnExpansionUpdateListener { expansionFraction, state ->
                view.findViewById<ImageView>(R.id.imgToggleChild).rotation = expansionFraction * 90
            }

            detail.subgroupList.forEach { item ->
                val checkBox = view.findViewById<CheckBox>(R.id.checkBoxChildList)
                view.findViewById<ExpandableLayout>(R.id.expandableLayoutChildList).apply {
                    addChildCheckBox(item, checkBox, this) { ckb, childLayout, isCheck ->
                        listChild.add(CheckBoxAndLayout(ckb, childLayout))
                        if (isCheck) {
                            isChildResumeCheck = isCheck
                        }
                        // Child rows are added to this row's ll_sub_list in the order of
                        // subgroupList.
                        view.findViewById<LinearLayout>(R.id.ll_sub_list).addView(childLayout)
                    }
                }
            }
        }

        view.findViewById<TextViewCustom>(R.id.tv_title).text = strings.translate(detail.name.orEmpty())

        val mainCheckBox = view.findViewById<CheckBox>(R.id.checkBoxChildList)
        mainCheckBox.id = detail.id ?: 0
        mainCheckBox.tag = detail
        mainCheckBox.buttonTintList = createCheckTint(mainCheckBox.context)
        // For example, with a selected id of 7 and a child with id 7, the parent shows as ticked
        // although its own id differs.
        mainCheckBox.isChecked = selectedDetail?.id == detail.id || isChildResumeCheck
        checkBoxList.add(mainCheckBox)
        // Preselecting the parent itself also ticks all of its children and puts their ids after
        // the parent's id.
        if (selectedDetail?.id == detail.id) {
            detail.id?.let { selectedIdList.add(it) }
            listChild.forEach { list ->
                selectedIdList.add(list.checkBox.id)
                list.checkBox.isChecked = true
            }
        }

        mainCheckBox.setOnClickListener {
            selectedIdList.clear()
            if (mainCheckBox.isChecked) {
                selectedDetail = detail

                //unCheck
                val ids = ArrayList<CheckBox>().apply {
                    checkBoxList.forEach { cb ->
                        if (cb.isChecked && cb.id != selectedDetail?.id) add(cb)
                    }
                }
                ids.forEach { cb -> cb.isChecked = false }

                // A zero id is left out of the list; the children's ids are still added below.
                if (detail.id != 0 || detail.id == null) detail.id?.let { selectedIdList.add(it) }
                //check child
                mainItemList.firstOrNull { detail.id == it.itemDetail.id }?.checkBoxChildViewList?.forEach {
                    selectedIdList.add(it.checkBox.id)
                    it.checkBox.isChecked = true
                }
            } else {
                selectedDetail = null
                checkBoxList.forEach { cb -> cb.isChecked = false }
            }

            updateApplyButton()
        }

        // Registered only after its children, so the entry holds the complete child list used by
        // filterItems.
        mainItemList.add(CheckBoxMainAndChild(detail, CheckBoxAndLayout(mainCheckBox, view), listChild))
        return view
    }

    /**
     * Checked boxes take the configured primary color, unchecked ones the gray resource.
     */
    private fun createCheckTint(context: Context): ColorStateList {
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val colors = intArrayOf(Color.parseColor(config.primaryColor), ContextCompat.getColor(context, R.color.gray))

        return ColorStateList(states, colors)
    }

    private fun readArguments() {
        intent.extras?.run {
            title = getString("EXTRAS_TITLE").orEmpty()
            // The keys match those written by createIntent; a missing selection falls back to an
            // item with id 0.
            selectedDetail = getParcelable<ItemListDetail>("EXTRAS_FILTER_SELECTED") ?: ItemListDetail(0)
            getParcelableArrayList<ItemListDetail>("EXTRAS_FILTER_LIST")?.run {
                itemDetailList.addAll(this)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The reset action is only offered for this title key.
        if (title == "competency_group") {
            menuInflater.inflate(R.menu.menu_text, menu)
            menu?.getItem(0)?.title = createChipText(config.primaryColor, strings.translate("reset"))
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_text) {
            // Reset selects the id 0 item, clears the query and the ids, and ticks only the box
            // whose id is 0, which keeps Apply enabled.
            selectedDetail = ItemListDetail(0)
            binding.searchView.setQuery(null, false)
            binding.searchView.clearFocus()

            selectedIdList.clear()
            checkBoxList.forEach { cb -> cb.isChecked = false }
            checkBoxList.find { rd -> rd.id == 0 }?.isChecked = true
            updateApplyButton()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun postSearch(s: String?) {
        runOnUiThread { filterItems(s) }
    }

    /**
     * A row stays visible when its name or any child name contains the trimmed query, ignoring
     * case. For example, with "dev", a row named "Design" with children "Dev Ops" and "UX" stays
     * visible and expanded, showing only "Dev Ops". A null query leaves the children untouched and
     * keeps every row.
     */
    private fun filterItems(s: String?) {
        var count = 0
        mainItemList.forEach { listMain ->
            var resultMain = true
            var resultChildCount = 0
            s?.run {
                resultMain = listMain.itemDetail.name?.contains(this.trim(), true) == true
                listMain.checkBoxChildViewList.forEach { listChild ->
                    if (listChild.checkBox.tag is ItemListDetail
                        && (listChild.checkBox.tag as ItemListDetail).name?.contains(this.trim(), true) == true
                    ) {
                        listMain.checkboxMainView.layout.findViewById<ExpandableLayout>(R.id.expandableLayoutChildList).expand()
                        listChild.layout.visibility = View.VISIBLE
                        resultChildCount++
                    } else listChild.layout.visibility = View.GONE
                }
            }
            // A row with no match in its own name or its children is hidden and collapsed.
            if (!resultMain && resultChildCount <= 0) {
                listMain.checkboxMainView.layout.visibility = View.GONE
                listMain.checkboxMainView.layout.findViewById<ExpandableLayout>(R.id.expandableLayoutChildList).collapse()
            } else {
                count++
                listMain.checkboxMainView.layout.visibility = View.VISIBLE
                // A blank query collapses the row and shows all of its children again, undoing an
                // earlier search.
                if (s.isNullOrBlank()) {
                    listMain.checkboxMainView.layout.findViewById<ExpandableLayout>(R.id.expandableLayoutChildList).collapse()
                    listMain.checkBoxChildViewList.forEach { i ->
                        i.layout.visibility = View.VISIBLE
                    }
                }
            }
        }
        // count is the number of rows left visible; zero switches to the no-result layout.
        updateEmptyState(count > 0)
        binding.progressBar.visibility = View.GONE
    }

    private fun updateApplyButton() {
        // Apply is disabled and loses its listener only when no ids are selected and the current
        // selection's id is not 0.
        if (selectedIdList.isEmpty() && selectedDetail?.id != 0) {
            binding.tvBottom.setBackgroundResource(R.drawable.bg_rad_99_white)
            binding.tvBottom.setBackgroundTintRes(R.color.disable)
            binding.tvBottom.setOnClickListener(null)
        } else {
            binding.tvBottom.setBackgroundResource(R.drawable.bg_rad_99_white)
            binding.tvBottom.setBackgroundTintHex(config.primaryColor)
            binding.tvBottom.setOnClickListener {
                selectedIdList.remove(0)
                val i = Intent()
                i.putExtra("title", title)
                i.putExtra("filterDetailSelect", selectedDetail)
                i.putExtra("selectedFilterIdList", selectedIdList)
                setResult(RESULT_OK, i)
                finish()
            }
        }
    }

    /**
     * Builds the rows 200 ms later while showing the progress bar; the returned value from
     * postDelayed is not used by initDialogProgress.
     */
    private fun postDelay(): Boolean {
        binding.scrollView.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
        return Handler().postDelayed({
            binding.scrollView.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
            itemDetailList.forEach { v ->
                binding.layoutFilterItem.addView(createItemView(v))
            }
        }, 200L)
    }

    /**
     * With no content, the keyword line repeats the current query, for example the translated
     * "_for" followed by “dev”, and it is hidden when the query is empty.
     */
    private fun updateEmptyState(hasContent: Boolean) {
        if (hasContent) {
            binding.layoutNoContent.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
        } else {
            binding.layoutNoContent.visibility = View.VISIBLE
            binding.scrollView.visibility = View.GONE
            if (!binding.searchView.query.isNullOrEmpty()) {
                binding.tvKeyword.visibility = View.VISIBLE
                binding.tvKeyword.text = "${strings.translate("_for")} “${binding.searchView.query}”"
            } else {
                binding.tvKeyword.visibility = View.GONE
            }
        }
    }

    /**
     * Pairs a checkbox with the row view that filterItems shows or hides.
     */
    data class CheckBoxAndLayout(val checkBox: CheckBox, val layout: View)
    /**
     * Links a top-level item to its own row and to the rows of its children.
     */
    data class CheckBoxMainAndChild(
        val itemDetail: ItemListDetail,
        val checkboxMainView: CheckBoxAndLayout,
        val checkBoxChildViewList: ArrayList<CheckBoxAndLayout>
    )

    companion object {
        /**
         * Writes the extras that readArguments reads back; selectedItem may be null, in which case
         * the id 0 fallback is used.
         */
        fun createIntent(activity: Activity, title: String, itemListDetailList: ArrayList<ItemListDetail>, selectedItem: ItemListDetail?) = Intent(activity, SelectSearchFilterCheckBoxListActivity::class.java).apply {
            putExtra("EXTRAS_TITLE", title)
            putExtra("EXTRAS_FILTER_LIST", itemListDetailList)
            putExtra("EXTRAS_FILTER_SELECTED", selectedItem)
        }
    }
}
