/*
 * Eight int constants from 0 to 7 in pairs: each *_TITLE value is followed by its matching entry
 * value, one higher.
 */
package com.cloud.partner.campus.school;

public class SchoolConstant {

    public static final int SCHOOL_ACTIVITY_TITLE = 0;

    public static final int SCHOOL_ACTIVITY = 1;

    public static final int SCHOOL_PART_TIME_TITLE = 2;

    public static final int SCHOOL_PART_TIME = 3;

    public static final int SCHOOL_FOR_HELP_TITLE = 4;

    public static final int SCHOOL_FOR_HELP = 5;

    public static final int SCHOOL_DVNAMIC_TITLE = 6;

    public static final int SCHOOL_DVNAMIC = 7;
}
