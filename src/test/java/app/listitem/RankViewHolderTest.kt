/*
 * Binds one RankAdapter row for each of three ranks given out of order, then compares each row's
 * rank image with the medal drawable for that rank. Drawables are compared by constantState, which
 * drawables loaded from the same resource share.
 */
package app.listitem

import android.app.Activity
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.pointGamification.TopRanks
import com.talsazo.hrd.ui.main.menu.mylibrary.dashboard.RankAdapter
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The podium rows show the images of ranks 1, 2 and 3, which the holder names by number. */
class RankViewHolderTest : AppTest() {
    @Test
    fun ranksOneToThreeShowTheirImages() {
        // The point_unit entry is saved for the rows to read when they bind.
        val dataManager = GlobalContext.get().get<DataManager>().apply { saveDict("""{"point_unit":"points"}""") }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The ranks come in the order 2, 1, 3. An image chosen by row position instead of by rank
        // would fail the check.
        val ranks = listOf(2, 1, 3).map { TopRanks.Data(TopRanks.Account(name = "Rank $it"), 100 - it, it) }
        val adapter = RankAdapter().apply { setupData(host, dataManager, ranks) }
        val parent = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        // Each row gets a fresh holder of view type 0, bound at its own position.
        val shown = ranks.indices.map { i ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, i) }
                .itemView.findViewById<ImageView>(ViewIds.imgRank).drawable.constantState
        }
        // Silver, gold and bronze follow the order 2, 1, 3 above.
        val medals = listOf(R.drawable.ic_medal_silver, R.drawable.ic_medal_gold, R.drawable.ic_medal_bronze)
        assertEquals(medals.map { ContextCompat.getDrawable(host, it)!!.constantState }, shown)
    }
}
