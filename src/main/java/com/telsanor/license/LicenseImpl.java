/*
 * Declares one public class that has no fields or methods.
 */
package com.telsanor.license;

/**
 * Callers can only use the implicit no-argument constructor.
 */
public class LicenseImpl {

}
