package galrator.bulksmsver1.Bulksms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static File sdcard(String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}

	static void write(String name, String text) throws Exception {
		sdcard(name).getParentFile().mkdirs();
		Files.writeString(sdcard(name).toPath(), text);
	}

	static String field(BulksmsverActivity main, int id) {
		return ((EditText) main.findViewById(id)).getText().toString();
	}

	@Test
	public void startLoadsTheTextFilesAndCreatesThemWhenAbsent() throws Exception {
		App.launch();
		assertTrue(sdcard("phonenumbulksmsver1.txt").exists());
		assertTrue(sdcard("messagebulksmsver1.txt").exists());
		write("phonenumbulksmsver1.txt", "5551001\n5551002\n");
		write("messagebulksmsver1.txt", "Hello all");
		BulksmsverActivity main = App.launch();
		assertEquals("5551001\n5551002\n", field(main, R.id.ph1));
		assertEquals("Hello all\n", field(main, R.id.mess1));
	}
}
