/*
 * Collects a driver's details and up to five passengers (name, gender, front or rear seat) for the
 * record given by the "id" extra, and stores them through DBClass. The form uses fixed views
 * looked up in init. Every clickable view routes into onClick, which toggles a paired option,
 * reveals the next passenger slot, or saves. A save calls saveDataInVehical once and
 * saveDataInPassenger once per non-blank passenger name, all tagged with the same time string;
 * when a record was loaded for editing, its old data is deleted first and the loaded time string
 * is reused. The "next page" save opens AddVehicleActivity with request code 1, and
 * onActivityResult either clears the form or refills it from the "~"-separated record that
 * activity returns.
 */
package com.talvarex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvarex.com.talvarex.DB.DBClass;
import com.talvarex.com.talvarex.util.common;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity is its own click listener. The edit state (the medit fields, mEditFlag and
 * mTimeMilliSec) is written in onActivityResult and read by the next save in onClick, so a load
 * and the following save share that state across the two callbacks.
 */
public class DetailActivity extends Activity implements View.OnClickListener {

	private boolean Checked = true;
	private Button mButton_Nextpage;
	private TextView txVehicleDetail;
	private ImageView mImageview_back;
	private LinearLayout mLinearLayout_back, mLinearLayout_AddButtonLay, mLinearLayout_Passenger1, mLinearLayout_Passenger2, mLinearLayout_Passenger3, mLinearLayout_Passenger4, mLinearLayout_Passenger5;
	private LinearLayout mLinearLayout_Add;
	private EditText mEdittext_name, mEdittext_address, mEdittext_telephone, mEdittext_registration, mEditText_passenger_name1, mEditText_passenger_name2, mEditText_passenger_name3, mEditText_passenger_name4, mEditText_passenger_name5;
	private CheckedTextView mCheckedTextView_gender_male1, mCheckedTextView_gender_male2, mCheckedTextView_gender_male3, mCheckedTextView_gender_male4, mCheckedTextView_gender_male5;
	private CheckedTextView mCheckedTextView_gender_female1, mCheckedTextView_gender_female2, mCheckedTextView_gender_female3, mCheckedTextView_gender_female4, mCheckedTextView_gender_female5;
	private CheckedTextView mCheckedTextView_front1, mCheckedTextView_front2, mCheckedTextView_front3, mCheckedTextView_front4, mCheckedTextView_front5;
	private CheckedTextView mCheckedTextView_rear1, mCheckedTextView_rear2, mCheckedTextView_rear3, mCheckedTextView_rear4, mCheckedTextView_rear5;
	/**
	 * Set by the toggle clicks in onClick: 0 for male or front, 1 for female or rear. The index
	 * matches the passenger slot.
	 */
	private int mGender1 = 0, mGender2 = 0, mGender3 = 0, mGender4 = 0, mGender5 = 0;
	private int mPosition1 = 0, mPosition2 = 0, mPosition3 = 0, mPosition4 = 0, mPosition5 = 0;
	private ScrollView mScrollView_MainScroll;
	/**
	 * Holds the "~"-separated passenger rows returned by getAllPassengers when a record is loaded
	 * for editing.
	 */
	private ArrayList<String> passengerArray = new ArrayList<String>();
	/**
	 * Holds the vehicle rows returned by getAllvehicals for mid after an Add save.
	 */
	private ArrayList<String> vahicleArray = new ArrayList<String>();
	/**
	 * mid comes from the launching Intent and goes into every save and into the extras for
	 * AddVehicleActivity. The other values keep the driver fields from the last save and are
	 * forwarded in those extras.
	 */
	private String mid = "", mReg_no = "", mDriver_name = "", mAddress = "", mVehical_no = "", mPhone_no = "";
	/**
	 * Compared case-insensitively with "true". It is loaded from field 6 of the returned TAG, and
	 * every save resets it to "false", so only the first save after a load replaces the old
	 * record.
	 */
	private String mEditFlag = "false";
	/**
	 * The values of the record loaded for editing. They are used only as keys for
	 * deleteVehicleDataOnEdit and deletePassengerDataOnEdit, so they must keep the loaded values
	 * until the next save.
	 */
	private String meditId = "";
	private String meditName = "";
	private String meditPhoneno = "";
	private String meditRegNo = "";
	private String meditAddress = "";
	/**
	 * Assigned in onCreate before any listener is registered, so every save and query in onClick
	 * has a database adapter.
	 */
	private DBClass RoadSideDB;
	/**
	 * Ties one save together: the same string goes to the vehicle save, to every passenger save,
	 * to the edit deletes and to AddVehicleActivity. A new record gets a fresh value from
	 * getTimeInMilliSec. An edited record keeps the value loaded from the TAG.
	 */
	private String mTimeMilliSec = "";
	/**
	 * Date and time parts filled together by getTimeInMilliSec from one Calendar reading. Months
	 * are 0-based, as Calendar.MONTH returns them.
	 */
	private int mDayU = 0, mMonthU = 0, mYearU = 0;
	private int mDayD = 0, mMonthD = 0, mYearD = 0;
	private int mDayT = 0, mMonthT = 0, mYearT = 0;
	private int mDayF = 0, mMonthF = 0, mYearF = 0;
	private int mDay = 0, mMonth = 0, mYear = 0;
	private int mH = 0, mM = 0, mS = 0;
	int sizeOfArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// setContentView must run before init, because every findViewById in init looks inside
		// this layout.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_detail);
		RoadSideDB = DBClass.getDBAdapterInstance(this);
		// getStringExtra returns null when the extra is missing. In that case mid stays null and
		// is passed as null to every save and forwarded to AddVehicleActivity.
		mid = getIntent().getStringExtra("id");
		// init fills the view fields. The two calls after it dereference those fields, so it must
		// run first.
		init();
		setTheAddButtonVisibility();
		setOnClickListener();
	}
	
	/**
	 * Reads the clock once, so the date fields and the millisecond string describe the same
	 * instant. The string is the decimal form of getTimeInMillis and becomes the time key for a
	 * new record. It is called only when no edit is pending, so an edited record keeps its loaded
	 * key.
	 */
	private void getTimeInMilliSec() {
		Calendar c = Calendar.getInstance();
		mYearU = mYearD = mYearT = mYearF = mYear = c.get(Calendar.YEAR);
		mMonthU = mMonthD = mMonthT = mMonthF = mMonth = c.get(Calendar.MONTH);
		mDayU = mDayD = mDayT = mDayF = mDay = c.get(Calendar.DAY_OF_MONTH);
		mH = c.get(Calendar.HOUR_OF_DAY);
		mM = c.get(Calendar.MINUTE);
		mS = c.get(Calendar.SECOND);
		mTimeMilliSec = String.valueOf(c.getTimeInMillis());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Two result codes lead to different outcomes here. RESULT_OK clears the form for a new
		// entry. RESULT_FIRST_USER loads an existing record for editing. Both branches only act
		// on request code 1, which is the code passed to startActivityForResult in onClick.
		if ((resultCode == RESULT_OK) && (requestCode == 1)) {
			// Every text field is cleared and passenger slots 2 to 5 are hidden, leaving only slot
			// 1 open. The add button is not changed here; onResume runs after this callback and
			// shows it again because slot 5 is now gone.
			mEdittext_name.setText("");
			mEdittext_address.setText("");
			mEdittext_telephone.setText("");
			mEdittext_registration.setText("");
			mEditText_passenger_name1.setText("");
			mEditText_passenger_name2.setText("");
			mEditText_passenger_name3.setText("");
			mEditText_passenger_name4.setText("");
			mEditText_passenger_name5.setText("");
			mLinearLayout_Passenger2.setVisibility(View.GONE);
			mLinearLayout_Passenger3.setVisibility(View.GONE);
			mLinearLayout_Passenger4.setVisibility(View.GONE);
			mLinearLayout_Passenger5.setVisibility(View.GONE);
			mScrollView_MainScroll.scrollTo(0, 0);
			// Each slot goes back to male and front, the same defaults the save would read from an
			// untouched slot.
			setCheckedState(mCheckedTextView_gender_male1, true);
			setCheckedState(mCheckedTextView_gender_female1, false);
			setCheckedState(mCheckedTextView_front1, true);
			setCheckedState(mCheckedTextView_rear1, false);
			setCheckedState(mCheckedTextView_gender_male2, true);
			setCheckedState(mCheckedTextView_gender_female2, false);
			setCheckedState(mCheckedTextView_front2, true);
			setCheckedState(mCheckedTextView_rear2, false);
			setCheckedState(mCheckedTextView_gender_male3, true);
			setCheckedState(mCheckedTextView_gender_female3, false);
			setCheckedState(mCheckedTextView_front3, true);
			setCheckedState(mCheckedTextView_rear3, false);
			setCheckedState(mCheckedTextView_gender_male4, true);
			setCheckedState(mCheckedTextView_gender_female4, false);
			setCheckedState(mCheckedTextView_front4, true);
			setCheckedState(mCheckedTextView_rear4, false);
			setCheckedState(mCheckedTextView_gender_male5, true);
			setCheckedState(mCheckedTextView_gender_female5, false);
			setCheckedState(mCheckedTextView_front5, true);
			setCheckedState(mCheckedTextView_rear5, false);
		}

		if ((resultCode == RESULT_FIRST_USER) && (requestCode == 1)) {
			// Expects the returned Intent to carry a "TAG" extra with seven "~"-separated fields
			// in this order: id, name, phone, registration, address, edit flag, time. For example
			// "7~nm~ph~rg~ad~true~1000" gives meditId "7", mEditFlag "true" and mTimeMilliSec
			// "1000". This order differs from the vehicle rows parsed in the Add case.
			String tag = data.getExtras().getString("TAG");
			meditId = common.getMeNthParamInString(tag,"~", 1).trim();
			meditName = common.getMeNthParamInString(tag,"~", 2).trim();
			meditPhoneno = common.getMeNthParamInString(tag, "~", 3).trim();
			meditRegNo = common.getMeNthParamInString(tag,"~", 4).trim();
			meditAddress = common.getMeNthParamInString(tag,"~", 5).trim();
			// Taking the flag and time from the TAG means the next save deletes this record's old
			// data and writes the new data under the same time key.
			mEditFlag = common.getMeNthParamInString(tag,"~", 6).trim();
			mTimeMilliSec = common.getMeNthParamInString(tag,"~", 7).trim();
			
			// Only the four driver fields are refilled from the TAG. The passenger slots are
			// filled from the database below.
			mEdittext_name.setText(meditName);
			mEdittext_address.setText(meditAddress);
			mEdittext_telephone.setText(meditPhoneno);
			mEdittext_registration.setText(meditRegNo);

			Log.e("", meditName + "<--Vehicle Passenger " + meditRegNo);

			// Passengers are looked up with the same id, registration and time that
			// deletePassengerDataOnEdit uses later, so the passengers shown are the ones a save
			// would replace.
			passengerArray = RoadSideDB.getAllPassengers(meditId, meditRegNo, mTimeMilliSec);
			
			// All five passenger names are cleared before the loop, so a slot with no matching row
			// does not keep a name from an earlier form. Visibility is not reset here: a slot with
			// no row keeps whatever visibility it had.
			resetEdittxt(mEditText_passenger_name1);
			resetCheckview(mCheckedTextView_gender_female1, false);
			resetCheckview(mCheckedTextView_gender_male1, true);
			resetCheckview(mCheckedTextView_front1, false);
			resetCheckview(mCheckedTextView_rear1, true);
			resetEdittxt(mEditText_passenger_name2);
			resetCheckview(mCheckedTextView_gender_female2, false);
			resetCheckview(mCheckedTextView_gender_male2, true);
			resetCheckview(mCheckedTextView_front2, false);
			resetCheckview(mCheckedTextView_rear2, true);
			resetEdittxt(mEditText_passenger_name3);
			resetCheckview(mCheckedTextView_gender_female3, false);
			resetCheckview(mCheckedTextView_gender_male3, true);
			resetCheckview(mCheckedTextView_front3, false);
			resetCheckview(mCheckedTextView_rear3, true);
			resetEdittxt(mEditText_passenger_name4);
			resetCheckview(mCheckedTextView_gender_female4, false);
			resetCheckview(mCheckedTextView_gender_male4, true);
			resetCheckview(mCheckedTextView_front4, false);
			resetCheckview(mCheckedTextView_rear4, true);
			resetEdittxt(mEditText_passenger_name5);
			resetCheckview(mCheckedTextView_gender_female5, false);
			resetCheckview(mCheckedTextView_gender_male5, true);
			resetCheckview(mCheckedTextView_front5, false);
			resetCheckview(mCheckedTextView_rear5, true);
			
			// When the record has no passengers, the slots stay cleared and no toggle is changed
			// by the loop.
			if (passengerArray.size() > 0) {
				int size = passengerArray.size();
				for (int j = 0; j < size; j++) {
					// Each row is "~"-separated: id, registration, position, gender, name. Row j
					// fills slot j+1, so three rows fill slots 1 to 3 and make slots 2 and 3
					// visible. A sixth or later row matches no branch and is not shown.
					String Passengerdata = passengerArray.get(j);

					String id = common.getMeNthParamInString(Passengerdata, "~", 1).trim();
					String Reg_no = common.getMeNthParamInString(Passengerdata,"~", 2).trim();
					String Position = common.getMeNthParamInString(Passengerdata,"~", 3).trim();
					String Gender = common.getMeNthParamInString(Passengerdata, "~", 4).trim();
					String PassName = common.getMeNthParamInString(Passengerdata, "~", 5).trim();

					// Slot 1 is never hidden anywhere in this class, so unlike the other slots it
					// needs no visibility change. The comparisons ignore case: any gender other
					// than "Male", including an empty field, shows female, and any position other
					// than "Front" shows rear.
					if (j == 0) {
						mEditText_passenger_name1.setText(PassName);
						if (Gender.equalsIgnoreCase("Male")) {
							setCheckedState(mCheckedTextView_gender_male1, true);
							setCheckedState(mCheckedTextView_gender_female1, false);
						} else {
							setCheckedState(mCheckedTextView_gender_male1, false);
							setCheckedState(mCheckedTextView_gender_female1, true);
						}
						if (Position.equalsIgnoreCase("Front")) {
							setCheckedState(mCheckedTextView_front1, true);
							setCheckedState(mCheckedTextView_rear1, false);
						} else {
							setCheckedState(mCheckedTextView_front1, false);
							setCheckedState(mCheckedTextView_rear1, true);
						}
					}
					// Slots 2 to 5 repeat the slot 1 logic. They also make their layout visible,
					// because a loaded passenger in a hidden slot would not be seen.
					if (j == 1) {
						mEditText_passenger_name2.setText(PassName);
						mLinearLayout_Passenger2.setVisibility(View.VISIBLE);

						if (Gender.equalsIgnoreCase("Male")) {
							setCheckedState(mCheckedTextView_gender_male2, true);
							setCheckedState(mCheckedTextView_gender_female2, false);
						} else {
							setCheckedState(mCheckedTextView_gender_male2, false);
							setCheckedState(mCheckedTextView_gender_female2, true);
						}
						if (Position.equalsIgnoreCase("Front")) {
							setCheckedState(mCheckedTextView_front2, true);
							setCheckedState(mCheckedTextView_rear2, false);
						} else {
							setCheckedState(mCheckedTextView_front2, false);
							setCheckedState(mCheckedTextView_rear2, true);
						}
					}
					if (j == 2) {
						mEditText_passenger_name3.setText(PassName);
						mLinearLayout_Passenger3.setVisibility(View.VISIBLE);

						if (Gender.equalsIgnoreCase("Male")) {
							setCheckedState(mCheckedTextView_gender_male3, true);
							setCheckedState(mCheckedTextView_gender_female3, false);
						} else {
							setCheckedState(mCheckedTextView_gender_male3, false);
							setCheckedState(mCheckedTextView_gender_female3, true);
						}
						if (Position.equalsIgnoreCase("Front")) {
							setCheckedState(mCheckedTextView_front3, true);
							setCheckedState(mCheckedTextView_rear3, false);
						} else {
							setCheckedState(mCheckedTextView_front3, false);
							setCheckedState(mCheckedTextView_rear3, true);
						}
					}
					if (j == 3) {
						mEditText_passenger_name4.setText(PassName);
						mLinearLayout_Passenger4.setVisibility(View.VISIBLE);

						if (Gender.equalsIgnoreCase("Male")) {
							setCheckedState(mCheckedTextView_gender_male4, true);
							setCheckedState(mCheckedTextView_gender_female4, false);
						} else {
							setCheckedState(mCheckedTextView_gender_male4, false);
							setCheckedState(mCheckedTextView_gender_female4, true);
						}
						if (Position.equalsIgnoreCase("Front")) {
							setCheckedState(mCheckedTextView_front4, true);
							setCheckedState(mCheckedTextView_rear4, false);
						} else {
							setCheckedState(mCheckedTextView_front4, false);
							setCheckedState(mCheckedTextView_rear4, true);
						}
					}
					if (j == 4) {
						mEditText_passenger_name5.setText(PassName);
						mLinearLayout_Passenger5.setVisibility(View.VISIBLE);

						if (Gender.equalsIgnoreCase("Male")) {
							setCheckedState(mCheckedTextView_gender_male5, true);
							setCheckedState(mCheckedTextView_gender_female5, false);
						} else {
							setCheckedState(mCheckedTextView_gender_male5, false);
							setCheckedState(mCheckedTextView_gender_female5, true);
						}
						if (Position.equalsIgnoreCase("Front")) {
							setCheckedState(mCheckedTextView_front5, true);
							setCheckedState(mCheckedTextView_rear5, false);
						} else {
							setCheckedState(mCheckedTextView_front5, false);
							setCheckedState(mCheckedTextView_rear5, true);
						}
					}
				}
			}
		}
		// Runs for every result, including other codes, so the form always comes back scrolled to
		// the top.
		mScrollView_MainScroll.scrollTo(0, 0);
	}

	private void init() {
		// A missing view or a failed cast throws here; the stack trace is printed and every field
		// after the failing one stays null. setCheckedState, getGender and getPosition check for
		// null, so toggles that failed to load are skipped rather than crashing.
		try {
			mButton_Nextpage = (Button) findViewById(R.id.Button_nextpage);
			txVehicleDetail = (TextView) findViewById(R.id.txvehicleDetail);
			mLinearLayout_back = (LinearLayout) findViewById(R.id.LinearLayout_back);
			mLinearLayout_Passenger1 = (LinearLayout) findViewById(R.id.LinearLayout_Passenger1);
			mLinearLayout_Passenger2 = (LinearLayout) findViewById(R.id.LinearLayout_Passenger2);
			mLinearLayout_Passenger3 = (LinearLayout) findViewById(R.id.LinearLayout_Passenger3);
			mLinearLayout_Passenger4 = (LinearLayout) findViewById(R.id.LinearLayout_Passenger4);
			mLinearLayout_Passenger5 = (LinearLayout) findViewById(R.id.LinearLayout_Passenger5);

			mLinearLayout_AddButtonLay = (LinearLayout) findViewById(R.id.LinearLayout_AddButtonLay);
			mLinearLayout_Add = (LinearLayout) findViewById(R.id.LinearLayout_Add);

			mEdittext_name = (EditText) findViewById(R.id.Edittext_name);
			mEdittext_address = (EditText) findViewById(R.id.Edittext_address);
			mEdittext_telephone = (EditText) findViewById(R.id.Edittext_telephone);
			mEdittext_registration = (EditText) findViewById(R.id.Edittext_registration);

			mEditText_passenger_name1 = (EditText) findViewById(R.id.EditText_passenger_name1);
			mEditText_passenger_name2 = (EditText) findViewById(R.id.EditText_passenger_name2);
			mEditText_passenger_name3 = (EditText) findViewById(R.id.EditText_passenger_name3);
			mEditText_passenger_name4 = (EditText) findViewById(R.id.EditText_passenger_name4);
			mEditText_passenger_name5 = (EditText) findViewById(R.id.EditText_passenger_name5);

			mCheckedTextView_gender_male1 = (CheckedTextView) findViewById(R.id.CheckedTextView_gender_male1);
			mCheckedTextView_gender_female1 = (CheckedTextView) findViewById(R.id.CheckedTextView_gender_female1);

			mCheckedTextView_front1 = (CheckedTextView) findViewById(R.id.CheckedTextView_front1);
			mCheckedTextView_rear1 = (CheckedTextView) findViewById(R.id.CheckedTextView_rear1);

			mCheckedTextView_gender_male2 = (CheckedTextView) findViewById(R.id.CheckedTextView_gender_male2);
			mCheckedTextView_gender_female2 = (CheckedTextView) findViewById(R.id.CheckedTextView_gender_female2);

			mCheckedTextView_front2 = (CheckedTextView) findViewById(R.id.CheckedTextView_front2);
			mCheckedTextView_rear2 = (CheckedTextView) findViewById(R.id.CheckedTextView_rear2);

			mCheckedTextView_gender_male3 = (CheckedTextView) findViewById(R.id.CheckedTextView_gender_male3);
			mCheckedTextView_gender_female3 = (CheckedTextView) findViewById(R.id.CheckedTextView_gender_female3);

			mCheckedTextView_front3 = (CheckedTextView) findViewById(R.id.CheckedTextView_front3);
			mCheckedTextView_rear3 = (CheckedTextView) findViewById(R.id.CheckedTextView_rear3);

			mCheckedTextView_gender_male4 = (CheckedTextView) findViewById(R.id.CheckedTextView_gender_male4);
			mCheckedTextView_gender_female4 = (CheckedTextView) findViewById(R.id.CheckedTextView_gender_female4);

			mCheckedTextView_front4 = (CheckedTextView) findViewById(R.id.CheckedTextView_front4);
			mCheckedTextView_rear4 = (CheckedTextView) findViewById(R.id.CheckedTextView_rear4);

			mCheckedTextView_gender_male5 = (CheckedTextView) findViewById(R.id.CheckedTextView_gender_male5);
			mCheckedTextView_gender_female5 = (CheckedTextView) findViewById(R.id.CheckedTextView_gender_female5);

			mCheckedTextView_front5 = (CheckedTextView) findViewById(R.id.CheckedTextView_front5);
			mCheckedTextView_rear5 = (CheckedTextView) findViewById(R.id.CheckedTextView_rear5);

			mScrollView_MainScroll = (ScrollView) findViewById(R.id.ScrollView_MainScroll);
			
			// Sets the screen heading in code. The layout's own text for this view is replaced.
			txVehicleDetail.setText("Vehicle's Driver Detail");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setOnClickListener() {
		// One shared listener for the button, both add layouts and all twenty toggles; onClick
		// tells them apart by view id. If an earlier registration throws, the views after it get
		// no listener.
		try {
			mButton_Nextpage.setOnClickListener(this);
			mLinearLayout_back.setOnClickListener(this);
			mLinearLayout_AddButtonLay.setOnClickListener(this);
			mLinearLayout_Add.setOnClickListener(this);
			mCheckedTextView_gender_male1.setOnClickListener(this);
			mCheckedTextView_gender_female1.setOnClickListener(this);
			mCheckedTextView_front1.setOnClickListener(this);
			mCheckedTextView_rear1.setOnClickListener(this);
			mCheckedTextView_gender_male2.setOnClickListener(this);
			mCheckedTextView_gender_female2.setOnClickListener(this);
			mCheckedTextView_front2.setOnClickListener(this);
			mCheckedTextView_rear2.setOnClickListener(this);
			mCheckedTextView_gender_male3.setOnClickListener(this);
			mCheckedTextView_gender_female3.setOnClickListener(this);
			mCheckedTextView_front3.setOnClickListener(this);
			mCheckedTextView_rear3.setOnClickListener(this);
			mCheckedTextView_gender_male4.setOnClickListener(this);
			mCheckedTextView_gender_female4.setOnClickListener(this);
			mCheckedTextView_front4.setOnClickListener(this);
			mCheckedTextView_rear4.setOnClickListener(this);
			mCheckedTextView_gender_male5.setOnClickListener(this);
			mCheckedTextView_gender_female5.setOnClickListener(this);
			mCheckedTextView_front5.setOnClickListener(this);
			mCheckedTextView_rear5.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The add button is visible exactly while slot 5 is hidden. Slots open in order 2 to 5, so
	 * once slot 5 is shown there is nothing left to add.
	 */
	void setTheAddButtonVisibility() {
		if (mLinearLayout_Passenger5.getVisibility() == View.GONE) {
			mLinearLayout_AddButtonLay.setVisibility(View.VISIBLE);
		} else {
			mLinearLayout_AddButtonLay.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked again on each resume, because onActivityResult runs just before onResume and may
		// have hidden or shown slot 5.
		setTheAddButtonVisibility();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Dispatches on the id of the clicked view. A view registered in setOnClickListener that
		// has no case here does nothing.
		switch (v.getId()) {
		case R.id.LinearLayout_back:
			onBackPressed();
			break;

		case R.id.Button_nextpage:
			// A save happens only when at least one of the four driver fields has text after
			// trimming. Passenger names alone do not trigger a save: with only passenger 1 filled,
			// nothing is stored, but the next activity still opens below.
			if (((mEdittext_registration.getText().toString().trim().length() > 0)) || ((mEdittext_name.getText().toString().trim().length() > 0)) || ((mEdittext_address.getText().toString().trim().length() > 0)) || ((mEdittext_telephone.getText().toString().trim().length() > 0))) {

				// In edit mode the loaded record's vehicle and passenger data are deleted with the
				// values captured at load time. The loaded time string is kept, so the rewritten
				// data gets the same key. Otherwise a fresh key is taken from the clock.
				if (mEditFlag.equalsIgnoreCase("true")) {
					RoadSideDB.deleteVehicleDataOnEdit(meditId, meditName, meditAddress, meditPhoneno, meditRegNo, mTimeMilliSec);
					RoadSideDB.deletePassengerDataOnEdit(meditId, meditRegNo, mTimeMilliSec);
					mEditFlag = "false";
				} else {
					getTimeInMilliSec();
				}

				// Driver values are saved untrimmed, unlike passenger names, which are trimmed.
				// They are kept in fields so the intent below can forward them.
				mDriver_name = mEdittext_name.getText().toString();
				mAddress = mEdittext_address.getText().toString();
				mPhone_no = mEdittext_telephone.getText().toString();
				mVehical_no = mEdittext_registration.getText().toString();

				// The vehicle is saved before its passengers, and all share mid, mVehical_no and
				// mTimeMilliSec.
				RoadSideDB.saveDataInVehical(mid, mDriver_name, mAddress, mPhone_no, mVehical_no, mTimeMilliSec);

				// A slot is saved only when its name is non-blank; its toggles are ignored
				// otherwise. The text is read whether or not the slot is visible. The slot number
				// is passed as the string "1" to "5".
				if (mEditText_passenger_name1.getText().toString().trim().length() > 0) {
					String Gender = null, Position = null;
					// What is saved is what the toggles show: 0 means male, 1 female; for position,
					// 0 front, 1 rear.
					if (getGender(mCheckedTextView_gender_male1, mCheckedTextView_gender_female1) == 0) {
						Gender = "Male";
					} else {
						Gender = "Female";
					}
					if (getPosition(mCheckedTextView_front1, mCheckedTextView_rear1) == 0) {
						Position = "Front";
					} else {
						Position = "Rear";
					}
					RoadSideDB.saveDataInPassenger(mid, mVehical_no, Position, Gender, mEditText_passenger_name1.getText().toString().trim(), "1", mTimeMilliSec);
				}
				if (mEditText_passenger_name2.getText().toString().trim().length() > 0) {
					String Gender = null, Position = null;
					if (getGender(mCheckedTextView_gender_male2, mCheckedTextView_gender_female2) == 0) {
						Gender = "Male";
					} else {
						Gender = "Female";
					}
					if (getPosition(mCheckedTextView_front2, mCheckedTextView_rear2) == 0) {
						Position = "Front";
					} else {
						Position = "Rear";
					}
					RoadSideDB.saveDataInPassenger(mid, mVehical_no, Position, Gender, mEditText_passenger_name2.getText().toString().trim(), "2", mTimeMilliSec);
				}
				if (mEditText_passenger_name3.getText().toString().trim().length() > 0) {
					String Gender = null, Position = null;
					if (getGender(mCheckedTextView_gender_male3, mCheckedTextView_gender_female3) == 0) {
						Gender = "Male";
					} else {
						Gender = "Female";
					}
					if (getPosition(mCheckedTextView_front3, mCheckedTextView_rear3) == 0) {
						Position = "Front";
					} else {
						Position = "Rear";
					}
					RoadSideDB.saveDataInPassenger(mid, mVehical_no, Position, Gender, mEditText_passenger_name3.getText().toString().trim(), "3", mTimeMilliSec);
				}
				if (mEditText_passenger_name4.getText().toString().trim().length() > 0) {
					String Gender = null, Position = null;
					if (getGender(mCheckedTextView_gender_male4, mCheckedTextView_gender_female4) == 0) {
						Gender = "Male";
					} else {
						Gender = "Female";
					}
					if (getPosition(mCheckedTextView_front4, mCheckedTextView_rear4) == 0) {
						Position = "Front";
					} else {
						Position = "Rear";
					}
					RoadSideDB.saveDataInPassenger(mid, mVehical_no, Position, Gender, mEditText_passenger_name4.getText().toString().trim(), "4", mTimeMilliSec);
				}
				if (mEditText_passenger_name5.getText().toString().trim().length() > 0) {
					String Gender = null, Position = null;
					if (getGender(mCheckedTextView_gender_male5, mCheckedTextView_gender_female5) == 0) {
						Gender = "Male";
					} else {
						Gender = "Female";
					}
					if (getPosition(mCheckedTextView_front5, mCheckedTextView_rear5) == 0) {
						Position = "Front";
					} else {
						Position = "Rear";
					}
					RoadSideDB.saveDataInPassenger(mid, mVehical_no, Position, Gender, mEditText_passenger_name5.getText().toString().trim(), "5", mTimeMilliSec);
				}
			}

			// Runs whether or not a save happened. Without a save, the extras carry the values of
			// the last save, or the empty defaults if nothing was saved yet.
			intent = new Intent(DetailActivity.this, AddVehicleActivity.class);
			intent.putExtra("id", mid);
			intent.putExtra("name", mDriver_name);
			intent.putExtra("phoneno", mPhone_no);
			intent.putExtra("regno", mVehical_no);
			intent.putExtra("address", mAddress);
			// "flag" is always "true" here, and "time" is the key the rows were saved under.
			intent.putExtra("flag","true");
			intent.putExtra("time",mTimeMilliSec);
			// Request code 1 is the code that both branches in onActivityResult check for.
			startActivityForResult(intent, 1);

			break;

		// Each pair of options is kept exclusive by hand. The checked state with its text colour
		// shows the choice, and the save reads it from there.
		case R.id.CheckedTextView_gender_male1:
			// Each toggle case keeps its pair exclusive: it checks one view and unchecks the other
			// through setCheckedState, so the text colour follows the state.
			mGender1 = 0;
			setCheckedState(mCheckedTextView_gender_male1, true);
			setCheckedState(mCheckedTextView_gender_female1, false);

			break;
		case R.id.CheckedTextView_gender_female1:
			mGender1 = 1;
			setCheckedState(mCheckedTextView_gender_male1, false);
			setCheckedState(mCheckedTextView_gender_female1, true);

			break;
		case R.id.CheckedTextView_front1:
			mPosition1 = 0;
			setCheckedState(mCheckedTextView_front1, true);
			setCheckedState(mCheckedTextView_rear1, false);

			break;
		case R.id.CheckedTextView_rear1:
			mPosition1 = 1;
			setCheckedState(mCheckedTextView_front1, false);
			setCheckedState(mCheckedTextView_rear1, true);

			break;

		case R.id.CheckedTextView_gender_male2:
			mGender2 = 0;
			setCheckedState(mCheckedTextView_gender_male2, true);
			setCheckedState(mCheckedTextView_gender_female2, false);

			break;
		case R.id.CheckedTextView_gender_female2:
			mGender2 = 1;
			setCheckedState(mCheckedTextView_gender_male2, false);
			setCheckedState(mCheckedTextView_gender_female2, true);

			break;
		case R.id.CheckedTextView_front2:
			mPosition2 = 0;
			setCheckedState(mCheckedTextView_front2, true);
			setCheckedState(mCheckedTextView_rear2, false);

			break;
		case R.id.CheckedTextView_rear2:
			mPosition2 = 1;
			setCheckedState(mCheckedTextView_front2, false);
			setCheckedState(mCheckedTextView_rear2, true);

			break;

		case R.id.CheckedTextView_gender_male3:
			mGender3 = 0;
			setCheckedState(mCheckedTextView_gender_male3, true);
			setCheckedState(mCheckedTextView_gender_female3, false);

			break;
		case R.id.CheckedTextView_gender_female3:
			mGender3 = 1;
			setCheckedState(mCheckedTextView_gender_male3, false);
			setCheckedState(mCheckedTextView_gender_female3, true);

			break;
		case R.id.CheckedTextView_front3:
			mPosition3 = 0;
			setCheckedState(mCheckedTextView_front3, true);
			setCheckedState(mCheckedTextView_rear3, false);

			break;
		case R.id.CheckedTextView_rear3:
			mPosition3 = 1;
			setCheckedState(mCheckedTextView_front3, false);
			setCheckedState(mCheckedTextView_rear3, true);

			break;

		case R.id.CheckedTextView_gender_male4:
			mGender4 = 0;
			setCheckedState(mCheckedTextView_gender_male4, true);
			setCheckedState(mCheckedTextView_gender_female4, false);

			break;
		case R.id.CheckedTextView_gender_female4:
			mGender4 = 1;
			setCheckedState(mCheckedTextView_gender_male4, false);
			setCheckedState(mCheckedTextView_gender_female4, true);

			break;
		case R.id.CheckedTextView_front4:
			mPosition4 = 0;
			setCheckedState(mCheckedTextView_front4, true);
			setCheckedState(mCheckedTextView_rear4, false);

			break;
		case R.id.CheckedTextView_rear4:
			mPosition4 = 1;
			setCheckedState(mCheckedTextView_front4, false);
			setCheckedState(mCheckedTextView_rear4, true);

			break;

		case R.id.CheckedTextView_gender_male5:
			mGender5 = 0;
			setCheckedState(mCheckedTextView_gender_male5, true);
			setCheckedState(mCheckedTextView_gender_female5, false);

			break;
		case R.id.CheckedTextView_gender_female5:
			mGender5 = 1;
			setCheckedState(mCheckedTextView_gender_male5, false);
			setCheckedState(mCheckedTextView_gender_female5, true);

			break;
		case R.id.CheckedTextView_front5:
			mPosition5 = 0;
			setCheckedState(mCheckedTextView_front5, true);
			setCheckedState(mCheckedTextView_rear5, false);

			break;
		case R.id.CheckedTextView_rear5:
			mPosition5 = 1;
			setCheckedState(mCheckedTextView_front5, false);
			setCheckedState(mCheckedTextView_rear5, true);

			break;

		case R.id.LinearLayout_AddButtonLay:

			// Each click reveals only the first hidden slot, checked in order 2 to 5. For example,
			// with slot 2 visible and slots 3 to 5 hidden, one click shows slot 3 and returns.
			if (mLinearLayout_Passenger2.getVisibility() == View.GONE) {
				mLinearLayout_Passenger2.setVisibility(View.VISIBLE);
				return;
			} else if (mLinearLayout_Passenger3.getVisibility() == View.GONE) {
				mLinearLayout_Passenger3.setVisibility(View.VISIBLE);
				return;
			} else if (mLinearLayout_Passenger4.getVisibility() == View.GONE) {
				mLinearLayout_Passenger4.setVisibility(View.VISIBLE);
				return;
			} else if (mLinearLayout_Passenger5.getVisibility() == View.GONE) {
				// Showing slot 5 fills the last slot, so the add button is hidden at once instead
				// of waiting for onResume.
				mLinearLayout_Passenger5.setVisibility(View.VISIBLE);
				mLinearLayout_AddButtonLay.setVisibility(View.GONE);
				return;
			}
			break;

		case R.id.LinearLayout_Add:

			// The same save as the next-page case, but the screen stays open and the form is
			// cleared for another entry.
			if (((mEdittext_registration.getText().toString().trim().length() > 0)) || ((mEdittext_name.getText().toString().trim().length() > 0)) || ((mEdittext_address.getText().toString().trim().length() > 0)) || ((mEdittext_telephone.getText().toString().trim().length() > 0))) {

				if (mEditFlag.equalsIgnoreCase("true")) {
					RoadSideDB.deleteVehicleDataOnEdit(meditId, meditName, meditAddress, meditPhoneno, meditRegNo, mTimeMilliSec);
					RoadSideDB.deletePassengerDataOnEdit(meditId, meditRegNo, mTimeMilliSec);
					mEditFlag = "false";
				} else {
					getTimeInMilliSec();
				}

				mDriver_name = mEdittext_name.getText().toString();
				mAddress = mEdittext_address.getText().toString();
				mPhone_no = mEdittext_telephone.getText().toString();
				mVehical_no = mEdittext_registration.getText().toString();

				RoadSideDB.saveDataInVehical(mid, mDriver_name, mAddress, mPhone_no, mVehical_no, mTimeMilliSec);

				if (mEditText_passenger_name1.getText().toString().trim().length() > 0) {
					String Gender = null, Position = null;
					if (getGender(mCheckedTextView_gender_male1, mCheckedTextView_gender_female1) == 0) {
						Gender = "Male";
					} else {
						Gender = "Female";
					}
					if (getPosition(mCheckedTextView_front1, mCheckedTextView_rear1) == 0) {
						Position = "Front";
					} else {
						Position = "Rear";
					}
					RoadSideDB.saveDataInPassenger(mid, mVehical_no, Position, Gender, mEditText_passenger_name1.getText().toString().trim(), "1", mTimeMilliSec);
				}
				if (mEditText_passenger_name2.getText().toString().trim().length() > 0) {
					String Gender = null, Position = null;
					if (getGender(mCheckedTextView_gender_male2, mCheckedTextView_gender_female2) == 0) {
						Gender = "Male";
					} else {
						Gender = "Female";
					}
					if (getPosition(mCheckedTextView_front2, mCheckedTextView_rear2) == 0) {
						Position = "Front";
					} else {
						Position = "Rear";
					}
					RoadSideDB.saveDataInPassenger(mid, mVehical_no, Position, Gender, mEditText_passenger_name2.getText().toString().trim(), "2", mTimeMilliSec);
				}
				if (mEditText_passenger_name3.getText().toString().trim().length() > 0) {
					String Gender = null, Position = null;
					if (getGender(mCheckedTextView_gender_male3, mCheckedTextView_gender_female3) == 0) {
						Gender = "Male";
					} else {
						Gender = "Female";
					}
					if (getPosition(mCheckedTextView_front3, mCheckedTextView_rear3) == 0) {
						Position = "Front";
					} else {
						Position = "Rear";
					}
					RoadSideDB.saveDataInPassenger(mid, mVehical_no, Position, Gender, mEditText_passenger_name3.getText().toString().trim(), "3", mTimeMilliSec);
				}
				if (mEditText_passenger_name4.getText().toString().trim().length() > 0) {
					String Gender = null, Position = null;
					if (getGender(mCheckedTextView_gender_male4, mCheckedTextView_gender_female4) == 0) {
						Gender = "Male";
					} else {
						Gender = "Female";
					}
					if (getPosition(mCheckedTextView_front4, mCheckedTextView_rear4) == 0) {
						Position = "Front";
					} else {
						Position = "Rear";
					}
					RoadSideDB.saveDataInPassenger(mid, mVehical_no, Position, Gender, mEditText_passenger_name4.getText().toString().trim(), "4", mTimeMilliSec);
				}
				if (mEditText_passenger_name5.getText().toString().trim().length() > 0) {
					String Gender = null, Position = null;
					if (getGender(mCheckedTextView_gender_male5, mCheckedTextView_gender_female5) == 0) {
						Gender = "Male";
					} else {
						Gender = "Female";
					}
					if (getPosition(mCheckedTextView_front5, mCheckedTextView_rear5) == 0) {
						Position = "Front";
					} else {
						Position = "Rear";
					}
					RoadSideDB.saveDataInPassenger(mid, mVehical_no, Position, Gender, mEditText_passenger_name5.getText().toString().trim(), "5", mTimeMilliSec);
				}
			}

			// The form is cleared only when getAllvehicals returns at least one row for mid. If
			// nothing was saved and nothing is stored, the typed values stay on screen.
			vahicleArray = RoadSideDB.getAllvehicals(mid);

			if (vahicleArray.size() > 0) {
	
				int size = vahicleArray.size();
				
				for (int i = 0; i < size; i++) {
					String Fulldata = vahicleArray.get(i);

					// Vehicle rows are "~"-separated: id, name, address, phone, registration,
					// date. These values are parsed but not shown.
					String id = common.getMeNthParamInString(Fulldata, "~", 1).trim();
					String Name = common.getMeNthParamInString(Fulldata, "~", 2).trim();
					String Address = common.getMeNthParamInString(Fulldata, "~", 3).trim();
					String Phone = common.getMeNthParamInString(Fulldata, "~", 4).trim();
					String RegNo = common.getMeNthParamInString(Fulldata, "~", 5).trim();
					String Date = common.getMeNthParamInString(Fulldata, "~", 6).trim();

					// Clears all driver and passenger text so the next entry starts empty.
					mEdittext_name.setText("");
					mEdittext_address.setText("");
					mEdittext_telephone.setText("");
					mEdittext_registration.setText("");

					mEditText_passenger_name1.setText("");
					mEditText_passenger_name2.setText("");
					mEditText_passenger_name3.setText("");
					mEditText_passenger_name4.setText("");
					mEditText_passenger_name5.setText("");
					
					// Hides slots 2 to 5 and then calls setTheAddButtonVisibility, which shows the
					// add button again because slot 5 is now hidden.
					mLinearLayout_Passenger2.setVisibility(View.GONE);
					mLinearLayout_Passenger3.setVisibility(View.GONE);
					mLinearLayout_Passenger4.setVisibility(View.GONE);
					mLinearLayout_Passenger5.setVisibility(View.GONE);
					setTheAddButtonVisibility();

					mScrollView_MainScroll.scrollTo(0, 0);

					vahicleArray = RoadSideDB.getAllvehicals(mid);

					// Resets every slot to male and front, the defaults a fresh form shows.
					setCheckedState(mCheckedTextView_gender_male1, true);
					setCheckedState(mCheckedTextView_gender_female1, false);

					setCheckedState(mCheckedTextView_front1, true);
					setCheckedState(mCheckedTextView_rear1, false);

					setCheckedState(mCheckedTextView_gender_male2, true);
					setCheckedState(mCheckedTextView_gender_female2, false);

					setCheckedState(mCheckedTextView_front2, true);
					setCheckedState(mCheckedTextView_rear2, false);

					setCheckedState(mCheckedTextView_gender_male3, true);
					setCheckedState(mCheckedTextView_gender_female3, false);

					setCheckedState(mCheckedTextView_front3, true);
					setCheckedState(mCheckedTextView_rear3, false);

					setCheckedState(mCheckedTextView_gender_male4, true);
					setCheckedState(mCheckedTextView_gender_female4, false);

					setCheckedState(mCheckedTextView_front4, true);
					setCheckedState(mCheckedTextView_rear4, false);

					setCheckedState(mCheckedTextView_gender_male5, true);
					setCheckedState(mCheckedTextView_gender_female5, false);

					setCheckedState(mCheckedTextView_front5, true);
					setCheckedState(mCheckedTextView_rear5, false);

					// the form is cleared once, so only the first record is visited
					break;
				}

			}

			// Runs after every Add click, saved or not. Passenger 1 goes back to male even when
			// the form was not cleared; its position toggle is left as it is.
			mGender1 = 0;
			setCheckedState(mCheckedTextView_gender_male1, true);
			setCheckedState(mCheckedTextView_gender_female1, false);
			break;
		}
	}

	/**
	 * Does nothing for a null view. Otherwise it sets the state first and then the colour, so the
	 * colour always matches the new state.
	 */
	private void setCheckedState(CheckedTextView ct, boolean ischeck) {
		if (ct != null) {
			ct.setChecked(ischeck);
			setCheckedColor(ct);
		}
	}

	/**
	 * Checked views get white text and unchecked views get black text, so the colour shows which
	 * option of a pair is chosen.
	 */
	private void setCheckedColor(CheckedTextView ct) {
		if (ct != null) {
			if (ct.isChecked()) {
				ct.setTextColor(Color.WHITE);
			} else {
				ct.setTextColor(Color.BLACK);
			}
		}
	}

	/**
	 * Only the male view's state decides the result; the female view is used only in the null
	 * check. Male checked gives 0 ("Male"); male unchecked gives 1 ("Female"), even if female is
	 * unchecked too. If either view is null, the result is 0.
	 */
	private int getGender(CheckedTextView male, CheckedTextView female) {
		int gender = 0;
		if (male != null && female != null) {
			if (male.isChecked()) {
				gender = 0;
			} else {
				gender = 1;
			}
		}
		return gender;
	}

	/**
	 * Same rule as getGender: front checked gives 0 ("Front"), otherwise 1 ("Rear"). The rear view
	 * only takes part in the null check, and a null view gives 0.
	 */
	private int getPosition(CheckedTextView front, CheckedTextView rear) {
		int position = 0;
		if (front != null && rear != null) {
			if (front.isChecked()) {
				position = 0;
			} else {
				position = 1;
			}
		}
		return position;
	}

	/**
	 * Clears the text of a non-null field. It is used to empty the passenger names before a loaded
	 * record is shown.
	 */
	private void resetEdittxt(EditText et) {
		if (et != null) {
			et.setText("");
		}
	}

	private void resetCheckview(CheckedTextView ct, boolean type) {
		if (ct == null && type) {
			ct.setChecked(type);
		}
	}
}
