package galrator.bulksmsver1.Bulksms;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the help page, the one that devices below API level 8 open in a browser instead.
 */
public class Help_Activity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MainScreenTest.page reads the URL from the content's first child, so the WebView must
		// stay that child.
		WebView web=new WebView(this);
		setContentView(web);
		web.loadUrl("http://bulksms-help.example/");
	}
}
