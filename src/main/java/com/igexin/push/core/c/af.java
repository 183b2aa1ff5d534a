/*
 * a() passes f.r under key 1 as decimal text encrypted directly by EncryptUtils, then f.s under
 * key 20 converted by access$7100, and then calls util.f.a().
 */
package com.igexin.push.core.c;

import com.igexin.push.util.EncryptUtils;

class af extends com.igexin.push.b.d
{
    final h outer;
    
    af(final h outer) {
        super();
        this.outer = outer;
    }
    
    @Override
    public void a() {
        h.access$7000(h.a(), super.d, 1, EncryptUtils.getBytesEncrypted(String.valueOf(com.igexin.push.core.f.r).getBytes()));
        h.access$7000(h.a(), super.d, 20, h.access$7100(this.outer, com.igexin.push.core.f.s));
        com.igexin.push.util.f.a();
    }
}
