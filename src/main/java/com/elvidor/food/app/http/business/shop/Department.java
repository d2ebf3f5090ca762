/*
 * Declares an empty class that ShopService responses use as the department payload type.
 */
package com.elvidor.food.app.http.business.shop;

public class Department {
}
