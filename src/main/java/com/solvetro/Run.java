/*
 * Runs a before, a test and an after phase in that order, timing each with
 * System.currentTimeMillis. A banner is printed ahead of each phase, and the three durations are
 * printed as a summary at the end. before and after are empty. test prints a class name with its
 * dots replaced by underscores.
 */
package com.solvetro;

public class Run {
    private static void test() throws Exception {
        System.out.println("java.lang.Object".replace('.', '_'));
    }

    private static void before() throws Exception {

    }

    private static void after() throws Exception {

    }


    /**
     * Times of 1000 ms or more are shown in seconds, so 1500 becomes 1.5s. Smaller values stay in
     * ms but keep the double's decimal, so 20 becomes 20.0ms.
     */
    private static String convertTime(double time) {
        String timeUnit = "ms";
        if (time >= 1000) {
            time = time / 1000;
            timeUnit = "s";
        }
        return time + timeUnit;
    }

    public static void main(String[] args) throws Exception {
        long startTime;
        String beforeTime;
        String testTime;
        String afterTime;
        double time;
        System.out.println("---Before----------------------------------------------------------------------------------------");
        startTime = System.currentTimeMillis();
        before();
        time = System.currentTimeMillis() - startTime;
        System.out.println("---Test------------------------------------------------------------------------------------------");
        beforeTime = convertTime(time);
        startTime = System.currentTimeMillis();
        test();
        time = System.currentTimeMillis() - startTime;
        System.out.println("---After-----------------------------------------------------------------------------------------");
        testTime = convertTime(time);
        startTime = System.currentTimeMillis();
        after();
        time = System.currentTimeMillis() - startTime;
        afterTime = convertTime(time);

        System.out.println("---结束-------------------------------------------------------------------------------------------");
        System.out.println("before耗时：" + beforeTime);
        System.out.println("test耗时：" + testTime);
        System.out.println("after耗时：" + afterTime);
    }
}
