/*
 * A playlist item extending BaseHomeModel; when omitted in a constructor call, follower and owner
 * default to default-constructed instances, though both may also be null.
 */
package com.talsazo.hrd.data.model.response.home5

data class HomePlaylistItem(
    val desc: String,
    val follower: Follower? = Follower(),
    val owner: BaseHomeModel? = BaseHomeModel(),
    val tag: Tag
) : BaseHomeModel()
