package com.cyrelor.hub.history;

import madison.mpi.RelLink;

/**
 * A history row of RelLink: the live row's values plus audRecno.
 */
public class RelLinkHistory extends RelLink {
}
