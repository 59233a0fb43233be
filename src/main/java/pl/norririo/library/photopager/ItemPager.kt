/*
 * Hosts a ParallaxViewPager whose pages are fragments built from a list of ids, with an optional
 * overlay layout, a "current/total" counter and a timed back-and-forth auto-scroll. Settings come
 * from the arguments (keys from PagerBuilder) on first creation and from the saved-state bundle
 * after recreation, and onSaveInstanceState writes them back. Calls to load and setCurrentItem are
 * queued through postOnViewReady until onViewCreated has found the pager, then run in insertion
 * order. preparePager installs the adapter, the page listeners and a reflected CustomScroller, and
 * onResume and onPause start and stop the handler loop.
 */
package pl.norririo.library.photopager

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import pl.norririo.library.photopager.PagerBuilder.Companion.COUNTER_ID
import pl.norririo.library.photopager.PagerBuilder.Companion.INDEX
import pl.norririo.library.photopager.PagerBuilder.Companion.INTERVAL
import pl.norririo.library.photopager.PagerBuilder.Companion.LAYOUT_RES
import pl.norririo.library.photopager.PagerBuilder.Companion.SCROLLABLE
import pl.norririo.library.photopager.parallaxPager.CustomScroller
import pl.norririo.library.photopager.parallaxPager.Mode
import pl.norririo.library.photopager.parallaxPager.ParallaxViewPager
import java.lang.reflect.Field

open class ItemPager : Fragment() {

    /**
     * Current page position, shared by the auto-scroll runnable, the page listener, the counter
     * text and the saved state.
     */
    protected var index: Int = 0
    protected var photoPager: ParallaxViewPager? = null
    protected var adapter: FragmentStatePagerAdapter? = null
    protected var attachedLayout: View? = null
    protected var counterView: TextView? = null

    private var counterId: Int? = null
    private var layoutRes: Int? = null

    private var scrollable: Boolean = false
    /**
     * True from the end of onViewCreated until onDestroyView; it decides whether postOnViewReady
     * runs an action at once or queues it.
     */
    private var viewReady: Boolean = false
    private val handler: Handler = Handler()
    /**
     * Direction of the auto-scroll; flipped only at the first and last page.
     */
    private var scrollingRight: Boolean = true
    // ViewPager's private scroller, replaced via reflection with a CustomScroller
    private val scroller: Field = ViewPager::class.java.getDeclaredField("mScroller")
    private var interval: Long = 5000
    // Auto-scroll: moves back and forth between the first and the last page
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            // With 3 pages, index 2 and moving right, the direction turns left, so this step goes
            // to 1; at index 0 moving left it turns right again.
            if (adapter?.count == index + 1 && scrollingRight) {
                scrollingRight = false
            } else if (index == 0 && !scrollingRight) {
                scrollingRight = true
            }
            if (scrollingRight) {
                photoPager?.setMode(Mode.RIGHT_OVERLAY)
                index++
            } else {
                photoPager?.setMode(Mode.LEFT_OVERLAY)
                index--
            }
            photoPager?.setCurrentItem(index, true)
            // Reposts itself, so the loop keeps going until onPause or setScrollable(false)
            // removes it.
            handler.postDelayed(this, interval)
        }
    }

    /**
     * Actions queued before the view exists; onViewCreated runs them in the order they were added.
     */
    private val onRunnables: ArrayList<OnRunnable> = ArrayList()

    var onItemClick: ((Int) -> Unit)? = null
    var onItemScrolled: ((Int) -> Unit)? = null
    var onItemClickWithId: ((Int, Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored state takes priority over the arguments, and the interval is read from the
        // arguments only when SCROLLABLE is present.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt(SAVED_INDEX)
            scrollable = savedInstanceState.getBoolean(SAVED_SCROLLABLE)
            interval = savedInstanceState.getLong(SAVED_INTERVAL)
        } else {
            if (arguments?.containsKey(SCROLLABLE) == true) {
                scrollable = arguments?.getBoolean(SCROLLABLE) ?: false
                interval = arguments?.getLong(INTERVAL) ?: 5000
            }
            if (arguments?.containsKey(INDEX) == true) {
                index = arguments?.getInt(INDEX) ?: 0
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.custom_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // layoutRes and counterId are plain fields, so they are restored from the saved keys
            // to re-inflate the overlay and find the counter again.
            if (savedInstanceState.containsKey(SAVED_LAYOUT)) {
                attachLayout(SAVED_LAYOUT, savedInstanceState)
            }
            if (savedInstanceState.containsKey(SAVED_COUNTER_ID)) {
                attachCounter(SAVED_COUNTER_ID, savedInstanceState)
            }
        } else {
            if (arguments?.containsKey(LAYOUT_RES) == true) {
                attachLayout(LAYOUT_RES, arguments)
            }
            if (arguments?.containsKey(COUNTER_ID) == true) {
                attachCounter(COUNTER_ID, arguments)
            }
        }
        // The views are found before viewReady is set, so the queued actions below can reach
        // photoPager.
        handleViews(view)
        viewReady = true
        for (runnable in onRunnables)
            runnable.run()

    }

    /**
     * Subclasses may override this to find more views, but photoPager must still be assigned here.
     */
    protected open fun handleViews(view: View) {
        photoPager = view.findViewById(R.id.photo_pager)
    }

    private fun preparePager(ids: List<Int>, createFragment: (Int) -> Fragment) {

        // The adapter is assigned to the pager in preparePagerListener before prepareScroller sets
        // currentItem, so the restored index refers to real pages.
        preparePagerLayout(ids.size)
        val adapter =
                ItemPagerAdapter(childFragmentManager, createFragment, ids, onItemClickWithId, onItemClick)
        this.adapter = adapter
        preparePagerListener(ids.size)
        prepareScroller()
    }

    fun load(ids: List<Int>, createFragment: (Int) -> Fragment) {

        // With 2 ids and a restored index of 5, index becomes 0 before the pager is built.
        if (ids.size < index) {
            index = 0
        }
        postOnViewReady(object : OnRunnable {

            override fun run() {
                preparePager(ids, createFragment)
            }
        })
    }

    protected open fun preparePagerLayout(size: Int) {
        attachedLayout?.visibility = View.VISIBLE

        // The counter is 1-based: index 0 of 4 pages shows "1/4", and an empty list hides it.
        counterView?.text = """${index + 1}/$size"""
        if (size == 0) {
            counterView?.visibility = View.GONE
        }
    }

    protected fun preparePagerListener(size: Int) {

        photoPager?.adapter = adapter

        if (this.adapter is ItemPagerAdapter && onItemScrolled != null) {
            photoPager?.addOnPageChangeListener(OnItemPageScrolled((adapter as ItemPagerAdapter).ids, onItemScrolled!!))
        }

        photoPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            // This fires repeatedly while a page moves, with position being the leftmost visible
            // page, so index and the counter follow the drag live.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                index = position
                counterView?.text = """${position + 1}/$size"""
                onItemScrolled?.invoke(position)
            }

            override fun onPageSelected(position: Int) {
            }

        })
    }

    protected fun prepareScroller() {
        photoPager?.currentItem = index

        // mScroller is private in ViewPager, so it must be made accessible before set can replace
        // it with the CustomScroller.
        scroller.isAccessible = true
        val interpolator = DecelerateInterpolator()
        val scroller = CustomScroller(context, interpolator)
        this.scroller.set(photoPager, scroller)
    }

    override fun onResume() {
        super.onResume()
        if (scrollable) {
            // Removing first means repeated resumes never run two loops at once.
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, interval)
        }
    }

    override fun onPause() {
        super.onPause()
        if (scrollable) {
            handler.removeCallbacks(runnable)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewReady = false
    }

    fun postOnViewReady(onRunnable: OnRunnable) {
        if (!viewReady) {
            onRunnables.add(onRunnable)
        } else {
            onRunnable.run()
        }
    }

    /**
     * Restarts the timer with the new interval whenever it is called; false only stops the loop.
     */
    fun setScrollable(scrollable: Boolean, interval: Long = 5000) {
        this.scrollable = scrollable
        this.interval = interval
        handler.removeCallbacks(runnable)
        if (scrollable) {
            handler.postDelayed(runnable, interval)
        }
    }

    fun setCurrentItem(position: Int) {
        postOnViewReady(object : OnRunnable {

            override fun run() {
                // Out-of-range positions are ignored, including the -1 that setCurrentItemById
                // passes for an id that is not in the list.
                if (position >= 0 && position < (photoPager?.adapter?.count ?: 0)) {
                    this@ItemPager.index = position
                    photoPager?.currentItem = position
                }
            }
        })

    }

    /**
     * Maps an item id to its position in the adapter's id list.
     */
    fun setCurrentItemById(i: Int) {
        if (adapter != null && adapter is ItemPagerAdapter) {
            setCurrentItem((adapter as ItemPagerAdapter).ids.indexOf(i))
        }
    }

    fun getSize(): Int {
        return adapter?.count ?: 0
    }

    private fun attachLayout(key: String, bundle: Bundle?) {
        // layoutRes is kept so onSaveInstanceState can save it; the overlay stays hidden until
        // preparePagerLayout shows it.
        layoutRes = bundle?.getInt(key) ?: 0
        val mainLayout: FrameLayout? = view?.findViewById(R.id.main_layout)
        attachedLayout = layoutInflater?.inflate(layoutRes!!, mainLayout, false)
        mainLayout?.addView(attachedLayout)
        attachedLayout?.visibility = View.GONE
    }

    private fun attachCounter(key: String, bundle: Bundle?) {
        counterId = bundle?.getInt(key) ?: 0
        // The counter is looked up by the given id inside this fragment's own view.
        counterView = view?.findViewById(counterId!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SAVED_INDEX, index)
        if (layoutRes != null) {
            outState.putInt(SAVED_LAYOUT, layoutRes!!)
        }
        if (counterId != null) {
            outState.putInt(SAVED_COUNTER_ID, counterId!!)
        }
        outState.putBoolean(SAVED_SCROLLABLE, scrollable)
        outState.putLong(SAVED_INTERVAL, interval)
    }

    /**
     * Action queued by postOnViewReady until the view is ready.
     */
    interface OnRunnable {
        fun run()
    }

    companion object {
        private const val TAG: String = "ItemPager"
        /**
         * Saved-state keys are prefixed with the TAG string.
         */
        private val SAVED_INDEX = TAG + "SAVED_INDEX"
        private val SAVED_LAYOUT = TAG + "SAVED_LAYOUT"
        private val SAVED_COUNTER_ID = TAG + "SAVED_COUNTER_ID"
        private val SAVED_INTERVAL = TAG + "SAVED_INTERVAL"
        private val SAVED_SCROLLABLE = TAG + "SAVED_SCROLLABLE"
    }
}
