/*
 * Immutable pair of city and street strings, set once in the constructor and only read afterwards.
 */
package com.torvatec.remote.map.data;

/**
 * Address of a contact: city and street.
 */
public class ContactAddressItem {

    private final String city;
    private final String street;

    /**
     * Either value may be null; nothing is checked.
     */
    public ContactAddressItem(String city, String street) {
        this.city = city;
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }
}
