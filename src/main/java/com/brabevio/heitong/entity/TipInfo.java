/*
 * An empty class with no fields and no methods.
 */
package com.brabevio.heitong.entity;

public class TipInfo {
}
