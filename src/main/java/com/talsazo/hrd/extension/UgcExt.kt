/*
 * Maps a UGC response into UgcModel and inflates layouts against a parent view group.
 */
package com.talsazo.hrd.extension

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse
import ugc.UgcModel

/**
 * created_by is flattened to its id, which is null when created_by is absent. A null is_display
 * becomes false, a null uuid becomes an empty string, and duration is converted with toString.
 */
fun UgcMainResponse.toUgcModel() =
    UgcModel(
        code = code,
        created_by = created_by?.id,
        created_from = created_from,
        datetime_create = datetime_create,
        datetime_publish = datetime_publish,
        datetime_update = datetime_update,
        desc = desc,
        duration = duration.toString(),
        id = id,
        image = image,
        isAllowDownload = isAllowDownload,
        is_display = is_display ?: false,
        name = name,
        name_content = name_content,
        uploadStatus = uploadStatus,
        uuid = uuid ?: "",
        content = content,
    )



/**
 * attachToRoot is false, so the view gets the parent's layout params but is not added to it,
 * leaving that to the caller.
 */
infix fun ViewGroup.inflateLayout(@LayoutRes layoutRes: Int): View = LayoutInflater.from(this.context).inflate(layoutRes, this, false)

/** The same, with the parent passed in. */
@JvmName("inflateLayoutIn")
fun inflateLayout(parent: ViewGroup, @LayoutRes layoutRes: Int): View = parent.inflateLayout(layoutRes)
