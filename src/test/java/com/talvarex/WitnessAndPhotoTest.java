/*
 * Covers the witness screen and the two photo screens for one fixed report id. Each screen's saved
 * data is read back through db() as "~"-joined rows. A photo is taken by clicking a slot, checking
 * the camera intent and its request code, then returning a coloured picture through takePhoto.
 * Your photos are stored with flag "0" and third-party photos with flag "1", and next page on each
 * screen starts the following screen with the id. A long press on a photo starts nothing by
 * itself; the photo is removed once the dialog gets a positive answer.
 */
package com.talvarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

/** Jobs 9-11: eye witnesses, your photos, the third party's photos. */
public class WitnessAndPhotoTest extends AppTestBase {
    private static final String ID = "AB12CDE1";

    @Test
    public void witnessesReplaceTheSavedOnesAndPhotosOpen() {
        AddVehicleActivity list = startWithId(AddVehicleActivity.class, ID);
        click(list, R.id.Button_nextpage);
        // The intent the list started is reused to start the witness screen itself.
        WitnessActivity witness = start(WitnessActivity.class, next(list, WitnessActivity.class));
        type(witness, R.id.Edittext_name1, "Wendy");
        type(witness, R.id.Edittext_telephone2, "0777");
        click(witness, R.id.Button_nextpage);

        assertEquals(ID, next(witness, AttachPhotoActivity.class).getStringExtra("id"));
        // Each witness with a filled field gives one row, with the name first and the telephone
        // last; empty parts stay as empty text between the "~" marks.
        assertEquals(List.of("Wendy~~", "~~0777"), db().getEyeWitnessTabledata(ID));
        // Blanking both fields with a space and saving again leaves no rows, so a save replaces
        // the stored witnesses and whitespace counts as empty.
        for (int field : new int[] {R.id.Edittext_name1, R.id.Edittext_telephone2}) {
            type(witness, field, " ");
        }
        click(witness, R.id.Button_nextpage);
        assertEquals(0, db().getEyeWitnessTabledata(ID).size());
    }

    private static void photo(AttachPhotoActivity screen, int slotId, int slot, int colour) {
        click(screen, slotId);
        ShadowActivity.IntentForResult camera = shadowOf(screen).peekNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The request code is the slot number, so slot 6 asks the camera with code 6.
        assertEquals(slot, camera.requestCode);
        takePhoto(screen, colour);
    }

    @Test
    public void yourPhotosAreSavedWithFlag0AndThirdPartyOpens() {
        AttachPhotoActivity screen = startWithId(AttachPhotoActivity.class, ID);
        photo(screen, R.id.ImageView_attach1, 1, Color.RED);
        photo(screen, R.id.ImageView_attach2, 2, Color.BLUE);
        type(screen, R.id.EditText_your_reg_no, "AB12CDE");
        click(screen, R.id.Button_nextpage);
        click(screen, R.id.Button_nextpage);

        assertEquals(ID, next(screen, ContinueActivity.class).getStringExtra("id"));
        List<String> rows = db().getImageTabledata(ID, "0");
        assertEquals(2, rows.size());
        // The part of the second row after its first "~" holds the registration typed on this
        // screen.
        assertEquals("AB12CDE", rows.get(1).substring(rows.get(1).indexOf('~') + 1));
        // This screen writes no third-party rows under flag "1".
        assertEquals(0, db().getImageTabledata(ID, "1").size());
    }

    /** Holds a finger on the view past the long-press timeout, then lifts it. */
    private static void longPress(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Runs the main looper for one second so the long-press callback posted on ACTION_DOWN
        // fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void extraSlotsOpenOneByOneAndLongPressDeletesAPhoto() {
        AttachPhotoActivity screen = startWithId(AttachPhotoActivity.class, ID);
        // Clicking the empty fourth slot reveals only the fifth slot's layout; the sixth stays
        // invisible until the fifth is clicked.
        click(screen, R.id.ImageView_attach4);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LinearLayout_Attach5).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.LinearLayout_Attach6).getVisibility());
        click(screen, R.id.ImageView_attach5);
        click(screen, R.id.ImageView_attach6);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LinearLayout_Attach6).getVisibility());
        // None of these clicks that reveal slots starts the camera.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        photo(screen, R.id.ImageView_attach6, 6, Color.GREEN);
        photo(screen, R.id.ImageView_attach4, 4, Color.BLUE);

        longPress(screen.findViewById(R.id.ImageView_attach6));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        answer(AlertDialog.BUTTON_POSITIVE);
        click(screen, R.id.Button_nextpage);
        // After slot 6's photo is deleted, only one of the two saved photos remains.
        assertEquals(1, db().getImageTabledata(ID, "0").size());
        longPress(screen.findViewById(R.id.ImageView_attach4));
        answer(AlertDialog.BUTTON_POSITIVE);
        click(screen, R.id.Button_nextpage);

        // With both photos deleted, a single row is still saved.
        assertEquals(List.of("null~"), db().getImageTabledata(ID, "0"));
    }

    @Test
    public void thirdPartyPhotosAreSavedWithFlag1AndEmailOpens() {
        ContinueActivity screen = startWithId(ContinueActivity.class, ID);
        // The same photo layout is reused here, with the heading changed to the third-party title.
        assertEquals(screen.getString(R.string.third_party_photos),
                ((TextView) screen.findViewById(R.id.Textview_heading)).getText().toString());
        photo(screen, R.id.ImageView_attach1, 1, Color.YELLOW);
        type(screen, R.id.EditText_your_reg_no, "XY1");
        click(screen, R.id.Button_nextpage);

        assertEquals(ID, next(screen, EmailSaveLaterActivity.class).getStringExtra("id"));
        List<String> rows = db().getImageTabledata(ID, "1");
        assertEquals(1, rows.size());
        // The registration typed here follows the first "~" of the flag "1" row, and nothing is
        // stored under flag "0".
        assertEquals("XY1", rows.get(0).substring(rows.get(0).indexOf('~') + 1));
        assertEquals(0, db().getImageTabledata(ID, "0").size());
    }
}
