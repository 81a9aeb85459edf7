/* Stand-in (substitut) de la llibreria externa de Justícia: només els membres que crida el projecte. */
package cat.gencat.justicia.common.util;

/**
 * Excepcio de negoci (comprovada).
 */
public class JusticiaBusinessException extends Exception {

	/** serial id. */
	private static final long serialVersionUID = 1L;

	/**
	 * @param causa
	 *            l'excepcio original, o null.
	 * @param codi
	 *            el codi de l'error.
	 * @param nivell
	 *            el nivell de l'error.
	 * @param missatge
	 *            el missatge de l'error.
	 */
	public JusticiaBusinessException(Throwable causa, String codi,
			String nivell, String missatge) {
		super(missatge, causa);
	}
}
