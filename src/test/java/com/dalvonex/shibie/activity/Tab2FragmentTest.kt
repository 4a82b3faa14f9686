/*
 * These Robolectric tests drive Tab2Fragment inside MainActivity. next() flushes the main looper
 * and then takes the next activity that MainActivity started. The tests check the list-item
 * launch, the picture-pick-to-edit flow, and sharing a record after the ad-close callback.
 */
package com.dalvonex.shibie.activity

import android.content.Intent
import android.net.Uri
import android.os.*
import com.dalvonex.shibie.entity.Tab2Model
import com.dalvonex.shibie.fragment.Tab2Fragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import kotlinx.android.synthetic.main.fragment_tab2.*

@RunWith(RobolectricTestRunner::class)
class Tab2FragmentTest {
    // JUnit builds a new instance for each test, so every test gets a fresh activity and fragment.
    private val main = Robolectric.setupActivity(MainActivity::class.java)
    private val tab = main.supportFragmentManager.fragments[0] as Tab2Fragment
    private val path = Environment.getExternalStorageDirectory().path + "/f"

    // Idling first runs posted work, such as click handlers. nextStartedActivity then returns null
    // if nothing was started.
    private fun next() = shadowOf(Looper.getMainLooper()).idle().let { shadowOf(main).nextStartedActivity }

    @Test
    fun opensTheTab() {
        // The loop polls up to 999 times, pausing 9 ms each time, which is about 9 seconds, until
        // the list has rows.
        repeat(999) { if (tab.list.childCount == 0) Thread.sleep(9).also { next() } }
        tab.list.getChildAt(2).performClick()
        assertEquals("PNG 无损。", next().getStringExtra("content"))
    }

    @Test
    fun editAPicture() {
        tab.qib_pic_edit.performClick()
        shadowOf(main).receiveResult(next(), -1, Intent().setData(Uri.parse("file://$path")))
        assertEquals(listOf(".activity.PicEditActivity", path), next().run { listOf(component?.shortClassName, getStringExtra("PicturePath")) })
    }

    @Test
    fun shareARecord() = tab.run {
        clickType = 0
        clickItem = Tab2Model(path, 0)
        fragmentAdClose()
        val shared = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        // The chooser wraps the send Intent, whose stream must be the FileProvider content URI for
        // the file.
        assertEquals("content://com.dalvonex.shibie/storage/f", "$shared")
    }
}
