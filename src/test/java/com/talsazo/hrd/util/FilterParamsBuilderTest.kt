/*
 * Checks FilterParamsBuilder.buildFilterMap, which turns selected filters into flat string values
 * for the API. A list is expected to be joined with ", ", so "course" and "video" give "course,
 * video", and a one-item list gives its item. A number or boolean gives its text, a string is
 * kept, and an unlisted key such as "unknown" is left out.
 */
package com.talsazo.hrd.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class FilterParamsBuilderTest {

    @Test
    fun selectedFiltersBecomeFlatApiValues() {
        val selected = hashMapOf<String, Any>(
            "content-type" to arrayListOf("course", "video"),
            "is_coniclex" to arrayListOf("true"),
            "category" to 12,
            "ordering" to "-created",
            "learning_type" to arrayListOf("online"),
            "unknown" to "dropped",
        )

        assertEquals(
            hashMapOf<String, Any>(
                "content-type" to "course, video",
                "is_coniclex" to "true",
                "category" to "12",
                "ordering" to "-created",
                "learning_type" to "online",
            ),
            FilterParamsBuilder.buildFilterMap(selected),
        )
    }

    @Test
    fun isConiclexIsSentOnlyForOneChoiceOrAPlainValue() {
        // With both is_coniclex choices selected, the key is expected to be absent rather than
        // joined.
        val both = FilterParamsBuilder.buildFilterMap(hashMapOf("is_coniclex" to arrayListOf("true", "false")))
        assertFalse(both.containsKey("is_coniclex"))

        assertEquals("false", FilterParamsBuilder.buildFilterMap(hashMapOf("is_coniclex" to false))["is_coniclex"])
    }
}
