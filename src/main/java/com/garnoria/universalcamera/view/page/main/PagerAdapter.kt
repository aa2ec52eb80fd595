/*
 * Supplies four pages to MainActivity's ViewPager2: home, model, mine and order, at positions 0 to
 * 3. The page count comes from the fragments list, while createFragment builds a fresh fragment on
 * each call, as FragmentStateAdapter may create a page again.
 */
package com.garnoria.universalcamera.view.page.main

import androidx.fragment.app.Fragment
import com.garnoria.universalcamera.view.page.main.order.OrderFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garnoria.universalcamera.view.page.main.home.HomeFragment
import com.garnoria.universalcamera.view.page.main.mine.MineFragment
import com.garnoria.universalcamera.view.page.main.model.ModelFragment

class PagerAdapter(activity: MainActivity) : FragmentStateAdapter(activity) {
    private val fragments = arrayListOf<Fragment>(
        HomeFragment(),
        ModelFragment(),
        MineFragment(),
        OrderFragment()
    )

    override fun getItemCount(): Int = fragments.size

    /**
     * Any position above 2 yields an OrderFragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> HomeFragment()
            1 -> ModelFragment()
            2 -> MineFragment()
            else -> OrderFragment()
        }
    }
}
