// Stand-in for the ffmpeg wrapper's FFmpeg session (package ffmpeg): one run of FFmpegExecutor.
package ffmpeg;

import media.ProcessSession;
import media.ReturnCodes;

public class FFmpegSession implements ProcessSession {
    private final String command;
    private volatile ReturnCodes returnCode;
    private final StringBuilder output = new StringBuilder();

    FFmpegSession(String command) {
        this.command = command;
    }

    @Override
    public String getCommand() {
        return command;
    }

    @Override
    public ReturnCodes getReturnCode() {
        return returnCode;
    }

    void complete(int code) {
        returnCode = new ReturnCodes(code);
    }

    void log(String line) {
        synchronized (output) {
            output.append(line).append('\n');
        }
    }

    @Override
    public String getOutput() {
        synchronized (output) {
            return output.toString();
        }
    }
}
