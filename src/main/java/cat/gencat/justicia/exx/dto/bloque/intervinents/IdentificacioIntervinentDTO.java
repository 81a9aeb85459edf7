package cat.gencat.justicia.exx.dto.bloque.intervinents;

/**
 * Bloc 29: dades de la persona de l'intervinent.
 */
public class IdentificacioIntervinentDTO {

	/** Cert si es persona fisica. */
	private boolean personaFisica;
	/** Nom. */
	private String nomPers;
	/** Primer cognom. */
	private String primerCogPers;
	/** Segon cognom. */
	private String segonCogPers;
	/** Nom de la persona juridica. */
	private String nomEntitat;

	public boolean isPersonaFisica() {
		return personaFisica;
	}

	public void setPersonaFisica(boolean personaFisica) {
		this.personaFisica = personaFisica;
	}

	public String getNomPers() {
		return nomPers;
	}

	public void setNomPers(String nomPers) {
		this.nomPers = nomPers;
	}

	public String getPrimerCogPers() {
		return primerCogPers;
	}

	public void setPrimerCogPers(String primerCogPers) {
		this.primerCogPers = primerCogPers;
	}

	public String getSegonCogPers() {
		return segonCogPers;
	}

	public void setSegonCogPers(String segonCogPers) {
		this.segonCogPers = segonCogPers;
	}

	public String getNomEntitat() {
		return nomEntitat;
	}

	public void setNomEntitat(String nomEntitat) {
		this.nomEntitat = nomEntitat;
	}
}
