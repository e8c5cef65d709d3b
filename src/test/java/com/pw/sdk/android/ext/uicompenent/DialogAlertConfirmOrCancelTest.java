/*
 * Shows the prompt dialog in a Robolectric activity through its fluent builder and finds it in the
 * fragment manager by its class-name tag. It then checks the title text, the window width and
 * gravity, and that a confirm click calls the listener and removes the fragment. After showing and
 * after clicking, the main looper is idled, so any work that show and the dismissal post runs
 * before the checks.
 */
package com.pw.sdk.android.ext.uicompenent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pw.sdk.android.ext.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A prompt dialog shown through the dialog framework: its layout and texts appear in a window
 * sized by its own window setting, and confirm runs the caller's listener and closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogAlertConfirmOrCancelTest {

    @Test
    public void showsSizedWindowAndConfirmRunsListenerThenCloses() {
        // setup() takes the activity through create, start and resume, so it is ready to host a
        // dialog fragment.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> clicks = new ArrayList<>();

        DialogAlertConfirmOrCancel.getInstance()
                .setTitleText("Delete device?")
                .setOnConfirmClickListener(v -> clicks.add("confirm"))
                .show(activity);
        shadowOf(Looper.getMainLooper()).idle();

        // The tag is the simple class name, so show must add the fragment under that tag for this
        // lookup to succeed.
        DialogAlertConfirmOrCancel dialog = (DialogAlertConfirmOrCancel) activity.getSupportFragmentManager()
                .findFragmentByTag("DialogAlertConfirmOrCancel");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        TextView title = dialog.requireView().findViewById(R.id.tvTitle);
        assertEquals("Delete device?", title.getText().toString());
        WindowManager.LayoutParams window = dialog.getDialog().getWindow().getAttributes();
        // 270dp, but no more than 80% of the screen width (on the default 320dp screen, 256).
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The expected value mirrors the cap: Math.round for the dp size and a truncating int cast
        // for the percentage, so a width of 0.8 × widthPixels such as 256.8 counts as 256.
        assertEquals(Math.min(Math.round(270 * dm.density), (int) (dm.widthPixels * 0.8)), window.width);
        assertEquals(Gravity.CENTER, window.gravity);

        // performClick runs the click handler at once; the idle after it lets the dismissal finish
        // before the fragment lookup.
        dialog.requireView().findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("confirm"), clicks);
        // A null lookup shows that the click both ran the listener and took the dialog fragment
        // out of the manager.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogAlertConfirmOrCancel"));
    }
}
