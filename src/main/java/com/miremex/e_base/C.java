/*
 * Constants shared by the app: the service base URL and the category URL parts that select the
 * size readme.
 */
package com.miremex.e_base;

import com.miremex.library.StaticDataUtil;

/**
 * 常量
 */
public class C {

    /**
     * Because the class is nested, API_RELEASE is initialised when API itself is first used, not
     * when C's other constants are read.
     */
    public static final class API {
        /**
         * Base URL of the shopping web-service methods: the app's host setting, taken once when
         * this class is first used (SplashActivity has set the host by then).
         */
        public static final String API_RELEASE = StaticDataUtil.getBASEURL();
    }

    /**
     * Category URL parts of clothing and shoes: a commodity whose category URL contains one of
     * them offers the size readme.
     */
    public static final String[] fushiUrls = {"fushi", "xiexue"};
}
