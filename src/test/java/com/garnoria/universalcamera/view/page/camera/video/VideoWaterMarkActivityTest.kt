package com.garnoria.universalcamera.view.page.camera.video

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garnoria.universalcamera.AppHost
import com.garnoria.universalcamera.R
import com.garnoria.universalcamera.view.page.camera.CameraActivity
import com.garnoria.universalcamera.view.page.camera.HostMediaStore
import com.garnoria.universalcamera.view.page.camera.album.video.VideoPickActivity
import com.garnoria.universalcamera.view.page.camera.pixelsUnlike
import com.garnoria.universalcamera.view.page.camera.waitUntil
import com.garnoria.universalcamera.view.page.login.LoginActivity
import com.lorlario.lamaiads.database.LamaiSettings
import org.jcodec.api.FrameGrab
import org.jcodec.codecs.aac.ADTSParser
import org.jcodec.codecs.h264.H264Encoder
import org.jcodec.common.AudioFormat
import org.jcodec.common.Codec
import org.jcodec.common.VideoCodecMeta
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Packet
import org.jcodec.common.model.Picture
import org.jcodec.common.model.Size
import org.jcodec.containers.mp4.demuxer.MP4Demuxer
import org.jcodec.containers.mp4.muxer.MP4Muxer
import org.jcodec.scale.ColorUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File
import java.nio.ByteBuffer
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class VideoWaterMarkActivityTest {
    private val plain = Color.rgb(40, 90, 160)

    /** A short clip made by code, as one on the device would be: ten frames of a plain colour, and a track of silent AAC. */
    private fun plainMp4(w: Int, h: Int): File {
        val file = File(Files.createTempDirectory("videos").toFile(), "clip.mp4")
        val picture = Picture.create(w, h, ColorSpace.RGB)
        val rgb = picture.getPlaneData(0)
        for (i in 0 until w * h) {
            rgb[3 * i] = (Color.red(plain) - 128).toByte()
            rgb[3 * i + 1] = (Color.green(plain) - 128).toByte()
            rgb[3 * i + 2] = (Color.blue(plain) - 128).toByte()
        }
        val yuv = Picture.create(w, h, ColorSpace.YUV420J)
        ColorUtil.getTransform(ColorSpace.RGB, ColorSpace.YUV420J).transform(picture, yuv)
        NIOUtils.writableChannel(file).use { out ->
            val muxer = MP4Muxer.createMP4MuxerToChannel(out)
            val video = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(Size(w, h), ColorSpace.YUV420J))
            val encoder = H264Encoder.createH264Encoder()
            for (i in 0 until 10) {
                val frame = encoder.encodeFrame(yuv, ByteBuffer.allocate(encoder.estimateBufferSize(yuv)))
                video.addFrame(Packet.createPacket(frame.data, i * 100L, 1000, 100, i.toLong(), if (frame.isKeyFrame) Packet.FrameType.KEY else Packet.FrameType.INTER, null))
            }
            val audio = muxer.addCompressedAudioTrack(Codec.AAC, AudioFormat(44100, 16, 2, true, false))
            val silence = byteArrayOf(0x21, 0x00, 0x49, 0x90.toByte(), 0x02, 0x19, 0x00, 0x23, 0x80.toByte()) // one AAC-LC stereo frame
            for (i in 0 until 43) {
                val adts = ByteBuffer.allocate(7 + silence.size)
                ADTSParser.write(ADTSParser.Header(2, 2, 1, 1, 4, adts.capacity()), adts)
                adts.position(7)
                adts.put(silence).flip()
                audio.addFrame(Packet.createPacket(adts, i * 1024L, 44100, 1024, i.toLong(), Packet.FrameType.KEY, null))
            }
            muxer.finish()
        }
        return file
    }

    private fun audioFrames(file: File) = NIOUtils.readableChannel(file).use { MP4Demuxer.createMP4Demuxer(it).audioTracks.map { t -> t.meta.totalFrames } }

    /** The frames of a saved video, decoded by jcodec. */
    private fun frames(file: File): List<Bitmap> = NIOUtils.readableChannel(file).use { channel ->
        val grab = FrameGrab.createFrameGrab(channel)
        generateSequence { grab.nativeFrame }.map { frame ->
            val rgb = Picture.create(frame.width, frame.height, ColorSpace.RGB)
            ColorUtil.getTransform(frame.color, ColorSpace.RGB).transform(frame, rgb)
            val d = rgb.getPlaneData(0)
            val bmp = Bitmap.createBitmap(frame.croppedWidth, frame.croppedHeight, Bitmap.Config.ARGB_8888)
            for (y in 0 until bmp.height) for (x in 0 until bmp.width) {
                val i = (y * frame.width + x) * 3
                bmp.setPixel(x, y, Color.rgb(d[i] + 128, d[i + 1] + 128, d[i + 2] + 128))
            }
            bmp
        }.toList()
    }

    @Test
    fun aPickedVideoIsExportedWithTheTemplateBurntIn() {
        AppHost.install()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_VIDEO)
        val media = HostMediaStore.install()
        val clip = plainMp4(320, 240)
        val clipColour = frames(clip)[0].getPixel(160, 120) // as jcodec reads it back
        media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, clip, "Camera")
        LamaiSettings.huaweiCameraTry = true // a new install's one try (the settings object outlives a test)

        val camera = Robolectric.buildActivity(CameraActivity::class.java, Intent(app, CameraActivity::class.java)).setup().get()
        camera.secondTabLayout.performClick()
        var tab: VideoFragment? = null
        waitUntil(what = "the video tab") {
            tab = camera.supportFragmentManager.fragments.filterIsInstance<VideoFragment>().firstOrNull()
            (tab?.view?.width ?: 0) > 0
        }
        tab!!.requireView().findViewById<View>(R.id.albumButton).performClick()
        val pick = Robolectric.buildActivity(VideoPickActivity::class.java, shadowOf(camera).nextStartedActivity).setup().get()
        val list = pick.findViewById<RecyclerView>(R.id.video_list)
        waitUntil(what = "the listed video") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val marking = Robolectric.buildActivity(VideoWaterMarkActivity::class.java,
            shadowOf(pick).nextStartedActivityForResult.intent).setup().get()
        val holder = marking.surfaceView.holder as org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder // the compositor makes the player's surface
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        waitUntil(what = "the player's picture") { marking.prepared && marking.videoWidth == 320 }
        waitUntil(what = "the template placed") { marking.getHelperView().width > 0 }
        marking.actionButton.performClick()
        waitUntil(30, "the exported video") { marking.isFinishing }

        val saved = media.rowsOf("video").drop(1)
        assertEquals(1, saved.size)
        assertEquals(Environment.DIRECTORY_MOVIES, saved[0][MediaStore.MediaColumns.RELATIVE_PATH])
        val frames = frames(File(saved[0][MediaStore.MediaColumns.DATA] as String))
        System.getProperty("shots")?.let { dir -> File(dir, "video-frame.png").outputStream().use { frames[0].compress(Bitmap.CompressFormat.PNG, 100, it) } }
        assertEquals(10, frames.size)
        assertEquals("the clip's sound is copied", listOf(43), audioFrames(File(saved[0][MediaStore.MediaColumns.DATA] as String)))
        frames.forEach { frame ->
            assertEquals(320 to 240, frame.width to frame.height)
            val unlike = pixelsUnlike(frame, clipColour)
            assertTrue("the template is drawn over the clip ($unlike)", unlike in 200 until 160 * 120 / 2)
        }
        assertFalse("the try is spent", LamaiSettings.huaweiCameraTry)
    }

    @Test
    fun withTheTrySpentExportSendsARestrictedGuestToLogin() {
        AppHost.install()
        val app = RuntimeEnvironment.getApplication()
        LamaiSettings.huaweiCameraTry = false
        LamaiSettings.dailyFreeGet = 0
        LamaiSettings.dailyFreeUsed = 0
        val marking = Robolectric.buildActivity(VideoWaterMarkActivity::class.java,
            Intent(app, VideoWaterMarkActivity::class.java).putExtra("VIDEO_PATH", plainMp4(320, 240).path)).setup().get()
        marking.actionButton.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(marking).nextStartedActivity.component!!.className)
    }
}
