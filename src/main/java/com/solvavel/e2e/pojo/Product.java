package com.solvavel.e2e.pojo;

/**
 * One entry of the server's product list; the screens that show its fields are not part of this
 * code.
 */
public class Product {
}
