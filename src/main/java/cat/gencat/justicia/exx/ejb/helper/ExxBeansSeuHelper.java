/*
 * Turns SEU web-service requests for case lists, single cases and hearing lists into checked
 * filter DTOs, and turns backend results back into XMLBeans reply nodes. Each step has three
 * overloads, one per request type: validaXsdSeu checks structure and required fields and then
 * schema-validates the header, validaEntrada applies business rules, obtenirDTO copies request
 * data into a filter, and obtenirXml fills the reply. Every validator returns null on success, or
 * a Resultat with code -11 and a localized message. validaEntrada dereferences the fields that
 * validaXsdSeu checks, so it expects to run after that check has passed. The single-case reply is
 * assembled by private ompleSubloc helpers, each adding one block to an Expedient and gating every
 * field on key presence in the visibilitatGrups and visibilitatCamps maps.
 */
package cat.gencat.justicia.exx.ejb.helper;

import cat.gencat.justicia.common.util.JusticiaBusinessException;
import cat.gencat.justicia.exx.dto.ConsultaAssumptesDTO;
import cat.gencat.justicia.exx.dto.EjbListDTO;
import cat.gencat.justicia.exx.dto.FiltreSeuLlistaAssenyalaments;
import cat.gencat.justicia.exx.dto.FiltreSeuLlistaExpedients;
import cat.gencat.justicia.exx.dto.bloque.BloqueAssumpteDTO;
import cat.gencat.justicia.exx.dto.bloque.BloqueProcedimentDTO;
import cat.gencat.justicia.exx.dto.bloque.intervinents.AdrecaIntervinentDTO;
import cat.gencat.justicia.exx.dto.bloque.intervinents.IdentificacioIntervinentDTO;
import cat.gencat.justicia.exx.dto.bloque.intervinents.IntervinentDTO;
import cat.gencat.justicia.exx.dto.bloque.registre.BloqueRegistreDTO;
import cat.gencat.justicia.exx.helper.XmlHelper;
import cat.gencat.justicia.exx.model.Exxtbperfil;
import cat.gencat.justicia.exx.util.ConstantsEXX;
import cat.gencat.justicia.exx.util.ExxUtils;
import cat.gencat.justicia.log.LogUtil;
import cat.gencat.justicia.seu.v10.base.Boolea;
import cat.gencat.justicia.seu.v10.base.Capcelera;
import cat.gencat.justicia.seu.v10.base.CodiOrigen;
import cat.gencat.justicia.seu.v10.base.DadesCertificat;
import cat.gencat.justicia.seu.v10.base.EstatAssenyalament;
import cat.gencat.justicia.seu.v10.base.EstatProcediment;
import cat.gencat.justicia.seu.v10.base.ImplicacioAssenyalament;
import cat.gencat.justicia.seu.v10.base.OrganJudicial;
import cat.gencat.justicia.seu.v10.base.Resultat;
import cat.gencat.justicia.seu.v10.base.Sala;
import cat.gencat.justicia.seu.v10.base.TipusDocumentIdentif;
import cat.gencat.justicia.seu.v10.base.TipusProcediment;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.Assenyalament;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.DadesAssenyalament;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.DadesPeticioAssenyalaments;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.PeticioAssenyalamentsDocument;
import cat.gencat.justicia.seu.v10.peticioAssenyalaments.PeticioAssenyalamentsRetorn;
import cat.gencat.justicia.seu.v10.peticioExpedient.BlocDadesAssumpte;
import cat.gencat.justicia.seu.v10.peticioExpedient.BlocDadesProcediment;
import cat.gencat.justicia.seu.v10.peticioExpedient.BlocDadesRegistre;
import cat.gencat.justicia.seu.v10.peticioExpedient.DadesAltreProcediment;
import cat.gencat.justicia.seu.v10.peticioExpedient.DadesColaboradorIntervinent;
import cat.gencat.justicia.seu.v10.peticioExpedient.DadesFitaProcessal;
import cat.gencat.justicia.seu.v10.peticioExpedient.DadesIntervinent;
import cat.gencat.justicia.seu.v10.peticioExpedient.DadesPeticioExpedient;
import cat.gencat.justicia.seu.v10.peticioExpedient.Expedient;
import cat.gencat.justicia.seu.v10.peticioExpedient.IdentificacioPersonaFisica;
import cat.gencat.justicia.seu.v10.peticioExpedient.IdentificacioPersonaJuridica;
import cat.gencat.justicia.seu.v10.peticioExpedient.PeticioExpedientDocument;
import cat.gencat.justicia.seu.v10.peticioExpedient.PeticioExpedientRetorn;
import cat.gencat.justicia.seu.v10.peticioExpedient.SubblocAdrecaIntervinents;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.DadesExpedient;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.DadesPeticioExpedients;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.LlistaExpedients;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedientsDocument;
import cat.gencat.justicia.seu.v10.peticioLlistaExpedients.PeticioLlistaExpedientsRetorn;
import cat.gencat.justicia.validation.EJCATValidations;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.opentrends.openframe.services.i18n.I18nService;
import net.opentrends.openframe.services.i18n.exception.I18nServiceException;

import org.apache.commons.lang.StringUtils;
import org.apache.xmlbeans.XmlObject;

/**
 * Classe que conte l'operativa per generar Xml als diferents EndPoints/Beans del servei SEU.
 * 
 */
public class ExxBeansSeuHelper extends XmlHelper {

  /**
   * Builds a user profile from the certificate in the request header. The certificate's document
   * number fills three profile fields: user code, requester identification and identification
   * number. The surname is the two certificate surnames joined by one space. Any exception raised
   * while reading the header, such as a missing certificate, is rethrown as
   * JusticiaBusinessException with the localized "xmlhelper.error.perfil" message, so callers see
   * one exception type. The requester identification set here is what the single-case obtenirXml
   * later compares against each intervinent's number.
   */
  public static  Exxtbperfil extreuPerfildeXml(Capcelera capcelera, I18nService i18nService) throws JusticiaBusinessException {
    Exxtbperfil exxtbperfil = new Exxtbperfil();

    try {

      DadesCertificat certificat = capcelera.getDadesCertificat();
      // Every profile created here gets the SEU user profile id, whatever certificate is supplied.
      exxtbperfil.setIdPerfil(ConstantsEXX.PERFIL_USUARI_SEU);
      exxtbperfil.setCodiUsuari(certificat.getNumeroDocumentIdentif());
      exxtbperfil.setIdentificacioSollicitant(certificat.getNumeroDocumentIdentif());
      exxtbperfil.setNomSollicitant(certificat.getNomCertificat());
      exxtbperfil.setCognomSollicitant(certificat.getPrimerCognomCertificat() + " " +
                                       certificat.getSegonCognomCertificat());
      // toString() on the enum gives its schema code; a null type throws and ends up in the catch
      // below.
      exxtbperfil.setTipusDocIdentif(certificat.getTipusDocumentIdentif().toString());
      exxtbperfil.setNumIdentif(certificat.getNumeroDocumentIdentif());

    } catch (Exception e) {
      // The caught exception is passed as cause, so its stack trace travels with the business
      // exception.
      throw new JusticiaBusinessException(e, "", "1", i18nService.getMessage("xmlhelper.error.perfil"));
    }

    return exxtbperfil;
  }

  /**
   * Checks a case-list request before any business rule. The document, its root element, the
   * header and the request data must exist, and the request data must carry language, start and
   * end dates, document number and document type. A failed check returns a Resultat with code -11
   * and the localized reason. Otherwise the header is schema-validated through validaXsdInternal,
   * and its result, null when valid, is returned unchanged. A null return therefore means the
   * request passed both stages.
   */
  public static Resultat validaXsdSeu(PeticioLlistaExpedientsDocument peticio,
                                      I18nService i18nService) {

    StringBuilder sb = new StringBuilder();
    // comprovar si el xml es correcte

    if (peticio == null || peticio.getPeticioLlistaExpedients() == null ||
        peticio.getPeticioLlistaExpedients().getCapcelera() == null ||
        peticio.getPeticioLlistaExpedients().getDadesPeticioExpedients() == null) {
      // The structural branch and the missing-field branch exclude each other, so only one message
      // pair is appended: the general "incorrect data" text, a space, then the specific reason.
      sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
      sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.xmlnovalid"));
    } else {
      // comprovar si existeixen els parametres minims
      DadesPeticioExpedients dadesPet = peticio.getPeticioLlistaExpedients().getDadesPeticioExpedients();
      if (dadesPet.getCodiIdioma() == null ||
          dadesPet.getDataFi() == null ||
          dadesPet.getDataInici() == null ||
          dadesPet.getNumeroDocumentIdentif() == null ||
          dadesPet.getTipusDocumentIdentif() == null) {
        // The whole request XML is logged when fields are missing; the structural branch cannot
        // log it because the document itself may be null.
        LogUtil.error(ExxBeansSeuHelper.class, peticio.xmlText());
        sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
        sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.manquenparametres"));
      }
    }

    Resultat res = null;
    // A non-empty builder is the only failure signal. The schema step runs only after the earlier
    // checks pass, because it needs the header, which is known to be non-null at this point.
    if (sb.length()>0) {
      res = Resultat.Factory.newInstance();
      // Code -11 marks every validation failure in this class, whether it comes from the
      // structural checks, the business rules or the schema step.
      res.setCodiRetorn((short)-11);
      res.setDescripcioError(sb.toString());
    } else {
      res = validaXsdInternal(peticio.getPeticioLlistaExpedients().getCapcelera(), i18nService);
    }
    return res;
  }

  /**
   * Same two-stage check as the case-list overload, for a single-case request. Here the required
   * fields are language, origin code, a non-zero procedure id, document number and document type;
   * no dates apply.
   */
  public static Resultat validaXsdSeu(PeticioExpedientDocument peticio,
                                      I18nService i18nService) {

    StringBuilder sb = new StringBuilder();
    // comprovar si el xml es correcte

    if (peticio == null || peticio.getPeticioExpedient() == null ||
        peticio.getPeticioExpedient().getCapcelera() == null ||
        peticio.getPeticioExpedient().getDadesPeticioExpedient() == null) {
      sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
      sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.xmlnovalid"));
    } else {
      // comprovar si existeixen els parametres minims
      DadesPeticioExpedient dadesPet = peticio.getPeticioExpedient().getDadesPeticioExpedient();
      if (dadesPet.getCodiIdioma() == null ||
          dadesPet.getCodiOrigen() == null ||
          dadesPet.getIdProcediment() == 0 ||
          dadesPet.getNumeroDocumentIdentif() == null ||
          dadesPet.getTipusDocumentIdentif() == null) {
        LogUtil.error(ExxBeansSeuHelper.class, peticio.xmlText());
        sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
        sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.manquenparametres"));
      }
    }

    Resultat res = null;
    if (sb.length()>0) {
      res = Resultat.Factory.newInstance();
      res.setCodiRetorn((short)-11);
      res.setDescripcioError(sb.toString());
    } else {
      res = validaXsdInternal(peticio.getPeticioExpedient().getCapcelera(), i18nService);
    }
    return res;
  }


  /**
   * Same two-stage check for a hearings request, whose data block only needs language, document
   * number and document type.
   */
  public static Resultat validaXsdSeu(PeticioAssenyalamentsDocument peticio,
                                      I18nService i18nService) {

    StringBuilder sb = new StringBuilder();
    // comprovar si el xml es correcte

    if (peticio == null || peticio.getPeticioAssenyalaments() == null ||
        peticio.getPeticioAssenyalaments().getCapcelera() == null ||
        peticio.getPeticioAssenyalaments().getDadesPeticioAssenyalaments() == null) {
      sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
      sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.xmlnovalid"));
    } else {
      // comprovar si existeixen els parametres minims
      DadesPeticioAssenyalaments dadesPet = peticio.getPeticioAssenyalaments().getDadesPeticioAssenyalaments();
      if (dadesPet.getCodiIdioma() == null ||
          dadesPet.getNumeroDocumentIdentif() == null ||
          dadesPet.getTipusDocumentIdentif() == null) {
        LogUtil.error(ExxBeansSeuHelper.class, peticio.xmlText());
        sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
        sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.manquenparametres"));
      }
    }

    Resultat res = null;
    if (sb.length()>0) {
      res = Resultat.Factory.newInstance();
      res.setCodiRetorn((short)-11);
      res.setDescripcioError(sb.toString());
    } else {
      res = validaXsdInternal(peticio.getPeticioAssenyalaments().getCapcelera(), i18nService);
    }
    return res;
  }
 
  /**
   * Business checks for a case-list request whose header and required fields are already present;
   * they are dereferenced without null checks. The checks are nested, so only the first failing
   * rule reports. The certificate number must equal the requested number, and neither date may lie
   * in the future. The document type must be in tipusDocs and pass the NIF or CIF check for types
   * N and C. The language must be in idiomes, and the range must be ordered and span no more than
   * twelve months. Returns null when all rules pass.
   */
  public static Resultat validaEntrada(List<String> tipusDocs, List<String> idiomes,
                         PeticioLlistaExpedientsDocument peticio,
                         I18nService i18nService) {

   Capcelera dadesCap=peticio.getPeticioLlistaExpedients().getCapcelera();
   DadesPeticioExpedients dadesPet=peticio.getPeticioLlistaExpedients().getDadesPeticioExpedients();
   // The current time is taken once and is the reference for rejecting future dates.
   Calendar ara = Calendar.getInstance();

   // CAPÇALERA
   //      comprovar si el numero del certificat es igual al consulta

   StringBuilder sb = new StringBuilder();
   // A request may only ask about the certificate holder's own document number; any difference
   // ends validation here.
   if (!dadesCap.getDadesCertificat().getNumeroDocumentIdentif().equals(dadesPet.getNumeroDocumentIdentif())) {
     sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
     sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.documentnoigual"));
   } else {

     // Comprovar que la data inicial no es superior que la data actual, ni tampoc la final
     if (dadesPet.getDataInici().after(ara) || dadesPet.getDataFi().after(ara)) {
       sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
       sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.errornodatesfutures"));
     } else {

       // tipusDocs and idiomes are matched against the enum string codes, so those lists must hold
       // exactly those codes.
       if (!tipusDocs.contains(dadesPet.getTipusDocumentIdentif().toString())) {
         sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
         sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.identificadorIncorrecte"));
       } else if (TipusDocumentIdentif.N.equals(dadesPet.getTipusDocumentIdentif()) &&
               !EJCATValidations.validateNif(dadesPet.getNumeroDocumentIdentif())) {
         sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
         sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.identificadorIncorrecte"));
       } else if (TipusDocumentIdentif.C.equals(dadesPet.getTipusDocumentIdentif()) &&
                  !EJCATValidations.validateCif(dadesPet.getNumeroDocumentIdentif()) ) {
         sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
         sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.identificadorIncorrecte"));
       } else {
         if (!idiomes.contains(dadesPet.getCodiIdioma().toString())) {
           sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
           sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.idiomaincorrecte"));
         } else {
           // Comprovar la data inicial es anterior a la final
           Calendar cal = Calendar.getInstance();
           cal.setTime(dadesPet.getDataInici().getTime());
           // The order check and the range check both run in this branch, so one request can get
           // both messages appended one after the other.
           if (cal.after(dadesPet.getDataFi())) {
             sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
             sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.erroriniciabansquefi"));
           }
           // Shifts the copy forward twelve months to get the latest allowed end. With a start on
           // day 10 of a month, an end on day 10 of that month a year later passes, while one day
           // later fails the check below.
           cal.add(Calendar.MONTH, 12);
           // Comprovar que el marge entre data inicial i final no sigui superior a un any
           if (dadesPet.getDataFi().after(cal)) {
             sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
             sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.errorrangdates"));
           }
         }
       }
     }
   }

   Resultat res=null;
   // Unlike validaXsdSeu there is no schema step here, so an empty builder returns null directly.
   if (sb.length()>0) {
     res = Resultat.Factory.newInstance();
     res.setCodiRetorn((short)-11);
     res.setDescripcioError(sb.toString());
   }
   return res;
}

 /**
  * Business checks for a single-case request. They use the same certificate, document-type and
  * language rules as the case-list overload, but no date checks, since this request has no range.
  * Header, certificate and request fields are dereferenced directly, so they must already be
  * present. Only the first failing rule is reported, with code -11; null means valid.
  */
 public static Resultat validaEntrada(List<String> tipusDocs, List<String> idiomes,
   PeticioExpedientDocument peticio,
   I18nService i18nService) {

 Capcelera dadesCap=peticio.getPeticioExpedient().getCapcelera();
 DadesPeticioExpedient dadesPet = peticio.getPeticioExpedient().getDadesPeticioExpedient();

 StringBuilder sb = new StringBuilder();
 if (!dadesCap.getDadesCertificat().getNumeroDocumentIdentif().equals(dadesPet.getNumeroDocumentIdentif())) {
  sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
  sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.documentnoigual"));
 } else {
   if (!tipusDocs.contains(dadesPet.getTipusDocumentIdentif().toString())) {
    sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
    sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.identificadorIncorrecte"));
   } else if (TipusDocumentIdentif.N.equals(dadesPet.getTipusDocumentIdentif()) &&
              !EJCATValidations.validateNif(dadesPet.getNumeroDocumentIdentif())) {
     sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
     sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.identificadorIncorrecte"));
   } else if (TipusDocumentIdentif.C.equals(dadesPet.getTipusDocumentIdentif()) &&
              !EJCATValidations.validateCif(dadesPet.getNumeroDocumentIdentif()) ) {
     sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
     sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.identificadorIncorrecte"));
   } else {
     if (!idiomes.contains(dadesPet.getCodiIdioma().toString())) {
       sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
       sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.idiomaincorrecte"));
     }
   }
 }

 Resultat res=null;
 if (sb.length()>0) {
   res = Resultat.Factory.newInstance();
   res.setCodiRetorn((short)-11);
   res.setDescripcioError(sb.toString());
 }
 return res;
}

 
/**
 * Business checks for a hearings request, with the same rules and order as the single-case
 * overload, applied to the hearings data block.
 */
public static Resultat validaEntrada(List<String> tipusDocs, List<String> idiomes,
                                     PeticioAssenyalamentsDocument peticio,
                                     I18nService i18nService) {

 Capcelera dadesCap=peticio.getPeticioAssenyalaments().getCapcelera();
 DadesPeticioAssenyalaments dadesPet = peticio.getPeticioAssenyalaments().getDadesPeticioAssenyalaments();

 StringBuilder sb = new StringBuilder();
 if (!dadesCap.getDadesCertificat().getNumeroDocumentIdentif().equals(dadesPet.getNumeroDocumentIdentif())) {
  sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
  sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.documentnoigual"));
 } else {
   if (!tipusDocs.contains(dadesPet.getTipusDocumentIdentif().toString())) {
    sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
    sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.identificadorIncorrecte"));
   } else if (TipusDocumentIdentif.N.equals(dadesPet.getTipusDocumentIdentif()) &&
              !EJCATValidations.validateNif(dadesPet.getNumeroDocumentIdentif())) {
     sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
     sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.identificadorIncorrecte"));
   } else if (TipusDocumentIdentif.C.equals(dadesPet.getTipusDocumentIdentif()) &&
              !EJCATValidations.validateCif(dadesPet.getNumeroDocumentIdentif()) ) {
     sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
     sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.identificadorIncorrecte"));
   } else {
     if (!idiomes.contains(dadesPet.getCodiIdioma().toString())) {
       sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
       sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.idiomaincorrecte"));
     }
   }
 }

 Resultat res=null;
 if (sb.length()>0) {
   res = Resultat.Factory.newInstance();
   res.setCodiRetorn((short)-11);
   res.setDescripcioError(sb.toString());
 }
 return res;
}
 
/**
 * Copies the case-list request data into a filter DTO. Enum values are stored as their string
 * codes, and the XML calendars become Date through getTime(). Every field is dereferenced, so this
 * expects a request that has already passed validation.
 */
public static FiltreSeuLlistaExpedients obtenirDTO(PeticioLlistaExpedientsDocument peticio) {
  DadesPeticioExpedients dadesPet=peticio.getPeticioLlistaExpedients().getDadesPeticioExpedients();

  FiltreSeuLlistaExpedients dto = new FiltreSeuLlistaExpedients();
  dto.setIdentificador(dadesPet.getNumeroDocumentIdentif());
  dto.setCodiIdioma(dadesPet.getCodiIdioma().toString());
  dto.setTipusIdent(dadesPet.getTipusDocumentIdentif().toString());
  dto.setDataInici(dadesPet.getDataInici().getTime());
  dto.setDataFi(dadesPet.getDataFi().getTime());

  return dto;
}
                                    
 /**
  * Copies a single-case request into a query DTO. The numeric id goes to one of two fields
  * depending on origin. With origin REG and id 123, idAssumpteReg gets "123" and idProcediment
  * stays unset; any other origin puts "123" in idProcediment instead.
  */
 public static ConsultaAssumptesDTO obtenirDTO(PeticioExpedientDocument peticio) {
  DadesPeticioExpedient dadesPet = peticio.getPeticioExpedient().getDadesPeticioExpedient();

  ConsultaAssumptesDTO dto = new ConsultaAssumptesDTO();

  dto.setIdentificacioSollicitant(dadesPet.getNumeroDocumentIdentif());
  dto.setCodiIdioma(dadesPet.getCodiIdioma().toString());
  // The origin code is stored in the DTO as well as deciding which id field is filled below.
  dto.setOrigen(dadesPet.getCodiOrigen().toString());

  if (CodiOrigen.REG.equals(dadesPet.getCodiOrigen())) {
    dto.setIdAssumpteReg(Long.toString(dadesPet.getIdProcediment()));
  } else {
    dto.setIdProcediment(Long.toString(dadesPet.getIdProcediment()));
  }

  return dto;
}

/**
 * Copies the hearings request into a filter DTO. This request has no date range, so only
 * identifier, language and document type are set.
 */
public static FiltreSeuLlistaAssenyalaments obtenirDTO(PeticioAssenyalamentsDocument peticio) {
  DadesPeticioAssenyalaments dadesPet = peticio.getPeticioAssenyalaments().getDadesPeticioAssenyalaments();

  FiltreSeuLlistaAssenyalaments dto = new FiltreSeuLlistaAssenyalaments();
  dto.setIdentificador(dadesPet.getNumeroDocumentIdentif());
  dto.setCodiIdioma(dadesPet.getCodiIdioma().toString());
  dto.setTipusIdent(dadesPet.getTipusDocumentIdentif().toString());

  return dto;
}

 /**
  * Fills a case-list reply from a backend result map, which must hold the rows under "list" and
  * the total match count under "totalNumberOfEntries". Each EjbListDTO row is read by column: col0
  * origin, col1 id, col2/col3 type code and description, col4 number, col5 year, col6 section,
  * col7 NIG, col8/col9 court code and description, col10/col11 state id and description, col12
  * registration date. The reply always gets a Resultat, whether or not any rows exist.
  */
 public static void obtenirXml(I18nService i18nService, Map<String, Object> retMap,
                               PeticioLlistaExpedientsRetorn retorn) {
   List<EjbListDTO> linies = (List<EjbListDTO>) retMap.get("list");
   Integer numRegistres = (Integer) retMap.get("totalNumberOfEntries");

   LlistaExpedients llista = LlistaExpedients.Factory.newInstance();

   for (EjbListDTO dto : linies) {
     DadesExpedient dadexp = llista.addNewDadesExpedient();
     dadexp.setCodiOrigen(CodiOrigen.Enum.forString(dto.getCol0()));
     dadexp.setIdProcediment(Long.parseLong(dto.getCol1()));
     TipusProcediment tipProc = dadexp.addNewTipusProcediment();
     tipProc.setCodiTipusProcediment(dto.getCol2());
     tipProc.setDescripcioTipusProcediment(dto.getCol3());
     // A missing number or year is written as 0 instead of being left out, so those elements are
     // always present. Section and NIG below are omitted when null or empty.
     if (dto.getCol4() == null) {
       dadexp.setNumeroProcediment(0);
     } else {
       dadexp.setNumeroProcediment(Integer.parseInt(dto.getCol4()));
     }
     
     if (dto.getCol5() == null) {
       dadexp.setAnyProcediment((short)0);
     } else {
       // Short.parseShort throws on text that is not a number or is above 32767, and nothing here
       // catches it.
       dadexp.setAnyProcediment(Short.parseShort(dto.getCol5()));
     }
     if (StringUtils.isNotEmpty(dto.getCol6())) {
       dadexp.setSeccioProcediment(dto.getCol6());
     }
     if (StringUtils.isNotEmpty(dto.getCol7())) {
       dadexp.setNig(dto.getCol7());
     }
     OrganJudicial orgJud = dadexp.addNewOrganJudicial();
     // The court code is required: Integer.parseInt throws on null or non-numeric text and, unlike
     // the date, is not caught, so one bad row ends the whole call.
     orgJud.setCodiOrganJudicial(Integer.parseInt(dto.getCol8()));
     orgJud.setDescripcioOrganJudicial(dto.getCol9());
     EstatProcediment estat = dadexp.addNewEstatProcediment();
     estat.setDescripcioEstatProcediment(dto.getCol11());
     estat.setIdEstatProcediment(dto.getCol10());
     // If the date cannot be parsed, the calendar is set to epoch millisecond 0 and the row is
     // still returned, so one bad date does not fail the list.
     Calendar cal = Calendar.getInstance();
     try {
       cal.setTime(ExxUtils.ddMMyyyyToDate(dto.getCol12()));
     } catch (ParseException e) {
       LogUtil.error(ExxBeansSeuHelper.class, "Error capturat, setejant data 1970");
       LogUtil.printaException(e);
       cal.setTimeInMillis(0);
     }
     dadexp.setDataAltaProcediment(cal);
     // Every listed case is flagged S for detail lookup, with no condition applied.
     dadexp.setConsultaDetallExpedient(Boolea.S);
   }

   // The list node is attached only when at least one row was added, so an empty result gives a
   // reply holding just the Resultat.
   if (llista.sizeOfDadesExpedientArray()>0) {
     retorn.setLlistaExpedients(llista);
   }
   Resultat res = retorn.addNewResultat();
   // si la llista es igual al resultat, enviar codi OK
   if (numRegistres > linies.size()) {
     res.setCodiRetorn((short)-14);
     res.setDescripcioError(i18nService.getMessage("error.xml.descripcio.limitregistres"));
   } else {
     res.setCodiRetorn((short)0);
     res.setDescripcioError(i18nService.getMessage("error.xml.descripcio.respostaseuok"));
   }
 }

 /**
  * Builds the single-case reply. One Expedient is filled block by block from the query DTO, then
  * set on the reply with a code-0 result. Each helper adds its block even when hidden, so the
  * Expedient always contains all seven blocks. visibilitatGrups decides by integer key whether a
  * block is visible. visibilitatCamps decides by string key, the block number followed by a field
  * name or ColN, whether a field is visible. Only key presence is ever checked; mapped values are
  * never read.
  */
 public static void obtenirXml(I18nService i18nService,
                               ConsultaAssumptesDTO caDTO,
                               Exxtbperfil perfil,
                               Map<Integer,String> visibilitatGrups,
                               Map<String, Object> visibilitatCamps,
                               PeticioExpedientRetorn ret) {

  Expedient exp = Expedient.Factory.newInstance();

  // assenyalaments (agenda de vistes)
  ompleSublocAssenyalaments(caDTO.getBloqueAgendaAssenyalaments(),
                            visibilitatGrups,
                            visibilitatCamps, exp);

  // altres procediments 
  ompleSublocAltresProcediments(caDTO.getBloqueAltresProcediments(), visibilitatGrups, visibilitatCamps, exp);
 
  // dades de l'assumpte
  ompleSublocAssumpte(caDTO.getBloqueAssumpte(), visibilitatGrups, visibilitatCamps, exp);
 
  // dades del procediment
  ompleSublocProcediment(caDTO.getBloqueProcediment(), visibilitatGrups, visibilitatCamps, exp);
  
  // dades del registre
  ompleSublocRegistre(caDTO.getBloqueRegistre(), visibilitatGrups, visibilitatCamps, exp);

  // fites processal
  ompleSublocFites(caDTO.getBloqueFitesProcessals(), visibilitatGrups, visibilitatCamps, exp);

  // intervinents
  ompleSublocIntervinents(caDTO.getBloqueIntervinents(), perfil.getIdentificacioSollicitant(),
                          visibilitatGrups, visibilitatCamps, exp);

  // afegir el node expedient dins de la resposta
  ret.setExpedient(exp);
 
  // No error path exists here; an exception thrown while filling a block propagates to the caller
  // before any Resultat is added.
  Resultat res = ret.addNewResultat();
  res.setCodiRetorn((short)0);
  res.setDescripcioError(i18nService.getMessage("error.xml.descripcio.respostaseuok"));
}
                                    
/**
 * Fills a hearings reply from the backend map, with the same "list" and "totalNumberOfEntries"
 * contract and the same -14/0 result rule as the case-list overload. Columns: col0 date, col1/col2
 * start and end time, col3/col4 room code and description, col5/col6 state id and description,
 * col7/col12 court description and code, col8 title, col11/col13 type description and code, col14
 * year, col15 number, col16 section, col17/col18 involvement code and description.
 */
public static void obtenirXml(I18nService i18nService,
                               Map<String, Object> retMap,
                               PeticioAssenyalamentsRetorn retorn) {
  List<EjbListDTO> linies=(List<EjbListDTO>)retMap.get("list");
  Integer numRegistres=(Integer)retMap.get("totalNumberOfEntries");
  Assenyalament llista = Assenyalament.Factory.newInstance();

  for (EjbListDTO dto : linies) {

    DadesAssenyalament dadasse = llista.addNewDadesAssenyalament();
    EstatAssenyalament estat = dadasse.addNewEstatAssenyalament();
    estat.setIdEstatAssenyalament(Integer.parseInt(dto.getCol5()));
    estat.setDescripcioEstatAssenyalament(dto.getCol6());

    // Optional children are added only when their description column is non-empty, and only then
    // is the code column read or parsed. An empty description omits the element even if a code is
    // present.
    if (StringUtils.isNotEmpty(dto.getCol18())) {
        ImplicacioAssenyalament impli = dadasse.addNewImplicacioAssenyalament();
        impli.setCodiImplicacioAssenyalament(dto.getCol17());
        impli.setDescripcioImplicacioAssenyalament(dto.getCol18());
    }

    if (StringUtils.isNotEmpty(dto.getCol7())) {
      OrganJudicial organ = dadasse.addNewOrganJudicial();
      organ.setCodiOrganJudicial(Integer.parseInt(dto.getCol12()));
      organ.setDescripcioOrganJudicial(dto.getCol7());
    }

    if (StringUtils.isNotEmpty(dto.getCol4())) {
      Sala sala = dadasse.addNewSalaAssenyalament();
      sala.setCodiSala(Integer.parseInt(dto.getCol3()));
      sala.setDescripcioSala(dto.getCol4());
    }
    TipusProcediment proced = dadasse.addNewTipusProcediment();
    proced.setCodiTipusProcediment(dto.getCol13());
    proced.setDescripcioTipusProcediment(dto.getCol11());

    // Year and, further down, number and state id are parsed with no null check, so a missing
    // value throws NumberFormatException and ends the call.
    dadasse.setAnyProcediment(Short.parseShort(dto.getCol14()));
    Calendar cal = Calendar.getInstance();
    try {
      // An unparsable hearing date falls back to epoch millisecond 0, is logged, and the row is
      // kept.
      cal.setTime(ExxUtils.ddMMyyyyToDate(dto.getCol0()));
    } catch (ParseException e) {
      LogUtil.error(ExxBeansSeuHelper.class, "Error capturat, setejant data 1970");
      LogUtil.printaException(e);
      cal.setTimeInMillis(0);
    }
    dadasse.setDataAssenyalament(cal);
    dadasse.setHoraInici(dto.getCol1());
    dadasse.setHoraFi(dto.getCol2());
    dadasse.setNumeroProcediment(Integer.parseInt(dto.getCol15()));
    if (StringUtils.isNotEmpty(dto.getCol16())) {
      dadasse.setSeccioProcediment(dto.getCol16());
    }

    dadasse.setTitolAssenyalament(dto.getCol8());
  }
  
 // As in the case-list reply, the node is attached only if at least one hearing was added, and the
 // result compares the total with the rows returned.
 if (llista.sizeOfDadesAssenyalamentArray()>0) {
   retorn.setAssenyalaments(llista);
 }
 Resultat res = retorn.addNewResultat();
 // si la llista es igual al resultat, enviar codi OK
 if (numRegistres > linies.size()) {
   res.setCodiRetorn((short)-14);
   res.setDescripcioError(i18nService.getMessage("error.xml.descripcio.limitregistres"));
 } else {
   res.setCodiRetorn((short)0);
   res.setDescripcioError(i18nService.getMessage("error.xml.descripcio.respostaseuok"));
 }
}

  /**
   * Turns any exception into a failed Resultat with code -13. The text is the business message
   * that XmlHelper.getMessageJusticiaBE extracts from the exception; when that is null, the
   * localized generic service error is used. The caller supplies the Resultat, so this only sets
   * its fields and creates no node.
   */
  public static void adaptaError(I18nService i18nService, Exception excepcio, Resultat resultatOut) {

    String message = XmlHelper.getMessageJusticiaBE(excepcio);

    resultatOut.setCodiRetorn((short) -13);

    if (message == null) {
      resultatOut.setDescripcioError(i18nService.getMessage("error.xml.descripcio.errorgenericservei"));
    } else {
      resultatOut.setDescripcioError(message);
    }

  }

  // mètode privat ---------------------------------------------------------------

  private static Resultat validaXsdInternal(XmlObject peticio,
                                           I18nService i18nService) throws I18nServiceException {

    // Schema-validates the given node through XmlHelper.validaXsd. A JusticiaBusinessException
    // from that call is logged and turned into a code -11 Resultat whose message ends with the DOM
    // node name of the validated object. Null is returned when validation passes, and the public
    // validaXsdSeu overloads pass that null on unchanged.
    Resultat res = null;
    try {
      validaXsd(peticio, i18nService);
    } catch (JusticiaBusinessException e) {
      LogUtil.printaException(e);
      StringBuilder sb = new StringBuilder();
      sb.append(i18nService.getMessage("error.xml.descripcio.dadesincorrectes"));
      sb.append(' ').append(i18nService.getMessage("error.xml.descripcio.xmlnovalid"));
      // The node name tells the client which element failed; the shown callers pass the request
      // header.
      sb.append(' ').append(peticio.getDomNode().getNodeName());

      res = Resultat.Factory.newInstance();
      res.setCodiRetorn((short)-11);
      res.setDescripcioError(sb.toString());
    }

    return res;
  }

/**
 * Adds the hearings-agenda block under group key 12. If the group is not visible or the list is
 * null or empty, exactly one placeholder entry is written, with every child present, set to a
 * default (epoch date, -1 ids, empty strings) and marked N. Otherwise each row becomes one entry,
 * and each child is visible only when its "12ColN" key is in visibilitatCamps and its display
 * column is non-null. Display and code columns differ: state col3 with id col7, cancellation
 * reason col4 with id col9, room col5 with code col8.
 */
private static void ompleSublocAssenyalaments(List<EjbListDTO> listAsseny,
                                               Map<Integer,String> visibilitatGrups,
                                               Map<String, Object> visibilitatCamps,
                                               Expedient exp) {

  // blocActual+"Col0" adds an int to a String, which concatenates into keys such as "12Col0".
  final int blocActual=12;
  Expedient.AgendaAssenyalaments agenAss = exp.addNewAgendaAssenyalaments();
  // en aquest cas, comprovar que el llistat sigui <> null, sino aquest punt tindria visibilitat cero
  if (!visibilitatGrups.containsKey(blocActual) || listAsseny == null || listAsseny.isEmpty()) {
    // The block flag and every child flag are N, so the placeholder carries no data the client
    // should show.
    agenAss.setVisibilitat(Boolea.N);
    cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament dadAss = agenAss.addNewDadesAssenyalament();

    cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.DataAssenyalament data = dadAss.addNewDataAssenyalament();
    data.setVisibilitat(Boolea.N);
    data.setDateValue(new Date(0));

    cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.EstatAssenyalament estat = dadAss.addNewEstatAssenyalament();
    estat.setVisibilitat(Boolea.N);
    estat.setIdEstatAssenyalament(-1);
    estat.setDescripcioEstatAssenyalament("");

    cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.HoraInici horaI = dadAss.addNewHoraInici();
    horaI.setStringValue("");
    horaI.setVisibilitat(Boolea.N);

    cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.HoraFi horaF = dadAss.addNewHoraFi();
    horaF.setStringValue("");
    horaF.setVisibilitat(Boolea.N);

    cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.MotiuAnulacio motiu = dadAss.addNewMotiuAnulacio();
    motiu.setIdMotiuAnulacio(-1l);
    motiu.setDescripcioMotiuAnulacio("");
    motiu.setVisibilitat(Boolea.N);

    cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.SalaAssenyalament sala = dadAss.addNewSalaAssenyalament();
    sala.setCodiSala(-1); 
    sala.setDescripcioSala("");
    sala.setVisibilitat(Boolea.N);

    cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.TitolAssenyalament titol = dadAss.addNewTitolAssenyalament();
    titol.setStringValue("");
    titol.setVisibilitat(Boolea.N);
  } else {
    agenAss.setVisibilitat(Boolea.S);
    for (EjbListDTO dto : listAsseny) {
      cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament dadAss = agenAss.addNewDadesAssenyalament();

      cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.DataAssenyalament data = dadAss.addNewDataAssenyalament();
      // A null date hides the field; a non-null date that fails to parse is also hidden, after
      // logging, with the same epoch default.
      if (!visibilitatCamps.containsKey(blocActual+"Col0") || dto.getCol0() == null) {
        data.setDateValue(new Date(0));
        data.setVisibilitat(Boolea.N);
      } else {
        try {
          data.setDateValue(ExxUtils.ddMMyyyyToDate(dto.getCol0()));
          data.setVisibilitat(Boolea.S);
        } catch (ParseException e) {
          data.setDateValue(new Date(0));
          data.setVisibilitat(Boolea.N);
          LogUtil.error(ExxBeansSeuHelper.class, "Excepció capturada convertint getCol0");
          LogUtil.printaException(e);
        }
      }

      cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.EstatAssenyalament estat = dadAss.addNewEstatAssenyalament();
      if (!visibilitatCamps.containsKey(blocActual+"Col3") || dto.getCol3() == null) {
        estat.setVisibilitat(Boolea.N);
        estat.setIdEstatAssenyalament(-1);
        estat.setDescripcioEstatAssenyalament("");
      } else {
        // The state id is parsed only when its column is non-empty and is -1 otherwise; visibility
        // depends on the description column alone.
        if (StringUtils.isNotEmpty(dto.getCol7())) {
          estat.setIdEstatAssenyalament(Integer.parseInt(dto.getCol7()));
        } else {
          estat.setIdEstatAssenyalament(-1);
        }
        estat.setDescripcioEstatAssenyalament(dto.getCol3());
        estat.setVisibilitat(Boolea.S);
      }

      cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.HoraInici horaI = dadAss.addNewHoraInici();
      if (!visibilitatCamps.containsKey(blocActual+"Col1") || dto.getCol1() == null) {
        horaI.setStringValue("");
        horaI.setVisibilitat(Boolea.N);
      } else {
        horaI.setStringValue(dto.getCol1());
        horaI.setVisibilitat(Boolea.S);
      }

      cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.HoraFi horaF = dadAss.addNewHoraFi();
      if (!visibilitatCamps.containsKey(blocActual+"Col2") || dto.getCol2() == null) {
        horaF.setStringValue("");
        horaF.setVisibilitat(Boolea.N);
      } else {
       horaF.setStringValue(dto.getCol2());
       horaF.setVisibilitat(Boolea.S);

      }

      cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.MotiuAnulacio motiu = dadAss.addNewMotiuAnulacio();
      if (!visibilitatCamps.containsKey(blocActual+"Col4") || dto.getCol4() == null) {
        motiu.setIdMotiuAnulacio(-1l);
        motiu.setDescripcioMotiuAnulacio("");
        motiu.setVisibilitat(Boolea.N);
      } else {
        if (StringUtils.isNotEmpty(dto.getCol9())) {
          motiu.setIdMotiuAnulacio(Long.parseLong(dto.getCol9()));
        } else {
          motiu.setIdMotiuAnulacio(-1l);
        }
        motiu.setDescripcioMotiuAnulacio(dto.getCol4());
        motiu.setVisibilitat(Boolea.S);
      }

      cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.SalaAssenyalament sala = dadAss.addNewSalaAssenyalament();
      if (!visibilitatCamps.containsKey(blocActual+"Col5") || dto.getCol5() == null) {
        sala.setCodiSala(-1);
        sala.setDescripcioSala("");
        sala.setVisibilitat(Boolea.N);
      } else {
        if (StringUtils.isNotEmpty(dto.getCol8())) {
          sala.setCodiSala(Integer.parseInt(dto.getCol8())); 
        } else {
          sala.setCodiSala(-1);
        }
        sala.setDescripcioSala(dto.getCol5());
        sala.setVisibilitat(Boolea.S);
      }

      cat.gencat.justicia.seu.v10.peticioExpedient.DadesAssenyalament.TitolAssenyalament titol = dadAss.addNewTitolAssenyalament();
      if (!visibilitatCamps.containsKey(blocActual+"Col6") || dto.getCol6() == null) {
        titol.setStringValue("");
        titol.setVisibilitat(Boolea.N);
      } else {
        titol.setStringValue(dto.getCol6());
        titol.setVisibilitat(Boolea.S);
      }
    }
  }
}


/**
 * Adds the other-procedures block under group key 19, with the same placeholder-or-rows rule as
 * the agenda block. Per row: year col5 and number col4, hidden when null or empty; state date
 * col1; state col2 with id col11; court col7 with code col9, or -1; section col6; type col3 with
 * code col10. Each field key, such as "19Col7", names the display column.
 */
private static void ompleSublocAltresProcediments(List<EjbListDTO> listAltres,
                                                  Map<Integer,String> visibilitatGrups,
                                                  Map<String, Object> visibilitatCamps,
                                                  Expedient exp) {

  final int blocActual=19;
  Expedient.AltresProcediments altProList = exp.addNewAltresProcediments();
  // en aquest cas, comprovar que el llistat sigui <> null, sino aquest punt tindria visibilitat cero
  if (!visibilitatGrups.containsKey(blocActual) || listAltres == null || listAltres.isEmpty()) {
    altProList.setVisibilitat(Boolea.N);
    DadesAltreProcediment dadPro = altProList.addNewDadesAltreProcediment();

    DadesAltreProcediment.AnyProcediment any = dadPro.addNewAnyProcediment();
    any.setIntValue(0);
    any.setVisibilitat(Boolea.N);

    DadesAltreProcediment.DataEstatProcediment data = dadPro.addNewDataEstatProcediment();
    data.setDateValue(new Date(0));
    data.setVisibilitat(Boolea.N);

    DadesAltreProcediment.EstatProcediment estat = dadPro.addNewEstatProcediment();
    estat.setIdEstatProcediment("");
    estat.setDescripcioEstatProcediment("");
    estat.setVisibilitat(Boolea.N);

    DadesAltreProcediment.NumeroProcediment num = dadPro.addNewNumeroProcediment();
    num.setIntValue(0);
    num.setVisibilitat(Boolea.N);

    DadesAltreProcediment.OrganJudicial organ = dadPro.addNewOrganJudicial();
    organ.setCodiOrganJudicial(-1);
    organ.setDescripcioOrganJudicial("");
    organ.setVisibilitat(Boolea.N);

    DadesAltreProcediment.SeccioProcediment seccio = dadPro.addNewSeccioProcediment();
    seccio.setStringValue("");
    seccio.setVisibilitat(Boolea.N);

    DadesAltreProcediment.TipusProcediment tipus = dadPro.addNewTipusProcediment();
    tipus.setCodiTipusProcediment("");
    tipus.setDescripcioTipusProcediment("");
    tipus.setVisibilitat(Boolea.N);
  } else {
    altProList.setVisibilitat(Boolea.S);
    for (EjbListDTO dto : listAltres) {
      DadesAltreProcediment dadPro = altProList.addNewDadesAltreProcediment();

      DadesAltreProcediment.AnyProcediment any = dadPro.addNewAnyProcediment();
      if (!visibilitatCamps.containsKey(blocActual+"Col5") || StringUtils.isEmpty(dto.getCol5())) {
        any.setIntValue(0);
        any.setVisibilitat(Boolea.N);
      } else {
        // Year and number are set with setStringValue, so the column text goes to the schema type
        // unparsed here; the placeholder and hidden cases use setIntValue(0).
        any.setStringValue(dto.getCol5());
        any.setVisibilitat(Boolea.S);
      }

      DadesAltreProcediment.DataEstatProcediment data = dadPro.addNewDataEstatProcediment();
      if (!visibilitatCamps.containsKey(blocActual+"Col1") || dto.getCol1() == null) {
        data.setDateValue(new Date(0));
        data.setVisibilitat(Boolea.N);
      } else {
        try {
          data.setDateValue(ExxUtils.ddMMyyyyToDate(dto.getCol1()));
          data.setVisibilitat(Boolea.S);
        } catch (ParseException e) {
          data.setDateValue(new Date(0));
          data.setVisibilitat(Boolea.N);
          LogUtil.error(ExxBeansSeuHelper.class, "Excepció capturada convertint getCol1");
          LogUtil.printaException(e);
        }
      }

      DadesAltreProcediment.EstatProcediment estat = dadPro.addNewEstatProcediment();
      if (!visibilitatCamps.containsKey(blocActual+"Col2") || dto.getCol2() == null) {
        estat.setIdEstatProcediment("");
        estat.setDescripcioEstatProcediment("");
        estat.setVisibilitat(Boolea.N);
      } else {
        // Only the description column is checked for visibility; the state id is copied from col11
        // as it is.
        estat.setIdEstatProcediment(dto.getCol11());
        estat.setDescripcioEstatProcediment(dto.getCol2());
        estat.setVisibilitat(Boolea.S);
      }

      DadesAltreProcediment.NumeroProcediment num = dadPro.addNewNumeroProcediment();
      if (!visibilitatCamps.containsKey(blocActual+"Col4") || StringUtils.isEmpty(dto.getCol4())) {
        num.setIntValue(0);
        num.setVisibilitat(Boolea.N);
      } else {
        num.setStringValue(dto.getCol4());
        num.setVisibilitat(Boolea.S);
      }

      DadesAltreProcediment.OrganJudicial organ = dadPro.addNewOrganJudicial();
      if (!visibilitatCamps.containsKey(blocActual+"Col7") || dto.getCol7() == null) {
        organ.setCodiOrganJudicial(-1);
        organ.setDescripcioOrganJudicial("");
        organ.setVisibilitat(Boolea.N);
      } else {
        if (StringUtils.isNotEmpty(dto.getCol9())) {
          organ.setCodiOrganJudicial(Integer.parseInt(dto.getCol9()));
        } else {
          organ.setCodiOrganJudicial(-1);
        }
        organ.setDescripcioOrganJudicial(dto.getCol7());
        organ.setVisibilitat(Boolea.S);
      }

      DadesAltreProcediment.SeccioProcediment seccio = dadPro.addNewSeccioProcediment();
      if (!visibilitatCamps.containsKey(blocActual+"Col6") || dto.getCol6() == null) {
        seccio.setStringValue("");
        seccio.setVisibilitat(Boolea.N);
      } else {
        seccio.setStringValue(dto.getCol6());
        seccio.setVisibilitat(Boolea.S);
      }

      DadesAltreProcediment.TipusProcediment tipus = dadPro.addNewTipusProcediment();
      if (!visibilitatCamps.containsKey(blocActual+"Col3") || dto.getCol3() == null) {
        tipus.setCodiTipusProcediment("");
        tipus.setDescripcioTipusProcediment("");
        tipus.setVisibilitat(Boolea.N);
      } else {
        tipus.setCodiTipusProcediment(dto.getCol10());
        tipus.setDescripcioTipusProcediment(dto.getCol3());
        tipus.setVisibilitat(Boolea.S);
      }
    }
  }

}

  /**
   * Adds the case-data block under group key 1, with its scope and NIG. Values start as hidden
   * defaults. They are replaced only when the block is visible, the key "1Ambit" or "1Nig" is
   * present and the description is non-empty. Both elements are then written in every case, so a
   * hidden block still holds both children marked N. The block flag can be S while both fields
   * stay N.
   */
  private static void ompleSublocAssumpte(BloqueAssumpteDTO assDto,
                                          Map<Integer,String> visibilitatGrups,
                                          Map<String, Object> visibilitatCamps,
                                          Expedient exp) {
    // comprovar que sota la key 1 hi ha alguna informació
    // Entrar al cas 1, en si el bloc amb key 1 es visible
    final int blocActual=1;

    String codiAmbit = "";
    String descAmbit = "";
    Boolea.Enum campAmbit = Boolea.N;
    // A hidden NIG is written as a string of nineteen zeros instead of an empty string.
    String codiNig = "0000000000000000000";
    Boolea.Enum campNig = Boolea.N;
    Expedient.DadesAssumpte assump = exp.addNewDadesAssumpte();
    if (!visibilitatGrups.containsKey(blocActual) || assDto == null) {
      assump.setVisibilitat(Boolea.N);
    } else {
      assump.setVisibilitat(Boolea.S);

      if (visibilitatCamps.containsKey("1Ambit") && StringUtils.isNotEmpty(assDto.getAmbit())) {
        // Visibility is decided by the scope description; the scope code is copied alongside it
        // unchecked.
        codiAmbit=assDto.getCodiAmbit();
        descAmbit=assDto.getAmbit();
        campAmbit=Boolea.S;
      }

      if (visibilitatCamps.containsKey("1Nig") && StringUtils.isNotEmpty(assDto.getNig())) {
        codiNig=assDto.getNig();
        campNig=Boolea.S;
      }
    }

    BlocDadesAssumpte.Ambit ambit = assump.addNewAmbit();
    ambit.setCodiAmbit(codiAmbit);
    ambit.setDescripcioAmbit(descAmbit);
    ambit.setVisibilitat(campAmbit);

    BlocDadesAssumpte.Nig nig = assump.addNewNig();
    nig.setStringValue(codiNig);
    nig.setVisibilitat(campNig);
  }

  /**
   * Adds the procedure block under group key 5, using the same defaults-then-write pattern, so all
   * eleven child elements are always present. A field is visible only when its key, such as
   * "5DataAlta", is in visibilitatCamps and its value is non-null. Paired fields (state, phase,
   * court, type, amount type) are gated on the description and copy the code with it. Defaults are
   * 0, the epoch date, empty strings, -1 for the court code and "0.0" for the amount.
   */
  private static void ompleSublocProcediment(BloqueProcedimentDTO proDto,
                                             Map<Integer,String> visibilitatGrups,
                                             Map<String, Object> visibilitatCamps,
                                             Expedient exp) {
  final int blocActual=5;

  Short anyProc = 0;
  Boolea.Enum campAnyProc = Boolea.N;
  Date valDataAlta = new Date(0);
  Boolea.Enum campDataAlta = Boolea.N;
  Date valDataIncoa = new Date(0);
  Boolea.Enum campDataIncoa = Boolea.N;
  String idEstat = "";
  String descEstat = "";
  Boolea.Enum campEstat = Boolea.N;
  String codiFase = "";
  String descFase = "";
  Boolea.Enum campFase = Boolea.N;
  String imprt = "0.0";
  Boolea.Enum campImport = Boolea.N;
  Integer numProc = 0;
  Boolea.Enum campNumProc = Boolea.N;
  Integer codiOrgan = -1;
  String descOrgan = "";
  Boolea.Enum campOrgan = Boolea.N;
  String codiSeccio = "";
  Boolea.Enum campSeccio = Boolea.N;
  String codiTipusProc = "";
  String descTipusProc = "";
  Boolea.Enum campTipusProc = Boolea.N;
  String codiTipusQuantia = "";
  String descTipusQuantia = "";
  Boolea.Enum campTipusQuantia = Boolea.N;

  Expedient.DadesProcediment proced = exp.addNewDadesProcediment();
  if (!visibilitatGrups.containsKey(blocActual) || proDto == null) {
    proced.setVisibilitat(Boolea.N);
  } else {
    proced.setVisibilitat(Boolea.S);

    if (visibilitatCamps.containsKey("5AnyProcediment") && proDto.getAnyProcediment() != null) {
      anyProc=proDto.getAnyProcediment();
      campAnyProc=Boolea.S;
    }

    if (visibilitatCamps.containsKey("5DataAlta") && proDto.getDataAlta() != null) {
      try {
        // A date that fails to parse keeps its epoch default and stays hidden; the failure is only
        // logged.
        valDataAlta=ExxUtils.ddMMyyyyToDate(proDto.getDataAlta());
        campDataAlta=Boolea.S;
      } catch (ParseException e) {
        LogUtil.error(ExxBeansSeuHelper.class, "Excepció capturada convertint getDataAlta");
        LogUtil.printaException(e);
      }
    }

    if (visibilitatCamps.containsKey("5DataIncoacio") && proDto.getDataIncoacio() != null) {
      try {
        valDataIncoa=ExxUtils.ddMMyyyyToDate(proDto.getDataIncoacio());
        campDataIncoa=Boolea.S;
      } catch (ParseException e) {
        LogUtil.error(ExxBeansSeuHelper.class, "Excepció capturada convertint getDataIncoacio");
        LogUtil.printaException(e);
      }
    }

    if (visibilitatCamps.containsKey("5DescEstat") && proDto.getDescEstat() != null) {
      // The numeric state id is turned into text because the element takes it as a string.
      idEstat=Long.toString(proDto.getIdEstatProcediment());
      descEstat=proDto.getDescEstat();
      campEstat=Boolea.S;
    }

    if (visibilitatCamps.containsKey("5DescFase") && proDto.getDescFase() != null) {
      codiFase=proDto.getCodiFaseProcediment();
      descFase=proDto.getDescFase();
      campFase=Boolea.S;
    }

    if (visibilitatCamps.containsKey("5ImpPrincipal") && proDto.getImpPrincipal() != null) {
      // toPlainString writes the amount without exponent notation, so a value held as 1E+3 is sent
      // as 1000.
      imprt=proDto.getImpPrincipal().toPlainString();
      campImport=Boolea.S;
    }

    if (visibilitatCamps.containsKey("5NumProcediment") && proDto.getNumProcediment() != null) {
      numProc=proDto.getNumProcediment();
      campNumProc=Boolea.S;
    }

    if (visibilitatCamps.containsKey("5DescUnitat") && proDto.getDescUnitat() != null) {
      codiOrgan=proDto.getCodiOrganJudicial();
      descOrgan=proDto.getDescUnitat();
      campOrgan=Boolea.S;
    }

    if (visibilitatCamps.containsKey("5Seccio") && proDto.getSeccio() != null) {
      codiSeccio=proDto.getSeccio();
      campSeccio=Boolea.S;
    }

    if (visibilitatCamps.containsKey("5NomProcediment") && proDto.getNomProcediment() != null) {
      codiTipusProc=proDto.getCodiTipusProcediment();
      descTipusProc=proDto.getNomProcediment();
      campTipusProc=Boolea.S;
    }

    if (visibilitatCamps.containsKey("5TipusQuantia") && proDto.getNomTipusQuantia() != null) {
      codiTipusQuantia=proDto.getCodiTipusQuantia();
      descTipusQuantia=proDto.getNomTipusQuantia();
      campTipusQuantia=Boolea.S;
    }
  }


  BlocDadesProcediment.AnyProcediment any = proced.addNewAnyProcediment();
  // setShortValue and setIntValue unbox the Short and Integer locals, which start at 0 and are
  // only replaced by values already checked non-null.
  any.setShortValue(anyProc);
  any.setVisibilitat(campAnyProc);

  BlocDadesProcediment.DataAltaProcediment dataAlta = proced.addNewDataAltaProcediment();
  dataAlta.setDateValue(valDataAlta);
  dataAlta.setVisibilitat(campDataAlta);

  BlocDadesProcediment.DataIncoacio dataIncoacio = proced.addNewDataIncoacio();
  dataIncoacio.setDateValue(valDataIncoa);
  dataIncoacio.setVisibilitat(campDataIncoa);

  BlocDadesProcediment.EstatProcediment estat = proced.addNewEstatProcediment();
  estat.setIdEstatProcediment(idEstat);
  estat.setDescripcioEstatProcediment(descEstat);
  estat.setVisibilitat(campEstat);

  BlocDadesProcediment.FaseProcediment fase = proced.addNewFaseProcediment();
  fase.setCodiFaseProcediment(codiFase);
  fase.setDescripcioFaseProcediment(descFase);
  fase.setVisibilitat(campFase);

  BlocDadesProcediment.Import impo = proced.addNewImport();
  impo.setStringValue(imprt);
  impo.setVisibilitat(campImport);

  BlocDadesProcediment.NumeroProcediment num = proced.addNewNumeroProcediment();
  num.setIntValue(numProc);
  num.setVisibilitat(campNumProc);

  BlocDadesProcediment.OrganJudicial organ = proced.addNewOrganJudicial();
  organ.setCodiOrganJudicial(codiOrgan);
  organ.setDescripcioOrganJudicial(descOrgan);
  organ.setVisibilitat(campOrgan);

  BlocDadesProcediment.SeccioProcediment seccio = proced.addNewSeccioProcediment();
  seccio.setStringValue(codiSeccio);
  seccio.setVisibilitat(campSeccio);

  BlocDadesProcediment.TipusProcediment tipusProc = proced.addNewTipusProcediment();
  tipusProc.setCodiTipusProcediment(codiTipusProc);
  tipusProc.setDescripcioTipusProcediment(descTipusProc);
  tipusProc.setVisibilitat(campTipusProc);

  BlocDadesProcediment.TipusQuantia tipusQuantia = proced.addNewTipusQuantia();
  tipusQuantia.setCodiTipusQuantia(codiTipusQuantia);
  tipusQuantia.setDescripcioTipusQuantia(descTipusQuantia);
  tipusQuantia.setVisibilitat(campTipusQuantia);
  
}

  /**
   * Adds the registry block under group key 2: year, presentation and registration dates, claim
   * number and registry number. Each is taken from the DTO only when its "2" key is present and
   * its value non-null; otherwise it stays at 0 or the epoch date, marked N. All five elements are
   * written whether or not the block is visible.
   */
  private static void ompleSublocRegistre(BloqueRegistreDTO regDto,
                                          Map<Integer, String> visibilitatGrups,
                                          Map<String, Object> visibilitatCamps,
                                          Expedient exp) {
    final int blocActual = 2;

    Short valAnyReg = 0;
    Boolea.Enum campAnyReg = Boolea.N;
    Date valDataPre = new Date(0);
    Boolea.Enum campDataPre = Boolea.N;
    Date valDataReg = new Date(0);
    Boolea.Enum campDataReg = Boolea.N;
    Long valNumDemanda = 0l;
    Boolea.Enum campNumDemanda = Boolea.N;
    Integer valNumReg = 0;
    Boolea.Enum campNumReg = Boolea.N;

    Expedient.DadesRegistre regis = exp.addNewDadesRegistre();
    if (!visibilitatGrups.containsKey(blocActual) || regDto == null) {
      regis.setVisibilitat(Boolea.N);
    } else {
      regis.setVisibilitat(Boolea.S);

      if (visibilitatCamps.containsKey("2AnyRegistre") && regDto.getAnyRegistre() != null) {
        valAnyReg = regDto.getAnyRegistre();
        campAnyReg = Boolea.S;
      }

      if (visibilitatCamps.containsKey("2DataPresentacio") && regDto.getDataPresentacio() != null) {
        try {
          valDataPre = ExxUtils.ddMMyyyyToDate(regDto.getDataPresentacio());
          campDataPre = Boolea.S;
        } catch (ParseException e) {
          LogUtil.error(ExxBeansSeuHelper.class, "Excepció capturada convertint getDataPresentacio");
          LogUtil.printaException(e);
        }
      }

      if (visibilitatCamps.containsKey("2DataRegistre") && regDto.getDataRegistre() != null) {
        try {
          valDataReg = ExxUtils.ddMMyyyyToDate(regDto.getDataRegistre());
          campDataReg = Boolea.S;
        } catch (ParseException e) {
          LogUtil.error(ExxBeansSeuHelper.class, "Excepció capturada convertint getDataRegistre");
          LogUtil.printaException(e);
        }
      }

      if (visibilitatCamps.containsKey("2NumDemanda") && regDto.getNumDemanda() != null) {
        valNumDemanda = regDto.getNumDemanda();
        campNumDemanda = Boolea.S;
      }

      if (visibilitatCamps.containsKey("2NumRegistre") && regDto.getNumRegistre() != null) {
        valNumReg = regDto.getNumRegistre();
        campNumReg = Boolea.S;
      }
    }

    BlocDadesRegistre.AnyRegistre any = regis.addNewAnyRegistre();
    any.setShortValue(valAnyReg);
    any.setVisibilitat(campAnyReg);

    BlocDadesRegistre.DataPresentacio dataPre = regis.addNewDataPresentacio();
    dataPre.setDateValue(valDataPre);
    dataPre.setVisibilitat(campDataPre);

    BlocDadesRegistre.DataRegistre dataReg = regis.addNewDataRegistre();
    dataReg.setDateValue(valDataReg);
    dataReg.setVisibilitat(campDataReg);

    BlocDadesRegistre.NumeroDemanda numDemanda = regis.addNewNumeroDemanda();
    numDemanda.setLongValue(valNumDemanda);
    numDemanda.setVisibilitat(campNumDemanda);

    BlocDadesRegistre.NumeroRegistre numRegistre = regis.addNewNumeroRegistre();
    numRegistre.setIntValue(valNumReg);
    numRegistre.setVisibilitat(campNumReg);

  }

  /**
   * Adds the procedural-milestones block under group key 11, with the placeholder-or-rows rule.
   * Per row the date comes from col0 and the description from col1, under keys "11Col0" and
   * "11Col1". The date is hidden when its column is null or empty, and also when it cannot be
   * parsed.
   */
  private static void ompleSublocFites(List<EjbListDTO> listFites,
                                       Map<Integer,String> visibilitatGrups,
                                       Map<String, Object> visibilitatCamps,
                                       Expedient exp) {

  final int blocActual=11;
  Expedient.FitesProcessals fitesList = exp.addNewFitesProcessals();
  // en aquest cas, comprovar que el llistat sigui <> null, sino aquest punt tindria visibilitat cero
  if (!visibilitatGrups.containsKey(blocActual) || listFites == null || listFites.isEmpty()) {
    fitesList.setVisibilitat(Boolea.N);
    DadesFitaProcessal dadFita = fitesList.addNewDadesFitaProcessal();

    DadesFitaProcessal.DataFita data = dadFita.addNewDataFita();
    data.setDateValue(new Date(0));
    data.setVisibilitat(Boolea.N);

    DadesFitaProcessal.DescripcioFita descrip = dadFita.addNewDescripcioFita();
    descrip.setStringValue("");
    descrip.setVisibilitat(Boolea.N);
  } else {
    fitesList.setVisibilitat(Boolea.S);
    for (EjbListDTO dto : listFites) {
      DadesFitaProcessal dadFita = fitesList.addNewDadesFitaProcessal();

      DadesFitaProcessal.DataFita data = dadFita.addNewDataFita();
      if (!visibilitatCamps.containsKey(blocActual+"Col0") || StringUtils.isEmpty(dto.getCol0())) {
        data.setDateValue(new Date(0));
        data.setVisibilitat(Boolea.N);
      } else {
        try {
          data.setDateValue(ExxUtils.ddMMyyyyToDate(dto.getCol0()));
          data.setVisibilitat(Boolea.S);
        } catch (ParseException e) {
          data.setDateValue(new Date(0));
          data.setVisibilitat(Boolea.N);
          LogUtil.error(ExxBeansSeuHelper.class, "Excepció capturada convertint getCol0");
          LogUtil.printaException(e);
        }
      }

      DadesFitaProcessal.DescripcioFita descrip = dadFita.addNewDescripcioFita();
      if (!visibilitatCamps.containsKey(blocActual+"Col1") || dto.getCol1() == null) {
        descrip.setStringValue("");
        descrip.setVisibilitat(Boolea.N);
      } else {
        descrip.setStringValue(dto.getCol1());
        descrip.setVisibilitat(Boolea.S);
      }
    }
  }

}

  /**
   * Adds the intervinents block under group key 27. With the group hidden or no rows, one
   * placeholder intervinent is written. Otherwise each intervinent gets address, collaborator and
   * person sub-blocks, then its involvement, identifier and identifier type. The identifier and
   * type are shown only for the intervinent whose number equals numIdentSoliciant, so a requester
   * sees their own identification and no one else's.
   */
  private static void ompleSublocIntervinents(List<IntervinentDTO> listInterv,
                                              String numIdentSoliciant,
                                              Map<Integer,String> visibilitatGrups,
                                              Map<String, Object> visibilitatCamps,
                                              Expedient exp) {

    final int blocActual=27;
    Expedient.Intervinents intervList = exp.addNewIntervinents();
    // en aquest cas, comprovar que el llistat sigui <> null, sino aquest punt tindria visibilitat cero
    if (!visibilitatGrups.containsKey(blocActual) || listInterv == null || listInterv.isEmpty()) {
      intervList.setVisibilitat(Boolea.N);
      DadesIntervinent dadInterv = intervList.addNewDadesIntervinent();

      // Passing null makes each sub-block helper take its hidden branch whatever the group maps
      // hold, so the placeholder gets hidden address, collaborator and person sub-blocks.
      ompleSubblocAdrecaInterv(null, visibilitatGrups, visibilitatCamps, dadInterv);
      ompleSubblocColabInterv(null, visibilitatGrups, visibilitatCamps, dadInterv);
      ompleSubblocDadesPersona(null, visibilitatGrups, visibilitatCamps, dadInterv);


      DadesIntervinent.ImplicacioIntervinent implica = dadInterv.addNewImplicacioIntervinent();
      implica.setCodiImplicacioIntervinent("");
      implica.setDescripcioImplicacioIntervinent("");
      implica.setVisibilitat(Boolea.N);

      DadesIntervinent.NumeroIdentificacio numIdent = dadInterv.addNewNumeroIdentificacio();
      numIdent.setStringValue("");
      numIdent.setVisibilitat(Boolea.N);

      DadesIntervinent.TipusIdentificador tipusIdent = dadInterv.addNewTipusIdentificador();
      // The placeholder still needs a valid enum value, so type N is written with visibility N.
      tipusIdent.setCodiTipusIdentificador(TipusDocumentIdentif.N);
      tipusIdent.setDescripcioTipusIdentificador("");
      tipusIdent.setVisibilitat(Boolea.N);
    } else {
      intervList.setVisibilitat(Boolea.S);
      for (IntervinentDTO dto : listInterv) {
        DadesIntervinent dadInterv = intervList.addNewDadesIntervinent();

        // Each helper adds its own child element to dadInterv before the intervinent's own fields
        // are filled.
        ompleSubblocAdrecaInterv(dto.getAdrecaIntervinent(), visibilitatGrups, visibilitatCamps, dadInterv);
        ompleSubblocColabInterv(dto.getCollaboradors(), visibilitatGrups, visibilitatCamps, dadInterv);
        ompleSubblocDadesPersona(dto.getIdentificacioIntervinent(), visibilitatGrups, visibilitatCamps, dadInterv);

        DadesIntervinent.ImplicacioIntervinent implica = dadInterv.addNewImplicacioIntervinent();
        // Visibility depends on the involvement name only; the code is copied along with it.
        if (!visibilitatCamps.containsKey("27NomImplicacio") || dto.getNomImplicacio() == null) {
          implica.setCodiImplicacioIntervinent("");
          implica.setDescripcioImplicacioIntervinent("");
          implica.setVisibilitat(Boolea.N);
        } else {
          implica.setCodiImplicacioIntervinent(dto.getCodiImplicacio());
          implica.setDescripcioImplicacioIntervinent(dto.getNomImplicacio());
          implica.setVisibilitat(Boolea.S);

        }

        DadesIntervinent.NumeroIdentificacio numIdent = dadInterv.addNewNumeroIdentificacio();
        // The comparison is an exact String.equals on the requester's number. An intervinent with
        // number B, seen by requester A, gets an empty hidden identifier even when "27NumIdentif"
        // is allowed.
        if (!numIdentSoliciant.equals(dto.getNumIdentif()) ||
            !visibilitatCamps.containsKey("27NumIdentif")) {
          numIdent.setStringValue("");
          numIdent.setVisibilitat(Boolea.N);
        } else {
          numIdent.setStringValue(dto.getNumIdentif());
          numIdent.setVisibilitat(Boolea.S);
        }

        DadesIntervinent.TipusIdentificador tipusIdent = dadInterv.addNewTipusIdentificador();
        // Besides the requester match, the type needs the "27NomTipusIdent" key and a non-null
        // type name.
        if (!numIdentSoliciant.equals(dto.getNumIdentif()) ||
            !visibilitatCamps.containsKey("27NomTipusIdent") || dto.getNomTipusIdent() == null) {
          tipusIdent.setCodiTipusIdentificador(TipusDocumentIdentif.N);
          tipusIdent.setDescripcioTipusIdentificador("");
          tipusIdent.setVisibilitat(Boolea.N);
        } else {
          // Code "D" is written as N and shown. A code the enum does not know makes forString
          // return null, so N is written but hidden. Any other code is used as it is. In all three
          // cases the description comes from nomTipusIdent, including the hidden one.
          if ("D".equals(dto.getTipusDocIdentif())) {
            tipusIdent.setCodiTipusIdentificador(TipusDocumentIdentif.N);
            tipusIdent.setVisibilitat(Boolea.S);
          } else if (TipusDocumentIdentif.Enum.forString(dto.getTipusDocIdentif()) == null) {
            tipusIdent.setCodiTipusIdentificador(TipusDocumentIdentif.N);
            tipusIdent.setVisibilitat(Boolea.N);
          } else { 
            tipusIdent.setCodiTipusIdentificador(TipusDocumentIdentif.Enum.forString(dto.getTipusDocIdentif()));
            tipusIdent.setVisibilitat(Boolea.S);
          }
          tipusIdent.setDescripcioTipusIdentificador(dto.getNomTipusIdent());
        }
      }
    }

  }

  /**
   * Fills the address sub-block of one intervinent under group key 28. Every field starts empty
   * and hidden. It is filled only when the group is visible, the address is non-null, its "28" key
   * is present and its value is non-empty. All thirteen elements are then written, so a null
   * address, as passed for the placeholder intervinent, yields an address with every field hidden.
   */
  private static void ompleSubblocAdrecaInterv(AdrecaIntervinentDTO dadesAdr,
                                               Map<Integer,String> visibilitatGrups,
                                               Map<String, Object> visibilitatCamps,
                                               DadesIntervinent dadInterv) {

    final int blocActual=28;
    String valPostal = "";
    Boolea.Enum campPostal = Boolea.N;
    String valCorreu = "";
    Boolea.Enum campCorreu = Boolea.N;
    String valFax = "";
    Boolea.Enum campFax = Boolea.N;
    String codiLlogaret = "";
    String descLlogaret = "";
    String descPoblacio = "";
    Boolea.Enum campLlogaret = Boolea.N;
    String codiMunicipi = "";
    String descMunicipi = "";
    Boolea.Enum campMunicipi = Boolea.N;
    String valNomVia = "";
    Boolea.Enum campNomVia = Boolea.N;
    String valNumVia = "";
    Boolea.Enum campNumVia = Boolea.N;
    String codiPais = "";
    String descPais = "";
    Boolea.Enum campPais = Boolea.N;
    String valPis = "";
    Boolea.Enum campPis = Boolea.N;
    String codiProvincia = "";
    String descProvincia = "";
    Boolea.Enum campProvincia = Boolea.N;
    String valTelefon = "";
    Boolea.Enum campTelefon = Boolea.N;
    String codiTipusVia = "";
    String descTipusVia = "";
    Boolea.Enum campTipusVia = Boolea.N;
    
    DadesIntervinent.AdrecaIntervinents adreca = dadInterv.addNewAdrecaIntervinents();
    if (!visibilitatGrups.containsKey(blocActual) || dadesAdr == null) {
      adreca.setVisibilitat(Boolea.N);
    } else {
      adreca.setVisibilitat(Boolea.S);
 
      // The key "28DistPostal" gates the postal-code element written below.
      if (visibilitatCamps.containsKey("28DistPostal") && StringUtils.isNotEmpty(dadesAdr.getDistPostal())) {
        valPostal=dadesAdr.getDistPostal();
        campPostal = Boolea.S;
      }
      if (visibilitatCamps.containsKey("28CorreuElectronic") && StringUtils.isNotEmpty(dadesAdr.getCorreuElectronic())) {
        valCorreu=dadesAdr.getCorreuElectronic();
        campCorreu = Boolea.S;
      }
      if (visibilitatCamps.containsKey("28Fax") && StringUtils.isNotEmpty(dadesAdr.getFax())) {
        valFax=dadesAdr.getFax();
        campFax = Boolea.S;
      }
      if (visibilitatCamps.containsKey("28Llogaret") && StringUtils.isNotEmpty(dadesAdr.getLlogaret())) {
        codiLlogaret=dadesAdr.getCodiLlogaret();
        descLlogaret=dadesAdr.getLlogaret();
        // Poblacio has no key of its own: it is copied under the Llogaret check and shares
        // campLlogaret, so it shows only when "28Llogaret" is present and getLlogaret() is
        // non-empty.
        descPoblacio=dadesAdr.getPoblacio();
        campLlogaret = Boolea.S;
      }
      if (visibilitatCamps.containsKey("28Municipi") && StringUtils.isNotEmpty(dadesAdr.getMunicipi())) {
        codiMunicipi=dadesAdr.getCodiMunicipi();
        descMunicipi=dadesAdr.getMunicipi();
        campMunicipi = Boolea.S;
      }
      if (visibilitatCamps.containsKey("28NomVial") && StringUtils.isNotEmpty(dadesAdr.getNomVial())) {
        valNomVia=dadesAdr.getNomVial();
        campNomVia = Boolea.S;
      }
      if (visibilitatCamps.containsKey("28Num") && StringUtils.isNotEmpty(dadesAdr.getNum())) {
        valNumVia=dadesAdr.getNum();
        campNumVia = Boolea.S;
      }
      if (visibilitatCamps.containsKey("28Pais") && StringUtils.isNotEmpty(dadesAdr.getNomPais())) {
        codiPais=dadesAdr.getCodiPais();
        descPais=dadesAdr.getNomPais();
        campPais = Boolea.S;
      }

      if (visibilitatCamps.containsKey("28Pis") && StringUtils.isNotEmpty(dadesAdr.getPis())) {
        valPis=dadesAdr.getPis();
        campPis = Boolea.S;
      }
      if (visibilitatCamps.containsKey("28NomProvincia") && StringUtils.isNotEmpty(dadesAdr.getNomProvincia())) {
        codiProvincia=dadesAdr.getCodiProvincia();
        descProvincia=dadesAdr.getNomProvincia();
        campProvincia = Boolea.S;
      }
      if (visibilitatCamps.containsKey("28Telefon") && StringUtils.isNotEmpty(dadesAdr.getTelefon())) {
        valTelefon=dadesAdr.getTelefon();
        campTelefon = Boolea.S;
      }
      if (visibilitatCamps.containsKey("28NomTipusVia") && StringUtils.isNotEmpty(dadesAdr.getNomTipusVia())) {
        codiTipusVia=dadesAdr.getCodiTipusVia();
        descTipusVia=dadesAdr.getNomTipusVia();
        campTipusVia = Boolea.S;
      }
    }

    SubblocAdrecaIntervinents.CodiPostal postal = adreca.addNewCodiPostal();
    postal.setStringValue(valPostal);
    postal.setVisibilitat(campPostal);

    SubblocAdrecaIntervinents.CorreuElectronic correu = adreca.addNewCorreuElectronic();
    correu.setStringValue(valCorreu);
    correu.setVisibilitat(campCorreu);

    SubblocAdrecaIntervinents.Fax fax = adreca.addNewFax();
    fax.setStringValue(valFax);
    fax.setVisibilitat(campFax);

    SubblocAdrecaIntervinents.Llogaret llogaret = adreca.addNewLlogaret();
    SubblocAdrecaIntervinents.Poblacio poblacio = adreca.addNewPoblacio();
    llogaret.setCodiLlogaret(codiLlogaret);
    llogaret.setDescripcioLlogaret(descLlogaret);
    poblacio.setStringValue(descPoblacio);
    llogaret.setVisibilitat(campLlogaret);
    poblacio.setVisibilitat(campLlogaret);

    SubblocAdrecaIntervinents.Municipi municipi = adreca.addNewMunicipi();
    municipi.setCodiMunicipi(codiMunicipi);
    municipi.setDescripcioMunicipi(descMunicipi);
    municipi.setVisibilitat(campMunicipi);

    SubblocAdrecaIntervinents.NomVia nomVia = adreca.addNewNomVia();
    nomVia.setStringValue(valNomVia);
    nomVia.setVisibilitat(campNomVia);

    SubblocAdrecaIntervinents.NumeroVia numVia = adreca.addNewNumeroVia();
    numVia.setStringValue(valNumVia);
    numVia.setVisibilitat(campNumVia);

    SubblocAdrecaIntervinents.Pais pais = adreca.addNewPais();
    pais.setCodiPais(codiPais);
    pais.setDescripcioPais(descPais);
    pais.setVisibilitat(campPais);

    SubblocAdrecaIntervinents.PisPortaEscalaVia pis = adreca.addNewPisPortaEscalaVia();
    pis.setStringValue(valPis);
    pis.setVisibilitat(campPis);

    SubblocAdrecaIntervinents.Provincia provincia = adreca.addNewProvincia();
    provincia.setCodiProvincia(codiProvincia);
    provincia.setDescripcioProvincia(descProvincia);
    provincia.setVisibilitat(campProvincia);

    SubblocAdrecaIntervinents.Telefon telefon = adreca.addNewTelefon();
    telefon.setStringValue(valTelefon);
    telefon.setVisibilitat(campTelefon);

    SubblocAdrecaIntervinents.TipusVia tipusVia = adreca.addNewTipusVia();
    tipusVia.setCodiTipusVia(codiTipusVia);
    tipusVia.setDescripcioTipusVia(descTipusVia);
    tipusVia.setVisibilitat(campTipusVia);

  }

  /**
   * Fills the collaborators sub-block under group key 2704, with the placeholder-or-rows rule. A
   * hidden group or a null or empty list gives one entry whose involvement and name are empty and
   * hidden. Per row, involvement shows col3 with code col5 under "2704Col3". The name under
   * "2704Col2" is built by ExxUtils.nomComplet from col2, col0 and col1, and only col2 is checked
   * for emptiness.
   */
  private static void ompleSubblocColabInterv(List<EjbListDTO> llistaColab,
                                              Map<Integer,String> visibilitatGrups,
                                              Map<String, Object> visibilitatCamps,
                                              DadesIntervinent dadInterv) {
    // Concatenating this int with text gives keys such as "2704Col3" and "2704Col2".
    final int blocActual=2704;
    DadesIntervinent.ColaboradorsIntervinents colabs = dadInterv.addNewColaboradorsIntervinents();
    // en aquest cas, comprovar que el llistat sigui <> null, sino aquest punt tindria visibilitat cero
    if (!visibilitatGrups.containsKey(blocActual) || llistaColab == null || llistaColab.isEmpty()) {
      colabs.setVisibilitat(Boolea.N);
      DadesColaboradorIntervinent colab = colabs.addNewDadesColaboradorIntervinent();
      DadesColaboradorIntervinent.ImplicacioColaborador impli = colab.addNewImplicacioColaborador();
      impli.setCodiImplicacioColaborador("");
      impli.setDescripcioImplicacioColaborador("");
      impli.setVisibilitat(Boolea.N);

      DadesColaboradorIntervinent.NomColaborador nom = colab.addNewNomColaborador();
      nom.setStringValue("");
      nom.setVisibilitat(Boolea.N);
    } else {
      colabs.setVisibilitat(Boolea.S);
      for (EjbListDTO dto : llistaColab) {
        DadesColaboradorIntervinent colab = colabs.addNewDadesColaboradorIntervinent();

        DadesColaboradorIntervinent.ImplicacioColaborador impli = colab.addNewImplicacioColaborador();
        if (!visibilitatCamps.containsKey(blocActual+"Col3") || StringUtils.isEmpty(dto.getCol3())) {
          impli.setCodiImplicacioColaborador("");
          impli.setDescripcioImplicacioColaborador("");
          impli.setVisibilitat(Boolea.N);
        } else {
          impli.setCodiImplicacioColaborador(dto.getCol5());
          impli.setDescripcioImplicacioColaborador(dto.getCol3());
          impli.setVisibilitat(Boolea.S);
        }

        DadesColaboradorIntervinent.NomColaborador nom = colab.addNewNomColaborador();
        if (!visibilitatCamps.containsKey(blocActual+"Col2") || StringUtils.isEmpty(dto.getCol2())) {
          nom.setStringValue("");
          nom.setVisibilitat(Boolea.N);
        } else {
          nom.setStringValue(ExxUtils.nomComplet(dto.getCol2(), dto.getCol0(), dto.getCol1()));
          nom.setVisibilitat(Boolea.S);
        }

      }
    }

  }

  /**
   * Fills the person-identification sub-block under group key 29. When it is hidden or null, a
   * legal-person child with an empty hidden name is written as the placeholder. Otherwise
   * isPersonaFisica picks the branch. A natural person gets a name and both surnames under
   * "29NomPers", "29PrimerCogPers" and "29SegonCogPers"; a legal person gets the entity name under
   * "29NomEntitat". Each field needs its key and a non-empty value, otherwise it is empty and
   * marked N.
   */
  private static void ompleSubblocDadesPersona(IdentificacioIntervinentDTO dadesPers,
                                               Map<Integer,String> visibilitatGrups,
                                               Map<String, Object> visibilitatCamps,
                                               DadesIntervinent dadInterv) {
    final int blocActual=29;
    DadesIntervinent.IdentificacioPersonaFisicaJuridica pers = dadInterv.addNewIdentificacioPersonaFisicaJuridica();
    if (!visibilitatGrups.containsKey(blocActual) || dadesPers == null) {
      pers.setVisibilitat(Boolea.N);
      IdentificacioPersonaJuridica jur = pers.addNewPersonaJuridica();
      IdentificacioPersonaJuridica.NomPersonaJuridica nom = jur.addNewNomPersonaJuridica();
      nom.setStringValue("");
      nom.setVisibilitat(Boolea.N);
    } else {
      pers.setVisibilitat(Boolea.S);

      if (dadesPers.isPersonaFisica()) {
        IdentificacioPersonaFisica fis = pers.addNewPersonaFisica();
        IdentificacioPersonaFisica.NomPersonaFisica nom = fis.addNewNomPersonaFisica();
        if (visibilitatCamps.containsKey("29NomPers") && StringUtils.isNotEmpty(dadesPers.getNomPers())) {
          nom.setStringValue(dadesPers.getNomPers());
          nom.setVisibilitat(Boolea.S);
        } else {
          nom.setStringValue("");
          nom.setVisibilitat(Boolea.N);
        }

        IdentificacioPersonaFisica.PrimerCognomPersonaFisica cognom1 = fis.addNewPrimerCognomPersonaFisica();
        if (visibilitatCamps.containsKey("29PrimerCogPers") && StringUtils.isNotEmpty(dadesPers.getPrimerCogPers())) {
          cognom1.setStringValue(dadesPers.getPrimerCogPers());
          cognom1.setVisibilitat(Boolea.S);
        } else {
          cognom1.setStringValue("");
          cognom1.setVisibilitat(Boolea.N);
        }

        IdentificacioPersonaFisica.SegonCognomPersonaFisica cognom2 = fis.addNewSegonCognomPersonaFisica();
        if (visibilitatCamps.containsKey("29SegonCogPers") && StringUtils.isNotEmpty(dadesPers.getSegonCogPers())) {
          cognom2.setStringValue(dadesPers.getSegonCogPers());
          cognom2.setVisibilitat(Boolea.S);
        } else {
          cognom2.setStringValue("");
          cognom2.setVisibilitat(Boolea.N);
        }
      } else {
        IdentificacioPersonaJuridica jur = pers.addNewPersonaJuridica();
        IdentificacioPersonaJuridica.NomPersonaJuridica nom = jur.addNewNomPersonaJuridica();
        if (visibilitatCamps.containsKey("29NomEntitat") && StringUtils.isNotEmpty(dadesPers.getNomEntitat())) {
          nom.setStringValue(dadesPers.getNomEntitat());
          nom.setVisibilitat(Boolea.S);
        } else {
          nom.setStringValue("");
          nom.setVisibilitat(Boolea.N);
        }
      }
    }
  }


}
