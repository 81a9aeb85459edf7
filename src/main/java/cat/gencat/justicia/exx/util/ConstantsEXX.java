package cat.gencat.justicia.exx.util;

/**
 * Constants de l'aplicacio EXX.
 */
public final class ConstantsEXX {

	/** Identificador del perfil d'usuari de la Seu. */
	public static final Long PERFIL_USUARI_SEU = 1L;

	/** Classe de constants. */
	private ConstantsEXX() {
	}
}
