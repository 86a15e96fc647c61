/*
 * Supplies a fixed list of fragments and titles to a ViewPager. The page count follows the title
 * list, so the fragment list needs at least as many entries as the titles.
 */
package com.sytatec.app.ui.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TitlePagerAdapter(fm: FragmentManager?, private val fragment_List: List<Fragment>, private val pagerTitle: List<String>?) :
        FragmentPagerAdapter(fm!!) {

    override fun getItem(position: Int): Fragment {
        return fragment_List[position]// 按照position返回对应的fragment
    }

    override fun getCount(): Int {
        return pagerTitle?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pagerTitle!![position]
    }

    /**
     * The id comes from the fragment's hashCode, so the fragment for a position is found by that
     * id.
     */
    override fun getItemId(position: Int): Long {
        return fragment_List[position].hashCode().toLong()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Fragments are intentionally kept instead of being destroyed
    }

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
     * current ones.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
