/*
 * a() takes the bytes of f.x in the platform default charset, encrypts them with EncryptUtils and
 * passes them under key 19 to h.access$7000.
 */
package com.igexin.push.core.c;

import com.igexin.push.util.EncryptUtils;

class ae extends com.igexin.push.b.d
{
    final h outer;
    
    ae(final h outer) {
        super();
        this.outer = outer;
    }
    
    @Override
    public void a() {
        h.access$7000(h.a(), super.d, 19, EncryptUtils.getBytesEncrypted(com.igexin.push.core.f.x.getBytes()));
    }
}
