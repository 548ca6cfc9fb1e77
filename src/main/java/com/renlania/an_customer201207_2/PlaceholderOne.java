/*
 * Declares an empty public class with no fields or methods.
 */
package com.renlania.an_customer201207_2;

public class PlaceholderOne {

}
