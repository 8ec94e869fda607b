package com.bridavio.evteren;

/**
 * A related link of an article. The listings only keep maps of it and call no members on it.
 */
public class RelatedLinksDOA {
}
