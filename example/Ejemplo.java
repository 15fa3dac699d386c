/*
 * Reads a workbook into mapped objects and prints each one, then the report of that read and a
 * column-keyed map of the same file. Any ExcelException prints its message and exits with status
 * 1.
 */
import es.ralranor.paea.commons.error.ExcelException;
import es.ralranor.paea.commons.excel.IExcel;
import es.ralranor.paea.commons.excel.ImplExcel;

/**
 * Example caller: reads the workbook named by the argument, or the sample beside this file, into
 * the class that excel.xml on the class path names, then prints the report and the column map.
 */
public final class Ejemplo {

	private Ejemplo() {
	}

	public static void main(final String[] args) {
		// The default path is relative, so it resolves against the working directory.
		String ruta = args.length > 0 ? args[0] : "example/contactos.xls";
		IExcel excel = new ImplExcel();
		try {
			for (Object objeto : excel.processedByRoute(ruta)) {
				System.out.println(objeto);
			}
			System.out.println(excel.processResult());
			System.out.println(excel.processedByRouteColumns(ruta, true));
		} catch (ExcelException e) {
			System.err.println(e.getMessage());
			System.exit(1);
		}
	}
}
