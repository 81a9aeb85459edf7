package cat.gencat.justicia.exx.bo;

import cat.gencat.justicia.exx.dto.ConsultaAssumptesDTO;
import cat.gencat.justicia.exx.dto.EjbListDTO;
import cat.gencat.justicia.exx.dto.FiltreSeuLlistaAssenyalaments;
import cat.gencat.justicia.exx.dto.FiltreSeuLlistaExpedients;
import cat.gencat.justicia.exx.dto.bloque.BloqueAssumpteDTO;
import cat.gencat.justicia.exx.dto.bloque.BloqueProcedimentDTO;
import cat.gencat.justicia.exx.dto.bloque.intervinents.AdrecaIntervinentDTO;
import cat.gencat.justicia.exx.dto.bloque.intervinents.IdentificacioIntervinentDTO;
import cat.gencat.justicia.exx.dto.bloque.intervinents.IntervinentDTO;
import cat.gencat.justicia.exx.dto.bloque.registre.BloqueRegistreDTO;
import cat.gencat.justicia.exx.exceptions.MancaPermisException;
import cat.gencat.justicia.exx.model.Exxtbperfil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Classe de negoci de les consultes de la Seu electronica.
 */
public class SeuElectronicaBO extends JdbcDaoSupport {

	/** Condicio de l'expedient per origen i id. */
	private static final String CLAU = "CODI_ORIGEN = ? AND ID_EXPEDIENT = ?";

	/** Condicio: un intervinent de l'expedient e te el document donat. */
	private static final String ES_INTERVINENT = "EXISTS (SELECT 1 FROM EXXTBINTERVINENT i"
			+ " WHERE i.CODI_ORIGEN = e.CODI_ORIGEN AND i.ID_EXPEDIENT = e.ID_EXPEDIENT AND i.NUM_IDENTIF = ?)";

	/** Llista d'expedients, amb les columnes que llegeix el helper. */
	private static final String SQL_EXPEDIENTS = "SELECT e.CODI_ORIGEN AS COL0, e.ID_EXPEDIENT AS COL1,"
			+ " e.CODI_TIPUS_PROC AS COL2, e.NOM_TIPUS_PROC AS COL3, e.NUM_PROCEDIMENT AS COL4,"
			+ " e.ANY_PROCEDIMENT AS COL5, e.SECCIO AS COL6, e.NIG AS COL7, e.CODI_ORGAN AS COL8,"
			+ " e.NOM_ORGAN AS COL9, e.ID_ESTAT AS COL10, e.NOM_ESTAT AS COL11,"
			+ " TO_CHAR(e.DATA_ALTA, 'DD/MM/YYYY') AS COL12 FROM EXXTBEXPEDIENT e WHERE " + ES_INTERVINENT
			+ " AND e.DATA_ALTA BETWEEN ? AND ? ORDER BY e.DATA_ALTA DESC, e.ID_EXPEDIENT";

	/**
	 * Llista d'assenyalaments, un cop cadascun, amb la implicacio de la primera fila del sol·licitant a l'expedient;
	 * una sala sense codi porta -1, com a l'agenda del detall.
	 */
	private static final String SQL_ASSENYALAMENTS = "SELECT TO_CHAR(a.DATA_ASSENYALAMENT, 'DD/MM/YYYY') AS COL0,"
			+ " a.HORA_INICI AS COL1, a.HORA_FI AS COL2, COALESCE(a.CODI_SALA, -1) AS COL3, a.NOM_SALA AS COL4,"
			+ " a.ID_ESTAT AS COL5, a.NOM_ESTAT AS COL6, e.NOM_ORGAN AS COL7, a.TITOL AS COL8,"
			+ " e.NOM_TIPUS_PROC AS COL11, e.CODI_ORGAN AS COL12, e.CODI_TIPUS_PROC AS COL13,"
			+ " COALESCE(e.ANY_PROCEDIMENT, 0) AS COL14, COALESCE(e.NUM_PROCEDIMENT, 0) AS COL15,"
			+ " e.SECCIO AS COL16, i.CODI_IMPLICACIO AS COL17, i.NOM_IMPLICACIO AS COL18"
			+ " FROM EXXTBASSENYALAMENT a"
			+ " JOIN EXXTBEXPEDIENT e ON e.CODI_ORIGEN = a.CODI_ORIGEN AND e.ID_EXPEDIENT = a.ID_EXPEDIENT"
			+ " JOIN EXXTBINTERVINENT i ON i.ID_INTERVINENT = (SELECT MIN(s.ID_INTERVINENT) FROM EXXTBINTERVINENT s"
			+ " WHERE s.CODI_ORIGEN = a.CODI_ORIGEN AND s.ID_EXPEDIENT = a.ID_EXPEDIENT AND s.NUM_IDENTIF = ?)"
			+ " ORDER BY a.DATA_ASSENYALAMENT, a.HORA_INICI";

	/** Blocs 1, 2 i 5 de l'expedient, amb els noms de les propietats dels DTO. */
	private static final String SQL_BLOCS = "SELECT CODI_AMBIT AS codiAmbit, NOM_AMBIT AS ambit, NIG AS nig,"
			+ " ANY_REGISTRE AS anyRegistre, NUM_REGISTRE AS numRegistre, NUM_DEMANDA AS numDemanda,"
			+ " TO_CHAR(DATA_PRESENTACIO, 'DD/MM/YYYY') AS dataPresentacio,"
			+ " TO_CHAR(DATA_REGISTRE, 'DD/MM/YYYY') AS dataRegistre,"
			+ " ANY_PROCEDIMENT AS anyProcediment, NUM_PROCEDIMENT AS numProcediment, SECCIO AS seccio,"
			+ " CODI_TIPUS_PROC AS codiTipusProcediment, NOM_TIPUS_PROC AS nomProcediment,"
			+ " TO_CHAR(DATA_ALTA, 'DD/MM/YYYY') AS dataAlta, TO_CHAR(DATA_INCOACIO, 'DD/MM/YYYY') AS dataIncoacio,"
			+ " ID_ESTAT AS idEstatProcediment, NOM_ESTAT AS descEstat, CODI_FASE AS codiFaseProcediment,"
			+ " NOM_FASE AS descFase, IMPORT_PRINCIPAL AS impPrincipal, CODI_ORGAN AS codiOrganJudicial,"
			+ " NOM_ORGAN AS descUnitat, CODI_TIPUS_QUANTIA AS codiTipusQuantia,"
			+ " NOM_TIPUS_QUANTIA AS nomTipusQuantia FROM EXXTBEXPEDIENT WHERE " + CLAU;

	/** Bloc 12: agenda d'assenyalaments. */
	private static final String SQL_AGENDA = "SELECT TO_CHAR(DATA_ASSENYALAMENT, 'DD/MM/YYYY') AS COL0,"
			+ " HORA_INICI AS COL1, HORA_FI AS COL2, NOM_ESTAT AS COL3, NOM_MOTIU_ANULACIO AS COL4,"
			+ " NOM_SALA AS COL5, TITOL AS COL6, ID_ESTAT AS COL7, CODI_SALA AS COL8,"
			+ " ID_MOTIU_ANULACIO AS COL9 FROM EXXTBASSENYALAMENT WHERE " + CLAU
			+ " ORDER BY DATA_ASSENYALAMENT, HORA_INICI";

	/** Bloc 19: els altres expedients amb el mateix NIG. */
	private static final String SQL_ALTRES = "SELECT TO_CHAR(DATA_ESTAT, 'DD/MM/YYYY') AS COL1,"
			+ " NOM_ESTAT AS COL2, NOM_TIPUS_PROC AS COL3, NUM_PROCEDIMENT AS COL4,"
			+ " ANY_PROCEDIMENT AS COL5, SECCIO AS COL6, NOM_ORGAN AS COL7, CODI_ORGAN AS COL9,"
			+ " CODI_TIPUS_PROC AS COL10, ID_ESTAT AS COL11 FROM EXXTBEXPEDIENT"
			+ " WHERE NIG = (SELECT NIG FROM EXXTBEXPEDIENT WHERE " + CLAU + ") AND NOT (" + CLAU + ")"
			+ " ORDER BY CODI_ORIGEN, ID_EXPEDIENT";

	/** Bloc 11: fites processals. */
	private static final String SQL_FITES = "SELECT TO_CHAR(DATA_FITA, 'DD/MM/YYYY') AS COL0,"
			+ " DESCRIPCIO AS COL1 FROM EXXTBFITA WHERE " + CLAU + " ORDER BY DATA_FITA";

	/** Bloc 27: intervinents, amb les dades de la persona (29) i l'adreça (28). */
	private static final String SQL_INTERVINENTS = "SELECT ID_INTERVINENT, TIPUS_DOC AS tipusDocIdentif,"
			+ " NOM_TIPUS_DOC AS nomTipusIdent, NUM_IDENTIF AS numIdentif, CODI_IMPLICACIO AS codiImplicacio,"
			+ " NOM_IMPLICACIO AS nomImplicacio, PERSONA_FISICA AS personaFisica, NOM AS nomPers,"
			+ " COGNOM1 AS primerCogPers, COGNOM2 AS segonCogPers, NOM_ENTITAT AS nomEntitat,"
			+ " CODI_TIPUS_VIA AS codiTipusVia, NOM_TIPUS_VIA AS nomTipusVia, NOM_VIA AS nomVial,"
			+ " NUM_VIA AS num, PIS AS pis, CODI_POSTAL AS distPostal, CODI_LLOGARET AS codiLlogaret,"
			+ " NOM_LLOGARET AS llogaret, POBLACIO AS poblacio, CODI_MUNICIPI AS codiMunicipi,"
			+ " NOM_MUNICIPI AS municipi, CODI_PROVINCIA AS codiProvincia, NOM_PROVINCIA AS nomProvincia,"
			+ " CODI_PAIS AS codiPais, NOM_PAIS AS nomPais, TELEFON AS telefon, FAX AS fax,"
			+ " CORREU AS correuElectronic FROM EXXTBINTERVINENT WHERE " + CLAU + " ORDER BY ID_INTERVINENT";

	/** Bloc 2704: col·laboradors d'un intervinent. */
	private static final String SQL_COLABORADORS = "SELECT COGNOM1 AS COL0, COGNOM2 AS COL1, NOM AS COL2,"
			+ " NOM_IMPLICACIO AS COL3, CODI_IMPLICACIO AS COL5 FROM EXXTBCOLABORADOR"
			+ " WHERE ID_INTERVINENT = ? ORDER BY NOM";

	/** Converteix les columnes COL0...COL18 d'una fila en un EjbListDTO. */
	private static final RowMapper<EjbListDTO> FILA = new BeanPropertyRowMapper<EjbListDTO>(EjbListDTO.class);

	/** Nombre maxim de files que tornen les llistes. */
	private int maxRegistres;

	/**
	 * @param maxRegistres
	 *            nombre maxim de files que tornen les llistes.
	 */
	public void setMaxRegistres(int maxRegistres) {
		this.maxRegistres = maxRegistres;
	}

	/**
	 * @return els codis d'idioma admesos.
	 */
	public List<String> obtenirListIdiomes() {
		return getJdbcTemplate().queryForList("SELECT CODI FROM EXXTBIDIOMA", String.class);
	}

	/**
	 * @return els codis de tipus de document admesos.
	 */
	public List<String> obtenirListTipusDocIdentif() {
		return getJdbcTemplate().queryForList("SELECT CODI FROM EXXTBTIPUSDOC", String.class);
	}

	/**
	 * Obte els expedients on el document del filtre es intervinent, donats
	 * d'alta entre les dates del filtre.
	 * 
	 * @param perfil
	 *            el perfil de l'usuari.
	 * @param filtre
	 *            el filtre de la peticio.
	 * @return el mapa amb "list" i "totalNumberOfEntries".
	 */
	public Map<String, Object> obtenirLlistaExpedients(Exxtbperfil perfil, FiltreSeuLlistaExpedients filtre) {
		return obtenirLlista(SQL_EXPEDIENTS, filtre.getIdentificador(), filtre.getDataInici(), filtre.getDataFi());
	}

	/**
	 * Obte els assenyalaments dels expedients on el document del filtre es
	 * intervinent.
	 * 
	 * @param perfil
	 *            el perfil de l'usuari.
	 * @param filtre
	 *            el filtre de la peticio.
	 * @return el mapa amb "list" i "totalNumberOfEntries".
	 */
	public Map<String, Object> obtenirLlistaAssenyalaments(Exxtbperfil perfil,
			FiltreSeuLlistaAssenyalaments filtre) {
		return obtenirLlista(SQL_ASSENYALAMENTS, filtre.getIdentificador());
	}

	/**
	 * Omple els blocs del DTO amb el detall de l'expedient.
	 * 
	 * @param perfil
	 *            el perfil de l'usuari.
	 * @param caDTO
	 *            la peticio, on es deixen els blocs.
	 * @return els camps visibles del perfil.
	 * @throws MancaPermisException
	 *             si l'expedient no existeix o el sol·licitant no n'es
	 *             intervinent.
	 */
	public Map<String, Object> obtenirDetallExpedient(Exxtbperfil perfil, final ConsultaAssumptesDTO caDTO)
			throws MancaPermisException {
		String id = "REG".equals(caDTO.getOrigen()) ? caDTO.getIdAssumpteReg() : caDTO.getIdProcediment();
		Object[] clau = { caDTO.getOrigen(), Long.valueOf(id) };

		if (getJdbcTemplate().queryForObject(
				"SELECT COUNT(*) FROM EXXTBINTERVINENT WHERE " + CLAU + " AND NUM_IDENTIF = ?", Integer.class,
				clau[0], clau[1], perfil.getNumIdentif()) == 0) {
			throw new MancaPermisException("Expedient " + caDTO.getOrigen() + " " + id
					+ " inexistent o sense permis per " + perfil.getNumIdentif());
		}

		getJdbcTemplate().query(SQL_BLOCS, rs -> {
			caDTO.setBloqueAssumpte(new BeanPropertyRowMapper<BloqueAssumpteDTO>(BloqueAssumpteDTO.class).mapRow(rs, 0));
			caDTO.setBloqueRegistre(new BeanPropertyRowMapper<BloqueRegistreDTO>(BloqueRegistreDTO.class).mapRow(rs, 0));
			caDTO.setBloqueProcediment(
					new BeanPropertyRowMapper<BloqueProcedimentDTO>(BloqueProcedimentDTO.class).mapRow(rs, 0));
		}, clau);
		caDTO.setBloqueAgendaAssenyalaments(getJdbcTemplate().query(SQL_AGENDA, FILA, clau));
		caDTO.setBloqueAltresProcediments(getJdbcTemplate().query(SQL_ALTRES, FILA, clau[0], clau[1], clau[0], clau[1]));
		caDTO.setBloqueFitesProcessals(getJdbcTemplate().query(SQL_FITES, FILA, clau));
		caDTO.setBloqueIntervinents(getJdbcTemplate().query(SQL_INTERVINENTS, (rs, i) -> {
			IntervinentDTO dto = new BeanPropertyRowMapper<IntervinentDTO>(IntervinentDTO.class).mapRow(rs, i);
			dto.setIdentificacioIntervinent(new BeanPropertyRowMapper<IdentificacioIntervinentDTO>(
					IdentificacioIntervinentDTO.class).mapRow(rs, i));
			dto.setAdrecaIntervinent(new BeanPropertyRowMapper<AdrecaIntervinentDTO>(AdrecaIntervinentDTO.class)
					.mapRow(rs, i));
			dto.setCollaboradors(getJdbcTemplate().query(SQL_COLABORADORS, FILA, rs.getLong("ID_INTERVINENT")));
			return dto;
		}, clau));

		// Clau del camp visible i el seu grup
		final Map<String, Object> visibilitatCamps = new HashMap<String, Object>();
		getJdbcTemplate().query("SELECT CAMP, NUM_GRUP FROM EXXTBPERFILCAMP WHERE ID_PERFIL = ?", rs -> {
			visibilitatCamps.put(rs.getString(1), rs.getInt(2));
		}, perfil.getIdPerfil());
		return visibilitatCamps;
	}

	/**
	 * Executa una consulta de llista i en torna com a molt maxRegistres
	 * files.
	 */
	private Map<String, Object> obtenirLlista(String sql, Object... params) {
		List<EjbListDTO> files = getJdbcTemplate().query(sql, FILA, params);
		Map<String, Object> retMap = new HashMap<String, Object>();
		retMap.put("list", files.subList(0, Math.min(maxRegistres, files.size())));
		retMap.put("totalNumberOfEntries", files.size());
		return retMap;
	}
}
