/*
 * Collects where an accident took place, either as an address the user types or as a point found
 * from the device's location, and stores it with the date, time and a map image before opening
 * DetailActivity. Once location permission is held, the current position is read into two strings.
 * A tap on the location button turns those strings into numbers, asks for the address in the
 * background and pins the point on the map. The reply handler writes the found address into a
 * field that validation and saving read later. Saving either uses the typed text at once or first
 * takes an asynchronous map snapshot, so the write and the next screen then happen inside the
 * snapshot callback.
 */
package com.talvarex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.talvarex.com.talvarex.DB.DBClass;
import com.talvarex.com.talvarex.util.GPSTracker;
import com.talvarex.com.talvarex.util.LocationAddress;
import com.talvarex.com.talvarex.util.common;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LocationActivity extends FragmentActivity implements View.OnClickListener {

    private DBClass RoadSideDB;
    private Button mButton_Nextpage;
    private TextView mTextview_Date, mTextview_Time;
    /**
     * Numeric coordinates for the marker and camera. They stay 0.0 until the location button is
     * handled, so a map set up earlier in onResume is pinned at 0,0.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    /**
     * Text form of the last fix read by GetLatAndLong. They stay empty when no fix could be read,
     * and are saved as they are with either kind of address.
     */
    private String CurrentLat = "", CurrentLon = "";
    private ImageView mImageview_location, mImageview_back, mImgv_showscreenshot;

    private Integer yy, MMMM, dd, currentHour, currentMinutes;
    static int i = 0;
    public static boolean Pressed = true;
    private LinearLayout mLinearLayout_back, mLinearLayout_SS,
            mLinearLayout_scrnshot;
    private EditText mEditText_ManuallyAddress;
    /**
     * mId and mReg_no come from the launching intent. The two address fields hold the typed and
     * the geocoded address, and either one being non-empty lets validation pass.
     */
    private String mId = "", mReg_no = "", mLocationAddressManually = "",
            mLocationAddressPinPoint = "";
    private TextView mTextview_bluetext;
    private Button mButton_location;
    private GoogleMap mMap;
    private static Location location;
    private String mDate = "", mTime = "";
    private Bitmap myBitmap;
    /**
     * Base64 of the map snapshot, or the literal text "null" when no image was taken.
     */
    private String mapBase64 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        RoadSideDB = DBClass.getDBAdapterInstance(this);
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        mReg_no = intent.getStringExtra("reg_no");

        // Without permission the fix is read later, in onRequestPermissionsResult under request
        // code 0. The views are still set up right away in either case.
        if (ActivityCompat.checkSelfPermission(LocationActivity.this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    LocationActivity.this,
                    new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION},
                    0);
        } else {
            GetLatAndLong();
        }
        init();
        setOnClickListener();
    }

    /*
     * ******************* This method used to encode image as a
     ************** string ***************
     */

    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG as close to the snapshot as the format allows. Base64.DEFAULT
        // splits its output into lines, so the string holds line breaks.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    private void GetLatAndLong() {
        GPSTracker gpsTracker = new GPSTracker(LocationActivity.this);
        // The tracker's coordinates are used when it reports it can locate. Otherwise the last
        // known fix of the best enabled provider is tried.
        if (gpsTracker.canGetLocation()) {
            try {
                CurrentLat = String.valueOf(gpsTracker.latitude);
                CurrentLon = String.valueOf(gpsTracker.longitude);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                LocationManager mngr = (LocationManager) this
                        .getSystemService(Context.LOCATION_SERVICE);
                // ------------------- getting lat and lag----------------
                Criteria criteria = new Criteria();
                // If there is no enabled provider or no last known fix, these lookups throw. The
                // catch below then leaves CurrentLat and CurrentLon as they were, which is empty
                // on the first call.
                String best = mngr.getBestProvider(criteria, true);
                location = mngr.getLastKnownLocation(best);
                CurrentLat = String.valueOf(location.getLatitude());
                CurrentLon = String.valueOf(location.getLongitude());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void buildAlertMessageNoGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                LocationActivity.this);
        builder.setTitle("Location Services Not Active");
        builder.setMessage("Please enable Location Services and GPS");
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            @SuppressWarnings("unused") final DialogInterface dialog,
                            @SuppressWarnings("unused") final int id) {
                        // Show location settings when the
                        // 'OK' button is pressed.
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(intent);
                    }
                });
        Dialog alertDialog = builder.create();
        // A tap outside does not dismiss the dialog; the OK button leads to the system location
        // settings screen.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void init() {
        try {
            mButton_Nextpage = (Button) findViewById(R.id.Button_nextpage);
            Calendar c = Calendar.getInstance();
            mTextview_Date = (TextView) findViewById(R.id.Textview_date);

            SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy",
                    Locale.getDefault());
            String text = sdf1.format(c.getTime());
            // The date text is "dd MMM yyyy", e.g. "05 Mar 2021"; both spaces are replaced by the
            // divider image.
            this.addImageintoTextView(mTextview_Date, text);

            mTextview_Time = (TextView) findViewById(R.id.Textview_time);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a",
                    Locale.getDefault());
            // "hh:mm a" gives a 12-hour clock with an AM/PM marker, e.g. "03:07 PM". This text is
            // what gets saved as the time.
            mTextview_Time.setText(sdf.format(c.getTime()));

            mLinearLayout_back = (LinearLayout) findViewById(R.id.LinearLayout_back);
            mLinearLayout_SS = (LinearLayout) findViewById(R.id.LinearLayout_SS);
            mEditText_ManuallyAddress = (EditText) findViewById(R.id.EditText_ManuallyAddress);
            mTextview_bluetext = (TextView) findViewById(R.id.Textview_bluetext);

            mTextview_bluetext
                    .setText(Html
                            .fromHtml("<br/><u><b> tap the icon to get your location<u/><b/>"));

            mButton_location = (Button) findViewById(R.id.Button_location);
            mImageview_back = (ImageView) findViewById(R.id.Imageview_back);

            yy = c.get(Calendar.YEAR);
            MMMM = c.get(Calendar.MONTH);
            dd = c.get(Calendar.DATE);
            // Calendar.HOUR is the 12-hour field, 0 to 11, unlike HOUR_OF_DAY.
            currentHour = c.get(Calendar.HOUR);
            currentMinutes = c.get(Calendar.MINUTE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void captureScreen() {
        GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {

            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                myBitmap = snapshot;
                // The snapshot can be null. The literal text "null" is then stored, the same value
                // the typed-address path saves.
                mapBase64 = myBitmap != null ? encodeTobase64(myBitmap) : "null";
                if (validation()) {
                    // getText keeps the plain characters under the image spans, so the stored date
                    // still has both spaces.
                    mDate = mTextview_Date.getText().toString();
                    mTime = mTextview_Time.getText().toString();

                    // Only the pinpointed address is stored here, since this path runs only when
                    // the address field was empty.
                    RoadSideDB.saveDataInAccident(mLocationAddressPinPoint,
                            mId, mDate, mTime, mReg_no, CurrentLat, CurrentLon,
                            mapBase64);
                    Intent intent = new Intent(LocationActivity.this,
                            DetailActivity.class);
                    intent.putExtra("id", mId);
                    startActivity(intent);
                }
            }
        };
        // Without a map there is no snapshot: the place is checked and saved with no map image.
        if (mMap != null) {
            mMap.snapshot(callback);
        } else {
            callback.onSnapshotReady(null);
        }
    }

    /**
     * Puts the divider image over the first and the last space of the text.
     */
    void addImageintoTextView(TextView textView, String text) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(
                text);
        spannableBuilder.setSpan(new ImageSpan(this, R.drawable.date_div),
                text.indexOf(' '), text.indexOf(' ') + 1, 0);
        spannableBuilder.setSpan(new ImageSpan(this, R.drawable.date_div),
                text.lastIndexOf(' '), text.lastIndexOf(' ') + 1, 0);
        textView.setText(spannableBuilder);
    }

    /******************************** Add Listeners******************************/
    private void setOnClickListener() {
        try {
            mButton_Nextpage.setOnClickListener(this);
            // The date and time views share this listener, but onClick has no case for their ids,
            // so taps on them do nothing.
            mTextview_Time.setOnClickListener(this);
            mTextview_Date.setOnClickListener(this);
            mButton_location.setOnClickListener(this);
            mLinearLayout_back.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LinearLayout_back :
                onBackPressed();
                break;

            case R.id.Button_nextpage :
                saveLocationAndContinue();
                break;

            case R.id.Button_location :
                try {
                    // Internet is checked first because the address lookup below needs it. Without
                    // it only a toast is shown.
                    if (common.isInternetOn(LocationActivity.this)) {
                        if (ActivityCompat
                                .checkSelfPermission(
                                        LocationActivity.this,
                                        android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat
                                    .requestPermissions(
                                            LocationActivity.this,
                                            new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION},
                                            1);
                        } else {
                            LocationManager mngr = (LocationManager) LocationActivity.this
                                    .getSystemService(Context.LOCATION_SERVICE);
                            // The GPS provider must be on even when CurrentLat came from another
                            // provider. If it is off, the dialog is shown and nothing else
                            // changes.
                            if (!mngr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                buildAlertMessageNoGps();
                            } else {
                                // An empty CurrentLat makes parseDouble throw. The catch below
                                // swallows it, so that tap brings no address lookup and no marker.
                                latitude = Double.parseDouble(CurrentLat);
                                longitude = Double.parseDouble(CurrentLon);
                                // The address comes back later through GeocoderHandler, so
                                // mLocationAddressPinPoint still holds its old value right after
                                // this call.
                                LocationAddress.getAddressFromLocation(latitude,
                                        longitude, getApplicationContext(),
                                        new GeocoderHandler());
                                setUpMapIfNeeded();
                                // Clears any old marker and pins the newly parsed coordinates.
                                setUpMap();

                            }
                        }
                    } else {
                        Toast.makeText(this, "Internet Not available",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void saveLocationAndContinue() {
        String EnteredManuallyAddress = mEditText_ManuallyAddress.getText()
                .toString().trim();
        // A typed address wins over the pinpoint and is saved at once, with no snapshot.
        if (EnteredManuallyAddress.length() > 0) {
            mLocationAddressManually = EnteredManuallyAddress;
            if (validation()) {
                mDate = mTextview_Date.getText().toString();
                mTime = mTextview_Time.getText().toString();
                RoadSideDB.saveDataInAccident(mLocationAddressManually, mId,
                        mDate, mTime, mReg_no, CurrentLat, CurrentLon, "null");
                Log.e(">>>>>mLocationAddress", ">>>>>>location"
                        + mLocationAddressPinPoint);
                Intent intent = new Intent(LocationActivity.this,
                        DetailActivity.class);
                intent.putExtra("id", mId);
                startActivity(intent);
            }
        } else {
            captureScreen();
        }
    }

    private boolean validation() {
        boolean flg = true;
        // The first check uses the stored fields. mLocationAddressManually keeps its value after a
        // typed save, so the second check reads the field's current text and still blocks when the
        // field was cleared and nothing is pinpointed.
        if (mLocationAddressPinPoint.length() <= 0
                && mLocationAddressManually.length() <= 0) {
            Toast.makeText(
                    LocationActivity.this,
                    "Please enter or pinpoint your address.",
                    Toast.LENGTH_SHORT).show();
            flg = false;
        } else if (mEditText_ManuallyAddress.getText().toString().trim()
                .length() == 0
                && mLocationAddressPinPoint.length() == 0) {
            Toast.makeText(
                    LocationActivity.this,
                    "Please enter or pinpoint your address.",
                    Toast.LENGTH_SHORT).show();
            flg = false;
        }
        return flg;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ================= Google map=====================
        setUpMapIfNeeded();

    }

    // ================= Set up map first time only====================
    private void setUpMapIfNeeded() {
        if (mMap == null) {
            mMap = ((SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map)).getMap();
            if (mMap != null) {
                setUpMap();
            }
        }
    }

    // =================pin point on map===========================
    private void setUpMap() {
        // Clearing first keeps at most one marker on the map.
        mMap.clear();
        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude)).title("my location"));
        moveToCurrentLocation(new LatLng(latitude, longitude));
    }

    // =================move to current location===========================
    private void moveToCurrentLocation(LatLng currentLocation) {
        // The camera jumps to zoom 15 first. The later animations start from there, and the final
        // call ends at level 15 over 2000 ms.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 15));
        // Zoom in, animating the camera.
        mMap.animateCamera(CameraUpdateFactory.zoomIn());
        // Zoom to level 15, animating with a duration of 2 seconds.
        mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0 : {
                // Only a single granted result counts. After a denial the strings stay empty, and
                // the user can still type an address.
                if (grantResults.length == 1
                        && grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED) {
                    GetLatAndLong();
                }
                return;
            }
            // Code 1 comes from the location button; once granted, the fix is read first, as
            // it could not be read at start, and the tap is handled again.
            case 1 : {
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    GetLatAndLong();
                    onClick(mButton_location);
                }
                return;
            }
        }
    }

    /********************************************
     * *********** Getting address from latlog;***********************
     *******************************************/
    private class GeocoderHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            // Code 1 carries the address in the "address" bundle entry. Any other code sets the
            // field to null.
            switch (message.what) {
                case 1 :
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    break;
                default :
                    locationAddress = null;
            }

            // The handler was created in onClick on the UI thread, so this write runs on the same
            // thread that later reads the field.
            mLocationAddressPinPoint = locationAddress;
        }
    }
}
