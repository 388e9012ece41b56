/*
 * Builds a CheckInAdapter by hand with a dictionary, a host activity and a path made of two
 * progress parts. It creates and binds a holder for each position, then checks each row's title
 * and summary text. The expected strings join the saved dictionary words with the progress
 * numbers.
 */
package app.checkin

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The check-in list builds its history row and its path row from the data manager and path it is given. */
class CheckInAdapterTest : AppTest() {
    @Test
    fun rowsShowTheGivenPath() {
        val dataManager = GlobalContext.get().get<DataManager>().apply {
            // Only these four keys are stored, so every word in the expected rows comes from here.
            saveDict("""{"check_in_history":"History","optional":"Optional","you_have_checkedin":"Checked in","out_of":"of"}""")
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = CheckInAdapter().apply {
            context = host
            mDataManager = dataManager
            // The first Progress is 1 of 3 and the second is 0 of 2. These numbers appear in the
            // two expected summaries.
            mCheckInPath = CheckInPath(CheckInPath.Progress(1, 3, arrayListOf()), CheckInPath.Progress(0, 2, arrayListOf()))
        }
        val parent = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        // Each position gets its own holder of its own view type, the way RecyclerView creates
        // them.
        val rows = (0 until adapter.itemCount).map { i ->
            adapter.onCreateViewHolder(parent, adapter.getItemViewType(i)).also { adapter.onBindViewHolder(it, i) }.itemView
        }
        // The first row shows the first Progress and the second row the second one.
        assertEquals(listOf("History: Checked in 1 of 3", "Optional: Checked in 0 of 2"), rows.map {
            "${it.findViewById<TextView>(ViewIds.tvTitle).text}: ${it.findViewById<TextView>(ViewIds.tvCheckInSummary).text}"
        })
    }
}
