/*
 * Command-line entry point that starts an embedded EJB container and looks up the bean by its
 * global JNDI name. It parses the XML file named by the second argument into the request type
 * chosen by the first, calls the matching operation and prints the pretty-printed response. The
 * container is closed in a finally block, so it shuts down even when the lookup, parsing or the
 * call throws.
 */
package cat.gencat.justicia.exx.ejb;

import cat.gencat.justicia.seu.v10.peticioAssenyalaments.PeticioAssenyalamentsDocument;
import cat.gencat.justicia.seu.v10.peticioExpedient.PeticioExpedientDocument;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedientsDocument;

import java.io.File;

import javax.ejb.embeddable.EJBContainer;

import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Arrenca l'EJB en un contenidor embegut i li passa una peticio.
 * Us: IniciExxSeu llistaExpedients|detallExpedient|llistaAssenyalaments fitxer.xml
 */
public class IniciExxSeu {

	/**
	 * @param args
	 *            l'operacio i el fitxer de la peticio.
	 * @throws Exception
	 *             en qualsevol error.
	 */
	public static void main(String[] args) throws Exception {
		EJBContainer contenidor = EJBContainer.createEJBContainer();
		try {
			ExxSeuEJBBean bean = (ExxSeuEJBBean) contenidor.getContext().lookup(
					"java:global/exx-seu/ExxSeuEJBBean");
			// With fewer than two arguments this line throws ArrayIndexOutOfBoundsException after
			// the container has already started.
			File fitxer = new File(args[1]);
			XmlObject resposta;
			if ("llistaExpedients".equals(args[0])) {
				resposta = bean.exxSeuLlistaExpedients(PeticioLlistaExpedientsDocument.Factory.parse(fitxer));
			} else if ("detallExpedient".equals(args[0])) {
				resposta = bean.exxSeuDetallExpedient(PeticioExpedientDocument.Factory.parse(fitxer));
			} else if ("llistaAssenyalaments".equals(args[0])) {
				resposta = bean.exxSeuLlistaAssenyalaments(PeticioAssenyalamentsDocument.Factory.parse(fitxer));
			} else {
				throw new IllegalArgumentException("Operacio desconeguda: " + args[0]);
			}
			System.out.println(resposta.xmlText(new XmlOptions().setSavePrettyPrint()));
		} finally {
			contenidor.close();
		}
	}
}
