/*
 * Runs the app once so it can be looked at. It points external storage at the folder given by
 * -Dsdcard, or "sdcard" in the working folder, then starts the launcher activity there. It prints
 * both fields and saves the drawn main screen as a PNG. Native graphics mode makes the drawing
 * produce real pixels.
 */
package galrator.bulksmsver1.Bulksms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * The start command (see README): external storage is the folder given by -Dsdcard, the launcher
 * activity starts there, and the main screen is printed and drawn to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// Must come before the launch, which reads the two text files from external storage.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("sdcard", "sdcard")).toAbsolutePath());
		System.out.println("external storage: " + Environment.getExternalStorageDirectory());
		BulksmsverActivity main = App.launch();
		System.out.println("numbers (ph1):\n" + ((EditText) main.findViewById(R.id.ph1)).getText());
		System.out.println("message (mess1):\n" + ((EditText) main.findViewById(R.id.mess1)).getText());
		View screen = main.getWindow().getDecorView();
		// The decor view has its size once setup has laid out the window; writing fails unless the
		// target folder exists.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
