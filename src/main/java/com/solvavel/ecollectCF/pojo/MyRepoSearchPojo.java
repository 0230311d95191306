package com.solvavel.ecollectCF.pojo;

import java.io.Serializable;

/**
 * A repossession search result; the screens that read it are not part of this code.
 */
public class MyRepoSearchPojo implements Serializable {
}
