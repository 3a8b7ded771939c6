/*
 * Checked exception that the document services throw for processing failures, built empty, around
 * a cause, or with a message.
 */
package ru.norretia.bradypus.exception;

public class ProcessDocumentException extends Exception {

	private static final long serialVersionUID = 4378044253263547334L;

	public ProcessDocumentException() {
		super();
	}

	public ProcessDocumentException(Throwable cause) {
		super(cause);
	}

	public ProcessDocumentException(String message) {
		super(message);
	}
	
}
