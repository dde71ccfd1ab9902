/*
 * Checks the location screen, whose saved row is read back field by field. Before each test,
 * permission is granted, GPS has a last known fix and the geocoder has a two-line answer. open()
 * starts the screen with an id and a registration. The tests cover a pinpointed fix that is
 * geocoded and saved with a map snapshot, and the permission request and its granted result. They
 * also cover a typed address saved without an image, a refusal when neither is given, and the
 * offline and GPS-off prompts. In the "~"-split row, field 1 is the registration, 2 the address, 5
 * the latitude and 7 the map image.
 */
package com.talvarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.talvarex.com.talvarex.util.common;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Jobs 4 and 5: locate me and save the place. */
public class LocationTest extends AppTestBase {
    private LocationManager mLocationManager;

    @Before
    public void lastKnownFix() {
        mLocationManager = locatable("Westminster Bridge Rd", "London SE1 7PB");
    }

    private LocationActivity open() {
        return start(LocationActivity.class, new Intent().putExtra("id", "AB12CDE1").putExtra("reg_no", "AB12CDE"));
    }

    private static GoogleMap map(LocationActivity screen) {
        return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    @Test
    public void locateMeMarksTheFixAndPinpointSavesGeocodedPlaceWithMapSnapshot() throws Exception {
        LocationActivity screen = open();
        click(screen, R.id.Button_location);
        idleGeocoder();

        GoogleMap map = map(screen);
        // The marker and the camera target must both sit on the last known fix, checked within
        // 1e-9, at zoom 15.
        assertEquals(51.5007, map.markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(-0.1246, map.cameraTarget.longitude, 1e-9);
        assertEquals(15f, map.cameraZoom, 0f);

        click(screen, R.id.Button_nextpage);
        assertEquals("AB12CDE1", next(screen, DetailActivity.class).getStringExtra("id"));
        String saved = db().getAccidentTabledata("AB12CDE1");
        assertEquals("AB12CDE", common.getMeNthParamInString(saved, "~", 1));
        assertEquals("Address:\nWestminster Bridge Rd\nLondon SE1 7PB", common.getMeNthParamInString(saved, "~", 2));
        assertEquals("51.5007", common.getMeNthParamInString(saved, "~", 5));
        // A snapshot value longer than 8 characters tells a saved image apart from the "null"
        // written for a typed address.
        assertTrue(common.getMeNthParamInString(saved, "~", 7).length() > 8);
    }

    @Test
    public void permissionGrantedAtTheLocateTapReadsTheFixAndLocates() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationActivity screen = open();
        click(screen, R.id.Button_location);
        // The permission is requested with code 1, and that code is passed back. It is granted
        // first so that the screen finds it held when the result arrives.
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        idleGeocoder();

        assertEquals(51.5007, map(screen).markers.get(0).getPosition().latitude, 1e-9);
        click(screen, R.id.Button_nextpage);
        next(screen, DetailActivity.class);
    }

    @Test
    public void typedAddressIsSavedWithoutMapImage() {
        LocationActivity screen = open();
        // The surrounding spaces are trimmed before saving, as the "1 High St" check below shows.
        type(screen, R.id.EditText_ManuallyAddress, " 1 High St ");
        click(screen, R.id.Button_nextpage);

        next(screen, DetailActivity.class);
        String saved = db().getAccidentTabledata("AB12CDE1");
        assertEquals("1 High St", common.getMeNthParamInString(saved, "~", 2));
        assertEquals("null", common.getMeNthParamInString(saved, "~", 7));
        // Once saved, the report's id can be looked up by that same id.
        assertEquals("AB12CDE1", db().getAccidentId("AB12CDE1"));
    }

    @Test
    public void neitherTypedNorPinpointedAsksForAnAddress() throws Exception {
        // An empty geocoder answer leaves no pinpointed address, and "   " typed below counts as
        // nothing typed.
        GeocoderAnswer.answer = new ArrayList<Address>();
        LocationActivity screen = open();
        click(screen, R.id.Button_location);
        idleGeocoder();
        type(screen, R.id.EditText_ManuallyAddress, "   ");
        click(screen, R.id.Button_nextpage);

        assertEquals("Please enter or pinpoint your address.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Nothing is written when the screen refuses to go on.
        assertEquals("", db().getAccidentTabledata("AB12CDE1"));
    }

    @Test
    public void offlineToastsAndGpsOffAsksToEnableLocation() {
        LocationActivity screen = open();
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored for the GPS-off half of the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(screen, R.id.Button_location);
        assertEquals("Internet Not available", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        shadowOf(mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(screen, R.id.Button_location);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Location Services Not Active", shadowOf(dialog).getTitle().toString());
    }
}
