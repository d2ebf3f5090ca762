/*
 * Holds a shop's store_name, store_id and father_id as public fields, with no logic.
 */
package com.elvidor.food.app.http.business.shop;

public class Shop {
    public String store_name;
    public int store_id;
    public int father_id;
}
