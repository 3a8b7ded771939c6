/*
 * Sends HTML e-mails whose subject and body come from a named resource bundle. SMTP session
 * properties, credentials, sender and recipients are read from module resources. sendSuccessMail
 * formats the success template with its arguments. If any step of that send throws, it sends the
 * fail template carrying the stack trace instead, and a failure there propagates to the caller.
 */
package ru.norretia.bradypus.service;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.stream.Stream;

import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ru.norretia.bradypus.util.function.Unchecked;

public class MailService {
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	private static final ResourceBundle MAIL_CONF = ResourceBundle.getBundle("mail/mail_conf");

	public void sendSuccessMail(Object... messageArgs) throws Exception {
		try {
			sendMessage("mail/success_mail", messageArgs);
		} catch (Exception e) {
			sendFailMail(e);
		}
	}
	
	public void sendFailMail(Exception e) throws Exception {
		sendMessage("mail/fail_mail", ExceptionUtils.getStackTrace(e));
	}
	
	private void sendMessage(String bundleName, Object... messageArgs) throws Exception {
		ResourceBundle mail = ResourceBundle.getBundle(bundleName);
		String subject = mail.getString("MAIL_SUBJECT");
		// MessageFormat fills {0}, {1} and so on from messageArgs in order; in the fail mail, {0}
		// receives the stack trace string.
		String body = MessageFormat.format(mail.getString("MAIL_BODY"), messageArgs);
		// The connection properties must exist as a resource of this module. They are read again
		// on every send, while mail_conf is loaded once per class.
		try (InputStream mailConfStream = getClass().getModule().getResourceAsStream("mail/mail_connect.properties")) {
			Properties mailConf = new Properties();
			mailConf.load(mailConfStream);
			// The authenticator reads the user and password from mail_conf only when the session
			// asks for credentials.
			Session session = Session.getInstance(mailConf, new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(
							MAIL_CONF.getString("mail.auth.user"),
							MAIL_CONF.getString("mail.auth.password"));
				}
			});
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(MAIL_CONF.getString("mail.sender")));
			message.addRecipients(Message.RecipientType.TO, getRecipients());
			message.setSubject(subject, "UTF-8");
			message.setContent(body, "text/html; charset=UTF-8");
			Transport.send(message);
			LOGGER.debug("E-mail {} has been sent", subject);
		}
	}
	
	private Address[] getRecipients() {
		String recipients = MAIL_CONF.getString("mail.recipients");
		// Splits only at a comma followed by one whitespace character, so "a@x, b@y" yields two
		// addresses. The InternetAddress constructor throws a checked exception, which map cannot
		// take directly, hence Unchecked.wrap.
		return Stream.of(recipients.split(",\\s"))
				.map(Unchecked.wrap(InternetAddress::new))
				.toArray(Address[]::new);
	}
	
}
