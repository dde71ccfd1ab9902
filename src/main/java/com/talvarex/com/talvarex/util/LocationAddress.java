package com.talvarex.com.talvarex.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Locale;

/**
 * Asks the geocoder for the address at a point on a background thread and hands it to the
 * handler as a Message with what = 1 and the text under "address": the address lines after an
 * "Address:" label, or "" where the geocoder finds nothing or fails.
 */
public class LocationAddress {

    public static void getAddressFromLocation(final double latitude, final double longitude,
            final Context context, final Handler handler) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                String result = "";
                try {
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);
                        StringBuilder sb = new StringBuilder("Address:");
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            sb.append("\n").append(address.getAddressLine(i));
                        }
                        result = sb.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message message = Message.obtain(handler, 1);
                Bundle bundle = new Bundle();
                bundle.putString("address", result);
                message.setData(bundle);
                message.sendToTarget();
            }
        };
        thread.start();
    }
}
