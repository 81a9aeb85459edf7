package cat.gencat.justicia.exx.bo;

import cat.gencat.justicia.exx.model.Exxtbperfil;

import java.sql.Timestamp;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Classe de negoci del registre de consultes.
 */
public class ConsultaAssumptesBO extends JdbcDaoSupport {

	/**
	 * Registra una consulta.
	 * 
	 * @param dades
	 *            el DTO de la consulta i el codi de retorn.
	 * @param perfil
	 *            el perfil de l'usuari que consulta.
	 * @param origen
	 *            l'origen de la consulta.
	 */
	public void insertarConsulta(Object[] dades, Exxtbperfil perfil, String origen) {
		getJdbcTemplate().update(
				"INSERT INTO EXXTBCONSULTA (DATA_CONSULTA, CODI_USUARI, ORIGEN, CONSULTA, CODI_RETORN) VALUES (?, ?, ?, ?, ?)",
				new Timestamp(System.currentTimeMillis()), perfil.getCodiUsuari(), origen,
				ToStringBuilder.reflectionToString(dades[0], ToStringStyle.SHORT_PREFIX_STYLE), dades[1]);
	}
}
