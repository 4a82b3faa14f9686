/*
 * MainActivity hosts Tab2Fragment, and the ShowActivity family displays content passed in by
 * Intent extras. ShowActivity decides between one image and one text view. Subclasses only change
 * where the image path or text comes from: raw extras, the serialized Tab2Model record, a file, or
 * a storage listing.
 */
package com.dalvonex.shibie.activity

import android.app.Activity
import android.content.*
import android.net.Uri
import android.os.*
import android.widget.*
import androidx.fragment.app.FragmentActivity
import com.dalvonex.shibie.entity.Tab2Model
import com.dalvonex.shibie.fragment.Tab2Fragment
import java.io.File

class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it and adding it again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(android.R.id.content, Tab2Fragment()).commit()
    }
}

abstract class ShowActivity : Activity() {

    /**
     * This reads the "Data" extra and gives null when the extra is absent.
     */
    val record get() = intent.getSerializableExtra("Data") as Tab2Model?

    open fun picture() = intent.getStringExtra("PicturePath")

    open fun text() = intent.getStringExtra("content")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * The picture wins. If picture() is non-null, its path is shown as an image and the text
         * is ignored. Otherwise a TextView shows text(), which may be null.
         */
        setContentView(picture()?.let { ImageView(this).apply { setImageURI(Uri.parse(it)) } }
            ?: TextView(this).apply { text = text() })
    }
}

class DistinguishActivity : ShowActivity()

class PicEditActivity : ShowActivity()

class PicActivity : ShowActivity() {
    override fun picture() = record?.path
}

class TxtActivity : ShowActivity() {
    /**
     * The whole file at the record's path is read as text on the main thread.
     */
    override fun text() = record?.path?.let { File(it).readText() }
}

class MoreActivity : ShowActivity() {
    override fun text() = Environment.getExternalStorageDirectory().list()?.joinToString("\n")
}

class BaikeActivity : ShowActivity() {
    companion object {
        /**
         * With a null context nothing is started, and the call returns null.
         */
        fun show(context: Context?, content: String?) =
            context?.startActivity(Intent(context, BaikeActivity::class.java).putExtra("content", content))
    }
}
