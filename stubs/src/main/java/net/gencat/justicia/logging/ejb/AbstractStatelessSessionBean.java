/* Stand-in (substitut) de la llibreria externa net.gencat.justicia.logging: només els membres que crida el projecte. */
package net.gencat.justicia.logging.ejb;

/**
 * Bean de sessió sense estat base. Spring ja dona tots els membres que fa servir el projecte.
 */
public abstract class AbstractStatelessSessionBean extends
		org.springframework.ejb.support.AbstractStatelessSessionBean {
}
