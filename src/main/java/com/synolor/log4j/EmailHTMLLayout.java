/*
 * Log4j HTML layout that reports its content type as HTML encoded in GBK.
 */
package com.synolor.log4j;

import org.apache.log4j.HTMLLayout;

/**
 * 邮件发送时的HTMLLayout
 */
public class EmailHTMLLayout extends HTMLLayout {
	
	public EmailHTMLLayout() {
		super();
	}
	
	public String getContentType() {
		return "text/html;charset=GBK";
	}
}
