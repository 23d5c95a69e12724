// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit-*), which is not served on Maven Central here:
// each command is handed on to the machine's own ffmpeg program (Debian package ffmpeg).
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class FFmpegKit {
    static final String FFMPEG = "ffmpeg";

    /** Runs ffmpeg with these arguments and waits for it to end. */
    public static FFmpegSession executeWithArguments(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(FFMPEG);
        for (String argument : arguments) command.add(argument);
        Process process = null;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close(); // no console: ffmpeg never waits for keys or answers
            ByteArrayOutputStream logs = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(logs);
            }
            int exitCode = process.waitFor();
            return new FFmpegSession(new ReturnCode(exitCode), logs.toString(), null);
        } catch (Exception e) {
            if (process != null) process.destroy();
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            return new FFmpegSession(null, "", trace.toString());
        }
    }
}
