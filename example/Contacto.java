/**
 * Example bean: one String setter per header of the sample, as excel.xml maps it.
 */
public class Contacto {

	/**
	 * Each field stays null until its setter runs, so toString prints null for any header the read
	 * never set.
	 */
	private String nombre;
	private String ciudad;
	private String edad;
	private String alta;

	/**
	 * Every setter takes a String, so mapped cells reach this bean as text.
	 */
	public final void setNombre(final String nombre) {
		this.nombre = nombre;
	}

	public final void setCiudad(final String ciudad) {
		this.ciudad = ciudad;
	}

	public final void setEdad(final String edad) {
		this.edad = edad;
	}

	public final void setAlta(final String alta) {
		this.alta = alta;
	}

	@Override
	public final String toString() {
		return "Contacto[Nombre=" + nombre + ", Ciudad=" + ciudad + ", Edad=" + edad
				+ ", Alta=" + alta + "]";
	}
}
