package com.pelvinex.happynewyear.newyear2020.Gif2020;

import java.nio.file.Path;

import stubs.server.ContentServer;

/**
 * Starts the content stand-in server of stubs/server once per test JVM, on 127.0.0.1:80 and 443,
 * with the hosts file and trust store that surefire's argLine names; and sets the host's VM name.
 */
public final class TestContent {
    private TestContent() {
    }

    public static synchronized void start() {
        // the host's VM name: Retrofit and OkHttp hand answers to the main thread only on Android's VM
        System.setProperty("java.vm.name", "Dalvik");
        // a system property, not a static field: every Robolectric sandbox has its own class loader
        if (System.getProperty("content.server.started") != null) return;
        try {
            ContentServer.start(Path.of(System.getProperty("content.data")), 80, 443,
                    Path.of(System.getProperty("javax.net.ssl.trustStore")),
                    Path.of(System.getProperty("jdk.net.hosts.file")));
        } catch (Exception e) {
            throw new IllegalStateException("content server did not start", e);
        }
        System.setProperty("content.server.started", "true");
    }
}
