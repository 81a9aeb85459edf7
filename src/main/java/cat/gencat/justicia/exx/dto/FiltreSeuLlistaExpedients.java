package cat.gencat.justicia.exx.dto;

import java.util.Date;

/**
 * Filtre de la llista d'expedients de la Seu.
 */
public class FiltreSeuLlistaExpedients {

	/** Numero del document d'identitat. */
	private String identificador;
	/** Codi idioma. */
	private String codiIdioma;
	/** Tipus de document. */
	private String tipusIdent;
	/** Data d'alta inicial. */
	private Date dataInici;
	/** Data d'alta final. */
	private Date dataFi;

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

	public Date getDataInici() {
		return dataInici;
	}

	public void setDataInici(Date dataInici) {
		this.dataInici = dataInici;
	}

	public Date getDataFi() {
		return dataFi;
	}

	public void setDataFi(Date dataFi) {
		this.dataFi = dataFi;
	}
}
