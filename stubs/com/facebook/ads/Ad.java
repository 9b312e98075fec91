package com.facebook.ads;

/** Plain stand-in for the Facebook Audience Network SDK's Ad (the real ad service is not rebuilt). */
public interface Ad {
}
