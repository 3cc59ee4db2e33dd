package com.cyrelor.hub.history;

import madison.mpi.RelAttrBean;

/**
 * A history row of RelAttrBean: the live row's values plus audRecno.
 */
public class RelAttrBeanHistory extends RelAttrBean {
}
