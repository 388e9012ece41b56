package com.talsazo.example

import android.graphics.drawable.GradientDrawable
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talsazo.hrd.AppTest
import com.talsazo.hrd.data.DataManager
import com.talsazo.kha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * ExampleActivity's form opens from the layout, colours and images its binding names by number
 * (ExampleResIdsA/B/C), with the texts of the saved dictionary.
 */
class ExampleActivityTest : AppTest() {
    @Test
    fun formOpensWithItsLayoutColoursAndImages() {
        GlobalContext.get().get<DataManager>().saveDict("""{"username":"Username","password":"Password","sign_in":"Sign in"}""")
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        fun image(id: Int) = ContextCompat.getDrawable(activity, id)!!.constantState
        val password = activity.findViewById<EditText>(ExampleResIds.inputField)
        val toggle = activity.findViewById<ImageView>(ExampleResIds.iconImage)
        assertEquals("Username", activity.findViewById<TextView>(ExampleResIds.labelSecond).text.toString())
        assertEquals("Sign in", activity.findViewById<Button>(ExampleResIds.submitButton).text.toString())

        // The password opens masked, its toggle showing the open eye; a tap shows it and the closed eye.
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
        assertSame(image(R.drawable.ic_new_eye_open), toggle.drawable.constantState)
        toggle.performClick()
        assertNull(password.transformationMethod)
        assertSame(image(R.drawable.ic_new_eye_close), toggle.drawable.constantState)

        // The toggle is tinted with the unfocused frame colour; the focused field's frame turns black.
        assertEquals(activity.getColor(R.color.gray_light), toggle.backgroundTintList!!.defaultColor)
        password.requestFocus()
        val frame = activity.findViewById<FrameLayout>(ExampleResIds.containerFirst).background as GradientDrawable
        assertEquals(activity.getColor(R.color.black), shadowOf(frame).strokeColor)
    }
}
