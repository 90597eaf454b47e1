/*
 * Table of four-character response code strings, which implementing classes can use unqualified
 * because interface fields are implicitly public static final. The codes are zero-padded, so they
 * must be compared as strings with equals; parsing them as numbers would drop the leading zeros
 * and make "0001" read as 1.
 */
package com.caldanor.icity.base.net;

public interface ResponseCode {
    /**
     * Each value repeats the digits in its constant's name, so the name alone tells which string
     * is matched.
     */
    String CODE_0000 = "0000";
    String CODE_0001 = "0001";
    String CODE_0002 = "0002";
    String CODE_0003 = "0003";
    String CODE_0007 = "0007";
    String CODE_0009 = "0009";
    String CODE_0010 = "0010";
    String CODE_0013 = "0013";
    String CODE_0014 = "0014";
    String CODE_0093 = "0093";

    /**
     * Blank lines group the codes by their leading digits, for example the 06xx range here and the
     * 24xx and 26xx ranges below.
     */
    String CODE_0601 = "0601";
    String CODE_0602 = "0602";
    String CODE_0603 = "0603";
    String CODE_0604 = "0604";
    String CODE_0605 = "0605";
    String CODE_0606 = "0606";
    String CODE_0607 = "0607";
    String CODE_0608 = "0608";
    String CODE_0609 = "0609";
    String CODE_0610 = "0610";
    String CODE_0611 = "0611";

    String CODE_0612 = "0612";

    String CODE_0800 = "0800";
    String CODE_0801 = "0801";
    String CODE_0802 = "0802";

    String CODE_1001 = "1001";

    String CODE_1100 = "1100";
    String CODE_1101 = "1101";
    String CODE_1200 = "1200";

    String CODE_2000 = "2000";
    String CODE_2001 = "2001";
    String CODE_2002 = "2002";
    String CODE_2003 = "2003";
    String CODE_2004 = "2004";
    String CODE_2006 = "2006";
    String CODE_2008 = "2008";
    String CODE_2101 = "2101";
    String CODE_2201 = "2201";
    String CODE_2202 = "2202";
    String CODE_2204 = "2204";
    String CODE_2205 = "2205";
    String CODE_2206 = "2206";
    String CODE_2208 = "2208";
    String CODE_2209 = "2209";
    String CODE_2210 = "2210";

    String CODE_2213 = "2213";

    String CODE_2215 = "2215";
    String CODE_2216 = "2216";

    String CODE_2401 = "2401";
    String CODE_2402 = "2402";
    String CODE_2403 = "2403";
    String CODE_2404 = "2404";
    String CODE_2410 = "2410";
    String CODE_2411 = "2411";
    String CODE_2412 = "2412";
    String CODE_2413 = "2413";
    String CODE_2414 = "2414";
    String CODE_2415 = "2415";
    String CODE_2416 = "2416";
    String CODE_2417 = "2417";
    String CODE_2418 = "2418";
    String CODE_2420 = "2420";

    /**
     * The numbering has gaps; 2606, for instance, has no constant in this range.
     */
    String CODE_2601 = "2601";
    String CODE_2602 = "2602";
    String CODE_2603 = "2603";
    String CODE_2604 = "2604";
    String CODE_2605 = "2605";
    String CODE_2607 = "2607";
    String CODE_2608 = "2608";
    String CODE_2609 = "2609";

}
