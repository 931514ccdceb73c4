/*
 * Sends plain-text mail over SMTP. The constructor stores the sender identity and credentials and
 * builds the SMTP host, port and auth properties. Each send call builds a new session from those
 * properties, converts the recipient strings, fills in the message and hands it to the transport.
 * A failure during a send is reported as a false result rather than an exception.
 */
package com.synolor.common.mail;

import java.util.Calendar;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class SimpleMailSender {
	/**
	 * Filled once by the constructor and read on each send, where a new Session is created from
	 * it.
	 */
	private Properties props = null;
	private String user_auth;// 验证用户名
	private String pass_auth;// 验证密码
	private String from_username;// 用户名
	private String from_addr;// 发件地址

	public SimpleMailSender(String from_username, String from_addr,
			String user_auth, String pass_auth, String smtpHost, int smtpPort,
			boolean smtpAuth) {
		this.from_username = from_username;
		this.from_addr = from_addr;

		this.user_auth = user_auth;// 验证用户名
		this.pass_auth = pass_auth;// 验证密码
		props = new Properties();
		props.put("mail.smtp.host", smtpHost);
		props.put("mail.smtp.port", smtpPort);
		props.put("mail.smtp.auth", smtpAuth);
	}

	/**
	 * 
	 * @param to_addrs收件地址
	 * @param subject邮件标题
	 * @param content邮件内容
	 * @return 发送成功 true 发送失败 false
	 */
	public boolean send(String[] to_addrs/* 收件地址 */, String subject/* 邮件标题 */,
			String content/* 邮件内容 */) {
		boolean result = true;
		try {

			// The authenticator hands back the stored credentials whenever the session asks for
			// them, which JavaMail does when mail.smtp.auth is on.
			Session session = Session.getInstance(props,
					new Authenticator() {
						public PasswordAuthentication getPasswordAuthentication() {
							return new PasswordAuthentication(user_auth,
									pass_auth);
						}
					});
			Message mail = new MimeMessage(session);
			mail.setFrom(new InternetAddress(from_addr, from_username));
			mail
					.setRecipients(MimeMessage.RecipientType.TO,
							getToInternetAddress(to_addrs));
			mail.setSubject(subject);
			mail.setHeader("X-Mailer", "Synolor ADC Detector V1.0");
			mail.setSentDate(Calendar.getInstance().getTime());
			mail.setText(content);
			Transport.send(mail);
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Converts each address string in order; one malformed entry throws AddressException, which
	 * aborts the whole send.
	 */
	private InternetAddress[] getToInternetAddress(String[] to_addrs)
			throws AddressException {
		InternetAddress[] array = new InternetAddress[to_addrs.length];
		for (int i = 0; i < to_addrs.length; i++) {
			array[i] = new InternetAddress(to_addrs[i]);
		}
		return array;
	}

}
