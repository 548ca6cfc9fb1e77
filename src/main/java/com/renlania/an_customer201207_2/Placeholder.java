/*
 * Empty package-private class with no members; nothing in it runs.
 */
package com.renlania.an_customer201207_2;

class Placeholder {
}
