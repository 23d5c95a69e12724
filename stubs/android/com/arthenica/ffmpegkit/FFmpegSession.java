// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit-*), which is not served on Maven Central here:
// the result of one ffmpeg run.
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final ReturnCode returnCode;
    private final String logs;
    private final String failureStackTrace;

    FFmpegSession(ReturnCode returnCode, String logs, String failureStackTrace) {
        this.returnCode = returnCode;
        this.logs = logs;
        this.failureStackTrace = failureStackTrace;
    }

    /** The program's exit code, or null when ffmpeg could not be run. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Everything ffmpeg printed. */
    public String getAllLogsAsString() {
        return logs;
    }

    /** Why ffmpeg could not be run, or null. */
    public String getFailureStackTrace() {
        return failureStackTrace;
    }
}
