/*
 * Declares an empty class that serves as the element type of staff list responses.
 */
package com.elvidor.food.app.http.business.shop;

public class Staff {
}
