// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, JitPack only): a cookie jar
// that can be emptied.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}
