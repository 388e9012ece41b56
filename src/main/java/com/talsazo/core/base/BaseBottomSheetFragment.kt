/*
 * Base for view-binding bottom sheets that size the sheet from the visible window height. The size
 * is applied twice: from the dialog's show listener and again in onStart. Both go through
 * sizeApplier, which reads sizeMode when it runs, so a subclass override is honored. heightRatio
 * and peekRatio are fractions of that height. FULL_SIZE fixes the sheet height and opens
 * collapsed, while WARP_CONTENT only caps it. Once the binding is inflated, onViewCreated runs
 * initViews and then initData.
 */
package com.talsazo.core.base

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talsazo.kha.R
import kotlin.math.roundToInt

abstract class BaseBottomSheetFragment<B : ViewBinding> : BottomSheetDialogFragment() {

  private var _binding: B? = null
  /**
   * Throws if read before onCreateView has inflated the binding.
   */
  val binding: B get() = _binding!!

  open var peekRatio: Float = 0.6f
  open var heightRatio: Float = 1.0f
  open var sizeMode: SheetSize = SheetSize.FULL_SIZE

  enum class SheetSize { FULL_SIZE, WARP_CONTENT }

  private val sizeApplier: (BottomSheetDialog) -> Unit = { dialog ->
    when (sizeMode) {
      SheetSize.FULL_SIZE -> applyFullSize(dialog)
      SheetSize.WARP_CONTENT -> applyWrapContent(dialog)
    }
  }

  private fun onDialogShow(di: DialogInterface) {
    val d = di as BottomSheetDialog
    sizeApplier(d)
  }

  private fun applyFullSize(dialog: BottomSheetDialog) {
    // Requires the Material sheet container in the dialog's layout; the non-null assertion throws
    // otherwise.
    val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
    val behavior = BottomSheetBehavior.from(bottomSheet)

    val h = screenHeight
    val params = bottomSheet.layoutParams
    // With a 2000 px frame and the default ratios, the sheet is 2000 px tall, peeks at 1200 px and
    // opens collapsed at that peek.
    params.height = (h * heightRatio).toInt()
    bottomSheet.layoutParams = params

    behavior.peekHeight = (h * peekRatio).roundToInt()
    behavior.maxHeight = (h * heightRatio).roundToInt()
    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
  }

  private fun applyWrapContent(dialog: BottomSheetDialog) {
    val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
    val behavior = BottomSheetBehavior.from(bottomSheet)

    val h = screenHeight
    // Only the maximum is set, so the sheet keeps its content height. With heightRatio 0.5 on 2000
    // px, the cap is 1000 px, and because 0.5 is not above 0.6 the sheet opens expanded.
    behavior.maxHeight = (h * heightRatio).roundToInt()
    behavior.peekHeight = (h * peekRatio).roundToInt()

    // Tall sheets open collapsed at the peek height, short ones open fully expanded
    if (heightRatio > 0.6) {
      behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    } else {
      behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }

  val screenHeight: Int
    get() {
      val outSize = Rect()
      // Uses the visible frame of the activity window, so system bars are excluded. The fragment
      // must be attached, as requireActivity throws otherwise.
      requireActivity().window.decorView.getWindowVisibleDisplayFrame(outSize)
      return outSize.height()
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Sheets use the app's bottomSheetDialogTheme in place of the default dialog theme.
    setStyle(STYLE_NORMAL, R.style.bottomSheetDialogTheme)
  }

  abstract fun createBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): B


  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    _binding = createBinding(
      inflater, container, savedInstanceState
    )
    return binding.root
  }

  override fun onStart() {
    super.onStart()
    val dialog = dialog as BottomSheetDialog
    // Sizing again here covers a dialog that becomes visible again without its show listener
    // firing.
    sizeApplier(dialog)
  }

  open fun initViews() {}
  open fun initData() {}

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The binding is already set here, so subclasses can use it in both hooks.
    initViews()

    initData()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)

    dialog.setOnShowListener {
      onDialogShow(it)
    }
    return dialog
  }

}
