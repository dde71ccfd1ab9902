/*
 * Lists the vehicles stored under one id, each with its driver details and the passengers stored
 * for it, and hands control back to the calling screen with a result. onCreate reads the caller's
 * extras, finds the views, wires the click handlers, and then builds every row in code inside one
 * container, from "~"-separated rows the database returns. Back (hardware or on-screen) returns
 * RESULT_FIRST_USER with a TAG string built from the incoming extras. A vehicle's edit icon
 * returns the same code with that vehicle's own fields and the flag "true". The add control
 * returns RESULT_OK, and the next-page button opens WitnessActivity with the same id while keeping
 * this screen open beneath it.
 */
package com.talvarex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvarex.com.talvarex.DB.DBClass;
import com.talvarex.com.talvarex.util.common;

import java.util.ArrayList;

/*************************************************************** 
 * This class shows the added vehicles with their driver and passenger details.
 ***************************************************************/
public class AddVehicleActivity extends Activity implements View.OnClickListener {
	/**
	 * Views found in init(). mLinearLayout_DynamicLay is the container that
	 * ShowDynamicDataOnScreen fills. The back layout and the add layout are the on-screen controls
	 * handled in onClick.
	 */
	private LinearLayout mLinearLayout_Add, mLinearLayout_DynamicLay, mLinearLayout_back;
	private ScrollView mScrollView_MainScroll;
	private Button mButton_Nextpage;
	private TextView txNoDetailFound;
	private ImageView mImageview_back;
	// database
	private DBClass RoadSideDB;
	private Integer mTelephoneno;
	/**
	 * The "" defaults do not survive onCreate, because getStringExtra returns null for an absent
	 * key. A missing extra therefore shows up as the text "null" at its position in the TAG
	 * strings built by onBackPressed and onClick.
	 */
	private String mid = "", mPhoneNo = "", mName = "", mRegNo = "", mAddress = "", mFlag = "", mTimeSec = "";

	/**
	 * Array
	 */
	private ArrayList<String> vahicleArray = new ArrayList<String>();
	/**
	 * Reassigned for every vehicle in ShowDynamicDataOnScreen, so after the loop it holds only the
	 * last vehicle's passengers.
	 */
	private ArrayList<String> passengerArray = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps below must run in this order. init() has to find the views before
		// setOnClickListener() attaches handlers to them and before ShowDynamicDataOnScreen() adds
		// rows to the container. RoadSideDB has to be set before the rows are queried.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addvehicle);
		RoadSideDB = DBClass.getDBAdapterInstance(this);

		/**
		 * get data from previous screen
		 */
		Intent intent = getIntent();
		// These seven extras are kept only so they can be sent back, in a fixed order, inside the
		// TAG string when the user leaves by back.
		mid = intent.getStringExtra("id");
		mPhoneNo = intent.getStringExtra("phoneno");
		mName = intent.getStringExtra("name");
		mRegNo = intent.getStringExtra("regno");
		mAddress = intent.getStringExtra("address");
		mFlag = intent.getStringExtra("flag");
		mTimeSec = intent.getStringExtra("time");

		/**
		 * call init() method
		 */
		init();
		/**
		 * SetOnClickListener() method
		 */
		setOnClickListener();
		// show details on screen
		ShowDynamicDataOnScreen();
	}

	// onBackPressed
	@Override
	public void onBackPressed() {
		// The TAG order is id, name, phone, reg no, address, flag, time. This matches the tag
		// built on each edit icon, so the caller can split both the same way. With id 7, name N,
		// phone P, reg R, address A, flag F and time T, the tag is "7~N~P~R~A~F~T".
		String Tag = mid + "~" + mName + "~" + mPhoneNo + "~" + mRegNo + "~" + mAddress + "~" + mFlag + "~" + mTimeSec;
		// The launching intent is reused as the result. The caller therefore gets back its own
		// original extras together with the added TAG.
		Intent intent = getIntent();
		intent.putExtra("TAG", Tag);
		// RESULT_FIRST_USER serves both back and edit, so the caller tells them apart only by the
		// flag field inside TAG: the edit icon always sends "true", back sends whatever flag came
		// in.
		setResult(RESULT_FIRST_USER, intent);
		finish();

	}

	/**
	 * init() method Defined all id's here
	 */
	private void init() {
		// findViewById returns null for a missing id instead of throwing, so only a failed cast
		// reaches this catch. The exception is printed, and the fields after the failing one stay
		// null.
		try {
			mButton_Nextpage = (Button) findViewById(R.id.Button_nextpage);
			mLinearLayout_back = (LinearLayout) findViewById(R.id.LinearLayout_back);// back
			mLinearLayout_Add = (LinearLayout) findViewById(R.id.LinearLayout_Add);
			mLinearLayout_DynamicLay = (LinearLayout) findViewById(R.id.LinearLayout_DynamicLay);
			mScrollView_MainScroll = (ScrollView) findViewById(R.id.ScrollView_MainScroll);
			txNoDetailFound = (TextView) findViewById(R.id.txNoDetailFound);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to show details on screen
	 */
	private void ShowDynamicDataOnScreen() {
		// Each vehicle row holds, at positions 1 to 6: id, driver name, address, phone, reg no and
		// date. The calls below pull them out in that order.
		vahicleArray = RoadSideDB.getAllvehicals(mid);
		// Rows are only ever appended. Nothing removes earlier children, so calling this method a
		// second time would show every vehicle twice.
		if (vahicleArray.size() > 0) {
			txNoDetailFound.setVisibility(View.GONE);
			mLinearLayout_DynamicLay.setVisibility(View.VISIBLE);
			for (int i = 0; i < vahicleArray.size(); i++) {
				String Fulldata = vahicleArray.get(i);
				String id = common.getMeNthParamInString(Fulldata, "~", 1).trim();
				String driverName = common.getMeNthParamInString(Fulldata, "~", 2).trim();
				String address = common.getMeNthParamInString(Fulldata, "~", 3).trim();
				String phone_no = common.getMeNthParamInString(Fulldata, "~", 4).trim();
				String regNo = common.getMeNthParamInString(Fulldata, "~", 5).trim();
				String mdate = common.getMeNthParamInString(Fulldata, "~", 6).trim();
				// Fields are passed in a different order than they are stored (phone before reg
				// no, address after it), matching the parameter list of driverDetaildynamicView.
				// The 1-based index i + 1 becomes the "Vehicle n" heading.
				driverDetaildynamicView(id, driverName, phone_no, regNo, address, i + 1, mdate);

				// Passengers are looked up by the vehicle's id, reg no and date, not by the
				// activity's id. A vehicle with no matching rows gets its driver block and nothing
				// else.
				passengerArray = RoadSideDB.getAllPassengers(id, regNo, mdate);
				if (passengerArray.size() > 0) {
					for (int j = 0; j < passengerArray.size(); j++) {
						String PassengerData = passengerArray.get(j);

						// Passenger rows use positions 1 accident id, 2 vehicle reg no, 3 position,
						// 4 gender, 5 name. Only name, gender and position are shown.
						String accident_id = common.getMeNthParamInString(PassengerData, "~", 1).trim();
						String vehicle_no = common.getMeNthParamInString(PassengerData, "~", 2).trim();
						String Position = common.getMeNthParamInString(PassengerData, "~", 3).trim();
						String gender = common.getMeNthParamInString(PassengerData, "~", 4).trim();
						String name = common.getMeNthParamInString(PassengerData, "~", 5).trim();

						// j + 1 starts again at 1 for every vehicle, so each vehicle gets its own
						// "Passenger Details" heading above its first passenger.
						passengerDetailsDynamicView(name, gender, Position, j + 1);
					}
				}
			}
		}
		// This is the complement of the size() > 0 branch above. With no vehicles, the placeholder
		// text replaces the container.
		if (vahicleArray.size() == 0) {
			txNoDetailFound.setVisibility(View.VISIBLE);
			mLinearLayout_DynamicLay.setVisibility(View.GONE);
		}
	}

	/**
	 * passengerDetails dynamic view
	 * 
	 * @param name
	 * @param Gender
	 * @param Position
	 * @param itemNo
	 */
	@SuppressWarnings("deprecation")
	private void passengerDetailsDynamicView(String name, String Gender, String Position, int itemNo) {

		// Builds one passenger row and appends it to the container right after the blocks already
		// there. Because ShowDynamicDataOnScreen calls this after driverDetaildynamicView, a
		// vehicle's passengers sit under its driver block.
		LinearLayout PassengerMainLayOUT = new LinearLayout(AddVehicleActivity.this);// main layout
		LinearLayout.LayoutParams PassengerMainLayOUTtparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		PassengerMainLayOUT.setLayoutParams(PassengerMainLayOUTtparams);
		PassengerMainLayOUT.setGravity(Gravity.CENTER);
		// The same grey as the driver details block, so a vehicle's driver and passenger sections
		// read as one panel.
		PassengerMainLayOUT.setBackgroundColor(Color.parseColor("#EDEDED"));
		PassengerMainLayOUT.setOrientation(LinearLayout.VERTICAL);

		TextView tvheading1 = new TextView(AddVehicleActivity.this);// heading1
		LinearLayout.LayoutParams tvheading1params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvheading1.setPadding(30, 0, 0, 0);
		tvheading1.setTypeface(null, Typeface.BOLD);
		tvheading1.setText("Passenger Details");
		tvheading1.setTextColor(Color.BLACK);
		tvheading1.setTextSize(16);
		tvheading1.setGravity(Gravity.LEFT);
		tvheading1.setLayoutParams(tvheading1params);
		// heading only above the first passenger
		if (itemNo == 1) {
			PassengerMainLayOUT.addView(tvheading1);
		}

		LinearLayout PassengerLay = new LinearLayout(AddVehicleActivity.this);
		LinearLayout.LayoutParams PassengerLayparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only the first passenger gets a 20 px top gap, separating it from its heading. Later
		// rows stack with no top margin.
		if (itemNo == 1) {
			PassengerLayparams.setMargins(15, 20, 0, 5);
		} else {
			PassengerLayparams.setMargins(15, 0, 0, 5);
		}
		// The children use width 0 with weights 1.1, 1 and 0.9. These add up to this weightSum of
		// 3, so name, gender and position split the row about 37%, 33% and 30%.
		PassengerLay.setWeightSum(3f);
		PassengerLay.setLayoutParams(PassengerLayparams);
		PassengerLay.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		PassengerLay.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout passLay = new LinearLayout(AddVehicleActivity.this);
		LinearLayout.LayoutParams passLayparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
				1.1f);
		passLay.setLayoutParams(passLayparams);
		passLay.setGravity(Gravity.TOP | Gravity.LEFT);
		passLay.setOrientation(LinearLayout.HORIZONTAL);

		// Each of the three cells is an icon followed by its text. The name, gender and position
		// cells use the user, gender and car drawables.
		ImageView imUser = new ImageView(AddVehicleActivity.this);
		LinearLayout.LayoutParams imUserparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imUserparams.setMargins(0, 0, 0, 0);
		imUser.setScaleType(ScaleType.FIT_XY);
		imUser.setBackgroundResource(R.drawable.user);
		imUser.setPadding(12, 12, 12, 0);
		imUser.setLayoutParams(imUserparams);

		TextView tvName = new TextView(AddVehicleActivity.this);
		LinearLayout.LayoutParams tvNameparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvName.setText(name);
		tvName.setTextColor(Color.BLACK);
		tvName.setPadding(10, 5, 15, 0);
		tvName.setTextSize(15);
		tvName.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tvName.setLayoutParams(tvNameparams);

		passLay.addView(imUser);
		passLay.addView(tvName);

		LinearLayout genLay = new LinearLayout(AddVehicleActivity.this);
		LinearLayout.LayoutParams genLayparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
				1f);
		genLay.setLayoutParams(genLayparams);
		genLay.setGravity(Gravity.TOP | Gravity.LEFT);
		genLay.setOrientation(LinearLayout.HORIZONTAL);

		ImageView imGender = new ImageView(AddVehicleActivity.this);
		LinearLayout.LayoutParams imGenderparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imGender.setScaleType(ScaleType.FIT_XY);
		imGender.setBackgroundResource(R.drawable.gender);
		imGender.setLayoutParams(imGenderparams);

		TextView tvGender = new TextView(AddVehicleActivity.this);
		LinearLayout.LayoutParams tvGenderparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvGender.setText(Gender);
		tvGender.setTextColor(Color.BLACK);
		tvGender.setPadding(0, 5, 15, 0);
		tvGender.setTextSize(15);
		tvGender.setGravity(Gravity.TOP | Gravity.LEFT);
		tvGender.setLayoutParams(tvGenderparams);

		genLay.addView(imGender);
		genLay.addView(tvGender);

		LinearLayout PositionLay = new LinearLayout(AddVehicleActivity.this);// position
		LinearLayout.LayoutParams PositionLayparams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
		PositionLay.setLayoutParams(PositionLayparams);
		PositionLay.setGravity(Gravity.TOP | Gravity.LEFT);
		PositionLay.setOrientation(LinearLayout.HORIZONTAL);

		ImageView imPosition = new ImageView(AddVehicleActivity.this);
		LinearLayout.LayoutParams imPositionparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imPositionparams.setMargins(0, 0, 0, 0);
		imPosition.setScaleType(ScaleType.FIT_XY);
		imPosition.setBackgroundResource(R.drawable.car_icon);
		imPosition.setPadding(12, 12, 12, 12);
		imPosition.setLayoutParams(imPositionparams);

		TextView tvPosition = new TextView(AddVehicleActivity.this);
		LinearLayout.LayoutParams tvPositionparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvPosition.setText(Position);
		tvPosition.setTextColor(Color.BLACK);
		tvPosition.setPadding(5, 5, 15, 0);
		tvPosition.setTextSize(15);
		tvPosition.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		tvPosition.setLayoutParams(tvPositionparams);

		PositionLay.addView(imPosition);
		PositionLay.addView(tvPosition);

		PassengerLay.addView(passLay);
		PassengerLay.addView(genLay);
		PassengerLay.addView(PositionLay);

		PassengerMainLayOUT.addView(PassengerLay);

		// The row is added to the shared container, not to any driver block. Its position depends
		// only on the order of calls.
		mLinearLayout_DynamicLay.addView(PassengerMainLayOUT);

	}

	/**
	 * This is driver dynamically information view
	 */
	@SuppressWarnings("deprecation")
	private void driverDetaildynamicView(String id, String name, String Phoneno, String RegNo, String Address,
			int VehicleNo, final String date) {

		// Builds one vehicle's coloured header and its driver details block. Both are appended to
		// the container, header first.
		LinearLayout FirstMainLayOUT = new LinearLayout(AddVehicleActivity.this);// vehicle heading
		LinearLayout.LayoutParams FirstMainLayoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		FirstMainLayoutparams.setMargins(0, 40, 0, 0);
		// The heading at weight 1.8 and the edit cell at weight 0.2 fill this sum of 2, giving the
		// edit icon a tenth of the header's width.
		FirstMainLayOUT.setWeightSum(2f);
		FirstMainLayOUT.setLayoutParams(FirstMainLayoutparams);
		FirstMainLayOUT.setGravity(Gravity.CENTER);
		FirstMainLayOUT.setBackgroundResource(R.drawable.accordian_head);
		FirstMainLayOUT.setOrientation(LinearLayout.HORIZONTAL);

		TextView tvheading = new TextView(AddVehicleActivity.this);// heading
		LinearLayout.LayoutParams tvheadingparams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.8f);
		tvheadingparams.setMargins(0, 20, 20, 20);
		tvheading.setText("Vehicle " + VehicleNo);
		tvheading.setTypeface(null, Typeface.BOLD);
		tvheading.setTextColor(Color.WHITE);
		tvheading.setPadding(35, 0, 0, 0);
		tvheading.setTextSize(16);
		tvheading.setGravity(Gravity.LEFT);
		tvheading.setLayoutParams(tvheadingparams);

		// The whole cell, not just the icon inside it, is what responds to taps.
		LinearLayout imageLay = new LinearLayout(AddVehicleActivity.this);// edit button
		LinearLayout.LayoutParams imageLayparams = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f);
		imageLayparams.setMargins(0, 15, 20, 15);
		imageLay.setLayoutParams(imageLayparams);
		imageLay.setGravity(Gravity.CENTER);
		imageLay.setOrientation(LinearLayout.VERTICAL);
		// The tag uses the same seven-field order as onBackPressed, with the flag fixed to "true"
		// and the vehicle's date in the time position. For example, id 3, name N, phone P, reg R,
		// address A and date D give "3~N~P~R~A~true~D".
		imageLay.setTag(id + "~" + name + "~" + Phoneno + "~" + RegNo
				+ "~" + Address + "~" + "true" + "~" + date);
		// setOnclickListener
		imageLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each edit cell reads its own tag, so one shared handler shape serves every
				// vehicle without capturing loop variables.
				String Tag = v.getTag().toString().trim();
				Intent intent = getIntent();
				intent.putExtra("TAG", Tag);
				// The result code is the same as back; only the flag field in TAG distinguishes an
				// edit from a back press.
				setResult(RESULT_FIRST_USER, intent);
				finish();
			}
		});

		ImageView imEdit = new ImageView(AddVehicleActivity.this);
		LinearLayout.LayoutParams imEditparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imEdit.setScaleType(ScaleType.FIT_XY);
		imEdit.setBackgroundResource(R.drawable.edit_icon);
		imEdit.setLayoutParams(imEditparams);

		LinearLayout OtherDetailLay = new LinearLayout(AddVehicleActivity.this);
		LinearLayout.LayoutParams OtherDetailparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		OtherDetailLay.setBackgroundColor(Color.parseColor("#EDEDED"));
		OtherDetailLay.setLayoutParams(OtherDetailparams);
		OtherDetailLay.setGravity(Gravity.CENTER);
		OtherDetailLay.setOrientation(LinearLayout.VERTICAL);

		TextView tvheading1 = new TextView(AddVehicleActivity.this);// heading1
		LinearLayout.LayoutParams tvheading1params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tvheading1params.setMargins(0, 20, 0, 10);
		tvheading1.setPadding(30, 0, 0, 0);
		tvheading1.setTypeface(null, Typeface.BOLD);
		tvheading1.setText("Driver Details");
		tvheading1.setTextColor(Color.BLACK);
		tvheading1.setTextSize(16);
		tvheading1.setGravity(Gravity.LEFT);
		tvheading1.setLayoutParams(tvheading1params);
		OtherDetailLay.addView(tvheading1);

		LinearLayout nameMainLay = new LinearLayout(AddVehicleActivity.this);// name Mainlay
		LinearLayout.LayoutParams nameMainLayyparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		nameMainLayyparams.setMargins(15, 20, 0, 0);
		// The name cell at weight 1.1 and the phone cell at weight 0.9 add up to this sum of 2.
		nameMainLay.setWeightSum(2f);
		nameMainLay.setLayoutParams(nameMainLayyparams);
		nameMainLay.setGravity(Gravity.TOP | Gravity.LEFT);
		nameMainLay.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout nameLay = new LinearLayout(AddVehicleActivity.this);// name Lay
		LinearLayout.LayoutParams nameLayparams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.1f);
		nameLay.setLayoutParams(nameLayparams);
		nameLay.setGravity(Gravity.LEFT);
		nameLay.setOrientation(LinearLayout.HORIZONTAL);

		ImageView imUser = new ImageView(AddVehicleActivity.this);
		LinearLayout.LayoutParams imUserparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imUserparams.setMargins(0, 0, 0, 0);
		imUser.setScaleType(ScaleType.FIT_XY);
		imUser.setBackgroundResource(R.drawable.user);
		imUser.setPadding(12, 12, 12, 12);
		imUser.setLayoutParams(imUserparams);

		TextView tvUser = new TextView(AddVehicleActivity.this);
		LinearLayout.LayoutParams tvUserparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvUser.setText(name);
		tvUser.setTextColor(Color.BLACK);
		tvUser.setPadding(10, 5, 15, 0);
		tvUser.setTextSize(15);
		tvUser.setGravity(Gravity.LEFT);
		tvUser.setLayoutParams(tvUserparams);

		nameLay.addView(imUser);
		nameLay.addView(tvUser);

		LinearLayout phoneLay = new LinearLayout(AddVehicleActivity.this);// phoneLay
		LinearLayout.LayoutParams phoneLayparams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
		phoneLay.setLayoutParams(phoneLayparams);
		phoneLay.setGravity(Gravity.TOP | Gravity.LEFT);
		phoneLay.setOrientation(LinearLayout.HORIZONTAL);

		ImageView imPhone = new ImageView(AddVehicleActivity.this);
		LinearLayout.LayoutParams imPhoneparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imPhoneparams.setMargins(0, 0, 0, 0);
		imPhone.setScaleType(ScaleType.FIT_XY);
		imPhone.setBackgroundResource(R.drawable.phone_icon);
		imPhone.setPadding(0, 12, 12, 12);
		imPhone.setLayoutParams(imPhoneparams);

		TextView tvPhone = new TextView(AddVehicleActivity.this);
		LinearLayout.LayoutParams tvPhoneparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvPhone.setText(Phoneno);
		tvPhone.setTextColor(Color.BLACK);
		tvPhone.setPadding(9, 5, 15, 0);
		tvPhone.setTextSize(15);
		tvPhone.setGravity(Gravity.TOP | Gravity.LEFT);
		tvPhone.setLayoutParams(tvPhoneparams);

		phoneLay.addView(imPhone);
		phoneLay.addView(tvPhone);

		nameMainLay.addView(nameLay);
		nameMainLay.addView(phoneLay);

		LinearLayout regMainLay = new LinearLayout(AddVehicleActivity.this);// regMainLay
		LinearLayout.LayoutParams regMainLayparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		regMainLayparams.setMargins(0, 10, 0, 0);
		regMainLay.setWeightSum(2f);
		regMainLay.setLayoutParams(regMainLayparams);
		regMainLay.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		regMainLay.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout regNoLay = new LinearLayout(AddVehicleActivity.this);// regNo Lay
		// Reg no takes 1.15 and address takes 0.85 of regMainLay's weightSum of 2. Inside, the
		// label at 1.1 and the value at 0.9 fill regNoLay's own sum of 2.
		LinearLayout.LayoutParams regNoLayparams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.15f);
		regNoLay.setWeightSum(2f);
		regNoLay.setLayoutParams(regNoLayparams);
		regNoLay.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		regNoLay.setOrientation(LinearLayout.HORIZONTAL);

		TextView tvRegNoHeading = new TextView(AddVehicleActivity.this);// RegNoHeading
		LinearLayout.LayoutParams tvRegNoHeadingparams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.1f);
		tvRegNoHeading.setPadding(30, 0, 0, 0);
		tvRegNoHeading.setText("Reg.No. -");
		tvRegNoHeading.setTextColor(Color.BLACK);
		tvRegNoHeading.setTypeface(null, Typeface.BOLD);
		tvRegNoHeading.setTextSize(15);
		tvRegNoHeading.setGravity(Gravity.LEFT);
		tvRegNoHeading.setLayoutParams(tvRegNoHeadingparams);

		TextView tvRegNo = new TextView(AddVehicleActivity.this);// RegNo
		LinearLayout.LayoutParams tvRegNoparams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.9f);
		tvRegNo.setText(RegNo);
		tvRegNo.setPadding(0, 0, 0, 0);
		tvRegNo.setTextColor(Color.parseColor("#04015C"));
		tvRegNo.setTextSize(15);
		tvRegNo.setGravity(Gravity.LEFT);
		tvRegNo.setLayoutParams(tvRegNoparams);

		regNoLay.addView(tvRegNoHeading);
		regNoLay.addView(tvRegNo);

		LinearLayout AddressLay = new LinearLayout(AddVehicleActivity.this);// AddressLay
		LinearLayout.LayoutParams AddressLayparams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.85f);
		AddressLay.setLayoutParams(AddressLayparams);
		AddressLay.setGravity(Gravity.TOP | Gravity.LEFT);
		AddressLay.setOrientation(LinearLayout.HORIZONTAL);

		ImageView imAddress = new ImageView(AddVehicleActivity.this);
		LinearLayout.LayoutParams imAddressparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imAddress.setScaleType(ScaleType.FIT_XY);
		imAddress.setBackgroundResource(R.drawable.adrres_icon);
		imAddress.setPadding(12, 12, 12, 12);
		imAddress.setLayoutParams(imAddressparams);

		TextView tvAddress = new TextView(AddVehicleActivity.this);
		LinearLayout.LayoutParams tvAddressparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tvAddress.setText(Address);
		tvAddress.setTextColor(Color.BLACK);
		tvAddress.setPadding(10, 5, 15, 0);
		tvAddress.setTextSize(15);
		tvAddress.setGravity(Gravity.TOP | Gravity.LEFT);
		tvAddress.setLayoutParams(tvAddressparams);

		AddressLay.addView(imAddress);
		AddressLay.addView(tvAddress);

		regMainLay.addView(regNoLay);
		regMainLay.addView(AddressLay);

		// border
		LinearLayout borderLay = new LinearLayout(AddVehicleActivity.this);
		// A 1 px high line in the reg-no colour closes the driver block and separates it from the
		// passenger rows that follow.
		LinearLayout.LayoutParams borderLayparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		borderLayparams.setMargins(30, 30, 30, 10);
		borderLay.setLayoutParams(borderLayparams);
		borderLay.setBackgroundColor(Color.parseColor("#04015C"));

		// The edit icon is attached only here, after the tag and listener were set on its parent
		// cell.
		imageLay.addView(imEdit);

		FirstMainLayOUT.addView(tvheading);
		FirstMainLayOUT.addView(imageLay);

		OtherDetailLay.addView(nameMainLay);
		OtherDetailLay.addView(regMainLay);
		OtherDetailLay.addView(borderLay);

		// The header and details are added one after the other, so for each vehicle they always
		// appear together and in this order.
		mLinearLayout_DynamicLay.addView(FirstMainLayOUT);
		mLinearLayout_DynamicLay.addView(OtherDetailLay);
	}

	/**
	 * setOnClickListener method
	 */
	private void setOnClickListener() {
		try {
			// If init() failed partway, one of these fields may be null. The exception is printed
			// here, and the handlers after it are not attached.
			mButton_Nextpage.setOnClickListener(this);
			mLinearLayout_back.setOnClickListener(this);
			mLinearLayout_Add.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * OnClick listener
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button_nextpage:
			// The id is forwarded so the next screen works on the same record. finish() is not
			// called, so back from there returns here.
			Intent intent = new Intent(AddVehicleActivity.this, WitnessActivity.class);
			intent.putExtra("id", mid);
			startActivity(intent);

			break;
		case R.id.LinearLayout_Add:
			// RESULT_OK carries no TAG, unlike back and edit, which return RESULT_FIRST_USER.
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		case R.id.LinearLayout_back:
			// Duplicates the TAG built in onBackPressed. Both must keep the same field order,
			// because the caller cannot tell them apart.
			String Tag = mid + "~" + mName + "~" + mPhoneNo + "~" + mRegNo + "~" + mAddress + "~" + mFlag + "~"
					+ mTimeSec;
			Intent intent2 = getIntent();
			intent2.putExtra("TAG", Tag);
			setResult(RESULT_FIRST_USER, intent2);
			finish();
			break;
		default:
			break;
		}
	}
}
