package com.garnoria.universalcamera.view.page.camera.album

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.provider.MediaStore
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.camera.HostMediaStore
import com.garnoria.universalcamera.view.page.camera.imageEdit.ImageEditActivity
import com.garnoria.universalcamera.view.page.camera.imageEdit.ImageWMCreateFragment
import com.garnoria.universalcamera.view.page.camera.pixelsUnlike
import com.garnoria.universalcamera.view.page.camera.plainJpeg
import com.garnoria.universalcamera.view.page.camera.waitUntil
import com.lorlario.lamaiads.database.LamaiSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AlbumPickActivityTest {

    private fun openAlbum(count: Int, extras: Intent.() -> Unit = {}): Pair<HostMediaStore, AlbumPickActivity> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val media = HostMediaStore.install()
        repeat(count) { media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, plainJpeg("p$it.jpg"), "Camera") }
        val intent = Intent(app, AlbumPickActivity::class.java).apply(extras)
        val album = Robolectric.buildActivity(AlbumPickActivity::class.java, intent).setup().get()
        val list = album.findViewById<RecyclerView>(R.id.image_list)
        waitUntil(what = "the album's images") { list.adapter!!.itemCount == count }
        return media to album
    }

    private fun tap(album: AlbumPickActivity, position: Int) {
        val list = album.findViewById<RecyclerView>(R.id.image_list)
        list.scrollToPosition(position)
        waitUntil(what = "item $position") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun toastText() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.message).text.toString()

    @Test
    fun picksImagesAndStampsTheTemplateOnEach() {
        AppHost.install()
        val (media, album) = openAlbum(2)
        LamaiSettings.huaweiCameraTry = true // a new install's one try (the settings object outlives a test)
        tap(album, 0)
        tap(album, 1)
        album.findViewById<TextView>(R.id.confirm_text).performClick()
        val next = shadowOf(album).nextStartedActivity
        assertEquals(ImageEditActivity::class.java.name, next.component!!.className)
        assertEquals(2, (next.getSerializableExtra("IMAGES_PATH_LIST") as ArrayList<*>).size)

        val edit = Robolectric.buildActivity(ImageEditActivity::class.java, next).setup().get()
        waitUntil(what = "the pages") { edit.supportFragmentManager.fragments.size >= 2 }
        waitUntil(what = "the pages laid out") {
            edit.supportFragmentManager.fragments.all { (it as ImageWMCreateFragment).previewImage.width > 0 }
        }
        edit.watermarkButton.performClick()
        waitUntil(10, "two saved images") { media.rowsOf("images").size == 4 && edit.isFinishing }
        media.rowsOf("images").drop(2).forEach { row ->
            val saved = File(row[MediaStore.MediaColumns.DATA] as String)
            val bmp = BitmapFactory.decodeFile(saved.path)
            System.getProperty("shots")?.let { dir -> File(dir, saved.name + ".png").outputStream().use { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) } }
            assertEquals(400, bmp.width)
            assertTrue("the template is drawn on the photo", pixelsUnlike(bmp, Color.rgb(40, 90, 160)) > 200)
        }
    }

    @Test
    fun theCropScreenPicksOneImageInSingleMode() {
        AppHost.install()
        val app = RuntimeEnvironment.getApplication()
        val first = plainJpeg("first.jpg")
        val crop = Robolectric.buildActivity(com.garnoria.universalcamera.view.page.camera.imageEdit.crop.CropActivity::class.java,
            Intent(app, com.garnoria.universalcamera.view.page.camera.imageEdit.crop.CropActivity::class.java)
                .putExtra("IMAGES_PATH_LIST", arrayListOf(first.path))).setup().get()
        crop.findViewById<TextView>(R.id.classic_crop_add).performClick()
        val forPick = shadowOf(crop).nextStartedActivityForResult
        val (media, album) = openAlbum(2) { putExtras(forPick.intent) }
        assertEquals(android.view.View.GONE, album.findViewById<TextView>(R.id.confirm_text).visibility)
        tap(album, 1)
        assertTrue(album.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(album).resultCode)
        val picked = shadowOf(album).resultIntent.getStringExtra("IMAGE_PATH")
        assertEquals(media.rowsOf("images")[0][MediaStore.MediaColumns.DATA], picked)
        shadowOf(crop).receiveResult(forPick.intent, android.app.Activity.RESULT_OK, shadowOf(album).resultIntent)
        assertEquals(arrayListOf(picked), crop.imagePaths)
    }

    @Test
    fun anEmptyLibraryStillOpensTheAlbumList() {
        AppHost.install()
        val (_, album) = openAlbum(0)
        album.findViewById<TextView>(R.id.album_text).performClick()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        assertEquals(0, popup.contentView.findViewById<RecyclerView>(R.id.album_list).adapter!!.itemCount)
    }

    @Test
    fun refusesAnEmptySelectionAndAnEleventhImage() {
        AppHost.install()
        val (_, album) = openAlbum(11)
        album.findViewById<TextView>(R.id.confirm_text).performClick()
        assertEquals("请选择图片", toastText())
        assertNull(shadowOf(album).nextStartedActivity)
        (0 until 11).forEach { tap(album, it) }
        assertEquals("最多选择10张图片", toastText())
        album.findViewById<TextView>(R.id.confirm_text).performClick()
        assertEquals(10, (shadowOf(album).nextStartedActivity.getSerializableExtra("IMAGES_PATH_LIST") as ArrayList<*>).size)
    }
}
