/*
 * Holds three parallel tables indexed together, so index i of rate, shortLength and bufSize
 * describe one setting.
 */
package com.sh.satel.activity.msg.talk.tool;

public class C2ToolDict {
    public int rate[] = {2400, 1200, 800, 560};
    public int shortLength[] = {160, 320, 480, 800};
    public int bufSize[] = {6, 6, 6, 7};
}
