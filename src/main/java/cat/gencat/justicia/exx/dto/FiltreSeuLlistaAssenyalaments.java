package cat.gencat.justicia.exx.dto;

/**
 * Filtre de la llista d'assenyalaments de la Seu.
 */
public class FiltreSeuLlistaAssenyalaments {

	/** Numero del document d'identitat. */
	private String identificador;
	/** Codi idioma. */
	private String codiIdioma;
	/** Tipus de document. */
	private String tipusIdent;

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public String getCodiIdioma() {
		return codiIdioma;
	}

	public void setCodiIdioma(String codiIdioma) {
		this.codiIdioma = codiIdioma;
	}

	public String getTipusIdent() {
		return tipusIdent;
	}

	public void setTipusIdent(String tipusIdent) {
		this.tipusIdent = tipusIdent;
	}
}
