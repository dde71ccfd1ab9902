/*
 * Drives the report screens the way a user does and checks what the email and saved-report screens
 * do with the result. reportBuiltThroughTheScreens walks from the new-report button to the email
 * screen, handing each next() intent to the following screen so that its extras carry over.
 * email() presses the email button and unwraps the chooser to reach the send intent. inOrder
 * checks that the body's sections appear in sequence. The other tests seed database rows directly,
 * or follow save-for-later back to the home list, its tap and long-press delete, and the website
 * button with and without a network.
 */
package com.talvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

/** Jobs 12-16: email the report, save it for later, reopen and delete it, the website. */
public class EmailAndSavedTest extends AppTestBase {

    /** Builds a report through the screens from "new report" on; returns the email screen's intent. */
    private Intent reportBuiltThroughTheScreens() throws Exception {
        // The fix and the geocoder answer must be in place before the location screen reads them.
        locatable("Westminster Bridge Rd", "London");

        HomeScreenActivity home = start(HomeScreenActivity.class, new Intent());
        click(home, R.id.Button_newreport);
        StepFollowActivity step = start(StepFollowActivity.class, next(home, StepFollowActivity.class));
        type(step, R.id.Edittext_registration, "AB12CDE");
        click(step, R.id.Button_nextpage);
        LocationActivity location = start(LocationActivity.class, next(step, LocationActivity.class));
        click(location, R.id.Button_location);
        // The address lookup runs on its own thread, so the test waits for its message before
        // going on.
        idleGeocoder();
        click(location, R.id.Button_nextpage);
        DetailActivity detail = start(DetailActivity.class, next(location, DetailActivity.class));
        type(detail, R.id.Edittext_name, "Ann");
        type(detail, R.id.EditText_passenger_name1, "Pat");
        click(detail, R.id.CheckedTextView_rear1);
        click(detail, R.id.LinearLayout_Add);
        Thread.sleep(5);
        type(detail, R.id.Edittext_registration, "XY2");
        click(detail, R.id.Button_nextpage);
        AddVehicleActivity list = start(AddVehicleActivity.class, next(detail, AddVehicleActivity.class));
        click(list, R.id.Button_nextpage);
        WitnessActivity witness = start(WitnessActivity.class, next(list, WitnessActivity.class));
        type(witness, R.id.Edittext_name1, "Wendy");
        type(witness, R.id.Edittext_address2, "2 Low St");
        click(witness, R.id.Button_nextpage);
        AttachPhotoActivity yours = start(AttachPhotoActivity.class, next(witness, AttachPhotoActivity.class));
        click(yours, R.id.ImageView_attach1);
        // Each takePhoto answers the camera request started by the click just before it.
        takePhoto(yours, Color.RED);
        click(yours, R.id.ImageView_attach2);
        takePhoto(yours, Color.BLUE);
        type(yours, R.id.EditText_your_reg_no, "AB12CDE");
        click(yours, R.id.Button_nextpage);
        ContinueActivity theirs = start(ContinueActivity.class, next(yours, ContinueActivity.class));
        click(theirs, R.id.ImageView_attach3);
        takePhoto(theirs, Color.GREEN);
        type(theirs, R.id.EditText_your_reg_no, "XY2");
        click(theirs, R.id.Button_nextpage);
        return next(theirs, EmailSaveLaterActivity.class);
    }

    private static Intent email(EmailSaveLaterActivity screen) {
        click(screen, R.id.Button_email);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("My Accident Info", send.getStringExtra(Intent.EXTRA_SUBJECT));
        return send;
    }

    private static void inOrder(String body, String... parts) {
        // Starting at -1 lets the first part match at index 0. Each later part is searched only
        // after the previous match, and a missing part gives -1, which fails found > at. For
        // example, the second "AB12CDE" must be found after "Your Reg Number:", not at its earlier
        // place under the registration heading.
        int at = -1;
        for (String part : parts) {
            int found = body.indexOf(part, at + 1);
            assertTrue(part + " in order in " + body, found > at);
            at = found;
        }
    }

    @Test
    public void emailCarriesEverySectionAndTheMapAndPhotosAsJpegFiles() throws Exception {
        Intent send = email(start(EmailSaveLaterActivity.class, reportBuiltThroughTheScreens()));

        inOrder(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString(), "You're Reg. No.:-", "AB12CDE",
                "Address: Westminster Bridge Rd London", "Latitude : 51.5007", "Date and time:-",
                "Vehicle 1", "Driver Name: Ann", "Vehicle 2", "Driver Reg. No. : XY2",
                "Vehicle 1 Passengers", "Passenger 1 Name: Pat", "Passenger 1 Gender: Male",
                "Passenger 1 Position: Rear", "Vehicle 2 Passengers", "No Passenger's Detail",
                "Witness 1 Name: Wendy", "Witness 2 Address: 2 Low St", "Photos of Damage to your vehicle",
                "Your Reg Number:", "AB12CDE", "Photos of 3rd Party Vehicle(s)", "3rd Party Reg Numbers :", "XY2");
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Four attachments: the three photos taken plus the map snapshot saved on the location
        // screen.
        assertEquals(4, files.size());
        File folder = new File(Environment.getExternalStorageDirectory(), "TalvaRex");
        for (Uri uri : files) {
            File file = new File(uri.getPath());
            assertEquals(folder, file.getParentFile());
            try (FileInputStream in = new FileInputStream(file)) {
                // 0xFF then 0xD8 are the JPEG start-of-image bytes, so each attachment is a JPEG
                // written into the TalvaRex folder.
                assertEquals(0xFF, in.read());
                assertEquals(0xD8, in.read());
            }
        }
    }

    @Test
    public void typedPlaceWithoutPhotosGoesAsTextOnly() {
        // A typed address, the map field "null", no driver or witness rows, and photo rows for
        // flags "0" and "1" that hold no pictures.
        db().saveDataInAccident("1 High St", "AB1", "05 Mar 2026", "10:00 AM", "AB", "", "", "null");
        db().saveDataInPhotos("AB1", "0", "null", "");
        db().saveDataInPhotos("AB1", "1", "null", "XY9");
        Intent send = email(startWithId(EmailSaveLaterActivity.class, "AB1"));

        String body = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // With no pictures the stream extra is absent altogether, not an empty list.
        assertNull(send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        assertFalse(body.contains("Other Driver(s)") || body.contains("Photos of Damage to your vehicle"));
        inOrder(body, "Location :", "1 High St", "No Eye Witness Detail", "Photos of 3rd Party Vehicle(s)",
                "No Photo attached.", "3rd Party Reg Numbers :", "XY9");
    }

    @Test
    public void saveForLaterListsTheReportAtHomeAndATapReopensItForEmail() throws Exception {
        EmailSaveLaterActivity later = start(EmailSaveLaterActivity.class, reportBuiltThroughTheScreens());
        click(later, R.id.Button_savelater);
        Intent back = next(later, HomeScreenActivity.class);
        // The flags must match exactly, so any extra flag on the intent back to the home screen
        // fails this.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, back.getFlags());

        HomeScreenActivity home = start(HomeScreenActivity.class, back);
        ListView list = home.findViewById(R.id.ListView_saved);
        // The ListView creates no child rows under the test runner until this is called, so
        // getChildAt(0) would be null without it.
        shadowOf(list).populateItems();
        View row = list.getChildAt(0);
        assertEquals("AB12CDE", ((TextView) row.findViewById(R.id.Textview_regno)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.Textview_address)).getText().toString().contains("London"));
        // The two spaces between the year and the hour come from the way the home screen joins
        // date and time.
        assertTrue(((TextView) row.findViewById(R.id.Textview_datetime)).getText().toString().matches(".*\\d{4}  \\d\\d:\\d\\d.*"));

        list.performItemClick(row, 0, 0);
        Intent reopen = next(home, EmailSaveLaterActivity.class);
        assertEquals("yes", reopen.getStringExtra("saveforLater"));
        EmailSaveLaterActivity saved = start(EmailSaveLaterActivity.class, reopen);
        // The "yes" from the home screen's tap hides the save-for-later section on the reopened
        // screen.
        assertEquals(View.GONE, saved.findViewById(R.id.LinearLayout_saveforlater).getVisibility());
        assertEquals(4, email(saved).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void longPressDeletesOnYesAndKeepsOnNo() {
        db().saveDataInAccident("X Address: Unnamed Rd, Town", "AB1", "05 Mar 2026", "10:00 AM", "AB", "", "", "null");
        HomeScreenActivity home = start(HomeScreenActivity.class, new Intent());
        ListView list = home.findViewById(R.id.ListView_saved);
        // The stored "X Address: Unnamed Rd, Town" comes back from getAccidentSavedClaimData as ",
        // Town", so the list shows a shortened address.
        assertEquals(", Town", db().getAccidentSavedClaimData().get(0).getAddress());

        // A null view is enough here because the handler uses only the position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, list.getAdapter().getCount());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, list.getAdapter().getCount());
        // After deletion the report row reads back as "".
        assertEquals("", db().getAccidentTabledata("AB1"));
    }

    @Test
    public void websiteOpensOnlineAndToastsOffline() {
        EmailSaveLaterActivity screen = startWithId(EmailSaveLaterActivity.class, "AB1");
        click(screen, R.id.Button_website);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("https://"));

        // A null active network is how the test makes the device offline.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(screen, R.id.Button_website);
        assertEquals("Internet Not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
