/*
 * A staggered card that starts unloaded, with load-more on and a fixed load key.
 */
package com.telrelio.chivebox.tangram;

import com.tmall.wireless.tangram3.structure.card.StaggeredCard;

public class MyStaggeredCard extends StaggeredCard {

    public MyStaggeredCard() {
        super();
        load = "aaaa";
        loaded = false;
        loadMore = true;
    }
}
