/*
 * Log4j pattern layout that changes only its reported content type, to plain text encoded in GBK.
 */
package com.synolor.log4j;

import org.apache.log4j.PatternLayout;

/**
 * 邮件发送时的PatternLayout
 */
public class EmailPatternLayout extends PatternLayout{
	
	public EmailPatternLayout() {
		super();
	}
	
	/**
	 * 指定GBK字符集
	 */
	public String getContentType() {
		return "text/plain;charset=GBK";
	}
}
