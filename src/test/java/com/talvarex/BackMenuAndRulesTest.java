/*
 * Checks that the back control closes each screen, and that the vehicle list's back returns result
 * code 1 with a "~"-joined TAG. Also checks that three screens inflate an options menu and handle
 * its settings item. Finally it covers the edge cases of common.getMeNthParamInString, which the
 * screens use to split stored rows.
 */
package com.talvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.talvarex.com.talvarex.util.common;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

/** Job 17, and the "~" field reading every screen rests on. */
public class BackMenuAndRulesTest extends AppTestBase {

    @Test
    public void backClosesEveryScreenAndTheVehicleListReturnsItsTag() {
        Class<?>[] screens = {StepFollowActivity.class, LocationActivity.class, DetailActivity.class,
                WitnessActivity.class, AttachPhotoActivity.class, ContinueActivity.class,
                EmailSaveLaterActivity.class, AddVehicleActivity.class};
        for (Class<?> screen : screens) {
            // Each screen gets only an id extra, which is enough for it to open and react to back.
            Activity activity = startWithId(screen.asSubclass(Activity.class), "AB1");
            click(activity, R.id.LinearLayout_back);
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
        AddVehicleActivity list = start(AddVehicleActivity.class, new Intent().putExtra("id", "AB1")
                .putExtra("name", "Ann").putExtra("flag", "true").putExtra("time", "17"));
        click(list, R.id.LinearLayout_back);
        assertEquals(1, shadowOf(list).getResultCode());
        // The TAG holds id, name, three more fields, flag and time; the three fields with no extra
        // in the intent come out as the text "null".
        assertEquals("AB1~Ann~null~null~null~true~17", shadowOf(list).getResultIntent().getStringExtra("TAG"));
    }

    @Test
    public void menusInflateWithSettings() {
        Class<?>[] screens = {WitnessActivity.class, AttachPhotoActivity.class, EmailSaveLaterActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = startWithId(screen.asSubclass(Activity.class), "AB1");
            Menu menu = new RoboMenu(activity);
            assertTrue(activity.onCreateOptionsMenu(menu));
            assertTrue(screen.getSimpleName(), activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
        }
    }

    /**
     * Fields count from 1 (2 gives "b"), and 0 also gives the first field. Multi-character
     * separators work. A position past the end gives "", and so does a field that is only a space,
     * while " b" keeps its leading space. A null input gives "".
     */
    @Test
    public void nthFieldEdges() {
        assertEquals("b", common.getMeNthParamInString("a~b~c", "~", 2));
        assertEquals("c", common.getMeNthParamInString("a~b~c", "~", 3));
        assertEquals("b", common.getMeNthParamInString("a::b::c", "::", 2));
        assertEquals("a", common.getMeNthParamInString("a~b~c", "~", 0));
        assertEquals("", common.getMeNthParamInString("a~b~c", "~", 4));
        assertEquals("", common.getMeNthParamInString("a~ ~c", "~", 2));
        assertEquals(" b", common.getMeNthParamInString("a~ b~c", "~", 2));
        assertEquals("", common.getMeNthParamInString(null, "~", 1));
    }
}
