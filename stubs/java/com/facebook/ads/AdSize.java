/* Stand-in for the Facebook Audience Network SDK: it serves no ad, ever. */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
