/*
 * Declares an empty utility class with no fields or methods.
 */
package com.example.commonbase.utils;

public class UIUtil {
}
