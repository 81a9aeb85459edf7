/*
 * Holds one participant of a case. The mapper fills the document and role fields from a
 * participant row, and then the caller fills the person, address and collaborator parts. Each row
 * therefore yields one object with three nested parts.
 */
package cat.gencat.justicia.exx.dto.bloque.intervinents;

import cat.gencat.justicia.exx.dto.EjbListDTO;
import java.util.List;

/**
 * Bloc 27: un intervinent de l'expedient.
 */
public class IntervinentDTO {

	/** Codi del tipus de document. */
	private String tipusDocIdentif;
	/** Nom del tipus de document. */
	private String nomTipusIdent;
	/** Numero d'identificacio. */
	private String numIdentif;
	/** Codi de la implicacio. */
	private String codiImplicacio;
	/** Nom de la implicacio. */
	private String nomImplicacio;
	/** Bloc 29: dades de la persona. */
	private IdentificacioIntervinentDTO identificacioIntervinent;
	/** Bloc 28: adreca. */
	private AdrecaIntervinentDTO adrecaIntervinent;
	/** Bloc 2704: col.laboradors. */
	private List<EjbListDTO> collaboradors;

	public String getTipusDocIdentif() {
		return tipusDocIdentif;
	}

	public void setTipusDocIdentif(String tipusDocIdentif) {
		this.tipusDocIdentif = tipusDocIdentif;
	}

	public String getNomTipusIdent() {
		return nomTipusIdent;
	}

	public void setNomTipusIdent(String nomTipusIdent) {
		this.nomTipusIdent = nomTipusIdent;
	}

	/**
	 * Document number from NUM_IDENTIF. The same column, matched against the profile's document,
	 * decides whether a case can be viewed.
	 */
	public String getNumIdentif() {
		return numIdentif;
	}

	public void setNumIdentif(String numIdentif) {
		this.numIdentif = numIdentif;
	}

	public String getCodiImplicacio() {
		return codiImplicacio;
	}

	public void setCodiImplicacio(String codiImplicacio) {
		this.codiImplicacio = codiImplicacio;
	}

	public String getNomImplicacio() {
		return nomImplicacio;
	}

	public void setNomImplicacio(String nomImplicacio) {
		this.nomImplicacio = nomImplicacio;
	}

	/**
	 * Set from the same result row right after this object is mapped.
	 */
	public IdentificacioIntervinentDTO getIdentificacioIntervinent() {
		return identificacioIntervinent;
	}

	public void setIdentificacioIntervinent(IdentificacioIntervinentDTO identificacioIntervinent) {
		this.identificacioIntervinent = identificacioIntervinent;
	}

	public AdrecaIntervinentDTO getAdrecaIntervinent() {
		return adrecaIntervinent;
	}

	public void setAdrecaIntervinent(AdrecaIntervinentDTO adrecaIntervinent) {
		this.adrecaIntervinent = adrecaIntervinent;
	}

	/**
	 * Filled by a separate query for each participant, keyed by ID_INTERVINENT and ordered by
	 * name; a participant without collaborators gets an empty list.
	 */
	public List<EjbListDTO> getCollaboradors() {
		return collaboradors;
	}

	public void setCollaboradors(List<EjbListDTO> collaboradors) {
		this.collaboradors = collaboradors;
	}
}
