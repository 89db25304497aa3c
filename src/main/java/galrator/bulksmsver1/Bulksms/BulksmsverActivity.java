/*
 * Runs the main bulk-texting screen: refresh reads phone numbers and message lines from two text
 * files in external storage into phnum and mes, and onCreate or update copies them into the number
 * and message fields. The send button splits the number field by line and texts the message to
 * each number on a background thread through SmsManager. The menu button opens Menu_activity for a
 * result whose "task" extra saves, opens or deletes a .bss file in BULKSMSDATA, appends contact
 * numbers, or reloads the text files. phnosize and messsize come only from refresh, so refresh
 * runs before the fields are filled.
 */
package galrator.bulksmsver1.Bulksms;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

public class BulksmsverActivity extends Activity {
    
	File file1;
	File file2=null;
	EditText phno=null;
	Button send_button;
	/**
	 * Counts send clicks; from the second click on, the vectors are rebuilt from the text files
	 * before sending.
	 */
	int clickcount=0;
	EditText mess=null;
	/**
	 * When false, refresh does nothing; opening a .bss file sets it false and the "text" task sets
	 * it back to true.
	 */
	boolean flag=true;
	Button sch=null;
	/**
	 * Line counts from the last reads in refresh; they bound the loops that copy phnum and mes
	 * into the fields.
	 */
	int phnosize,messsize;
	Button contacts=null;
	/**
	 * Raw Vector of String lines, one for each line of the numbers file.
	 */
	Vector phnum;
	Button aboutbutton;
	Button helpbutton;
	Button reloadbutton;
	Vector mes=null;
	Button menu_button;

    /** Called when the activity is first created. */
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
       
        AdView adView=(AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		helpbutton=(Button)findViewById(R.id.helpbutton);
		aboutbutton=(Button)findViewById(R.id.aboutbutton);

		menu_button=(Button)findViewById(R.id.menu);
		menu_button.setEnabled(true);
		
        phno=(EditText)findViewById(R.id.ph1);
        mess=(EditText)findViewById(R.id.mess1);
        send_button=(Button)findViewById(R.id.but1);
        send_button.setFocusable(true);
        // Reads both text files now, so phnosize, messsize, phnum and mes are set before the
        // fields are filled below.
        refresh();	
        
    
        // With no stored numbers the field is left as it is; otherwise it is cleared so the stored
        // lines replace its text.
        if(phnosize>0)
        {
        	phno.setText("");
        	menu_button.setEnabled(true);
        	mess.setEnabled(true);
        	phno.setEnabled(true);
        	             	
        }
        // Each stored line is appended with a newline, so lines "111" and "222" give "111\n222\n",
        // which the send handler later splits back into two numbers.
        for(int i=0;i<phnosize;i++)
        {
        	phno.append((String)phnum.get(i)+"\n");
        }

   
        if(messsize>0)
        {
        	mess.setText("");
        }
        for(int i=0;i<messsize;i++)
        {
        	mess.append((String)mes.get(i)+"\n");
        }
       
       phno.setEnabled(true);
       mess.setEnabled(true);
       
        // Swaps the background on press and release; returning false lets the click listener still
        // receive the click.
        helpbutton.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					v.setBackgroundResource(R.drawable.button_bord);
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(R.drawable.button_pressed);
				}
				return false;
			}
		});
        helpbutton.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
		// Below Froyo the help page opens in a browser; from Froyo on, the in-app Help_Activity is
		// shown.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.FROYO)
		{			
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://bulksms-help.example/"));
			startActivity(browserIntent);
		}
		else
		{
			Intent help=new Intent(BulksmsverActivity.this,Help_Activity.class);
			startActivity(help);
		}
		}
	});
       
        aboutbutton.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					v.setBackgroundResource(R.drawable.button_bord);
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(R.drawable.button_pressed);
					
				}
				return false;
			}
		});
        aboutbutton.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				
				Intent i=new Intent(BulksmsverActivity.this,About_activity.class);
				startActivity(i);
			}
		});
        menu_button.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
           Intent menu_intent = new Intent(BulksmsverActivity.this,Menu_activity.class);
           // Request code 1011 is the one onActivityResult checks before reading the "task" extra.
           startActivityForResult(menu_intent, 1011);
            }
        });
                
       // Here the backgrounds go the other way from the help and about buttons: button_bord while
       // held down, button_pressed after release.
       menu_button.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					v.setBackgroundResource(R.drawable.button_pressed);
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(R.drawable.button_bord);
				}
				return false;
			}
		});
        
        
        send_button.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_UP)
				{
					v.setBackgroundResource(R.drawable.button_pressed);
				}
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(R.drawable.button_bord);
				}
				return false;
			}
		});
        send_button.setOnClickListener(new View.OnClickListener()
        {

			public void onClick(View v) {
			
				clickcount++;
				// On a second or later click the old vectors are emptied and refresh reads the
				// files again; the fields themselves are not changed by this.
				if(clickcount>1)
				{
					if(phnum!=null){
						phnum.clear();
						phnum=null;
					}
					if(mes!=null)
					{
						mes.clear();
						mes=null;
					}
					refresh();
				}
				SmsManager sms=SmsManager.getDefault();
				if(sms==null)
				{
					System.out.println("SMS is null");
				}
				else
				{
			
					String tempmess=mess.getText().toString();
					// An empty message stops here with a toast, before any number is read.
					if((tempmess.equals("")) || (tempmess==null))
					{
					print("No Message Please Check");
					}
					else
					{
						String phnodata=phno.getText().toString();
						if(!(phnodata.equals("")))
						{
							// split drops trailing empty strings, so "111\n 222 \n" gives ["111",
							// " 222 "], and trim then turns the second entry into "222".
							String[] numbers=phnodata.split("\n");
							// The numbers are sent on their own thread, so the wait before each send doesn't
							// hold up the screen.
							new Thread(){ public void run(){
							// Counts numbers whose send or sent-box insert threw; a number counts
							// as sent only when neither step failed.
							int failed=0;
						for(int i=0;i<numbers.length;i++)
						{
								
									String number=numbers[i];
									number=number.trim();
									try{
									// Waits one second before each send.
									Thread.sleep(1000);	
									// An empty line after trimming still reaches sendMultipartTextMessage;
									// the resulting exception is caught and counted, and the loop goes on.
									sms.sendMultipartTextMessage(number,null,sms.divideMessage(tempmess),null,null);
									print("Message sending to "+number);					
									ContentValues values = new ContentValues();
									   values.put("address", number);// phone number to send
									   values.put("body", tempmess);// message to send
									   // keep a copy in the system's sent box
									   getApplicationContext().getContentResolver().insert(Uri.parse("content://sms/sent"), values);
									}catch(Exception e)
									{
										e.printStackTrace();
										failed++;
									}
						}
							// The final toast reports the count; for example, three lines where
							// one throws give "Message not sent to 1 numbers Please Check".
							if(failed==0)
							print("Message sent successfully Have a Nice Day");
							else
							print("Message not sent to "+failed+" numbers Please Check");
							}}.start();
							
						}
						else
						{
							print("No PhoneNumber Please Check");
						}
					}
						}
				}
        });
    }
	
	 /**
	  * Rereads the text files when the screen comes back; the vectors change but the fields are
	  * left as they are.
	  */
	 protected void onRestart() {
		 refresh();
	        super.onRestart();
	    }

	
	
	/**
	 * Creates both files if they are absent, then reads each one line by line into a fresh vector
	 * and stores its size; any exception ends the reading early and is only printed.
	 */
	public void refresh(){
		if(flag)
        {
        	try{
        		File file=Environment.getExternalStorageDirectory();
    			String s=Environment.getExternalStorageState();
    			System.out.println(s);
    			file1=new File(file+File.separator+"phonenumbulksmsver1.txt");
    			file2=new File(file+File.separator+"messagebulksmsver1.txt");
    			if(!file1.exists()){
    				System.out.println("File1 does not Exist");
    				try{
    				file1.createNewFile();
    				}
    				catch(Exception ae1)
    				{
    					print("No SD Card!");
    				}
    			}
    			if(!file2.exists()){
    				System.out.println("File2 does not Exist");
    				try{
    				file2.createNewFile();
    				}
    				catch(Exception ae1)
    				{
    					print("No SD Card!");
    				}
    			}
    				// The "rw" mode creates the file if it is still absent; each readLine returns
    				// one line without its terminator, and null at end of file.
    				RandomAccessFile rf=new RandomAccessFile(file1,"rw");
    				phnum=new Vector();
    				String data;
    				while((data=rf.readLine())!=null)
    				{
    					phnum.add(data);
    				}
    				rf.close();
    				phnosize=phnum.size();
    				System.out.println(phnum.size());
    				
            		mes=new Vector();
    				RandomAccessFile rf1=new RandomAccessFile(file2,"rw");
    				while((data=rf1.readLine())!=null)
    				{
    					mes.add(data);
    				}
    				rf1.close();
    				System.out.println(mes.size());
    				messsize=mes.size();
        	}
        	catch(Exception e)
        	{
        		e.printStackTrace();
        	}
        }
	}
    /**
     * Handles results only when the result is RESULT_OK and the request code is 1011; the "task"
     * extra then picks the branch, each tested with its own if.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(resultCode == RESULT_OK)
        {
            if(requestCode == 1011)
            {
                String task = data.getExtras().getString("task");
                if (task.equals("save"))
                {
                    String save_filename=data.getExtras().getString("save_filename");
                
                File file=Environment.getExternalStorageDirectory();
                Environment.getExternalStorageState();

             File file2=new File(file+ File.separator+"BULKSMSDATA");
             file2.mkdir();
             // The chosen name gets a ".bss" suffix, so "clients" is written as
             // BULKSMSDATA/clients.bss, replacing any file with that name.
             File file3 =new File(file2+File.separator+save_filename+".bss");
             Vector datavector=new Vector();
             
             String phnodata=phno.getText().toString();
             String messdata=mess.getText().toString();
             // The stored Vector holds two Strings in this order: the whole number field at index
             // 0 and the message at index 1. The open branch reads them back by these positions.
             datavector.add(phnodata);
             datavector.add(messdata);
             try
             {
                 FileOutputStream fout=new FileOutputStream(file3);
                ObjectOutputStream oout=new ObjectOutputStream(fout);
                
                oout.writeObject(datavector);
                oout.close();
                
             }
            catch(Exception e)
            {
                 e.printStackTrace();
                 print("Data not Saved");
                 // On a write failure the method returns early, so no later task branch runs and
                 // "Data Saved" is not shown.
                 return;
             }
          Context c=getApplicationContext();
          Toast t=Toast.makeText(c,"Data Saved", Toast.LENGTH_LONG);
          t.show();
                }
                if(task.equals("del"))
                {
                      String del_filename=data.getExtras().getString("del_filename");
                      File file=Environment.getExternalStorageDirectory();
                      Environment.getExternalStorageState();

                      File file2=new File(file+File.separator+"BULKSMSDATA");
                      file2.mkdir();
                      // The delete name is used as given, with no ".bss" added, unlike the save
                      // branch.
                      File file3=new File(file2+File.separator+del_filename);
                      file3.delete();
                      print("File Deleted Succesfully");
                 
                }
                if(task.equals("contact"))
                {
                    String phnos=data.getExtras().getString("phonenumber");
                    // Spaces are removed from the returned numbers, so "98 76 543" is appended as
                    // "9876543"; no newline is added before or after.
                    phnos=phnos.replaceAll(" ", "");
                            if(phnos!=null)
                            {
                              phno.append(phnos);
                            }
                            else
                            {
                                  print("No Phone Numbers");
                            }
                            
               }
                if(task.equals("open")){
                      String open_filename=data.getExtras().getString("open_filename");
                      File file=Environment.getExternalStorageDirectory();
                      Environment.getExternalStorageState();

                      File file2=new File(file+File.separator+"BULKSMSDATA");
                      file2.mkdir();
                      // As with delete, the name is used as given, with no suffix added.
                      File file3=new File(file2+File.separator+open_filename);
                     
                      Vector datavector=new Vector();
                      FileInputStream fIn=null;
                     try
                     {
                         fIn=new FileInputStream(file3);
                         ObjectInputStream oIn=new ObjectInputStream(fIn){
                             @Override
                             protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                                 String name=desc.getName();
                                 if(!name.equals(Vector.class.getName())
                                         && !name.equals(Object[].class.getName())
                                         && !name.equals(String.class.getName()))
                                 {
                                     throw new InvalidClassException(name);
                                 }
                                 return super.resolveClass(desc);
                             }
                         };
                         datavector=(Vector)oIn.readObject();
                         oIn.close();
                         int size_vector=datavector.size();
                         // A file needs at least two elements; with fewer, the fields stay as they
                         // were.
                         if(size_vector>1)
                         {
                           phno.setText((String)datavector.get(0));
                           mess.setText((String)datavector.get(1));
                           // Clearing flag makes later refresh calls skip the text files until the
                           // "text" task sets it again.
                           flag=false;
                         }
                         else
                         {
                              print("Error in File; File Corrupted");
                         }
                    }
                   catch(Exception e)
                   {
                   	e.printStackTrace();
                   	print("Error in File; File Corrupted");
                   	try{ if(fIn!=null) fIn.close(); }catch(IOException e1){}
                   }
                }
                if(task.equals("text")){
                        // Reloading leaves an opened file behind, so refresh reads the text files again.
                        flag=true;
                        // refresh reloads the vectors, then update rewrites both fields from them.
                        refresh();
                        update();
                        super.onRestart();
                }
        }
    }
    }
   
    public void print(String s)
    {
    	// Posted to the UI thread, as the sending thread calls it too.
    	runOnUiThread(new Runnable() {
    		public void run() {
    			Toast t = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG);
    			t.show();
    		}
    	});
    }
    /**
     * Copies phnum and mes into the fields, adding one line and a newline for each entry; an empty
     * list leaves its field unchanged and shows a toast instead.
     */
    public void update(){
     if(phnosize>0)
        {
            phno.setText("");
            menu_button.setEnabled(true);
            mess.setEnabled(true);
            phno.setEnabled(true);
                                    
        }else{
           
            print("No Phone Nmber in the Text File");
        }
        for(int i=0;i<phnosize;i++)
        {
            phno.append((String)phnum.get(i)+"\n");
        }

   
        if(messsize>0)
        {
            mess.setText("");
            
        }
        else
        {
            print("No Message in the text File");
            
        }
        for(int i=0;i<messsize;i++)
        {
            mess.append((String)mes.get(i)+"\n");
        }
	}

	public void onStart() {
		super.onStart();
	}
	public void onStop() {
		super.onStop();
	}

}
