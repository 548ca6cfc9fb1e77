/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renlania.an_customer201207_2;

class LanguageStore {
}
