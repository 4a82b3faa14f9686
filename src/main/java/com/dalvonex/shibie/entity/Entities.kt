/*
 * These are data holders. Tab2Model is Serializable so it can travel as an Intent extra.
 * PickerMediaParameter's setters return the same instance, so calls can be chained.
 */
package com.dalvonex.shibie.entity

import android.net.Uri
import android.provider.MediaStore
import java.io.Serializable

class HomeModel2(val title: String?, val content: String?)

class MediaModel(val path: String?)

class Tab2Model(val path: String?, val type: Int) : Serializable

class PickerMediaParameter {
    var uri: Uri? = null
    var requestCode = 0

    /**
     * This targets the external images collection, so the pick Intent lists pictures.
     */
    fun picture() = apply { uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI }

    fun requestCode(n: Int) = apply { requestCode = n }
}
