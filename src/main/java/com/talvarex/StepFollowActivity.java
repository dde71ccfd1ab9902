/*
 * Starts an accident record. The user types a vehicle registration number, and the next button
 * builds an id from that number plus the current time in milliseconds, then opens LocationActivity
 * with both. A second control opens the phone dialer with a fixed number filled in, and the back
 * control returns to the previous screen.
 */
package com.talvarex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvarex.com.talvarex.DB.DBClass;

import java.util.Calendar;

public class StepFollowActivity extends Activity implements View.OnClickListener {
    private DBClass RoadSideDB;
    private Button mButton_Nextage;
    private EditText mEdittext_registration;
    private TextView mTextview_call;
    private String mTimeMilliSec = "";
    private RelativeLayout mRelativeLayout_call;
    private ImageView mImageview_back;
    private LinearLayout mLinearLayout_back;

    /**
     * Date and time parts filled by getTimeInMilliSec. Within this class, only the millisecond
     * string from the same call is read.
     */
    int mYearU, mMonthU, mDayU, mH, mM, mS;
    int mYearD, mMonthD, mDayD;
    int mYearT, mMonthT, mDayT;
    int mYearF, mMonthF, mDayF, mYear, mMonth, mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepfollow);
        RoadSideDB = DBClass.getDBAdapterInstance(this);
        Init();
        setOnClickListener();

    }

    private void getTimeInMilliSec() {
        Calendar c = Calendar.getInstance();

        // The chained assignment gives every group the same current date.
        mYearU = mYearD = mYearT = mYearF = mYear = c.get(Calendar.YEAR);
        mMonthU = mMonthD = mMonthT = mMonthF = mMonth = c
                .get(Calendar.MONTH);
        mDayU = mDayD = mDayT = mDayF = mDay = c.get(Calendar.DATE);

        mH = c.get(Calendar.HOUR_OF_DAY);
        mM = c.get(Calendar.MINUTE);
        mS = c.get(Calendar.SECOND);
        // Milliseconds since the epoch as text, e.g. "1234567890123". This becomes the suffix of
        // the record id.
        mTimeMilliSec = String.valueOf(c.getTimeInMillis());
    }

    private void Init() {
        try {
            mRelativeLayout_call = (RelativeLayout) findViewById(R.id.RelativeLayout_call);
            mButton_Nextage = (Button) findViewById(R.id.Button_nextpage);
            mLinearLayout_back = (LinearLayout) findViewById(R.id.LinearLayout_back);
            mEdittext_registration = (EditText) findViewById(R.id.Edittext_registration);
            mTextview_call = (TextView) findViewById(R.id.Textview_call);

            mTextview_call
                    .setText(Html
                            .fromHtml("If Any Injuries Call An<br/><b>Ambulance & Police</b> Immediately."));
            mImageview_back = (ImageView) findViewById(R.id.Imageview_back);
            long time = System.currentTimeMillis();
            // This time is read separately from getTimeInMilliSec, so the logged value is not the
            // one used in the id.
            Log.i("Time class", "Time value in millseconds" + time);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************** Add Listeners******************************/
    private void setOnClickListener() {
        try {
            mButton_Nextage.setOnClickListener(this);
            mRelativeLayout_call.setOnClickListener(this);
            mLinearLayout_back.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // back button click
            case R.id.LinearLayout_back :
                onBackPressed();
                break;

            case R.id.Button_nextpage :
                // The trimmed check rejects blank or space-only input, but the untrimmed text is
                // what gets passed on.
                if (mEdittext_registration.getText().toString().trim()
                        .length() > 0) {
                    getTimeInMilliSec();
                    Intent intent = new Intent(StepFollowActivity.this,
                            LocationActivity.class);
                    String RegNo = mEdittext_registration.getText().toString();

                    // "AB12" with "1234567890123" gives "AB121234567890123". The time part keeps
                    // ids for the same vehicle apart across taps made in different milliseconds.
                    intent.putExtra("id", RegNo + mTimeMilliSec);
                    intent.putExtra("reg_no", RegNo);
                    startActivity(intent);
                } else {
                    Toast.makeText(StepFollowActivity.this,
                            "Enter vehicle no.", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.RelativeLayout_call :
                Intent dial = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in. The user must still
                // place the call, and no call permission is needed.
                dial.setAction(Intent.ACTION_DIAL);
                dial.setData(Uri.parse("tel:999"));
                startActivity(dial);
                break;
        }
    }
}
