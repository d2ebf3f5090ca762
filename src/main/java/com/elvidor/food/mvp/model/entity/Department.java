/*
 * Declares an entity type with no fields or behavior.
 */
package com.elvidor.food.mvp.model.entity;

public class Department {
}
