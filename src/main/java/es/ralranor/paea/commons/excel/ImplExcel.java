package es.ralranor.paea.commons.excel;

import es.ralranor.paea.commons.error.ExcelException;
import es.ralranor.paea.commons.util.ExcelConstants;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Holds the reading settings and hands them to a new ExcelSheetReader on each call, so a setter
 * only affects later reads. Failures inside the read steps surface as ExcelException.
 */
public class ImplExcel implements IExcel {

	/**
	 * Prefix of every ExcelException message built in this class.
	 */
	private static String metodo = "Método del error: ";
	private static final Logger LOG = Logger.getLogger(ImplExcel.class);
	
	private String xmlPath = "";
	private int iniRange = 0;
	/**
	 * Defaults are passed to the reader unchanged, and their meaning is decided there.
	 */
	private int endRange = -1;
	private boolean autoComplete = false;
	private int maximumNumberOfEmpty = 0;
	private boolean enableEmptyRows = false;
	private int numberSheet = 0;
	private String stringDateFormat = "dd/MM/yyyy";
	/**
	 * Written only by the two list-based methods.
	 */
	private String processResult;

	public final List<Object> processedByFileInputStream(
			final FileInputStream fileInputStream) throws ExcelException {
		
		LOG.info("Entramos en el metodo: procesarPorFileInputStream");
		
		List<Object> listaobjetos = new ArrayList<Object>();

		try {
			// Simplemente se crea un objeto ExcelSheetReader y se llama al metodo
			// pasandole el FileInputStream.
			ExcelSheetReader lector = new ExcelSheetReader();
			// All eight settings must be copied before readExcelFile. A new setting has to be
			// added here and in processedByRoute alike.
			lector.setxmlPath(getxmlPath());
			lector.setautoComplete(isautoComplete());
			lector.setenableEmptyRows(isenableEmptyRows());
			lector.setmaximumNumberOfEmpty(getmaximumNumberOfEmpty());
			lector.setIniRange(getiniRange());
			lector.setendRange(getendRange());
			lector.setNumberSheet(getNunberSheet());
			lector.setStringDateFormat(getStringDateFormat());
			listaobjetos = lector.readExcelFile(fileInputStream);
			// Reached only when reading succeeds. After an exception, the result of the previous
			// call stays.
			setprocessResult(lector.getprocessResult());

			return listaobjetos;
		} catch (Exception e) {
			
			// The exception message is the prefix plus the code, for example "Método del error:
			// 100".
			LOG.error("ERROR: FILE_INPUT_STREAM_ERROR ", e);
			// Cualquier excepcion se convierte en un ExcelException que es la
			// excepcion que la interfaz devuelve.
			throw new ExcelException(e, metodo
					+ String.valueOf(ExcelConstants.FILE_INPUT_STREAM_ERROR));
		}
	}

	
	
	public final List<Object>processedByRoute(
			final String ruta) throws ExcelException {
		
		LOG.info("Entramos en el metodo: procesarPorRuta");
		
		List<Object> listaobjetos = new ArrayList<Object>();
		// FileInputStream es necesario para tratar el excel y es una clase de
		// Java.
		FileInputStream fileInputStream = null;
		// Opening the file has its own try, so a missing file reports code 101 while any later
		// reading failure reports 100.
		try {
			// Se pasa como parametro la ruta del archivo excel a procesar.
			fileInputStream = new FileInputStream(ruta);
		} catch (FileNotFoundException e) {
			
			// A null path raises NullPointerException from the constructor, which this catch does
			// not convert.
			LOG.error("ERROR: FILE_NOT_FOUND_EXCEPTION ", e);
			throw new ExcelException(e, metodo
					+ String.valueOf(ExcelConstants.FILE_NOT_FOUND_EXCEPTION));
		}

		// Once the stream is open, the steps are the same as in processedByFileInputStream.
		try {
			// Simplemente se crea un objeto ExcelSheetReader y se llama al metodo
			// pasandole el FileInputStream.
			ExcelSheetReader lector = new ExcelSheetReader();
			lector.setxmlPath(getxmlPath());
			lector.setautoComplete(isautoComplete());
			lector.setenableEmptyRows(isenableEmptyRows());
			lector.setmaximumNumberOfEmpty(getmaximumNumberOfEmpty());
			lector.setIniRange(getiniRange());
			lector.setendRange(getendRange());
			lector.setNumberSheet(getNunberSheet());
			lector.setStringDateFormat(getStringDateFormat());
			listaobjetos = lector.readExcelFile(fileInputStream);
			setprocessResult(lector.getprocessResult());

			return listaobjetos;
		} catch (Exception e) {
			
			LOG.error("ERROR: FILE_INPUT_STREAM_ERROR", e);
			// Cualquier excepcion se convierte en un ExcelException que es la
			// excepcion que la interfaz devuelve.
			throw new ExcelException(e, metodo
					+ String.valueOf(ExcelConstants.FILE_INPUT_STREAM_ERROR));
		} finally {
			// The stream opened here is closed also when reading fails before POI has read it.
			try {
				fileInputStream.close();
			} catch (IOException e) {
				LOG.error("ERROR: IO_EXCEPTION ", e);
			}
		}
	}
	
	/**
	 * Null until a list-based read has succeeded.
	 */
	public final String processResult() {
		
		return getprocessResult();
	}


	@Override
	public final HashMap<Integer, List<String>> processedByFileInputStreamColumnas(
			FileInputStream fileInputStream, boolean columnas)
			throws ExcelException {
		
		LOG.info("Entramos en el metodo: procesarPorFileInputStream");
		
		HashMap<Integer, List<String>> listaobjetos = new HashMap<Integer, List<String>>();

		try {
			// Simplemente se crea un objeto ExcelSheetReader y se llama al metodo
			// pasandole el FileInputStream.
			listaobjetos = new ExcelSheetReader().readExcelFileRow(fileInputStream);
			// Both column methods use default readers and ignore the configured range, sheet and
			// date format, and they leave processResult unchanged. The row map is turned into
			// columns only when columnas is true.
			if(columnas){
				listaobjetos = new ExcelSheetReader().readExcelFileColumn(listaobjetos);	
			}

			return listaobjetos;
		} catch (Exception e) {
			
			LOG.error("ERROR: FILE_INPUT_STREAM_ERROR ", e);
			// Cualquier excepcion se convierte en un ExcelException que es la
			// excepcion que la interfaz devuelve.
			throw new ExcelException(e, metodo
					+ String.valueOf(ExcelConstants.FILE_INPUT_STREAM_ERROR));
		}
	}



	@Override
	public final HashMap<Integer, List<String>> processedByRouteColumns(
			String ruta, boolean columnas) throws ExcelException {
		
		LOG.info("Entramos en el metodo: procesarPorRuta");
		
		HashMap<Integer, List<String>> listaobjetos = new HashMap<Integer, List<String>>();
		// FileInputStream es necesario para tratar el excel y es una clase de
		// Java.
		FileInputStream fileInputStream = null;
		// As in processedByRoute, a missing file gives code 101 and a failed read gives code 100.
		try {
			// Se pasa como parametro la ruta del archivo excel a procesar.
			fileInputStream = new FileInputStream(ruta);
		} catch (FileNotFoundException e) {
			
			LOG.error("ERROR: FILE_NOT_FOUND_EXCEPTION ", e);
			throw new ExcelException(e, metodo
					+ String.valueOf(ExcelConstants.FILE_NOT_FOUND_EXCEPTION));
		}

		try {
			// Simplemente se crea un objeto ExcelSheetReader y se llama al metodo
			// pasandole el FileInputStream.
			listaobjetos = new ExcelSheetReader().readExcelFileRow(fileInputStream);
			if(columnas){
				listaobjetos = new ExcelSheetReader().readExcelFileColumn(listaobjetos);
			}

			return listaobjetos;
		} catch (Exception e) {
			
			LOG.error("ERROR: FILE_INPUT_STREAM_ERROR ", e);
			// Cualquier excepcion se convierte en un ExcelException que es la
			// excepcion que la interfaz devuelve.
			throw new ExcelException(e, metodo
					+ String.valueOf(ExcelConstants.FILE_INPUT_STREAM_ERROR));
		}
	}
	
	/**
	 * Get process result
	 * @return String
	 */
	public final String getprocessResult() {
		
		return processResult;
	}
	
	/**
	 * Set process result
	 * @param processResult String
	 */
	public final void setprocessResult(final String processResult) {
		
		this.processResult = processResult;
	}	


	/**
	 * Set the beginning of the range of reading excel.
	 * @param iniRange int
	 */
	public final void setiniRange(final int iniRange) {
		
		this.iniRange = iniRange;
	}

	/**
	 * Return the field iniRange.
	 * @return int
	 */
	public final int getiniRange() {

		return iniRange;
	}

	/**
	 * Set the end of the range reading excel.
	 * @param endRange int
	 */
	public final void setendRange(final int endRange) {
		
		this.endRange = endRange;
	}

	/**
	 * Return the field endRange.
	 * @return int
	 */
	public final int getendRange() {
		
		return endRange;
	}

	/**
	 * Set the path xml.
	 * @param xmlPath string
	 */
	public final void setxmlPath(final String xmlPath) {
		
		this.xmlPath = xmlPath;
	}

	/**
	 * Return the field xmlPath.
	 * @return String
	 */
	public final String getxmlPath() {
		
		return xmlPath;
	}

	/**
	 * Set the maximum number of empty cells.
	 * @param numberOfEmpty int
	 */
	public final void setmaximumNumberOfEmpty(final int numberOfEmpty) {

		this.maximumNumberOfEmpty = numberOfEmpty;
	}

	/**
	 * Return the field maximumNumberOfEmpty.
	 * @return int
	 */
	public final int getmaximumNumberOfEmpty() {
		
		return maximumNumberOfEmpty;
	}

	/**
	 * Set the enable empty rows.
	 * @param enableEmptyRows boolean
	 */
	public final void setenableEmptyRows(final boolean enableEmptyRows) {

		this.enableEmptyRows = enableEmptyRows;
	}

	/**
	 * Return the field enableEmptyRows.
	 * @return boolean
	 */
	public final boolean isenableEmptyRows() {
		
		return enableEmptyRows;
	}

	/**
	 * Set the auto complete.
	 * @param autoComplete boolean
	 */
	public final void setautoComplete(final boolean autoComplete) {

		this.autoComplete = autoComplete;
	}

	/**
	 * Return the field autoComplete.
	 * @return boolean
	 */
	public final boolean isautoComplete() {
		
		return autoComplete;
	}
	
	/**
	 * Set the number of the sheet to read.
	 * @param numberSheet int
	 */
	public final void setNunberSheet(final int numberSheet) {

		this.numberSheet = numberSheet;
	}

	/**
	 * Return the field numberSheet.
	 * @return numberSheet int
	 */
	public final int getNunberSheet() {
		
		return numberSheet;
	}
	
	
	/**
	 * Return the String stringDateFormat.
	 * @return stringDateFormat String
	 */
	public final String getStringDateFormat() {
		
		return stringDateFormat;
	}
	
	
	/**
	 * Set the String stringDateFormat.
	 * @param stringDateFormat String
	 */
	public final void setStringDateFormat(final String stringDateFormat) {

		this.stringDateFormat = stringDateFormat;
	}


}
