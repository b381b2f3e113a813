// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar, JitPack only): the
// in-memory cookie set; a new cookie replaces one with the same name, domain and path.
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {
    private final List<Cookie> cookies = new ArrayList<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie n : newCookies) {
            for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                Cookie c = it.next();
                if (c.name().equals(n.name()) && c.domain().equals(n.domain()) && c.path().equals(n.path())) {
                    it.remove();
                }
            }
            cookies.add(n);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.iterator();
    }
}
