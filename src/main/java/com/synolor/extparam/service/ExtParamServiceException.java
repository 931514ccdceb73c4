/*
 * Unchecked exception that the extended-parameter service uses to wrap failures, so callers are
 * not forced to catch the underlying JDBC or runtime errors.
 */
package com.synolor.extparam.service;

public class ExtParamServiceException extends RuntimeException {
	private static final long serialVersionUID = 4801407055160618389L;

	public ExtParamServiceException() {
		super();
	}

	public ExtParamServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public ExtParamServiceException(String message) {
		super(message);
	}

	public ExtParamServiceException(Throwable cause) {
		super(cause);
	}

}
