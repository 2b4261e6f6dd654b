package com.example.commonbase.utils;

import java.util.Random;

/**
 * 随机数的帮助类
 */
public class RandomUtil {

    private static Random sRandom = new Random();

    /**
     * 返回指定边界的随机数
     * @param bound  边界
     * @return   随机数
     */
    public static int nextInt(int bound) {
        // bound must be positive, otherwise IllegalArgumentException is thrown. The result runs
        // from 0 to bound - 1.
        return sRandom.nextInt(bound);
    }
}
