/*
 * These are helpers for reading asset text, sharing a file through the system chooser, and running
 * an action only once all-files storage access is granted.
 */
package com.dalvonex.shibie.util

import android.app.Activity
import android.content.*
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import androidx.core.content.FileProvider
import java.io.File

object AssetsUtils {

    /**
     * The result is null when the context is null. `use` closes the asset reader even if reading
     * fails.
     */
    fun getText(context: Context?, name: String) = context?.assets?.open(name)?.reader()?.use { it.readText() }
}

object FileUtils {

    fun shareFile(context: Context, path: String?) {
        // A null path returns before anything is shared. The FileProvider authority is the package
        // name, so the provider must be declared under that authority.
        val uri = FileProvider.getUriForFile(context, context.packageName, File(path ?: return))
        val send = Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(send, null))
    }
}

object MyPermissionsUtils {

    /**
     * When access is missing, the settings page opens and the action is not run. The caller must
     * invoke this again after the user grants access.
     */
    fun requestPermissionsTurn(activity: Activity, action: () -> Unit, vararg permissions: String) =
        if (Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())) action()
        else activity.startActivity(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName)))
}
