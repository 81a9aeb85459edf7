package cat.gencat.justicia.exx.ejb;

import cat.gencat.justicia.common.util.JusticiaBusinessException;
import cat.gencat.justicia.exx.bo.ConsultaAssumptesBO;
import cat.gencat.justicia.exx.bo.PerfilBO;
import cat.gencat.justicia.exx.bo.SeuElectronicaBO;
import cat.gencat.justicia.exx.dto.ConsultaAssumptesDTO;
import cat.gencat.justicia.exx.dto.FiltreSeuLlistaAssenyalaments;
import cat.gencat.justicia.exx.dto.FiltreSeuLlistaExpedients;
import cat.gencat.justicia.exx.ejb.helper.ExxBeansSeuHelper;
import cat.gencat.justicia.exx.exceptions.MancaPermisException;
import cat.gencat.justicia.exx.model.Exxtbperfil;
import cat.gencat.justicia.log.LogUtil;
import cat.gencat.justicia.seu.v10.base.Capcelera;
import cat.gencat.justicia.seu.v10.base.Resultat;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.PeticioAssenyalamentsDocument;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.PeticioAssenyalamentsRetorn;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.PeticioAssenyalamentsRetornDocument;
import cat.gencat.justicia.seu.v10.peticioExpedient.PeticioExpedientDocument;
import cat.gencat.justicia.seu.v10.peticioExpedient.PeticioExpedientRetorn;
import cat.gencat.justicia.seu.v10.peticioExpedient.PeticioExpedientRetornDocument;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedientsDocument;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedientsRetorn;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedientsRetornDocument;

import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;

import net.gencat.justicia.logging.ejb.AbstractStatelessSessionBean;
import net.opentrends.openframe.services.i18n.I18nService;
import net.opentrends.openframe.services.logging.Log;
import net.opentrends.openframe.services.logging.LoggingService;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.access.ContextSingletonBeanFactoryLocator;

/**
 * Stateless session bean that answers the three Seu requests. Each public method always builds and
 * returns its own response document; validation failures and business or runtime errors become a
 * Resultat inside it, not thrown exceptions.
 */
public class ExxSeuEJBBean extends AbstractStatelessSessionBean {
	/** serial id. */
	private static final long serialVersionUID = 1L;

	/**
	 * Servei i18n.
	 */
	private I18nService i18nServiceNegoci;

	/** La classe de negoci de consulta de Seu Electrònica. */
	private SeuElectronicaBO seuElectronicaBO;
	/** La classe de negoci de consulta de Cerca Assumpte. */
	private ConsultaAssumptesBO consultaAssumptesBO;

	/** La classe de negoci de consulta de Perfil. */
	private PerfilBO perfilBO;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void ejbCreate() throws CreateException {
		Logger.getLogger(getClass()).info("Inicialitzant ExxSeuEJBBean...");
		super.ejbCreate();
		Logger.getLogger(getClass()).info("ExxSeuEJBBean inicialitzat.");
	}

	/**
	 * Configura el BeanFactoryLocator. <br/>
	 */
	@Override
	public void setSessionContext(SessionContext sessionContext) {
		// The container calls this before ejbCreate, so the locator and its key are set before any
		// bean is fetched from the factory in onEjbCreate.
		super.setSessionContext(sessionContext);
		setBeanFactoryLocator(ContextSingletonBeanFactoryLocator
				.getInstance("classpath*:spring/beanRefContext.xml"));
		setBeanFactoryLocatorKey("serviceLayer-context");
	}

	/**
	 * Inicialitza les referencies als Beans necessaris. {@inheritDoc}
	 */
	protected void onEjbCreate() throws CreateException {
		// Beans are looked up by name in the serviceLayer-context factory; each name must match a
		// bean definition there.
		this.i18nServiceNegoci = (I18nService) getBeanFactory().getBean(
				"i18nServiceNegoci");
		this.seuElectronicaBO = (SeuElectronicaBO) getBeanFactory().getBean(
				"seuElectronicaBO");
		this.perfilBO = (PerfilBO) getBeanFactory().getBean("perfilBO");
		this.consultaAssumptesBO = (ConsultaAssumptesBO) getBeanFactory().getBean(
				"consultaAssumptesBO");
	}

	/**
	 * 
	 * Metode que obte la llista d'expedients.
	 * 
	 * @param peticio
	 *            els parametres introduits.
	 * @return la llista d'expedients.
	 */
	public PeticioLlistaExpedientsRetornDocument exxSeuLlistaExpedients(
			PeticioLlistaExpedientsDocument peticio) {
		PeticioLlistaExpedientsRetornDocument retdoc = PeticioLlistaExpedientsRetornDocument.Factory
				.newInstance();
		PeticioLlistaExpedientsRetorn ret = retdoc
				.addNewPeticioLlistaExpedientsRetorn();
		try {
			Resultat res = ExxBeansSeuHelper.validaXsdSeu(peticio,
					i18nServiceNegoci);
			// A null Resultat from schema validation means the request passed; any non-null value
			// is the error to return as is.
			if (res == null) {
				ret.setCapcelera(peticio.getPeticioLlistaExpedients()
						.getCapcelera());

				// Comprova el perfil
				Exxtbperfil perfil = obtenirPerfilXmlPrivate(peticio
						.getPeticioLlistaExpedients().getCapcelera(),
						i18nServiceNegoci);

				// Obtenim les llistes de valors per validar entrades
				List<String> idiomes = seuElectronicaBO.obtenirListIdiomes();
				List<String> tipusDocs = seuElectronicaBO
						.obtenirListTipusDocIdentif();
				// Ficherm a un DTO les dades d'entrada
				FiltreSeuLlistaExpedients filtDto = ExxBeansSeuHelper.obtenirDTO(peticio);

				// The DTO was built before this check, so the consultation record below keeps the
				// filter data even when the input is rejected.
				res = ExxBeansSeuHelper.validaEntrada(tipusDocs, idiomes,
						peticio, i18nServiceNegoci);
				if (res == null) {
					Map<String, Object> retMap = seuElectronicaBO
							.obtenirLlistaExpedients(perfil, filtDto);

					// Construim el resultat a partir del mapa
					ExxBeansSeuHelper.obtenirXml(i18nServiceNegoci, retMap, ret);
					// Whatever Resultat obtenirXml set on the response becomes res, so its return
					// code is the one recorded below.
					res = ret.getResultat();
				} else {
					ret.setResultat(res);
				}

				// Recorded for both outcomes, success or rejected input, with the code actually
				// returned. A profile failure throws before this point, so those requests are not
				// recorded.
				consultaAssumptesBO.insertarConsulta(new Object[] { filtDto,
						res.getCodiRetorn() }, perfil, "SEU");
				try {
					// The finished response is checked against its schema only for logging; on
					// failure it is still returned unchanged.
					ExxBeansSeuHelper.validaXsd(retdoc, i18nServiceNegoci);
				} catch (JusticiaBusinessException e) {
					LogUtil.printaException(e);
				}
			} else {
				// After a schema failure the request or its root element may be null, so the
				// header is echoed and the request logged only when both exist.
				if (peticio != null && peticio.getPeticioLlistaExpedients() != null) {
					ret.setCapcelera(peticio.getPeticioLlistaExpedients()
							.getCapcelera());
					LogUtil.error(this, new Object[] { peticio.xmlText() });
				}
				ret.setResultat(res);
				LogUtil.error(this, new Object[] { ret.xmlText() });
			}
		} catch (JusticiaBusinessException | RuntimeException e) {
			LogUtil.error(this, new Object[] { peticio.xmlText() });
			LogUtil.printaException(e);
			ExxBeansSeuHelper.adaptaError(i18nServiceNegoci, e, ret.getResultat() != null ? ret.getResultat() : ret
					.addNewResultat());
		}
		return retdoc;
	}

	/**
	 * 
	 * Metode que obte el detall d'un expedient.
	 * 
	 * @param peticio
	 *            les dades introduides.
	 * @return les dades obtingudes del detall.
	 */
	public PeticioExpedientRetornDocument exxSeuDetallExpedient(PeticioExpedientDocument peticio) {
		PeticioExpedientRetornDocument retdoc = PeticioExpedientRetornDocument.Factory
				.newInstance();
		PeticioExpedientRetorn ret = retdoc.addNewPeticioExpedientRetorn();
		try {
			Resultat res = ExxBeansSeuHelper.validaXsdSeu(peticio,
					i18nServiceNegoci);
			if (res == null) {

				// The header is echoed first, so it stays in the response even if the profile
				// check below throws.
				ret.setCapcelera(peticio.getPeticioExpedient().getCapcelera());

				// Comprova el perfil
				Exxtbperfil perfil = obtenirPerfilXmlPrivate(peticio
						.getPeticioExpedient().getCapcelera(),
						i18nServiceNegoci);

				// Obtenim les llistes de valors per validar entrades
				List<String> idiomes = seuElectronicaBO.obtenirListIdiomes();
				List<String> tipusDocs = seuElectronicaBO
						.obtenirListTipusDocIdentif();

				// Carreguem el DTO amb les dades d'entrada
				ConsultaAssumptesDTO caDTO = ExxBeansSeuHelper.obtenirDTO(peticio);

				res = ExxBeansSeuHelper.validaEntrada(tipusDocs, idiomes,
						peticio, i18nServiceNegoci);

				if (res == null) {
					// Only a missing permission is handled here; the consultation is still
					// recorded, with return code -21.
					try {
						// Obtenim la informacio de l'expedient
						Map<String, Object> visibilitatCamps = this.seuElectronicaBO
								.obtenirDetallExpedient(perfil, caDTO);

						// Construim el resultat a partir del mapa i el
						// DTO omplert
						ExxBeansSeuHelper.obtenirXml(i18nServiceNegoci,
								caDTO, perfil, perfil.getMapaVisibilitat(),
								visibilitatCamps, ret);
						res = ret.getResultat();
					} catch (MancaPermisException e) {
						LogUtil.error(this, new Object[] { peticio.xmlText() });
						LogUtil.printaException(e);
						// s'omple el resultat pel XML amb el codi i
						// descripció
						res = ret.addNewResultat();
						// Return code -21 goes with the errorprocedOPermis message and is used
						// only when MancaPermisException is thrown.
						res.setCodiRetorn((short) -21);
						res.setDescripcioError(i18nServiceNegoci
								.getMessage("error.xml.descripcio.errorprocedOPermis"));
					}

				} else {
					ret.setResultat(res);
				}

				consultaAssumptesBO.insertarConsulta(new Object[] { caDTO,
						res.getCodiRetorn() }, perfil, "SEU");

				try {
					ExxBeansSeuHelper.validaXsd(retdoc, i18nServiceNegoci);
				} catch (JusticiaBusinessException e) {
					LogUtil.printaException(e);
				}
			} else {
				if (peticio != null && peticio.getPeticioExpedient() != null) {
					ret.setCapcelera(peticio.getPeticioExpedient()
							.getCapcelera());
					LogUtil.error(this, new Object[] { peticio.xmlText() });
				}
				ret.setResultat(res);
				LogUtil.error(this, new Object[] { ret.xmlText() });
			}
			// Runs after every detail request that does not throw; on the error path below it also
			// receives the exception. Each call writes error-level lines through every log
			// mechanism.
			provesLog(null);
		} catch (JusticiaBusinessException | RuntimeException e) {
			provesLog(e);
			LogUtil.error(this, new Object[] { peticio.xmlText() });
			LogUtil.printaException(e);
			ExxBeansSeuHelper.adaptaError(i18nServiceNegoci, e, ret.getResultat() != null ? ret.getResultat() : ret
					.addNewResultat());
		}
		return retdoc;
	}

	/**
	 * Escriu missatges de prova per cadascun dels mecanismes de log disponibles.
	 * 
	 * @param e
	 *            excepcio a registrar, o null.
	 */
	public void provesLog(Exception e) throws BeansException {
		LogUtil.error(this,new Object[]{"[Proves Log]: Missatge amb LogUtil "+LogUtil.class.getCanonicalName()});
		Logger log4jlog = Logger.getLogger(getClass());
		log4jlog.error("[Proves Log]: Missatge amb Logger "+log4jlog.getClass().getCanonicalName());
		if (e!=null) log4jlog.error("excepció", e);
		LoggingService logserv = (LoggingService) this.getBeanFactory().getBean("loggingService");
		// Either logging service may be absent; its absence is reported through log4j instead of
		// failing.
		if (logserv==null){
			Logger.getLogger(getClass()).error("[Proves Log]: loggingService es null");
		} else {
			Log otherlog = logserv.getLog(getClass());
			otherlog.error("[Proves Log]: Missatge amb LoggingService "+logserv.getClass().getCanonicalName());
		}
		if (LogUtil.logService==null){
			Logger.getLogger(getClass()).error("[Proves Log]: LogUtil.logService es null");
		} else {
			Log otherlog = LogUtil.logService.getLog(getClass());
			otherlog.error("[Proves Log]: Missatge amb el services del LogUtil "+otherlog.getClass().getCanonicalName());
			
		}
		
	}

	/**
	 * 
	 * Metode que obte la llista d'assenyalaments.
	 * 
	 * @param peticio
	 *            les dades introduides.
	 * @return les dades obtingudes.
	 */
	public PeticioAssenyalamentsRetornDocument exxSeuLlistaAssenyalaments(
			PeticioAssenyalamentsDocument peticio) {
		PeticioAssenyalamentsRetornDocument retdoc = PeticioAssenyalamentsRetornDocument.Factory
				.newInstance();
		PeticioAssenyalamentsRetorn ret = retdoc
				.addNewPeticioAssenyalamentsRetorn();
		try {
			Resultat res = ExxBeansSeuHelper.validaXsdSeu(peticio,
					i18nServiceNegoci);
			if (res == null) {
				ret.setCapcelera(peticio.getPeticioAssenyalaments()
						.getCapcelera());

				// Comprova el perfil
				Exxtbperfil perfil = obtenirPerfilXmlPrivate(peticio
						.getPeticioAssenyalaments().getCapcelera(),
						i18nServiceNegoci);

				// Obtenim les llistes de valors per validar entrades
				List<String> idiomes = seuElectronicaBO.obtenirListIdiomes();
				List<String> tipusDocs = seuElectronicaBO
						.obtenirListTipusDocIdentif();
				// Ficherm a un DTO les dades d'entrada
				FiltreSeuLlistaAssenyalaments filtDto = ExxBeansSeuHelper.obtenirDTO(peticio);

				res = ExxBeansSeuHelper.validaEntrada(tipusDocs, idiomes,
						peticio, i18nServiceNegoci);
				if (res == null) {
					Map<String, Object> retMap = seuElectronicaBO
							.obtenirLlistaAssenyalaments(perfil, filtDto);

					// Construim el resultat a partir del mapa
					ExxBeansSeuHelper.obtenirXml(i18nServiceNegoci, retMap, ret);
					res = ret.getResultat();
				} else {
					ret.setResultat(res);
				}

				consultaAssumptesBO.insertarConsulta(new Object[] { filtDto,
						res.getCodiRetorn() }, perfil, "SEU");
				try {
					ExxBeansSeuHelper.validaXsd(retdoc, i18nServiceNegoci);
				} catch (JusticiaBusinessException e) {
					LogUtil.printaException(e);
				}
			} else {
				if (peticio != null && peticio.getPeticioAssenyalaments() != null) {
					ret.setCapcelera(peticio.getPeticioAssenyalaments()
							.getCapcelera());
					LogUtil.error(this, new Object[] { peticio.xmlText() });
				}
				ret.setResultat(res);
				LogUtil.error(this, new Object[] { ret.xmlText() });
			}
		} catch (JusticiaBusinessException | RuntimeException e) {
			LogUtil.error(this, new Object[] { peticio.xmlText() });
			LogUtil.printaException(e);
			ExxBeansSeuHelper.adaptaError(i18nServiceNegoci, e, ret.getResultat() != null ? ret.getResultat() : ret
					.addNewResultat());
		}
		return retdoc;
	}

	/**
	 * Obte el perfil de l'usuari a partir de la capcelera del XML de peticio
	 * i el valida amb el negoci.
	 * 
	 * 
	 * @param capcelera
	 *            le capcelera amb les dades de la peticio
	 * @param i18nServiceEJB
	 *            servei de la EJB.
	 * @return el perfil del servei.
	 * @throws JusticiaBusinessException
	 *             en qualsevol error. Quan no es troba el perfil.
	 */
	private Exxtbperfil obtenirPerfilXmlPrivate(
			final Capcelera capcelera,
			final I18nService i18nServiceEJB
	) throws JusticiaBusinessException {

		// The profile is built only from the request header.
		Exxtbperfil exxtbperfil = ExxBeansSeuHelper.extreuPerfildeXml(
				capcelera, i18nServiceEJB);

		// Si el perfil no es valid, donara una excepcio.
		perfilBO.obtenirPerfil(exxtbperfil, true);

		// obtenirPerfil throws when the profile is not valid; its return value is not used, so the
		// profile built from the header is the one returned.
		return exxtbperfil;
	}

}
