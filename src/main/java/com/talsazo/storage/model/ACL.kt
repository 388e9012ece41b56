package com.talsazo.storage.model

/**
 * Access of an uploaded file; value is what goes into the upload request's acl field (the
 * storage's canned ACL names).
 */
enum class ACL(val value: String) {
    Private("private"),
    Public("public-read"),
}
