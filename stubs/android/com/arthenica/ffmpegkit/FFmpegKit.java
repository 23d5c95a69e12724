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

    /** Runs a command line: split on spaces, where a '...' or "..." pair keeps its text as one argument. */
    public static FFmpegSession execute(String command) {
        return executeWithArguments(parseArguments(command));
    }

    static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inArgument = false;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArgument = true;
            } else if (Character.isWhitespace(c)) {
                if (inArgument) arguments.add(current.toString());
                current.setLength(0);
                inArgument = false;
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) arguments.add(current.toString());
        return arguments.toArray(new String[0]);
    }
}
