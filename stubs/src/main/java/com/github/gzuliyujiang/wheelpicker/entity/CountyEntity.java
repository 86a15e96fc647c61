// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls: a county.
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity extends AddressEntity {
    public CountyEntity(String code, String name) {
        super(code, name);
    }
}
