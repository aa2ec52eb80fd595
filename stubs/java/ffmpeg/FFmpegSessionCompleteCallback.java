// Stand-in for the ffmpeg wrapper's completion callback (package ffmpeg).
package ffmpeg;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
