/*
 * Lists the saved reports and lets the user start a new one, reopen one or delete one. onCreate
 * gets the shared DBClass instance, finds the views and wires the listeners. onResume rereads
 * every saved report into mSavedList and rebuilds the list adapter from it. The tap and long-press
 * handlers look up a report by row position in mSavedList, so that list and the adapter rows must
 * always be built together, in the same order. A tap opens EmailSaveLaterActivity with the
 * report's id and saveforLater set to "yes". A confirmed long press deletes the report and then
 * rebuilds the list.
 */
package com.talvarex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.talvarex.com.talvarex.DB.DBClass;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Launcher screen: starts a new report, and lists the saved reports; a tap reopens one in
 * EmailSaveLaterActivity, a long press deletes it after a confirmation.
 */
public class HomeScreenActivity extends Activity implements View.OnClickListener {
	private DBClass RoadSideDB;
	private Button mButton_newreport;
	private ListView mListView_saved;
	/**
	 * Starts empty so the listeners index a valid list before the first onResume fills it.
	 */
	private ArrayList<ListModel> mSavedList = new ArrayList<ListModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_screen);
		RoadSideDB = DBClass.getDBAdapterInstance(this);
		init();
		setOnClickListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showSavedReports();
	}

	private void init() {
		try {
			mButton_newreport = (Button) findViewById(R.id.Button_newreport);
			mListView_saved = (ListView) findViewById(R.id.ListView_saved);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setOnClickListener() {
		try {
			mButton_newreport.setOnClickListener(this);
			mListView_saved.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(HomeScreenActivity.this, EmailSaveLaterActivity.class);
					// The row position indexes mSavedList directly, which works because
					// showSavedReports builds one adapter row per model, in list order.
					intent.putExtra("id", mSavedList.get(position).getmID());
					intent.putExtra("saveforLater", "yes");
					startActivity(intent);
				}
			});
			mListView_saved.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					buildAlertMessageDeleteReport(mSavedList.get(position).getmID());
					// Returning true consumes the long press, so the tap handler does not also
					// open the report.
					return true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button_newreport:
			startActivity(new Intent(HomeScreenActivity.this, StepFollowActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Shows reg no, address, date and time of every saved report.
	 */
	private void showSavedReports() {
		// Replaces the whole list with a fresh database read; with no saved reports the adapter
		// gets no rows and the list shows empty.
		mSavedList = RoadSideDB.getAccidentSavedClaimData();
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (ListModel model : mSavedList) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("reg_no", model.getRegNo());
			row.put("address", model.getAddress());
			// Date and time are joined with two spaces, for example "05 Mar 2026  10:00 AM".
			row.put("date_time", model.getDate() + "  " + model.getTime());
			rows.add(row);
		}
		// The key array and the view-id array pair up by index: reg_no goes to Textview_regno, and
		// so on.
		mListView_saved.setAdapter(new SimpleAdapter(this, rows, R.layout.row_saved_report,
				new String[] { "reg_no", "address", "date_time" },
				new int[] { R.id.Textview_regno, R.id.Textview_address, R.id.Textview_datetime }));
	}

	private void buildAlertMessageDeleteReport(final String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Please Confirm");
		// Not cancelable, so the dialog closes only through Yes or No.
		builder.setMessage("Are you sure you want to Delete this report?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Deleting and then reloading keeps mSavedList and the adapter rows
						// aligned for the next tap or long press.
						RoadSideDB.deleteDataInSavedInfo(id);
						showSavedReports();
						dialog.cancel();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.create().show();
	}
}
