package com.caldanor.playwork.standin;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.caldanor.playwork.core.SocketService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.robolectric.Shadows;

/**
 * Test harness for the stand-in back end (stubs/server, see its README.md). As a class rule it
 * starts the stand-in the way the README does ({@code node stubs/server/server.js --port P}: a
 * fresh store from the seed files), waits until it listens, points the app at it through the
 * setting (system property {@code playwork.server}, read by ServerHost) and stops it after the
 * class. Needs {@code npm ci --prefix stubs/server} once (.ci/run does it).
 * <pre>
 * &#64;ClassRule public static final StandInServer SERVER = new StandInServer(); // or ("--token-ttl", "1")
 * ...
 * StandInServer.waitFor(() -&gt; answer[0] != null, 10_000); // idles the main looper meanwhile
 * String code = StandInServer.smsCode("13800000001");      // the last code "sent" to that mobile
 * String base = StandInServer.url();                        // http://127.0.0.1:port
 * </pre>
 * The port is picked once per JVM and kept for every class, because the app keeps its hosts in
 * static fields. State goes through system properties, so the helpers work from Robolectric's
 * sandbox as well.
 */
public class StandInServer extends ExternalResource {
    private static final String PROPERTY = "playwork.server";
    private static final String LOG_PROPERTY = "playwork.server.log";
    private static final String PORT_PROPERTY = "playwork.server.port";
    private final String[] options;
    private Process process;

    /** Options as the README names them, e.g. "--token-ttl", "1". */
    public StandInServer(String... options) {
        this.options = options;
    }

    @Override
    protected void before() throws Throwable {
        // ButterKnife turns bound clicks back on through a message to the main looper after each click;
        // Robolectric drops that message when a test ends right after a click, and the class loader
        // (with its static flag) outlives the test class: every bound click of the next classes is ignored.
        // (before the sandbox's first test there is no main looper yet, nor a click)
        if (Looper.getMainLooper() != null) {
            field(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled").setBoolean(null, true);
            // EventBus's main-thread poster likewise: a delivery message dropped at a test's end leaves it
            // "active" for good, and every main-thread event after it (socket logins, pushes) waits forever.
            Object poster = field(EventBus.class, "mainThreadPoster").get(EventBus.getDefault());
            synchronized (poster) {
                Object queue = field(poster.getClass(), "queue").get(poster);
                Method poll = queue.getClass().getDeclaredMethod("poll");
                poll.setAccessible(true);
                while (poll.invoke(queue) != null) {
                    // the last class's undelivered events go
                }
                field(poster.getClass(), "handlerActive").setBoolean(poster, false);
            }
            // And Glide's: a load whose result message was dropped stays in flight for good, and every later
            // load of the same picture (an avatar) joins it and waits forever; each class gets a fresh Glide.
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
            // Its disk cache though is one for the process (DiskLruCacheWrapper's static instance) and outlives every
            // Glide, while a picture's URL keeps this JVM's port: what an earlier class's stand-in answered for a
            // picture (an avatar refused for a token it never issued) came back in place of this class's. It is emptied.
            DiskCache diskCache = (DiskCache) field(DiskLruCacheWrapper.class, "wrapper").get(null);
            if (diskCache != null) {
                diskCache.clear();
            }
            // And the app's socket: left connected by an earlier class, it reconnects to this class's stand-in (the same
            // port) with that class's session, and its logins, refreshes and pushes reach this class's tests.
            SocketService.getInstance().disconnectSocket();
        }
        if (!new File("stubs/server/node_modules").isDirectory()) {
            throw new IllegalStateException("the stand-in's packages are missing: run npm ci --prefix stubs/server");
        }
        String port = pickPort();
        File log = File.createTempFile("stand-in", ".log");
        log.deleteOnExit();
        List<String> command = new ArrayList<>(Arrays.asList("node", "stubs/server/server.js", "--port", port));
        command.addAll(Arrays.asList(options));
        process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        System.setProperty(LOG_PROPERTY, log.getPath());
        System.setProperty(PROPERTY, "http://127.0.0.1:" + port);
        long end = System.currentTimeMillis() + 30_000;
        while (!log().contains("stand-in ready")) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                process.destroyForcibly();
                throw new IllegalStateException("the stand-in did not start:\n" + log());
            }
            Thread.sleep(50);
        }
    }

    /** The port of this JVM's stand-in, picked once, with the setting pointing at it. */
    private static synchronized String pickPort() throws IOException {
        String port = System.getProperty(PORT_PROPERTY);
        if (port == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                port = String.valueOf(free.getLocalPort());
            }
            System.setProperty(PORT_PROPERTY, port);
        }
        System.setProperty(PROPERTY, "http://127.0.0.1:" + port);
        return port;
    }

    /**
     * Surefire's run listener (see the pom): sets the setting before the first test class, so
     * that the app's hosts, kept in static fields from the first start of the Application, point
     * here whichever test class runs first.
     */
    public static class Setting extends RunListener {
        @Override
        public void testRunStarted(Description description) throws Exception {
            pickPort();
        }
    }

    @Override
    protected void after() {
        process.destroy();
        try {
            if (!process.waitFor(10, TimeUnit.SECONDS)) {
                process.destroyForcibly().waitFor();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The stand-in's base URL, http://127.0.0.1:port. */
    public static String url() {
        return System.getProperty(PROPERTY);
    }

    /** What the stand-in printed so far (its log, with each SMS it "sent"). */
    public static String log() {
        try {
            return new String(Files.readAllBytes(new File(System.getProperty(LOG_PROPERTY)).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last verification code sent to the mobile, or null. */
    public static String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS to " + Pattern.quote(mobile) + ": (\\d+)").matcher(log());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /**
     * Waits until the condition holds, running the main looper's queued work (answers that other
     * threads post to the main thread) meanwhile; fails after timeoutMillis.
     */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
