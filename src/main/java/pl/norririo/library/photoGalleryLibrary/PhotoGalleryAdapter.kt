/*
 * Supplies the pager with one ImageFragment per PhotoItem, so the order of the list becomes the
 * order of the pages.
 */
package pl.norririo.library.photoGalleryLibrary

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

internal class PhotoGalleryAdapter(fragmentManager: FragmentManager, private val urls: List<PhotoItem>)
    : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * The page position indexes straight into the list, which is in range because the pager only
     * asks for positions below getCount.
     */
    override fun getItem(position: Int): Fragment = with(urls[position]) { ImageFragment.newInstance(photo, author, title) }

    override fun getCount(): Int = urls.size
}
