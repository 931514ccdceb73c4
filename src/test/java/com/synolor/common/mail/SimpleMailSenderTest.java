/*
 * Runs SimpleMailSender against an in-process Wiser SMTP server that requires login, accepts any
 * username whose password is secret, and records the name it saw. Class-level setup picks a free
 * port, starts the server and builds one shared sender that authenticates. Each test clears the
 * captured mail first. The tests check delivery to every recipient with subject, body and display
 * name intact, that one unparsable address stops the whole send, and that two senders keep their
 * own host settings.
 */
package com.synolor.common.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.subethamail.smtp.auth.EasyAuthenticationHandlerFactory;
import org.subethamail.smtp.auth.LoginFailedException;
import org.subethamail.smtp.auth.UsernamePasswordValidator;
import org.subethamail.wiser.Wiser;
import org.subethamail.wiser.WiserMessage;

public class SimpleMailSenderTest {

	private static Wiser wiser;
	private static String loggedIn;
	private static SimpleMailSender sender;

	@BeforeClass
	public static void startServer() throws Exception {
		int port = freePort();
		wiser = new Wiser(port);
		wiser.getServer().setAuthenticationHandlerFactory(
				new EasyAuthenticationHandlerFactory(new UsernamePasswordValidator() {
					public void login(String username, String password) throws LoginFailedException {
						if (!"secret".equals(password))
							throw new LoginFailedException();
						// Static so a test can assert afterwards which username the sender
						// authenticated with.
						loggedIn = username;
					}
				}));
		wiser.start();
		sender = new SimpleMailSender("张三", "zhang@example.com", "zhang", "secret", "localhost", port, true);
	}

	/**
	 * Binds port 0 so the operating system picks an unused port, then closes the socket so Wiser
	 * can bind that number itself.
	 */
	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	@AfterClass
	public static void stopServer() {
		wiser.stop();
	}

	@Before
	public void clear() {
		// The server and its message list are static, so without clearing, mail from earlier tests
		// would break the size and emptiness checks.
		wiser.getMessages().clear();
	}

	@Test
	public void sendsToEveryRecipientAfterLogin() throws Exception {
		assertTrue(sender.send(new String[] { "a@example.com", "b@example.com" }, "告警", "磁盘已满"));
		assertEquals("zhang", loggedIn);
		HashSet<String> receivers = new HashSet<String>();
		for (WiserMessage message : wiser.getMessages()) {
			receivers.add(message.getEnvelopeReceiver());
			MimeMessage mail = new MimeMessage(Session.getInstance(new Properties()),
					new ByteArrayInputStream(message.getData()));
			assertEquals("告警", mail.getSubject());
			assertEquals("磁盘已满", mail.getContent());
			assertEquals("张三", ((InternetAddress) mail.getFrom()[0]).getPersonal());
		}
		assertEquals(new HashSet<String>(Arrays.asList("a@example.com", "b@example.com")), receivers);
	}

	@Test
	public void addressThatDoesNotParseSendsNothing() {
		// The first address is valid, yet the send returns false and no message arrives, so one
		// bad address stops delivery to every address in the call.
		assertFalse(sender.send(new String[] { "a@example.com", "a b@@" }, "告警", "磁盘已满"));
		assertTrue(wiser.getMessages().isEmpty());
	}

	@Test
	public void eachSenderUsesItsOwnServer() throws Exception {
		Wiser other = new Wiser(freePort());
		other.start();
		try {
			assertTrue(sender.send(new String[] { "a@example.com" }, "告警", "磁盘已满"));
			SimpleMailSender second = new SimpleMailSender("李四", "li@example.com", null, null, "localhost",
					other.getServer().getPort(), false);
			assertTrue(second.send(new String[] { "b@example.com" }, "告警", "磁盘已满"));
			// Exactly one message on the first server shows that the second sender, with no
			// credentials and authentication off, went only to its own port.
			assertEquals(1, wiser.getMessages().size());
			assertEquals("b@example.com", other.getMessages().get(0).getEnvelopeReceiver());
		} finally {
			other.stop();
		}
	}
}
