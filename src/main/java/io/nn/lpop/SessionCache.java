/*
 * Holds three BoundedCache instances built with 256 and 32 empty slots.
 */
package io.nn.lpop;

public class SessionCache {
   ObjectCache stringCache = new BoundedCache(256);
   ObjectCache byteCache = new BoundedCache(256);
   ObjectCache intCache = new BoundedCache(256);
   CacheSlot[] slots = new CacheSlot[32];
}
