/* Stand-in (substitut) de la llibreria externa openFrame: només els membres que crida el projecte. */
package net.opentrends.openframe.services.i18n;

import java.util.Locale;

import org.springframework.context.MessageSource;

/**
 * Servei de missatges traduïts sobre un MessageSource de Spring.
 */
public class I18nService {

	/** Font dels missatges. */
	private MessageSource messageSource;

	/**
	 * @param messageSource
	 *            la font dels missatges.
	 */
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}

	/**
	 * Obte el missatge en català d'una clau.
	 * 
	 * @param key
	 *            la clau del missatge.
	 * @return el missatge.
	 */
	public String getMessage(String key) {
		return messageSource.getMessage(key, null, new Locale("ca"));
	}
}
