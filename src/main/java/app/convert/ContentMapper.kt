/*
 * Converts a remote ContentData into a ContentEntity, carrying over its code and name.
 */
package app.convert

import remote.ContentData
import domain.ContentEntity

fun ContentData.toDomain(): ContentEntity = ContentEntity(code, name)
