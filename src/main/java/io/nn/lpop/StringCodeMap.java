/*
 * Two-way map between forward and reverse names, with an integer code for each forward name.
 * register fills all three maps and returns this for chaining; lookups return null or 0 when
 * nothing matches.
 */
package io.nn.lpop;

import java.util.HashMap;
import java.util.Map;

final class StringCodeMap {
    private final Map forwardNames;   // forward -> reverse
    private final Map reverseNames;   // reverse -> forward
    private final Map codes;          // forward -> code

    public StringCodeMap() {
        forwardNames = new HashMap();
        reverseNames = new HashMap();
        codes = new HashMap();
    }

    public final int lookupCode(String name) {
        Integer code = (Integer) codes.get(name);
        // An absent name gives 0, the same as a name registered with code 0.
        return (code != null) ? code.intValue() : 0;
    }

    public final StringCodeMap register(String forward, String reverse, int code) {
        // Registering a forward name again replaces its reverse name and code, but the old reverse
        // name stays in reverseNames.
        forwardNames.put(forward, reverse);
        reverseNames.put(reverse, forward);
        codes.put(forward, code);
        return this;
    }

    public final String lookupName(String code) {
        // The argument is looked up as a forward name, and its reverse name is returned.
        return (String) forwardNames.get(code);
    }

    public final String lookupKey(String key) {
        return (String) reverseNames.get(key);
    }
}
