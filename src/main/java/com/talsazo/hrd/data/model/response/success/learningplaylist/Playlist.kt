/*
 * Describes a playlist parsed from JSON, with @SerializedName mapping snake_case keys onto
 * camelCase properties, and lets it travel through a Parcel. writeToParcel writes all twenty
 * values with writeValue, and CREATOR.createFromParcel reads them back, casting each one to its
 * property type. Account values are PlaylistAccount objects, which go through their own Parcelable
 * methods nested inside this record. Adding, removing or reordering a property means changing both
 * methods at the same position.
 */
package com.talsazo.hrd.data.model.response.success.learningplaylist

import com.talsazo.hrd.data.model.response.base.BaseTagType
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * id and isAlreadyAdded are the only non-null properties, defaulting to 0 and false. Because every
 * parameter has a default, Kotlin also generates a parameterless constructor, so Gson keeps these
 * defaults when a key is absent.
 */
data class Playlist(
    val image: String? = null,
    val name: String? = null,
    val desc: String? = null,
    @SerializedName("datetime_last_update") val datetimeLastUpdate: String? = null,
    @SerializedName("tag_list") val tagList: ArrayList<BaseTagType.TagContent>? = null,
    @SerializedName("playlist_type") val playlistType: Int? = null,
    @SerializedName("is_duplicable") val isDuplicable: Boolean? = null,
    @SerializedName("is_followable") val isFollowable: Boolean? = null,
    @SerializedName("count_follower") val countFollower: Int? = null,
    @SerializedName("count_duplicator") val countDuplicator: Int? = null,
    @SerializedName("created_by") val createdBy: PlaylistAccount? = null,
    @SerializedName("collaborate_group_list_list") val collaborateGroupListList: List<CollaborateGroupList>? = null,
    val id: Int = 0,
    @SerializedName("follow_type") val followType: Int? = null,
    val owner: PlaylistAccount? = null,
    @SerializedName("collaborate_list") val collaborateList: MutableList<Collaborate>? = null,
    @SerializedName("total_content") val totalContent: Int? = null,
    @SerializedName("is_already_added") val isAlreadyAdded: Boolean = false,
    @SerializedName("total_notification") val totalNotification: Int? = null,
    @SerializedName("is_mixed_image") val isMixedImage: Boolean? = null,
) : Parcelable {
    /**
     * Returns 0 because no value written here is flagged as a file descriptor.
     */
    override fun describeContents(): Int = 0

    // Parcel has no field names: every value is written with writeValue in constructor order
    // and read back in that same order by CREATOR.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue puts a type tag before each value, so a null property is written as a null
        // tag and comes back as null.
        out.writeValue(image)
        out.writeValue(name)
        out.writeValue(desc)
        out.writeValue(datetimeLastUpdate)
        // The list is written element by element with writeValue, so every TagContent must be a
        // type Parcel can write, or the call throws at runtime.
        out.writeValue(tagList)
        out.writeValue(playlistType)
        out.writeValue(isDuplicable)
        out.writeValue(isFollowable)
        out.writeValue(countFollower)
        out.writeValue(countDuplicator)
        // PlaylistAccount is Parcelable, so writeValue stores its class name followed by its own
        // writeToParcel output, and the read side finds its CREATOR through the class loader.
        out.writeValue(createdBy)
        out.writeValue(collaborateGroupListList)
        // id is boxed to an Integer here. The ?: 0 on the thirteenth read only matters if a null
        // is read in this slot.
        out.writeValue(id)
        out.writeValue(followType)
        out.writeValue(owner)
        // readValue rebuilds any list as an ArrayList, which is why the cast to
        // MutableList<Collaborate>? on the read side succeeds. That cast does not check element
        // types.
        out.writeValue(collaborateList)
        out.writeValue(totalContent)
        // This is written as a Boolean. On the read side, ?: false keeps the property non-null.
        out.writeValue(isAlreadyAdded)
        out.writeValue(totalNotification)
        out.writeValue(isMixedImage)
    }

    /**
     * Kotlin stores a companion named CREATOR as a static CREATOR field of Playlist, which is the
     * field Parcel looks up when it rebuilds a Playlist.
     */
    companion object CREATOR : Parcelable.Creator<Playlist> {
        /**
         * Casts to generic types such as ArrayList<BaseTagType.TagContent> can only check the raw
         * class at runtime. This annotation silences that warning, and element types are not
         * checked here.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Playlist {
            // Playlist's own class loader lets readValue resolve the class names of nested
            // Parcelable values such as PlaylistAccount.
            val loader = Playlist::class.java.classLoader
            // Arguments are positional and must follow both constructor order and write order. For
            // example, the thirteenth read is id, cast to Int? and replaced by 0 if it is null.
            return Playlist(
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as String?,
                parcel.readValue(loader) as ArrayList<BaseTagType.TagContent>?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Boolean?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as PlaylistAccount?,
                parcel.readValue(loader) as List<CollaborateGroupList>?,
                parcel.readValue(loader) as Int? ?: 0,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as PlaylistAccount?,
                parcel.readValue(loader) as MutableList<Collaborate>?,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean? ?: false,
                parcel.readValue(loader) as Int?,
                parcel.readValue(loader) as Boolean?,
            )
        }

        /**
         * Hands Parcel an array of size null slots to fill when it reads a Playlist array.
         */
        override fun newArray(size: Int): Array<Playlist?> = arrayOfNulls(size)
    }
}
