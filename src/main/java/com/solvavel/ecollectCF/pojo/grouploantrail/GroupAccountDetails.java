package com.solvavel.ecollectCF.pojo.grouploantrail;

/**
 * An account of a group in detail; the screens that read it are not part of this code.
 */
public class GroupAccountDetails {
}
