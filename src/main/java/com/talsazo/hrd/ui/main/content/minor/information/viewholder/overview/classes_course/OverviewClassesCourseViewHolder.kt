/*
 * Fills in a RecyclerView item that summarises a learning item: views, certificate, duration,
 * materials or items, surveys, expiry and session types. The constructor sets every static label
 * from the DataManager dictionary and renders the competency tags once. After that, the adapter
 * calls exactly one bind method, chosen by the kind of model it holds (Activity, Classes, Course,
 * LearningPath or Onboard). Each bind method tints icons with colour strings from the DataManager
 * and makes the rows that apply visible. No bind method ever hides a row, so a row's starting
 * visibility comes from the inflated layout.
 */
package com.talsazo.hrd.ui.main.content.minor.information.viewholder.overview.classes_course

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.extension.setImageFromResource
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.NewCompetency
import com.talsazo.hrd.ui.main.menu.mylibrary.competency.ui.dialog.CompetencyTagRenderer
import com.talsazo.hrd.util.DateTimeHelper
import com.talsazo.kha.R

import app.config2.Preferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.dictionary.Dictionary

/**
 * Holds the item view plus the DataManager, which supplies the dictionary strings and the primary
 * and notification colour strings. The competency list is only read once, in the init block.
 */
class OverviewClassesCourseViewHolder(
    mContext: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val list: ArrayList<NewCompetency>
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    /**
     * Both fields are lazy Koin injections. They are first resolved inside init when the
     * competency tags are rendered, so a Koin definition for each type must exist before this
     * holder is created.
     */
    private val competencyViewModel: Preferences by inject()
    private val secondaryViewModel: Dictionary by inject()

    /**
     * Labels are set once per holder, not per bind. Session type 5 later overwrites the conference
     * label, and nothing here restores it.
     */
    init {
        itemView.findViewById<TextViewCustom>(ViewIds.tvOverview).text =
            mDataManager.getDict("overview")
        itemView.findViewById<TextViewCustom>(ViewIds.tvCertificate).text =
            mDataManager.getDict("certificate_of_completion")
        itemView.findViewById<TextViewCustom>(ViewIds.tvLive).text =
            mDataManager.getDict("live")
        itemView.findViewById<TextViewCustom>(ViewIds.tvConference).text =
            mDataManager.getDict("conference")

        // Session type 3 in bindClasses writes this same class_room text again.
        itemView.findViewById<TextViewCustom>(ViewIds.tvClassRoom).text =
            mDataManager.getDict("class_room")
        itemView.findViewById<TextViewCustom>(ViewIds.tvActivity).text =
            mDataManager.getDict("activity")

        // Competency tags are drawn from the constructor's list into layoutCompetency. Rebinding
        // this holder to another model leaves the tags unchanged.
        val context = itemView.context
        CompetencyTagRenderer.renderCompetencies(
            context,
            competencyViewModel,
            secondaryViewModel,
            list,
            itemView.findViewById(ViewIds.layoutCompetency)
        )
    }

    /**
     * The Activity variant only tints the certificate icon and may reveal the certificate row. It
     * does not touch the views, duration, expiry or session rows. Color.parseColor throws
     * IllegalArgumentException if primaryColor is not a valid colour string.
     */
    @SuppressLint("SetTextI18n")
    fun bindActivity(activity: Activity) {
        activity.count_view?.let {
        }

        itemView.findViewById<ImageView>(ViewIds.iconCertificate)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        // is_certificate is read directly as a Boolean here. The other bind methods first go
        // through a null-safe let.
        if (activity.is_certificate) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCertificate).visibility = View.VISIBLE
        }
    }

    /**
     * Binds a class: the view count in the notification colour, the certificate row, then one row
     * per session type listed on the model.
     */
    @SuppressLint("SetTextI18n")
    fun bindClasses(classes: Classes) {
        classes.count_view?.let {
        }
        // Classes, Course, LearningPath and Onboard all show the views row unconditionally, even
        // when count_view is null.
        itemView.findViewById<LinearLayout>(ViewIds.layoutViews).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(ViewIds.iconViews)
            .setColorFilter(Color.parseColor(mDataManager.notificationColor))
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews)
            .setTextColorHex(mDataManager.notificationColor)
        // PluralFormatter picks the plural form of the "views" dictionary pattern from count_view.
        // The count is passed on even when it is null.
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).text =
            PluralFormatter.formatChoice(mDataManager.getDict("views"), classes.count_view)

        itemView.findViewById<ImageView>(ViewIds.iconCertificate)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        classes.is_certificate?.let {
            if (classes.is_certificate) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutCertificate).visibility = View.VISIBLE
            }
        }

        // session_type_list must be non-null, because the !! throws otherwise. Each entry is
        // converted with toInt(). Values other than 1 to 5 are skipped, and a repeated value only
        // repeats the same writes.
        for (sessionType in classes.session_type_list!!) {
            // Each case reveals its own row and tints its icon with the primary colour. Types 2
            // and 5 share the conference row, so the case that runs last decides how that row
            // looks.
            when (sessionType.toInt()) {
                1 -> {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutSessionType1).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.iconSessionType1)
                        .setColorFilter(Color.parseColor(mDataManager.primaryColor))
                }
                // Type 2 only reveals and tints the conference row. It leaves the icon image and
                // text as they are, so for the list [5, 2] the row keeps the drawable and
                // "external_conference" text that type 5 set.
                2 -> {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutConference).visibility =
                        View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.iconConference)
                        .setColorFilter(Color.parseColor(mDataManager.primaryColor))
                }
                3 -> {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutClassRoom).visibility =
                        View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.iconClassRoom)
                        .setColorFilter(Color.parseColor(mDataManager.primaryColor))
                    itemView.findViewById<TextViewCustom>(ViewIds.tvClassRoom).text =
                        mDataManager.getDict("class_room")
                }
                4 -> {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutSessionType4).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.iconSessionType4)
                        .setColorFilter(Color.parseColor(mDataManager.primaryColor))
                }
                // Type 5 swaps the conference icon for R.drawable.ic_zoom_app and replaces the
                // "conference" label with "external_conference". Both changes stay on this holder
                // for any later bind.
                5 -> {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutConference).visibility =
                        View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.iconConference)
                        .setImageFromResource(R.drawable.ic_zoom_app)
                    itemView.findViewById<ImageView>(ViewIds.iconConference)
                        .setColorFilter(Color.parseColor(mDataManager.primaryColor))
                    itemView.findViewById<TextViewCustom>(ViewIds.tvConference).text =
                        mDataManager.getDict("external_conference")
                }
            }
        }
    }

    /**
     * Binds a course. This is the fullest variant: views, certificate, total duration, materials,
     * a three-way expiry text and surveys.
     */
    @SuppressLint("SetTextI18n")
    fun bindCourse(course: Course) {
        course.count_view?.let {
        }
        itemView.findViewById<LinearLayout>(ViewIds.layoutViews).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(ViewIds.iconViews)
            .setColorFilter(Color.parseColor(mDataManager.notificationColor))
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews)
            .setTextColorHex(mDataManager.notificationColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).text =
            PluralFormatter.formatChoice(mDataManager.getDict("views"), course.count_view)

        itemView.findViewById<ImageView>(ViewIds.iconCertificate)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        course.is_certificate?.let {
            if (course.is_certificate) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutCertificate).visibility = View.VISIBLE
            }
        }
        itemView.findViewById<ImageView>(ViewIds.iconTotal)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        // The duration text is always written, with a null duration treated as 0. The row only
        // becomes visible below when the value is positive.
        itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text = String.format(
            "%s %s",
            mDataManager.getDict("total"),
            DateTimeHelper.formatHms(course.duration?.toInt() ?: 0)
        )
        // A duration of 3600 shows the row, while null or 0 leaves it in its layout state. toInt()
        // truncates any fraction first, so 0.5 counts as 0.
        if ((course.duration?.toInt() ?: 0) > 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutDuration).visibility = View.VISIBLE
        }
        itemView.findViewById<ImageView>(ViewIds.iconDuration)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        // count_material must be non-null for the !! check below. The label is formatted before
        // that check, so it exists even when the row stays hidden.
        itemView.findViewById<TextViewCustom>(ViewIds.tvMaterials).text =
            PluralFormatter.formatChoice(mDataManager.getDict("materials"), course.count_material)
        if (course.count_material!! > 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutMaterials).visibility = View.VISIBLE
        }

        itemView.findViewById<ImageView>(ViewIds.iconExpiry)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        // With no transaction, the text depends only on duration_expire. A value of exactly 0
        // means "no_expiry", and any other value is turned into days by secondsToDays.
        if (course.transaction == null) {
            // Only an exact 0 takes this branch. A null value goes to the else branch, where the
            // !! needs it to be non-null.
            if (course.duration_expire == 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    mDataManager.getDict("no_expiry")
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = String.format(
                    "%s %s",
                    PluralFormatter.formatChoice(
                        mDataManager.getDict("days"),
                        DateTimeHelper.secondsToDays(course.duration_expire!!)
                    ),
                    mDataManager.getDict("of_learning_period")
                )
            }
        } else {
            // For these six status codes, the text is the learning period in days, the same as
            // when there is no transaction. Any other status falls through to the end-date check.
            if (course.transaction!!.status == -6 ||
                course.transaction!!.status == -4 ||
                course.transaction!!.status == -3 ||
                course.transaction!!.status == 1 ||
                course.transaction!!.status == 2 ||
                course.transaction!!.status == 5
            ) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = String.format(
                    "%s %s",
                    PluralFormatter.formatChoice(
                        mDataManager.getDict("days"),
                        DateTimeHelper.secondsToDays(course.duration_expire!!)
                    ),
                    mDataManager.getDict("of_learning_period")
                )
            } else if (course.transaction!!.datetime_end != null) {
                val datetime_unlimited = DateTimeHelper.toUtcDateString(course.transaction!!.datetime_end!!)
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = String.format(
                    "%s %s",
                    mDataManager.getDict("expired_on"),
                    DateTimeHelper.formatDateShort(datetime_unlimited)
                )
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    mDataManager.getDict("no_expiry")
            }
        }
        // The expiry row is shown in every case, because one of the three texts is always written.
        itemView.findViewById<LinearLayout>(ViewIds.layoutExpiry).visibility = View.VISIBLE

        // Surveys are hidden only when count_survey is exactly 0. A null count still shows the
        // row, and that null is passed to formatChoice.
        if (course.count_survey == null || course.count_survey != 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutSurveys).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvSurveys).text =
                PluralFormatter.formatChoice(
                    mDataManager.getDict("surveys"),
                    course.count_survey
                )
            itemView.findViewById<ImageView>(ViewIds.iconSurveys)
                .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        }
    }

    /**
     * Binds a learning path. It follows the course layout, but the duration goes through
     * formatClockDuration, the materials row shows an item count, and duration_expire is a Float
     * read through daysFloor.
     */
    @SuppressLint("SetTextI18n")
    fun bindLearningPath(learningPath: LearningPath) {
        learningPath.count_view?.let {
        }
        itemView.findViewById<LinearLayout>(ViewIds.layoutViews).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(ViewIds.iconViews)
            .setColorFilter(Color.parseColor(mDataManager.notificationColor))
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews)
            .setTextColorHex(mDataManager.notificationColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).text =
            PluralFormatter.formatChoice(mDataManager.getDict("views"), learningPath.count_view)

        itemView.findViewById<ImageView>(ViewIds.iconCertificate)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        learningPath.is_certificate?.let {
            if (learningPath.is_certificate) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutCertificate).visibility = View.VISIBLE
            }
        }

        itemView.findViewById<ImageView>(ViewIds.iconTotal)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        // formatClockDuration gets the DataManager and true, unlike the course variant, which uses
        // formatHms. A null duration again becomes 0.
        itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text = String.format(
            "%s %s",
            mDataManager.getDict("total"),
            DateTimeHelper.formatClockDuration(mDataManager, learningPath.duration?.toInt() ?: 0, true)
        )
        if ((learningPath.duration?.toInt() ?: 0) > 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutDuration).visibility = View.VISIBLE
        }

        itemView.findViewById<ImageView>(ViewIds.iconDuration)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        // The materials row is reused for the item count, with the "items" dictionary pattern in
        // place of "materials".
        itemView.findViewById<TextViewCustom>(ViewIds.tvMaterials).text =
            PluralFormatter.formatChoice(mDataManager.getDict("items"), learningPath.count_item)
        // A null count_item skips the check and leaves the row in its layout state. For example, 3
        // gives 3 > 0 and the row is shown.
        learningPath.count_item?.let {
            if (it.toInt() > 0) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutMaterials).visibility = View.VISIBLE
            }
        }

        // This uses the same survey rule as the course: hidden only when the count is exactly 0.
        // Surveys are placed before expiry here, but the rows are independent, so the order
        // changes nothing on screen.
        if (learningPath.count_survey == null || learningPath.count_survey != 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutSurveys).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvSurveys).text =
                PluralFormatter.formatChoice(mDataManager.getDict("surveys"), learningPath.count_survey)
            itemView.findViewById<ImageView>(ViewIds.iconSurveys)
                .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        }

        itemView.findViewById<ImageView>(ViewIds.iconExpiry)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        if (learningPath.transaction == null) {
            // duration_expire is a Float, so it is compared with 0f. A null value is not equal to
            // 0f, so it goes to the daysFloor call, which needs a non-null value.
            if (learningPath.duration_expire == 0f) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    mDataManager.getDict("no_expiry")
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = String.format(
                    "%s %s",
                    PluralFormatter.formatChoice(
                        mDataManager.getDict("days"),
                        DateTimeHelper.daysFloor(learningPath.duration_expire!!)
                    ),
                    mDataManager.getDict("of_learning_period")
                )
            }
        } else {
            // These are the same six status codes as the course branch. They show the learning
            // period from daysFloor instead of secondsToDays.
            if (learningPath.transaction!!.status == -6 ||
                learningPath.transaction!!.status == -4 ||
                learningPath.transaction!!.status == -3 ||
                learningPath.transaction!!.status == 1 ||
                learningPath.transaction!!.status == 2 ||
                learningPath.transaction!!.status == 5
            ) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = String.format(
                    "%s %s",
                    PluralFormatter.formatChoice(
                        mDataManager.getDict("days"),
                        DateTimeHelper.daysFloor(learningPath.duration_expire!!)
                    ),
                    mDataManager.getDict("of_learning_period")
                )
            } else if (learningPath.transaction!!.datetime_end != null) {
                // The end time is converted and formatted the same way as for a course, prefixed
                // with "expired_on".
                val datetime_unlimited = DateTimeHelper.toUtcDateString(learningPath.transaction?.datetime_end!!)
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = String.format(
                    "%s %s",
                    mDataManager.getDict("expired_on"),
                    DateTimeHelper.formatDateShort(datetime_unlimited)
                )
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    mDataManager.getDict("no_expiry")
            }
        }
        // The learning path expiry row is always revealed after one of its three texts is set.
        itemView.findViewById<LinearLayout>(ViewIds.layoutExpiry).visibility = View.VISIBLE
    }

    /**
     * Binds an onboarding item. It has views, certificate, the clock-style duration, surveys and
     * course-style expiry, but no materials or items row.
     */
    @SuppressLint("SetTextI18n")
    fun bindOnboard(onboard: Onboard) {
        onboard.count_view?.let {
        }
        itemView.findViewById<LinearLayout>(ViewIds.layoutViews).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(ViewIds.iconViews)
            .setColorFilter(Color.parseColor(mDataManager.notificationColor))
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews)
            .setTextColorHex(mDataManager.notificationColor)
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).text =
            PluralFormatter.formatChoice(mDataManager.getDict("views"), onboard.count_view)

        itemView.findViewById<ImageView>(ViewIds.iconCertificate)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        onboard.is_certificate?.let {
            if (onboard.is_certificate) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutCertificate).visibility = View.VISIBLE
            }
        }

        itemView.findViewById<ImageView>(ViewIds.iconTotal)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        // The duration uses the same formatClockDuration call as the learning path. The row is
        // only revealed when the truncated value is above 0.
        itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text = String.format(
            "%s %s",
            mDataManager.getDict("total"),
            DateTimeHelper.formatClockDuration(mDataManager, onboard.duration?.toInt() ?: 0, true)
        )
        if ((onboard.duration?.toInt() ?: 0) > 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutDuration).visibility = View.VISIBLE
        }

        // Surveys are shown unless count_survey is exactly 0, so a null count still shows the row.
        if (onboard.count_survey == null || onboard.count_survey != 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutSurveys).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvSurveys).text =
                PluralFormatter.formatChoice(mDataManager.getDict("surveys"), onboard.count_survey)
            itemView.findViewById<ImageView>(ViewIds.iconSurveys)
                .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        }

        itemView.findViewById<ImageView>(ViewIds.iconExpiry)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        if (onboard.transaction == null) {
            // duration_expire is compared with the integer 0, as in the course variant. Non-zero
            // values go through secondsToDays.
            if (onboard.duration_expire == 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    mDataManager.getDict("no_expiry")
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = String.format(
                    "%s %s",
                    PluralFormatter.formatChoice(
                        mDataManager.getDict("days"),
                        DateTimeHelper.secondsToDays(onboard.duration_expire!!)
                    ),
                    mDataManager.getDict("of_learning_period")
                )
            }
        } else {
            // The listed statuses show the learning period in days. Other statuses go on to the
            // end-date check.
            if (onboard.transaction!!.status == -6 ||
                onboard.transaction!!.status == -4 ||
                onboard.transaction!!.status == -3 ||
                onboard.transaction!!.status == 1 ||
                onboard.transaction!!.status == 2 ||
                onboard.transaction!!.status == 5
            ) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = String.format(
                    "%s %s",
                    PluralFormatter.formatChoice(
                        mDataManager.getDict("days"),
                        DateTimeHelper.secondsToDays(onboard.duration_expire!!)
                    ),
                    mDataManager.getDict("of_learning_period")
                )
            } else if (onboard.transaction!!.datetime_end != null) {
                // The end time is turned into a short date after toUtcDateString and prefixed with
                // "expired_on".
                val datetime_unlimited = DateTimeHelper.toUtcDateString(onboard.transaction!!.datetime_end!!)
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text = String.format(
                    "%s %s",
                    mDataManager.getDict("expired_on"),
                    DateTimeHelper.formatDateShort(datetime_unlimited)
                )
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    mDataManager.getDict("no_expiry")
            }
        }
        // The onboarding expiry row is always revealed once a text has been written.
        itemView.findViewById<LinearLayout>(ViewIds.layoutExpiry).visibility = View.VISIBLE
    }
}
