package app.instructor2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

//first item gets no offset
//every later item gets a left offset of spacing (negative values overlap items)
class SpacingItemDecoration(private var spacing: Int = -30) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view that is being removed reports NO_POSITION (-1), so it gets the spacing offset.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, 0, 0)
        } else {
            outRect.set(spacing, 0, 0, 0)
        }
    }
}
