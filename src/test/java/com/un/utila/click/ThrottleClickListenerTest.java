/*
 * Sets a ThrottleClickListener on a bare View and clicks it while advancing Robolectric's
 * main-looper clock. With the default window, a click 100 ms after the first is dropped and one
 * 600 ms after is taken. With a window of 50_000_000 ns, a click 60 ms later is taken.
 */
package com.un.utila.click;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThrottleClickListenerTest {

    /**
     * JUnit builds a new test instance for each test method, so this count starts at zero in both
     * tests.
     */
    private int clicks;

    @Test
    public void secondClickInsideWindowIsDroppedOneAfterItIsTaken() {
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                clicks++;
            }
        });

        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Dropped, so the default window is longer than 100 ms.
        button.performClick();
        assertEquals(1, clicks);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 600 ms after the first click (100 + 500) the click is taken, so the default window is at
        // most 600 ms.
        button.performClick();
        assertEquals(2, clicks);
    }

    @Test
    public void givenWindowIsInNanoseconds() {
        View surface = new View(RuntimeEnvironment.getApplication());
        // The constructor argument is in nanoseconds: 50_000_000 ns is 50 ms, so a click 60 ms
        // later passes.
        surface.setOnClickListener(new ThrottleClickListener(50_000_000) {
            @Override
            public void onThrottleClick(View v) {
                clicks++;
            }
        });

        surface.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        surface.performClick();
        assertEquals(2, clicks);
    }
}
