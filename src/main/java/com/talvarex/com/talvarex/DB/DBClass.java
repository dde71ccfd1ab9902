/*
 * Stores accident reports in SQLite, using a prebuilt database file that is copied from the app
 * assets into the app's databases directory whenever that file cannot be opened. Each data method
 * follows the same pattern: openDataBase opens a read-write connection into the shared db field,
 * one parameterised statement or query runs, and close shuts both that connection and the helper's
 * own. Rows in the accident, vehical, passenger, eye_witness and photos tables are selected by an
 * id column. Save methods use insert-or-replace, and queries return rows as "~"-joined strings or
 * as ListModel objects. Callers can share one instance through getDBAdapterInstance.
 */
package com.talvarex.com.talvarex.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.talvarex.ListModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBClass extends SQLiteOpenHelper {
	/**
	 * Static and rewritten by every constructor call, so all instances and the static
	 * checkDataBase use the path set by the most recent construction.
	 */
	private static String DB_PATH = "";
	private static final String DB_NAME = "RoadSideDB";
	private SQLiteDatabase db;
	private final Context myContext;


	String reportDate1 = "";
	int mYearD = -1;
	int mMonthD = -1;
	int mDayD = -1;
	/**
	 * Scratch holder that getAccidentSavedClaimData points at each new row object in turn.
	 */
	ListModel obj = null;
	/**
	 * Single shared instance created lazily by getDBAdapterInstance.
	 */
	private static DBClass mDBConnection;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DBClass(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
		// From API 17 the data directory comes from ApplicationInfo; older releases build the
		// conventional /data/data/<package>/databases/ path by hand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			DB_PATH = myContext.getApplicationInfo().dataDir + "/databases/";
		} else {
			DB_PATH = "/data/data/" + myContext.getPackageName() + "/databases/";
		}

		// The path must be set before this call, because checkDataBase and copyDataBase both read
		// DB_PATH.
		try {
			checkOrCreateDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ensures a usable database file exists before any query runs. It is called once from the
	 * constructor.
	 */
	public void checkOrCreateDataBase() throws IOException {
		// Existence is tested by actually opening the file read-write, so an unreadable or corrupt
		// file counts as missing and gets overwritten from assets.
		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are going to be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			try {

				// copyDataBase catches its own exceptions, so a failed copy is only printed there
				// and never reaches this catch.
				copyDataBase();

			} catch (IOException e) {

				e.printStackTrace();

			}
		}
	}

	/**
	 * Copies the live database file byte for byte to the external storage root under the same
	 * name. An existing backup there is overwritten.
	 */
	private void copyDataBaseOut() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = new FileInputStream(DB_PATH + DB_NAME);
		// Path to the backup on external storage
		File sd = Environment.getExternalStorageDirectory();

		String outFileName = sd.getAbsolutePath() + "/" + DB_NAME;

		// Open the backup file as the output stream

		File file = new File(outFileName);
		if (!file.exists()) {
			file.createNewFile();
		}

		OutputStream myOutput = new FileOutputStream(file);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, and the loop also stops on a 0-byte read. Each write
		// copies only the length bytes actually read.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application. @return true if it exists, false if it
	 * doesn't
	 */
	public static boolean checkDataBase() {
		// Stays null when the open throws SQLiteException, which is how a missing file is
		// reported.
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (SQLiteException e) {
			e.printStackTrace();

		}
		// The probe connection is closed straight away; only the true/false result is kept.
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {
		try {
			// Open your local db as the input stream
			InputStream myInput = myContext.getAssets().open(DB_NAME);

			// Path to the just created empty db
			String outFileName = DB_PATH + DB_NAME;

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so that concurrent first calls cannot build two helpers. Only the first
	 * caller's Context is kept; later contexts are ignored.
	 */
	public static synchronized DBClass getDBAdapterInstance(Context context) {
		if (mDBConnection == null) {
			mDBConnection = new DBClass(context);
		}
		return mDBConnection;
	}

	@Override
	public void close() {
		// Closes the direct connection opened by openDataBase and then lets SQLiteOpenHelper close
		// its own connection, if it has one.
		if (db != null)
			db.close();
		super.close();
	}

	/**
	 * Same flow as checkOrCreateDataBase, except that an IOException escaping the copy is turned
	 * into an Error.
	 */
	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();

		if (dbExist) {
			Log.i("datbase exists", "db exists");

		} else {

			// By calling this method and empty database will be created into
			// the default system path
			// of your application so we are going to be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			try {

				copyDataBase();

			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Left empty because the schema arrives with the copied asset file. Version 1 is passed to the
	 * helper, so onUpgrade is not reached unless that number changes.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Opens a separate connection by file path rather than through the helper. On failure the
	 * exception is printed and db keeps whatever value it held before.
	 */
	public void openDataBase() throws SQLException {
		try {
			String myPath = DB_PATH + DB_NAME;
			db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveDataInAccident(String mLocation, String mId, String mDate, String mTime, String mReg_no, String Lat,
			String Long, String location_Image) {

		// Every write method opens its own connection and closes it again, so no connection stays
		// open between calls.
		this.openDataBase();

		try {

			  // insert or replace deletes any existing row that conflicts on a unique or primary
			  // key of the table before inserting. Each value is trimmed first, so a null argument
			  // throws NullPointerException inside the try and is logged as "data not saved".
			  db.execSQL("insert or replace into accident(id,reg_no,location," + "date,time,lat,long,location_image) " +
			  "values(?,?,?,?,?,?,?,?)", new Object[] { mId.trim(), mReg_no.trim(), mLocation.trim(), mDate.trim(), mTime.trim(), Lat.trim(), Long.trim(), location_Image.trim() });
			 
			Log.e("Databse>>>>", "data saved");
		} catch (Exception e) {
			Log.e("Databse>>>>", "data not saved");
			e.printStackTrace();
			this.close();
		}
		// Reached after both success and failure, so the connection is always released before
		// returning.
		this.close();

	}

	public void saveDataInVehical(String mId, String mDriver_name, String mAddress, String mPhone_no, String mReg_no, String Date) {

		this.openDataBase();

		try {

			  // Arguments are bound as parameters, so quotes or other SQL characters in names or
			  // addresses are stored literally.
			  db.execSQL("insert or replace into vehical(id,driver_name,address," + "phone_no,reg_no,date) " +
					  "values(?,?,?,?,?,?)", new Object[] { mId.trim(), mDriver_name.trim(), mAddress.trim(), mPhone_no.trim(), mReg_no.trim(), Date.trim() });
			 
			Log.e("Databse>>>>", "data saved");
		} catch (Exception e) {
			Log.e("Databse>>>>", "data not saved");
			e.printStackTrace();
			this.close();
		}
		this.close();

	}
	
	public void saveDataInPassenger(String mId, String mVehical_no, String mPosition, String mGender, String mName, String flag, String TimeStamp) {

		this.openDataBase();

		try {

			  db.execSQL("insert or replace into passenger(id,vehical_no,position," + "gender,name,flag,date) " +
					  "values(?,?,?,?,?,?,?)", new Object[] { mId.trim(), mVehical_no.trim(), mPosition.trim(), mGender.trim(), mName.trim(), flag.trim(), TimeStamp.trim() });
			 
			Log.e("Databse>>>>", "data saved");
		} catch (Exception e) {
			Log.e("Databse>>>>", "data not saved");
			e.printStackTrace();
			this.close();
		}
		this.close();

	}
	
	public void deleteVehicleDataOnEdit(String mId, String mDriver_name, String mAddress, String mPhone_no, String mReg_no, String date) {

		this.openDataBase();
		
		try {
			// All six columns must match the trimmed values, so only the exact stored vehicle row
			// is removed.
			db.execSQL("delete from vehical where id=? and driver_name=? and address=? and phone_no=? and reg_no=? and date=?",
					new Object[] { mId.trim(), mDriver_name.trim(), mAddress.trim(), mPhone_no.trim(), mReg_no.trim(), date.trim() });
			
			Log.e("Databse>>>>", "data saved");
		} catch (Exception e) {
			Log.e("Databse>>>>", "data not saved");
			e.printStackTrace();
			this.close();
		}
		this.close();

	}
	
	public void deletePassengerDataOnEdit(String mId, String mReg_no, String date) {

		this.openDataBase();
		
		try {
			// Passenger rows are matched by the vehical_no column, which this method fills from
			// its mReg_no argument.
			db.execSQL("delete from passenger where id=? and vehical_no=? and date=?", new Object[] { mId.trim(), mReg_no.trim(), date.trim() });
			Log.e("Databse>>>>", "data saved");
		} catch (Exception e) {
			Log.e("Databse>>>>", "data not saved");
			e.printStackTrace();
			this.close();
		}
		this.close();

	}

	public void deleteDataInEye_witness(String id) {

		this.openDataBase();

		try {

			String delete_query = "delete from eye_witness where id=?";
			db.execSQL(delete_query, new Object[] { id.trim() });

			Log.e("Databse>>>>", "data saved");
		} catch (Exception e) {
			Log.e("Databse>>>>", "data not saved");
			e.printStackTrace();
			this.close();
		}
		this.close();

	}

	public void deletePassangerTable() {

		this.openDataBase();

		try {

			// Has no WHERE clause, so every passenger row for every id is removed.
			String delete_query = "delete from passenger";
			db.execSQL(delete_query);

			Log.e("Databse>>>>", "data saved");
		} catch (Exception e) {
			Log.e("Databse>>>>", "data not saved");
			e.printStackTrace();
			this.close();
		}
		this.close();

	}

	public void saveDataInEye_witness(String mId, String mName, String mAddress, String mTelephone) {

		this.openDataBase();

		try {

			  db.execSQL("insert or replace into eye_witness(id,name,address," + "telephone) " +
			 "values(?,?,?,?)", new Object[] { mId.trim(), mName.trim(), mAddress.trim(), mTelephone.trim() });

			Log.e("Databse>>>>", "data saved");
		} catch (Exception e) {
			Log.e("Databse>>>>", "data not saved");
			e.printStackTrace();
			this.close();
		}
		this.close();

	}

	public void saveDataInPhotos(String mId, String mFlag, String mImage, String mReg_no) {

		this.openDataBase();

		try {

			  db.execSQL("insert or replace into photos(id,flag,image," + "reg_no) " +
					  "values(?,?,?,?)", new Object[] { mId.trim(), mFlag.trim(), mImage.trim(), mReg_no.trim() });
			

			Log.e("Databse>>>>", "data saved");
		} catch (Exception e) {
			Log.e("Databse>>>>", "data not saved");
			e.printStackTrace();
			this.close();
		}
		this.close();

	}

	/**
	 * Returns the first six columns of each vehicle row for the id, joined as "c0~c1~c2~c3~c4~c5".
	 * A SQL NULL column is written as the text "null" by string concatenation. An empty list means
	 * no rows or a failed query.
	 */
	public ArrayList<String> getAllvehicals(String mid) {
		this.openDataBase();
		ArrayList<String> arr = new ArrayList<String>();
		String query = "";
		try {

			query = "select * from vehical where id=? order by date";
			Cursor c = db.rawQuery(query, new String[] { mid.trim() });
			if (c.moveToFirst()) {
				do {
					Log.e("Databse>>>>", c.getString(5)+"<--getAllvehicals --- "+c.getString(1)); 
					arr.add(c.getString(0)+ "~" +c.getString(1) + "~"+c.getString(2) + "~"+c.getString(3)+ "~"+c.getString(4)+"~"+c.getString(5));

				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e) {

			e.printStackTrace();
		}
		this.close();
		return arr;

	}

	public ArrayList<String> getAllPassengers(String mid, String RegNo, String Date) {
		this.openDataBase();
		ArrayList<String> arr = new ArrayList<String>();
		String query = "";
		try {

			// Rows come back sorted by the flag column; each result string holds columns 0 through
			// 4.
			query = "select * from passenger where id=? and vehical_no=? and date=? order by flag";
			Cursor c = db.rawQuery(query, new String[] { mid.trim(), RegNo.trim(), Date.trim() });
			int count = 0;
			if (c.moveToFirst()) {
				do {
					Log.e("Databse>>>>" + count, c.getString(1)+"<--getAllPassengers --- "+c.getString(4)); 
					arr.add(c.getString(0)+ "~" +c.getString(1) + "~"+c.getString(2) + "~"+c.getString(3)+ "~"+c.getString(4));
					count++;
				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e) {

			e.printStackTrace();
		}
		this.close();
		return arr;

	}
	
	public ArrayList<String> getAllPassengers(String mid) {
		this.openDataBase();
		ArrayList<String> arr = new ArrayList<String>();
		String query = "";
		try {

			// Unlike the three-argument overload, this query applies no ORDER BY, so row order is
			// whatever SQLite returns.
			query = "select * from passenger where id=?";
			Cursor c = db.rawQuery(query, new String[] { mid.trim() });
			int count = 0;
			if (c.moveToFirst()) {
				do {
					Log.e("Databse>>>>" + count, c.getString(1)+"<--getAllPassengers --- "+c.getString(4)); 
					arr.add(c.getString(0)+ "~" +c.getString(1) + "~"+c.getString(2) + "~"+c.getString(3)+ "~"+c.getString(4));
					count++;
				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e) {

			e.printStackTrace();
		}
		this.close();
		return arr;

	}

	public String getAccidentId(String id) {
		this.openDataBase();
		String accidentId = "";
		try {

			String query = "select * from accident where id=?";

			Cursor c = db.rawQuery(query, new String[] { id.trim() });
			// The loop keeps overwriting, so when several rows share the id, column 0 of the last
			// row is returned. An empty string means no match or an error.
			if (c.moveToFirst()) {
				do {
					accidentId = c.getString(0);
				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e) {

			e.printStackTrace();
		}
		this.close();
		return accidentId;

	}


	public String getAccidentTabledata(String id) {
		this.openDataBase();
		String query = "";
		String data = "";
		try {

		
			query = "select * from accident where id=?";
			Cursor c = db.rawQuery(query, new String[] { id.trim() });
			if (c.moveToFirst()) {
				do {
					// Skips column 0 and joins columns 1 to 7 with "~". As with getAccidentId,
					// only the last matching row survives.
					data =c.getString(1)+"~"+c.getString(2)+"~"+c.getString(3)+"~"+c.getString(4)+"~"+c.getString(5)+"~"+c.getString(6)+"~"+c.getString(7);
				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}
		this.close();
		return data;

	}
	
	public ArrayList<String> getEyeWitnessTabledata(String mid) {
		this.openDataBase();
		ArrayList<String> arr = new ArrayList<String>();
		String query = "";
		try {

		
			query = "select * from eye_witness where id=?";
			Cursor c = db.rawQuery(query, new String[] { mid.trim() });
			int count = 0;
			if (c.moveToFirst()) {
				do {
					Log.e("", c.getString(1)+ "-- > Eye witneess table "+count);
					// Returns columns 1 to 3 (name, address, telephone by insert order) and leaves
					// out the id.
					arr.add(c.getString(1)+"~"+c.getString(2)+"~"+c.getString(3));
					count++;
				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}
		this.close();
		return arr;

	}

	public ArrayList<String> getImageTabledata(String mid, String Flag) {
		this.openDataBase();
		ArrayList<String> arr = new ArrayList<String>();
		String query = "";
		try {

		
			query = "select * from photos where id=? and flag=?";
			Cursor c = db.rawQuery(query, new String[] { mid.trim(), Flag.trim() });
			if (c.moveToFirst()) {
				do {
					// Skips rows whose column 3 holds the literal text "null" in any letter case.
					// A real SQL NULL makes getString return null, which throws here and ends the
					// loop, so only the rows gathered so far are returned.
					if(!c.getString(3).equalsIgnoreCase("null"))
						arr.add(c.getString(2)+"~"+c.getString(3));
				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}
		this.close();
		return arr;

	}
	
	public void deleteFromImageTabledata(String mid, String mFlag) {
		
		this.openDataBase();

		try {

			String delete_query = "delete from photos where id=? and flag=?";
			// Runs the same statement as deletePhotoInData.
			db.execSQL(delete_query, new Object[] { mid.trim(), mFlag.trim() });
			
			Log.e("Databse>>>>", "data deleted");
		} catch (Exception e) {
			Log.e("Databse>>>>", "data not deleted");
			e.printStackTrace();
			this.close();
		}
		this.close();

	}

	public ArrayList<String> getVehicalsTableData(String mid) {
		this.openDataBase();
		ArrayList<String> arr = new ArrayList<String>();
		String query = "";
		try {

		
			query = "select * from vehical where id=? order by date";
			Cursor c = db.rawQuery(query, new String[] { mid.trim() });
			if (c.moveToFirst()) {
				do {
					// Same rows and order as getAllvehicals but without column 0, giving
					// "c1~c2~c3~c4~c5".
					arr.add(c.getString(1)+"~"+c.getString(2)+"~"+c.getString(3)+"~"+c.getString(4)+"~"+c.getString(5));
				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}
		this.close();
		return arr;

	}
	
	public ArrayList<String> getPassengerTableData(String mid, String Date) {
		this.openDataBase();
		ArrayList<String> arr = new ArrayList<String>();
		String query = "";
		try {

		
			query = "select * from passenger where id=? and date=? order by flag";
			Cursor c = db.rawQuery(query, new String[] { mid.trim(), Date.trim() });
			if (c.moveToFirst()) {
				do {
					// Only columns 2 to 4 are kept; by saveDataInPassenger's insert order those
					// are position, gender and name.
					arr.add(c.getString(2)+"~"+c.getString(3)+"~"+c.getString(4));
				} while (c.moveToNext());
			}
			c.close();

		} catch (Exception e) {

			e.printStackTrace();

		}
		this.close();
		return arr;

	}

	/**
	 * Builds one ListModel per accident row, with id, registration, a cleaned address, date and
	 * time.
	 */
	public ArrayList<ListModel> getAccidentSavedClaimData() {
		this.openDataBase();
		ArrayList<ListModel> savedClaimList = new ArrayList<ListModel>();
		
		try {
			String selectQuery = "SELECT  * FROM  accident";

				// Reads through the helper's writable connection rather than db; close at the end
				// shuts both connections.
				Cursor c = this.getWritableDatabase().rawQuery(selectQuery, null);
				if (c.moveToFirst()) {
					do {
						

						obj = new ListModel();
						obj.setmID(c.getString(0));
						obj.setRegNo(c.getString(1));
						
						String location = c.getString(2);
						// A location without "Unnamed Rd" is stored only trimmed. A null location
						// throws here and stops the loop, and the rows read so far are still
						// returned.
						if(location.contains("Unnamed Rd"))
						{
							if(location.contains("Address:"))
							{
								// Adding 8 skips the 8-character "Address:" label that was found
								// last. For example "Near bridge Address: Unnamed Rd , Town" gives
								// the cropped text " Unnamed Rd , Town".
								String cropped = location.substring(location.lastIndexOf("Address:") + 8 );
								// Removes the "Unnamed Rd" label wherever it stands. In the
								// example above that leaves " , Town" before the trim.
								String address = cropped.replace("Unnamed Rd", "");
								obj.setAddress(address.trim());
								Log.e("", "Addresss  "+cropped);
							}
							else
							{
								// With no "Address:" label, the road label is removed from the
								// stored location and the rest is trimmed.
								String address = location.replace("Unnamed Rd", "");
								obj.setAddress(address.trim());
								Log.e("", "Addresss  "+address);
							}
						}
						else
						{
							obj.setAddress(location.trim());
						}
						
						obj.setDate(c.getString(3));
						obj.setTime(c.getString(4));
						savedClaimList.add(obj);
					} while (c.moveToNext());
				}
				c.close();
			
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		
		this.close();
		return savedClaimList;
	}

	public void deleteDataInSavedInfo(String id) {

		this.openDataBase();

		try {

			// Removes only accident rows; rows with the same id in the other tables are left as
			// they are.
			String delete_query = "delete from accident where id=?";
			db.execSQL(delete_query, new Object[] { id.trim() });

			Log.e("Databse>>>>", "data saved");
		} catch (Exception e) {
			Log.e("Databse>>>>", "data not saved");
			e.printStackTrace();
			this.close();
		}
		this.close();

	}
	
	
	
	public void deletePhotoInData(String mid, String mFlag) {

		this.openDataBase();

		try {

			String delete_query = "delete from photos where id=? and flag=?";
			db.execSQL(delete_query, new Object[] { mid.trim(), mFlag.trim() });

			Log.e("Databse>>>>", "data saved");
		} catch (Exception e) {
			Log.e("Databse>>>>", "data not saved");
			e.printStackTrace();
			this.close();
		}
		this.close();

	}

}
