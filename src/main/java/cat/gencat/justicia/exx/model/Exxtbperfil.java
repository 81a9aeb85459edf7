package cat.gencat.justicia.exx.model;

import java.util.Map;

/**
 * Perfil del sol·licitant de la Seu.
 */
public class Exxtbperfil {

	/** L'identificador del perfil. */
	private Long idPerfil;

	/** El codi de l'usuari. */
	private String codiUsuari;

	/** La identificacio del sol·licitant. */
	private String identificacioSollicitant;

	/** El nom del sol·licitant. */
	private String nomSollicitant;

	/** Els cognoms del sol·licitant. */
	private String cognomSollicitant;

	/** El tipus de document d'identificacio. */
	private String tipusDocIdentif;

	/** El numero del document d'identificacio. */
	private String numIdentif;

	/** Els grups visibles (numero i nom). */
	private Map<Integer, String> mapaVisibilitat;

	/**
	 * @return l'identificador del perfil.
	 */
	public Long getIdPerfil() {
		return idPerfil;
	}

	/**
	 * @param idPerfil
	 *            l'identificador del perfil.
	 */
	public void setIdPerfil(Long idPerfil) {
		this.idPerfil = idPerfil;
	}

	/**
	 * @return el codi de l'usuari.
	 */
	public String getCodiUsuari() {
		return codiUsuari;
	}

	/**
	 * @param codiUsuari
	 *            el codi de l'usuari.
	 */
	public void setCodiUsuari(String codiUsuari) {
		this.codiUsuari = codiUsuari;
	}

	/**
	 * @return la identificacio del sol·licitant.
	 */
	public String getIdentificacioSollicitant() {
		return identificacioSollicitant;
	}

	/**
	 * @param identificacioSollicitant
	 *            la identificacio del sol·licitant.
	 */
	public void setIdentificacioSollicitant(String identificacioSollicitant) {
		this.identificacioSollicitant = identificacioSollicitant;
	}

	/**
	 * @return el nom del sol·licitant.
	 */
	public String getNomSollicitant() {
		return nomSollicitant;
	}

	/**
	 * @param nomSollicitant
	 *            el nom del sol·licitant.
	 */
	public void setNomSollicitant(String nomSollicitant) {
		this.nomSollicitant = nomSollicitant;
	}

	/**
	 * @return els cognoms del sol·licitant.
	 */
	public String getCognomSollicitant() {
		return cognomSollicitant;
	}

	/**
	 * @param cognomSollicitant
	 *            els cognoms del sol·licitant.
	 */
	public void setCognomSollicitant(String cognomSollicitant) {
		this.cognomSollicitant = cognomSollicitant;
	}

	/**
	 * @return el tipus de document d'identificacio.
	 */
	public String getTipusDocIdentif() {
		return tipusDocIdentif;
	}

	/**
	 * @param tipusDocIdentif
	 *            el tipus de document d'identificacio.
	 */
	public void setTipusDocIdentif(String tipusDocIdentif) {
		this.tipusDocIdentif = tipusDocIdentif;
	}

	/**
	 * @return el numero del document d'identificacio.
	 */
	public String getNumIdentif() {
		return numIdentif;
	}

	/**
	 * @param numIdentif
	 *            el numero del document d'identificacio.
	 */
	public void setNumIdentif(String numIdentif) {
		this.numIdentif = numIdentif;
	}

	/**
	 * @return els grups visibles (numero i nom).
	 */
	public Map<Integer, String> getMapaVisibilitat() {
		return mapaVisibilitat;
	}

	/**
	 * @param mapaVisibilitat
	 *            els grups visibles (numero i nom).
	 */
	public void setMapaVisibilitat(Map<Integer, String> mapaVisibilitat) {
		this.mapaVisibilitat = mapaVisibilitat;
	}
}
