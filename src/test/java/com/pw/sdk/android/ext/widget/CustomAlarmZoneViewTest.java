/*
 * Drives CustomAlarmZoneView on a Robolectric context. The first test adds two square zones by id,
 * selects one and removes it, then reads the zones' points back by id. The second test adds a
 * regular polygon and checks each vertex's distance from the centre.
 */
package com.pw.sdk.android.ext.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomAlarmZoneViewTest {

    /**
     * Returns the four corners of a 10 by 10 square whose top-left corner is (x, y), clockwise on
     * screen, where y grows downward.
     */
    private static PointF[] square(float x, float y) {
        return new PointF[]{new PointF(x, y), new PointF(x + 10, y), new PointF(x + 10, y + 10), new PointF(x, y + 10)};
    }

    /**
     * The zone page deletes the selected zone by the position the view reports, and saves the
     * other zones by their ids.
     */
    @Test
    public void removingTheSelectedZoneReportsItsPositionAndKeepsTheOthers() {
        CustomAlarmZoneView view = new CustomAlarmZoneView(RuntimeEnvironment.getApplication());
        view.addAlarmZone(1, square(0, 0));
        view.addAlarmZone(2, square(50, 50));
        view.setEditable(true);

        // With nothing selected, remove reports -1.
        assertEquals(-1, view.removeSelectedAlarmZone());

        // The 1 passed here selects the zone at position 1, the one added second (id 2), not the
        // zone with id 1.
        view.setAlarmZoneSelected(1);
        // Remove returns that position, 1; afterwards id 2 is gone and id 1 keeps its square,
        // whose third corner has x 10.
        assertEquals(1, view.removeSelectedAlarmZone());
        assertNull(view.getAlarmZonePointsById(2));
        PointF[] kept = view.getAlarmZonePointsById(1);
        assertNotNull(kept);
        assertEquals(10f, kept[2].x, 0f);
        // Once the selected zone is removed nothing stays selected, so a second remove gives -1
        // again.
        assertEquals(-1, view.removeSelectedAlarmZone());
    }

    @Test
    public void aNewZoneIsARegularPolygonAroundTheCentre() {
        CustomAlarmZoneView view = new CustomAlarmZoneView(RuntimeEnvironment.getApplication());
        // Each of the six vertices must lie 100 from the centre (300, 400), with 200 passed as the
        // argument before the centre.
        view.addPolygon(3, 6, 200, 300, 400);
        PointF[] points = view.getAlarmZonePointsById(3);
        assertEquals(6, points.length);
        for (PointF p : points) {
            assertEquals(100.0, Math.hypot(p.x - 300, p.y - 400), 0.01);
        }
    }
}
