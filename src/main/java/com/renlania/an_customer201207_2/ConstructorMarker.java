/*
 * Empty marker type that RefreshClickListener's public constructor takes as an ignored argument.
 */
package com.renlania.an_customer201207_2;

public class ConstructorMarker
{
}
