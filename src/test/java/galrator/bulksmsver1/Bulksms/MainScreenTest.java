/*
 * Tests the main screen and each menu action, starting from the launcher activity in Robolectric.
 * The app's files live on Robolectric's external storage. Helpers write the two text files that
 * the app reads at start, and saved lists as serialised Vectors under BULKSMSDATA. choose drives
 * the menu, its file dialog and one item, then hands the menu's result back to the main screen, as
 * open and delete need. Sending is checked through the shadow SmsManager and the content
 * resolver's inserts. Help and about are checked by the URL each WebView was last asked to load.
 */
package galrator.bulksmsver1.Bulksms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.android.internal.telephony.ISms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager.TextMultipartParams;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/** The main screen and its menu, each from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	static File sdcard(String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}

	static void write(String name, String text) throws Exception {
		Files.writeString(sdcard(name).toPath(), text);
	}

	/** A saved list as the app writes it: a serialised Vector of its entries. */
	static void saved(String name, String... entries) throws Exception {
		// Creates the folder first, since a FileOutputStream cannot create a file in a folder that
		// does not exist.
		sdcard("BULKSMSDATA").mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(sdcard("BULKSMSDATA/" + name)))) {
			out.writeObject(new Vector<>(Arrays.asList(entries)));
		}
	}

	static String field(BulksmsverActivity main, int id) {
		return ((EditText) main.findViewById(id)).getText().toString();
	}

	static void type(BulksmsverActivity main, String numbers, String message) {
		((EditText) main.findViewById(R.id.ph1)).setText(numbers);
		((EditText) main.findViewById(R.id.mess1)).setText(message);
	}

	/**
	 * Help_Activity and About_sub_activity pass their WebView to setContentView, so it is the
	 * content view's only child.
	 */
	static String page(Activity screen) {
		ViewGroup content = screen.findViewById(android.R.id.content);
		return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
	}

	/**
	 * showedToast searches every toast shown so far, not just the latest, for screens that toast
	 * several times in a row.
	 */
	static void toasted(String text) {
		assertTrue(text, ShadowToast.showedToast(text));
	}

	/**
	 * Clicks the dialog's positive button and runs the looper, so the button's handler has
	 * finished before the test goes on.
	 */
	static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
	}

	/** Menu, a button whose dialog lists the saved files, one of them, back to the main screen. */
	static void choose(BulksmsverActivity main, int button, int item) {
		Menu_activity menu = App.menu(main);
		App.click(menu, button);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		App.idle();
		// The menu's choice reaches the main screen only when its result is handed back.
		App.handBack(main, menu);
	}

	@Test
	public void startLoadsTheTextFilesAndCreatesThemWhenAbsent() throws Exception {
		// The first launch, with no files, creates both empty. The second launch reads them back.
		// The numbers return unchanged, while "Hello all" returns as "Hello all\n", so each line
		// read gets a newline.
		App.launch();
		assertTrue(sdcard("phonenumbulksmsver1.txt").exists());
		assertTrue(sdcard("messagebulksmsver1.txt").exists());
		write("phonenumbulksmsver1.txt", "5551001\n5551002\n");
		write("messagebulksmsver1.txt", "Hello all");
		BulksmsverActivity main = App.launch();
		assertEquals("5551001\n5551002\n", field(main, R.id.ph1));
		assertEquals("Hello all\n", field(main, R.id.mess1));
	}

	@Test
	public void sendTextsEveryNumberAndKeepsACopyInTheSentBox() throws Exception {
		// The phone's SMS service, which Robolectric's device lacks: dividing a message asks it.
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));
		BulksmsverActivity main = App.launch();
		App.click(main, R.id.but1);
		// With both fields empty the message is checked first, so this toast comes before the one
		// about numbers.
		assertEquals("No Message Please Check", ShadowToast.getTextOfLatestToast());
		type(main, "", "Hi");
		App.click(main, R.id.but1);
		assertEquals("No PhoneNumber Please Check", ShadowToast.getTextOfLatestToast());

		// "Hi all " is seven characters, so thirty of them make 210, more than the 160 that fit in
		// one SMS, and the text goes out in two parts.
		String text = "Hi all ".repeat(30);
		// Spaces around a number and the final newline are dropped: exactly two sends are made, to
		// 5551001 and 5551002.
		type(main, "5551001\n 5551002 \n", text);
		App.click(main, R.id.but1);
		// The screen is free again at once; the first send comes a second later.
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Nothing is in the sent box right after the click, because sending runs later and not
		// inside the click.
		assertEquals(0, shadowOf(resolver).getInsertStatements().size());
		App.await(() -> ShadowToast.showedToast("Message sent successfully Have a Nice Day"));
		toasted("Message sending to 5551001");
		toasted("Message sending to 5551002");
		toasted("Message sent successfully Have a Nice Day");
		// The last multipart send went to the second number, and its parts joined give back the
		// whole text.
		TextMultipartParams last = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("5551002", last.getDestinationAddress());
		assertEquals(2, last.getParts().size());
		assertEquals(text, String.join("", last.getParts()));
		List<InsertStatement> sent = shadowOf(resolver).getInsertStatements();
		assertEquals(2, sent.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(Uri.parse("content://sms/sent"), sent.get(i).getUri());
			assertEquals("555100" + (i + 1), sent.get(i).getContentValues().getAsString("address"));
			assertEquals(text, sent.get(i).getContentValues().getAsString("body"));
		}
	}

	@Test
	public void helpShowsTheHelpPage() throws Exception {
		BulksmsverActivity main = App.launch();
		App.click(main, R.id.helpbutton);
		assertEquals("http://bulksms-help.example/", page(App.next(main, Help_Activity.class)));
	}

	@Test
	public void aboutButtonsEachOpenTheirStorePage() throws Exception {
		BulksmsverActivity main = App.launch();
		App.click(main, R.id.aboutbutton);
		About_activity about = App.next(main, About_activity.class);
		// Button and app id pair up by index; each click starts an About_sub_activity, which the
		// loop builds in turn to read its page.
		int[] buttons = { R.id.bulk, R.id.fixed, R.id.recurring };
		String[] apps = { "emicalc", "fixeddepositcalculator", "recurringdepositcalculator" };
		for (int i = 0; i < 3; i++) {
			App.click(about, buttons[i]);
			assertEquals("https://play.google.com/store/apps/details?id=com.example." + apps[i],
					page(App.next(about, About_sub_activity.class)));
		}
	}

	@Test
	public void saveWritesTheFieldsUnderATypedName() throws Exception {
		BulksmsverActivity main = App.launch();
		type(main, "5551001\n", "Hi");
		Menu_activity menu = App.menu(main);
		App.click(menu, R.id.button_save);
		// Cancelling the first name dialog leaves the menu usable for a second save.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		App.idle();
		App.click(menu, R.id.button_save);
		// et is the name field of the save dialog.
		menu.et.setText("friends");
		ok(ShadowAlertDialog.getLatestAlertDialog());
		App.handBack(main, menu);
		assertEquals("Data Saved", ShadowToast.getTextOfLatestToast());
		// The typed name gets ".bss" added, and the file holds the numbers and the message, in
		// that order.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(sdcard("BULKSMSDATA/friends.bss")))) {
			assertEquals(Arrays.asList("5551001\n", "Hi"), in.readObject());
		}
	}

	@Test
	public void openFillsTheFieldsFromASavedList() throws Exception {
		BulksmsverActivity main = App.launch();
		// With no saved lists, open toasts instead of showing a dialog.
		App.click(App.menu(main), R.id.button_open);
		assertEquals("No Files To Open", ShadowToast.getTextOfLatestToast());

		// A list with only one entry is reported as corrupted rather than opened.
		saved("bad.bss", "5551001\n");
		choose(main, R.id.button_open, 0);
		assertEquals("Error in File; File Corrupted", ShadowToast.getTextOfLatestToast());

		// Deleting the bad list leaves good.bss as the only file, so it is item 0.
		sdcard("BULKSMSDATA/bad.bss").delete();
		saved("good.bss", "5551001\n5551002\n", "Hi");
		choose(main, R.id.button_open, 0);
		assertEquals("5551001\n5551002\n", field(main, R.id.ph1));
		assertEquals("Hi", field(main, R.id.mess1));
	}

	@Test
	public void deleteRemovesTheChosenList() throws Exception {
		BulksmsverActivity main = App.launch();
		// With no saved lists, delete toasts instead of showing a dialog.
		App.click(App.menu(main), R.id.button_delete);
		assertEquals("No Files To Delete", ShadowToast.getTextOfLatestToast());

		saved("old.bss", "5551001\n", "Hi");
		choose(main, R.id.button_delete, 0);
		// The chosen file is gone from the folder and the menu reports it.
		assertFalse(sdcard("BULKSMSDATA/old.bss").exists());
		assertEquals("File Deleted Succesfully", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Reloads both fields from the text files through the menu's text button.
	 */
	static void reloadText(BulksmsverActivity main) {
		Menu_activity menu = App.menu(main);
		App.click(menu, R.id.text);
		App.handBack(main, menu);
	}

	@Test
	public void textReloadsTheFieldsFromTheTextFiles() throws Exception {
		BulksmsverActivity main = App.launch();
		// The launch created both files empty, so each field gets its own toast.
		reloadText(main);
		toasted("No Phone Nmber in the Text File");
		toasted("No Message in the text File");

		write("phonenumbulksmsver1.txt", "5552002\n5552003\n");
		write("messagebulksmsver1.txt", "Bye");
		reloadText(main);
		assertEquals("5552002\n5552003\n", field(main, R.id.ph1));
		// As at start, the message read back ends with a newline.
		assertEquals("Bye\n", field(main, R.id.mess1));

		// Also after a list is opened and send is clicked twice.
		saved("list.bss", "5551001\n", "");
		choose(main, R.id.button_open, 0);
		App.click(main, R.id.but1);
		App.click(main, R.id.but1);
		write("phonenumbulksmsver1.txt", "5553003\n");
		reloadText(main);
		assertEquals("5553003\n", field(main, R.id.ph1));
		assertEquals("Bye\n", field(main, R.id.mess1));
	}

	@Test
	public void contactAddsTheCheckedNumbers() throws Exception {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// A contact URI with id 7, whose row says it has a phone number.
		Uri ann = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
		RoboCursor contact = new RoboCursor();
		contact.setColumnNames(Arrays.asList("_id", "has_phone_number"));
		contact.setResults(new Object[][] { { "7", "1" } });
		shadowOf(resolver).setCursor(ann, contact);
		RoboCursor phones = new RoboCursor();
		phones.setColumnNames(Arrays.asList("display_name", "data1"));
		// Ann's two numbers contain a space; the chosen one arrives as 5551002, so the space is
		// removed.
		phones.setResults(new Object[][] { { "Ann", "555 1001" }, { "Ann", "555 1002" } });
		shadowOf(resolver).setCursor(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);

		BulksmsverActivity main = App.launch();
		type(main, "5550000\n", "Hi");
		Menu_activity menu = App.menu(main);
		App.click(menu, R.id.contact);
		// The contact button starts an ACTION_PICK for a result, and the test answers it with
		// Ann's URI.
		Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(ann));
		App.idle();
		// The menu's list shows one row per phone number of the contact.
		assertEquals(2, menu.lv.getChildCount());
		menu.lv.getChildAt(1).performClick();
		ok(ShadowAlertDialog.getLatestAlertDialog());
		// Pressing back finishes the menu with its result; the chosen number is added after the
		// number already typed.
		menu.onBackPressed();
		App.handBack(main, menu);
		assertEquals("5550000\n5551002\n", field(main, R.id.ph1));
	}
}
