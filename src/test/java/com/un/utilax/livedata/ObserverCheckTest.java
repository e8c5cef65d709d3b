/*
 * Observes a LiveDataSetDirect forever with an ObserverCheck that records a copy of each list it
 * receives. The tests then check which of setValueDirect, consume and refresh reach
 * onChangeWithCheck, and that a null set before observing is never passed on.
 */
package com.un.utilax.livedata;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ObserverCheckTest {

    private final List<List<String>> seen = new ArrayList<>();

    private ObserverCheck<List<String>> observer() {
        return new ObserverCheck<List<String>>() {
            @Override
            public void onChangeWithCheck(@NonNull List<String> value) {
                // Copies the list because the test later edits the same object; the copy keeps the
                // size as delivered.
                seen.add(new ArrayList<>(value));
            }
        };
    }

    @Test
    public void consumedValueIsNotPassedOnAndRefreshSendsEditedValueAgain() {
        LiveDataSetDirect<List<String>> live = new LiveDataSetDirect<>();
        live.observeForever(observer());

        List<String> list = new ArrayList<>();
        list.add("a");
        live.setValueDirect(list);
        assertEquals(1, seen.size());

        // consume empties the value without another call to the observer, so the count stays at 1
        // and isNull is true.
        live.consume();
        assertEquals(1, seen.size());
        assertEquals(true, live.isNull());

        live.setValueDirect(list);
        list.add("b");
        // Setting the same list again is delivered (count 2); after adding "b", refresh delivers
        // it a third time, now with two items.
        live.refresh();
        assertEquals(3, seen.size());
        assertEquals(2, seen.get(2).size());
    }

    @Test
    public void nullSetBeforeObservingIsNotPassedOn() {
        LiveDataSetDirect<List<String>> live = new LiveDataSetDirect<>();
        live.setValueDirect(null);
        // Observing normally delivers a value that is already set; here the null is held back, so
        // nothing is recorded.
        live.observeForever(observer());
        assertEquals(0, seen.size());
    }
}
