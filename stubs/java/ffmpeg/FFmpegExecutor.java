// Stand-in for the ffmpeg wrapper's executor (package ffmpeg). It runs the one command form the app builds
// (app/common/VideoCoverMuxer: "-i VIDEO -i PNG -filter_complex overlay=0:0 -codec:a copy ... -b:v RATE OUT")
// with Android's own media framework: frames from MediaMetadataRetriever, the PNG drawn over each at 0:0,
// H.264 through MediaCodec, the audio track copied through MediaExtractor, all written by MediaMuxer.
package ffmpeg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class FFmpegExecutor {
    private static final int FRAME_RATE = 25;
    private static final long TIMEOUT_US = 10_000;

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
        String[] args = command.trim().split("\\s+");
        List<String> inputs = new ArrayList<>();
        int bitRate = 4_000_000;
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals("-i")) {
                inputs.add(args[++i]);
            } else if (args[i].equals("-b:v")) {
                bitRate = parseRate(args[++i]);
            }
        }
        String output = args[args.length - 1];
        if (inputs.size() != 2 || !command.contains("overlay=0:0")) {
            session.log("unsupported command: " + command);
            return 1;
        }
        try {
            overlay(inputs.get(0), inputs.get(1), output, bitRate, session);
            return 0;
        } catch (Exception e) {
            session.log("failed: " + e);
            return 1;
        }
    }

    private static int parseRate(String rate) {
        String r = rate.toUpperCase();
        if (r.endsWith("K")) return Integer.parseInt(r.substring(0, r.length() - 1)) * 1000;
        if (r.endsWith("M")) return Integer.parseInt(r.substring(0, r.length() - 1)) * 1_000_000;
        return Integer.parseInt(r);
    }

    private static final class Output {
        MediaMuxer muxer;
        MediaFormat audioFormat;
        int videoTrack = -1;
        int audioTrack = -1;
        boolean started;

        void start(MediaFormat videoFormat) {
            videoTrack = muxer.addTrack(videoFormat);
            if (audioFormat != null) audioTrack = muxer.addTrack(audioFormat);
            muxer.start();
            started = true;
        }
    }

    private static void overlay(String videoPath, String pngPath, String outPath, int bitRate, FFmpegSession session)
            throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec encoder = null;
        Output out = new Output();
        try {
            retriever.setDataSource(videoPath);
            long durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)) & ~1;
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)) & ~1;
            Bitmap cover = BitmapFactory.decodeFile(pngPath);
            if (cover == null) throw new IllegalArgumentException("cannot read " + pngPath);

            extractor.setDataSource(videoPath);
            int audioIndex = -1;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    audioIndex = i;
                    out.audioFormat = extractor.getTrackFormat(i);
                    break;
                }
            }

            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            out.muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            Rect dst = new Rect(0, 0, width, height);
            int frames = 0;
            long lastUs = 0;
            for (long tUs = 0; tUs < durationUs; tUs += 1_000_000L / FRAME_RATE) {
                Bitmap source = retriever.getFrameAtTime(tUs, MediaMetadataRetriever.OPTION_CLOSEST);
                if (source == null) continue;
                canvas.drawBitmap(source, null, dst, null);
                canvas.drawBitmap(cover, 0, 0, null);
                queue(encoder, out, toNv12(frame), tUs, 0);
                lastUs = tUs;
                frames++;
            }
            if (frames == 0) throw new IllegalStateException("no video frame in " + videoPath);
            queue(encoder, out, new byte[0], lastUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            drain(encoder, out, true);
            if (!out.started) out.start(encoder.getOutputFormat());

            if (out.audioTrack >= 0) {
                extractor.selectTrack(audioIndex);
                ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int size;
                while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                    int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    info.set(0, size, extractor.getSampleTime(), flags);
                    out.muxer.writeSampleData(out.audioTrack, buffer, info);
                    if (!extractor.advance()) break;
                }
            }
            session.log("frames=" + frames + " size=" + width + "x" + height + " audio=" + (out.audioTrack >= 0));
            out.muxer.stop();
        } finally {
            if (encoder != null) {
                try {
                    encoder.stop();
                } catch (Exception ignored) {
                }
                encoder.release();
            }
            if (out.muxer != null) {
                try {
                    out.muxer.release();
                } catch (Exception ignored) {
                }
            }
            extractor.release();
            retriever.release();
        }
    }

    private static void queue(MediaCodec encoder, Output out, byte[] data, long timeUs, int flags) {
        while (true) {
            int index = encoder.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                ByteBuffer input = encoder.getInputBuffer(index);
                input.clear();
                input.put(data);
                encoder.queueInputBuffer(index, 0, data.length, timeUs, flags);
                break;
            }
            drain(encoder, out, false);
        }
        drain(encoder, out, false);
    }

    private static void drain(MediaCodec encoder, Output out, boolean untilEnd) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int tries = 0;
        while (true) {
            int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!untilEnd || ++tries > 100) return;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (!out.started) out.start(encoder.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (!config && info.size > 0) {
                    if (!out.started) out.start(encoder.getOutputFormat());
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    out.muxer.writeSampleData(out.videoTrack, data, info);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            }
        }
    }

    /** ARGB to NV12 (Y plane, then interleaved U/V at half resolution), BT.601 limited range. */
    static byte[] toNv12(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] yuv = new byte[w * h * 3 / 2];
        int uv = w * h;
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int c = argb[j * w + i];
                int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                yuv[j * w + i] = (byte) Math.max(0, Math.min(255, y));
                if ((j & 1) == 0 && (i & 1) == 0) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    yuv[uv++] = (byte) Math.max(0, Math.min(255, u));
                    yuv[uv++] = (byte) Math.max(0, Math.min(255, v));
                }
            }
        }
        return yuv;
    }
}
