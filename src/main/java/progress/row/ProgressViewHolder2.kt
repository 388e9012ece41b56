/*
 * Fills one progress row (a status label, a tinted progress bar, a percent text, a flag icon and a
 * "completed" line) from whichever optional model objects are passed in. Construction triggers
 * bindProgress through init, so the views are filled as soon as the holder exists. Each non-null
 * model has its own block. It reads counts, percent and status, resolves a status color through
 * ProgressStatusHelper, and writes the results into the views found by ViewIds. The blocks run in
 * a fixed order, so if several models are non-null, later blocks overwrite what earlier ones
 * wrote.
 */
package progress.row

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.solvofen.LearningResult
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.extension.setTextColorHex
import com.talsazo.hrd.helper.PluralFormatter
import com.talsazo.hrd.util.ProgressStatusHelper
import numerics.PercentUtils

/**
 * Which blocks of bindProgress run depends on which model arguments are non-null. The manager
 * supplies dictionary text and status colors to every block, and context is not kept as a
 * property.
 */
class ProgressViewHolder2(
    context: android.content.Context,
    itemView: View,
    private val manager: DataManager,
    private val classes: Classes? = null,
    private val course: Course? = null,
    private val onboard: com.talsazo.hrd.data.model.response.success.onboard.Onboard? = null,
    private val learningPath: LearningPath? = null,
    private val activity: Activity? = null,
    private val solvoFen: SolvoFen? = null,
    private val learningResult: LearningResult? = null
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Kotlin sets constructor properties before init runs, and itemView is already set by the
     * RecyclerView.ViewHolder constructor, so bindProgress sees all its inputs here.
     */
    init {
        bindProgress()
    }

    /**
     * bindProgress reads only the constructor values, so calling it again rebinds the same data
     * into the same views.
     */
    fun bindProgress() {
        if (null != classes) {
            // The !! throws NullPointerException when classes has no transaction. A null progress
            // is tolerated: every count below then falls back to 0.
            val progress = classes.transaction!!.progress
            // The completed count sums check-ins done, required surveys submitted and required
            // exams passed. For example, 2 + 1 + 1 gives 4.
            val num = ((progress?.user_check_in
                ?: 0) + (progress?.count_submit_survey_required
                ?: 0) + (progress?.count_pass_exam_required ?: 0))
            // The total counts all check-ins plus required surveys and exams, both submitted and
            // unsubmitted. For example, 3 + 1 + 1 + 0 + 1 gives 6, so the row reads 4 of 6. An
            // exam that is submitted but not passed counts toward the total only.
            val den = (progress?.count_check_in
                ?: 0) + (progress?.count_submit_survey_required
                ?: 0) + (progress?.count_submit_exam_required
                ?: 0) + (progress?.count_unsubmit_survey_required
                ?: 0) + (progress?.count_unsubmit_exam_required ?: 0)
            // A missing percent becomes 0f before PercentUtils.toPercent converts it into the
            // value used for both the bar and the text.
            val percent = progress?.percent ?: 0f
            val pct = PercentUtils.toPercent(percent)

            // A missing status becomes 0, and that one value drives both the color lookup and the
            // label styling in updateProgressBar.
            val progressStatus = progress?.status ?: 0
            // The resolved color is a hex string that is shared by the bar, the status text and
            // the flag tint.
            val statusColor = ProgressStatusHelper.resolveStatusColor(manager, progressStatus)

            // 1) bar warna + teks status + persen di kanan
            ProgressStatusHelper.updateProgressBar(
                progressBar = itemView.findViewById(ViewIds.progressBar),
                manager = manager,
                txtStatus = itemView.findViewById(ViewIds.tvProgress),
                txtPercent = itemView.findViewById(ViewIds.tvPercent),
                status = progressStatus,
                percent = pct,
                statusLabel = manager.getDict(progress?.status_label ?: "")
            )

            // 2) teks "x of y completed"
            ProgressStatusHelper.setCompletedText(
                manager,
                progressCompleted = num,
                progressTotal = den,
                progressDescTv = itemView.findViewById(ViewIds.tvCompleted)
            )

            // 3) warna flag
            ProgressStatusHelper.setFlagColor(
                flagImg = itemView.findViewById(ViewIds.imgFlag),
                colorHex = statusColor
            )
        }

        // Course, onboard and learning path rows use the material counts and pass them as nullable
        // Ints. When progress is null, setCompletedText receives null rather than 0.
        if (null != course) {
            val progress = course.transaction!!.progress
            val num: Int? = progress?.count_material_complete
            val den: Int? = progress?.count_material
            val percent = progress?.percent ?: 0f
            val pct = PercentUtils.toPercent(percent)

            val progressStatus = progress?.status ?: 0
            val statusColor = ProgressStatusHelper.resolveStatusColor(manager, progressStatus)

            // 1) bar warna + teks status + persen di kanan
            ProgressStatusHelper.updateProgressBar(
                progressBar = itemView.findViewById(ViewIds.progressBar),
                manager = manager,
                txtStatus = itemView.findViewById(ViewIds.tvProgress),
                txtPercent = itemView.findViewById(ViewIds.tvPercent),
                status = progressStatus,
                percent = pct,
                statusLabel = manager.getDict(progress?.status_label ?: "")
            )

            // 2) teks "x of y completed"
            ProgressStatusHelper.setCompletedText(
                manager,
                progressCompleted = num,
                progressTotal = den,
                progressDescTv = itemView.findViewById(ViewIds.tvCompleted)
            )

            // 3) warna flag
            ProgressStatusHelper.setFlagColor(
                flagImg = itemView.findViewById(ViewIds.imgFlag),
                colorHex = statusColor
            )
        }

        // This block takes the same path as the course block, reading the onboard transaction's
        // material counts.
        if (null != onboard) {
            val progress = onboard.transaction!!.progress
            val num: Int? = progress?.count_material_complete
            val den: Int? = progress?.count_material
            val percent = progress?.percent ?: 0f
            val pct = PercentUtils.toPercent(percent)

            val progressStatus = progress?.status ?: 0
            val statusColor = ProgressStatusHelper.resolveStatusColor(manager, progressStatus)

            // 1) bar warna + teks status + persen di kanan
            ProgressStatusHelper.updateProgressBar(
                progressBar = itemView.findViewById(ViewIds.progressBar),
                manager = manager,
                txtStatus = itemView.findViewById(ViewIds.tvProgress),
                txtPercent = itemView.findViewById(ViewIds.tvPercent),
                status = progressStatus,
                percent = pct,
                statusLabel = manager.getDict(progress?.status_label ?: "")
            )

            // 2) teks "x of y completed"
            ProgressStatusHelper.setCompletedText(
                manager,
                progressCompleted = num,
                progressTotal = den,
                progressDescTv = itemView.findViewById(ViewIds.tvCompleted)
            )

            // 3) warna flag
            ProgressStatusHelper.setFlagColor(
                flagImg = itemView.findViewById(ViewIds.imgFlag),
                colorHex = statusColor
            )
        }

        // This block takes the same path as the course block, reading the learning path
        // transaction's material counts.
        if (null != learningPath) {

            val progress = learningPath.transaction!!.progress
            val num: Int? = progress?.count_material_complete
            val den: Int? = progress?.count_material
            val percent = progress?.percent ?: 0f
            val pct = PercentUtils.toPercent(percent)

            val progressStatus = progress?.status ?: 0
            val statusColor = ProgressStatusHelper.resolveStatusColor(manager, progressStatus)

            // 1) bar warna + teks status + persen di kanan
            ProgressStatusHelper.updateProgressBar(
                progressBar = itemView.findViewById(ViewIds.progressBar),
                manager = manager,
                txtStatus = itemView.findViewById(ViewIds.tvProgress),
                txtPercent = itemView.findViewById(ViewIds.tvPercent),
                status = progressStatus,
                percent = pct,
                statusLabel = manager.getDict(progress?.status_label ?: "")
            )

            // 2) teks "x of y completed"
            ProgressStatusHelper.setCompletedText(
                manager,
                progressCompleted = num,
                progressTotal = den,
                progressDescTv = itemView.findViewById(ViewIds.tvCompleted)
            )

            // 3) warna flag
            ProgressStatusHelper.setFlagColor(
                flagImg = itemView.findViewById(ViewIds.imgFlag),
                colorHex = statusColor
            )
        }

        // Activity rows measure completion by checklist items instead of materials. The bar, label
        // and flag steps are the same as in the other blocks.
        if (null != activity) {
            val progress = activity.transaction!!.progress
            val num: Int? = progress?.count_checklist_complete
            val den: Int? = progress?.count_checklist
            val percent = progress?.percent ?: 0f
            val pct = PercentUtils.toPercent(percent)

            val progressStatus = progress?.status ?: 0
            val statusColor = ProgressStatusHelper.resolveStatusColor(manager, progressStatus)

            // 1) bar warna + teks status + persen di kanan
            ProgressStatusHelper.updateProgressBar(
                progressBar = itemView.findViewById(ViewIds.progressBar),
                manager = manager,
                txtStatus = itemView.findViewById(ViewIds.tvProgress),
                txtPercent = itemView.findViewById(ViewIds.tvPercent),
                status = progressStatus,
                percent = pct,
                statusLabel = manager.getDict(progress?.status_label ?: "")
            )

            // 2) teks "x of y completed"
            ProgressStatusHelper.setCompletedText(
                manager,
                progressCompleted = num,
                progressTotal = den,
                progressDescTv = itemView.findViewById(ViewIds.tvCompleted)
            )

            // 3) warna flag
            ProgressStatusHelper.setFlagColor(
                flagImg = itemView.findViewById(ViewIds.imgFlag),
                colorHex = statusColor
            )
        }

        // This block makes no setCompletedText call, so tvCompleted keeps whatever text the layout
        // or an earlier block left in it.
        if (null != solvoFen) {
            val progress = solvoFen.transaction!!.progress
            val num: Int? = progress?.count_material_complete
            val den: Int? = progress?.count_material
            val percent = progress?.percent ?: 0f
            val pct = PercentUtils.toPercent(percent)

            val progressStatus = progress?.status ?: 0
            val statusColor = ProgressStatusHelper.resolveStatusColor(manager, progressStatus)

            ProgressStatusHelper.calculatePercent(den, num, pct, "course.course")

            // 1) bar warna + teks status + persen di kanan
            ProgressStatusHelper.updateProgressBar(
                progressBar = itemView.findViewById(ViewIds.progressBar),
                manager = manager,
                txtStatus = itemView.findViewById(ViewIds.tvProgress),
                txtPercent = itemView.findViewById(ViewIds.tvPercent),
                status = progressStatus,
                percent = pct,
                statusLabel = manager.getDict(progress?.status_label ?: "")
            )

            // 3) warna flag
            ProgressStatusHelper.setFlagColor(
                flagImg = itemView.findViewById(ViewIds.imgFlag),
                colorHex = statusColor
            )

            // Hiding tvPercent must come after updateProgressBar, which writes into that view.
            // This row therefore shows the bar and label but no percent text.
            itemView.findViewById<TextViewCustom>(ViewIds.tvPercent).visibility = View.GONE

        }

        // Learning results skip the ProgressStatusHelper view methods and set each view directly.
        // They read percent, status and counts straight from the model, with no transaction.
        if (null != learningResult) {
            // A null percent is treated as 0f. The converted pct is then used both as the %d
            // argument and as the bar's progress, so it must be an integer.
            val pct = PercentUtils.toPercent(learningResult.percent ?: 0f)

            // A null status falls back to 0 only for the color lookup. The status_label is
            // force-unwrapped when tvProgress is set, so a null label throws.
            val progressStatus = learningResult.status
            val statusColor = ProgressStatusHelper.resolveStatusColor(manager, progressStatus ?: 0)

            // 1) teks label status
            itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).text =
                manager.getDict(learningResult.status_label!!)

            // The status text takes the same color as the flag and the bar, so the three always
            // match for a given status.
            itemView.findViewById<TextViewCustom>(ViewIds.tvProgress).setTextColorHex(statusColor)


            // Color.parseColor throws IllegalArgumentException if statusColor is not a color
            // string it can parse. The same parse is repeated for the bar tint.
            itemView.findViewById<ImageView>(ViewIds.imgFlag)
                .setColorFilter(Color.parseColor(statusColor))

            // 2) persen di kanan
            itemView.findViewById<TextViewCustom>(ViewIds.tvPercent)?.apply {
                // In the format, %d prints pct and %% adds a literal percent sign, so a pct of 75
                // shows as "75%".
                text = String.format("%d%%", pct)
                setTextColorHex(statusColor)
            }

            // 3) progress bar warna + value
            (itemView.findViewById<ProgressBar>(ViewIds.progressBar)
                ?.progressDrawable as LayerDrawable)
                .getDrawable(1)
                .setColorFilter(Color.parseColor(statusColor), PorterDuff.Mode.SRC_IN)

            // Before this point, layer 1 of the bar's LayerDrawable is tinted with SRC_IN. If the
            // bar is missing or its drawable is not a LayerDrawable, the cast throws, and the
            // progress assignment is never reached.
            itemView.findViewById<ProgressBar>(ViewIds.progressBar).progress = pct


            // 4) teks "you_completed {x} out_of {total} {items}" pakai plural helper
            val txtDesc = itemView.findViewById<TextViewCustom>(ViewIds.tvCompleted)
            // The format joins four parts with single spaces: dictionary text, the completed count
            // (0 when null), dictionary text, and the pluralized items text chosen for count_total
            // (0 when null). The percent shown above is not derived from these counts.
            txtDesc.text = String.format(
                "%s %d %s %s",
                manager.getDict("you_completed"),
                learningResult.count_completed ?: 0,
                manager.getDict("out_of"),
                PluralFormatter.formatChoice(
                    manager.getDict("items"),
                    learningResult.count_total ?: 0
                )
            )

        }
    }
}
