/*
 * Final class with no members, so it carries no data or behaviour.
 */
package com.renlania.an_customer201207_2;

public final class ImageResources {
}
