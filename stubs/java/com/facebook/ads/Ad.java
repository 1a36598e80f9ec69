/* Stand-in for the Facebook Audience Network SDK: it serves no ad, ever. */
package com.facebook.ads;

public interface Ad {
}
