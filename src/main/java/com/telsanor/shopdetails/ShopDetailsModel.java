/*
 * Declares a model class for the shop details screen.
 */
package com.telsanor.shopdetails;

public class ShopDetailsModel {

}
