/*
 * Generic text row for list queries. BeanPropertyRowMapper matches the SQL aliases COL0 to COL18
 * to these properties, and what each column means depends on the query that filled it.
 */
package cat.gencat.justicia.exx.dto;

/**
 * Fila d'una llista: columnes de text col0...col18.
 */
public class EjbListDTO {

	/** Columna 0. */
	private String col0;
	/** Columna 1. */
	private String col1;
	/** Columna 2. */
	private String col2;
	/** Columna 3. */
	private String col3;
	/** Columna 4. */
	private String col4;
	/** Columna 5. */
	private String col5;
	/** Columna 6. */
	private String col6;
	/** Columna 7. */
	private String col7;
	/** Columna 8. */
	private String col8;
	/** Columna 9. */
	private String col9;
	/** Columna 10. */
	private String col10;
	/** Columna 11. */
	private String col11;
	/** Columna 12. */
	private String col12;
	/** Columna 13. */
	private String col13;
	/** Columna 14. */
	private String col14;
	/** Columna 15. */
	private String col15;
	/** Columna 16. */
	private String col16;
	/** Columna 17. */
	private String col17;
	/** Columna 18. */
	private String col18;

	/**
	 * Dates reach this class already formatted by TO_CHAR as DD/MM/YYYY text, as in col0 of the
	 * agenda, the fites and the assenyalaments list.
	 */
	public String getCol0() {
		return col0;
	}

	public void setCol0(String col0) {
		this.col0 = col0;
	}

	public String getCol1() {
		return col1;
	}

	public void setCol1(String col1) {
		this.col1 = col1;
	}

	public String getCol2() {
		return col2;
	}

	public void setCol2(String col2) {
		this.col2 = col2;
	}

	/**
	 * The same index means different things in different queries: in the assenyalaments list col3
	 * is the room code, with -1 when the room has none, while in the agenda it is the status name.
	 */
	public String getCol3() {
		return col3;
	}

	public void setCol3(String col3) {
		this.col3 = col3;
	}

	public String getCol4() {
		return col4;
	}

	public void setCol4(String col4) {
		this.col4 = col4;
	}

	public String getCol5() {
		return col5;
	}

	public void setCol5(String col5) {
		this.col5 = col5;
	}

	public String getCol6() {
		return col6;
	}

	public void setCol6(String col6) {
		this.col6 = col6;
	}

	public String getCol7() {
		return col7;
	}

	public void setCol7(String col7) {
		this.col7 = col7;
	}

	public String getCol8() {
		return col8;
	}

	public void setCol8(String col8) {
		this.col8 = col8;
	}

	/**
	 * A property whose alias a query leaves out stays null; the assenyalaments list selects
	 * neither COL9 nor COL10.
	 */
	public String getCol9() {
		return col9;
	}

	public void setCol9(String col9) {
		this.col9 = col9;
	}

	public String getCol10() {
		return col10;
	}

	public void setCol10(String col10) {
		this.col10 = col10;
	}

	public String getCol11() {
		return col11;
	}

	public void setCol11(String col11) {
		this.col11 = col11;
	}

	public String getCol12() {
		return col12;
	}

	public void setCol12(String col12) {
		this.col12 = col12;
	}

	public String getCol13() {
		return col13;
	}

	public void setCol13(String col13) {
		this.col13 = col13;
	}

	/**
	 * Numeric columns are stored as strings too. The assenyalaments list replaces a missing
	 * procedure year here, and a missing number in col15, with 0, which arrives as the text "0".
	 */
	public String getCol14() {
		return col14;
	}

	public void setCol14(String col14) {
		this.col14 = col14;
	}

	public String getCol15() {
		return col15;
	}

	public void setCol15(String col15) {
		this.col15 = col15;
	}

	public String getCol16() {
		return col16;
	}

	public void setCol16(String col16) {
		this.col16 = col16;
	}

	public String getCol17() {
		return col17;
	}

	public void setCol17(String col17) {
		this.col17 = col17;
	}

	/**
	 * This is the highest index with a property, so a query alias beyond COL18 has nothing to map
	 * to and the row mapper skips it.
	 */
	public String getCol18() {
		return col18;
	}

	public void setCol18(String col18) {
		this.col18 = col18;
	}
}
