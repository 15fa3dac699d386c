/*
 * Checked exception for spreadsheet errors; the (cause, id) constructor uses id as the message, as
 * (msg, cause) does.
 */
package es.ralranor.paea.commons.error;

@SuppressWarnings("serial")
public class ExcelException extends Exception {

	public ExcelException() {
		super();
	}

	public ExcelException(String msg) {
		super(msg);
	}

	public ExcelException(Throwable cause, String id) {
		super(id, cause);
	}

	public ExcelException(String msg, Throwable cause) {
		super(msg, cause);
	}


}
