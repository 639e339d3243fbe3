/*
 * Keeps the version as plain text, with no parsing or comparison here.
 */
package com.mm.michat.personal.entity;

/**
 * The upgrade answer: the newest version.
 */
public class Upgrade {
    public String version;
}
