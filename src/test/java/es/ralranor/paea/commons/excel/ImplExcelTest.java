/*
 * Checks ImplExcel against small .xls workbooks that libro writes, reading rows into Persona,
 * whose toString turns each result into one short string. Each test starts from a fresh ImplExcel
 * and sets options such as the range, the sheet, the blank-row limit or autocompletion. It then
 * compares the object list, the processResult report or the row and column maps against exact
 * text. The stream and error cases use mapping files from mapeo; the other reads use the test
 * excel.xml.
 */
package es.ralranor.paea.commons.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.management.UnixOperatingSystemMXBean;

import es.ralranor.paea.commons.error.ExcelException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What ImplExcel reads, each case on a workbook built here with POI and mapped to Persona.
 */
public class ImplExcelTest {

	/**
	 * Month 2 is March in GregorianCalendar, so this is 5 March 2020. It reads back as 05/03/2020
	 * by default, as 2020-03-05 under yyyy-MM-dd, and as 43895 in the column maps.
	 */
	private static final Date FECHA = new GregorianCalendar(2020, 2, 5).getTime();

	@Rule
	public final TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * JUnit builds a new instance for each test method, so options set in one test never carry
	 * into another.
	 */
	private final ImplExcel excel = new ImplExcel();

	@Test
	public void leePorRutaTextosNumerosFechasYCeldasVacias() throws Exception {
		// Eva's missing cells, Luis's blank Born and Pep's boolean City all come back as empty
		// text rather than null. The whole number 31 loses its decimal, while 27.5 keeps it.
		String ruta = libro(new Object[][] {{"Name", "City", "Age", "Born"},
				{"Ana", "Madrid", 31, FECHA}, {"Luis", "Sevilla", 27.5, ""}, {"Eva", "Bilbao"},
				{"Pep", true, 40}});
		assertEquals("[Ana/Madrid/31/05/03/2020, Luis/Sevilla/27.5/, Eva/Bilbao//, Pep//40/]",
				excel.processedByRoute(ruta).toString());
		excel.setStringDateFormat("yyyy-MM-dd");
		assertEquals("Ana/Madrid/31/2020-03-05", excel.processedByRoute(ruta).get(0).toString());
	}

	@Test
	public void leePorStreamConSuMapeoYRechazaUnaVezLaFilaSinCampoObligatorio() throws Exception {
		String ruta = libro(new Object[][] {{"Name", "City"}, {"Ana", "Madrid"}, {"Luis"},
				{null, "Bilbao"}});
		// City is required in this mapping, so Luis's row is dropped, while the row without Name
		// is kept with an empty Name; no report exists before the first read.
		excel.setxmlPath(mapeo("es.ralranor.paea.commons.excel.Persona"));
		assertNull(excel.processResult());
		assertEquals("[Ana/Madrid//, /Bilbao//]",
				excel.processedByFileInputStream(new FileInputStream(ruta)).toString());
		// The report counts three data rows, names the required City as the cause, gives the
		// number of the dropped row, then counts the two objects kept.
		assertEquals("N\u00ba de Filas en el excel   3 \n"
				+ "La Restriccion: City Campo obligatorio ha tenido efecto \n"
				+ "Fila N\u00ba 2 Eliminada \n"
				+ "N\u00ba de objetos creados  Finalemente 2 \n", excel.processResult());
	}

	@Test
	public void leeElRangoYTodaLaHojaSiElRangoNoCabe() throws Exception {
		String ruta = libro(new Object[][] {{"Name"}, {"A"}, {"B"}, {"C"}, {"D"}});
		// Rows count from 0 at the header, so 2 to 4 yields B and C: the start is included and the
		// end is not.
		excel.setiniRange(2);
		excel.setendRange(4);
		assertEquals("[B///, C///]", excel.processedByRoute(ruta).toString());
		// An end past the last row makes the whole sheet count, and the report notes the invalid
		// range.
		excel.setendRange(6);
		assertEquals("[A///, B///, C///, D///]", excel.processedByRoute(ruta).toString());
		assertTrue(excel.processResult().contains("Rango de Filas a  porcesar no valido"));
	}

	@Test
	public void leeLaHojaPedidaYLaPrimeraSiNoExiste() throws Exception {
		String ruta = libro(new Object[][] {{"Name"}, {"Uno"}}, new Object[][] {{"Name"}, {"Dos"}});
		// Sheet numbers start at 0, so 1 is the second sheet; 2 does not exist, so the first sheet
		// is read instead.
		excel.setNunberSheet(1);
		assertEquals("[Dos///]", excel.processedByRoute(ruta).toString());
		excel.setNunberSheet(2);
		assertEquals("[Uno///]", excel.processedByRoute(ruta).toString());
		assertTrue(excel.processResult().contains("no existe esa hoja en el libro"));
	}

	@Test
	public void saltaLasFilasEnBlancoParaEnLaEnesimaOLasConserva() throws Exception {
		// Row 2 is absent and row 4 holds only blank cells; both count as blank rows and are
		// skipped by default.
		String ruta = libro(new Object[][] {{"Name", "City"}, {"Ana", "Madrid"}, null,
				{"Luis", "Sevilla"}, {"", ""}, {"Eva", "Bilbao"}});
		assertEquals("[Ana/Madrid//, Luis/Sevilla//, Eva/Bilbao//]",
				excel.processedByRoute(ruta).toString());
		// With a limit of 2 the read stops at the second blank row, row 4, so Eva is never
		// reached.
		excel.setmaximumNumberOfEmpty(2);
		assertEquals("[Ana/Madrid//, Luis/Sevilla//]", excel.processedByRoute(ruta).toString());
		assertTrue(excel.processResult().contains("al haber mas de 2 filas en blanco"));
		// A limit of 0 lets every row be read, and with blank rows kept, each one becomes an
		// object of empty fields in its place.
		excel.setmaximumNumberOfEmpty(0);
		excel.setenableEmptyRows(true);
		assertEquals("[Ana/Madrid//, ///, Luis/Sevilla//, ///, Eva/Bilbao//]",
				excel.processedByRoute(ruta).toString());
	}

	@Test
	public void autocompletaTrasUnaFilaEnBlanco() throws Exception {
		String ruta = libro(new Object[][] {{"Name", "City"}, {"Ana", "Madrid"}, {"Luis"}, null,
				{"Eva"}, {"Pep"}});
		// Luis takes Madrid from the row above. The skipped blank row does not break the chain, so
		// Eva and Pep get Madrid too.
		excel.setautoComplete(true);
		assertEquals("[Ana/Madrid//, Luis/Madrid//, Eva/Madrid//, Pep/Madrid//]",
				excel.processedByRoute(ruta).toString());
		// Once kept, the blank row is not filled itself, and Eva and Pep copy its empty City
		// instead of Madrid.
		excel.setenableEmptyRows(true);
		assertEquals("[Ana/Madrid//, Luis/Madrid//, ///, Eva///, Pep///]",
				excel.processedByRoute(ruta).toString());
	}

	@Test
	public void autocompletaDesdeElInicioDelRango() throws Exception {
		String ruta = libro(new Object[][] {{"Name", "City"}, {"X", "Y"}, {"Z", "W"},
				{"Ana", "Madrid"}, {"Luis"}, {"Eva"}});
		excel.setautoComplete(true);
		excel.setiniRange(3);
		assertEquals("[Ana/Madrid//, Luis/Madrid//, Eva/Madrid//]",
				excel.processedByRoute(ruta).toString());
		// Starting at row 4, nothing above the range is used, so Luis and Eva keep an empty City,
		// while a start at 3 lets Ana's Madrid fill them.
		excel.setiniRange(4);
		assertEquals("[Luis///, Eva///]", excel.processedByRoute(ruta).toString());
	}

	@Test
	public void leeFilasYColumnasHastaElAnchoDeLaCabecera() throws Exception {
		// Each list is as wide as the header: Extra is dropped, a missing cell or a boolean
		// becomes empty text, and the date stays a number.
		String ruta = libro(new Object[][] {{"Name", "City", "Age"}, {"Ana", null, 31, "Extra"},
				null, {"Eva", "Bilbao", FECHA}, {false, "Pep", 40}});
		// Keys are sheet row numbers, so the absent row 2 has no entry; with true, the keys become
		// column numbers, and each list runs down its column, header first.
		String filas = "{0=[Name, City, Age], 1=[Ana, , 31], 3=[Eva, Bilbao, 43895], 4=[, Pep, 40]}";
		String columnas = "{0=[Name, Ana, Eva, ], 1=[City, , Bilbao, Pep], 2=[Age, 31, 43895, 40]}";
		assertEquals(filas, excel.processedByRouteColumns(ruta, false).toString());
		assertEquals(filas, excel.processedByFileInputStreamColumnas(
				new FileInputStream(ruta), false).toString());
		assertEquals(columnas, excel.processedByRouteColumns(ruta, true).toString());
		assertEquals(columnas, excel.processedByFileInputStreamColumnas(
				new FileInputStream(ruta), true).toString());
	}

	@Test
	public void fallaConElCodigoDeCadaError() throws Exception {
		final String noExiste = new File(carpeta.getRoot(), "no.xls").getPath();
		assertEquals("M\u00e9todo del error: 101", assertThrows(ExcelException.class,
				() -> excel.processedByRoute(noExiste)).getMessage());
		assertEquals("M\u00e9todo del error: 101", assertThrows(ExcelException.class,
				() -> excel.processedByRouteColumns(noExiste, true)).getMessage());
		// A mapping file is plain XML, so reading it as a workbook fails with 100.
		final String texto = mapeo("no es un libro");
		assertEquals("M\u00e9todo del error: 100", assertThrows(ExcelException.class,
				() -> excel.processedByRoute(texto)).getMessage());
		final String ruta = libro(new Object[][] {{"Name"}, {"Ana"}});
		// When the class cannot be found, the read fails with 100 on top, and 102 appears further
		// down the cause chain walked below.
		excel.setxmlPath(mapeo("es.ralranor.paea.commons.excel.NoExiste"));
		Throwable error = assertThrows(ExcelException.class, () -> excel.processedByRoute(ruta));
		assertEquals("M\u00e9todo del error: 100", error.getMessage());
		List<String> causas = new ArrayList<String>();
		for (; error != null; error = error.getCause()) {
			causas.add(error.getMessage());
		}
		assertTrue(causas.contains("M\u00e9todo del error: 102"));
		// The cast needs a JVM whose operating system bean is this com.sun.management type, as on
		// Unix-like systems.
		UnixOperatingSystemMXBean sistema = (UnixOperatingSystemMXBean) ManagementFactory
				.getOperatingSystemMXBean();
		long abiertos = sistema.getOpenFileDescriptorCount();
		// With no mapping path the read must fail, and the open descriptor count must match the
		// earlier one, showing the failed read left no file open.
		excel.setxmlPath(null);
		assertThrows(ExcelException.class, () -> excel.processedByRoute(ruta));
		assertEquals(abiertos, sistema.getOpenFileDescriptorCount());
	}

	/**
	 * Writes a mapping of the given class with Name optional and City required, and returns its
	 * path.
	 */
	private String mapeo(final String clase) throws IOException {
		File file = carpeta.newFile();
		// restrictions true marks City as required, which is what drops rows without City in the
		// stream test.
		Files.write(file.toPath(), ("<excel><class name=\"" + clase + "\"/>"
				+ "<property name=\"Name\" restrictions=\"false\"/>"
				+ "<property name=\"City\" restrictions=\"true\"/></excel>").getBytes("UTF-8"));
		return file.getPath();
	}

	/**
	 * Writes one sheet per array into a new .xls file and returns its path. A null row or cell is
	 * left out, "" is a blank cell, a Number is numeric, a Date is a date-formatted number and a
	 * Boolean is a boolean cell.
	 */
	private String libro(final Object[][]... hojas) throws IOException {
		HSSFWorkbook libro = new HSSFWorkbook();
		CellStyle fecha = libro.createCellStyle();
		fecha.setDataFormat((short) 14);
		for (Object[][] hoja : hojas) {
			Sheet sheet = libro.createSheet();
			for (int i = 0; i < hoja.length; i++) {
				// A null row creates no row, and the loop condition then skips its cells, leaving
				// a gap that the reader sees as a blank row.
				Row row = hoja[i] == null ? null : sheet.createRow(i);
				for (int j = 0; row != null && j < hoja[i].length; j++) {
					Object valor = hoja[i][j];
					// Only a null value leaves the cell out; an empty string still creates a cell
					// with no value, which reads as blank.
					Cell cell = valor == null ? null : row.createCell(j);
					if (valor instanceof Boolean) {
						cell.setCellValue((Boolean) valor);
					} else if (valor instanceof Date) {
						cell.setCellValue((Date) valor);
						cell.setCellStyle(fecha);
					} else if (valor instanceof Number) {
						// Every number is stored as a double, so 31 is written as 31.0 and the
						// reads expect it back as 31.
						cell.setCellValue(((Number) valor).doubleValue());
					} else if (valor != null && !valor.equals("")) {
						cell.setCellValue((String) valor);
					}
				}
			}
		}
		File file = carpeta.newFile();
		FileOutputStream salida = new FileOutputStream(file);
		libro.write(salida);
		// Closing the stream before returning means the workbook is complete on disk when
		// ImplExcel opens it.
		salida.close();
		return file.getPath();
	}
}
