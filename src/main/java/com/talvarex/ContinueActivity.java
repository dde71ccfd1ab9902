package com.talvarex;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The step after your photos: the same screen and rules as AttachPhotoActivity for the photos of
 * the third party's vehicle(s) and property damage, saved as photo flag "1", then opens
 * EmailSaveLaterActivity with the id.
 */
public class ContinueActivity extends AttachPhotoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mPhotoFlag = "1";
		mNextScreen = EmailSaveLaterActivity.class;
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.Textview_heading)).setText(R.string.third_party_photos);
	}
}
