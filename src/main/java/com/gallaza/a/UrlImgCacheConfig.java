/*
 * Fixed settings for the URL image cache: an on/off switch, a cache name and a version.
 */
package com.gallaza.a;

public interface UrlImgCacheConfig {
    boolean ENABLED = false;
    String CACHE_NAME = "URLimgCache";
    int VERSION = 11;
}
