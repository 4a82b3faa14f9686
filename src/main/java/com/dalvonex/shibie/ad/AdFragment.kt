/*
 * The base fragment inflates the layout that the subclass names and then calls initKotlinWidget
 * once the view exists. showVideoAd passes fragmentAdClose as the ad's close callback, so
 * subclasses continue their work by overriding it.
 */
package com.dalvonex.shibie.ad

import android.os.Bundle
import android.view.*
import androidx.fragment.app.Fragment
import videoad.VideoAd

abstract class AdFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun initKotlinWidget()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = initKotlinWidget()

    fun showVideoAd() = VideoAd.show { fragmentAdClose() }

    open fun fragmentAdClose() {}
}
