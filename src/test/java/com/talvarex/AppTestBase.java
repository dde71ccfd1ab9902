package com.talvarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.talvarex.com.talvarex.DB.DBClass;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Test helpers: a fresh DBClass per test, screens started and driven as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.GeocoderAnswer.class)
public abstract class AppTestBase {

    /** The geocoder's answer for the next lookups; an empty list is "nothing found". */
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        static List<Address> answer = new ArrayList<Address>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return answer;
        }
    }

    @Before
    @After
    public void resetDatabaseSingleton() throws Exception {
        Field field = DBClass.class.getDeclaredField("mDBConnection");
        field.setAccessible(true);
        field.set(null, null);
        GeocoderAnswer.answer = new ArrayList<Address>();
    }

    DBClass db() {
        return DBClass.getDBAdapterInstance(RuntimeEnvironment.getApplication());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T startWithId(Class<T> screen, String id) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last, checked against the expected class. */
    static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Answers the "Please Confirm" dialog on screen with its Yes or No button. */
    static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please Confirm", shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a camera bitmap back to the slot's request, as the camera app does. */
    static void takePhoto(Activity activity, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", bitmap));
    }

    /** Location permission granted, GPS on with a last known fix, and the geocoder's answer for it. */
    static LocationManager locatable(String... addressLines) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5007);
        fix.setLongitude(-0.1246);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        GeocoderAnswer.answer = Arrays.asList(address(addressLines));
        return manager;
    }

    static Address address(String... lines) {
        Address address = new Address(Locale.UK);
        for (int i = 0; i < lines.length; i++) {
            address.setAddressLine(i, lines[i]);
        }
        return address;
    }

    /** Waits for LocationAddress's thread to post its answer, then runs it on the main looper. */
    static void idleGeocoder() throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
