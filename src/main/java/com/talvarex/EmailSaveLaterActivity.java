/*
 * Builds an accident report for the record whose id arrives in the launching intent, and lets the
 * user email it, return to the home screen or open a web page. On an email click,
 * attachDataForEmail reads the accident, eye witness, photo, vehicle and passenger rows from
 * DBClass and joins them into one HTML string kept in emailFinal_data. While doing so it passes
 * each stored base64 image to saveImage, which writes it as a JPEG on external storage and adds
 * the file Uri to urisList. onClick then puts both into an ACTION_SEND_MULTIPLE intent, so
 * attachDataForEmail must finish before that intent is built.
 */
package com.talvarex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talvarex.com.talvarex.DB.DBClass;
import com.talvarex.com.talvarex.util.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A single onClick serves all four clickable views and switches on the view id.
 */
public class EmailSaveLaterActivity extends Activity implements
		View.OnClickListener {
	private Button mButton_Email, mButton_SaveLater, mButton_website;
	private LinearLayout mLinearLayout_back, mLinearLayout_saveforlater;
	/**
	 * Record id from the "id" extra; every database query in attachDataForEmail is keyed on it.
	 */
	private String mid = "";
	private DBClass RoadSide;
	//declaring up here
		private String emailFinal_data="";
		private List<String> listImage64 = null;
		private List<File> listFilename = null;
		/**
		 * File Uris of the images written by saveImage, created there on first use and cleared at
		 * each email click so that attachments from earlier clicks are not sent again.
		 */
		ArrayList<Uri> urisList = null;
		//For checking availability of image of any individual
		boolean boolMyPhoto = false;
		boolean boolOtherPhoto = false;
		int i=0;
		//creating folder name
		private String projectname="TalvaRex";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email_save_later);

		RoadSide = DBClass.getDBAdapterInstance(this);
		Intent in = getIntent();
		mid = in.getStringExtra("id");
		// The save-for-later row is hidden only when this extra equals "yes" in any letter case; a
		// missing or different value leaves it visible.
		String SaveforLaterVisibility = in.getStringExtra("saveforLater");
		// init must run before the visibility check and setOnClickListener, because both use the
		// views it looks up.
		init();
		if (SaveforLaterVisibility != null
				&& SaveforLaterVisibility.equalsIgnoreCase("yes")) {
			mLinearLayout_saveforlater.setVisibility(View.GONE);
		} 
        setOnClickListener();
	}

	private void init() {
		// Any exception is printed and swallowed, so a missing view leaves its field null.
		try {
			mButton_Email = (Button) findViewById(R.id.Button_email);
			mButton_SaveLater = (Button) findViewById(R.id.Button_savelater);
			mButton_website = (Button) findViewById(R.id.Button_website);
			mLinearLayout_back = (LinearLayout) findViewById(R.id.LinearLayout_back);
			mLinearLayout_saveforlater = (LinearLayout) findViewById(R.id.LinearLayout_saveforlater);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is used to read the accident data from the database and
	 * compile it into a single HTML string, saving the images as attachments.
	 */
	private void attachDataForEmail() {
		String Vehicle = "";
		String Passenger = "";

		// The accident row comes back as one "~"-separated string, and fields 1 to 7 are read from
		// it in turn.
		String AccidentData = RoadSide.getAccidentTabledata(mid);
		String RegNo = common.getMeNthParamInString(AccidentData, "~", 1);
		String address = common.getMeNthParamInString(AccidentData, "~", 2);
		String date = common.getMeNthParamInString(AccidentData, "~", 3);
		String Time = common.getMeNthParamInString(AccidentData, "~", 4);
		String lat = common.getMeNthParamInString(AccidentData, "~", 5);
		String lon = common.getMeNthParamInString(AccidentData, "~", 6);
		String mapBase64 = common.getMeNthParamInString(AccidentData, "~", 7);
		
		// "null", "**" and the empty string all mean no value here, and the same markers are
		// checked for the other fields below; the map is saved first, so it is the first
		// attachment.
		if(!mapBase64.equalsIgnoreCase("null")&&!mapBase64.equalsIgnoreCase("**")&&!mapBase64.equalsIgnoreCase("")){
			saveImage(mapBase64, "Map_Catured.jpg");
		}
		if (address.contains("Unnamed Rd")) {
			// Removes the road label wherever it stands; the address text around it remains.
			address = address.replace("Unnamed Rd", "");
		}

		ArrayList<String> eyeWitnessArray = RoadSide.getEyeWitnessTabledata(mid);
		String eyeWitness = "<br><b>Details of Eye witnesses:- </b>" ;
		int witnesscount=0;
		if (eyeWitnessArray.size() > 0) {
			for (int k = 0; k < eyeWitnessArray.size(); k++) {
				// The count goes up for every record, even one that is skipped below, so if record
				// 1 is all blank and record 2 has a name, the block is headed "Eye witnesses 2".
				witnesscount++;
				String EyeWitnessData = eyeWitnessArray.get(k);
				String witnessName = common.getMeNthParamInString(EyeWitnessData, "~", 1);
				String witnessAddress = common.getMeNthParamInString(EyeWitnessData, "~", 2);
				String witnessPhone = common.getMeNthParamInString(EyeWitnessData, "~", 3);
				

				if (witnessName.equalsIgnoreCase("**") || witnessName.equalsIgnoreCase("")) {
					witnessName = "N/A";
				}
				if (witnessAddress.equalsIgnoreCase("**") || witnessAddress.equalsIgnoreCase("")) {
					witnessAddress = "N/A";
				}
				if (witnessPhone.equalsIgnoreCase("**") || witnessPhone.equalsIgnoreCase("")) {
					witnessPhone = "N/A";
				}
				// A witness block is added if at least one of the three fields holds a real value.
				if(!witnessName.equalsIgnoreCase("N/A")||!witnessAddress.equalsIgnoreCase("N/A")
						||!witnessPhone.equalsIgnoreCase("N/A")){
					eyeWitness+="<br><br><b>Eye witnesses "+witnesscount+" Details</b><br>"
						+ "Witness "+witnesscount+" Name: " +witnessName 
							+ "<br>Witness "+witnesscount+" Address: " +witnessAddress 
									+ "<br>Witness "+witnesscount+" Phone No.: " +witnessPhone+"<br>";
				}
			}
		} else {
			eyeWitness+="<br>No Eye Witness Detail";
		}
		if(eyeWitness.trim().length()<=0){
			eyeWitnessArray.clear();
		}
			
			//initializing list;
			if (listImage64 == null) {
				listImage64 = new ArrayList<String>();
			} else {
				// clearing list of image for current use
				listImage64.clear();
			}
			//adding images to list
			ArrayList<String> MyPhotoArray = RoadSide.getImageTabledata(mid,"0");//0 for my photo
			String Userreg_no = "";
			String YourImages = "<br><b>Photos of Damage to your vehicle, Scene of Accident,Your Reg Number  "
					+ " </b><br>";
			
			if (MyPhotoArray.size() > 0) {
				
				// List.remove(Object) drops only the first entry equal to "null~".
				if (MyPhotoArray.contains("null~")) {

					MyPhotoArray.remove("null~");
				}

			}
			if (MyPhotoArray.size() > 0) {
				for (int l = 0; l < MyPhotoArray.size(); l++) {
					// Each entry holds base64 image data in field 1 and a registration number in
					// field 2; files are named by index, such as image_MY0.jpg, image_MY1.jpg.
					String name = "image_MY" + l + ".jpg";
					String PhotoData = MyPhotoArray.get(l);
					String imageBase64 = common.getMeNthParamInString(PhotoData, "~", 1).trim();
					Log.e("", " ImageName " + MyPhotoArray.size());
					
					if(!imageBase64.equalsIgnoreCase("null")){
						boolMyPhoto = true;
						saveImage(imageBase64, name);
					}else{
						if(!boolMyPhoto){
							// This notice is added only while no earlier entry in the group had an
							// image.
							YourImages += "<br>No Photo attached.<br>";
						}
					}
					// Overwritten on every pass, so the registration number of the last entry is
					// the one reported.
					Userreg_no = common.getMeNthParamInString(PhotoData, "~", 2).trim();
				}
				// With a registration number it is appended; without one, the text "No Reg Number"
				// is added if a photo was saved, and otherwise the whole section, heading
				// included, is dropped.
				if (!Userreg_no.equalsIgnoreCase("**") && !Userreg_no.equalsIgnoreCase("")) {
					YourImages += "<br>Your Reg Number: <br>" + Userreg_no + "";
				} else{
					if(boolMyPhoto){
						YourImages +="<br>No Reg Number <br>";
					} else {
						YourImages="";
					}
				}
			} else {
				YourImages="";
			}

			// Getting Image for other vehicle
			if (listImage64 == null) {
				listImage64 = new ArrayList<String>();
			} else {
				// clearing list
				listImage64.clear();
			}
			// Getting Image for other vehicle
			ArrayList<String> OtherPhotoArray = RoadSide.getImageTabledata(mid,"1");//1 for other photo
			String OtherUserreg_no = "";
			String OtherImages = "<br><b>Photos of 3rd Party Vehicle(s), Property Damage and Reg Numbers  "
					+ " </b><br>";
			if (OtherPhotoArray.size() > 0) {
				
				if (OtherPhotoArray.contains("null~")) {
					OtherPhotoArray.remove("null~");
				}

			}
			if (OtherPhotoArray.size() > 0) {
				for (int l = 0; l < OtherPhotoArray.size(); l++) {
					// Third-party entries follow the same layout and rules as the user's own
					// photos, with files named image_Other0.jpg and so on.
					String name = "image_Other" + l + ".jpg";
					String PhotoData = OtherPhotoArray.get(l);
					String imageBase64 = common.getMeNthParamInString(PhotoData, "~", 1).trim();
					Log.e("", " ImageName " + OtherPhotoArray.size());
					
					if(!imageBase64.equalsIgnoreCase("null")){
						boolOtherPhoto =true;
						saveImage(imageBase64, name);
					}else{
						if(!boolOtherPhoto){
							OtherImages += "<br>No Photo attached.<br>";
						}
					}
					OtherUserreg_no = common.getMeNthParamInString(PhotoData, "~", 2).trim();
				}
				// As with the user's photos, the section disappears when there is neither a
				// registration number nor any saved image.
				if (!OtherUserreg_no.equalsIgnoreCase("**") && !OtherUserreg_no.equalsIgnoreCase("")) {
					OtherImages += "<br>3rd Party Reg Numbers : <br>" + OtherUserreg_no
							+ "";
				} else {
					if(boolOtherPhoto){
						OtherImages +="<br>No Reg Number <br>";
					} else {
						OtherImages="";
					}
				}
			} else {
				OtherImages = "";
			}

			ArrayList<String> vehicleArray = RoadSide.getVehicalsTableData(mid);
			int VehicleNo = 0;
			if (vehicleArray.size() > 0) {
				for (int i = 0; i < vehicleArray.size(); i++) {
					String Fulldata = vehicleArray.get(i);
					// Each vehicle record gives driver name, address, phone, registration number
					// and a date; only empty strings become "N/A" here, and "**" is printed as it
					// is.
					String driverName = common.getMeNthParamInString(Fulldata, "~", 1);
					String Driveraddress = common.getMeNthParamInString(Fulldata, "~", 2);
					String phoneNo = common.getMeNthParamInString(Fulldata, "~", 3);
					String DriverRegNo = common.getMeNthParamInString(Fulldata, "~", 4);
					String Date = common.getMeNthParamInString(Fulldata, "~", 5);
					String PassengerData = "";
					VehicleNo = VehicleNo + 1;
					if (driverName.equals("")) {
						driverName = "N/A";
					}
					if (Driveraddress.equals("")) {

						Driveraddress = "N/A";
					}
					if (phoneNo.equals("")) {

						phoneNo = "N/A";
					}
					if (DriverRegNo.equals("")) {

						DriverRegNo = "N/A";
					}
					Vehicle += "<br><br><b>Vehicle " + VehicleNo
							+ "</b><br>Driver Name: " + driverName
							+ "<br>Driver Address: " + Driveraddress
							+ "<br>Driver Phone No. : " + phoneNo
							+ "<br>Driver Reg. No. : " + DriverRegNo + "<br>";

					// The vehicle's date field is the key used to fetch that vehicle's passengers,
					// so passengers are grouped under the vehicle they share a date with.
					ArrayList<String> passengerArray = RoadSide.getPassengerTableData(mid, Date);
					Passenger += "<br><br><b>Vehicle " + VehicleNo
							+ " Passengers</b>";
					// Passenger numbering restarts at 1 for each vehicle.
					int passengercount=0;
					if (passengerArray.size() > 0) {
						for (int j = 0; j < passengerArray.size(); j++) {
							PassengerData = passengerArray.get(j);
							passengercount++;
							// Passenger records give position, gender and name in fields 1 to 3,
							// printed without any blank-value substitution.
							String position = common.getMeNthParamInString(PassengerData,
									"~", 1);
							String gender = common.getMeNthParamInString(PassengerData, "~", 2);
							String name = common.getMeNthParamInString(PassengerData, "~", 3);

							Passenger += "<br>Passenger "+passengercount+" Name: " + name 
									+ "<br>Passenger "+passengercount+" Gender: " + gender 
									+ "<br>Passenger "+passengercount+" Position: "+ position + "<br>";
						}

					} else {
						Passenger += "<br> No Passenger's Detail";
					}

				}
			} else {
				// With no vehicles both strings are empty, which drops the vehicle and passenger
				// section below.
				Vehicle = "";
				Passenger = "";
			}

			String yourRegNo = "<b>You're Reg. No.:-</b><br><br>" + RegNo + "<br>";
			String Location = "<br><b>Location both Address and coordinates:-</b><br><br>Location : <br>"
					+ address + "<br> Latitude : " + lat + "<br>Longitude: " + lon + "<br>";

			String date_time = "<br><b>Date and time:-</b><br><br>Date : " + date
					+ "<br>Time : " + Time + "<br>";
			String strVehiclePassanger="";
			if (!Passenger.equals("")||!Vehicle.equals("")) {
				
				strVehiclePassanger="<br><b>Other Driver(s) Details Vehicle 1 plus other vehicle's:-</b>" + Vehicle 
							+"<br><b>All Passenger Details:-</b>" + Passenger;
			}
			// Sections are joined in a fixed order: registration, location, date and time,
			// vehicles and passengers, witnesses, then the two photo groups.
			emailFinal_data=yourRegNo + Location + date_time + strVehiclePassanger 
					+ eyeWitness + YourImages + OtherImages;
	}

	private void setOnClickListener() {
		try {
			mButton_Email.setOnClickListener(this);
			mButton_SaveLater.setOnClickListener(this);
			mButton_website.setOnClickListener(this);
			mLinearLayout_back.setOnClickListener(this);
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_email_save_later, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LinearLayout_back:
			onBackPressed();
			break;
		case R.id.Button_email:
			// Cleared before rebuilding, because saveImage only ever appends.
			if (urisList!=null){
				urisList.clear();
			}
			try {
				//preparing email body and attachments
		        attachDataForEmail();
						// Created after attachDataForEmail so that the body text and urisList
						// reflect the current database rows.
						Intent emailIntent = new Intent(
								android.content.Intent.ACTION_SEND_MULTIPLE);
						emailIntent.setType("text/plain");
						
						// Attachments are added only when at least one image file was written.
						if (urisList!=null&&urisList.size()>0){
							emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, urisList);
						}
						
						// The recipient list holds one empty address, so the user enters the
						// recipient in the mail app.
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
								new String[] { "" });
						emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
								"My Accident Info");
						// Html.fromHtml turns the <br> and <b> tags into line breaks and bold
						// styled text for the mail app.
						emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailFinal_data));
						startActivity(Intent.createChooser(emailIntent, "Send mail..."));
					
				
			} catch (Exception e) {
				// Any failure while building the report is printed, and no chooser is shown.
				e.printStackTrace();
			}
			break;
		case R.id.Button_savelater:
			Intent i = new Intent(EmailSaveLaterActivity.this,
					HomeScreenActivity.class);
			// With CLEAR_TOP an existing HomeScreenActivity in the task is brought forward and the
			// activities above it are finished.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			break;
		case R.id.Button_website:
			// Connectivity is checked first; without it a toast is shown instead of opening the
			// browser.
			if (common.isInternetOn(EmailSaveLaterActivity.this)) {
				Intent in = new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.contact-company.example/contact-us-2/"));
				startActivity(in);
			} else {
				Toast.makeText(EmailSaveLaterActivity.this, "Internet Not available",
						Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}
	/**decodes the base64 image, stores it as JPEG in the project folder
	 * and adds its uri to the email attachments
	 * @param base64
	 */
	public String saveImage(String base64, String filename){
		// Returns the written file's path, or the string "null" when an IOException occurs.
		if(urisList==null){
			urisList =new ArrayList<Uri>();
		}
		// The image is decoded to a Bitmap and then compressed again as JPEG at quality 70, so the
		// file holds re-encoded data, not the original bytes.
		byte[] decodedBytes = Base64.decode(base64, Base64.DEFAULT);
		Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
		Log.e("", "save image method is called="+decodedBitmap);
		Log.e("", "file name after download "+filename);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	      decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes);
	      Log.e("", "bitmap is created");
	      
			FileOutputStream fo = null;
			try {
			    // Files go into a fixed TalvaRex folder on external storage, so each run
			    // overwrites images that have the same names.
			    File sdCard = new File(Environment.getExternalStorageDirectory()
			    		+File.separator+projectname);
			    // mkdirs also creates any missing parent folders.
			    if(!sdCard.exists()){
			    	sdCard.mkdirs();
			    }
			    File f = new File(sdCard,filename);
			    // Deleting and recreating the file means it starts empty before the new bytes are
			    // written.
			    if (f.exists()) {
			    	f.delete();
			    }
			    f.createNewFile();
			    
			    // The Uri is added before the bytes are written.
			    urisList.add(Uri.fromFile(f));
			    fo = new FileOutputStream(f);
				fo.write(bytes.toByteArray());
				fo.flush();
				fo.close();
			    return f.exists()?f.getPath():"null";
			} catch (IOException e) {
			    e.printStackTrace();
			    return "null";
			}
	      
	}
	
	
}
