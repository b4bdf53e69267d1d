/*
 * Defines a fixed set of four club types, each pairing an integer code with an upper-case name,
 * and converts codes or names back to those shared instances. Because the constructor is private,
 * DRIVER, WOOD, HYBRID and IRON are the only instances, so callers can compare them with ==.
 */
package com.ixlefen.handicap.domain;

public class ClubType {
    public static final ClubType DRIVER = new ClubType(0,"DRIVER");
    public static final ClubType WOOD   = new ClubType(1,"WOOD");
    public static final ClubType HYBRID = new ClubType(2,"HYBRID");
    public static final ClubType IRON   = new ClubType(3,"IRON");

    private int code;
    private String desc;
    
    private ClubType(int c,String d) {
        code = c;
        desc = d;
    }
    public int getCode() { return code; }
    public String getDesc() { return desc; }
    
    /**
     * Any code outside 0 to 3 falls back to DRIVER, so fromCode(7) returns DRIVER rather than
     * failing.
     */
    public static ClubType fromCode(int c) {
        ClubType tmp = DRIVER;
        switch (c) {
            case 0: tmp = DRIVER; break;
            case 1: tmp = WOOD; break;
            case 2: tmp = HYBRID; break;
            case 3: tmp = IRON; break;
        }
        return tmp;
    }
    /**
     * Matching ignores case, so "iron" yields IRON; a null or unknown name matches nothing and
     * falls back to DRIVER.
     */
    public static ClubType fromDesc(String d) {
        ClubType tmp = DRIVER;
        if (DRIVER.getDesc().equalsIgnoreCase(d)) {
            tmp = DRIVER;
        } else if (WOOD.getDesc().equalsIgnoreCase(d)) {
            tmp = WOOD;
        } else if (HYBRID.getDesc().equalsIgnoreCase(d)) {
            tmp = HYBRID;
        } else if (IRON.getDesc().equalsIgnoreCase(d)) {
            tmp = IRON;
        } 
        return tmp;
    }
}
