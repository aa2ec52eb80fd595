// Stand-in for the ffmpeg wrapper's executor (package ffmpeg). It runs the one command form the app builds
// (app/common/VideoCoverMuxer: "-i VIDEO -i PNG -filter_complex overlay=0:0 -codec:a copy ... -b:v RATE OUT", the
// paths in quotes) with the served pure-Java codec jcodec: each frame of the input's video track decoded (FrameGrab),
// the PNG (BitmapFactory) drawn over it at 0:0, the result encoded as H.264 (H264Encoder) into an MP4 (MP4Muxer) at
// the input's frame times; the first audio track is copied as it is (sample description and samples). The quality
// options (-crf, -b:v, -preset) are left to jcodec's own rate control.
package ffmpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jcodec.api.FrameGrab;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.MP4TrackType;
import org.jcodec.containers.mp4.demuxer.AbstractMP4DemuxerTrack;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mp4.muxer.MP4MuxerTrack;
import org.jcodec.scale.ColorUtil;

public final class FFmpegExecutor {
    private static final int TIMESCALE = 1000;

    private FFmpegExecutor() {
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback callback) {
        FFmpegSession session = new FFmpegSession(command);
        new Thread(() -> {
            session.complete(execute(command, session));
            if (callback != null) {
                callback.apply(session);
            }
        }, "FFmpegExecutor").start();
        return session;
    }

    static int execute(String command, FFmpegSession session) {
        List<String> args = new ArrayList<>(); // split as the wrapper does: on spaces, quoted paths kept whole
        Matcher m = Pattern.compile("\"([^\"]*)\"|'([^']*)'|(\\S+)").matcher(command);
        while (m.find()) args.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
        List<String> inputs = new ArrayList<>();
        for (int i = 0; i < args.size() - 1; i++) {
            if (args.get(i).equals("-i")) {
                inputs.add(args.get(++i));
            }
        }
        String output = args.get(args.size() - 1);
        if (inputs.size() != 2 || !command.contains("overlay=0:0")) {
            session.log("unsupported command: " + command);
            return 1;
        }
        try {
            overlay(inputs.get(0), inputs.get(1), output, session);
            return 0;
        } catch (Exception e) {
            session.log("failed: " + e);
            return 1;
        }
    }

    private static void overlay(String videoPath, String pngPath, String outPath, FFmpegSession session) throws Exception {
        Bitmap cover = BitmapFactory.decodeFile(pngPath);
        if (cover == null) throw new IllegalArgumentException("cannot read " + pngPath);
        try (SeekableByteChannel in = NIOUtils.readableChannel(new File(videoPath));
             SeekableByteChannel audioIn = NIOUtils.readableChannel(new File(videoPath));
             SeekableByteChannel out = NIOUtils.writableChannel(new File(outPath))) {
            FrameGrab grab = FrameGrab.createFrameGrab(in);
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
            H264Encoder encoder = H264Encoder.createH264Encoder();
            MuxerTrack videoTrack = null;
            Bitmap frame = null;
            Picture rgb = null;
            Picture yuv = null;
            int frames = 0;
            PictureWithMetadata decoded;
            while ((decoded = grab.getNativeFrameWithMetadata()) != null) {
                Picture source = decoded.getPicture();
                int w = source.getCroppedWidth(), h = source.getCroppedHeight();
                if (videoTrack == null) {
                    videoTrack = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(w, h), ColorSpace.YUV420J));
                    frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    rgb = Picture.create(source.getWidth(), source.getHeight(), ColorSpace.RGB);
                    yuv = Picture.createCropped(source.getWidth(), source.getHeight(), ColorSpace.YUV420, source.getCrop());
                }
                ColorUtil.getTransform(source.getColor(), ColorSpace.RGB).transform(source, rgb);
                draw(rgb, frame, cover, true);
                draw(rgb, frame, cover, false);
                ColorUtil.getTransform(ColorSpace.RGB, ColorSpace.YUV420).transform(rgb, yuv);
                // jcodec's decoder reads H.264 as YUV420 (video range), its encoder takes only the label YUV420J:
                // the video-range samples go in under that label, so that the colours come back as they were
                Picture input = new Picture(yuv.getWidth(), yuv.getHeight(), yuv.getData(), null, ColorSpace.YUV420J, 0, yuv.getCrop());
                ByteBuffer buffer = ByteBuffer.allocate(encoder.estimateBufferSize(input));
                org.jcodec.common.VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(input, buffer);
                videoTrack.addFrame(Packet.createPacket(encoded.getData(), Math.round(decoded.getTimestamp() * TIMESCALE), TIMESCALE,
                        Math.max(1, Math.round(decoded.getDuration() * TIMESCALE)), frames++,
                        encoded.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
            }
            if (frames == 0) throw new IllegalStateException("no video frame in " + videoPath);
            boolean audio = copyAudio(MP4Demuxer.createRawMP4Demuxer(audioIn), muxer);
            muxer.finish();
            session.log("frames=" + frames + " size=" + frame.getWidth() + "x" + frame.getHeight() + " audio=" + audio);
        }
    }

    /** Between the decoded frame (jcodec RGB, bytes less 128) and the Android bitmap the PNG is drawn on. */
    private static void draw(Picture rgb, Bitmap frame, Bitmap cover, boolean toBitmap) {
        int w = frame.getWidth(), h = frame.getHeight(), stride = rgb.getWidth();
        int[] argb = new int[w * h];
        byte[] data = rgb.getPlaneData(0);
        if (!toBitmap) frame.getPixels(argb, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = (y * stride + x) * 3;
                if (toBitmap) {
                    argb[y * w + x] = 0xff000000 | (data[i] + 128) << 16 | (data[i + 1] + 128) << 8 | (data[i + 2] + 128);
                } else {
                    int c = argb[y * w + x];
                    data[i] = (byte) (((c >> 16) & 0xff) - 128);
                    data[i + 1] = (byte) (((c >> 8) & 0xff) - 128);
                    data[i + 2] = (byte) ((c & 0xff) - 128);
                }
            }
        }
        if (toBitmap) {
            frame.setPixels(argb, 0, w, 0, 0, w, h);
            new Canvas(frame).drawBitmap(cover, 0, 0, null);
        }
    }

    /** "-codec:a copy": the input's first audio track (read raw), its sample description and samples as they are. */
    private static boolean copyAudio(MP4Demuxer demuxer, MP4Muxer muxer) throws Exception {
        if (demuxer.getAudioTracks().isEmpty()) return false;
        AbstractMP4DemuxerTrack track = (AbstractMP4DemuxerTrack) demuxer.getAudioTracks().get(0);
        MP4MuxerTrack copy = muxer.addTrack(new MP4MuxerTrack(muxer.getNextTrackId(), MP4TrackType.SOUND));
        copy.addSampleEntry(track.getSampleEntries()[0]);
        Packet packet;
        while ((packet = track.nextFrame()) != null) {
            copy.addFrame(packet);
        }
        return true;
    }
}
