/*
 * Holds a theme configuration, a wrapper around one nested Config of colours, images, path heights
 * and image lists, and makes both levels Parcelable by hand. Writing a BaseThemeConfig writes
 * Config as a single Parcelable value, which runs Config.writeToParcel for its twenty-four fields.
 * Reading reverses this through the two CREATOR objects, each of which matches its writer position
 * by position.
 */
package com.talsazo.hrd.data.model.response.base

import android.os.Parcel
import android.os.Parcelable

data class BaseThemeConfig(
    val config: Config? = null,
) : Parcelable {
    /**
     * Returning 0 declares that no file descriptors are carried.
     */
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue stores a null config as a bare null tag, which reads back as null. A non-null
        // Config is stored with its class name, then its own fields.
        out.writeValue(config)
    }

    /**
     * Named CREATOR so Kotlin emits the static field Android looks up when it rebuilds a
     * BaseThemeConfig.
     */
    companion object CREATOR : Parcelable.Creator<BaseThemeConfig> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): BaseThemeConfig {
            // readValue finds the nested Config class by the name written in the parcel, through
            // this loader.
            val loader = BaseThemeConfig::class.java.classLoader
            return BaseThemeConfig(
                parcel.readValue(loader) as Config?,
            )
        }

        override fun newArray(size: Int): Array<BaseThemeConfig?> = arrayOfNulls(size)
    }

    /**
     * All colour, height and image values are kept as strings. Seven colour fields are non-null
     * with an empty-string default, the other scalar fields are nullable, and the two image lists
     * default to empty.
     */
    data class Config(
        val text_color: String = "",
        val sub_text_color: String = "",
        val main_color: String = "",
        val section_box_text_color: String = "",
        val material_background_image: String? = null,
        val tertiary_text_color: String = "",
        val path_color: String? = null,
        val pass_path_color: String? = null,
        val pass_inner_path_color: String? = null,
        val path_height: String? = null,
        val pass_path_height: String? = null,
        val inner_pass_path_height: String? = null,
        val user_point_image: String? = null,
        val end_point_image: String? = null,
        val section_color: String = "",
        val section_background_color: String = "",
        val start_point_image: String? = null,
        val element_image_list: List<String> = emptyList(),
        val background_color: String? = null,
        val background_image: String? = null,
        val overview_background_color: String? = null,
        val section_list_button_color: String? = null,
        val section_list_button_inactive_color: String? = null,
        val section_image_list: List<String> = emptyList(),
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // Parcel has no field names: every value is written with writeValue in constructor order
        // and read back in that same order by CREATOR.
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The seven non-null colour strings are never written as null, so their elvis
            // fallbacks in createFromParcel matter only for a parcel that holds null at those
            // positions.
            out.writeValue(text_color)
            out.writeValue(sub_text_color)
            out.writeValue(main_color)
            out.writeValue(section_box_text_color)
            out.writeValue(material_background_image)
            out.writeValue(tertiary_text_color)
            out.writeValue(path_color)
            out.writeValue(pass_path_color)
            out.writeValue(pass_inner_path_color)
            out.writeValue(path_height)
            out.writeValue(pass_path_height)
            out.writeValue(inner_pass_path_height)
            out.writeValue(user_point_image)
            out.writeValue(end_point_image)
            out.writeValue(section_color)
            out.writeValue(section_background_color)
            out.writeValue(start_point_image)
            // element_image_list is written as a list of strings and read back as an ArrayList,
            // which the List<String> cast accepts; the same holds for section_image_list.
            out.writeValue(element_image_list)
            out.writeValue(background_color)
            out.writeValue(background_image)
            out.writeValue(overview_background_color)
            out.writeValue(section_list_button_color)
            out.writeValue(section_list_button_inactive_color)
            out.writeValue(section_image_list)
        }

        /**
         * Config needs its own CREATOR because its enclosing class writes it as a Parcelable, and
         * Parcel looks up the static CREATOR of the class named in the stream.
         */
        companion object CREATOR : Parcelable.Creator<Config> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Config {
                val loader = Config::class.java.classLoader
                // Position matters even among fields of the same type. If path_color and
                // pass_path_color were swapped in one list but not the other, nothing would throw,
                // since both are String?, and the two colours would be silently exchanged.
                return Config(
                    parcel.readValue(loader) as String? ?: "",
                    parcel.readValue(loader) as String? ?: "",
                    parcel.readValue(loader) as String? ?: "",
                    parcel.readValue(loader) as String? ?: "",
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String? ?: "",
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String? ?: "",
                    parcel.readValue(loader) as String? ?: "",
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as List<String>? ?: emptyList(),
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as String?,
                    parcel.readValue(loader) as List<String>? ?: emptyList(),
                )
            }

            /**
             * Parcel uses this when reading an array of Config; each slot starts null.
             */
            override fun newArray(size: Int): Array<Config?> = arrayOfNulls(size)
        }
    }
}
