/*
 * Holds one public string field named code, with no logic.
 */
package com.elvidor.food.app.http.business.user;

public class CodeSubject {

    public String code;
}
