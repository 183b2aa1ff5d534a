/*
 * a() passes f.z under key 2 through access$6900, then f.r as decimal text under key 1 and f.s
 * under key 20, both converted by access$7100 and passed to access$7000, and finally calls
 * outer.h().
 */
package com.igexin.push.core.c;

class ad extends com.igexin.push.b.d
{
    final h outer;
    
    ad(final h outer) {
        super();
        this.outer = outer;
    }
    
    @Override
    public void a() {
        final h instance = h.a();
        h.access$6900(instance, super.d, 2, com.igexin.push.core.f.z);
        h.access$7000(instance, super.d, 1, h.access$7100(this.outer, String.valueOf(com.igexin.push.core.f.r)));
        h.access$7000(instance, super.d, 20, h.access$7100(this.outer, com.igexin.push.core.f.s));
        this.outer.h();
    }
}
