package cat.gencat.justicia.exx.exceptions;

/**
 * Excepcio quan l'expedient no existeix o el sol·licitant no hi te permis.
 */
public class MancaPermisException extends Exception {

	/** serial id. */
	private static final long serialVersionUID = 1L;

	/**
	 * @param missatge
	 *            el missatge de l'error.
	 */
	public MancaPermisException(String missatge) {
		super(missatge);
	}
}
