/*
 * Tests the case-detail operation with the bean and data set up by SeuTestBase. It covers a full
 * response for the applicant's own case, a -21 refusal when the case does not exist or the
 * applicant is not a party to it, and how the profile's groups and fields decide which blocks and
 * values are shown. Each test checks the returned Resultat and, through codiDarreraConsulta, the
 * code stored for the logged query.
 */
package cat.gencat.justicia.exx.ejb;

import cat.gencat.justicia.seu.v10.base.Boolea;
import cat.gencat.justicia.seu.v10.base.CodiOrigen;
import cat.gencat.justicia.seu.v10.peticioExpedient.DadesIntervinent;
import cat.gencat.justicia.seu.v10.peticioExpedient.DadesPeticioExpedient;
import cat.gencat.justicia.seu.v10.peticioExpedient.Expedient;
import cat.gencat.justicia.seu.v10.peticioExpedient.PeticioExpedientDocument;
import cat.gencat.justicia.seu.v10.peticioExpedient.PeticioExpedientRetorn;
import cat.gencat.justicia.seu.v10.peticioExpedient.PeticioExpedientRetornDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

/**
 * Proves del detall d'un expedient segons la visibilitat del perfil.
 */
public class DetallExpedientTest extends SeuTestBase {

	/**
	 * Expects a schema-valid response with code 0 that carries every block with its nested values.
	 * The first party is the applicant, whose identification is shown. The second is another
	 * party, whose number and identifier type come back hidden (N), with an empty number.
	 */
	@Test
	public void elSollicitantVeuElDetallDelSeuExpedient() throws Exception {
		PeticioExpedientRetornDocument doc = bean.exxSeuDetallExpedient(peticioExpedient());
		assertTrue(doc.validate());
		PeticioExpedientRetorn ret = doc.getPeticioExpedientRetorn();
		comprovaResultat(0, "Consulta correcta", ret.getResultat());
		Expedient exp = ret.getExpedient();
		assertEquals(Boolea.S, exp.getDadesAssumpte().getVisibilitat());
		assertEquals("Civil", exp.getDadesAssumpte().getAmbit().getDescripcioAmbit());
		assertEquals("0801942120260012345", exp.getDadesAssumpte().getNig().getStringValue());
		assertEquals(245, exp.getDadesProcediment().getNumeroProcediment().getIntValue());
		assertEquals(new BigDecimal("12500.50"), exp.getDadesProcediment().getImport().getBigDecimalValue());
		assertEquals("Prova", exp.getDadesProcediment().getFaseProcediment().getDescripcioFaseProcediment());
		assertEquals(3456, exp.getDadesRegistre().getNumeroRegistre().getIntValue());
		assertEquals(Boolea.S, exp.getAgendaAssenyalaments().getVisibilitat());
		assertEquals(2, exp.getAgendaAssenyalaments().sizeOfDadesAssenyalamentArray());
		assertEquals("Sala 12", exp.getAgendaAssenyalaments().getDadesAssenyalamentArray(0).getSalaAssenyalament()
				.getDescripcioSala());
		assertEquals(1, exp.getAltresProcediments().sizeOfDadesAltreProcedimentArray());
		assertEquals(88, exp.getAltresProcediments().getDadesAltreProcedimentArray(0).getNumeroProcediment()
				.getIntValue());
		assertEquals("Contestació a la demanda", exp.getFitesProcessals().getDadesFitaProcessalArray(1)
				.getDescripcioFita().getStringValue());

		DadesIntervinent propi = exp.getIntervinents().getDadesIntervinentArray(0);
		assertEquals(Boolea.S, propi.getNumeroIdentificacio().getVisibilitat());
		assertEquals("12345678Z", propi.getNumeroIdentificacio().getStringValue());
		assertEquals("DNI", propi.getTipusIdentificador().getDescripcioTipusIdentificador());
		assertEquals("de Mallorca", propi.getAdrecaIntervinents().getNomVia().getStringValue());
		assertEquals("Anna Ferrer Mas", propi.getColaboradorsIntervinents().getDadesColaboradorIntervinentArray(0)
				.getNomColaborador().getStringValue());
		DadesIntervinent altre = exp.getIntervinents().getDadesIntervinentArray(1);
		assertEquals(Boolea.N, altre.getNumeroIdentificacio().getVisibilitat());
		assertEquals("", altre.getNumeroIdentificacio().getStringValue());
		assertEquals(Boolea.N, altre.getTipusIdentificador().getVisibilitat());
		// A successful consultation is logged with code 0.
		assertEquals(Short.valueOf((short) 0), codiDarreraConsulta());
	}

	/**
	 * Both requests start from the same default request. One asks for a procedure id with no case,
	 * and the other carries a different document number. Both must get the same -21 result, no
	 * Expedient element and a logged -21, so the two situations look identical to the caller.
	 */
	@Test
	public void senseExpedientOSenseSerIntervinentNoHiHaPermis() throws Exception {
		PeticioExpedientDocument inexistent = peticioExpedient();
		inexistent.getPeticioExpedient().getDadesPeticioExpedient().setIdProcediment(9999);
		PeticioExpedientDocument alie = peticioExpedient();
		// The certificate header and the request body are changed together. ExxSeuEJBBeanTest
		// shows that changing only the body is rejected earlier with -11.
		alie.getPeticioExpedient().getCapcelera().getDadesCertificat().setNumeroDocumentIdentif("87654321X");
		alie.getPeticioExpedient().getDadesPeticioExpedient().setNumeroDocumentIdentif("87654321X");
		for (PeticioExpedientDocument peticio : new PeticioExpedientDocument[] { inexistent, alie }) {
			PeticioExpedientRetorn ret = bean.exxSeuDetallExpedient(peticio).getPeticioExpedientRetorn();
			comprovaResultat(-21, "no teniu permís", ret.getResultat());
			assertFalse(ret.isSetExpedient());
			assertEquals(Short.valueOf((short) -21), codiDarreraConsulta());
		}
	}

	@Test
	public void laVisibilitatDelPerfilDecideixQueEsMostra() throws Exception {
		// Un bloc sense files envia una entrada per defecte amagada; l'assumpte de registre es cerca per idAssumpteReg
		PeticioExpedientDocument peticio = peticioExpedient();
		DadesPeticioExpedient dades = peticio.getPeticioExpedient().getDadesPeticioExpedient();
		// With origin REG, id 5001 selects the registry case, which returns registry number 9012
		// instead of the 3456 from the default request.
		dades.setCodiOrigen(CodiOrigen.REG);
		dades.setIdProcediment(5001);
		Expedient exp = bean.exxSeuDetallExpedient(peticio).getPeticioExpedientRetorn().getExpedient();
		assertEquals(9012, exp.getDadesRegistre().getNumeroRegistre().getIntValue());
		assertEquals(Boolea.N, exp.getAgendaAssenyalaments().getVisibilitat());
		assertEquals(1, exp.getAgendaAssenyalaments().sizeOfDadesAssenyalamentArray());
		// The hidden default hearing entry carries state id -1.
		assertEquals(-1, exp.getAgendaAssenyalaments().getDadesAssenyalamentArray(0).getEstatAssenyalament()
				.getIdEstatAssenyalament());
		assertEquals(Boolea.N, exp.getAltresProcediments().getVisibilitat());
		assertEquals(Boolea.N, exp.getFitesProcessals().getVisibilitat());

		// Persona fisica i persona juridica
		exp = bean.exxSeuDetallExpedient(peticioExpedient()).getPeticioExpedientRetorn().getExpedient();
		// The default request is sent again to check that the first party comes back as a natural
		// person and the second as a legal person, each under its own choice element.
		assertEquals("Puig", exp.getIntervinents().getDadesIntervinentArray(0).getIdentificacioPersonaFisicaJuridica()
				.getPersonaFisica().getPrimerCognomPersonaFisica().getStringValue());
		assertEquals("Construccions Exemple SL", exp.getIntervinents().getDadesIntervinentArray(1)
				.getIdentificacioPersonaFisicaJuridica().getPersonaJuridica().getNomPersonaJuridica().getStringValue());

		// Un grup i un camp que el perfil no veu s'envien amagats amb el valor per defecte
		jdbc.update("DELETE FROM EXXTBPERFILGRUP WHERE NUM_GRUP = 5");
		jdbc.update("DELETE FROM EXXTBPERFILCAMP WHERE CAMP = '1Nig'");
		exp = bean.exxSeuDetallExpedient(peticioExpedient()).getPeticioExpedientRetorn().getExpedient();
		assertEquals(Boolea.N, exp.getDadesProcediment().getVisibilitat());
		assertEquals(Boolea.N, exp.getDadesProcediment().getNumeroProcediment().getVisibilitat());
		assertEquals(0, exp.getDadesProcediment().getNumeroProcediment().getIntValue());
		assertEquals(Boolea.S, exp.getDadesAssumpte().getVisibilitat());
		assertEquals(Boolea.S, exp.getDadesAssumpte().getAmbit().getVisibilitat());
		assertEquals(Boolea.N, exp.getDadesAssumpte().getNig().getVisibilitat());
		assertEquals("0000000000000000000", exp.getDadesAssumpte().getNig().getStringValue());
	}
}
