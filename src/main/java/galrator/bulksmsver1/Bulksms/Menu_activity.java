package galrator.bulksmsver1.Bulksms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class Menu_activity extends Activity {
	ImageButton open, save, del, load_text;
	ImageButton contact;
	Intent i_contact;
	ImageButton email=null;
	ListView list=null;
	AlertDialog dialog=null;
	 /**
	  * st holds the names for the open dialog and st_del those for the delete dialog; the item
	  * click handlers index into them.
	  */
	 String[]st,st_del=null;
	AlertDialog.Builder builder=null;
	EditText et=null;
	String save_filename=null,task=null;
	ArrayList<String>alist;
	ListView lv=null;
	String phonenumber=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phonenumber="";
		task="";
		setContentView(R.layout.menu_activity_layout);
		 AdView adView = (AdView)this.findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    adView.loadAd(adRequest);
		// et to add value to the saved file
		et = new EditText(this);
		// buttons for each operation
		open = (ImageButton) findViewById(R.id.button_open);
		save = (ImageButton) findViewById(R.id.button_save);
		del = (ImageButton) findViewById(R.id.button_delete);
		load_text = (ImageButton) findViewById(R.id.text);
		contact = (ImageButton) findViewById(R.id.contact);
		email = (ImageButton) findViewById(R.id.email);
		// listener for the save button
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh builder is made for each dialog so titles, items and buttons from an
				// earlier dialog don't carry over.
				initbuilder();
				builder.setCancelable(true);
				// The same EditText is reused, so text typed in an earlier save dialog is still
				// there; it leaves that dialog first, as a view has only one parent.
				if (et.getParent() != null)
					((ViewGroup) et.getParent()).removeView(et);
				builder.setView(et);
				builder.setTitle("Enter the FileName to Save:");
				builder.setPositiveButton("Ok", new OkOnClickListener());
				builder.setNegativeButton("Cancel", new CancelOnClickListener());
				if (dialog != null)
					dialog = null;
				dialog = builder.create();
				dialog.show();
			}
		});
		// listener for the delete button
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
				// gettng the Sd card path
				File file = Environment.getExternalStorageDirectory();
				Environment.getExternalStorageState();
				// file path of the folder except the actual file name
				File file2 = new File(file + File.separator + "BULKSMSDATA");
				file2.mkdir();
				st_del = file2.list();
				if (st_del.length == 0)
					print("No Files To Delete");
				else {
					initbuilder();
					builder.setItems(st_del, new DialogInterface.OnClickListener() {
						// onclick method for srtrings(file names)
						@Override
						public void onClick(DialogInterface dialog, int which) {
							 // The calling activity tells the actions apart by the "task" extra;
							 // the file name goes in a key matching the task.
							 task="del";
							// getting the value of the position
							String del_filename = st_del[which];
							Intent i=new Intent();
							// sending the information to the main activity
							i.putExtra("task", task);
							i.putExtra("del_filename", del_filename);
							setResult(Activity.RESULT_OK,i);
							//finishing the current activity
							finish_activity();
						}
					});
					if (dialog != null)
						dialog = null;
					dialog = builder.create();
					dialog.show();
				}
			} catch (Exception e) {
				print("No SD Card");
			}
			}
		});

		// listener for open button
		open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
				// gettng the Sd card path
				File file = Environment.getExternalStorageDirectory();
				Environment.getExternalStorageState();
				// file path of the folder except the actual file name
				File file2 = new File(file + File.separator + "BULKSMSDATA");
				file2.mkdir();
				st = file2.list();
				if (st.length == 0) {
					Context c = getApplicationContext();
					int dur = 300;
					Toast t = Toast.makeText(c, "No Files To Open", dur);
					t.show();
				} else {
					initbuilder();
					builder.setItems(st, new DialogInterface.OnClickListener() {
						// onclick method for srtrings(file names)
						@Override
						public void onClick(DialogInterface dialog, int which) {
							 task="open";
							// getting the value of the position
							String open_filename = st[which];
							Intent i=new Intent();
							// sending the information to the main activity
							i.putExtra("task", task);
							i.putExtra("open_filename", open_filename);
							setResult(Activity.RESULT_OK,i);
							//finishing the current activity
							finish_activity();
						}
					});
					if (dialog != null)
						dialog = null;
					dialog = builder.create();
					dialog.show();
				}
				}catch(Exception e){
					print("No SD Card");
				}
			}
		});

		//opening the loading text dialog box 
		load_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
				 task="text";
				Intent i=new Intent();
				// sending the information to the main activity
				i.putExtra("task", task);
				setResult(Activity.RESULT_OK,i);
				//finishing the current activity
				finish_activity();
				}catch(Exception e){
					print("No SD Card");
				}
			}
		});
		
		//listener to the contact button
		contact.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
                // Cleared for each pick, so the selection dialog lists only the numbers of the
                // contact just chosen.
                alist=new ArrayList<String>();
                 Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // The picked contact comes back in onActivityResult.
                startActivityForResult(contactPickerIntent, 1001);
			}
		});
		
		//listener for the email button
		email.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// This activity finishes without setting a result.
				Intent email=new Intent(Menu_activity.this,Email_activity.class);
				startActivity(email);
				finish();
			}
		});
	}
	
	//build for the dialog box
		public void initbuilder() {
			if (builder != null)
				builder = null;
			builder = new AlertDialog.Builder(this);
		}
		
		//finish the current activity
		public void finish_activity(){
			finish();
		}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_activity, menu);
		return true;
	}
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
	    // The request code is not checked, so any successful result is treated as a contact pick.
	    if (resultCode == RESULT_OK) {
	    	String phoneNumber = null;

	    	Uri result = data.getData();
	    	System.out.println(result.toString());

	        String contactId = null;

	        // getting contacts ID
	        Cursor c = getContentResolver().query(result, null, null, null, null);
	        if (c.moveToFirst()) 
	        {
	             contactId   = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));

	            String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
	             // Any non-empty value passes this test, including "0".
	             if (hasPhone.length()>0)
	             {
	                 // Query and loop for every phone number of the contact
	                 Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
	                         ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);

	                 while (phoneCursor.moveToNext()) {
	                     phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

	                     // The first number starts phoneNumber and later ones are appended after a
	                     // newline; every number is added to alist with spaces removed.
	                     if (phoneNumber != null) 
	                     {
	                 		String ph = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
	                 		
	                         phoneNumber = phoneNumber + ph+"\n";
	                         ph=ph.replace(" ", "");
	                         alist.add(ph);
	                         System.gc();
	                     } 
	                     else 
	                     {
	                     
	                 		phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
	                 		phoneNumber=phoneNumber.replace(" ", "");
	                 		
	                         alist.add(phoneNumber);
	                     }
	                 }
	                 phoneCursor.close();

	                 Context con=getApplicationContext();
	                 ArrayAdapter aa=new ArrayAdapter(con,R.layout.tview2,alist);
	                 lv=new ListView(this);
	                 lv.setAdapter(aa);
	                 // Builds the same dialog as showcontact_dialog.
	                 initbuilder();
	                 builder.setView(lv);
	                 builder.setTitle("Select the phone numbers to add");
	                 builder.setPositiveButton("Submit", new submitOnClickListener());
	                 builder.setNegativeButton("Cancel", new CancelOnClickListener());
	                 if(dialog!=null)
	                	 dialog=null;
	                 dialog=builder.create();
	                 dialog.show();
	             }
	          }
	        c.close();
	    }
			
	}
	public void showcontact_dialog(){
        Context con=getApplicationContext();
    	ArrayAdapter aa=new ArrayAdapter(con,R.layout.tview2,alist);
    	lv=new ListView(this);
    	lv.setAdapter(aa);
    	initbuilder();
    	builder.setView(null);
    	builder.setView(lv);
    	builder.setTitle("Select the phone numbers to add");
    	builder.setPositiveButton("Submit", new submitOnClickListener());
    	builder.setNegativeButton("Cancel", new CancelOnClickListener());
    	if(dialog!=null)
    		dialog=null;
    	dialog=builder.create();
    	dialog.show();
	    
	}
	//print statements
	public void print(String s){
		Context c=getApplicationContext();
		int dur =30000;
		Toast t=Toast.makeText(c, s, dur);
		t.show();
	}
	
	//onStart method 
	@Override
	public void onStart(){
		super.onStart();
	}
	
	@Override
	public void onStop(){
	super.onStop();
	}
	
	
	
	/**
	 * Back always returns the "contact" task with the numbers gathered so far, which may be empty,
	 * then clears them.
	 */
	@Override
	public void onBackPressed() {
		task="contact";
		Intent i=new Intent();
		i.putExtra("task", task);
		i.putExtra("phonenumber", phonenumber);
		phonenumber="";
		setResult(Activity.RESULT_OK,i);
	    super.onBackPressed();
	}
	
	// listener for oncliks on the dialog box
		private final class OkOnClickListener implements DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				task="save";
				// getting the value from the edit text and making it as the file name
				save_filename = et.getText().toString();
				Intent i=new Intent();
				// sending the information to the main activity
				i.putExtra("task", task);
				i.putExtra("save_filename", save_filename);
				setResult(Activity.RESULT_OK,i);
				//finishing the current activity
				finish_activity();
			}
		}
		//calling when the cancel button clicked and cancels the dialog box
		private final class CancelOnClickListener implements DialogInterface.OnClickListener {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Numbers are returned only if some were selected; otherwise the activity finishes
				// without setting a result here.
				if(!phonenumber.equals("")){
					task="contact";
					Intent i=new Intent();
					i.putExtra("task", task);
					i.putExtra("phonenumber", phonenumber);
					phonenumber="";
					setResult(Activity.RESULT_OK,i);
				}
					task="";
					//finishing the current activity
					finish_activity();
			}
		}
		private final class submitOnClickListener implements DialogInterface.OnClickListener{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// getChildCount counts only the rows currently laid out, so only those rows' check
				// states are read. Each row's root view is cast to CheckBox.
				int count=lv.getChildCount();
				// getting the phone numbers data and storing it in to the string
				for(int i=0;i<count;i++){
					 CheckBox c=(CheckBox) lv.getChildAt(i);
					 if(c.isChecked()){
						 String phtemp=c.getText().toString();
						 phtemp=phtemp.replace(" ", "");
						 phtemp=phtemp.replaceAll("\\s+", "");//REMOVE WHITE SPACES
						 // Numbers build up, one per line, across several contact picks until
						 // Cancel or Back returns them and clears the string.
						 phonenumber=phonenumber+phtemp+"\n";
					 }
				}
				dialog.dismiss();
				// Detaches the adapter once its rows have been read.
				lv.setAdapter(null);
				print("Selected phone numbers added");
			}		
		
	}
}
