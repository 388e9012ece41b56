/*
 * Maps integer status codes for plans, goals and actions onto a status row inside a LinearLayout.
 * Each call writes a translated title into the tvStatusTitle view and a coloured, translated badge
 * into the tvStatus view. Each bind method first picks the title from the TitleStatus value, then
 * walks nested comparisons to choose the text colour, background tint and label. Colours come from
 * Preferences semantic colours shaded through ColorPalette, and labels come from Dictionary keys.
 * A null or unrecognised code, or a disabled flag, falls back to a grey "-" badge. The object
 * holds no state, so calls can come in any order.
 */
package idp.status

import android.widget.LinearLayout
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.extension.setBackgroundTintRes
import com.talsazo.hrd.extension.setBackgroundTintHex
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.extension.setTextColorRes
import com.talsazo.hrd.util.ColorPalette
import com.talsazo.hrd.util.ColorShade
import com.talsazo.kha.R
import app.config2.Preferences
import app.config2.SemanticColor
import app.dictionary.Dictionary

object StatusViewBinder {

    // Plan approval status codes
    private const val PLANNING_STATUS = 1
    private const val APPROVED_STATUS = 2
    // Progress status codes
    private const val NOT_STARTED_STATUS = 1
    private const val IN_PROGRESS_STATUS = 2
    private const val COMPLETED_STATUS = 3
    private const val FAILED_STATUS = 4
    // Review result codes
    private const val PASS_REVIEW_STATUS = 1
    private const val NOT_PASS_REVIEW_STATUS = 2

    /**
     * Exposes the approved code (2) so callers can compare a plan's status against it without
     * reaching the private constant.
     */
    fun getApprovedStatus(): Int {
        return APPROVED_STATUS
    }

    /**
     * Colours the badge for a plan approval code: 1 gives an orange-on-yellow planning badge, 2 a
     * green approved badge, and null or any other value the grey dash. The layout must hold
     * TextViewCustom views with the ids tvStatusTitle and tvStatus; if findViewById returned null
     * for either, calling its setter would throw.
     */
    fun bindPlanStatus(dictionary: Dictionary, preference: Preferences, linearLayout: LinearLayout, planStatus: Int?, titleStatusEnum: TitleStatus) {
        when(titleStatusEnum) {
            TitleStatus.PLAN -> linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatusTitle).setText(dictionary.translate("idp_plan_status_progress"))
            TitleStatus.GOAL -> linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatusTitle).setText(dictionary.translate("idp_goal_status_progress"))
            TitleStatus.ACTION -> linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatusTitle).setText(dictionary.translate("idp_action_status_progress"))
        }
        // This write comes after the when, so the title view ends up showing the idp_plan_status
        // text whatever TitleStatus was passed.
        linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatusTitle).setText(dictionary.translate("idp_plan_status"))
        // A null status fails both inner tests and lands in the grey branch. For example,
        // planStatus 2 passes this test, fails the next one and gets the approved badge.
        if (planStatus == null || planStatus != PLANNING_STATUS) {
            if (planStatus == null || planStatus != APPROVED_STATUS) {
                // The neutral badge uses colour resources rather than Preferences shades, so it
                // looks the same whatever semantic colours are configured.
                linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorRes(R.color.global_color_neutral_grey_500)
                linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTintRes(R.color.global_color_neutral_grey_50)
                linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).text = "-"
            } else {
                linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorHex(
                    ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_700)
                )
                linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTintHex(
                    ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_100)
                )
                linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).text = dictionary.translate("idp_approved_status")
            }
        } else {
            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorHex(
                ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.ORANGE), ColorShade.SHADE_500)
            )
            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTintHex(
                ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.YELLOW), ColorShade.SHADE_100)
            )
            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).text = dictionary.translate("idp_planning_status")
        }
    }

    /**
     * Colours the badge for a progress code when enablePossible is true: 1 is not started (orange
     * on yellow), 2 in progress (blue), 3 completed (green) and 4 failed (red). Any other value or
     * null gives the grey dash. When enablePossible is false, the code is ignored and the dash is
     * shown.
     */
    fun bindProgressStatus(dictionary: Dictionary, preference: Preferences, linearLayout: LinearLayout, progressStatus: Int?, enablePossible: Boolean, titleStatusEnum: TitleStatus) {
        when(titleStatusEnum) {
            TitleStatus.PLAN -> linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatusTitle).setText(dictionary.translate("idp_plan_status_progress"))
            TitleStatus.GOAL -> linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatusTitle).setText(dictionary.translate("idp_goal_status_progress"))
            TitleStatus.ACTION -> linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatusTitle).setText(dictionary.translate("idp_action_status_progress"))
        }
        if (enablePossible) {
            // Codes are tested in the order 1, 3, 2, 4. For example, progressStatus 4 passes the
            // first three inequality tests and reaches the red failed branch in the innermost
            // else.
            if (progressStatus == null || progressStatus != NOT_STARTED_STATUS) {
                if (progressStatus == null || progressStatus != COMPLETED_STATUS) {
                    if (progressStatus == null || progressStatus != IN_PROGRESS_STATUS) {
                        if (progressStatus == null || progressStatus != FAILED_STATUS) {
                            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorRes(R.color.global_color_neutral_grey_500)
                            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTintRes(R.color.global_color_neutral_grey_50)
                            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).text = "-"
                        } else {
                            // Failed and in-progress badges pair a 500 text shade with a 50
                            // background shade, while completed uses 700 on 100.
                            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorHex(
                                ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.RED), ColorShade.SHADE_500)
                            )
                            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTintHex(
                                ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.RED), ColorShade.SHADE_50)
                            )
                            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).text = dictionary.translate("idp_failed_status")
                        }
                    } else {
                        linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorHex(
                            ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.BLUE), ColorShade.SHADE_500)
                        )
                        linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTintHex(
                            ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.BLUE), ColorShade.SHADE_50)
                        )
                        linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).text = dictionary.translate("idp_inprogress_status")
                    }
                } else {
                    linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorHex(
                        ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_700)
                    )
                    linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTintHex(
                        ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_100)
                    )
                    linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).text = dictionary.translate("idp_completed_status")
                }
            } else {
                linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorHex(
                    ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.ORANGE), ColorShade.SHADE_500)
                )
                linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTintHex(
                    ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.YELLOW), ColorShade.SHADE_100)
                )
                linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).text = dictionary.translate("idp_not_start_status")
            }
        } else {
            // Every branch in these methods sets text colour, tint and text together, so no value
            // from an earlier bind on the same row survives a call.
            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorRes(R.color.global_color_neutral_grey_500)
            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTintRes(R.color.global_color_neutral_grey_50)
            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).text = "-"
        }
    }

    /**
     * Colours the review-result badge when enableReview is true: 1 gives a green pass badge, 2 a
     * red not-pass badge, and null or any other value the grey dash. A false enableReview always
     * shows the dash.
     */
    fun bindResultStatus(dictionary: Dictionary, preference: Preferences, linearLayout: LinearLayout, reviewResult: Int?, enableReview: Boolean, titleStatusEnum: TitleStatus) {
        // ACTION matches the empty else branch, so for actions the title view keeps whatever text
        // it already had.
        when(titleStatusEnum) {
            TitleStatus.PLAN -> linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatusTitle).setText(dictionary.translate("idp_plan_result"))
            TitleStatus.GOAL -> linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatusTitle).setText(dictionary.translate("idp_goal_result"))
            else -> {}
        }
        if (enableReview) {
            // For example, reviewResult 2 fails the pass test, is not unmatched at the next test,
            // and takes the red not-pass branch.
            if (reviewResult == null || reviewResult != PASS_REVIEW_STATUS) {
                if (reviewResult == null || reviewResult != NOT_PASS_REVIEW_STATUS) {
                    linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorRes(R.color.global_color_neutral_grey_500)
                    linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTintRes(R.color.global_color_neutral_grey_50)
                    linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).text = "-"
                } else {
                    linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorHex(
                        ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.RED), ColorShade.SHADE_500)
                    )
                    linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTintHex(
                        ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.RED), ColorShade.SHADE_50)
                    )
                    linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).text = dictionary.translate("idp_not_pass_review_result")
                }
            } else {
                linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorHex(
                    ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_700)
                )
                linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTintHex(
                    ColorPalette.getShadedHex(preference.getSemanticColor(SemanticColor.GREEN), ColorShade.SHADE_100)
                )
                linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).text = dictionary.translate("idp_pass_review_result")
            }
        } else {
            // The disabled state shows the same grey dash as an unknown result, so the two cannot
            // be told apart on screen.
            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColorRes(R.color.global_color_neutral_grey_500)
            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTintRes(R.color.global_color_neutral_grey_50)
            linearLayout.findViewById<TextViewCustom>(ViewIds.tvStatus).text = "-"
        }
    }

    /**
     * Selects which translated title key a bind method writes. bindPlanStatus replaces that title
     * right after choosing it, and bindResultStatus has no key for ACTION.
     */
    enum class TitleStatus{
        PLAN,GOAL,ACTION
    }
}
