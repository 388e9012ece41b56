/*
 * Text view that works as a multiple-choice spinner: clicking it opens a dialog listing the
 * adapter's items with checkboxes. initialize must run first, because it binds the adapter,
 * DataManager and listener, sizes the selection arrays to the adapter count and attaches the click
 * handler. Checks in the dialog write straight into selection, and the mOldSelection snapshot
 * restores them on cancel. The confirm button rebuilds the comma-joined text and reports the array
 * to the listener. The font is loaded from assets, bold or medium depending on text style.
 */
package com.talsazo.hrd.custom.view

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.database.DataSetObserver
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SpinnerAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.talsazo.core.utils.extension.setOnThrottledClickListener
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.kha.R

class MultiSelectionSpinnerCustom : AppCompatTextView,
    DialogInterface.OnMultiChoiceClickListener {

    private var spinnerAdapter: SpinnerAdapter? = null
    /**
     * Holds one flag per adapter position. It stays null until initialize runs, so opening the
     * dialog or calling getSelected before then throws.
     */
    private var selection: BooleanArray? = null
    /**
     * Snapshot of selection taken each time the dialog opens, used to undo checks that were not
     * confirmed.
     */
    private lateinit var mOldSelection: BooleanArray
    private var initialSelected: Boolean = false
    private var defaultText: String? = null
    private var allText: String? = null
    private lateinit var mListener: SelectionListener
    private lateinit var mDataManager: DataManager

    /**
     * Registered on the adapter in initialize, and unregistered from the previous adapter when the
     * adapter is replaced.
     */
    internal var dataSetObserver: DataSetObserver = SpinnerDataSetObserver(this)

    /**
     * Set only through setCount and read only through count; nothing here ties it to the adapter's
     * item count.
     */
    private var itemCount = 0

    private val clickListener = View.OnClickListener { showSelectionDialog(it) }

    interface SelectionListener {
        fun onSelectionChanged(selection: BooleanArray)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, R.attr.spinnerStyle) {
        applyCustomFont(attrs)
    }

    private fun applyCustomFont(attrs: AttributeSet?) {
        // In the layout editor on API levels below Lollipop, the asset font is not loaded.
        if (isInEditMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return

        var textStyle = 0

        if (attrs != null) {
            val textStyleAndroidId = intArrayOf(android.R.attr.textStyle)
            val typedArray = context.obtainStyledAttributes(attrs, textStyleAndroidId)
            textStyle = typedArray.getInt(0, Typeface.NORMAL)
            typedArray.recycle()
        }

        var customFont = context.getString(R.string.custom_font_medium)
        // The bold font is chosen only when a typeface is already set and either that typeface's
        // style or the XML textStyle contains the BOLD bit. Otherwise the medium font is used.
        if (typeface != null && (typeface.style and Typeface.BOLD == Typeface.BOLD || textStyle and Typeface.BOLD == Typeface.BOLD)) {
            customFont = context.getString(R.string.custom_font_bold)
        }

        val typeface = Typeface.createFromAsset(context.assets, customFont)

        setTypeface(typeface)

    }

    private fun showSelectionDialog(id: View) {
        val builder = android.app.AlertDialog.Builder(context, R.style.CustomDialogFont)
        // Each dialog row is labelled with its adapter item's toString.
        val items = arrayOfNulls<CharSequence>(spinnerAdapter!!.count)

        for (i in items.indices) {
            items[i] = spinnerAdapter!!.getItem(i).toString()
        }

        // The copy assumes both arrays have the same size. Once selection exists, setSelected only
        // accepts an array of that same size.
        for (i in selection!!.indices) {
            mOldSelection[i] = selection!![i]
        }

        // Passing selection itself means the checkboxes start from its values, and onClick writes
        // each change back into the same array.
        builder.setMultiChoiceItems(items as Array<out CharSequence>, selection, this)

        val layoutCustomDialog = LayoutInflater.from(context).inflate(R.layout.custom_spinner, null)
        builder.setView(layoutCustomDialog)
        val dialog = builder.create()
        // Cancelling (back press or touch outside) copies the snapshot back, discarding any checks
        // made while the dialog was open.
        dialog.setOnCancelListener {
            for (i in selection!!.indices) {
                selection!![i] = mOldSelection[i]
            }
        }
        // The view with id negativeButton gets the primary colour and the "ok" text and confirms
        // the choice. The view with id positiveButton gets the disabled colour and the "cancel"
        // text and reverts it.
        val negativeButton = layoutCustomDialog.findViewById<TextView>(R.id.negativeButton)
        val positiveButton = layoutCustomDialog.findViewById<TextView>(R.id.positiveButton)
        negativeButton.setTextColorHex(mDataManager.primaryColor)
        negativeButton.text = mDataManager.getDict("ok")
        negativeButton.setOnClickListener { confirmSelection(dialog, it) }
        positiveButton.setTextColorHex(mDataManager.buttonDisableColor)
        positiveButton.text = mDataManager.getDict("cancel")
        // The selection is reverted here as well, because dismiss does not fire the cancel
        // listener.
        positiveButton.setOnThrottledClickListener {
            for (i in selection!!.indices) {
                selection!![i] = mOldSelection[i]
            }

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Only this path rebuilds the text and notifies the listener, so the displayed text changes
     * only after the user confirms.
     */
    private fun confirmSelection(dialog: AlertDialog, view: View) {
        updateText()
        mListener.onSelectionChanged(selection!!)
        dialog.dismiss()
    }

    override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
        selection!![which] = isChecked
    }

    /**
     * Each call resets every position of selection to initialSelected and of mOldSelection to
     * false. It then shows allText, which stays null until setAllText has been called.
     */
    fun initialize(adapter: SpinnerAdapter, mDataManager: DataManager, initialSelected: Boolean, listener: SelectionListener) {
        val oldAdapter = this.spinnerAdapter
        setOnClickListener(null)
        this.spinnerAdapter = adapter
        this.mListener = listener
        this.initialSelected = initialSelected
        this.mDataManager = mDataManager

        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(dataSetObserver)
        }

        adapter.registerDataSetObserver(dataSetObserver)

        mOldSelection = BooleanArray(adapter.count)
        selection = BooleanArray(adapter.count)

        for (i in selection!!.indices) {
            mOldSelection[i] = false
            selection!![i] = initialSelected
        }

        setOnClickListener(clickListener)
        text = allText
    }

    /**
     * Joins the labels of the selected positions with ", " and removes the trailing separator. For
     * example, items A and C selected give "A, C", and no selection gives an empty string. The
     * loop runs to the adapter count, so a selection array shorter than the adapter throws.
     */
    private fun updateText() {
        var noneSelected = true
        val sbText = StringBuffer()

        for (i in 0 until spinnerAdapter!!.count) {
            if (selection!![i]) {
                sbText.append(spinnerAdapter!!.getItem(i).toString()).append(", ")
                noneSelected = false
            }
        }

        var text: String
        if (noneSelected) {
            text = ""
        } else {
            text = sbText.toString()

            if (text.length > 2) {
                text = text.substring(0, text.length - 2)
            }
        }

        setText(text)
    }

    val count: Int
        get() = itemCount

    fun setCount(count: Int) {
        this.itemCount = count
    }

    val adapter: SpinnerAdapter
        get() = spinnerAdapter!!

    fun getSelected(): BooleanArray {
        return selection!!
    }

    /**
     * Once selection exists, an array of a different size is ignored without any signal. The array
     * is stored by reference, so later changes by the caller or the dialog show up on both sides.
     */
    fun setSelected(selection: BooleanArray) {
        if (this.selection != null && this.selection!!.size != selection.size) return
        this.selection = selection
        updateText()
    }

    fun getDefaultText(): String {
        return defaultText ?: ""
    }

    fun setDefaultText(defaultText: String) {
        this.defaultText = defaultText
    }

    fun getAllText(): String {
        return allText ?: ""
    }

    fun setAllText(allText: String) {
        this.allText = allText
    }

    /**
     * Replaces the listener set in initialize; confirmSelection calls whichever listener was set
     * last.
     */
    fun setOnItemsSelectedListener(listener: SelectionListener) {
        mListener = listener
    }
}
