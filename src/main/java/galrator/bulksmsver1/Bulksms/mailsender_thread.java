/*
 * Sends one email off the main thread through GMailSender, then, on success or on any exception,
 * switches to the parent's UI thread to show a result toast and close that activity.
 */
package galrator.bulksmsver1.Bulksms;

import android.app.Activity;

public class mailsender_thread  extends Thread{
	String emailmess=null,emailid=null;
	Email_sender_activity parent=null;
	public mailsender_thread(Activity parent,String emailmess,String emailid) {
		super();
		// The cast fails at construction unless the caller is an Email_sender_activity, whose
		// print is needed later.
		this.parent =(Email_sender_activity)parent;
		this.emailmess = emailmess;
		this.emailid = emailid;
		
	}
	
	@Override
	public void run() {
		 try {
		    // The account is a setting, so that its password need not be built into the app.
		    GMailSender sender = new GMailSender(System.getProperty("bulksms.smtp.user","sender@mail.example"),System.getProperty("bulksms.smtp.password","YOUR_PASSWORD"));
		    sender.sendMail("From BulkSMSText",emailmess,emailid,emailid);
		    // Toasts need the UI thread, so both outcomes post back there.
		    parent.runOnUiThread(new Runnable() {			
				@Override
				public void run() {
					parent.print("Message send Succesfully");
					parent.finish();
				}
			});
		   
		  } catch (Exception e) {   
		    e.printStackTrace();
		    parent.runOnUiThread(new Runnable() {	
				@Override
				public void run() {
					parent.print("Error please verify the connectivity");
					parent.finish();
				}
			});
		   
		  }
	}
}
