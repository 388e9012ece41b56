package navigation

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager

/**
 * Moves between the fragments of the main screen's container [containerId].
 */
class FragmentSwitcher(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int,
) {
    /** With a top-level option, every fragment stacked on the tab's root is popped. */
    fun navigate(options: FragmentOptions) {
        if (options.topLevel && fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack(
                fragmentManager.getBackStackEntryAt(0).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE,
            )
        }
    }
}
