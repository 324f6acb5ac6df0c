/*
 * Hosts a preference list inside an embedded PreferenceFragmentCompat and passes divider, lookup
 * and list access through to it. A subclass calls initPreferenceFragment with an XML preference
 * resource and a container id. The fragment is attached at once and then filled from that
 * resource. When the fragment sees its activity created, it calls back the subclass's
 * onPreferenceFragmentCreated. All the accessors use mBaseFragment, so they must come after
 * initPreferenceFragment.
 */
package com.heytap.nearx.uikit.nearactivity

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.XmlRes
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView

/**
 * The key the fragment's onCreate reads a preference resource id from, when it has arguments.
 */
private const val RES_ID_KEY = "res_id"

@Deprecated("This activity is a temporary addition to temporarily solve the problem of switching between new and old preferences. There may be deletions in the future. Please modify the preferences in accordance with Google \u2019s official writing.")
abstract class NearBasePreferenceActivity : AppCompatActivity() {

    /**
     * Because this is lateinit, any accessor called before initPreferenceFragment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBaseFragment: InnerPreferenceFragment

    fun setDivider(divider: Drawable?) {
        mBaseFragment.setDivider(divider)
    }

    fun setDividerHeight(height: Int) {
        mBaseFragment.setDividerHeight(height)
    }

    fun initPreferenceFragment(@XmlRes resId: Int, @IdRes rootLayout: Int) {
        mBaseFragment = InnerPreferenceFragment()
        // commitNow runs the transaction right away instead of queuing it, so the fragment is
        // attached before preferences are added on the next line.
        supportFragmentManager.beginTransaction().replace(rootLayout, mBaseFragment)
            .commitNow()
        mBaseFragment.addPreferencesFromResource(resId)
    }

    fun findPreference(key: String): Preference? {
        return mBaseFragment.findPreference(key)
    }

    fun getListView(): RecyclerView {
        return mBaseFragment.listView
    }

    fun getPreferenceScreen(): PreferenceScreen? {
        return mBaseFragment.preferenceScreen
    }

    abstract fun onPreferenceFragmentCreated()

    class InnerPreferenceFragment : PreferenceFragmentCompat() {

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            activity?.let {
                (it as NearBasePreferenceActivity).onPreferenceFragmentCreated()
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            arguments?.let { args ->
                addPreferencesFromResource(args.getInt(RES_ID_KEY))
            }
        }

        // This is left empty because preferences come from initPreferenceFragment or from the
        // arguments in onCreate.
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        }

        override fun onCreateRecyclerView(
            inflater: LayoutInflater,
            parent: ViewGroup,
            savedInstanceState: Bundle?
        ): RecyclerView {
            val recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState)
            // The list hides its scrollbar but always shows the overscroll effect.
            recyclerView.isVerticalScrollBarEnabled = false
            recyclerView.overScrollMode = View.OVER_SCROLL_ALWAYS
            return recyclerView
        }
    }

}
