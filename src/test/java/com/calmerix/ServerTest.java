package com.calmerix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ratesserver.RatesServer;

/**
 * Starts the stand-in rates server once per test run on a free port, on a copy of stubs/data that
 * tests may change, and points utils.Urls at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    @BeforeClass
    public static void startServer() throws IOException {
        if (System.getProperty("rates.server") == null) {
            File data = new File(Files.createTempDirectory("rates").toFile(), "data");
            for (String folder : new String[]{"data", "images"}) {
                new File(data.getParentFile(), folder).mkdir();
                for (File file : new File("stubs", folder).listFiles()) {
                    Files.copy(file.toPath(), new File(data.getParentFile(), folder + "/" + file.getName()).toPath());
                }
            }
            System.setProperty("rates.data", data.getPath());
            System.setProperty("rates.server", RatesServer.start(0, data));
        }
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, as request threads answer. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /** Replaces text in the served data file; returns the old content for restoreData. */
    static String changeData(String from, String to) throws IOException {
        File file = new File(System.getProperty("rates.data"), "rates.json");
        String old = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        if (!old.contains(from)) {
            fail(from + " not in the data");
        }
        Files.write(file.toPath(), old.replace(from, to).getBytes(StandardCharsets.UTF_8));
        return old;
    }

    static void restoreData(String content) throws IOException {
        Files.write(new File(System.getProperty("rates.data"), "rates.json").toPath(),
                content.getBytes(StandardCharsets.UTF_8));
    }
}
