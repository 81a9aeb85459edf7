/*
 * A plain mutable bean for the registry block, with no validation. The year is a Short and the
 * registry and demand numbers are Integer and Long. Both dates stay as dd/MM/yyyy text and are not
 * parsed.
 */
package cat.gencat.justicia.exx.dto.bloque.registre;

/**
 * Bloc 2: dades del registre.
 */
public class BloqueRegistreDTO {

	/** Any de registre. */
	private Short anyRegistre;
	/** Numero de registre. */
	private Integer numRegistre;
	/** Numero de demanda. */
	private Long numDemanda;
	/** Data de presentacio (dd/MM/yyyy). */
	private String dataPresentacio;
	/** Data de registre (dd/MM/yyyy). */
	private String dataRegistre;

	public Short getAnyRegistre() {
		return anyRegistre;
	}

	public void setAnyRegistre(Short anyRegistre) {
		this.anyRegistre = anyRegistre;
	}

	public Integer getNumRegistre() {
		return numRegistre;
	}

	public void setNumRegistre(Integer numRegistre) {
		this.numRegistre = numRegistre;
	}

	public Long getNumDemanda() {
		return numDemanda;
	}

	public void setNumDemanda(Long numDemanda) {
		this.numDemanda = numDemanda;
	}

	/**
	 * Returned as stored, null included. ExxUtils.ddMMyyyyToDate turns this text into a Date with
	 * non-lenient parsing, so an impossible day or month throws ParseException.
	 */
	public String getDataPresentacio() {
		return dataPresentacio;
	}

	public void setDataPresentacio(String dataPresentacio) {
		this.dataPresentacio = dataPresentacio;
	}

	public String getDataRegistre() {
		return dataRegistre;
	}

	public void setDataRegistre(String dataRegistre) {
		this.dataRegistre = dataRegistre;
	}
}
