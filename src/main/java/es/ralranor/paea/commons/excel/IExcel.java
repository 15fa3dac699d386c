/*
 * Declares spreadsheet reading by file path or open stream, each giving either a list of objects
 * or a map of string lists by integer key, plus a String result.
 */
package es.ralranor.paea.commons.excel;

import es.ralranor.paea.commons.error.ExcelException;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;

public interface IExcel {

	List<Object> processedByRoute(final String pathFile) throws ExcelException;
	List<Object> processedByFileInputStream(final FileInputStream fis) throws ExcelException;

	String processResult();

	HashMap<Integer, List<String>> processedByRouteColumns(final String file,
			final boolean columnas) throws ExcelException;

	HashMap<Integer, List<String>> processedByFileInputStreamColumnas(
			final FileInputStream fileInputStream, final boolean columnas) throws ExcelException;
}
