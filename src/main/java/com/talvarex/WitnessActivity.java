/*
 * Records up to two eyewitnesses for the record whose id came in the intent, then opens
 * AttachPhotoActivity with the same id. Each press of next first deletes the witnesses stored for
 * that id. It then writes one row for each witness block that has any non-empty field. Going back
 * and pressing next again therefore replaces the earlier rows rather than duplicating them. The
 * options menu is inflated, but its settings item is consumed with no action.
 */
package com.talvarex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvarex.com.talvarex.DB.DBClass;

public class WitnessActivity extends Activity implements View.OnClickListener {
    private DBClass RoadSideDB;
    private Button mButton_Nextpage;
    private EditText mEdittext_name1, mEdittext_name2, mEdittext_address1,
            mEdittext_address2, mEdittext_telephone1, mEdittext_telephone2;
    /**
     * mid is the record id from the intent. The other three hold one witness at a time and are
     * reused for the second block.
     */
    private String mid = "", mName = "", mAddress = "", mTelephone = "";

    private LinearLayout mLinearLayout_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_witness);
        RoadSideDB = DBClass.getDBAdapterInstance(this);
        mid = getIntent().getStringExtra("id");
        init();
        setOnClickListener();

    }

    private void init() {
        try {
            mButton_Nextpage = (Button) findViewById(R.id.Button_nextpage);
            mEdittext_name1 = (EditText) findViewById(R.id.Edittext_name1);
            mEdittext_name2 = (EditText) findViewById(R.id.Edittext_name2);
            mEdittext_address1 = (EditText) findViewById(R.id.Edittext_address1);
            mEdittext_address2 = (EditText) findViewById(R.id.Edittext_address2);
            mEdittext_telephone1 = (EditText) findViewById(R.id.Edittext_telephone1);
            mEdittext_telephone2 = (EditText) findViewById(R.id.Edittext_telephone2);
            mLinearLayout_back=(LinearLayout)findViewById(R.id.LinearLayout_back);
           
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************** Add Listeners******************************/
    private void setOnClickListener() {
        try {
            mButton_Nextpage.setOnClickListener(this);
            mLinearLayout_back.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_witness, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Returning true marks the settings item as handled, though nothing is done.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
         
            /** back button click **/
                case R.id.LinearLayout_back :
                    onBackPressed();
                    break;
          
            case R.id.Button_nextpage :
                // for updating data
                RoadSideDB.deleteDataInEye_witness(mid);

                mName = mEdittext_name1.getText().toString().trim();
                mAddress = mEdittext_address1.getText().toString().trim();
                mTelephone = mEdittext_telephone1.getText().toString().trim();
                // A witness is saved when any one field has text, e.g. a phone number alone. The
                // trimmed text is what gets stored.
                if (mName.length() > 0 || mAddress.length() > 0
                        || mTelephone.length() > 0) {
                    RoadSideDB.saveDataInEye_witness(mid, mName, mAddress,
                            mTelephone);
                }

                // The same fields are reused for the second block, since the first block's values
                // were already saved.
                mName = mEdittext_name2.getText().toString().trim();
                mAddress = mEdittext_address2.getText().toString().trim();
                mTelephone = mEdittext_telephone2.getText().toString().trim();
                if (mName.length() > 0 || mAddress.length() > 0
                        || mTelephone.length() > 0) {
                    RoadSideDB.saveDataInEye_witness(mid, mName, mAddress,
                            mTelephone);
                }

                // Moves on whether or not any witness was saved, passing the same id along.
                Intent intent = new Intent(WitnessActivity.this,
                        AttachPhotoActivity.class);
                intent.putExtra("id", mid);
                startActivity(intent);
                break;
        }

    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
