package cat.gencat.justicia.exx.dto.bloque;

/**
 * Bloc 1: dades de l'assumpte.
 */
public class BloqueAssumpteDTO {

	/** Codi de l'ambit. */
	private String codiAmbit;
	/** Descripcio de l'ambit. */
	private String ambit;
	/** NIG. */
	private String nig;

	public String getCodiAmbit() {
		return codiAmbit;
	}

	public void setCodiAmbit(String codiAmbit) {
		this.codiAmbit = codiAmbit;
	}

	public String getAmbit() {
		return ambit;
	}

	public void setAmbit(String ambit) {
		this.ambit = ambit;
	}

	public String getNig() {
		return nig;
	}

	public void setNig(String nig) {
		this.nig = nig;
	}
}
