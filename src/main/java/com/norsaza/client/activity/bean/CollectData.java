/*
 * Wraps one boolean flag. Because it is primitive, it reads false, never null, when unset.
 */
package com.norsaza.client.activity.bean;

public class CollectData {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
