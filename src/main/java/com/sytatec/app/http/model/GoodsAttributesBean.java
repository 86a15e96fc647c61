package com.sytatec.app.http.model;

/**
 * One pickable attribute of a goods: a location, a supplier, a unit or a brand. Written in Java
 * because its Kotlin callers use both the setX() form and the property form, and write the pick
 * flag as select as well as isSelect. select is the pickers' own state and never comes from the
 * server.
 */
public class GoodsAttributesBean {

    private String id;
    private String name;
    private String supplierName;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public boolean isSelect() {
        return select;
    }

    /** The same flag as isSelect(), for callers reading it as select */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
