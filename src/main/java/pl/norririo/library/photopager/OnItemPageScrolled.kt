package pl.norririo.library.photopager

import androidx.viewpager.widget.ViewPager

/** Reports the id of the item whose page gets selected. */
internal class OnItemPageScrolled(
    private val ids: List<Int>,
    private val onItemScrolled: (Int) -> Unit
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        ids.getOrNull(position)?.let(onItemScrolled)
    }
}
