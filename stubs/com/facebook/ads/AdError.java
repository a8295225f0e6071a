// Stand-in for Facebook Audience Network's AdError: the error type passed to onError; the app reads
// nothing from it.
package com.facebook.ads;

public class AdError {
}
