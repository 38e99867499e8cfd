/*
 * Empty supertype shared by several beans; it adds no fields or methods.
 */
package com.miremex.bean;

@SuppressWarnings({"unused", "WeakerAccess"})
public class BaseBean {
}
