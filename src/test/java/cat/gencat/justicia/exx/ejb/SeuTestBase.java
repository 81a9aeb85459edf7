package cat.gencat.justicia.exx.ejb;

import cat.gencat.justicia.seu.v10.base.Resultat;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.PeticioAssenyalamentsDocument;
import cat.gencat.justicia.seu.v10.peticioExpedient.PeticioExpedientDocument;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedientsDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.ejb.embeddable.EJBContainer;

import org.junit.Before;
import org.springframework.core.io.FileSystemResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Base de les proves: l'EJB tal com l'arrenca el contenidor embegut, sobre una
 * base de dades en memoria amb l'script del projecte i les dades d'exemple.
 */
public abstract class SeuTestBase {

	/** URL de la base de dades de les proves. */
	private static final String URL = "jdbc:hsqldb:mem:seuproves";

	/** L'EJB, compartit per totes les proves. */
	protected static ExxSeuEJBBean bean;

	/** Acces directe a la base de dades. */
	protected static JdbcTemplate jdbc;

	/**
	 * Torna a crear la base de dades i, la primera vegada, arrenca el
	 * contenidor.
	 */
	@Before
	public void preparaBaseDades() throws Exception {
		if (bean == null) {
			System.setProperty("seu.jdbc.url", URL);
			System.setProperty("seu.llistes.maxRegistres", "3");
			jdbc = new JdbcTemplate(new DriverManagerDataSource(URL, "SA", ""));
		}
		jdbc.execute("DROP SCHEMA PUBLIC CASCADE");
		ResourceDatabasePopulator script = new ResourceDatabasePopulator();
		script.addScript(new FileSystemResource("src/main/resources/sql/seu.sql"));
		script.addScript(new FileSystemResource("examples/dades.sql"));
		DatabasePopulatorUtils.execute(script, jdbc.getDataSource());
		if (bean == null) {
			bean = (ExxSeuEJBBean) EJBContainer.createEJBContainer().getContext()
					.lookup("java:global/exx-seu/ExxSeuEJBBean");
		}
	}

	protected static PeticioLlistaExpedientsDocument peticioLlista() throws Exception {
		return PeticioLlistaExpedientsDocument.Factory.parse(new File("examples/peticioLlistaExpedients.xml"));
	}

	protected static PeticioExpedientDocument peticioExpedient() throws Exception {
		return PeticioExpedientDocument.Factory.parse(new File("examples/peticioExpedient.xml"));
	}

	protected static PeticioAssenyalamentsDocument peticioAssenyalaments() throws Exception {
		return PeticioAssenyalamentsDocument.Factory.parse(new File("examples/peticioAssenyalaments.xml"));
	}

	/** Comprova el codi i que la descripcio conte el missatge de la clau. */
	protected static void comprovaResultat(int codi, String missatge, Resultat resultat) {
		assertEquals(resultat.getDescripcioError(), codi, resultat.getCodiRetorn());
		assertTrue(resultat.getDescripcioError(), resultat.getDescripcioError().contains(missatge));
	}

	/** @return el codi de retorn de la darrera consulta registrada, o null. */
	protected static Short codiDarreraConsulta() {
		return jdbc.query("SELECT CODI_RETORN FROM EXXTBCONSULTA ORDER BY ID_CONSULTA DESC",
				rs -> rs.next() ? rs.getShort(1) : null);
	}
}
