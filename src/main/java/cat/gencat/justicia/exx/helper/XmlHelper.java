package cat.gencat.justicia.exx.helper;

import cat.gencat.justicia.common.util.JusticiaBusinessException;

import java.util.ArrayList;
import java.util.List;

import net.opentrends.openframe.services.i18n.I18nService;

import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Classe base amb l'operativa comuna de validacio dels XML.
 */
public class XmlHelper {

	/**
	 * Valida un objecte XML contra el seu esquema.
	 * 
	 * @param objecte
	 *            l'objecte a validar.
	 * @param i18nService
	 *            servei i18n.
	 * @throws JusticiaBusinessException
	 *             si no es valid, amb els errors al missatge.
	 */
	public static void validaXsd(XmlObject objecte, I18nService i18nService)
			throws JusticiaBusinessException {
		List<XmlError> errors = new ArrayList<XmlError>();
		XmlOptions opcions = new XmlOptions();
		opcions.setErrorListener(errors);
		if (!objecte.validate(opcions)) {
			throw new JusticiaBusinessException(null, "", "1",
					i18nService.getMessage("xmlhelper.error.validacio") + " "
							+ StringUtils.join(errors, " "));
		}
	}

	/**
	 * Obte el missatge de la primera JusticiaBusinessException de l'excepcio
	 * o de les seves causes.
	 * 
	 * @param e
	 *            l'excepcio.
	 * @return el missatge, o null si no n'hi ha cap.
	 */
	public static String getMessageJusticiaBE(Exception e) {
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (t instanceof JusticiaBusinessException) {
				return t.getMessage();
			}
		}
		return null;
	}
}
