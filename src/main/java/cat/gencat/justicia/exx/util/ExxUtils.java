package cat.gencat.justicia.exx.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

/**
 * Utilitats de l'aplicacio EXX.
 */
public final class ExxUtils {

	/** Classe d'utilitats. */
	private ExxUtils() {
	}

	/**
	 * Converteix una data en format dd/MM/yyyy.
	 * 
	 * @param data
	 *            la data en text.
	 * @return la data.
	 * @throws ParseException
	 *             si el text no es una data valida.
	 */
	public static Date ddMMyyyyToDate(String data) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		format.setLenient(false);
		return format.parse(data);
	}

	/**
	 * Uneix el nom i els cognoms no buits amb un espai.
	 * 
	 * @param nom
	 *            el nom.
	 * @param cognom1
	 *            el primer cognom.
	 * @param cognom2
	 *            el segon cognom.
	 * @return el nom complet.
	 */
	public static String nomComplet(String nom, String cognom1, String cognom2) {
		StringBuilder sb = new StringBuilder();
		for (String part : new String[] { nom, cognom1, cognom2 }) {
			if (StringUtils.isNotBlank(part)) {
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(part.trim());
			}
		}
		return sb.toString();
	}
}
