/*
 * Shows an about screen with a banner ad and three buttons. Each button opens About_sub_activity
 * with a different store-page address in the "url" extra, so the three handlers differ only in
 * that value.
 */
package galrator.bulksmsver1.Bulksms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class About_activity extends Activity{
 
    Button bs=null;
	Button fc=null;
	Button rc=null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_new);

		
		AdView adView=(AdView) findViewById(R.id.adView);
		// Unlike the ad requests on the other screens, this one is tagged with a request-agent
		// string before it is built.
		AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
		adView.loadAd(adRequest);
		
		
		bs=(Button) findViewById(R.id.bulk);
		bs.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						// The page address travels only in the "url" extra, so adding a button
						// needs just another intent with its own value.
						Intent aboutsubact=new Intent(About_activity.this,About_sub_activity.class);
						aboutsubact.putExtra("url", "https://play.google.com/store/apps/details?id=com.example.emicalc");
						startActivity(aboutsubact);
					}
				});
		fc=(Button) findViewById(R.id.fixed);
		fc.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent aboutsubact=new Intent(About_activity.this,About_sub_activity.class);
				aboutsubact.putExtra("url", "https://play.google.com/store/apps/details?id=com.example.fixeddepositcalculator");
				startActivity(aboutsubact);
			}
		});
		rc=(Button) findViewById(R.id.recurring);
		rc.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent aboutsubact=new Intent(About_activity.this,About_sub_activity.class);
				aboutsubact.putExtra("url", "https://play.google.com/store/apps/details?id=com.example.recurringdepositcalculator");
				startActivity(aboutsubact);
			}
		});
	}

}
