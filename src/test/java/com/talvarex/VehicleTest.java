/*
 * Exercises the vehicle form and the list of saved vehicles for one fixed report id. Helpers fill
 * the driver fields, and they read passenger rows back from the database, dropping the leading
 * field and sorting the rest so expectations don't depend on row order. twoVehicles saves one
 * vehicle with two passengers through the add button and a second through next page, which also
 * opens the list for a result. Later tests pass that list's result back into the form with
 * receiveResult, or search the list's built views by tag and by text to find an edit icon or a
 * label.
 */
package com.talvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Jobs 6-8: other vehicles' drivers and passengers, adding another vehicle, editing one. */
public class VehicleTest extends AppTestBase {
    /**
     * Report id shared by every save and every query in these tests.
     */
    private static final String ID = "AB12CDE1";

    /**
     * Fills the four driver fields; the address comes from the name, so "Ann" gives "Ann Road".
     */
    private static void driver(DetailActivity screen, String name, String reg) {
        type(screen, R.id.Edittext_name, name);
        type(screen, R.id.Edittext_address, name + " Road");
        type(screen, R.id.Edittext_telephone, "0123");
        type(screen, R.id.Edittext_registration, reg);
    }

    private List<String> passengers() {
        List<String> rows = new ArrayList<String>();
        for (String row : db().getAllPassengers(ID)) {
            // Keeps only what follows the first "~", so the comparison doesn't depend on the row's
            // leading field.
            rows.add(row.substring(row.indexOf('~') + 1));
        }
        // Sorted so the expected lists don't depend on the order in which the database returns
        // rows.
        Collections.sort(rows);
        return rows;
    }

    /** Saves two vehicles, the first with two passengers, and opens the vehicle list. */
    private DetailActivity twoVehicles() throws Exception {
        DetailActivity screen = startWithId(DetailActivity.class, ID);
        driver(screen, "Ann", "XY1");
        type(screen, R.id.EditText_passenger_name1, "Pat");
        // Opens the second passenger block before its fields are typed.
        click(screen, R.id.LinearLayout_AddButtonLay);
        type(screen, R.id.EditText_passenger_name2, "Sue");
        // Only the second passenger gets female and rear; the first keeps the defaults, which the
        // expectations read as Front and Male.
        click(screen, R.id.CheckedTextView_gender_female2);
        click(screen, R.id.CheckedTextView_rear2);
        click(screen, R.id.LinearLayout_Add);
        // Keeps the two saves at least a few milliseconds apart.
        Thread.sleep(5);
        driver(screen, "Bob", "XY2");
        // Next page saves Bob's vehicle as well and starts the vehicle list.
        click(screen, R.id.Button_nextpage);
        return screen;
    }

    @Test
    public void driversAndPassengersAreSavedAndTheVehicleListOpensForResult() throws Exception {
        DetailActivity screen = twoVehicles();

        ShadowActivity.IntentForResult list = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddVehicleActivity.class.getName(), list.intent.getComponent().getClassName());
        assertEquals(1, list.requestCode);
        assertEquals(2, db().getAllvehicals(ID).size());
        assertEquals(List.of("XY1~Front~Male~Pat", "XY1~Rear~Female~Sue"), passengers());
        // The saves reset the form to one passenger block, so the add button stays visible for
        // four clicks, which reveal blocks 2 to 5; once the fifth is shown the button hides.
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, screen.findViewById(R.id.LinearLayout_AddButtonLay).getVisibility());
            click(screen, R.id.LinearLayout_AddButtonLay);
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LinearLayout_Passenger5).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.LinearLayout_AddButtonLay).getVisibility());
        driver(screen, "Cy", "XY3");
        // Adding another vehicle resets the form, which brings the add-passenger button back.
        click(screen, R.id.LinearLayout_Add);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LinearLayout_AddButtonLay).getVisibility());
    }

    @Test
    public void addAnotherVehicleSavesAndClearsTheForm() {
        DetailActivity screen = startWithId(DetailActivity.class, ID);
        driver(screen, "Ann", "XY1");
        type(screen, R.id.EditText_passenger_name1, "Pat");
        click(screen, R.id.CheckedTextView_gender_female1);
        click(screen, R.id.LinearLayout_Add);

        assertEquals(1, db().getAllvehicals(ID).size());
        assertEquals("", ((EditText) screen.findViewById(R.id.Edittext_name)).getText().toString());
        // The cleared form shows male checked for the first passenger again, although female was
        // picked before the save.
        assertTrue(((CheckedTextView) screen.findViewById(R.id.CheckedTextView_gender_male1)).isChecked());

        AddVehicleActivity list = start(AddVehicleActivity.class, new Intent().putExtra("id", ID));
        // The list's add control ends it with RESULT_OK, the result the form takes as a request
        // for another vehicle.
        click(list, R.id.LinearLayout_Add);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
    }

    @Test
    public void aClearedFormSavesWhatItsTogglesShow() throws Exception {
        DetailActivity screen = twoVehicles();
        Intent listIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // RESULT_OK from the list is handed back to the form, as if another vehicle were being
        // added.
        shadowOf(screen).receiveResult(listIntent, Activity.RESULT_OK, new Intent());
        Thread.sleep(5);
        driver(screen, "Cy", "XY3");
        type(screen, R.id.EditText_passenger_name1, "Al");
        click(screen, R.id.LinearLayout_AddButtonLay);
        type(screen, R.id.EditText_passenger_name2, "Bo");
        click(screen, R.id.Button_nextpage);

        // Sue's block was female and rear before the reset, but afterwards its toggles show Front
        // and Male, so Bo's row must store those rather than the earlier choices.
        assertTrue(passengers().contains("XY3~Front~Male~Bo"));
    }

    /**
     * Depth-first search for the first view whose tag text contains the name between "~" marks,
     * e.g. "~Ann~"; if nothing matches, the result is null.
     */
    private static View editIconOf(View view, String name) {
        if (view.getTag() != null && view.getTag().toString().contains("~" + name + "~")) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = editIconOf(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first check for any TextView, including subclasses such as buttons, whose whole text
     * equals the given string.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void editingAVehicleFromTheListReplacesItsRows() throws Exception {
        DetailActivity screen = twoVehicles();
        Intent listIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        AddVehicleActivity list = start(AddVehicleActivity.class, listIntent);
        View lay = list.findViewById(R.id.LinearLayout_DynamicLay);
        // The list must show the second vehicle's heading, its driver, and the first vehicle's
        // passenger Sue with her gender.
        assertTrue(shows(lay, "Vehicle 2") && shows(lay, "Bob") && shows(lay, "Sue") && shows(lay, "Female"));

        editIconOf(lay, "Ann").performClick();
        // The edit icon ends the list with result code 1, not RESULT_OK, and its result intent is
        // handed straight back to the form, which refills Ann's vehicle.
        assertEquals(1, shadowOf(list).getResultCode());
        shadowOf(screen).receiveResult(listIntent, 1, shadowOf(list).getResultIntent());
        assertEquals("Ann", ((EditText) screen.findViewById(R.id.Edittext_name)).getText().toString());
        assertEquals("Sue", ((EditText) screen.findViewById(R.id.EditText_passenger_name2)).getText().toString());
        assertTrue(((CheckedTextView) screen.findViewById(R.id.CheckedTextView_rear2)).isChecked());

        type(screen, R.id.Edittext_name, "Anne");
        click(screen, R.id.Button_nextpage);
        List<String> drivers = new ArrayList<String>();
        for (String row : db().getAllvehicals(ID)) {
            // A vehicle row's driver name is its second "~"-separated field.
            drivers.add(row.split("~")[1]);
        }
        Collections.sort(drivers);
        // Editing replaced Ann's row instead of adding a third vehicle, and her passengers were
        // rewritten unchanged.
        assertEquals(List.of("Anne", "Bob"), drivers);
        assertEquals(List.of("XY1~Front~Male~Pat", "XY1~Rear~Female~Sue"), passengers());
    }
}
