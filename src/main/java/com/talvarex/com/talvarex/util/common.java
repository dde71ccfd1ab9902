/*
 * Provides two static helpers: one pulls the Nth delimiter-separated field out of a string, and
 * the other reports whether the device's active network is connected.
 */
package com.talvarex.com.talvarex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class common {
    /**
     * Fields are numbered from 1, and any number of 1 or less yields the first field. For "a,b,c"
     * with "," and 2, the first pass trims the string to "b,c", and the second cuts before its
     * comma to return "b".
     */
    public static String getMeNthParamInString(String a_sWholeStr, String a_sDelim, int a_nParamNumber) {
        int nIdx = 0;
        int nParamPtr = 1;
        String sNthParam = new String("");
        boolean bNotDone = true;
        try {
            while (bNotDone) {
                nIdx = a_sWholeStr.indexOf(a_sDelim, nIdx);
                // Once the wanted field leads the string, it ends at the next delimiter or, if
                // there is none, at the end.
                if (nParamPtr >= a_nParamNumber) {
                    if (nIdx >= 0) {
                        sNthParam = a_sWholeStr.substring(0, nIdx);
                    } else {
                        sNthParam = a_sWholeStr.substring(0);
                    }
                    bNotDone = false;
                } else {
                    if (nIdx >= 0) {
                        nParamPtr++;
                        // Drops the consumed field and its whole delimiter, so the next search
                        // begins at 0.
                        a_sWholeStr = a_sWholeStr.substring(nIdx + a_sDelim.length(), a_sWholeStr.length());
                        nIdx = 0;
                    } else {
                        // Asking for more fields than exist gives an empty result.
                        bNotDone = false;
                        sNthParam = "";
                    }
                }
            }     //  end:  while (bNotDone)
        } catch (Exception e) {
            // Any exception, such as one from a null string, yields an empty result.
            sNthParam = "";
        }
        // A whitespace-only field is returned as empty.
        if (sNthParam.trim().length() <= 0) {
            sNthParam = "";
        }
        return (sNthParam);
    }

    public static final boolean isInternetOn(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean bln =false;
        try{
            // If this lookup throws, the method returns false because bln keeps its default.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
             bln = networkInfo != null && networkInfo.isConnected();
        }
        catch(Exception e){
            e.printStackTrace();
        }

       return bln;
    }

}
