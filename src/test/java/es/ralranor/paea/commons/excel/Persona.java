/*
 * Test bean that ImplExcelTest reads rows into. Its setters store one text per header, and
 * toString joins the four fields into one string per expected row.
 */
package es.ralranor.paea.commons.excel;

/**
 * Test bean mapped by the test excel.xml: one String setter per header.
 */
public class Persona {

	/**
	 * An unset field would print as null, so an empty part in an expected string means its setter
	 * received empty text.
	 */
	private String name;
	private String city;
	private String age;
	private String born;

	public final void setName(final String name) {
		this.name = name;
	}

	public final void setCity(final String city) {
		this.city = city;
	}

	public final void setAge(final String age) {
		this.age = age;
	}

	public final void setBorn(final String born) {
		this.born = born;
	}

	/**
	 * Name/City/Age/Born, for short assertions.
	 */
	@Override
	public final String toString() {
		return name + "/" + city + "/" + age + "/" + born;
	}
}
