/*
 * Lists every SMS inbox message as one text row in a multiple-choice list and forwards the chosen
 * rows to Email_sender_activity for mailing. readsmsinbox_func builds the rows from a content
 * query, stores their count in datalength and hands the array to a ListAdapter. Selections are
 * then read back from the adapter's map, whose keys are row positions. donebuttonclick_func joins
 * the selected rows in list order and passes them in the "emailmess" extra.
 */
package galrator.bulksmsver1.Bulksms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class Email_activity extends Activity {
    
    ListView list_email=null;
    Button email_done_button;
    Button email_selectall=null;
    Button email_cancel_button;
    int count=0;
    boolean selectall_flag=false;
    ListAdapter adapter=null;
    int scrollstat;
    /**
     * Number of rows built by readsmsinbox_func; donebuttonclick_func checks positions 0 to
     * datalength-1 against the selection map.
     */
    int datalength;
    /**
     * Selection map from the adapter; only its size is used, after select-all.
     */
    Map<Integer, Integer> email_data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listview_layout_email);
        
        AdView adView=(AdView) findViewById(R.id.adView);
        
        email_data=new HashMap<Integer, Integer>();
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        email_selectall=(Button) findViewById(R.id.email_selectall);
        list_email=(ListView) findViewById(R.id.list_email);
        email_done_button=(Button) findViewById(R.id.email_done_button);
        email_cancel_button=(Button) findViewById(R.id.email_cancel_button);
        list_email.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        readsmsinbox_func();
        System.gc();

        email_done_button.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                donebuttonclick_func();
            }
        });
        email_cancel_button.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                cancelbuttonclick_func();
            }
        });
        email_selectall.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v){
                // Select-all asks the adapter to fill its map, then reads it back; an empty map
                // means there is nothing to select, and the screen closes.
                adapter.adddata_map();
                email_data=adapter.getmapdata();
                int count=email_data.size();
                if(count==0){
                    print("No message to select");
                    finish();
                }
                
            }
        });
        
    }


    public void cancelbuttonclick_func() {
    	finish();
    }
    public void donebuttonclick_func() {
        String email_message="";
        // The keys of the adapter's map are the selected row positions.
        Map<Integer, Integer> map_final=adapter.getmapdata();
        int len_list=map_final.size();
        if(len_list==0){
            print("No message Selected");
            finish();
        }
        // Rows are added in list order with a separator line after each; selecting rows 0 and 2 of
        // three gives row 0, a separator, row 2, a separator.
        for(int i=0;i<datalength;i++){
            if(map_final.containsKey(i)){
                  email_message+=list_email.getAdapter().getItem(i)+"\n"+"================================================"+"\n";
            }
        }
        Intent email_sender=new Intent(Email_activity.this,Email_sender_activity.class);
        // The joined text travels to the sender screen only in the "emailmess" extra.
        email_sender.putExtra("emailmess", email_message);
        startActivity(email_sender);
    }

    public void showsmsinbox_func(Object[] dataarray) {

                Context c=getApplicationContext();
                adapter = new ListAdapter(c,dataarray);
                list_email.setAdapter(adapter);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.email_activity, menu);
        return true;
    }
    /**
     * Turns each inbox row into a labelled text block, following the cursor's column order rather
     * than the order of the checks below.
     */
    public void readsmsinbox_func(){
        String column;
        Vector body_data=new Vector();
        String msgData="";
        Cursor cursor = getContentResolver().query(Uri.parse("content://sms/inbox"), null, null, null, null);
        // With an empty inbox, the list still gets an adapter, with no rows and datalength 0.
        if(cursor.moveToFirst())
        {
            // Only the address, subject and body columns are kept; string concatenation writes a
            // null value as the text "null", for example "Subject : null".
            for(int i=0;i<cursor.getColumnCount();i++){
            column=cursor.getColumnName(i);
            if((!column.equals("")) && column!=null){
                if(column.equals("address"))
                {
                    msgData+="From : "+cursor.getString(i)+"\n";
                }
                if(column.equals("subject"))
                {
                    msgData+="Subject : "+cursor.getString(i)+"\n";
                }
                if(column.equals("body"))
                {
                    msgData+="message : "+cursor.getString(i)+"\n";
                }
            }
            else
            {
                print("No Message in your SMS Inbox");
            }
            }
             if(msgData!=null){
              body_data.add(msgData);
              msgData="";
            }
         // The first row is handled above, before this loop, because moveToFirst has already
         // positioned the cursor there; each later row goes through the same column checks.
         while(cursor.moveToNext())
         {
             for(int i=0;i<cursor.getColumnCount();i++){
             column=cursor.getColumnName(i);
             if((!column.equals("")) && column!=null){
                 if(column.equals("address"))
                 {
                     msgData+="From : "+cursor.getString(i)+"\n";
                 }
                 if(column.equals("subject"))
                 {
                     msgData+="Subject : "+cursor.getString(i)+"\n";
                 }
                 if(column.equals("body"))
                 {
                     msgData+="message : "+cursor.getString(i)+"\n";
                 }
             }
             else
             {
                 print("No Message in your SMS Inbox");
             }
             }
             if(msgData!=null){
                 body_data.add(msgData);
                 msgData="";
             }
         }
        }
         cursor.close();
         // datalength is set from the same array the adapter receives, so positions in the list
         // and in the selection map line up.
         Object[] dataarray=body_data.toArray();
         datalength=dataarray.length;
         showsmsinbox_func(dataarray);
    }
    public void print(String s){
        Toast t = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG);
        t.show();
    }

    public void onStart() {
        super.onStart();
    }
    public void onStop() {
        super.onStop();
    }

}
