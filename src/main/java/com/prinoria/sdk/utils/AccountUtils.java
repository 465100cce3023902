/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.prinoria.sdk.utils;

public class AccountUtils {

}
