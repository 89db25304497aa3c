package galrator.bulksmsver1.Bulksms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Starts the app's screens in Robolectric as Android would, for the start command and the tests. */
class App {
	/** Starts the launcher activity that the manifest names, through the package manager. */
	static BulksmsverActivity launch() throws Exception {
		// This is null when the manifest names no launcher activity, and the next line then
		// throws.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("galrator.bulksmsver1.Bulksms");
		Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		// The cast requires the launcher activity to be BulksmsverActivity; setup runs create,
		// start and resume.
		return (BulksmsverActivity) Robolectric.buildActivity(activity, launcher).setup().get();
	}

	/** Clicks a view of a screen, as a person would, and lets the main looper run. */
	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets a background thread's work reach the screen: runs the main looper until done, ten seconds at most. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms give the ten seconds. A timeout just returns, so callers assert on
		// the outcome afterwards.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	/** Starts the activity that the screen has started, which must be of the given type. */
	static <T extends Activity> T next(Activity screen, Class<T> type) {
		// This removes the intent from the queue, so each started screen can be taken only once.
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** Opens the menu from the main screen's menu button. */
	static Menu_activity menu(BulksmsverActivity main) {
		click(main, R.id.menu);
		return next(main, Menu_activity.class);
	}

	/** Hands the finished menu's result back to the main screen, under the request that started it. */
	static void handBack(BulksmsverActivity main, Menu_activity menu) {
		// The request code is found from the intent main started the menu with, which is the
		// menu's own intent.
		shadowOf(main).receiveResult(menu.getIntent(), shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
		idle();
	}
}
