package com.elvidor.food;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission name carries the application id as its prefix.
     */
    public static final String JPUSH_MESSAGE="com.elvidor.food.permission.JPUSH_MESSAGE";
  }
}
