/*
 * Holds the address and contact details of one participant. Each row of the participant query is
 * mapped three times, into IntervinentDTO, IdentificacioIntervinentDTO and this class, and each
 * mapper keeps only the aliases that match its own property names. A property renamed here without
 * renaming the matching alias in that query is silently left null.
 */
package cat.gencat.justicia.exx.dto.bloque.intervinents;

/**
 * Bloc 28: adreca de l'intervinent.
 */
public class AdrecaIntervinentDTO {

	/** Codi del tipus de via. */
	private String codiTipusVia;
	/** Nom del tipus de via. */
	private String nomTipusVia;
	/** Nom de la via. */
	private String nomVial;
	/** Numero. */
	private String num;
	/** Pis, porta i escala. */
	private String pis;
	/** Codi postal. */
	private String distPostal;
	/** Codi del llogaret. */
	private String codiLlogaret;
	/** Llogaret. */
	private String llogaret;
	/** Poblacio. */
	private String poblacio;
	/** Codi del municipi. */
	private String codiMunicipi;
	/** Municipi. */
	private String municipi;
	/** Codi de la provincia. */
	private String codiProvincia;
	/** Provincia. */
	private String nomProvincia;
	/** Codi del pais. */
	private String codiPais;
	/** Pais. */
	private String nomPais;
	/** Telefon. */
	private String telefon;
	/** Fax. */
	private String fax;
	/** Correu electronic. */
	private String correuElectronic;

	public String getCodiTipusVia() {
		return codiTipusVia;
	}

	public void setCodiTipusVia(String codiTipusVia) {
		this.codiTipusVia = codiTipusVia;
	}

	public String getNomTipusVia() {
		return nomTipusVia;
	}

	public void setNomTipusVia(String nomTipusVia) {
		this.nomTipusVia = nomTipusVia;
	}

	/**
	 * Filled from NOM_VIA through the alias nomVial.
	 */
	public String getNomVial() {
		return nomVial;
	}

	public void setNomVial(String nomVial) {
		this.nomVial = nomVial;
	}

	/**
	 * Street number from NUM_VIA, held as a String.
	 */
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPis() {
		return pis;
	}

	public void setPis(String pis) {
		this.pis = pis;
	}

	/**
	 * Filled from CODI_POSTAL through the alias distPostal.
	 */
	public String getDistPostal() {
		return distPostal;
	}

	public void setDistPostal(String distPostal) {
		this.distPostal = distPostal;
	}

	/**
	 * The village has a code and a name, each from its own column, so either one can be null
	 * without the other.
	 */
	public String getCodiLlogaret() {
		return codiLlogaret;
	}

	public void setCodiLlogaret(String codiLlogaret) {
		this.codiLlogaret = codiLlogaret;
	}

	public String getLlogaret() {
		return llogaret;
	}

	public void setLlogaret(String llogaret) {
		this.llogaret = llogaret;
	}

	public String getPoblacio() {
		return poblacio;
	}

	public void setPoblacio(String poblacio) {
		this.poblacio = poblacio;
	}

	public String getCodiMunicipi() {
		return codiMunicipi;
	}

	public void setCodiMunicipi(String codiMunicipi) {
		this.codiMunicipi = codiMunicipi;
	}

	public String getMunicipi() {
		return municipi;
	}

	public void setMunicipi(String municipi) {
		this.municipi = municipi;
	}

	public String getCodiProvincia() {
		return codiProvincia;
	}

	public void setCodiProvincia(String codiProvincia) {
		this.codiProvincia = codiProvincia;
	}

	/**
	 * Province name from NOM_PROVINCIA. The code travels separately in codiProvincia, and
	 * municipality and country are split into code and name in the same way.
	 */
	public String getNomProvincia() {
		return nomProvincia;
	}

	public void setNomProvincia(String nomProvincia) {
		this.nomProvincia = nomProvincia;
	}

	public String getCodiPais() {
		return codiPais;
	}

	public void setCodiPais(String codiPais) {
		this.codiPais = codiPais;
	}

	public String getNomPais() {
		return nomPais;
	}

	public void setNomPais(String nomPais) {
		this.nomPais = nomPais;
	}

	public String getTelefon() {
		return telefon;
	}

	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	/**
	 * Filled from the CORREU column through the alias correuElectronic.
	 */
	public String getCorreuElectronic() {
		return correuElectronic;
	}

	public void setCorreuElectronic(String correuElectronic) {
		this.correuElectronic = correuElectronic;
	}
}
