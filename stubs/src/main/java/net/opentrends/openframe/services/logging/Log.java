/* Stand-in (substitut) de la llibreria externa openFrame: només els membres que crida el projecte. */
package net.opentrends.openframe.services.logging;

import org.apache.log4j.Logger;

/**
 * Log sobre un Logger de log4j.
 */
public class Log {

	/** El logger de log4j. */
	private final Logger logger;

	/**
	 * @param logger
	 *            el logger de log4j.
	 */
	public Log(Logger logger) {
		this.logger = logger;
	}

	/**
	 * Escriu un missatge d'error.
	 * 
	 * @param missatge
	 *            el missatge.
	 */
	public void error(Object missatge) {
		logger.error(missatge);
	}
}
