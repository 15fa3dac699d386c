package es.ralranor.paea.commons.util;

/*
 * Esta clase contiene simplemente una serie de constantes con los distintos
 * tipos de errores que se pueden producir elegidas de forma arbitraria y que
 * seran devueltas en el ExcelException.
 */
public final class ExcelConstants {
	
	
	/**
	 * No instances are created, because the class only carries constants.
	 */
	private ExcelConstants() {
		
	}

	/**
	 * ImplExcel and ExcelSheetReader append these codes to the ExcelException message.
	 */
	public static final int FILE_INPUT_STREAM_ERROR = 100;
	public static final int FILE_NOT_FOUND_EXCEPTION = 101;
	public static final int CLASS_NOT_FOUND_EXCEPTION = 102;
	public static final int INSTANTIATION_EXCEPTION = 103;
	public static final int ILLEGAL_ACCESS_EXCEPTION = 104;
	public static final int ILLEGAL_ARGUMENT_EXCEPTION = 105;
	public static final int INVOCATION_TARGET_EXCEPTION = 106;
	public static final int JDOM_EXCEPTION = 107;
	public static final int IO_EXCEPTION = 108;

}
