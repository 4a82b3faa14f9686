/*
 * Shows an image-editing tab whose buttons and list rows each record a pending action in clickType
 * and then play a video ad through showVideoAd. When the ad closes, fragmentAdClose reads that
 * pending action on the top bar's queue and carries it out: it opens a detail screen, shares a
 * file, or requests storage permission before opening the picker or another screen. Picker results
 * come back through the launcher registered in onAttach, where the request code chosen in
 * fragmentAdClose decides which activity receives the picked picture's path. The list is filled
 * from a bundled JSON asset parsed on a background thread.
 */
package com.dalvonex.shibie.fragment

import android.Manifest
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalvonex.shibie.R
import com.dalvonex.shibie.activity.BaikeActivity
import com.dalvonex.shibie.activity.DistinguishActivity
import com.dalvonex.shibie.activity.MoreActivity
import com.dalvonex.shibie.activity.PicActivity
import com.dalvonex.shibie.activity.PicEditActivity
import com.dalvonex.shibie.activity.TxtActivity
import com.dalvonex.shibie.ad.AdFragment
import com.dalvonex.shibie.adapter.HomeAdapter2
import com.dalvonex.shibie.adapter.Tab2Adapter
import com.dalvonex.shibie.entity.HomeModel2
import com.dalvonex.shibie.entity.PickerMediaParameter
import com.dalvonex.shibie.entity.Tab2Model
import com.dalvonex.shibie.util.AssetsUtils
import com.dalvonex.shibie.util.FileUtils
import com.dalvonex.shibie.util.MyPermissionsUtils
import com.dalvonex.shibie.view.PickerMediaContract

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.fragment_tab2.*

import org.jetbrains.anko.support.v4.startActivity

class Tab2Fragment: AdFragment() {

    private var adapter: Tab2Adapter? = null

    var pickerMedia: ActivityResultLauncher<PickerMediaParameter>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The launcher is registered in onAttach because AndroidX only allows registration before
        // the fragment is created; fragmentAdClose later launches this same launcher.
        pickerMedia = registerForActivityResult(PickerMediaContract()) {
            //选择回调
            if (it.isPicker) {
                // Request code 1 is launched by the clickType 4 path and opens recognition; code 2
                // comes from clickType 3 and opens the editor. Only the first picked item's path
                // is passed on, so resultData must hold at least one entry whenever isPicker is
                // true.
                when (it.requestCode) {
                    1 -> {
                        startActivity(Intent(context, DistinguishActivity::class.java).apply {
                            putExtra("PicturePath", it.resultData[0].path)
                        })
                    }
                    2 -> {
                        startActivity(Intent(context, PicEditActivity::class.java).apply {
                            putExtra("PicturePath", it.resultData[0].path)
                        })
                    }
                }
            }
        }
    }

    /**
     * Pending action codes: 3, 4 and 5 come from the buttons and 6 from a list row, while 0 and 2
     * act on clickItem; -1 means nothing is pending.
     */
    var clickType = -1
    var clickItem: Tab2Model? = null
    var clickModel: HomeModel2? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_tab2
    }

    private var isLoad = false


    override fun initKotlinWidget() {
        topBar.setTitle("图片编辑")

        qib_to_text.setOnClickListener {
            clickType = 4
            showVideoAd()
        }
        qib_pic_edit.setOnClickListener {
            clickType = 3
            showVideoAd()
        }
        qib_local.setOnClickListener {
            clickType = 5
            showVideoAd()
        }

        val homeAdapter = HomeAdapter2()
        homeAdapter.setOnItemClickListener { adapter, view, position ->
            clickType = 6
            // The row's model is kept in a field so it is still available when the ad closes.
            clickModel = homeAdapter.getItem(position)
            showVideoAd()
        }

        list.layoutManager = LinearLayoutManager(context)
        list.adapter = homeAdapter

        // home.json is read and parsed off the main thread. The adapter is only updated back on
        // the UI thread, unless the fragment has been detached by then.
        thread {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // HomeModel2 objects instead of maps.
            val data = Gson().fromJson<ArrayList<HomeModel2>>(
                AssetsUtils.getText(context, "home.json"),
                object : TypeToken<ArrayList<HomeModel2>>() {}.type
            )
            activity?.runOnUiThread {
                homeAdapter.setNewInstance(data)
            }
        }
    }


    override fun fragmentAdClose() {
        super.fragmentAdClose()
        // Returns only when there is neither an item nor an action code; an unmatched code still
        // goes through the posted block and reaches the reset at its end.
        if (clickItem == null && clickType == -1) {
            return
        }
        topBar.post {
            when (clickType) {
                6 -> {
                    BaikeActivity.show(context, clickModel?.content)
                    clickModel = null
                }

                0 -> {
                    FileUtils.shareFile(requireContext(), clickItem?.path)
                    clickItem = null
                }
                2 -> {
                    // Item type 1 opens the picture viewer; any other type, including a null item,
                    // opens the text viewer.
                    if (clickItem?.type == 1) {
                        startActivity<PicActivity>("Data" to clickItem)
                    } else {
                        startActivity<TxtActivity>("Data" to clickItem)
                    }
                    clickItem = null
                }
                3 -> {
                    // The picker launch is wrapped in a callback handed to MyPermissionsUtils
                    // together with the storage permission; request code 2 routes the result to
                    // PicEditActivity.
                    MyPermissionsUtils.requestPermissionsTurn(
                        requireActivity(), {
                            pickerMedia?.launch(
                                PickerMediaParameter().picture()
                                    .requestCode(2)
                            )
                        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    )
                }
                4 -> {
                    MyPermissionsUtils.requestPermissionsTurn(
                        requireActivity(), {
                            pickerMedia?.launch(
                                PickerMediaParameter().picture()
                                    .requestCode(1)
                            )
                        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    )
                }
                5 -> {
                    MyPermissionsUtils.requestPermissionsTurn(
                        requireActivity(), {
                            startActivity<MoreActivity>()
                        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE
                    )
                }
            }
            // The code is cleared inside the posted block, after the dispatch, so a later ad close
            // with no new click finds -1 and returns early unless clickItem is still set.
            clickType = -1
        }
    }


}
