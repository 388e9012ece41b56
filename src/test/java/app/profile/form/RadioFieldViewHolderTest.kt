/*
 * Builds a bare row inside a Robolectric activity that holds the title, detail, error and radio
 * group views, each with the id the holder looks up. It binds a two-choice field to that row
 * twice, then checks the radio group's button count and checked id. Selections reported by the
 * listener are written back into the same answers map the holder reads.
 */
package app.profile.form

import android.app.Activity
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.ui.main.PathsConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** A choice row bound again (a refresh, or a recycled holder) shows each choice once, its saved answer checked. */
class RadioFieldViewHolderTest : AppTest() {
    @Test
    fun aRowBoundTwiceShowsEachChoiceOnce() {
        val dataManager = PathsConfig.save()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val row = LinearLayout(host).apply {
            listOf(ViewIds.tvTitle, ViewIds.tvDetail, ViewIds.tvError).forEach { id -> addView(TextViewCustom(host).also { it.id = id }) }
            addView(RadioGroup(host).also { it.id = ViewIds.rgChoice })
        }
        // The saved answer for "gender" is "2", the value of the second choice.
        val answers = hashMapOf<String, Any?>("gender" to "2")
        val holder = RadioFieldViewHolder(host, row, dataManager, answers, ArrayList(),
            object : RadioFieldViewHolder.RadioSelectionListener {
                override fun onRadioSelected(key: String, option: Int) { answers[key] = option }
            })
        val field = MyProfile(name = "gender", is_optional = true, is_editable = true, key = "gender",
            choice_list = listOf(MyProfile.Choice("male", "1"), MyProfile.Choice("female", "2")))
        holder.bind(field, true)
        holder.bind(field, true)
        val group = row.findViewById<RadioGroup>(ViewIds.rgChoice)
        // Two choices give two buttons, so a second bind that added its buttons again would give
        // four.
        assertEquals(2, group.childCount)
        // The checked button is expected to carry id 2, the same number as the saved value "2".
        assertEquals(2, group.checkedRadioButtonId)
    }
}
