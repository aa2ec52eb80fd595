/*
 * Holds one CropFragment per image path and serves these instances to ViewPager2 by position. The
 * activity reaches each page's crop, rotate, reset and replace actions through an index.
 * collectImagePaths asks each fragment to crop, and it gathers the results in page order.
 */
package com.garnoria.universalcamera.view.page.camera.imageEdit.crop

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.garnoria.universalcamera.base.BaseActivity

import app.common.CoroutineLauncher

class CropAdapter(
    activity : BaseActivity,
) : FragmentStateAdapter(activity) {

    /**
     * Fragment集合
     */
    private val fragments = arrayListOf<CropFragment>()


    /**
     * Pre-sizes paths with one empty string per fragment, so each crop result lands at its own
     * index whatever order the results arrive in. Collection counts as complete once no slot is
     * empty.
     */
    fun collectImagePaths(callback: (list:ArrayList<String>) -> Unit) {

        // 创建一个空的路径列表，初始化为与 fragments 数量一致的空字符串
        val paths = ArrayList<String>().apply {
            fragments.forEach { _ -> add("") }
        }

        // 在协程中逐个收集各页的图片路径
        CoroutineLauncher.launchOnMain {
            for ((index, fragment) in fragments.withIndex()) {
                fragment.cropImage { imagePath ->
                    paths[index] = imagePath

                    // 检查是否所有路径已收集完成
                    if (paths.all { it.isNotEmpty() }) {
                        // The callback is posted back to the main dispatcher rather than invoked
                        // directly inside the fragment's crop callback.
                        CoroutineLauncher.launchOnMain {
                            callback.invoke(paths)
                        }
                    }
                }
            }
        }
    }

    /**
     * 编辑页 选择图片回调后 替换index位置的图片
     */
    fun updatePath(index: Int,newPath: String) {
        fragments[index].setImagePath(newPath)
    }

    /**
     * Void 重置当前位置Fragment
     */
    fun resetFragment(index: Int){
        fragments[index].resetCropView()
    }

    /**
     * Void 设置图片路径地址
     */
    fun setImagePaths(imagesPath: ArrayList<String>, viewPager: ViewPager2) {
        for (item in imagesPath){
            val fragment = CropFragment(item,viewPager)
            fragments.add(fragment)
        }
        // The fragments are created eagerly and kept in the list, and createFragment returns these
        // same instances rather than new ones.
        notifyDataSetChanged()
    }

    /**
     * Void 旋转当前位置的图片
     */
    fun rotateFragment(index: Int) {
        fragments[index].rotateImage()
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
