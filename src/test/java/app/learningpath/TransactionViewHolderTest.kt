/*
 * Binds a TransactionViewHolder to a row built by hand in an activity, with one view for each id
 * the holder looks up. It then checks the name, the type label and the hidden category. The
 * content is a plain map that the holder binds as a learning path, and the type label comes from
 * the saved dictionary.
 */
package app.learningpath

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.talsazo.core.view.TextViewCustom
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.ViewIds
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.ui.main.PathsConfig
import com.google.android.material.imageview.ShapeableImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** A learning path row of the library binds with the data manager it was built with. */
class TransactionViewHolderTest : AppTest() {
    @Test
    fun bindShowsTheLearningPath() {
        // PathsConfig.save() returns the DataManager given to the holder. Its learning_path entry
        // supplies the expected type label.
        val dataManager = PathsConfig.save().apply { saveDict("""{"learning_path":"Learning path","no_expiry":"No expiry"}""") }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each id the holder looks up gets a view here. The background image is a
        // ShapeableImageView, while the other images are plain ImageViews.
        val row = LinearLayout(host).apply {
            listOf(ViewIds.imgItem, ViewIds.icType, ViewIds.icInfo).forEach { id -> addView(ImageView(host).also { it.id = id }) }
            addView(ShapeableImageView(host).also { it.id = ViewIds.imgItemBackground })
            listOf(ViewIds.layoutProgress, ViewIds.layoutDate).forEach { id -> addView(LinearLayout(host).also { it.id = id }) }
            // The horizontal style gives a determinate bar, so a progress value can be set on it.
            addView(ProgressBar(host, null, android.R.attr.progressBarStyleHorizontal).also { it.id = ViewIds.progressBar })
            listOf(ViewIds.tvType, ViewIds.tvCategory, ViewIds.tvProgressLabel, ViewIds.tvProgressValue, ViewIds.tvName,
                ViewIds.tvDay, ViewIds.tvMonth, ViewIds.tvDuration).forEach { id -> addView(TextViewCustom(host).also { it.id = id }) }
        }
        // The map uses the field names the holder reads: id, name, type_learning_path and the
        // content_type code.
        val content = mapOf("id" to 7, "name" to "Safety basics", "type_learning_path" to 0, "content_type" to mapOf("code" to "learning_path"))
        // The listener does nothing, because only the bound views are checked.
        TransactionViewHolder(row, dataManager).bind(Transaction(content = content), object : TransactionViewHolder.LearningPathClickListener {
            override fun onSelect(learningPath: LearningPath) {}
        })
        assertEquals("Safety basics", row.findViewById<TextViewCustom>(ViewIds.tvName).text.toString())
        assertEquals("Learning path", row.findViewById<TextViewCustom>(ViewIds.tvType).text.toString())
        // The content has no category, and the category label ends up hidden.
        assertEquals(View.GONE, row.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility)
    }
}
