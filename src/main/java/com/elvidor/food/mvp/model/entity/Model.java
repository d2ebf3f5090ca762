/*
 * Holds an error code and its message, both as public strings.
 */
package com.elvidor.food.mvp.model.entity;

public class Model {
  public String errcode;
  public String errmsg;
}
