package galrator.bulksmsver1.Bulksms;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page whose address About_activity passes in the "url" extra.
 */
public class About_sub_activity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MainScreenTest.page reads the URL from the content's first child, so the WebView must
		// stay that child.
		WebView web=new WebView(this);
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
