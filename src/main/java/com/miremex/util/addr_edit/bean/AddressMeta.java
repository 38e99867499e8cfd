/*
 * Mutable bean with the implicit no-argument constructor, filled field by field through setters.
 * type holds the level number and code the entry's code.
 */
package com.miremex.util.addr_edit.bean;

/**
 * One row of the address picker: a province (type 1), city (type 2) or area (type 3) with its
 * name and code.
 */
public class AddressMeta {

    private String name;
    private String code;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
