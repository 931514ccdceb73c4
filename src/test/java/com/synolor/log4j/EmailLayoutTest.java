/*
 * Mails a single ERROR event through log4j's SMTPAppender to an in-process Wiser server, once with
 * EmailPatternLayout and once with EmailHTMLLayout. It then checks the first MIME body part for a
 * GBK content type and the non-ASCII message text.
 */
package com.synolor.log4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.util.List;
import java.util.Properties;

import javax.mail.BodyPart;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Layout;
import org.apache.log4j.Logger;
import org.apache.log4j.net.SMTPAppender;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.subethamail.wiser.Wiser;
import org.subethamail.wiser.WiserMessage;

public class EmailLayoutTest {

	private static Wiser wiser;

	@BeforeClass
	public static void startServer() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		// The appender is only given a host, so the Wiser port reaches its mail session through
		// this system property.
		System.setProperty("mail.smtp.port", String.valueOf(port));
		wiser = new Wiser(port);
		wiser.start();
	}

	@AfterClass
	public static void stopServer() {
		wiser.stop();
	}

	private BodyPart mailError(Layout layout) throws Exception {
		SMTPAppender appender = new SMTPAppender();
		appender.setSMTPHost("localhost");
		appender.setFrom("log@example.com");
		appender.setTo("ops@example.com");
		appender.setSubject("error");
		appender.setLayout(layout);
		appender.activateOptions();
		// A logger named after the layout class keeps each test's appender separate, and turning
		// off additivity stops the event from reaching parent appenders.
		Logger logger = Logger.getLogger(layout.getClass().getName());
		logger.setAdditivity(false);
		logger.addAppender(appender);
		// An ERROR event triggers the mail send in SMTPAppender's default setup.
		logger.error("数据库连接失败");
		appender.close();
		List<WiserMessage> messages = wiser.getMessages();
		// Messages are never cleared between tests, so the newest one is the mail this call
		// produced.
		MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()),
				new ByteArrayInputStream(messages.get(messages.size() - 1).getData()));
		return ((Multipart) mail.getContent()).getBodyPart(0);
	}

	@Test
	public void patternLayoutMailsGbkPlainText() throws Exception {
		EmailPatternLayout layout = new EmailPatternLayout();
		layout.setConversionPattern("%p %m");
		BodyPart part = mailError(layout);
		assertEquals("text/plain;charset=GBK", part.getContentType());
		assertEquals("ERROR 数据库连接失败", part.getContent());
	}

	@Test
	public void htmlLayoutMailsGbkHtml() throws Exception {
		BodyPart part = mailError(new EmailHTMLLayout());
		assertEquals("text/html;charset=GBK", part.getContentType());
		assertTrue(((String) part.getContent()).contains("数据库连接失败"));
	}
}
