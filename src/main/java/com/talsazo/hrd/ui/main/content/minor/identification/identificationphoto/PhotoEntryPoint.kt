/*
 * Tells the camera screen which flow opened it, carried in intents as value; fromValue maps null
 * or unknown values to HomePageIdentification.
 */
package com.talsazo.hrd.ui.main.content.minor.identification.identificationphoto

enum class PhotoEntryPoint(
    val value: Int
) {
    HomePageIdentification(1),
    ContentEnroll(2)
    ;

    companion object {
        fun fromValue(
            integer: Int?
        ): PhotoEntryPoint {
            entries.forEach {
                if (integer.let { i -> it.value == i })
                    return it
            }
            return HomePageIdentification
        }
    }

}
