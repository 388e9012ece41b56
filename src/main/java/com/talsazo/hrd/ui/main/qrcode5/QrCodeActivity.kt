/*
 * Runs the QR check-in screen, using a QrCheckInBaseViewModel that Koin supplies and that is
 * filled from the launch extras. Callers build the launch intent through the Navigator companion,
 * which writes the tab, mode, class id, schedule flag and learning path ids as extras.
 * initDialogProgress reads these back into the view model after the base setup has run. Leaving
 * with back reports RESULT_OK to the launching activity.
 */
package com.talsazo.hrd.ui.main.qrcode5

import android.app.Activity
import android.content.Intent
import com.talsazo.core.base.BaseActivity
import com.talsazo.core.base.BaseViewModel
import app.ui.binding.QrCodeBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class QrCodeActivity : BaseActivity<QrCodeBinding>() {

    private val viewModel by viewModel<QrCheckInBaseViewModel>()

    /**
     * Gives the view model to BaseActivity as the only observable for this screen.
     */
    override fun getObservables(): List<BaseViewModel> {
        return listOf(viewModel)
    }

    override fun initDialogProgress() {
        super.initDialogProgress()

        // A missing extra reads as 0 or false. A screen opened without ids therefore gets a class,
        // path and section id of 0.
        viewModel.sectionIndex = intent.getIntExtra(EXTRAS_TAB, 0)
        viewModel.learningPathEnabled = intent.getBooleanExtra(EXTRAS_IS_FROM_SCHEDULE, false)
        viewModel.classId = intent.getIntExtra(EXTRAS_CLASSES_ID, 0)
        viewModel.learningPathId = intent.getIntExtra(EXTRAS_LEARNINGPATH_ID, 0)
        viewModel.sectionId = intent.getIntExtra(EXTRAS_LEARNINGPATH_SECTION_ID, 0)
    }

    override fun onBackPressed() {
        // setResult has to run before super.onBackPressed finishes the activity; otherwise the
        // caller would not receive RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun createBinding(): QrCodeBinding = QrCodeBinding.inflate(layoutInflater)

    companion object Navigator {
        private const val EXTRAS_TAB = "EXTRAS_TAB"
        private const val EXTRAS_MODE = "MODE"
        private const val EXTRAS_CLASSES_ID = "EXTRAS_CLASSES_ID"
        private const val EXTRAS_IS_FROM_SCHEDULE = "EXTRAS_IS_FROM_SCHEDULE"
        private const val EXTRAS_LEARNINGPATH_ID = "EXTRAS_LEARNINGPATH_ID"
        private const val EXTRAS_LEARNINGPATH_SECTION_ID = "EXTRAS_LEARNINGPATH_SECTION_ID"

        fun startForResult(activity: Activity,
                           tab: Int = 0,
                           mode: Int = 1,
                           classesId: Int? = null,
                           isFromSchedule: Boolean? = null,
                           learningPathId: Int? = null,
                           learningPathSectionId: Int? = null
        ) {
            // Starts the activity with request code 999. The caller gets this code back in
            // onActivityResult together with the result set on back press.
            activity.startActivityForResult(
                createIntent(
                    activity,
                    tab,
                    mode,
                    classesId,
                    isFromSchedule,
                    learningPathId,
                    learningPathSectionId
                ), 999
            )
        }

        fun createIntent(activity: Activity,
                         tab: Int = 0,
                         mode: Int = 1,
                         classesId: Int? = null,
                         isFromSchedule: Boolean? = null,
                         learningPathId: Int? = null,
                         learningPathSectionId: Int? = null
        ): Intent {
            // Nullable arguments are stored as boxed values. A null argument reads back as the
            // default 0 or false in initDialogProgress.
            return Intent(activity, QrCodeActivity::class.java).apply {
                putExtra(EXTRAS_TAB, tab)
                putExtra(EXTRAS_MODE, mode)
                putExtra(EXTRAS_CLASSES_ID, classesId)
                putExtra(EXTRAS_IS_FROM_SCHEDULE, isFromSchedule)
                putExtra(EXTRAS_LEARNINGPATH_ID, learningPathId)
                putExtra(EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
            }
        }
    }

}
