package com.garnoria.universalcamera.view.page.camera

import android.media.MediaPlayer
import org.jcodec.common.io.NIOUtils
import org.jcodec.containers.mp4.demuxer.MP4Demuxer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The host's part: the device's media player reads the MP4 file it is given (its duration and picture size,
 * through jcodec), where Robolectric's player knows only media a test describes and reports a 0x0 picture.
 * Registered for every test in robolectric.properties; other sources keep Robolectric's behaviour.
 */
@Implements(MediaPlayer::class)
class HostMediaPlayer : ShadowMediaPlayer() {
    private var width = 0
    private var height = 0

    @Implementation
    override fun setDataSource(path: String) {
        if (File(path).isFile && getMediaInfo(DataSource.toDataSource(path)) == null) {
            NIOUtils.readableChannel(File(path)).use { channel ->
                val meta = MP4Demuxer.createMP4Demuxer(channel).videoTrack.meta
                width = meta.videoCodecMeta.size.width
                height = meta.videoCodecMeta.size.height
                addMediaInfo(DataSource.toDataSource(path), MediaInfo((meta.totalDuration * 1000).toInt(), 0))
            }
        }
        super.setDataSource(path)
    }

    @Implementation
    override fun getVideoWidth() = width

    @Implementation
    override fun getVideoHeight() = height
}
