/*
 * Tests behaviour around the operations rather than their data. It checks that provesLog writes
 * through each logging route and that a missing profile gives -13 with no logged query. It also
 * checks that a failure while logging the query leaves a -13 error result, and that a rejected
 * request is still logged with -11 and the certificate's document number.
 */
package cat.gencat.justicia.exx.ejb;

import cat.gencat.justicia.seu.v10.base.TipusDocumentIdentif;
import cat.gencat.justicia.seu.v10.peticioExpedient.PeticioExpedientDocument;
import cat.gencat.justicia.seu.v10.peticioExpedient.PeticioExpedientRetorn;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedientsDocument;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedientsRetorn;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedientsRetornDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * Proves de l'arrencada de l'EJB: el log, el perfil i el registre de consultes.
 */
public class ExxSeuEJBBeanTest extends SeuTestBase {

	@Test
	public void provesLogEscriuPerCadaMecanisme() {
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		// A WriterAppender on the root logger captures the messages that reach it during the call.
		// It is removed in finally so later tests stop writing to this StringWriter.
		Logger.getRootLogger().addAppender(appender);
		try {
			bean.provesLog(null);
		} finally {
			Logger.getRootLogger().removeAppender(appender);
		}
		// Each assertion passes the captured log as its message, so a failure shows what was
		// actually written.
		assertTrue(log.toString(), log.toString().contains("Missatge amb LogUtil"));
		assertTrue(log.toString(), log.toString().contains("Missatge amb Logger"));
		assertTrue(log.toString(), log.toString().contains("Missatge amb LoggingService"));
		assertTrue(log.toString(), log.toString().contains("Missatge amb el services del LogUtil"));
	}

	@Test
	public void senseElPerfilDeLaSeuEsRetornaErrorINoEsRegistra() throws Exception {
		// With every profile row deleted, the lookup of profile 1 fails before anything is logged,
		// which is why the last logged code is null.
		jdbc.batchUpdate(new String[] { "DELETE FROM EXXTBPERFILCAMP", "DELETE FROM EXXTBPERFILGRUP",
				"DELETE FROM EXXTBPERFIL" });
		PeticioLlistaExpedientsRetorn ret = bean.exxSeuLlistaExpedients(peticioLlista())
				.getPeticioLlistaExpedientsRetorn();
		comprovaResultat(-13, "No existeix el perfil 1", ret.getResultat());
		assertNull(codiDarreraConsulta());
	}

	@Test
	public void unErrorEnRegistrarLaConsultaDeixaNomesElResultatDError() throws Exception {
		// Un passaport mes llarg que la columna CODI_USUARI fa fallar el registre despres de la resposta
		PeticioLlistaExpedientsDocument peticio = peticioLlista();
		peticio.getPeticioLlistaExpedients().getCapcelera().getDadesCertificat()
				.setNumeroDocumentIdentif("PASSAPORT0123456789AB");
		peticio.getPeticioLlistaExpedients().getDadesPeticioExpedients()
				.setNumeroDocumentIdentif("PASSAPORT0123456789AB");
		// Type P is set together with the longer number so the request is not turned down by the
		// document checks that LlistesTest exercises for the default type.
		peticio.getPeticioLlistaExpedients().getDadesPeticioExpedients().setTipusDocumentIdentif(TipusDocumentIdentif.P);
		PeticioLlistaExpedientsRetornDocument doc = bean.exxSeuLlistaExpedients(peticio);
		assertTrue(doc.validate());
		comprovaResultat(-13, "error en el servei", doc.getPeticioLlistaExpedientsRetorn().getResultat());
	}

	@Test
	public void laPeticioRebutjadaEsRegistraAmbElSeuCodi() throws Exception {
		PeticioExpedientDocument peticio = peticioExpedient();
		peticio.getPeticioExpedient().getDadesPeticioExpedient().setNumeroDocumentIdentif("87654321X");
		PeticioExpedientRetorn ret = bean.exxSeuDetallExpedient(peticio).getPeticioExpedientRetorn();
		// The returned header echoes the certificate's number, not the mismatching one in the
		// body. The logged CODI_USUARI is also the certificate's number.
		assertEquals("12345678Z", ret.getCapcelera().getDadesCertificat().getNumeroDocumentIdentif());
		comprovaResultat(-11, "no és el del certificat", ret.getResultat());
		assertEquals(Short.valueOf((short) -11), codiDarreraConsulta());
		assertEquals("12345678Z", jdbc.queryForObject("SELECT CODI_USUARI FROM EXXTBCONSULTA", String.class));
	}
}
