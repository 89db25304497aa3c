/*
 * Declares an activity that only runs the base creation and sets no layout.
 */
package galrator.bulksmsver1.Bulksms;

import android.app.Activity;
import android.os.Bundle;

public class Phcontact extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
