/*
 * Backs a ViewPager2 with one ImageWMCreateFragment per image path, built in setImages and removed
 * by deleteImage. The pager receives those same instances by position, and item ids come from each
 * fragment's hashCode. saveWatermarkedImage asks every page to save, then gathers the new paths in
 * page order.
 */
package com.garnoria.universalcamera.view.page.camera.imageEdit

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.garnoria.universalcamera.base.BaseActivity

import app.common.CoroutineLauncher

class ImageEditAdapter(activity: BaseActivity) : FragmentStateAdapter(activity) {
    private val pages = arrayListOf<ImageWMCreateFragment>()



    /**
     * 让每一页保存带水印的图片，全部完成后回调新的图片路径列表
     */
    fun saveWatermarkedImage(callback: (ArrayList<String>) -> Unit) {
        // One empty slot per page, so each path lands at its page's index even when saves finish
        // out of order.
        val paths = ArrayList(pages.map { "" })
        var savedCount = 0
        pages.forEachIndexed { index, page ->
            CoroutineLauncher.launchOnMain {
                page.saveWM { newPath: String ->
                    paths[index] = newPath
                    savedCount++
                    if (savedCount == pages.size) {
                        CoroutineLauncher.launchOnMain {
                            callback(paths)
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新对应页面的图片路径，并显示预览
     */
    fun updateImagePath(previewIndex: Int, updateIndex: Int, newPath: String) {
        pages[updateIndex].updateImagePath(newPath)
        pages[previewIndex].previewImage()
    }

    fun setImages(
        imagesPath: ArrayList<String>,
        viewPager: ViewPager2
    ) {
        imagesPath.forEach { path ->
            pages += ImageWMCreateFragment(path,viewPager)
        }
        notifyDataSetChanged()
    }

    fun deleteImage(position: Int) {
        pages.removeAt(position)
        notifyDataSetChanged()
    }

    fun showWatermarkDialogAt(position: Int){
        pages[position].addWM()
    }

    // 返回对应位置已创建好的页面
    override fun createFragment(position: Int): Fragment {
        // Hands back the instance built in setImages rather than creating a new fragment.
        return pages[position]
    }


    override fun getItemCount() = pages.size

    /**
     * containsItem matches on these same hashCode ids. After deleteImage, the removed fragment's
     * id is no longer found, so the adapter can discard it.
     */
    override fun getItemId(position: Int): Long = pages[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean =
        pages.any { it.hashCode().toLong() == itemId }


}
