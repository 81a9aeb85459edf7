package cat.gencat.justicia.exx.bo;

import cat.gencat.justicia.common.util.JusticiaBusinessException;
import cat.gencat.justicia.exx.model.Exxtbperfil;

import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Classe de negoci dels perfils d'usuari.
 */
public class PerfilBO extends JdbcDaoSupport {

	/**
	 * Comprova que el perfil existeix i, si es demana, n'omple els grups
	 * visibles.
	 * 
	 * @param perfil
	 *            el perfil, amb l'idPerfil informat.
	 * @param ambVisibilitat
	 *            si cal omplir el mapa de visibilitat del perfil.
	 * @return el mateix perfil.
	 * @throws JusticiaBusinessException
	 *             si el perfil no existeix.
	 */
	public Exxtbperfil obtenirPerfil(Exxtbperfil perfil, boolean ambVisibilitat)
			throws JusticiaBusinessException {
		if (getJdbcTemplate().queryForObject(
				"SELECT COUNT(*) FROM EXXTBPERFIL WHERE ID_PERFIL = ?",
				Integer.class, perfil.getIdPerfil()) == 0) {
			throw new JusticiaBusinessException(null, "", "1",
					"No existeix el perfil " + perfil.getIdPerfil());
		}
		if (ambVisibilitat) {
			// Numero del grup visible i el seu nom
			final Map<Integer, String> mapa = new HashMap<Integer, String>();
			getJdbcTemplate().query(
					"SELECT NUM_GRUP, NOM_GRUP FROM EXXTBPERFILGRUP WHERE ID_PERFIL = ?",
					rs -> {
						mapa.put(rs.getInt(1), rs.getString(2));
					}, perfil.getIdPerfil());
			perfil.setMapaVisibilitat(mapa);
		}
		return perfil;
	}
}
