package com.mm.michat.personal.entity;

/**
 * The upgrade answer: the newest version and where to get it.
 */
public class Upgrade {
    public String version;
    public String url;
}
