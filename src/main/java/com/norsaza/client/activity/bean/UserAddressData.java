/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.norsaza.client.activity.bean;

public class UserAddressData {

}
