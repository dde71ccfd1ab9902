/*
 * Collects up to six camera photos for the record id passed in as the "id" extra. Each photo is
 * shown in its slot and kept as a Base64 PNG string. Pressing next saves the photos to the local
 * database and opens the next screen. Tapping a slot starts the camera with the slot number as the
 * request code, and onActivityResult uses that same code to route the thumbnail back to the slot.
 * Slots 4 to 6 first act as reveal buttons that step mAttachFlag up, and only later launch the
 * camera. The six string fields are the shared state: an empty string means no photo, and both the
 * delete dialog and the next button read them.
 */
package com.talvarex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvarex.com.talvarex.DB.DBClass;

import java.io.ByteArrayOutputStream;

public class AttachPhotoActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Slot views 1 to 6; slot n keeps its picture in the matching mAttchedImageStrn and uses n as
	 * its camera request code.
	 */
	private ImageView mImageView_attach1, mImageView_attach2, mImageView_attach3, mImageView_attach4, mImageView_attach5, mImageView_attach6, mImageview_back;
	private Button mButton_Nextpage;
	private LinearLayout mLinearLayout_back, mLinearLayout_Attach5, mLinearLayout_Attach6;
	private EditText mEditText_your_reg_no;
	
	private DBClass RoadSideDB;
	
	// Slot whose first tap reveals the next extra photo slot instead of opening the camera
	private int mAttachFlag = 4;
	/**
	 * mid is the record key from the launching intent. Each image string is empty until a photo is
	 * taken and is reset to empty on delete, so length() > 0 is the has-photo test used
	 * throughout.
	 */
	private String mid = "", mReg_no="", mAttchedImageStr1 = "", mAttchedImageStr2 = "", mAttchedImageStr3 = "", mAttchedImageStr4 = "", mAttchedImageStr5 = "", mAttchedImageStr6 = "";
	private boolean ImageFlag = false;
	// The photo flag saved with each row and the screen that follows; ContinueActivity sets "1"
	// for the third party's photos.
	protected String mPhotoFlag = "0";
	protected Class<?> mNextScreen = ContinueActivity.class;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attachphoto);
		
		// The adapter is fetched once here and used only on the next-button path, for both the
		// delete and the inserts.
		RoadSideDB = DBClass.getDBAdapterInstance(AttachPhotoActivity.this);
		
		// This is null if the launching intent has no "id" extra; it is passed on unchanged to the
		// database calls and to the next screen.
		mid = getIntent().getStringExtra("id");
		
		// init must run before setClickListener, because the click listeners are attached to the
		// views that init looks up.
		init();
		setClickListener();
	}
	
	private void init(){
		// Any exception during the lookups is printed and swallowed, so onCreate still goes on to
		// setClickListener.
		try {
			mImageView_attach1 = (ImageView) findViewById(R.id.ImageView_attach1);
			mImageView_attach2 = (ImageView) findViewById(R.id.ImageView_attach2);
			mImageView_attach3 = (ImageView) findViewById(R.id.ImageView_attach3);
			mImageView_attach6 = (ImageView) findViewById(R.id.ImageView_attach6);
			mImageView_attach5 = (ImageView) findViewById(R.id.ImageView_attach5);
			mImageView_attach4= (ImageView) findViewById(R.id.ImageView_attach4);
			
			mLinearLayout_back = (LinearLayout) findViewById(R.id.LinearLayout_back);
			mButton_Nextpage = (Button) findViewById(R.id.Button_nextpage);
			mLinearLayout_Attach5 = (LinearLayout) findViewById(R.id.LinearLayout_Attach5);
			mLinearLayout_Attach6 = (LinearLayout) findViewById(R.id.LinearLayout_Attach6);
			mEditText_your_reg_no = (EditText) findViewById(R.id.EditText_your_reg_no);
			
			// A long press offers deletion only for a slot that already holds a photo, and is then
			// consumed so the camera does not open too; empty slots ignore it.
			mImageView_attach1.setOnLongClickListener(new View.OnLongClickListener() {
			
				@Override
				public boolean onLongClick(View v) {
					if(mAttchedImageStr1.length()>0){
						buildAlertMessageDeletePhoto(mImageView_attach1, "1");
					}
					
					return mAttchedImageStr1.length()>0;
				}
			});
			
			mImageView_attach2.setOnLongClickListener(new View.OnLongClickListener() {
			
				@Override
				public boolean onLongClick(View v) {
					if(mAttchedImageStr2.length()>0){
						buildAlertMessageDeletePhoto(mImageView_attach2, "2");
					}
					
					return mAttchedImageStr2.length()>0;
				}
			});
			
			mImageView_attach3.setOnLongClickListener(new View.OnLongClickListener() {
			
				@Override
				public boolean onLongClick(View v) {
					if(mAttchedImageStr3.length()>0){
						buildAlertMessageDeletePhoto(mImageView_attach3, "3");
					}
					
					return mAttchedImageStr3.length()>0;
				}
			});
			
			mImageView_attach4.setOnLongClickListener(new View.OnLongClickListener() {
			
				@Override
				public boolean onLongClick(View v) {
					if(mAttchedImageStr4.length()>0){
						buildAlertMessageDeletePhoto(mImageView_attach4, "4");
					}
					
					return mAttchedImageStr4.length()>0;
				}
			});
			
			mImageView_attach5.setOnLongClickListener(new View.OnLongClickListener() {
			
				@Override
				public boolean onLongClick(View v) {
					if(mAttchedImageStr5.length()>0){
						buildAlertMessageDeletePhoto(mImageView_attach5, "5");
					}
					
					return mAttchedImageStr5.length()>0;
				}
			});
			
			mImageView_attach6.setOnLongClickListener(new View.OnLongClickListener() {
			
				@Override
				public boolean onLongClick(View v) {
					if(mAttchedImageStr6.length()>0){
						buildAlertMessageDeletePhoto(mImageView_attach6, "6");
					}
					
					return mAttchedImageStr6.length()>0;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The activity is the one click handler for the six slots, the next button and the back area;
	 * onClick tells them apart by view id.
	 */
	private void setClickListener (){
		try {
			mImageView_attach1.setOnClickListener(this);
			mImageView_attach2.setOnClickListener(this);
			mImageView_attach3.setOnClickListener(this);
			mButton_Nextpage.setOnClickListener(this);
			mImageView_attach4.setOnClickListener(this);
			mImageView_attach5.setOnClickListener(this);
			mImageView_attach6.setOnClickListener(this);
			mLinearLayout_back.setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_attach_photo, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action; other items fall through to the default
		// handling.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.LinearLayout_back:
			onBackPressed();
			break;
			
		case R.id.Button_nextpage:
			try {
				// Rows for this id under this screen's flag are deleted before re-inserting, so
				// pressing next again after going back replaces the saved photos rather than adding
				// duplicates.
				RoadSideDB.deleteFromImageTabledata(mid,mPhotoFlag);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The registration number is read when next is pressed, so edits made after coming
			// back to this screen are applied to the re-saved rows.
			mReg_no = mEditText_your_reg_no.getText().toString();
			
			
	        // Every filled slot is saved as its own row, in slot order from 1 to 6, each tagged
	        // with the same registration number. ImageFlag stays true only while no slot has been
	        // saved, so the "null" row is stored only when there are no photos at all.
	        ImageFlag = true;
	        if(mAttchedImageStr1.length()>0){
	        	// A slot whose string equals "null" in any letter case is skipped, the same as an
	        	// empty slot.
	        	if(mAttchedImageStr1 != null && !mAttchedImageStr1.equalsIgnoreCase("null")){
	        		ImageFlag = false;
	        	    RoadSideDB.saveDataInPhotos(mid, mPhotoFlag, mAttchedImageStr1, mReg_no);
	        	}
			}
			if(mAttchedImageStr2.length()>0){
				if(mAttchedImageStr2!= null && !mAttchedImageStr2.equalsIgnoreCase("null")){
					ImageFlag = false;
					RoadSideDB.saveDataInPhotos(mid, mPhotoFlag, mAttchedImageStr2, mReg_no);
				}
			}
			if(mAttchedImageStr3.length()>0){
				if(mAttchedImageStr3!= null && !mAttchedImageStr3.equalsIgnoreCase("null")){
					ImageFlag = false;
					 RoadSideDB.saveDataInPhotos(mid, mPhotoFlag, mAttchedImageStr3, mReg_no);
				}
			}
			if(mAttchedImageStr4.length()>0){
				if(mAttchedImageStr4!= null && !mAttchedImageStr4.equalsIgnoreCase("null")){
					ImageFlag = false;
					 RoadSideDB.saveDataInPhotos(mid, mPhotoFlag, mAttchedImageStr4, mReg_no);
				}
			}
			if(mAttchedImageStr5.length()>0){
				if(mAttchedImageStr5!= null && !mAttchedImageStr5.equalsIgnoreCase("null")){
					ImageFlag = false;
					RoadSideDB.saveDataInPhotos(mid, mPhotoFlag, mAttchedImageStr5, mReg_no);
				}
			}
			if(mAttchedImageStr6.length()>0){
				if(mAttchedImageStr6!= null && !mAttchedImageStr6.equalsIgnoreCase("null")){
					ImageFlag = false;
					RoadSideDB.saveDataInPhotos(mid, mPhotoFlag, mAttchedImageStr6, mReg_no);
				}
			}        
			
			// Store a "null" placeholder row when no slot holds a photo
			if(ImageFlag){
	        	   RoadSideDB.saveDataInPhotos(mid, mPhotoFlag, "null", mReg_no);
	        }
			
			// The same id is forwarded so the next screen works on the same record. This activity
			// is not finished, so it stays on the back stack, and going back and pressing next
			// again relies on the delete above to avoid duplicate rows.
			Intent intent = new Intent(this,mNextScreen);
			intent.putExtra("id", mid);
			startActivity(intent);
			break;
		case R.id.ImageView_attach1:
			// Request code 1 ties the result to slot 1 in onActivityResult. No output URI is
			// given, so the camera returns only a small thumbnail in the "data" extra.
			Intent cameraIntent1 = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		    startActivityForResult(cameraIntent1, 1);
			break;
		case R.id.ImageView_attach2:
			Intent cameraIntent2 = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		    startActivityForResult(cameraIntent2, 2);
			break;
		case R.id.ImageView_attach3:
			Intent cameraIntent3 = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		    startActivityForResult(cameraIntent3, 3);
			break;
		case R.id.ImageView_attach4:
			// Example: with mAttachFlag at 4, the first tap on slot 4 shows the slot 5 row, keeps
			// slot 6 hidden, moves the flag to 5 and swaps in the take-picture image. Because the
			// flag is no longer 4, every later tap on slot 4 opens the camera with code 4.
			if(mAttachFlag == 4){
				mLinearLayout_Attach5.setVisibility(View.VISIBLE);
				mLinearLayout_Attach6.setVisibility(View.INVISIBLE);
				mAttachFlag++;
				mImageView_attach4.setImageResource(R.drawable.take_picture);
			}else{
				Intent cameraIntent4 = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			    startActivityForResult(cameraIntent4, 4);
			}
			break;
		case R.id.ImageView_attach5:
			// This acts as a reveal only after slot 4 has moved the flag to 5. The flag then
			// becomes 6 and slot 6's row is shown; later taps on slot 5 open the camera with code
			// 5.
			if(mAttachFlag == 5){
				mLinearLayout_Attach6.setVisibility(View.VISIBLE);
				mAttachFlag++;
				mImageView_attach5.setImageResource(R.drawable.take_picture);
			}else{
				Intent cameraIntent5 = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			    startActivityForResult(cameraIntent5, 5);
			}
			break;
		case R.id.ImageView_attach6:
			// Slot 6 has nothing further to reveal, so its first tap while the flag is 6 only
			// moves the flag to 7 and sets the take-picture image. Every tap after that opens the
			// camera with code 6.
			if(mAttachFlag == 6){
				mAttachFlag++;
				mImageView_attach6.setImageResource(R.drawable.take_picture);
			}else{
				Intent cameraIntent6 = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			    startActivityForResult(cameraIntent6, 6);
			}
			break;	
		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is logged with an empty tag, including cancelled captures.
		Log.e("", requestCode+" onactivity result "+resultCode);
	      // Each branch requires RESULT_OK, so a cancelled capture leaves that slot's previous
	      // picture and string unchanged.
	      if (requestCode == 1 && resultCode == RESULT_OK) 
	      {
	          // The same bitmap is both shown in the slot and encoded, so the view and the string
	          // saved later hold the same image.
	          Bitmap bmp1 = (Bitmap) data.getExtras().get("data");
	          mImageView_attach1.setImageBitmap(bmp1);
	          mAttchedImageStr1 = BitMapToString(bmp1);
	       }
		  if (requestCode == 2 && resultCode == RESULT_OK)
		  {
		      Bitmap bmp2 = (Bitmap) data.getExtras().get("data");
		      mImageView_attach2.setImageBitmap(bmp2);
		      mAttchedImageStr2 = BitMapToString(bmp2);
		  }
		  if (requestCode == 3 && resultCode == RESULT_OK) 
		  {
		      Bitmap bmp3 = (Bitmap) data.getExtras().get("data");
		      mImageView_attach3.setImageBitmap(bmp3);
		      mAttchedImageStr3 = BitMapToString(bmp3);
		  }
		  if (requestCode == 4 && resultCode == RESULT_OK) 
		  {
		      Bitmap bmp4 = (Bitmap) data.getExtras().get("data");
		      mImageView_attach4.setImageBitmap(bmp4);
		      mAttchedImageStr4 = BitMapToString(bmp4);
		  }
		  if (requestCode == 5 && resultCode == RESULT_OK) 
		  {
		      Bitmap bmp5 = (Bitmap) data.getExtras().get("data");
		      mImageView_attach5.setImageBitmap(bmp5);
		      mAttchedImageStr5 = BitMapToString(bmp5);
		  }
		  if (requestCode == 6 && resultCode == RESULT_OK) 
		  {
		      Bitmap bmp6 = (Bitmap) data.getExtras().get("data");
		      mImageView_attach6.setImageBitmap(bmp6);
		      mAttchedImageStr6 = BitMapToString(bmp6);
		  }
	}
	
	/**
	 * Compresses the bitmap to PNG and encodes the bytes as Base64. The quality of 100 has no
	 * effect for lossless PNG, and DEFAULT flags insert line breaks into the output. This string
	 * is what saveDataInPhotos receives.
	 */
	private String BitMapToString(Bitmap bitmap){
        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}
	
    /**
     * Flag is the slot number as text and selects which string to clear, and the view goes back to
     * the take-picture image. Nothing is removed from the database here; the cleared slot is
     * simply left out the next time next is pressed, after that path has deleted the old rows.
     */
    private void buildAlertMessageDeletePhoto(final ImageView imageView, final String Flag) {
    	final AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("Please Confirm");
    	// The dialog cannot be dismissed with back or an outside touch, so one of the two buttons
    	// must be chosen.
    	builder.setCancelable(false);
    	builder.setMessage("Are you sure you want to Delete this image?")
    			.setCancelable(false)
    	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
    	           public void onClick(DialogInterface dialog, final int id) {
    	           	imageView.setImageResource(R.drawable.take_picture);
    	           	
    	           	if(Flag.equalsIgnoreCase("1")){
    	           		mAttchedImageStr1 = "";
    	           	}else if(Flag.equalsIgnoreCase("2")){
    	           		mAttchedImageStr2 = "";
    	           	}else if(Flag.equalsIgnoreCase("3")){
    	           		mAttchedImageStr3 = "";
    	           	}else if(Flag.equalsIgnoreCase("4")){
    	           		mAttchedImageStr4 = "";
    	           	}else if(Flag.equalsIgnoreCase("5")){
    	           		mAttchedImageStr5 = "";
    	           	}else if(Flag.equalsIgnoreCase("6")){
    	           		mAttchedImageStr6 = "";
    	           	}
    	           	
    	           	dialog.cancel();
    	           }
    	       })
    	       .setNegativeButton("No", new DialogInterface.OnClickListener() {
    	           public void onClick(final DialogInterface dialog, final int id) {
    	           	// Choosing No only closes the dialog, leaving the slot's picture and string
    	           	// unchanged.
    	           	dialog.cancel();
    	           }
    	       });
    	final AlertDialog alert = builder.create();
    	alert.show();
       }
}
