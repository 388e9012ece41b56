/*
 * Answers runtime-permission questions for camera and storage, switching between the legacy
 * external-storage permissions and the per-media read permissions at API 33 (TIRAMISU). The denied
 * checks only report true between API 23 and 32, so outside that range the storage checks treat
 * access as granted. The getters pick which permission array to hand to a request on the running
 * version.
 */
package com.talsazo.hrd.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object PermissionHelper {

    private val legacyStoragePermissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    private val readStoragePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VIDEO,
    )

    /**
     * Checks the permissions declared in the app's own manifest, not whether they are granted; a
     * missing package or an absent or empty list yields false, and the name match ignores case.
     */
    fun hasRequestedPermission(context: Context, permissionName: String): Boolean {
        val pkg = context.packageName
        return try {
            val requestedPermissions = context.packageManager
                .getPackageInfo(pkg, PackageManager.GET_PERMISSIONS)
                .requestedPermissions

            if (requestedPermissions == null || requestedPermissions.isEmpty()) return false
            requestedPermissions.any { it.equals(permissionName, ignoreCase = true) }
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * True only on API 23 or later when CAMERA is declared in the manifest but not yet granted; an
     * undeclared CAMERA always gives false.
     */
    fun needsCameraPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            hasRequestedPermission(context, Manifest.permission.CAMERA) &&
            context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED

    /**
     * Below API 23 and from API 33 on, both denied checks return false, so this returns true
     * there.
     */
    fun isStorageGranted(activity: Activity): Boolean =
        !isReadStorageDenied(activity) && !isWriteStorageDenied(activity)

    fun isReadStorageDenied(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED

    fun isWriteStorageDenied(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED

    /** Storage permissions to request on the running platform version. */
    fun getStoragePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mediaPermissions
        } else {
            legacyStoragePermissions
        }

    /** Read permissions to request on the running platform version. */
    fun getReadStoragePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mediaPermissions
        } else {
            readStoragePermissions
        }

    /**
     * From API 33 the list is empty; below it, only WRITE_EXTERNAL_STORAGE is listed.
     */
    fun getStoragePermissionList(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            emptyList()
        } else {
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
}
