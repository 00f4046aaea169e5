/*
 * Returns a random int between two bounds, inclusive, given in either order; equal bounds return
 * -1, and the no-argument form spans the whole int range.
 */
package com.solvetro.calculate;

public class Random {
    public static int getInt(int maxValue, int minValue) {
        if (maxValue > minValue) {
            // Long arithmetic keeps MAX_VALUE minus MIN_VALUE, 4294967295, from overflowing. For
            // bounds 3 and 1, Math.random times 3 truncates to 0, 1 or 2, plus 1 gives 1 to 3.
            long difference = (long) maxValue - minValue;
            return (int) (((long) (Math.random()
                    * (difference + 1))) + minValue); //随机生成[最小值，最大值]之间的整数
        }else if (minValue > maxValue){
            long difference = (long) minValue - maxValue;
            return (int) (((long) (Math.random()
                    * (difference + 1))) + maxValue); //随机生成[最大值，最小值]之间的整数
        }
        return -1;
    }

    public static int getInt(){
        return getInt(Integer.MAX_VALUE,Integer.MIN_VALUE);
    }
}
