/*
 * Two constant arrays of attribute resource ids: one holds a single id and the other holds five.
 * The class has no logic.
 */
package com.renlania.an_customer201207_2;

public final class StyleableAttrs {

    /**
     * 单个属性
     */
    public static final int[] singleAttrs = new int[]{
            0x7f010000,
    };


    /**
     * 群组属性
     */
    public static final int[] groupAttrs = new int[]{
            0x7f010001,
            0x7f010002,
            0x7f010003,
            0x7f010004,
            0x7f010005,
        };

}
