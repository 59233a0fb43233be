/*
 * Builds one page fragment per id through the creator function and attaches a click listener to
 * each page's root view once that fragment starts, reporting the page position and its id to the
 * optional callbacks.
 */
package pl.norririo.library.photopager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ItemPagerAdapter(
        fm: FragmentManager,
        private val creator: (Int) -> Fragment,
        val ids: List<Int>,
        private val onItemClickWithId: ((Int, Int) -> Unit)? = null,
        private val onItemClick: ((Int) -> Unit)? = null
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val fragment = creator.invoke(ids[position])
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            // The listener is set on ON_START, when the page's view exists; with ids [7, 9, 4],
            // tapping position 2 reports (2, 4) and then 2.
            @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
            fun onCreated() {
                fragment.view!!.setOnClickListener {
                    onItemClickWithId?.invoke(position, ids[position])
                    onItemClick?.invoke(position)
                }
            }
        })
        return fragment
    }

    override fun getCount() = ids.size

}
