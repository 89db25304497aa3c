/*
 * Takes the joined message text from the "emailmess" extra and shows it in an editable field.
 * After a light check of the address the user types, it starts a mailsender_thread to send the
 * message. The screen closes when the extra is empty.
 */
package galrator.bulksmsver1.Bulksms;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Email_sender_activity extends Activity {

    EditText emailid_text;
    EditText emailmess_text=null;
    Button send_button=null;
    String emailid;
    String emailmess;
    GMailSender sender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_sender_view);
        
        AdView adView=(AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
        emailid_text=(EditText) findViewById(R.id.emailid_text);
        emailmess_text=(EditText) findViewById(R.id.emailmess_text);
        send_button=(Button) findViewById(R.id.send_button);
        emailmess=getIntent().getStringExtra("emailmess");
        // An empty extra closes the screen, since there is nothing to mail.
        if(emailmess.equals("")){
            finish();
        }
        emailmess_text.setText(emailmess);
        // Puts the cursor at the start, so a long message is shown from its top.
        emailmess_text.setSelection(0);
        
        send_button.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                emailid=emailid_text.getText().toString();
                if(emailid!=null && (!emailid.equals(""))){
                    // The only address check is for an "@": "name@host" passes, while "namehost"
                    // gets a toast and nothing is sent.
                    if(emailid.indexOf("@")==-1){
                        print("Check the Emailid Entered");
                    }
                    else{
                        callthread();
                    }
                }
                else{
                    print("Emailid not Entered");
                }
            }
        });
    }
     
    public void callthread()
    {
    	// The thread receives this activity, the message from the intent and the typed address;
    	// the toast right after it is shown while the thread runs.
    	mailsender_thread th=new mailsender_thread(Email_sender_activity.this,emailmess,emailid);
    	th.start();
    	print("please wait Processing..");
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.email_sender_activity, menu);
        return true;
    }
    public void print(String s)
    {
    	Toast t = Toast.makeText(getApplicationContext(), s,Toast.LENGTH_LONG);
    	t.show();
    }

    public void onStart() {
        super.onStart();
    }
    public void onStop() {
        super.onStop();
    }
}
