/*
 * Reads one sheet of an .xls workbook into rows of strings and turns each data row into an object
 * of a class named in an XML file, calling its String setters by header name. readExcelFile treats
 * row 0 as the header and walks rows up to endRange, converting cells and filling or dropping
 * blanks. maximumSize then drops overlong rows, and parsing applies required-column rules and
 * builds the objects. Setters must run before a read, and the counters and the processResult log
 * live in fields that later reads keep unless reset. readExcelFileRow and readExcelFileColumn give
 * a raw row map of sheet 0 and a column-wise copy of it.
 */
package es.ralranor.paea.commons.excel;

import org.apache.bcel.util.ClassPath;

import es.ralranor.paea.commons.error.ExcelException;
import es.ralranor.paea.commons.util.ExcelConstants;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class ExcelSheetReader {

	/**
	 * Prefix put before the constant text of every ExcelException message thrown here.
	 */
	private static String metodo = "M\u00e9todo del error: ";
	private static final Logger LOG = Logger
			.getLogger(ExcelSheetReader.class);
	/**
	 * An empty value makes xmlLocation search the class path for excel.xml; it must not be null,
	 * since it is compared with equals.
	 */
	private String xmlPath;
	/**
	 * Zero-based first data row, used only when the loop moves past the header row.
	 */
	private	int iniRange;
	/**
	 * Exclusive row bound of the read loop; -1 means the whole sheet, and rangeCheck replaces
	 * invalid bounds.
	 */
	private int endRange;
	private boolean autoComplete;
	/**
	 * Reading stops when emptyRowsCont reaches exactly this value; a value below 1 is never
	 * reached, so reading runs to endRange.
	 */
	private int maximumNumberOfEmpty;
	private boolean enableEmptyRows;
	private int numberSheet;
	/**
	 * Counts every blank row seen, not only consecutive ones, and keeps its value across reads
	 * unless setemptyRowsCont resets it.
	 */
	private int emptyRowsCont = 0;
	private String stringDateFormat;
	/**
	 * Accumulated log of messages, each followed by " \n"; reads only append to it.
	 */
	private String processResult = "";
	/**
	 * Class name filled by parsing from the XML before putsDataInObjects uses it.
	 */
	private String clase;

	/**
	 * Stored rows go into cellDataList, with the header at index 0; row indexes are zero-based.
	 */
	public final List<Object> readExcelFile(
			FileInputStream fileInputStream) throws ExcelException {
		List<Object> listadoRespuesta = new ArrayList<Object>();
		xmlLocation(xmlPath);
		LOG.info("Entramos en el metodo: readExcelFile");
		ArrayList<List<String>> cellDataList = new ArrayList<List<String>>();
		try {
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
			// May reset numberSheet to 0, so the field is read again on the next line, after the
			// check.
			processingSheet(numberSheet, workBook.getNumberOfSheets());
			HSSFSheet hssfSheet = workBook.getSheetAt(numberSheet);
			// getLastRowNum is the last zero-based index, so a sheet whose rows run 0..19 gives
			// 20.
			int actualRowCount = hssfSheet.getLastRowNum() + 1;
			int actualRowNum;
			rangeCheck(actualRowCount);
			for (actualRowNum = 0; actualRowNum < endRange; actualRowNum++) {
				// With iniRange 5, the loop reads row 0, then jumps from 1 to 5, 6, and so on,
				// skipping rows 1 to 4.
				actualRowNum = readHeader(actualRowNum);
				Row row = hssfSheet.getRow(actualRowNum);
				List<String> cellTempList = new ArrayList<String>();
				if (row != null) {
					// Row 0 sets its own width; every later row reads only as many cells as the
					// stored header has.
					int lastCell = requiredSize(actualRowNum, row, cellDataList);
					for (int physicalCellNum = 0; physicalCellNum < lastCell; physicalCellNum++) {
						Cell cell = row.getCell(physicalCellNum);
						if (cell != null) {
							// Blank cells and cells of any other type (formula, boolean, error)
							// give "", so later values in that row keep their columns.
							if (cell.CELL_TYPE_STRING == cell.getCellType()) {
								String val = cell.getStringCellValue();
								cellTempList.add(val);
							} else if (cell.CELL_TYPE_NUMERIC == cell
									.getCellType()) {
								// Up to 14 fraction digits, no grouping and trailing zeros
								// dropped: 3.0 gives "3", 2.5 gives "2.5", with the default
								// locale's decimal separator.
								DecimalFormat df = new DecimalFormat(
										"#.##############");
								// stringDateFormat must be set before any read, because this
								// formatter is built for every numeric cell, dated or not.
								SimpleDateFormat sdf = new SimpleDateFormat(
										stringDateFormat);
								if (DateUtil.isCellDateFormatted(cell)) {
									String date = sdf.format(cell
											.getDateCellValue());
									cellTempList.add(date);
								} else {
									cellTempList.add(df.format(cell.getNumericCellValue()));
								}
							} else {
								cellTempList.add("");
							}
						} else {
							autoComplete(cellTempList, cellDataList,
									physicalCellNum);
						}
					}
				}
				// When the blank limit is hit this returns endRange, and the loop's increment then
				// ends reading; the current row is still passed to eliminateVoids.
				actualRowNum = blankCount(actualRowNum, cellTempList);
				LOG.debug("Valores obtenidos de CellTempList ");
				printList(cellTempList);
				LOG
						.debug("Valores obtenidos de cellDataList ");
				printList(cellDataList);
				eliminateVoids(cellTempList, cellDataList);
				LOG
						.debug("Valores obtenidos de CellTempList despues de elminar");
				printList(cellTempList);
				LOG
						.debug("Valores obtenidos de cellDataList despues de eliminar");
				printList(cellDataList);
			}
			// Runs once, after all rows are stored, so each message is appended once per read.
			listadoRespuesta = parsing(maximumSize(cellDataList));
			return listadoRespuesta;
		} catch (Exception e) {
			LOG.error("ERROR: FILE_INPUT_STREAM_ERROR ", e);
			throw new ExcelException(e, metodo + ExcelConstants.FILE_INPUT_STREAM_ERROR);
		}
	}

	/**
	 * The parameter shadows the field; the fallback to sheet 0 is made through the setter so the
	 * caller sees it.
	 */
	private void processingSheet(int numberSheet, int numberOfSheetsInBook) {
		if (numberSheet >= numberOfSheetsInBook) {
			LOG.info("no existe esa hoja en el libro "
					+ ", debe estar comprendida en el rango 0-"
					+ (numberOfSheetsInBook - 1) + "Procesando la hoja 0");
			processingResultExcel("no existe esa hoja en el libro "
					+ ", debe estar comprendida en el rango 0-"
					+ (numberOfSheetsInBook - 1) + "Procesando la hoja 0");
			this.setNumberSheet(0);
		}
	}

	/**
	 * getLastCellNum is one past the last cell index, so a header filling columns A to D gives 4.
	 */
	private int requiredSize(int actualRowNum, Row row,
			ArrayList<List<String>> cellDataList) {
		int columnas = 0;
		if (actualRowNum >= 1) {
			columnas = cellDataList.get(0).size();
		} else {
			columnas = row.getLastCellNum();
		}
		return columnas;
	}

	// Fills a missing cell with the value in that column of the last row stored, when enabled
	private List<String> autoComplete(List<String> cellTempList,
			ArrayList<List<String>> cellDataList,
			int physicalCellNum) {
		// Index 0 is the header, so the first data row read is never filled. A kept blank row may
		// hold no value in that column.
		int anterior = cellDataList.size() - 1;
		if (autoComplete == true && anterior >= 1
				&& physicalCellNum < cellDataList.get(anterior).size()) {
			cellTempList.add(cellDataList.get(anterior).get(physicalCellNum));
		} else {
			cellTempList.add("");
		}
		return cellTempList;
	}

	/**
	 * A row is stored when at least one value is non-empty, or always when enableEmptyRows is set,
	 * which also stores the empty list of a missing row.
	 */
	private ArrayList<List<String>> eliminateVoids(List<String> cellTempList,
			ArrayList<List<String>> cellDataList) {
		int cont = 0;
		if (cellTempList.size() != 0 || enableEmptyRows == true) {
			for (int i = 0; i < cellTempList.size(); i++) {
				if (cellTempList.get(i).equals("")) {
					cont++;
				}
			}
			if (cont != cellTempList.size() || enableEmptyRows == true) {
				cellDataList.add(cellTempList);
			} else {
				return cellDataList;
			}
		} else {

			return cellDataList;
		}

		return cellDataList;
	}

	/**
	 * A row counts as blank when its list is empty (missing row) or every value is "".
	 */
	private int blankCount(int actualRowNum, List<String> cellTempList) {
		int cont = 0;
		for (int i = 0; i < cellTempList.size(); i++) {
			if (cellTempList.get(i).equals("")) {
				cont++;
			}
		}
		if (cellTempList.size() == 0 || cont == cellTempList.size()) {
			emptyRowsCont++;
			// With maximumNumberOfEmpty 3, the third blank row seen ends the read.
			if (emptyRowsCont == maximumNumberOfEmpty) {
				actualRowNum = endRange;
				LOG
						.info("   finalizamos el procesado de lectura al haber mas de "
								+ (maximumNumberOfEmpty) + " filas en blanco");
				processingResultExcel(" finalizamos el procesado de lectura "
						+ " al haber mas de " + (maximumNumberOfEmpty)
						+ " filas en blanco");
			}
		}
		return actualRowNum;
	}

	// After the header row, jumps to the first row of the configured range
	private int readHeader(int actualRowNum) {
		// Rows 0 and 1 are read in order when iniRange is 0 or 1; any other start only takes
		// effect on reaching row 1.
		if (actualRowNum == 1 && iniRange != 0) {
			actualRowNum = iniRange;
		}
		return actualRowNum;

	}

	/**
	 * Example: a 20-row sheet with iniRange 5 and endRange 30 fails the bound check and is read
	 * from 0 to 20.
	 */
	private void rangeCheck(int actualRowCount) {
		if (endRange != -1) {
			if (iniRange >= endRange
					|| iniRange < 0
					|| endRange > actualRowCount) {
				iniRange = 0;
				endRange = actualRowCount;
				LOG.info("Rango de rows a  porcesar no valido");
				processingResultExcel("Rango de Filas a  porcesar no valido   "
						+ " Se procesara todo el fichero");
			}
		} else {
			endRange = actualRowCount;
		}
	}

	/**
	 * Instantiates clase through its no-argument constructor; only methods declared on that class
	 * itself are considered, not inherited ones.
	 */
	private Object putsDataInObjects(List<String> fila, List<String> elementos)
			throws ExcelException {
		LOG
				.info("Entramos en el metodo: MetedatosEnObjetos");
		Object myInstance = null;
		Class obj = null;
		try {
			obj = Class.forName(clase);
		} catch (ClassNotFoundException e1) {
			LOG.error("ERROR: CLASS_NOT_FOUND_EXCEPTION ");
			throw new ExcelException(e1, metodo + ExcelConstants.CLASS_NOT_FOUND_EXCEPTION);
		}
		try {
			myInstance = obj.newInstance();
		} catch (InstantiationException e1) {
			LOG.error("ERROR: INSTANTIATION_EXCEPTION");
			throw new ExcelException(e1, metodo + ExcelConstants.INSTANTIATION_EXCEPTION);
		} catch (IllegalAccessException e1) {

			LOG.error("ERROR: ILLEGAL_ACCESS_EXCEPTION");
			throw new ExcelException(e1, metodo + ExcelConstants.ILLEGAL_ACCESS_EXCEPTION);
		}
		Method[] metodos = obj.getDeclaredMethods();
		for (int i = 0; i < metodos.length; i++) {
			// Non-setter methods get an empty name so that neither the reset nor the header match
			// calls them.
			String methodName = metodos[i].getName().startsWith("set") ? metodos[i]
					.getName()
					: "";
			// Each setter is first called with "", so fields with no matching header column end up
			// as "".
			initializeObjects(myInstance, metodos, i, methodName);
			// An empty row (kept blank row) gives an object with every setter set to "".
			if (fila.size() != 0) {
				for (int j = 0; j < elementos.size(); j++) {
					String titulo = elementos.get(j);
					// Matching is exact and case-sensitive: a header "Nombre" calls only
					// setNombre, and each such setter must take a single String.
					String nombreSetter = "set" + titulo;
					comparisonOfNames(myInstance, methodName, nombreSetter, fila,
							metodos, i, j);
				}
			}
		}
		return myInstance;
	}

	private List<Object> parsing(ArrayList<List<String>> datos)
			throws ExcelException {
		LOG.info("Entramos en el metodo: parseador");
		List<Object> objetos = new ArrayList<Object>();
		// DTD validation is off and external entities are disabled before the XML is read.
		SAXBuilder builder = new SAXBuilder(false);
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			Document doc = builder.build(xmlPath);
			// Index 0 holds the header titles; data rows start at index 1.
			List<String> elementos = datos.get(0);
			Element raiz = doc.getRootElement();
			Element clases = raiz.getChild("class");
			clase = clases.getAttributeValue("name");
			List<Element> restriccion = raiz.getChildren("property");
			List<Element> restricciones = activeConstraints(restriccion);
			// Starts at 1 to account for the header, so datos.size() - cont is the number of
			// objects built: 10 stored rows with 2 rejected gives 10 - 3 = 7.
			int cont = 1;
			for (int j = 1; j < datos.size(); j++) {
				boolean pass = false;
				List<String> fila = datos.get(j);
				if (restricciones.size() != 0) {
					pass = restrictions(restricciones, fila, elementos);
				}
				if (pass == false) {
					objetos.add(putsDataInObjects(fila, elementos));
				} else {
					LOG.info("Fila N\u00ba " + j + " Eliminada");
					processingResultExcel("Fila N\u00ba " + j + " Eliminada");
					cont++;
				}
			}
			LOG.info("N\u00ba de objetos creados  Finalemente "
					+ (datos.size() - cont));
			processingResultExcel("N\u00ba de objetos creados  Finalemente "
					+ (datos.size() - cont));
			return objetos;
		} catch (JDOMException e) {
			LOG.error("ERROR: JDOM_EXCEPTION", e);
			throw new ExcelException(e, metodo + ExcelConstants.JDOM_EXCEPTION);
		} catch (IOException e) {
			LOG.error("ERROR: IO_EXCEPTION", e);
			throw new ExcelException(e, metodo + ExcelConstants.IO_EXCEPTION);
		}
	}

	/**
	 * Returns true when any required column holds "" in the row; every hit is logged, not just the
	 * first.
	 */
	private boolean restrictions(List<Element> restricciones,
			List<String> fila, List<String> elementos) {
		LOG.info("Entramos en el metodo: Restricciones");
		boolean rechazar = false;
		for (int i = 0; i < restricciones.size(); i++) {
			Element res = restricciones.get(i);
			String columna = res.getAttributeValue("name");
			for (int j = 0; j < fila.size(); j++) {
				String nombre = elementos.get(j);
				String value = fila.get(j);
				if (columna.equals(nombre) && value.equals("")) {
					LOG.info("La Restriccion: " + columna
							+ " Campo obligatorio ha tenido efecto");
					processingResultExcel("La Restriccion: " + columna
							+ " Campo obligatorio ha tenido efecto");
					rechazar = true;
				}
			}
		}
		return rechazar;
	}

	/**
	 * Keeps only property elements whose restrictions attribute is "true"; each property needs
	 * that attribute, since its value is compared directly.
	 */
	private List<Element> activeConstraints(List<Element> restricciones) {
		for (int i = 0; i < restricciones.size(); i++) {
			Element res = restricciones.get(i);
			if (!res.getAttributeValue("restrictions").equals("true")) {
				restricciones.remove(res);
				// Steps back after a removal so the element that shifted into this index is not
				// skipped.
				i--;
			}
		}
		return restricciones;
	}

	private void xmlLocation(String rutaXml) throws ExcelException {
		if (rutaXml.equals("")) {
			ClassPath cls = new ClassPath();
			try {
				this.setxmlPath(cls.getPath("excel.xml"));
			} catch (IOException e) {

				LOG.error("ERROR: IO_EXCEPTION");
				throw new ExcelException(e, metodo + ExcelConstants.IO_EXCEPTION);
			}
		}
	}

	/**
	 * The logged row count adds back blank rows dropped, minus one for the header: 11 stored rows
	 * and 2 blanks give 12.
	 */
	private ArrayList<List<String>> maximumSize(
			ArrayList<List<String>> cellDataList) {
		List<String> tamano = cellDataList.get(0);
		LOG.info("N\u00ba de Filas en el excel   "
				+ (cellDataList.size() + (emptyRowsCont) - 1) + "");
		if (enableEmptyRows == true) {
			processingResultExcel("N\u00ba de Filas en el excel   "
					+ (cellDataList.size() - 1) + "");
		} else {
			processingResultExcel("N\u00ba de Filas en el excel   "
					+ (cellDataList.size() + (emptyRowsCont) - 1) + "");
		}
		int columnas = tamano.size();
		LOG.info("N\u00ba de Columnas en la cabecera excel   " + columnas);
		int inc = 1;
		for (int z = 0; z < cellDataList.size(); z++) {
			List<String> datoAux = cellDataList.get(z);
			LOG.info("N\u00ba de Columnas en la fila excel   "
					+ datoAux.size());
			if (columnas < datoAux.size()) {
				// z + inc gives the row's one-based position before any removals: after one
				// removal, a row now at index 4 was at 5 and is reported as 6.
				LOG.info("Fila:" + (z + inc)
						+ " eliminada por contener mas campos "
						+ "de los definidos en la cabecera");
				processingResultExcel("Fila:" + (z + inc)
						+ " eliminada por contener mas campos "
						+ "de los definidos en la cabecera");
				cellDataList.remove(z);
				inc++;
				// Stays on the same index, since the next row has shifted into it.
				z--;
			}
		}
		return cellDataList;
	}


	private void processingResultExcel(String string) {
		processResult = processResult + string + " \n";
		// The setter is called with the field's own new value, so it changes nothing here.
		setprocessResult(processResult);
	}

	private Object initializeObjects(Object myInstance, Method[] metodos,
			int i, String methodName) throws ExcelException {
		if (!methodName.equals("")) {
			try {
				// Resets the setter with ""; a setter with a non-String parameter fails here with
				// IllegalArgumentException, wrapped as ExcelException.
				metodos[i].invoke(myInstance, "");
			} catch (IllegalArgumentException e) {
				LOG.error("ERROR: ILLEGAL_ARGUMENT_EXCEPTION");
				throw new ExcelException(e,
						metodo + ExcelConstants.ILLEGAL_ARGUMENT_EXCEPTION);
			} catch (IllegalAccessException e) {
				LOG.error("ERROR: ILLEGAL_ACCESS_EXCEPTION");
				throw new ExcelException(e,
						metodo + ExcelConstants.ILLEGAL_ACCESS_EXCEPTION);
			} catch (InvocationTargetException e) {
				LOG.error("ERROR: INVOCATION_TARGET_EXCEPTION");
				throw new ExcelException(e, metodo
						+ ExcelConstants.INVOCATION_TARGET_EXCEPTION);
			}
		}
		return myInstance;
	}

	private Object comparisonOfNames(Object myInstance, String methodName,
			String nombreSetter, List<String> fila, Method[] metodos, int i, int j)
			throws ExcelException {
		if (methodName.equals(nombreSetter)) {
			String valor = fila.get(j);
			try {
				metodos[i].invoke(myInstance, valor);
			} catch (IllegalArgumentException e) {
				LOG.error("ERROR: ILLEGAL_ARGUMENT_EXCEPTION");
				throw new ExcelException(e,
						metodo + ExcelConstants.ILLEGAL_ARGUMENT_EXCEPTION);
			} catch (IllegalAccessException e) {
				LOG.error("ERROR: ILLEGAL_ACCESS_EXCEPTION");
				throw new ExcelException(e,
						metodo + ExcelConstants.ILLEGAL_ACCESS_EXCEPTION);
			} catch (InvocationTargetException e) {
				LOG.error("ERROR: INVOCATION_TARGET_EXCEPTION");
				throw new ExcelException(e, metodo
						+ ExcelConstants.INVOCATION_TARGET_EXCEPTION);
			}
		}
		return myInstance;
	}

	public final String getprocessResult() {
		return processResult;
	}

	public final void setprocessResult(String processResult) {
		this.processResult = processResult;
	}

	public final void setIniRange(int iniRange) {
		this.iniRange = iniRange;
	}

	public final void setendRange(int endRange) {
		this.endRange = endRange;
	}

	/**
	 * Unboxes the argument, so passing null throws NullPointerException.
	 */
	public final void setautoComplete(Boolean autoComplete) {
		this.autoComplete = autoComplete;
	}

	public final void setenableEmptyRows(boolean enableEmptyRows) {
		this.enableEmptyRows = enableEmptyRows;
	}

	public final void setmaximumNumberOfEmpty(int maximumNumberOfEmpty) {
		this.maximumNumberOfEmpty = maximumNumberOfEmpty;
	}

	public final void setStringDateFormat(String stringDateFormat) {
		this.stringDateFormat = stringDateFormat;
	}

	public final void setxmlPath(String xmlPath) {
		this.xmlPath = xmlPath;
	}

	/**
	 * Lets a caller reset the blank-row counter between reads.
	 */
	public final void setemptyRowsCont(int emptyRowsCont) {
		this.emptyRowsCont = emptyRowsCont;
	}

	/**
	 * Unlike readExcelFile, this always reads sheet 0 and ignores ranges, auto-fill, blank limits
	 * and date formatting, so dates come out as numbers.
	 */
	@SuppressWarnings("unchecked")
	public final HashMap<Integer, List<String>> readExcelFileRow(
			FileInputStream fileInputStream) throws ExcelException {
		LOG.info("Entramos en el metodo: readExcelFile");
		int actualRowNum;
		HashMap<Integer, List<String>> map = new HashMap<Integer, List<String>>();
		try {
			POIFSFileSystem fsFileSystem = new POIFSFileSystem(fileInputStream);
			HSSFWorkbook workBook = new HSSFWorkbook(fsFileSystem);
			HSSFSheet hssfSheet = workBook.getSheetAt(0);
			int actualRowCount = hssfSheet.getLastRowNum() + 1;
			for (actualRowNum = 0; actualRowNum < actualRowCount; actualRowNum++) {
				Row row = hssfSheet.getRow(actualRowNum);
				List cellTempList = new ArrayList();
				if (row != null) {
					// Later rows take the width of the entry stored under key 0, so row 0 must be
					// present.
					int lastCell = newlastcell(actualRowNum, map, row);
					for (int physicalCellNum = 0; physicalCellNum < lastCell; physicalCellNum++) {
						Cell cell = row.getCell(physicalCellNum);
						if (cell != null) {
							if (cell.CELL_TYPE_STRING == cell.getCellType()) {
								String val = cell.getStringCellValue();
								cellTempList.add(val);
							} else if (cell.CELL_TYPE_NUMERIC == cell
									.getCellType()) {
								DecimalFormat df = new DecimalFormat(
										"#.##############");
								cellTempList.add(df.format(cell.getNumericCellValue()));
							} else {
								cellTempList.add("");
							}
						} else {
							cellTempList.add("");

						}
					}
				}
				// Only missing rows are skipped; a row of blank cells is stored as a list of "",
				// keyed by its zero-based index.
				if (cellTempList.size() != 0) {
					map.put(actualRowNum, cellTempList);
				}
			}
			return map;
		} catch (Exception e) {
			LOG.error("ERROR: FILE_INPUT_STREAM_ERROR ");
			throw new ExcelException(e, metodo + ExcelConstants.FILE_INPUT_STREAM_ERROR);
		}
	}

	private int newlastcell(int actualRowNum, HashMap<Integer, List<String>> map, Row row) {
		int columnas = 0;
		if (actualRowNum >= 1) {
			columnas = map.get(0)
					.size();
		} else {
			columnas = row.getLastCellNum();
		}
		return columnas;
	}


	/**
	 * Builds one list per header column, key i holding column i's value from every row in the
	 * map's iteration order; each row needs at least the width of key 0.
	 */
	@SuppressWarnings("unchecked")
	public final HashMap<Integer, List<String>> readExcelFileColumn(
			HashMap<Integer, List<String>> map) throws ExcelException {
		HashMap<Integer, List<String>> ordercolumn = new HashMap<Integer, List<String>>();
		for (int i = 0; i < map.get(0).size(); i++) {
			List<String> list = new ArrayList<String>();
			for (Map.Entry<Integer, List<String>> entry : map.entrySet()) {
				list.add(entry.getValue().get(i));
			}
			ordercolumn.put(i, list);
		}
		return ordercolumn;
	}

	private final void printList(List lista) {
		LOG.debug("******************************");
		for (int i = 0; i < lista.size(); i++) {
			LOG.debug("valor =>"+lista.get(i));
		}
		LOG.debug("******************************");
	}

	/**
	 * Zero-based; an index past the last sheet is replaced by 0 during readExcelFile.
	 */
	public final void setNumberSheet(int numberSheet) {
		this.numberSheet = numberSheet;
	}
}
