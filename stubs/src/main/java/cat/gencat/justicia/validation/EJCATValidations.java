/* Stand-in (substitut) de la llibreria externa de Justícia: només els membres que crida el projecte. */
package cat.gencat.justicia.validation;

/**
 * Validacions de documents d'identificacio.
 */
public final class EJCATValidations {

	/** Lletres de control del NIF. */
	private static final String LLETRES_NIF = "TRWAGMYFPDXBNJZSQVHLCKE";

	/** Classe d'utilitats. */
	private EJCATValidations() {
	}

	/**
	 * Valida un NIF: 8 xifres i la lletra de control.
	 * 
	 * @param nif
	 *            el NIF.
	 * @return cert si es valid.
	 */
	public static boolean validateNif(String nif) {
		if (nif == null || !nif.matches("[0-9]{8}[A-Za-z]")) {
			return false;
		}
		int numero = Integer.parseInt(nif.substring(0, 8));
		return Character.toUpperCase(nif.charAt(8)) == LLETRES_NIF.charAt(numero % 23);
	}

	/**
	 * Valida un CIF: lletra, 7 xifres i la xifra o lletra de control. Les
	 * entitats A, B, E i H porten xifra; les K, P, Q, S, N i W, lletra.
	 * 
	 * @param cif
	 *            el CIF.
	 * @return cert si es valid.
	 */
	public static boolean validateCif(String cif) {
		if (cif == null || !cif.matches("[ABCDEFGHJKLMNPQRSUVW][0-9]{7}[0-9A-J]")) {
			return false;
		}
		int suma = 0;
		for (int i = 1; i <= 7; i++) {
			int xifra = cif.charAt(i) - '0';
			if (i % 2 == 0) {
				suma += xifra;
			} else {
				suma += (2 * xifra) / 10 + (2 * xifra) % 10;
			}
		}
		int control = (10 - suma % 10) % 10;
		char darrer = cif.charAt(8);
		boolean xifra = darrer == (char) ('0' + control);
		boolean lletra = darrer == "JABCDEFGHI".charAt(control);
		if ("ABEH".indexOf(cif.charAt(0)) >= 0) {
			return xifra;
		}
		if ("KPQSNW".indexOf(cif.charAt(0)) >= 0) {
			return lletra;
		}
		return xifra || lletra;
	}
}
