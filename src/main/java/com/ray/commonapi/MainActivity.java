/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.ray.commonapi;

public class MainActivity {
}
