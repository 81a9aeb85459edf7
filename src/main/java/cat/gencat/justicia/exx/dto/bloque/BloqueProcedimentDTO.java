/*
 * Holds block 5 of a case detail. A BeanPropertyRowMapper fills it from the single expedient row,
 * whose aliases are named after these properties. The same row also fills the assumpte and
 * registre blocks, and each mapper takes only the aliases that match its own properties. Renaming
 * a property without renaming its alias in the query leaves it null.
 */
package cat.gencat.justicia.exx.dto.bloque;

import java.math.BigDecimal;

/**
 * Bloc 5: dades del procediment.
 */
public class BloqueProcedimentDTO {

	/** Any. */
	private Short anyProcediment;
	/** Numero. */
	private Integer numProcediment;
	/** Seccio. */
	private String seccio;
	/** Codi del tipus. */
	private String codiTipusProcediment;
	/** Nom del tipus. */
	private String nomProcediment;
	/** Data d'alta (dd/MM/yyyy). */
	private String dataAlta;
	/** Data d'incoacio (dd/MM/yyyy). */
	private String dataIncoacio;
	/** Id de l'estat. */
	private long idEstatProcediment;
	/** Descripcio de l'estat. */
	private String descEstat;
	/** Codi de la fase. */
	private String codiFaseProcediment;
	/** Descripcio de la fase. */
	private String descFase;
	/** Import principal. */
	private BigDecimal impPrincipal;
	/** Codi de l'organ judicial. */
	private Integer codiOrganJudicial;
	/** Descripcio de l'organ judicial. */
	private String descUnitat;
	/** Codi del tipus de quantia. */
	private String codiTipusQuantia;
	/** Nom del tipus de quantia. */
	private String nomTipusQuantia;

	/**
	 * The mapper's type conversion narrows the year column to a Short; a null year stays null
	 * because the wrapper type allows it.
	 */
	public Short getAnyProcediment() {
		return anyProcediment;
	}

	public void setAnyProcediment(Short anyProcediment) {
		this.anyProcediment = anyProcediment;
	}

	public Integer getNumProcediment() {
		return numProcediment;
	}

	public void setNumProcediment(Integer numProcediment) {
		this.numProcediment = numProcediment;
	}

	public String getSeccio() {
		return seccio;
	}

	public void setSeccio(String seccio) {
		this.seccio = seccio;
	}

	public String getCodiTipusProcediment() {
		return codiTipusProcediment;
	}

	public void setCodiTipusProcediment(String codiTipusProcediment) {
		this.codiTipusProcediment = codiTipusProcediment;
	}

	/**
	 * Filled from NOM_TIPUS_PROC, which is the name of the procedure type.
	 */
	public String getNomProcediment() {
		return nomProcediment;
	}

	public void setNomProcediment(String nomProcediment) {
		this.nomProcediment = nomProcediment;
	}

	/**
	 * Both dates arrive as text already formatted by TO_CHAR as DD/MM/YYYY, so no date conversion
	 * happens here.
	 */
	public String getDataAlta() {
		return dataAlta;
	}

	public void setDataAlta(String dataAlta) {
		this.dataAlta = dataAlta;
	}

	public String getDataIncoacio() {
		return dataIncoacio;
	}

	public void setDataIncoacio(String dataIncoacio) {
		this.dataIncoacio = dataIncoacio;
	}

	/**
	 * This is a primitive long, so ID_ESTAT must be non-null: Spring's BeanPropertyRowMapper,
	 * built with default settings, throws when it gets a null value for a primitive property.
	 */
	public long getIdEstatProcediment() {
		return idEstatProcediment;
	}

	public void setIdEstatProcediment(long idEstatProcediment) {
		this.idEstatProcediment = idEstatProcediment;
	}

	public String getDescEstat() {
		return descEstat;
	}

	public void setDescEstat(String descEstat) {
		this.descEstat = descEstat;
	}

	public String getCodiFaseProcediment() {
		return codiFaseProcediment;
	}

	public void setCodiFaseProcediment(String codiFaseProcediment) {
		this.codiFaseProcediment = codiFaseProcediment;
	}

	public String getDescFase() {
		return descFase;
	}

	public void setDescFase(String descFase) {
		this.descFase = descFase;
	}

	/**
	 * BigDecimal keeps the exact decimal amount of IMPORT_PRINCIPAL, which a double could round.
	 */
	public BigDecimal getImpPrincipal() {
		return impPrincipal;
	}

	public void setImpPrincipal(BigDecimal impPrincipal) {
		this.impPrincipal = impPrincipal;
	}

	/**
	 * Filled from CODI_ORGAN and converted to Integer; the organ's text name comes through
	 * descUnitat from NOM_ORGAN.
	 */
	public Integer getCodiOrganJudicial() {
		return codiOrganJudicial;
	}

	public void setCodiOrganJudicial(Integer codiOrganJudicial) {
		this.codiOrganJudicial = codiOrganJudicial;
	}

	public String getDescUnitat() {
		return descUnitat;
	}

	public void setDescUnitat(String descUnitat) {
		this.descUnitat = descUnitat;
	}

	public String getCodiTipusQuantia() {
		return codiTipusQuantia;
	}

	public void setCodiTipusQuantia(String codiTipusQuantia) {
		this.codiTipusQuantia = codiTipusQuantia;
	}

	public String getNomTipusQuantia() {
		return nomTipusQuantia;
	}

	public void setNomTipusQuantia(String nomTipusQuantia) {
		this.nomTipusQuantia = nomTipusQuantia;
	}
}
