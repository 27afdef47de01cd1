/*
 * Holds the standard Base64 alphabet and its padding character for the package.
 */
package com.ray.commonapi.utils;

class Shared
{
    static String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    static char pad = '=';
}
