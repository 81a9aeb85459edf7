/* Stand-in (substitut) de la llibreria externa openFrame: només els membres que crida el projecte. */
package net.opentrends.openframe.services.i18n.exception;

/**
 * Excepcio (no comprovada) del servei i18n.
 */
public class I18nServiceException extends RuntimeException {

	/** serial id. */
	private static final long serialVersionUID = 1L;
}
