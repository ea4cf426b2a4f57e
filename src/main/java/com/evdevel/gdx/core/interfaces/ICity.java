/*
 * Declares no members, so it serves only as a type that classes can implement.
 */
package com.evdevel.gdx.core.interfaces;

public interface ICity {
}
