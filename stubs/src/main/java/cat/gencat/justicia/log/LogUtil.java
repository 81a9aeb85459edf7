/* Stand-in (substitut) de la llibreria externa de Justícia: només els membres que crida el projecte. */
package cat.gencat.justicia.log;

import net.opentrends.openframe.services.logging.LoggingService;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Utilitats de log sobre log4j.
 */
public class LogUtil {

	/** Servei de log, el posa el context de la capa de serveis. */
	public static LoggingService logService;

	/**
	 * Posa el servei de log; el crida el context de la capa de serveis.
	 * 
	 * @param servei
	 *            el servei de log.
	 */
	public void setLogService(LoggingService servei) {
		LogUtil.logService = servei;
	}

	/**
	 * Escriu un error amb les parts unides.
	 * 
	 * @param origen
	 *            la classe o l'objecte que escriu.
	 * @param parts
	 *            les parts del missatge.
	 */
	public static void error(Object origen, Object... parts) {
		Class<?> classe = origen instanceof Class ? (Class<?>) origen : origen.getClass();
		Logger.getLogger(classe).error(StringUtils.join(parts, " "));
	}

	/**
	 * Escriu una excepcio amb la seva traça.
	 * 
	 * @param t
	 *            l'excepcio.
	 */
	public static void printaException(Throwable t) {
		Logger.getLogger(LogUtil.class).error(t.getMessage(), t);
	}
}
