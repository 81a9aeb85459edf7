/*
 * Tests the case list and the hearing list for the applicant in the certificate. It covers entry
 * order and content, an empty answer for a document with no cases, a second role and a room with
 * no code, truncation with -14, and each -11 rejection. The rebutja helpers build a default
 * request and apply one change through a lambda. They then hand the call to comprovaRebuig, which
 * counts EXXTBCONSULTA rows before and after to prove exactly one query was logged.
 */
package cat.gencat.justicia.exx.ejb;

import cat.gencat.justicia.seu.v10.base.CodiIdioma;
import cat.gencat.justicia.seu.v10.base.Resultat;
import cat.gencat.justicia.seu.v10.base.TipusDocumentIdentif;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.DadesAssenyalament;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.PeticioAssenyalaments;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.PeticioAssenyalamentsDocument;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.PeticioAssenyalamentsRetorn;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.PeticioAssenyalamentsRetornDocument;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.DadesExpedient;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedients;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedientsDocument;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedientsRetorn;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedientsRetornDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.Test;

/**
 * Proves de les llistes d'expedients i d'assenyalaments del sol·licitant.
 */
public class LlistesTest extends SeuTestBase {

	/**
	 * Expects case 1002 before case 1001. Calendar.MONTH is zero-based, so 2 means the third month
	 * of the registration date.
	 */
	@Test
	public void llistaElsExpedientsDelSollicitantEntreLesDates() throws Exception {
		PeticioLlistaExpedientsRetornDocument doc = bean.exxSeuLlistaExpedients(peticioLlista());
		assertTrue(doc.validate());
		PeticioLlistaExpedientsRetorn ret = doc.getPeticioLlistaExpedientsRetorn();
		comprovaResultat(0, "Consulta correcta", ret.getResultat());
		DadesExpedient[] expedients = ret.getLlistaExpedients().getDadesExpedientArray();
		assertEquals(2, expedients.length);
		assertEquals(1002, expedients[0].getIdProcediment());
		assertEquals("Audiència Provincial de Barcelona", expedients[0].getOrganJudicial().getDescripcioOrganJudicial());
		assertEquals(1001, expedients[1].getIdProcediment());
		assertEquals(245, expedients[1].getNumeroProcediment());
		assertEquals("En tràmit", expedients[1].getEstatProcediment().getDescripcioEstatProcediment());
		assertEquals(2, expedients[1].getDataAltaProcediment().get(Calendar.MONTH));
		assertEquals(Short.valueOf((short) 0), codiDarreraConsulta());

		// Un document sense expedients dona la llista buida
		PeticioLlistaExpedientsDocument peticio = peticioLlista();
		// The certificate and the body are changed together, since a body number that differs from
		// the certificate's is rejected with -11, as rebutjaLlista checks below.
		peticio.getPeticioLlistaExpedients().getCapcelera().getDadesCertificat().setNumeroDocumentIdentif("11111111H");
		peticio.getPeticioLlistaExpedients().getDadesPeticioExpedients().setNumeroDocumentIdentif("11111111H");
		ret = bean.exxSeuLlistaExpedients(peticio).getPeticioLlistaExpedientsRetorn();
		comprovaResultat(0, "Consulta correcta", ret.getResultat());
		// An empty result still has code 0 but omits the list element instead of sending it empty.
		assertFalse(ret.isSetLlistaExpedients());
	}

	@Test
	public void llistaElsAssenyalamentsDelSollicitant() throws Exception {
		PeticioAssenyalamentsRetornDocument doc = bean.exxSeuLlistaAssenyalaments(peticioAssenyalaments());
		assertTrue(doc.validate());
		PeticioAssenyalamentsRetorn ret = doc.getPeticioAssenyalamentsRetorn();
		comprovaResultat(0, "Consulta correcta", ret.getResultat());
		DadesAssenyalament[] assenyalaments = ret.getAssenyalaments().getDadesAssenyalamentArray();
		// The applicant's role is reported per hearing: claimant in the first and appellee in the
		// second, which has procedure number 88.
		assertEquals(3, assenyalaments.length);
		assertEquals("Audiència prèvia", assenyalaments[0].getTitolAssenyalament());
		assertEquals("Demandant", assenyalaments[0].getImplicacioAssenyalament().getDescripcioImplicacioAssenyalament());
		assertEquals(12, assenyalaments[0].getSalaAssenyalament().getCodiSala());
		assertEquals("Vista d'apel·lació", assenyalaments[1].getTitolAssenyalament());
		assertEquals("Apel·lada", assenyalaments[1].getImplicacioAssenyalament().getDescripcioImplicacioAssenyalament());
		assertEquals(88, assenyalaments[1].getNumeroProcediment());
		assertEquals("Judici", assenyalaments[2].getTitolAssenyalament());
		assertEquals(Short.valueOf((short) 0), codiDarreraConsulta());
	}

	@Test
	public void unaSegonaImplicacioIUnaSalaSenseCodiNoCanvienLaLlista() throws Exception {
		// A second party row for the same document in case 1001, with role REP, must not add a
		// duplicate hearing or change the role shown for the first one.
		jdbc.update("INSERT INTO EXXTBINTERVINENT (ID_INTERVINENT, CODI_ORIGEN, ID_EXPEDIENT, NUM_IDENTIF, CODI_IMPLICACIO,"
				+ " NOM_IMPLICACIO, PERSONA_FISICA) VALUES (7, 'PRO', 1001, '12345678Z', 'REP', 'Representant', TRUE)");
		// A NULL room code comes back as -1 for the second hearing, and that hearing is still
		// listed.
		jdbc.update("UPDATE EXXTBASSENYALAMENT SET CODI_SALA = NULL WHERE ID_EXPEDIENT = 1002");
		PeticioAssenyalamentsRetorn ret = bean.exxSeuLlistaAssenyalaments(peticioAssenyalaments())
				.getPeticioAssenyalamentsRetorn();
		comprovaResultat(0, "Consulta correcta", ret.getResultat());
		DadesAssenyalament[] assenyalaments = ret.getAssenyalaments().getDadesAssenyalamentArray();
		assertEquals(3, assenyalaments.length);
		assertEquals("Demandant", assenyalaments[0].getImplicacioAssenyalament().getDescripcioImplicacioAssenyalament());
		assertEquals(-1, assenyalaments[1].getSalaAssenyalament().getCodiSala());
	}

	@Test
	public void mesFilesQueElMaximTallaLaLlista() throws Exception {
		// Adds cases 1003 and 1004, each with the applicant as a party and one hearing. This
		// brings the case list to four rows and the hearing list to five.
		for (long id = 1003; id <= 1004; id++) {
			jdbc.update("INSERT INTO EXXTBEXPEDIENT (CODI_ORIGEN, ID_EXPEDIENT, CODI_TIPUS_PROC, NOM_TIPUS_PROC,"
					+ " CODI_ORGAN, NOM_ORGAN, ID_ESTAT, NOM_ESTAT, DATA_ALTA)"
					+ " VALUES ('PRO', ?, 'ORD', 'Judici ordinari', 1, 'Jutjat', 1, 'En tràmit', DATE '2026-05-01')", id);
			jdbc.update("INSERT INTO EXXTBINTERVINENT (ID_INTERVINENT, CODI_ORIGEN, ID_EXPEDIENT, NUM_IDENTIF,"
					+ " PERSONA_FISICA) VALUES (?, 'PRO', ?, '12345678Z', TRUE)", id, id);
			jdbc.update("INSERT INTO EXXTBASSENYALAMENT (CODI_ORIGEN, ID_EXPEDIENT, DATA_ASSENYALAMENT, HORA_INICI,"
					+ " HORA_FI, TITOL, ID_ESTAT, NOM_ESTAT) VALUES ('PRO', ?, DATE '2027-01-01', '10:00', '11:00',"
					+ " 'Judici', 1, 'Pendent')", id);
		}
		PeticioLlistaExpedientsRetorn expedients = bean.exxSeuLlistaExpedients(peticioLlista())
				.getPeticioLlistaExpedientsRetorn();
		// Above the maximum, the answer has code -14 but still carries the first three entries,
		// for both lists.
		comprovaResultat(-14, "cal acotar la cerca", expedients.getResultat());
		assertEquals(3, expedients.getLlistaExpedients().sizeOfDadesExpedientArray());
		PeticioAssenyalamentsRetorn assenyalaments = bean.exxSeuLlistaAssenyalaments(peticioAssenyalaments())
				.getPeticioAssenyalamentsRetorn();
		comprovaResultat(-14, "cal acotar la cerca", assenyalaments.getResultat());
		assertEquals(3, assenyalaments.getAssenyalaments().sizeOfDadesAssenyalamentArray());
		// Only the last call's code is checked in the log, which is the -14 from the hearing list.
		assertEquals(Short.valueOf((short) -14), codiDarreraConsulta());
	}

	@Test
	public void lesPeticionsIncorrectesEsRebutgenIEsRegistren() throws Exception {
		// A date one day ahead of now drives the rejection of a future end date.
		Calendar dema = Calendar.getInstance();
		dema.add(Calendar.DAY_OF_MONTH, 1);
		rebutjaLlista("no és el del certificat", p -> p.getDadesPeticioExpedients().setNumeroDocumentIdentif("87654321X"));
		rebutjaLlista("no poden ser futures", p -> p.getDadesPeticioExpedients().setDataFi(dema));
		// These two start dates give a start after the end and a range longer than a year, each
		// checked against the default end date.
		rebutjaLlista("anterior a la final", p -> p.getDadesPeticioExpedients().setDataInici(new GregorianCalendar(2026, 11, 2)));
		rebutjaLlista("més d'un any", p -> p.getDadesPeticioExpedients().setDataInici(new GregorianCalendar(2025, 10, 30)));
		rebutjaLlista("document d'identitat no és correcte", p -> {
			// The number is one the identity check refuses for the default type. Certificate and
			// body change together so that only this check can fail.
			p.getCapcelera().getDadesCertificat().setNumeroDocumentIdentif("12345678A");
			p.getDadesPeticioExpedients().setNumeroDocumentIdentif("12345678A");
		});
		rebutjaLlista("document d'identitat no és correcte", p -> {
			p.getCapcelera().getDadesCertificat().setNumeroDocumentIdentif("B12345675");
			p.getDadesPeticioExpedients().setNumeroDocumentIdentif("B12345675");
			// With type C, two further numbers are refused the same way.
			p.getDadesPeticioExpedients().setTipusDocumentIdentif(TipusDocumentIdentif.C);
		});
		rebutjaLlista("document d'identitat no és correcte", p -> {
			p.getCapcelera().getDadesCertificat().setNumeroDocumentIdentif("B1234567D");
			p.getDadesPeticioExpedients().setNumeroDocumentIdentif("B1234567D");
			p.getDadesPeticioExpedients().setTipusDocumentIdentif(TipusDocumentIdentif.C);
		});
		// After type E is deleted from EXXTBTIPUSDOC, a type E request is refused, so accepted
		// types depend on that table and not only on the schema. The same applies to ES in
		// EXXTBIDIOMA below.
		jdbc.update("DELETE FROM EXXTBTIPUSDOC WHERE CODI = 'E'");
		rebutjaLlista("document d'identitat no és correcte",
				p -> p.getDadesPeticioExpedients().setTipusDocumentIdentif(TipusDocumentIdentif.E));
		jdbc.update("DELETE FROM EXXTBIDIOMA WHERE CODI = 'ES'");
		rebutjaLlista("l'idioma no és correcte", p -> p.getDadesPeticioExpedients().setCodiIdioma(CodiIdioma.ES));

		// The hearing request gets the same checks: mismatching number, refused document, type E
		// and language ES. The last two rely on the rows deleted above in this test.
		rebutjaAssenyalaments("no és el del certificat",
				p -> p.getDadesPeticioAssenyalaments().setNumeroDocumentIdentif("87654321X"));
		rebutjaAssenyalaments("document d'identitat no és correcte", p -> {
			p.getCapcelera().getDadesCertificat().setNumeroDocumentIdentif("12345678A");
			p.getDadesPeticioAssenyalaments().setNumeroDocumentIdentif("12345678A");
		});
		rebutjaAssenyalaments("document d'identitat no és correcte",
				p -> p.getDadesPeticioAssenyalaments().setTipusDocumentIdentif(TipusDocumentIdentif.E));
		rebutjaAssenyalaments("l'idioma no és correcte",
				p -> p.getDadesPeticioAssenyalaments().setCodiIdioma(CodiIdioma.ES));

		// Sense un camp obligatori la peticio es rebutja abans de registrar-la
		int consultes = consultes();
		PeticioLlistaExpedientsDocument peticio = peticioLlista();
		// Removing the DataInici node through a cursor leaves the request without a required
		// element. The count comparison then shows that no query row was added.
		peticio.getPeticioLlistaExpedients().getDadesPeticioExpedients().xgetDataInici().newCursor().removeXml();
		comprovaResultat(-11, "manquen paràmetres", bean.exxSeuLlistaExpedients(peticio)
				.getPeticioLlistaExpedientsRetorn().getResultat());
		assertEquals(consultes, consultes());
	}

	private static int consultes() {
		return jdbc.queryForObject("SELECT COUNT(*) FROM EXXTBCONSULTA", Integer.class);
	}

	/**
	 * Builds the default list request and lets the lambda change its PeticioLlistaExpedients
	 * element in place before the rejection is checked.
	 */
	private static void rebutjaLlista(String missatge, Consumer<PeticioLlistaExpedients> canvi) throws Exception {
		PeticioLlistaExpedientsDocument peticio = peticioLlista();
		canvi.accept(peticio.getPeticioLlistaExpedients());
		// The call is wrapped in a Supplier so that comprovaRebuig can read the row count before
		// the call runs.
		comprovaRebuig(missatge, () -> bean.exxSeuLlistaExpedients(peticio).getPeticioLlistaExpedientsRetorn()
				.getResultat());
	}

	private static void rebutjaAssenyalaments(String missatge, Consumer<PeticioAssenyalaments> canvi)
			throws Exception {
		PeticioAssenyalamentsDocument peticio = peticioAssenyalaments();
		canvi.accept(peticio.getPeticioAssenyalaments());
		comprovaRebuig(missatge, () -> bean.exxSeuLlistaAssenyalaments(peticio).getPeticioAssenyalamentsRetorn()
				.getResultat());
	}

	/** Comprova el rebuig amb -11 i que la consulta es registra amb -11. */
	private static void comprovaRebuig(String missatge, Supplier<Resultat> crida) {
		// The count is read before the supplied call, so exactly one new EXXTBCONSULTA row must
		// come from that rejection.
		int consultes = consultes();
		comprovaResultat(-11, missatge, crida.get());
		assertEquals(consultes + 1, consultes());
		assertEquals(Short.valueOf((short) -11), codiDarreraConsulta());
	}
}
