package com.talsazo.hrd.data.model.response.success.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import com.talsazo.hrd.data.model.response.base.BaseContentType

/**
 * Every field is nullable and defaults to null, so callers must handle any part being absent.
 */
@Parcelize
data class Filter(
    private val content_type_code: String? = null,
    private val content_type_id: Int? = null,
    private val option_list: List<Option>? = null,
    private val option_filter: List<OptionFilter>? = null,
    private val option_content: ArrayList<BaseContentType>? = null,
    private val param: String? = null,
    private val name: String? = null
) : Parcelable {

    fun getContent_type_code(): String? = content_type_code

    fun getContent_type_id(): Int? = content_type_id

    fun getOption_list(): List<Option>? = option_list

    fun getOption_filter(): List<OptionFilter>? = option_filter

    fun getOption_content(): ArrayList<BaseContentType>? = option_content

    fun getName(): String? = name

    fun getParam(): String? = param

    @Parcelize

    data class OptionFilter(

        private var id:Int = 1,
        private val value: String,
        private val name: String,
        private val count: Int
    ) : Parcelable {

        fun getValue():String = value;
        fun getId():Int = id;
        /**
         * id is part of the generated equals and hashCode, so changing it while the object sits in
         * a set or serves as a map key breaks lookups.
         */
        fun setId(id:Int){
            this.id = id
        }
        fun getName():String = name;
        fun getCount():Int = count;
    }

    @Parcelize
    data class Option (

        private var id: Int? = 0,
        private var idBoolean: Boolean? = false,
        private val value: Int,
        private val name: String


    ) : Parcelable {

        fun getId(): Int? = id
        fun getValue(): Int = value
        fun getIdBoolean(): Boolean? = idBoolean
        fun getName(): String = name

        /**
         * Both id and idBoolean are mutable constructor properties, so values set here are
         * parcelled and survive passing the Option through a Bundle.
         */
        fun setId(id: Int?) {
            this.id = id
        }

        fun setIdBoolean(id: Boolean?) {
            this.idBoolean = id
        }

    }
}
