/*
 * Task whose a() passes one string, converted by h.access$7100, to h.access$7000 with super.d,
 * under a key chosen by flag.
 */
package com.igexin.push.core.c;

class ab extends com.igexin.push.b.d
{
    final boolean flag;
    final String value;
    final h outer;
    
    ab(final h outer, final boolean flag, final String value) {
        super();
        this.outer = outer;
        this.flag = flag;
        this.value = value;
    }
    
    @Override
    public void a() {
        final h instance = h.a();
        int key;
        // A true flag gives key 50 and a false flag gives 49, so no other key can come from this
        // class.
        if (this.flag) {
            key = 50;
        }
        else {
            key = 49;
        }
        h.access$7000(instance, super.d, key, h.access$7100(this.outer, this.value));
    }
}
