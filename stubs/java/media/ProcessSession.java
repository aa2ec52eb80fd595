// Stand-in for the ffmpeg wrapper's session type (package media): the command run and how it ended.
package media;

public interface ProcessSession {
    String getCommand();

    ReturnCodes getReturnCode();

    String getOutput();
}
