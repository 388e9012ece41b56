/*
 * Parcelable filter definition that ties a content type to its selectable choices, given as Option
 * or OptionFilter lists or as BaseContentType items, plus param and name; every field defaults to
 * null.
 */
package com.talsazo.hrd.data.model.response.success.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.talsazo.hrd.data.model.response.base.BaseContentType

@Parcelize
data class Filter(
    val content_type_code: String? = null,
    val content_type_id: Int? = null,
    val option_list: List<Option>? = null,
    val option_filter: List<OptionFilter>? = null,
    val option_content: ArrayList<BaseContentType>? = null,
    val param: String? = null,
    val name: String? = null
) : Parcelable {

    @Parcelize

    data class OptionFilter(

        private var id:Int = 1,
        val value: String,
        val name: String,
        val count: Int
    ) : Parcelable {

        fun getId():Int = id;
        /**
         * Since id is a constructor property of a data class, setId changes this object's equals
         * and hashCode results.
         */
        fun setId(id:Int){
            this.id = id
        }
    }

    @Parcelize
    data class Option (

        private var id: Int? = 0,
        private var idBoolean: Boolean? = false,
        val value: Int,
        val name: String


    ) : Parcelable {

        fun getId(): Int? = id
        fun getIdBoolean(): Boolean? = idBoolean

        /**
         * Option keeps id and idBoolean as nullable private vars behind getters and setters,
         * defaulting to 0 and false.
         */
        fun setId(id: Int?) {
            this.id = id
        }

        fun setIdBoolean(id: Boolean?) {
            this.idBoolean = id
        }

    }
}
