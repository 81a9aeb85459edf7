/* Stand-in (substitut) de la llibreria externa openFrame: només els membres que crida el projecte. */
package net.opentrends.openframe.services.logging;

import org.apache.log4j.Logger;

/**
 * Servei de log sobre log4j.
 */
public class LoggingService {

	/**
	 * Obte el log d'una classe.
	 * 
	 * @param classe
	 *            la classe que escriu.
	 * @return el log de la classe.
	 */
	public Log getLog(Class<?> classe) {
		return new Log(Logger.getLogger(classe));
	}
}
