/*
 * a() passes the string given to the constructor, converted by access$7100 on outer, to
 * h.access$7000 with super.d under key 22.
 */
package com.igexin.push.core.c;

class w extends com.igexin.push.b.d
{
    final String value;
    final h outer;
    
    w(final h outer, final String value) {
        super();
        this.outer = outer;
        this.value = value;
    }
    
    @Override
    public void a() {
        h.access$7000(h.a(), super.d, 22, h.access$7100(this.outer, this.value));
    }
}
