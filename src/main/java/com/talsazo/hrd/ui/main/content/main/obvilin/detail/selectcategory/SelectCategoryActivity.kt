/*
 * Lets the user pick one category from a nested list supplied by the presenter and hands the
 * chosen name and id back to the launching activity. onCreate injects dependencies, attaches the
 * view, resolves dataManager, reads the preselected id, styles the toolbar and asks the presenter
 * to load, in that order, because later steps use what earlier ones set. The presenter answers
 * through showLoading, hideLoading, showSubCategories or the error callbacks. Rows are built
 * recursively into ll_root, and every checkbox at every depth goes into checkBoxes, which is what
 * enforces a single checked category. The Done button returns the current selection with
 * RESULT_OK.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.selectcategory

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import app.filter.FilterSubcategoryPresenter
import app.filter.FilterSubcategoryView
import com.talsazo.hrd.base.mvp.BaseMvpActivity
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.extension.setBackgroundColorHex
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setImageTintRes
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.NetworkHelper
import com.talsazo.kha.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_select_category.*
import kotlinx.android.synthetic.main.view_child_list_select.view.*
import kotlinx.android.synthetic.main.view_total.view.*
import timber.log.Timber

class SelectCategoryActivity : BaseMvpActivity(), FilterSubcategoryView {

    @Inject
    lateinit var presenter: FilterSubcategoryPresenter
    /**
     * Assigned in onCreate before setupToolbar and loadCategories, which both read it.
     */
    private lateinit var dataManager: DataManager

    /**
     * Zero is the "nothing selected" value: it is the default and what unchecking restores.
     */
    private var selectedCategoryId: Int = 0
    private val subCategories = arrayListOf<SubCategory>()
    private var selectedCategoryName = ""
    /**
     * Holds checkboxes from all nesting levels, so single selection applies across parents and
     * children.
     */
    private val checkBoxes = arrayListOf<CheckBox>()

    /**
     * The caller receives the result in onActivityResult under the request code passed here.
     */
    companion object {
        fun start(activity: Activity, cateId: Int) {
            val intent = Intent(activity, SelectCategoryActivity::class.java)
            intent.putExtra("EXTRAS_SELECTED_CATE_ID", cateId)
            activity.startActivityForResult(intent, 17)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        // The view is attached before loadCategories so presenter callbacks have a target.
        presenter.attachView(this)
        dataManager = dataManagerUtils.getDataManager()
        readIntentExtras()
        setupToolbar()
        loadCategories()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Home triggers back navigation, but the superclass result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutResId() = R.layout.activity_select_category

    /**
     * Bundle.getInt yields 0 when the key is absent, so no preselection is kept.
     */
    fun readIntentExtras() {
        intent.extras?.let { bundle ->
            selectedCategoryId = bundle.getInt("EXTRAS_SELECTED_CATE_ID")
        }
    }

    fun loadCategories() {
        // The presenter is only asked to load when the network check returns true; otherwise
        // nothing is shown or requested.
        if (NetworkHelper.checkNetworkAvailable(this, true, dataManager)) {
            presenter.loadSubcategories()
        }
    }

    fun setupToolbar() {
        val categoryTitle = dataManager.getDict("category.category")
        setupHeaderTitles(
            toolBar = toolBar,
            titleName = categoryTitle, endTitle = null,
            dataManager = dataManager
        )

        toolBar.setBackgroundColorHex(dataManager.headerBackgroundColor)
        imgSearch.setImageFromResource(R.drawable.ic_v2_unable_file_result)
        imgSearch.setImageTintRes(R.color.gray_medium)
        tv_empty.text = dataManager.getDict("no_results_suggest")
        btnDone.text = dataManager.getDict("done")
    }

    override fun showLoading() {
        empty_view.showLoading()
    }

    override fun hideLoading() {
        empty_view.showContent()
    }

    override fun onError(error: Throwable) {
        Timber.e(error.message.toString())
        showShortToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showAlertError(code: Int) {
        ServiceResult.onAlertError(this, code, dataManager)
    }

    /**
     * Null or empty input shows the empty message. Otherwise a total header is added first, then
     * one row per top-level category.
     */
    override fun showSubCategories(listSubCategory: ArrayList<SubCategory>?) {
        if (listSubCategory == null || listSubCategory.isEmpty()) {
            ll_empty.visibility = View.VISIBLE
        } else {
            ll_empty.visibility = View.GONE
            ll_list_data.visibility = View.VISIBLE
            subCategories.addAll(listSubCategory)

            val layoutInflater = LayoutInflater.from(this)
            val totalView = layoutInflater.inflate(R.layout.view_total, null)
            // The header joins the "total" dictionary text with the count pluralised through the
            // lowercased unit word, e.g. for 4 items.
            val strTotal = String.format(
                "%s %s",
                dataManager.getDict("total"),
                PluralFormatter.formatChoice(
                    dataManager.getDict("category_unit").lowercase(),
                    listSubCategory.size
                )
            )
            totalView.tv_total.text = strTotal
            totalView.tvTotal.visibility = View.GONE
            ll_root.addView(totalView)
            renderSubCategories()
        }
    }

    /**
     * The click listener is attached only once a checkbox has been clicked, and it reads the
     * fields at click time.
     */
    fun updateDoneButton(isEnable: Boolean) {
        btnDone.isEnabled = isEnable
        btnDone.setBackgroundTintHex(dataManager.primaryColor)
        btnDone.setOnClickListener {
            val data = Intent()
            data.putExtra("KEY_SELECTED_CATEGORY_NAME", selectedCategoryName)
            data.putExtra("KEY_SELECTED_CATEGORY_ID", selectedCategoryId)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun renderSubCategories() {
        subCategories.forEach { ll_root.addView(createCategoryView(it)) }
    }

    private fun createCategoryView(category: SubCategory): View {
        val layoutInflater = LayoutInflater.from(this)
        val categoryView = layoutInflater.inflate(R.layout.view_child_list_select, null)
        categoryView.tv_category.text = category.name
        categoryView.cb.tag = category.id
        categoryView.cb.buttonTintList = buildCheckTint()
        // Only the row whose id equals the selection arrives checked.
        categoryView.cb.isChecked = category.id == selectedCategoryId
        categoryView.cb.setOnClickListener {
            // Checking stores this row as the selection; unchecking resets it to 0 and an empty
            // name.
            if (categoryView.cb.isChecked) {
                updateDoneButton(true)
                selectedCategoryName = category.name
                selectedCategoryId = category.id
            } else {
                updateDoneButton(false)
                selectedCategoryId = 0
                selectedCategoryName = ""
            }

            // only one category stays checked at a time
            checkBoxes
                .filter { it.isChecked && (it.tag as Int) != selectedCategoryId }
                .forEach { it.isChecked = !categoryView.cb.isChecked }
        }
        checkBoxes.add(categoryView.cb)

        // Rows with children get an expand arrow and a tap-to-toggle title.
        if (!category.child_list.isNullOrEmpty()) {
            categoryView.img_expand.visibility = View.VISIBLE
            categoryView.ll_title.setOnClickListener {
                categoryView.expandable_layout.toggle(true)
            }
            categoryView.expandable_layout.setOnExpansionUpdateListener { expansionFraction, state ->
                categoryView.img_expand.rotation = expansionFraction * 90
            }

            // Children are built by the same method, so they also register in checkBoxes and can
            // nest to any depth.
            category.child_list!!.forEach { categoryView.ll_child_list.addView(this.createCategoryView(it)) }
        } else
            categoryView.img_expand.visibility = View.INVISIBLE

        return categoryView
    }

    /**
     * ColorStateList uses the first matching spec, so checked rows get the primary color and all
     * others get gray. Color.parseColor throws if primaryColor is not a valid color string.
     */
    private fun buildCheckTint(): ColorStateList {
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            )
        val colors =
            intArrayOf(
                Color.parseColor(dataManager.primaryColor),
                ContextCompat.getColor(this, R.color.gray)
            )

        return ColorStateList(states, colors)
    }
}
