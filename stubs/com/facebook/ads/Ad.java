// Stand-in for Facebook Audience Network's Ad: the type every ad and every callback refers to.
package com.facebook.ads;

public interface Ad {
}
