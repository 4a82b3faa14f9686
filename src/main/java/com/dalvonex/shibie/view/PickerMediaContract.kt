package com.dalvonex.shibie.view

import android.app.Activity
import android.content.*
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import com.dalvonex.shibie.entity.*

class PickerMediaContract : ActivityResultContract<PickerMediaParameter, PickerMediaContract.Result>() {

    // isPicker is true only when a file path was resolved. resultData then holds exactly that one
    // path.
    class Result(val isPicker: Boolean, val requestCode: Int, val resultData: List<MediaModel>)

    // createIntent stores these and parseResult reads them. parseResult therefore needs a prior
    // createIntent on the same instance, or the lateinit access throws.
    private lateinit var context: Context
    private var requestCode = 0

    override fun createIntent(context: Context, input: PickerMediaParameter): Intent {
        this.context = context
        requestCode = input.requestCode
        return Intent(Intent.ACTION_PICK, input.uri)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Result {
        // Any result other than RESULT_OK gives a null uri, which leads to an empty, unpicked
        // Result.
        val uri = intent?.data.takeIf { resultCode == Activity.RESULT_OK }
        val path = if (uri?.scheme != "content") uri?.path
        else context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
        return Result(path != null, requestCode, listOfNotNull(path?.let(::MediaModel)))
    }
}
