// Stand-in for Anko's startActivity, for androidx Fragments.
package org.jetbrains.anko.support.v4

import android.content.Intent
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Every value is cast to Serializable, so a Parcelable or Bundle throws here, whereas Anko puts
 * these by their type.
 */
inline fun <reified T> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(Intent(activity, T::class.java).apply { params.forEach { putExtra(it.first, it.second as Serializable?) } })
