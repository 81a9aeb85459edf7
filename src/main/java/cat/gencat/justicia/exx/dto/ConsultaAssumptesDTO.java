/*
 * Carries one case-detail request and receives its data blocks.
 * SeuElectronicaBO.obtenirDetallExpedient reads origen and one of the two ids to build the key,
 * then checks that the profile's document belongs to a participant of that case. Only after that
 * check passes does it write the bloque fields through the setters. When the check throws
 * MancaPermisException, no bloque setter runs, so the blocks keep whatever they held before. One
 * expedient row fills blocks 1, 2 and 5, while the list blocks come from separate queries on the
 * same origin and id.
 */
package cat.gencat.justicia.exx.dto;

import cat.gencat.justicia.exx.dto.bloque.BloqueAssumpteDTO;
import cat.gencat.justicia.exx.dto.bloque.BloqueProcedimentDTO;
import cat.gencat.justicia.exx.dto.bloque.intervinents.IntervinentDTO;
import cat.gencat.justicia.exx.dto.bloque.registre.BloqueRegistreDTO;
import java.util.List;

/**
 * Peticio del detall d'un expedient i els blocs de dades obtinguts.
 */
public class ConsultaAssumptesDTO {

	/** Document del sollicitant. */
	private String identificacioSollicitant;
	/** Codi idioma. */
	private String codiIdioma;
	/** Codi origen (REG o PRO). */
	private String origen;
	/** Id de l'assumpte de registre. */
	private String idAssumpteReg;
	/** Id del procediment. */
	private String idProcediment;
	/** Bloc 1: dades de l'assumpte. */
	private BloqueAssumpteDTO bloqueAssumpte;
	/** Bloc 2: dades del registre. */
	private BloqueRegistreDTO bloqueRegistre;
	/** Bloc 5: dades del procediment. */
	private BloqueProcedimentDTO bloqueProcediment;
	/** Bloc 11: fites processals. */
	private List<EjbListDTO> bloqueFitesProcessals;
	/** Bloc 12: agenda d'assenyalaments. */
	private List<EjbListDTO> bloqueAgendaAssenyalaments;
	/** Bloc 19: altres procediments amb el mateix NIG. */
	private List<EjbListDTO> bloqueAltresProcediments;
	/** Bloc 27: intervinents. */
	private List<IntervinentDTO> bloqueIntervinents;

	public String getIdentificacioSollicitant() {
		return identificacioSollicitant;
	}

	public void setIdentificacioSollicitant(String identificacioSollicitant) {
		this.identificacioSollicitant = identificacioSollicitant;
	}

	public String getCodiIdioma() {
		return codiIdioma;
	}

	public void setCodiIdioma(String codiIdioma) {
		this.codiIdioma = codiIdioma;
	}

	/**
	 * Compared case-sensitively with "REG" to choose which id to read, then bound as CODI_ORIGEN
	 * in every block query; a null origen picks idProcediment.
	 */
	public String getOrigen() {
		return origen;
	}

	public void setOrigen(String origen) {
		this.origen = origen;
	}

	/**
	 * Read only when origen equals "REG". It goes through Long.valueOf, so a null or non-numeric
	 * value throws NumberFormatException before any query runs.
	 */
	public String getIdAssumpteReg() {
		return idAssumpteReg;
	}

	public void setIdAssumpteReg(String idAssumpteReg) {
		this.idAssumpteReg = idAssumpteReg;
	}

	/**
	 * Read for any origen other than "REG", and parsed with Long.valueOf in the same way, so it
	 * must hold digits only.
	 */
	public String getIdProcediment() {
		return idProcediment;
	}

	public void setIdProcediment(String idProcediment) {
		this.idProcediment = idProcediment;
	}

	public BloqueAssumpteDTO getBloqueAssumpte() {
		return bloqueAssumpte;
	}

	/**
	 * Set inside a row callback together with the registre and procediment blocks; if no expedient
	 * row matches the key, all three keep their previous values.
	 */
	public void setBloqueAssumpte(BloqueAssumpteDTO bloqueAssumpte) {
		this.bloqueAssumpte = bloqueAssumpte;
	}

	public BloqueRegistreDTO getBloqueRegistre() {
		return bloqueRegistre;
	}

	public void setBloqueRegistre(BloqueRegistreDTO bloqueRegistre) {
		this.bloqueRegistre = bloqueRegistre;
	}

	public BloqueProcedimentDTO getBloqueProcediment() {
		return bloqueProcediment;
	}

	public void setBloqueProcediment(BloqueProcedimentDTO bloqueProcediment) {
		this.bloqueProcediment = bloqueProcediment;
	}

	public List<EjbListDTO> getBloqueFitesProcessals() {
		return bloqueFitesProcessals;
	}

	public void setBloqueFitesProcessals(List<EjbListDTO> bloqueFitesProcessals) {
		this.bloqueFitesProcessals = bloqueFitesProcessals;
	}

	public List<EjbListDTO> getBloqueAgendaAssenyalaments() {
		return bloqueAgendaAssenyalaments;
	}

	public void setBloqueAgendaAssenyalaments(List<EjbListDTO> bloqueAgendaAssenyalaments) {
		this.bloqueAgendaAssenyalaments = bloqueAgendaAssenyalaments;
	}

	public List<EjbListDTO> getBloqueAltresProcediments() {
		return bloqueAltresProcediments;
	}

	/**
	 * Holds the other expedients that share this one's NIG, with this origin and id excluded,
	 * ordered by origin and then id.
	 */
	public void setBloqueAltresProcediments(List<EjbListDTO> bloqueAltresProcediments) {
		this.bloqueAltresProcediments = bloqueAltresProcediments;
	}

	public List<IntervinentDTO> getBloqueIntervinents() {
		return bloqueIntervinents;
	}

	public void setBloqueIntervinents(List<IntervinentDTO> bloqueIntervinents) {
		this.bloqueIntervinents = bloqueIntervinents;
	}
}
