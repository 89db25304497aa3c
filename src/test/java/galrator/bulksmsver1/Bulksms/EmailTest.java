/*
 * Tests the flow that mails chosen inbox SMS, end to end in Robolectric. Each test puts a fake
 * cursor in place of the device's SMS inbox. It starts the app from its launcher, goes through the
 * menu to the email list, checks rows and types an address on the sender screen. A GreenMail SMTP
 * server, started before each test on a free local port, receives the mail, because the
 * bulksms.smtp.host and port system properties point GMailSender at it. The first test checks what
 * arrives; the second checks each refusal toast, and that nothing arrives when the login fails.
 */
package galrator.bulksmsver1.Bulksms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import javax.mail.internet.MimeMessage;

/** Chosen inbox SMS mailed to an address, through a local SMTP server in Gmail's place. */
@RunWith(RobolectricTestRunner.class)
public class EmailTest {
	/**
	 * A new server for each test, so messages received by one test never show up in the next.
	 */
	GreenMail server;

	@Before
	public void startServer() {
		// Port 0 with dynamicPort takes any free port, so the real port is known only after start,
		// which is why the port property is set after starting.
		server = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		server.start();
		// GMailSender reads these properties on every sendMail, so they only need to be set before
		// the first send.
		System.setProperty("bulksms.smtp.host", "127.0.0.1");
		System.setProperty("bulksms.smtp.port", String.valueOf(server.getSmtp().getPort()));
	}

	@After
	public void stopServer() {
		server.stop();
		// Clears the login that mailsTheCheckedInboxMessages sets, so a test that does not set it
		// never inherits it whatever order the tests run in.
		System.clearProperty("bulksms.smtp.user");
		System.clearProperty("bulksms.smtp.password");
	}

	/** The device's SMS inbox, one message a row, from 5551000, 5551001, ... */
	static void inbox(String... bodies) {
		// One row per body, numbered by index: three bodies give addresses 5551000, 5551001 and
		// 5551002.
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Arrays.asList("address", "body"));
		Object[][] rows = new Object[bodies.length][];
		for (int i = 0; i < bodies.length; i++)
			rows[i] = new Object[] { "555100" + i, bodies[i] };
		cursor.setResults(rows);
		// The cursor is registered for the inbox URI only, which is where the email list reads its
		// rows.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Uri.parse("content://sms/inbox"), cursor);
	}

	static Email_activity emailList() throws Exception {
		// Launcher, menu, email button, then the Email_activity that the menu started.
		Menu_activity menu = App.menu(App.launch());
		App.click(menu, R.id.email);
		return App.next(menu, Email_activity.class);
	}

	/**
	 * Fills the address field and clicks send; clicking also runs the main looper, so checks made
	 * on the click are already done.
	 */
	static void typeAndSend(Email_sender_activity sender, String address) {
		((EditText) sender.findViewById(R.id.emailid_text)).setText(address);
		App.click(sender, R.id.send_button);
	}

	@Test
	public void mailsTheCheckedInboxMessages() throws Exception {
		// The server account below gets the same login and password as these properties, so its
		// login check passes.
		System.setProperty("bulksms.smtp.user", "bulk@mail.example");
		System.setProperty("bulksms.smtp.password", "secret");
		server.setUser("bulk@mail.example", "bulk@mail.example", "secret");
		inbox("first", "second", "third");
		Email_activity list = emailList();
		ListView rows = list.findViewById(R.id.list_email);
		// Checks rows 0 and 2 and leaves "second" unchecked, which the body assertions rely on.
		rows.getChildAt(0).findViewById(R.id.chbox).performClick();
		rows.getChildAt(2).findViewById(R.id.chbox).performClick();
		App.click(list, R.id.email_done_button);
		Email_sender_activity sender = App.next(list, Email_sender_activity.class);
		typeAndSend(sender, "friend@mail.example");
		// The mail goes out off the main thread, so this waits until the sender screen finishes,
		// ten seconds at most.
		App.await(sender::isFinishing);

		assertEquals("Message send Succesfully", ShadowToast.getTextOfLatestToast());
		MimeMessage[] mails = server.getReceivedMessages();
		assertEquals(1, mails.length);
		assertEquals("From BulkSMSText", mails[0].getSubject());
		assertEquals("friend@mail.example", mails[0].getAllRecipients()[0].toString());
		String body = GreenMailUtil.getBody(mails[0]);
		// Each chosen SMS appears in the body as "From : " with its address and "message : " with
		// its text.
		assertTrue(body.contains("From : 5551000") && body.contains("message : first"));
		assertTrue(body.contains("From : 5551002") && body.contains("message : third"));
		assertFalse(body.contains("second"));
	}

	@Test
	public void refusesWhatItCannotSend() throws Exception {
		// An empty inbox gives a list with no rows.
		inbox();
		Email_activity empty = emailList();
		App.click(empty, R.id.email_done_button);
		// Done with nothing checked is refused; select all with no rows toasts and closes the
		// screen.
		assertTrue(ShadowToast.showedToast("No message Selected"));
		App.click(empty, R.id.email_selectall);
		assertTrue(ShadowToast.showedToast("No message to select"));
		assertTrue(empty.isFinishing());

		inbox("first");
		Email_activity list = emailList();
		// Select all checks the single row, so done goes on to the sender screen.
		App.click(list, R.id.email_selectall);
		App.click(list, R.id.email_done_button);
		Email_sender_activity sender = App.next(list, Email_sender_activity.class);
		// An empty address and an address without "@" are each refused with their own toast, and
		// no wait is needed before checking it.
		typeAndSend(sender, "");
		assertEquals("Emailid not Entered", ShadowToast.getTextOfLatestToast());
		typeAndSend(sender, "friend.mail.example");
		assertEquals("Check the Emailid Entered", ShadowToast.getTextOfLatestToast());
		// The server has no account for the sender, so it refuses the login.
		typeAndSend(sender, "friend@mail.example");
		// The refused login shows the connectivity toast and the screen still finishes, with
		// nothing received.
		App.await(sender::isFinishing);
		assertEquals("Error please verify the connectivity", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.getReceivedMessages().length);
	}
}
