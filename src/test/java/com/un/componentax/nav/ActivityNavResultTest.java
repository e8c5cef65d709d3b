/*
 * Starts two activities for result from an ActivityBase subclass through two ActivityNav methods,
 * each with its own listener. It then feeds results back through Robolectric's ShadowActivity and
 * checks that each listener saw only its own result, once. A second test checks that
 * finishWithResult sets the result code, sets the same Intent object and finishes the activity.
 */
package com.un.componentax.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.un.componentax.act.ActivityBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Each result of an activity started through ActivityNav must reach the listener of that start, once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityNavResultTest {

    /**
     * The caller is an ActivityBase subclass; the two targets are plain activities that
     * Robolectric only records as started and never launches.
     */
    public static class Caller extends ActivityBase {
    }

    public static class Target extends Activity {
    }

    public static class OtherTarget extends Activity {
    }

    @Test
    public void resultReachesTheListenerOfItsStartOnlyOnce() {
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();

        // startForResult takes a prepared Intent, while startActivityForResult below takes just
        // the target class.
        ActivityNav.startForResult(caller, new Intent(caller, Target.class),
                (requestCode, resultCode, data) -> first.add(resultCode + ":" + data.getStringExtra("k")));
        ActivityNav.startActivityForResult(caller, OtherTarget.class,
                (requestCode, resultCode, data) -> second.add(resultCode + ":" + data.getStringExtra("k")));

        ShadowActivity shadow = shadowOf(caller);
        // Robolectric hands the starts back latest first.
        ShadowActivity.IntentForResult started2 = shadow.getNextStartedActivityForResult();
        ShadowActivity.IntentForResult started1 = shadow.getNextStartedActivityForResult();
        // receiveResult finds the request code of the start that used the given Intent and
        // delivers the result with it, so distinct codes keep the two results apart.
        assertNotEquals(started1.requestCode, started2.requestCode);
        assertEquals(OtherTarget.class.getName(), started2.intent.getComponent().getClassName());

        // Results are fed in reverse start order, second start first; each must still reach the
        // listener of its own start.
        shadow.receiveResult(started2.intent, Activity.RESULT_OK, new Intent().putExtra("k", "two"));
        shadow.receiveResult(started1.intent, Activity.RESULT_CANCELED, new Intent().putExtra("k", "one"));
        // A listener is used once: a repeated result for the same start goes nowhere.
        shadow.receiveResult(started1.intent, Activity.RESULT_OK, new Intent().putExtra("k", "again"));

        // first holds only the cancelled result; the repeated result for the same start added
        // nothing.
        assertEquals(List.of(Activity.RESULT_CANCELED + ":one"), first);
        assertEquals(List.of(Activity.RESULT_OK + ":two"), second);
    }

    @Test
    public void finishWithResultHandsCodeAndDataBack() {
        Target target = Robolectric.buildActivity(Target.class).setup().get();
        Intent data = new Intent().putExtra("k", "v");

        ActivityNav.finishWithResult(target, Activity.RESULT_OK, data);

        assertEquals(Activity.RESULT_OK, shadowOf(target).getResultCode());
        // assertSame checks the very Intent passed in is the one set as result, not a copy.
        assertSame(data, shadowOf(target).getResultIntent());
        // isFinishing is true, so finishWithResult also called finish.
        assertEquals(true, target.isFinishing());
    }
}
