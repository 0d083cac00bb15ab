/*
 * Declares an empty model type with no fields or behaviour.
 */
package com.torvatec.experimental.model.pojos.gcdm;

public class Customer {

}
