/*
 * Drives the first screens under Robolectric: the launcher intent reaching the home screen, the
 * saved-report list, moving on to the step screen, and that screen's registration check and call
 * button. Each test builds its activity through the shared base helpers, then checks the intents
 * it starts, the latest toast or an adapter count. The first test stores one accident row through
 * db() before launching, so the saved list has a row to show.
 */
package com.talvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3: the launcher screen, beginning a report, the emergency call. */
public class StartAndStepTest extends AppTestBase {

    @Test
    public void launcherOpensHomeWithNewReportControlAndSavedList() {
        // One accident row is stored before the home screen starts, so its saved list below should
        // hold exactly one entry.
        db().saveDataInAccident("10 Downing St", "AB12CDE1", "05 Mar 2026", "10:00 AM", "AB12CDE", "1", "2", "null");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talvarex");
        // The package's launcher intent has to name the home screen, or the app would open on some
        // other activity.
        assertEquals(HomeScreenActivity.class.getName(), launch.getComponent().getClassName());

        HomeScreenActivity home = start(HomeScreenActivity.class, launch);
        assertEquals(1, ((ListView) home.findViewById(R.id.ListView_saved)).getAdapter().getCount());
        click(home, R.id.Button_newreport);
        next(home, StepFollowActivity.class);
    }

    @Test
    public void nextPageStartsLocationWithIdAndRegNo() {
        StepFollowActivity step = start(StepFollowActivity.class, new Intent());
        long before = System.currentTimeMillis();
        type(step, R.id.Edittext_registration, "AB12CDE");
        click(step, R.id.Button_nextpage);

        Intent intent = next(step, LocationActivity.class);
        assertEquals("AB12CDE", intent.getStringExtra("reg_no"));
        String id = intent.getStringExtra("id");
        assertTrue(id.startsWith("AB12CDE"));
        // The id is the registration followed by a millisecond time: for "AB12CDE" the digits
        // start at index 7, and they must be no earlier than the time read before the click.
        assertTrue(Long.parseLong(id.substring(7)) >= before);
    }

    @Test
    public void blankRegistrationShowsToastAndStartsNothing() {
        StepFollowActivity step = start(StepFollowActivity.class, new Intent());
        // Spaces alone must count as blank, so the screen rejects this the same way as an empty
        // field.
        type(step, R.id.Edittext_registration, "   ");
        click(step, R.id.Button_nextpage);

        assertEquals("Enter vehicle no.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step).getNextStartedActivity());
    }

    @Test
    public void callDials999() {
        StepFollowActivity step = start(StepFollowActivity.class, new Intent());
        click(step, R.id.RelativeLayout_call);

        Intent dial = shadowOf(step).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:999", dial.getDataString());
    }
}
