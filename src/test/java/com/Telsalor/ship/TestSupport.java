package com.Telsalor.ship;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A local image server on 127.0.0.1 and a wait on the paused main looper. */
final class TestSupport {

    /** Paths the image server was asked for. */
    static final List<String> requested = new CopyOnWriteArrayList<>();

    private TestSupport() {
    }

    /** Serves the app's own placeholder PNG under any path except /missing.png; returns the base URL. */
    static String startImageServer() throws IOException {
        // The list is static and shared by every server, so it is cleared per start.
        requested.clear();
        // Relative path, resolved against the working directory, which must be the module root.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/loading.png"));
        // Port 0 takes any free port. Backlog 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Written on the server's thread while the test reads it, hence the
            // CopyOnWriteArrayList.
            requested.add(exchange.getRequestURI().getPath());
            boolean missing = exchange.getRequestURI().getPath().equals("/missing.png");
            // Length -1 sends no body, so /missing.png fails to load.
            exchange.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : png.length);
            if (!missing) {
                exchange.getResponseBody().write(png);
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // 500 rounds of 20 ms real sleep is about 10 s before giving up.
            if (i == 500) {
                throw new AssertionError("timed out");
            }
            // Runs the paused looper's posted and delayed work. The sleep gives background threads
            // real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
