/*
 * Binds one date field of a profile form inside a RecyclerView row, showing either read-only
 * formatted text or a tappable picker with an optional age line. bind stores the MyProfile and
 * mode, then refreshViews sets visibility and colors, attaches listeners once, loads the date into
 * dayOfMonth, month and year, rebuilds the DatePickerDialog, and fills the detail, age and
 * required mark. Picking a date updates those three fields and the picker text, and the text
 * watcher then reports a yyyy-MM-dd string, or null when the text is empty, through
 * OnDateFieldChangeListener. formAnswer and errorList are only read here, and bind must run before
 * any listener fires because myProfile is lateinit.
 */
package app.profile.form

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.extension.setStrokeColorHex
import com.talsazo.hrd.extension.setStrokeColorRes
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.hrd.util.DisplayUtil
import com.talsazo.kha.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * formAnswer maps profile keys to pending answers, which must be yyyy-MM-dd text for
 * loadDateFromProfile to parse them. errorList holds the keys of fields currently in error.
 */
class DateFieldViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val formAnswer: HashMap<String, Any>,
    private val errorList: ArrayList<String>,
    val dateFieldChangeListener: OnDateFieldChangeListener
) : RecyclerView.ViewHolder(itemView) {

    interface OnDateFieldChangeListener {

        /**
         * date is yyyy-MM-dd text, or null when the picker text was cleared.
         */
        fun onDateFieldChanged(key: String, date: String?)

    }

    private lateinit var myProfile: MyProfile

    /**
     * When false, the read-only detail view is shown whatever is_editable says.
     */
    private var showInput: Boolean = false

    private lateinit var datePickerDialog: DatePickerDialog

    /**
     * addTextChangedListener adds rather than replaces, so without this guard each rebind of a
     * recycled holder would stack another watcher and report every change once more.
     */
    private var listenersSet: Boolean = false

    /**
     * Same form as Calendar fields, so month is zero-based: a date in March is stored with month
     * 2.
     */
    private var dayOfMonth: Int = 0
    private var month: Int = 0
    private var year: Int = 0

    fun setupListeners() {
        itemView.apply {
            findViewById<TextViewCustom>(ViewIds.tvDatePick).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                // Also fires when bindDetailField sets the text in code, so binding an editable
                // row reports its current date back to the listener.
                override fun afterTextChanged(s: Editable) {
                    if (myProfile.is_editable == true) {
                        val updateKey = myProfile.key!!
                        if (s.isEmpty()) {
                            dateFieldChangeListener.onDateFieldChanged(updateKey, null)

                            findViewById<TextViewCustom>(ViewIds.tvAge).text = "-"
                        } else {
                            val cal = Calendar.getInstance()
                            // The time of day is left as now, but only the date part is formatted,
                            // so it does not affect the result.
                            cal.set(year, month, dayOfMonth)

                            // Locale.US keeps the digits and separators in the reported value the
                            // same on any device locale.
                            val isoDate = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                            dateFieldChangeListener.onDateFieldChanged(
                                updateKey,
                                isoDate.format(cal.time)
                            )
                            findViewById<TextViewCustom>(ViewIds.tvAge).text =
                                DateTimeHelper.calculateAge(isoDate.format(cal.time)).toString()
                        }
                    }
                }
            })

            // The stroke is reset first so that showErrorMessage, called after it, wins when the
            // field is left empty and required.
            findViewById<ConstraintLayout>(ViewIds.layoutDatePick).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                // reset the border of the date picker widget
                findViewById<ConstraintLayout>(ViewIds.layoutDatePick).setStrokeColorHex(1, "#D7D8D9")

                if (hasFocus) {
                    // hide the error message
                    findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.GONE
                }

                // check empty field and set error state
                if (!hasFocus && (findViewById<TextViewCustom>(ViewIds.tvDatePick).text.isNullOrEmpty())) {
                    // check if is optional or not
                    if (!myProfile.is_optional!!) {
                        // set input state as error
                        showErrorMessage()
                    }
                }
            }


            // Focus moves to this layout so that leaving it later runs the empty-field check in
            // the focus listener.
            findViewById<ConstraintLayout>(ViewIds.layoutDatePick).setOnClickListener {
                // move focus to the date picker layout
                findViewById<ConstraintLayout>(ViewIds.layoutDatePick).requestFocusFromTouch()

                // datePickerDialog is lateinit and is created in refreshViews, so a click can only
                // work after bind.
                datePickerDialog.show()
            }



        }
    }


    /**
     * Appending is only safe because refreshViews resets the title text just before; calling this
     * again on its own would add a second asterisk.
     */
    fun addRequiredMark() {
        if (myProfile.is_optional == false) {
            if (myProfile.is_editable == true && showInput) {
                val asterisk = SpannableString("*")
                asterisk.setSpan(
                    ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                    0,
                    asterisk.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).append(asterisk)
            }
        }
    }

    fun refreshViews() {
        itemView.apply {
            // Title is rebuilt from the dictionary on every refresh, which clears any asterisk
            // from an earlier bind.
            findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                mDataManager.getDict(myProfile.name ?: "").uppercase(Locale.getDefault())
            findViewById<ConstraintLayout>(ViewIds.layoutDatePick).setStrokeColorHex(1, "#D7D8D9")

            // set normal state of input label
            findViewById<TextViewCustom>(ViewIds.tvTitleAge).setTextColorHex("#AFB1B4")

            // With showInput true, is_editable false shows the detail text, while true or null
            // shows the picker, since only an explicit false matches the first branch.
            if (showInput) {
                if (myProfile.is_editable == false) {
                    findViewById<TextViewCustom>(ViewIds.tvDetail).visibility =
                        View.VISIBLE
                    findViewById<ConstraintLayout>(ViewIds.layoutDatePick).visibility =
                        View.GONE

                    findViewById<TextViewCustom>(ViewIds.tvDetail).setTextColorHex("#777A7F")
                    findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorHex("#AFB1B4")
                } else {
                    findViewById<TextViewCustom>(ViewIds.tvDetail).visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(ViewIds.layoutDatePick).visibility =
                        View.VISIBLE

                    findViewById<ConstraintLayout>(ViewIds.layoutDatePick).setStrokeColorRes(
                        2,
                        R.color.color_light
                    )
                    findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorRes(
                        R.color.black
                    )

                    // The cast requires layoutAge to sit directly in a ConstraintLayout; any other
                    // parent throws ClassCastException.
                    val dateWidgetParams =
                        findViewById<LinearLayout>(ViewIds.layoutAge).layoutParams as ConstraintLayout.LayoutParams

                    DisplayUtil.setMarginsDp(
                        itemView.context,
                        dateWidgetParams, 0, 8, 0, 8, findViewById(ViewIds.layoutAge)
                    )


                    // The hint fills the input_xx template with the translated field name, the
                    // same text showErrorMessage uses.
                    findViewById<TextViewCustom>(ViewIds.tvDatePick).hint = String.format(mDataManager
                        .getDict("input_xx"), mDataManager.getDict(myProfile.name!!))
                }
            } else {
                findViewById<TextViewCustom>(ViewIds.tvDetail).visibility =
                    View.VISIBLE
                findViewById<ConstraintLayout>(ViewIds.layoutDatePick).visibility =
                    View.GONE

                findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorHex("#AFB1B4")
                findViewById<TextViewCustom>(ViewIds.tvDetail).setTextColorRes(R.color.black)
            }
        }

        if (!listenersSet) {
            setupListeners()
            listenersSet = true
        }

        // Loading must come before the dialog so it opens on the loaded date, and before
        // bindDetailField so the watcher fired by its text change formats the loaded fields rather
        // than stale ones.
        loadDateFromProfile()

        createDatePickerDialog()

        // text view to show for field not editable
        bindDetailField()

        // bind age field, display only for date of birth field
        bindAgeField()

        // add asterisk if is not optional
        addRequiredMark()
    }

    fun bind(mMyProfile: MyProfile, showInput: Boolean) {
        this.myProfile = mMyProfile
        this.showInput = showInput

        refreshViews()
    }

    private fun bindAgeField() {
        // Only the field with key date_birth shows the age line; all others hide it.
        if (myProfile.key == "date_birth") {
            itemView.findViewById<LinearLayout>(ViewIds.layoutAge).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitleAge).text =
                mDataManager.getDict("age")
            itemView.findViewById<TextViewCustom>(ViewIds.tvAge).text =
                // if data is empty string then show "-" else set age value
                if (myProfile.data != null && myProfile.data.toString().isNotEmpty()) DateTimeHelper.calculateAge(
                    myProfile.data.toString()
                ).toString() else "-"
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutAge).visibility = View.GONE
        }
    }

    private fun bindDetailField() {
        // display date in format day month year
        itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text =
            if (myProfile.data != null && myProfile.data.toString().isNotEmpty()) DateTimeHelper.formatDateDayMonthYear(
                myProfile.data.toString()
            ) else "-"

        // Picker text comes only from formAnswer, unlike the detail text above, which uses
        // myProfile.data.
        itemView.findViewById<TextViewCustom>(ViewIds.tvDatePick).text =
            DateTimeHelper.formatDateDayMonthYear(
                (formAnswer[myProfile.key] ?: "").toString()
            )

        // check for error on field
        if (errorList.firstOrNull { it == myProfile.key }?.isNotEmpty() == true) {
            // set input state as error
            showErrorMessage()
        } else {
            // Reached when no errorList entry equals the key, and also when the key is an empty
            // string, since the match must be non-empty.
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.GONE
        }
    }

    fun loadDateFromProfile() {
        val cal = Calendar.getInstance()
        // No locale is given, so the device default is used. Text not in yyyy-MM-dd form makes
        // parse throw ParseException.
        val sdf = SimpleDateFormat("yyyy-MM-dd")

        // A pending answer wins over the saved profile data; with neither, cal keeps today's date,
        // so the picker opens on today.
        if (formAnswer[myProfile.key] != null) {
            cal.time = sdf.parse(formAnswer[myProfile.key].toString())
        } else if (myProfile.data != null && myProfile.data.toString().isNotEmpty()) {
            cal.time = sdf.parse(myProfile.data.toString())
        }

        dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
        month = cal.get(Calendar.MONTH)
        year = cal.get(Calendar.YEAR)
    }

    fun updateDateText() {
        DateTimeHelper.formatIsoDate(dayOfMonth, month, year)

        val cal = Calendar.getInstance()
        cal.set(year, month, dayOfMonth)

        // The text is shown as dd MMM yyyy in the device locale; setting it triggers the watcher,
        // which reports the yyyy-MM-dd form.
        val simpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        itemView.findViewById<TextViewCustom>(ViewIds.tvDatePick).text =
            simpleDateFormat.format(cal.time)
    }

    fun createDatePickerDialog() {
        datePickerDialog = DatePickerDialog(
            context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
            dateSetListener, year, month, dayOfMonth
        )

        datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * The lambda parameters shadow the fields of the same names, which is why the assignments go
     * through this.
     */
    private val dateSetListener: DatePickerDialog.OnDateSetListener =
        DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            // update variable values based on newly user's selected date
            this.dayOfMonth = dayOfMonth
            this.month = monthOfYear
            this.year = year

            updateDateText()
        }

    /**
     * Public so the form can flag this field, for example after validation; it marks the row with
     * progressCanceledColor text and a 2-width stroke.
     */
    public fun showErrorMessage() {
        itemView.apply {
            findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text =
                String.format(mDataManager.getDict("input_xx"), mDataManager.getDict(myProfile.name!!))
            findViewById<TextViewCustom>(ViewIds.tvErrorMessage).setTextColor(
                Color.parseColor(
                    mDataManager.progressCanceledColor
                )
            )
            findViewById<ConstraintLayout>(ViewIds.layoutDatePick).setStrokeColorHex(2,
                mDataManager.progressCanceledColor
            )
        }
    }

}
