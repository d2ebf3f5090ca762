/*
 * Empty type with no fields or methods, declared in the loan package.
 */
package com.elvidor.food.app.http.business.loan;

public class Good {

}
