/*
 * Declares an empty class with no fields or methods.
 */
package com.valnozo.edu.task;

public class BackGroundTask
{
}
