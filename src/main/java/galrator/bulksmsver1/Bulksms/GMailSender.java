package galrator.bulksmsver1.Bulksms;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a mail over SMTP, logging in with the given user and password. The server is Gmail's
 * (smtp.gmail.com, port 587, STARTTLS) unless the system properties bulksms.smtp.host and
 * bulksms.smtp.port name another.
 */
public class GMailSender extends javax.mail.Authenticator {
	String user, password;

	public GMailSender(String user, String password) {
		this.user = user;
		this.password = password;
	}

	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	/** Recipients may be several, comma-separated; throws when the mail can't be sent. */
	public void sendMail(String subject, String body, String sender, String recipients) throws Exception {
		Properties props = new Properties();
		// Read on every send, so tests can point this at a local server by setting the system
		// properties first.
		props.setProperty("mail.smtp.host", System.getProperty("bulksms.smtp.host", "smtp.gmail.com"));
		props.setProperty("mail.smtp.port", System.getProperty("bulksms.smtp.port", "587"));
		props.setProperty("mail.smtp.auth", "true");
		props.setProperty("mail.smtp.starttls.enable", "true");
		// With auth on, JavaMail asks this authenticator for the login, which is the user and
		// password given to the constructor.
		MimeMessage message = new MimeMessage(Session.getInstance(props, this));
		message.setFrom(new InternetAddress(sender));
		message.setSubject(subject);
		message.setText(body);
		// A malformed address throws before anything is sent.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		Transport.send(message);
	}
}
